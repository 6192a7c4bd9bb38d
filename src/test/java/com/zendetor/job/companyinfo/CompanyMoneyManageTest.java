/*
 * Robolectric tests for the company money screens, the membership rights screen, and an SMS
 * exchange paid in e-coins. Each test first changes the backend State (e-coin balance, log
 * entries, VIP flag, download credits or the SMS price), then logs in and launches a screen.
 * Assertions read both the shown texts and the company record in State. Tabs are reached by
 * calling setCurrentItem on the ViewPager. The two failure tests swap a BackendServer handler for
 * one that throws ApiError and restore the original in finally, so later tests get the normal
 * answer.
 */
package com.zendetor.job.companyinfo;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.shownTexts;
import static com.zendetor.job.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.ApiError;
import com.zendetor.job.server.BackendServer;
import com.zendetor.job.server.Handler;
import com.zendetor.job.server.State;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.ui.company.CompanyMoneyManageActivity;
import com.zendetor.job.ui.company.resumes.details.CompanyResumeDetailActivity;
import com.zendetor.job.ui.my.company.moneymanage.CompanyMoneyManageFragment;
import com.zendetor.job.ui.my.company.vip.VipRightsActivity;
import com.zendetor.job.widget.popup.MoneyBuySmsPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The money screens: balances and the stand-in's logs, membership, and buying SMS with e-coins. */
@RunWith(RobolectricTestRunner.class)
public class CompanyMoneyManageTest {

    @Test
    public void theMoneyScreenShowsTheBalanceAndTheStandInsLogs() {
        State state = CompanyInfoSteps.startAsCompany();
        // The balance is credited before the screen is launched, so its first load shows 30.
        state.creditECoins(state.accountByPhone(CompanyInfoSteps.COMPANY_PHONE), 30);
        JsonObject order = new JsonObject();
        order.addProperty("amount", "1999.00");
        order.addProperty("status", 1);
        // Each log entry has a log kind, a time and a JSON payload; "meal_order" entries fill the
        // first tab.
        CompanyInfoSteps.addLog(state, "meal_order", "2026-01-02 10:00:00", order);
        JsonObject pay = new JsonObject();
        pay.addProperty("amount", 12);
        pay.addProperty("remark", "职位置顶");
        CompanyInfoSteps.addLog(state, "money_pay", "2026-01-03 11:00:00", pay);

        CompanyMoneyManageActivity screen = launch(CompanyMoneyManageActivity.class, new Intent());
        waitForText(screen, "30");
        waitForText(screen, "1999.00");
        // Order status 1 is shown as the paid label, and the entry's time is shown beside it.
        assertTrue(shownTexts(screen).contains("已支付"));
        assertTrue(shownTexts(screen).contains("2026-01-02 10:00:00"));

        // The e-coin spending tab (third) lists the spending with its remark.
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitForText(screen, "职位置顶");
        // The spending tab shows the payment amount together with its remark.
        assertTrue(shownTexts(screen).contains("12"));
    }

    @Test
    public void withoutAMembershipTheRightsScreenSaysSo() {
        State state = CompanyInfoSteps.startAsCompany();
        VipRightsActivity screen = launch(VipRightsActivity.class, new Intent());
        waitForText(screen, "未开通会员");

        // Turns the company into a member after the first screen has loaded; a new launch is
        // needed to see the change.
        state.setCompanyVip(state.accountByPhone(CompanyInfoSteps.COMPANY_PHONE), true);
        VipRightsActivity again = launch(VipRightsActivity.class, new Intent());
        waitForText(again, "会员");
        // The member screen must no longer contain the no-membership text.
        assertFalse(shownTexts(again).contains("未开通会员"));
    }

    @Test
    public void buyingSmsWithTooFewECoinsIsRefused() {
        State state = AppDriver.server().state();
        // Unlike startAsCompany, this test keeps the State and logs in itself, so it can credit
        // the account before the screen loads.
        CompanyInfoSteps.loginAndLoadConfig();
        state.creditECoins(state.accountByPhone(CompanyInfoSteps.COMPANY_PHONE), 5);

        CompanyMoneyManageActivity screen = launch(CompanyMoneyManageActivity.class, new Intent());
        waitForText(screen, "5");
        View recharge = screen.findViewById(R.id.btn_sms_recharge);
        // The SMS recharge button must be visible for a company with a balance.
        assertEquals(View.VISIBLE, recharge.getVisibility());
        recharge.performClick();
        MoneyBuySmsPopup popup = AppDriver.find(screen, MoneyBuySmsPopup.class);
        // The popup fills its packs asynchronously, so the test waits for the exchange label
        // before confirming.
        AppDriver.waitFor("the SMS packs", () -> AppDriver.shownTexts(screen).contains("兑换短信"));
        popup.findViewById(R.id.btn_buy_confirm).performClick();

        // The last toast is also the failure message, so a wrong refusal shows what was said
        // instead.
        assertTrue(AppDriver.lastToast(), AppDriver.lastToast().contains("余额不足"));
        // A refused exchange changes nothing: 5 e-coins and 0 SMS remain.
        assertEquals(5, State.intOf(CompanyInfoSteps.company(state), "e_coins"));
        assertEquals(0, State.intOf(CompanyInfoSteps.company(state), "sms_count"));
    }

