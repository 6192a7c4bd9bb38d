/*
 * Covers subscribing to a company from its detail page, and the subscriptions page. The test
 * subscribes through the detail page, then opens SubscribeActivity to check the listing and to
 * unsubscribe. It then confirms through the server's State that no subscription row remains. The
 * category tests seed position_subscriptions rows, or save one through MultiChooseActivity.
 * MultiChooseActivity is started for a result, launched by the test and answered back with
 * CompanySteps.answer.
 */
package com.zendetor.job.companies;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.AppDriver.shownTexts;
import static com.zendetor.job.companies.CompanySteps.answer;
import static com.zendetor.job.companies.CompanySteps.tapRow;
import static com.zendetor.job.companies.CompanySteps.texts;
import static com.zendetor.job.companies.CompanySteps.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.chat.subscribe.SubscribeActivity;
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Subscribing to a company on its detail page, and the subscriptions page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1800dp")
public class SubscribeActivityTest {
    private State state;

    @Before
    public void setUp() {
        state = AppDriver.server().state();
        CompanySteps.loadStart();
    }

    @Test
    public void aSubscribedCompanyIsListedAndUnsubscribingThereRemovesIt() {
        AppDriver.loginAs("13900000003");
        CompanyDetailActivity detail = CompanyDetailActivityTest.openDetail(1);
        ImageView subscribe = detail.getBinding().style1.title.ivRight2;
        // The click must come only after the current subscription state is known; otherwise the
        // page has nothing to toggle from.
        waitFor("the subscription state", () -> detail.mViewModel.getCheckSubscribeCompanyLiveData().getValue() != null);

        subscribe.performClick();

        // Both the icon's resource and the toast must change, so a toast alone or an icon alone is
        // not enough.
        waitFor("the subscribed icon", () -> shadowOf(subscribe.getDrawable()).getCreatedFromResId() == R.drawable.ic_collected_white
                && "订阅成功".equals(AppDriver.lastToast()));

        // A fresh page reads the subscriptions from the server, so the listing reflects the saved
        // row.
        SubscribeActivity page = launch(SubscribeActivity.class, new Intent());
        RecyclerView list = page.findViewById(R.id.rl);
        waitForTexts(list, R.id.tv_company_name, "杭州示例科技有限公司");
        assertEquals(List.of("等3个职位"), texts(list, R.id.tv_job_count));

        // In this list iv_job_more is the unsubscribe control.
        CompanySteps.row(list, R.id.tv_company_name, "杭州示例科技有限公司").findViewById(R.id.iv_job_more).performClick();

        waitFor("the empty list", () -> texts(list, R.id.tv_company_name).isEmpty()
                && page.findViewById(R.id.bt_empty_subscribe) != null && page.findViewById(R.id.bt_empty_subscribe).isShown()
                && "已取消订阅".equals(AppDriver.lastToast()));
        // Besides the empty view, the server's table must hold no subscription at all.
        assertTrue(state.where("company_subscriptions", row -> true).isEmpty());
    }

    @Test
    public void theSubscribedJobCategoriesShowAboveTheCompanies() {
        // Two category rows for user 3, the account that the login below uses, are inserted before
        // the page loads.
        for (int category : new int[] {101, 201}) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", 3);
            row.addProperty("category_id", category);
            state.insert("position_subscriptions", row);
        }
        AppDriver.loginAs("13900000003");

        SubscribeActivity page = launch(SubscribeActivity.class, new Intent());

        waitFor("the categories", () -> shownTexts(page.findViewById(R.id.lv_position)).equals(List.of("Java开发", "销售代表")));
        // With categories present, the empty hint must be hidden.
        assertFalse(page.findViewById(R.id.tv_subscribe_empty).isShown());
    }

    @Test
    public void savedJobCategoriesShowOnReturnToThePage() {
        AppDriver.loginAs("13900000003");
        SubscribeActivity page = launch(SubscribeActivity.class, new Intent());
        waitFor("the empty categories", () -> page.findViewById(R.id.tv_subscribe_empty).isShown());

        page.findViewById(R.id.tv_subscribe_edit).performClick();
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        MultiChooseActivity picker = launch(MultiChooseActivity.class, request);
        // The categories on the right load only after an industry on the left is tapped.
        waitFor("the industries", () -> texts(picker.findViewById(R.id.rl_left), R.id.tv_name).contains("餐饮/服务"));
        tapRow(picker.findViewById(R.id.rl_left), R.id.tv_name, "餐饮/服务");
        waitFor("the categories", () -> texts(picker.findViewById(R.id.rl_right), R.id.tv_name).contains("厨师"));
        tapRow(picker.findViewById(R.id.rl_right), R.id.tv_name, "厨师");
        picker.findViewById(R.id.bt_confirm).performClick();
        // Confirming saves first and finishes afterwards, and answer asserts that the picker is
        // finishing, so the wait must come before it.
        waitFor("the save", () -> picker.isFinishing());
        answer(page, request, picker);

        waitFor("the saved category", () -> shownTexts(page.findViewById(R.id.lv_position)).equals(List.of("厨师"))
                && "保存成功".equals(AppDriver.lastToast()));
    }
}
