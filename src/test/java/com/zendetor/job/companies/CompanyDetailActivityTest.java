/*
 * Drives CompanyDetailActivity for company id 1 against the backend server from AppDriver. The
 * tall 400x1800dp screen lets the lower parts of the page lay out and show. setUp starts the
 * server and loads the config and dictionary. openDetail launches the page and waits for its
 * company info and jobs; SubscribeActivityTest reuses it as well. Views are reached through the
 * style1 binding. The two tests that swap the server's getCompanyDetail handler, or log in, do so
 * before launching, and the swapped handler is put back in a finally block.
 */
package com.zendetor.job.companies;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.databinding.ActivityCompanyDetailStyle1Binding;
import com.zendetor.job.server.ApiError;
import com.zendetor.job.server.BackendServer;
import com.zendetor.job.server.Handler;
import com.zendetor.job.ui.chat.chatdetails.ChatActivity;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.map.MapShowActivity;
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity;
import com.zendetor.job.ui.tools.video.VideoActivity;
import com.zendetor.job.widget.ad.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The company detail page against the stand-in: info, jobs, ads, video, map, chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1800dp")
public class CompanyDetailActivityTest {
    /**
     * The server is obtained before loadStart, because loadStart loads the config and dictionary
     * from it.
     */
    @Before
    public void setUp() {
        AppDriver.server();
        CompanySteps.loadStart();
    }

    /** The detail page of the company with this id, once its info and jobs have come. */
    static CompanyDetailActivity openDetail(int id) {
        Intent intent = new Intent().putExtra(CompanyDetailActivity.ID, id);
        CompanyDetailActivity detail = launch(CompanyDetailActivity.class, intent);
        ActivityCompanyDetailStyle1Binding page = detail.getBinding().style1;
        // Both conditions are needed: a shown scroll view means the info has arrived, and a
        // non-empty job adapter means the jobs have too.
        waitFor("the company and its jobs", () -> page.nsv.isShown() && page.rvCompanyJob.getAdapter().getItemCount() > 0);
        return detail;
    }

    @Test
    public void showsTheCompanyAndItsOpenJobs() {
        ActivityCompanyDetailStyle1Binding page = openDetail(1).getBinding().style1;

        assertEquals("杭州示例科技有限公司", page.companyHeaderLayout.tvCompanyName.getText().toString());
        assertEquals("100-499人 · 互联网", page.companyHeaderLayout.tvCompanyScale.getText().toString());
        assertTrue(page.companyInfoLayout.tvCompanyContent.getText().toString().startsWith("专注企业软件"));
        assertEquals("示例科技", page.companyInfoLayout.tvCompanyAddress.getText().toString());
        // The stopped job (UI设计师) is not among them.
        List<String> titles = new ArrayList<>();
        // The job list's adapter is a BinderAdapter whose items are JobBean.Items; the titles are
        // read from its data, not from the drawn rows.
        for (Object job : ((com.zendetor.job.adapter.BinderAdapter) page.rvCompanyJob.getAdapter()).getData()) {
            titles.add(((JobBean.Items) job).getTitle());
        }
        // Order matters: the jobs must come in exactly this sequence, with the stopped fourth job
        // absent.
        assertEquals(List.of("Java开发工程师", "Android开发工程师", "产品经理"), titles);
        // Both the second tab and the bottom button carry the same count of 3 open jobs.
        assertEquals("在招职位 · 3", page.tabLayout.getTabAt(1).getText().toString());
        assertEquals("在招职位(3)", page.companyBottomLayout.btCompanyBottom.getText().toString());
    }

    @Test
    public void theAdsOfBothSlotsShow() {
        ActivityCompanyDetailStyle1Binding page = openDetail(1).getBinding().style1;

        waitFor("the ads", () -> page.companyInfoLayout.adTop.isShown() && page.companyInfoLayout.adBottom.isShown());
        assertEquals("企业招聘季", firstAd(page.companyInfoLayout.adTop));
        assertEquals("求职安全提示", firstAd(page.companyInfoLayout.adBottom));
    }