    @Test
    public void smsAreExchangedForECoins() {
        State state = AppDriver.server().state();
        // The price is set before loginAndLoadConfig, so the config the app loads already carries
        // it.
        state.config().addProperty("exchange_sms_price", 2);
        CompanyInfoSteps.loginAndLoadConfig();
        state.creditECoins(state.accountByPhone(CompanyInfoSteps.COMPANY_PHONE), 30);

        CompanyMoneyManageActivity screen = launch(CompanyMoneyManageActivity.class, new Intent());
        waitForText(screen, "30");
        screen.findViewById(R.id.btn_sms_recharge).performClick();
        MoneyBuySmsPopup popup = AppDriver.find(screen, MoneyBuySmsPopup.class);
        AppDriver.waitFor("the SMS packs", () -> AppDriver.shownTexts(screen).contains("兑换短信"));
        // The first pack: 10 SMS for 20 e-coins.
        popup.findViewById(R.id.btn_buy_confirm).performClick();

        // Success is signalled only by the toast, so the test waits for its exact text.
        AppDriver.waitFor("the exchange (last toast: " + AppDriver.lastToast() + ")", () -> "兑换成功".equals(AppDriver.lastToast()));
        waitForText(screen, "10");
        // The numbers trace the price: 30 e-coins minus 10 SMS × 2 = 10 e-coins left, and 10 SMS
        // credited.
        assertEquals(10, State.intOf(CompanyInfoSteps.company(state), "e_coins"));
        assertEquals(10, State.intOf(CompanyInfoSteps.company(state), "sms_count"));
    }

    @Test
    public void aResumeDownloadAfterACreditShowsInTheResumeSpendingLog() {
        State state = AppDriver.server().state();
        State.Account account = state.accountByPhone(CompanyInfoSteps.COMPANY_PHONE);
        // VIP status and two download credits are set before login, so the login already sees
        // them.
        state.setCompanyVip(account, true);
        state.creditResumeDownloads(account, 2);
        CompanyInfoSteps.loginAndLoadConfig();
        // 王芳's resume (2), opened from the talent pool and downloaded.
        CompanyResumeDetailActivity detail = launch(CompanyResumeDetailActivity.class, new Intent()
                .putExtra("type", CompanyResumeDetailActivity.TYPE_RESUME_CENTER).putExtra("id", "2"));
        // The name view can be missing or empty until the resume loads, so both cases are checked.
        AppDriver.waitFor("the resume", () -> detail.findViewById(R.id.tv_resume_name) != null
                && ((TextView) detail.findViewById(R.id.tv_resume_name)).getText().length() > 0);
        // iv_right1 starts the download, which first asks for confirmation and states how many
        // credits it will use.
        detail.findViewById(R.id.iv_right1).performClick();
        AppDriver.waitFor("the download's price", () -> AppDriver.find(detail, ConfirmPopupView.class) != null
                && AppDriver.find(detail, ConfirmPopupView.class).getContentTextView().getText().toString().startsWith("下载该简历将使用1次"));
        AppDriver.find(detail, ConfirmPopupView.class).getConfirmTextView().performClick();
        // The toast confirms the backend accepted the download.
        AppDriver.waitFor("the download", () -> "简历下载中".equals(AppDriver.lastToast()));

        // The resume spending tab (fifth) lists the download: one used, with what it was for.
        CompanyMoneyManageActivity screen = launch(CompanyMoneyManageActivity.class, new Intent());
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(4);
        // The fifth tab loads on demand, so the test waits for the entry's text.
        waitForText(screen, "下载简历：王芳");
        // textView finds the entry's label; its parent is the row, which also holds the count.
        View row = (View) CompanyInfoSteps.textView(screen.getWindow().getDecorView(), "下载简历：王芳").getParent();
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        // Two credits minus the one download leaves 1.
        assertEquals(1, State.intOf(CompanyInfoSteps.company(state), "surplus_download_num"));
    }

    @Test
    public void aFailedRightsRequestTakesTheLoadingAway() {
        CompanyInfoSteps.startAsCompany();
        BackendServer server = BackendServer.startForApp();
        // Keeps the original handler so finally can restore it for the following tests.
        Handler rights = server.handler("getCompanyRights");
        server.register("getCompanyRights", request -> {
            // ApiError makes the backend answer with this code and message instead of data.
            throw new ApiError("500", "网络繁忙");
        });
        try {
            CompanyMoneyManageActivity screen = launch(CompanyMoneyManageActivity.class, new Intent());
            // The rights LiveData gets a value even when the request fails, which marks that the
            // answer was handled.
            AppDriver.waitFor("the rights' answer", () -> screen.mViewModel.getCompanyRightsLiveData().getValue() != null);
            // The loading dialog opened for the request must be closed after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.register("getCompanyRights", rights);
        }
    }

    @Test
    public void aFailedRefreshOfALogStopsTheSpinner() {
        CompanyInfoSteps.startAsCompany();
        BackendServer server = BackendServer.startForApp();
        Handler orders = server.handler("getCompanyMealOrderList");
        CompanyMoneyManageActivity screen = launch(CompanyMoneyManageActivity.class, new Intent());
        // The first fragment is the meal-order log page.
        CompanyMoneyManageFragment page = (CompanyMoneyManageFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The first page must load through the normal handler before the failing one is
        // registered.
        AppDriver.waitFor("the first page", () -> page.mViewModel.getCompanyMealOrderLiveData().getValue() != null);
        server.register("getCompanyMealOrderList", request -> {
            throw new ApiError("500", "网络繁忙");
        });
        try {
            SwipeRefreshLayout spinner = page.requireView().findViewById(R.id.list);
            // Turns the spinner on as a pull would, then calls onRefresh directly to run the
            // refresh.
            spinner.setRefreshing(true);
            page.onRefresh();
            // The backend's message arrives as a toast, which marks that the failure was handled.
            AppDriver.waitFor("the failed refresh", () -> "网络繁忙".equals(AppDriver.lastToast()));
            // The page must turn the spinner off even when the refresh fails.
            assertFalse(spinner.isRefreshing());
        } finally {
            server.register("getCompanyMealOrderList", orders);
        }
    }
}
