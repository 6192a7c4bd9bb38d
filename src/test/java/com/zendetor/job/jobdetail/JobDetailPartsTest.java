/*
 * Robolectric tests that open the job detail page through JobDetailActivityTest.open and check
 * what it shows against the data held in the BackendServer's state. Several tests change that
 * state before opening the page: the detail style, a job_detail_page_config row, or the
 * privacy_number flag. The page therefore loads the changed values. Each test then clicks views on
 * the page and uses AppDriver.waitFor, AppDriver.follow and Robolectric shadows to observe the
 * popup, activity or intent that results.
 */
package com.zendetor.job.jobdetail;

import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.jobdetail.JobDetailActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.widget.popup.SharePosterPopup;
import com.zendetor.job.databinding.ActivityJobDetailBinding;
import com.zendetor.job.server.BackendServer;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.chat.chatdetails.ChatActivity;
import com.zendetor.job.ui.map.MapShowActivity;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.widget.ad.AdView;
import com.zendetor.job.widget.popup.JobDetailPrivacyCallPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rest of the person's job detail: the other page styles, the configured bottom bar, the ads,
 * the map, sharing, chat with the recruiter and the privacy-number call.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailPartsTest {
    /**
     * Expected id of the job the page shows; it is checked in the application row, at the end of
     * the share link and in the chat's job extra.
     */
    private static final int JOB = 1;

    /** The site's job detail style, set in the stand-in's config before the app loads it. */
    private static void setStyle(BackendServer server, int style) {
        // Changes the config object in place, so it has to run before open; the page reads the
        // style from system_app_layout.info_detail_style.
        server.state().config().getAsJsonObject("system_app_layout").addProperty("info_detail_style", style);
    }

    @Test
    public void styleTwoShowsTheJobWithItsAddressRow() {
        BackendServer server = AppDriver.server();
        setStyle(server, 2);
        ActivityJobDetailBinding page = open(server, R.id.style2).getBinding();

        // Only one style layout is visible at a time, and each style has its own send button in
        // the bottom bar (btJobBottomSend2 for style 2).
        assertFalse(page.style1.getRoot().isShown());
        assertTrue(page.style2.getRoot().isShown());
        assertEquals("Java开发工程师", page.style2.tvJobName.getText().toString());
        assertEquals("杭州示例科技有限公司", page.style2.tvJobCompanyName.getText().toString());
        assertEquals("西湖区文三路100号", page.style2.tvJobAddress.getText().toString());
        assertTrue(page.bottomJobDetail.btJobBottomSend2.isShown());
        assertEquals("投简历", page.bottomJobDetail.btJobBottomSend2.getText().toString());
    }

    @Test
    public void styleThreeShowsTheJobWithItsMap() {
        BackendServer server = AppDriver.server();
        setStyle(server, 3);
        ActivityJobDetailBinding page = open(server, R.id.style3).getBinding();

        assertFalse(page.style1.getRoot().isShown());
        assertTrue(page.style3.getRoot().isShown());
        assertEquals("Java开发工程师", page.style3.tvJobName.getText().toString());
        assertTrue(page.style3.mapView.isShown());
        assertTrue(page.bottomJobDetail.btJobBottomSend3.isShown());
        assertEquals("投简历", page.bottomJobDetail.btJobBottomSend3.getText().toString());
    }

    @Test
    public void anUnknownStyleShowsStyleOneWithItsBottomBar() {
        BackendServer server = AppDriver.server();
        // Style 0 is not one of the styles these tests set, so the page falls back to style 1 and
        // its plain btJobBottom bar.
        setStyle(server, 0);
        ActivityJobDetailBinding page = open(server, R.id.style1).getBinding();

        assertTrue(page.style1.getRoot().isShown());
        assertEquals("Java开发工程师", page.style1.tvJobName.getText().toString());
        assertTrue(page.bottomJobDetail.btJobBottom.isShown());
    }

    @Test
    public void theConfiguredBottomBarAppliesAndShowsItApplied() {
        BackendServer server = AppDriver.server();
        State state = server.state();
        JsonArray buttons = new JsonArray();
        buttons.add(button("icon-button", "电话", "phone"));
        buttons.add(button("text-button", "立即申请", "apply"));
        JsonObject bar = new JsonObject();
        bar.add("buttons", buttons);
        JsonObject page = new JsonObject();
        // is_open must be true, or the configured bar would not replace the default one asserted
        // hidden below.
        page.addProperty("is_open", true);
        page.add("action_bar", bar);
        // Inserted before open so the page finds this row when it loads.
        state.insert("job_detail_page_config", page);
        JobDetailActivity detail = open(server, R.id.style1);
        ViewGroup custom = detail.findViewById(R.id.style_custom);

        assertTrue(custom.isShown());
        assertFalse(detail.getBinding().bottomJobDetail.style1.isShown());
        // One child per configured button, in array order: the icon-button shows its text in a
        // title view, and the text-button shows it in a btn view.
        assertEquals(2, custom.getChildCount());
        assertEquals("电话", ((TextView) custom.getChildAt(0).findViewById(R.id.title)).getText().toString());
        TextView apply = custom.getChildAt(1).findViewById(R.id.btn);
        assertEquals("立即申请", apply.getText().toString());

        // The application is sent asynchronously, so the test waits for the label to change to
        // "已投递". It then counts application rows for the account with phone 13800000001 and job 1.
        // Exactly one row shows that the click created one application and no duplicate.
        apply.performClick();
        waitFor("the application", () -> "已投递".equals(apply.getText().toString()));
        int me = state.accountByPhone("13800000001").id;
        assertEquals(1, state.where("applications", row -> State.intOf(row, "user_id") == me
                && State.intOf(row, "info_id") == JOB).size());
    }

    /**
     * Builds one bar button with the fields the bar reads. The icon URL joins the app server's
     * base URL with static/bar_<link>.png, so link "phone" gives …static/bar_phone.png. Colors and
     * radius are the same for every button.
     */
    private static JsonObject button(String type, String text, String link) {
        JsonObject button = new JsonObject();
        button.addProperty("type", type);
        button.addProperty("icon", BackendServer.startForApp().baseUrl() + "static/bar_" + link + ".png");
        button.addProperty("text", text);
        button.addProperty("link", link);
        button.addProperty("text_color", "#FFFFFF");
        button.addProperty("background_color", "#0078FF");
        button.addProperty("radius", 4);
        return button;
    }

    @Test
    public void theAdsOfBothSlotsShow() {
        ActivityJobDetailBinding page = open(AppDriver.server(), R.id.style1).getBinding();

        // Both ad slots load asynchronously, so the test waits until each is shown before reading
        // its first entry.
        waitFor("the ads", () -> page.style1.ad.isShown() && page.footerJobDetail.ad.isShown());
        assertEquals("企业招聘季", firstAd(page.style1.ad));
        assertEquals("求职安全提示", firstAd(page.footerJobDetail.ad));
    }

    private static String firstAd(AdView ad) {
        // Reads the content description of the first item inside the ad's first child.
        // String.valueOf turns a missing description into "null", so the equality check fails
        // instead of throwing.
        return String.valueOf(((ViewGroup) ad.getChildAt(0)).getChildAt(0).getContentDescription());
    }

    @Test
    public void aTapOnTheMapOpensTheMapPageAtTheJobsPosition() {
        JobDetailActivity detail = open(AppDriver.server(), R.id.style1);
        View map = detail.getBinding().style1.mapView;

        assertTrue(map.isShown());
        map.performClick();

        // follow returns the activity that the map tap started. The coordinate extras default to
        // 0, so a missing extra fails the 1e-9 comparison.
        Activity shown = AppDriver.follow(detail);
        assertEquals(MapShowActivity.class, shown.getClass());
        assertEquals(30.2751, shown.getIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals(120.131, shown.getIntent().getDoubleExtra("lng", 0), 1e-9);
        assertEquals("西湖区文三路100号", ((TextView) shown.findViewById(R.id.tv_map_address)).getText().toString());
    }

    @Test
    public void shareSendsTheJobsLinkThroughTheShareSheet() {
        JobDetailActivity detail = open(AppDriver.server(), R.id.style1);
        detail.getBinding().titleJobDetail.ivRight1.performClick();

        // The share icon opens a list popup asynchronously, and item 0 is the send-to-friend
        // choice.
        waitFor("the share choices", () -> AppDriver.find(detail, CenterListPopupView.class) != null);
        CenterListPopupView choices = AppDriver.find(detail, CenterListPopupView.class);
        assertEquals("分享给好友", choices.getItemView(0).getText().toString());
        choices.getItemView(0).performClick();

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The actual text is passed as the failure message; the link must end with seekwap/job/
        // followed by the job id, here seekwap/job/1.
        assertTrue(text, text.contains("【Java开发工程师】") && text.endsWith("seekwap/job/" + JOB));
    }

    @Test
    public void thePosterChoiceShowsTheJobsPosterToSave() {
        JobDetailActivity detail = open(AppDriver.server(), R.id.style1);
        detail.getBinding().titleJobDetail.ivRight1.performClick();
        waitFor("the share choices", () -> AppDriver.find(detail, CenterListPopupView.class) != null);
        // Item 2 of the same share list opens the poster popup instead of the share sheet.
        AppDriver.find(detail, CenterListPopupView.class).getItemView(2).performClick();

        waitFor("the poster", () -> AppDriver.find(detail, SharePosterPopup.class) != null);
        assertTrue(AppDriver.find(detail, SharePosterPopup.class).findViewById(R.id.bt_save).isShown());
    }

    @Test
    public void chatOpensTheConversationWithTheRecruiter() {
        JobDetailActivity detail = open(AppDriver.server(), R.id.style1);
        detail.getBinding().bottomJobDetail.cslChat.performClick();

        // Single-element array because the lambda can only capture effectively final locals.
        // getNextStartedActivity consumes the intent, so the first non-null result is kept here
        // rather than read again.
        Intent[] next = new Intent[1];
        waitFor("the chat", () -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), next[0].getComponent().getClassName());
        // Chat extras are all strings, including the job id ("1"); user_2 is the recruiter's chat
        // id.
        assertEquals("user_2", next[0].getStringExtra(ChatActivity.IM_USERID));
        assertEquals(String.valueOf(JOB), next[0].getStringExtra(ChatActivity.JOB_ID));
        assertEquals("李四", next[0].getStringExtra(ChatActivity.NAME));
        assertEquals("杭州示例科技有限公司", next[0].getStringExtra(ChatActivity.COMPANY_NAME));
    }

    @Test
    public void withPrivacyNumbersContactShowsTheRelayNumberAndItsTime() {
        BackendServer server = AppDriver.server();
        // Turning on privacy_number in the config makes the dial button open the relay-number
        // popup instead of a direct call.
        server.state().config().addProperty("privacy_number", 1);
        JobDetailActivity detail = open(server, R.id.style1);
        detail.getBinding().bottomJobDetail.cslDial.performClick();

        waitFor("the privacy call popup", () -> AppDriver.find(detail, JobDetailPrivacyCallPopup.class) != null);
        JobDetailPrivacyCallPopup popup = AppDriver.find(detail, JobDetailPrivacyCallPopup.class);
        assertEquals("17100000000", ((TextView) popup.findViewById(R.id.tv_privacy_phone_extension)).getText().toString());
        assertEquals("0001", ((TextView) popup.findViewById(R.id.tv_privacy_extension)).getText().toString());
        // The recruiter's phone is shown masked, with only the first three and last four digits
        // visible.
        assertEquals("138****0001", ((TextView) popup.findViewById(R.id.tv_privacy_tips_phone)).getText().toString());
        String expire = ((TextView) popup.findViewById(R.id.tv_privacy_expire)).getText().toString();
        // Only the prefix of the validity text is checked, so the exact remaining seconds do not
        // affect the test.
        assertTrue(expire, expire.startsWith("有效期 00:0"));
        assertTrue(popup.findViewById(R.id.bt_dialog_call).isEnabled());
        popup.findViewById(R.id.iv_dialog_close).performClick();
    }
}