    @Test
    public void theVideoOfTheAlbumOpensThePlayer() {
        CompanyDetailActivity detail = openDetail(1);
        ActivityCompanyDetailStyle1Binding page = detail.getBinding().style1;

        // The album holds the video first, then the two photos.
        waitFor("the album", () -> page.companyInfoLayout.rvAlbum.getChildCount() == 3);
        // Child 0 is the video tile; the click goes to its fl_video view, not to the row itself.
        page.companyInfoLayout.rvAlbum.getChildAt(0).findViewById(R.id.fl_video).performClick();

        VideoActivity video = (VideoActivity) follow(detail);
        // The URL is passed as the failure message, and only its suffix is checked, so the
        // server's host and port do not matter.
        assertTrue(video.getUrl(), video.getUrl().endsWith("static/company_video_1.mp4"));
    }

    @Test
    public void aTapOnTheMapOpensTheMapPage() {
        CompanyDetailActivity detail = openDetail(1);
        View map = detail.getBinding().style1.companyInfoLayout.mapView;

        assertTrue(map.isShown());
        map.performClick();

        assertEquals(MapShowActivity.class, follow(detail).getClass());
    }

    @Test
    public void chatOpensTheConversationWithTheRecruiter() {
        // A person whose account id is not the company's id (the page takes that for the owner).
        AppDriver.loginAs("13900000003");
        CompanyDetailActivity detail = openDetail(1);
        View chat = detail.getBinding().style1.companyBottomLayout.llCompanyChat;

        assertTrue(chat.isShown());
        chat.performClick();

        Intent[] next = new Intent[1];
        // A one-element array holds the intent, because the lambda cannot assign a local variable.
        // Each poll takes the next started activity off Robolectric's queue.
        waitFor("the chat", () -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), next[0].getComponent().getClassName());
        // The chat opens with the recruiter's IM id user_2, not with the id of the logged-in
        // account.
        assertEquals("user_2", next[0].getStringExtra(ChatActivity.IM_USERID));
        assertEquals("杭州示例科技有限公司", next[0].getStringExtra(ChatActivity.COMPANY_NAME));
    }

    @Test
    public void chatWhenTheCompanyFailedToLoadAsksToWaitInsteadOfCrashing() {
        AppDriver.loginAs("13900000003");
        BackendServer server = BackendServer.startForApp();
        // The original handler is kept so that the finally block can restore it for the tests that
        // follow.
        Handler companyDetail = server.handler("getCompanyDetail");
        // Every detail request now fails with this message; the test then waits for the page to
        // show that message as a toast.
        server.register("getCompanyDetail", request -> {
            throw new ApiError("500", "企业详情加载失败");
        });
        try {
            CompanyDetailActivity detail = launch(CompanyDetailActivity.class, new Intent().putExtra(CompanyDetailActivity.ID, 1));
            waitFor("the failed company detail", () -> "企业详情加载失败".equals(AppDriver.lastToast()));
            View chat = detail.getBinding().style1.companyBottomLayout.llCompanyChat;

            assertTrue(chat.isShown());
            chat.performClick();

            waitFor("the wait toast", () -> "请等待公司详情加载完毕".equals(AppDriver.lastToast()));
            // The second toast must replace opening a chat: no activity may have been started.
            assertNull(shadowOf(detail).getNextStartedActivity());
        } finally {
            server.register("getCompanyDetail", companyDetail);
        }
    }

    @Test
    public void aVisitorIsAskedToLogInBeforeSubscribing() {
        CompanyDetailActivity detail = openDetail(1);

        // No one is logged in here, and ivRight2 is the subscribe icon that SubscribeActivityTest
        // also taps.
        detail.getBinding().style1.title.ivRight2.performClick();

        waitFor("the log-in prompt", () -> AppDriver.shownTexts(detail.getWindow().getDecorView()).contains("请登录后再订阅该企业"));
        // Confirming the prompt must lead to LoginActivity.
        AppDriver.find(detail, ConfirmPopupView.class).getConfirmTextView().performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Identifies an ad by the content description of its first shown image. It returns null when
     * no image is shown, and the text "null" when the image has no description.
     */
    private static String firstAd(AdView ad) {
        View image = CompanySteps.firstImage(ad);
        return image == null ? null : String.valueOf(image.getContentDescription());
    }
}
