/*
 * Robolectric tests of the My tab of MainActivity, for a person and for a company. Each test sets
 * up the backend's State through AppDriver.server(), loads the config and logs in, then launches
 * MainActivity with a route and a person or company type in the intent. They check the header
 * texts and counters, and that the about screen shows version 1.0.0. They also check that header
 * and menu entries open CompanyInfoActivity or KefuActivity. Finally, they check that the 我要招人
 * entry either switches to an existing company account or leads through RegisterActivity to a new
 * one.
 */
package com.zendetor.job.my;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.my.MySteps.popup;
import static com.zendetor.job.AppDriver.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.server.BackendServer;
import com.zendetor.job.server.Handler;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.login.RegisterActivity;
import com.zendetor.job.ui.my.company.info.CompanyInfoActivity;
import com.zendetor.job.ui.my.kefu.KefuActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The My tab: the person's and the company's headers from the stand-in, and switching to the company side. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * Launches MainActivity on the My tab as a person and returns once 我的简历 is shown, so the
     * header has loaded. Every caller logs in before calling it.
     */
    private static MainActivity openMyTab() {
        Intent intent = new Intent().putExtra(MainActivity.ROUTE, MainActivity.MY).putExtra(MainActivity.TYPE, MainActivity.TYPE_PERSON);
        MainActivity main = launch(MainActivity.class, intent);
        AppDriver.waitForText(main, "我的简历");
        return main;
    }

    @Test
    public void theHeaderShowsThePersonsMenuAndTheStandInsPrompt() {
        State state = AppDriver.server().state();
        // The flag is set on the backend's config before loadConfig reads it, so the app starts
        // with it in its config.
        state.config().addProperty("real_name_auth", true);
        MySteps.loadConfig();
        AppDriver.loginAs(MySteps.PERSON);

        MainActivity main = openMyTab();
        AppDriver.waitForText(main, "完成实名认证，求职更安心");
        // If a label is missing, the failure message lists every text on screen.
        for (String text : new String[] {"已投递", "沟通过", "面试邀请", "收藏", "刷新简历", "完善简历", "我的订阅"}) {
            assertTrue(text + " in " + shownTexts(main), shownTexts(main).contains(text));
        }

        // Verified, the prompt is gone on the next visit.
        state.accountByPhone(MySteps.PERSON).realName = "张三";
        // A fresh launch reads the account again after realName is set directly in State. Waiting
        // for 我的订阅 first makes sure the header has loaded, so the assertFalse cannot pass on a
        // screen that is still empty.
        MainActivity again = openMyTab();
        AppDriver.waitForText(again, "我的订阅");
        assertFalse(shownTexts(again).contains("完成实名认证，求职更安心"));
    }

    @Test
    public void theCompanyHeaderShowsItsRights() {
        State state = AppDriver.server().state();
        // Company 1's rights get distinct numbers (3, 2, 10, 7, 4, 5, 6), so each shown value can
        // be traced to a single field.
        com.google.gson.JsonObject company = state.find("companies", 1);
        company.addProperty("publish_position_quota", 3);
        company.addProperty("refresh_position_quota", 2);
        company.addProperty("refresh_position_frequency", 10);
        company.addProperty("e_coins", 7);
        company.addProperty("view_resumes", 4);
        company.addProperty("sms_count", 5);
        company.addProperty("fair_ticket", 6);
        MySteps.loadConfig();
        AppDriver.loginAs("13800000002");

        // The /companyMine route opens the company's own page directly, with the company type.
        MainActivity main = launch(MainActivity.class, new Intent()
                .putExtra(MainActivity.ROUTE, "/companyMine").putExtra(MainActivity.TYPE, MainActivity.TYPE_COMPANY));
        // 职位余额：3 comes from publish_position_quota. 刷新次数：2/10 joins refresh_position_quota (2) and
        // refresh_position_frequency (10).
        AppDriver.waitForText(main, "职位余额：3");
        assertTrue(shownTexts(main).contains("刷新次数：2/10"));
        // The tiles and the expected numbers are parallel arrays: e_coins 7, view_resumes 4,
        // sms_count 5, fair_ticket 6. Reordering one array without the other breaks the check.
        int[] tiles = {R.id.e_balance_header_company_my, R.id.resume_package_header_company_my, R.id.sms_header_company_my, R.id.fire_header_company_my};
        for (int i = 0; i < tiles.length; i++) {
            // Each tile is an included layout, so its number is read from that tile's own tv_num
            // child.
            assertEquals(String.valueOf(new int[] {7, 4, 5, 6}[i]), ((android.widget.TextView) main.findViewById(tiles[i]).findViewById(R.id.tv_num)).getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void aboutUsShowsTheAppsVersion() {
        MySteps.startAsPerson();
        MainActivity main = openMyTab();
        main.findViewById(R.id.about_us).performClick();

        // follow returns the activity that the click started.
        Activity about = follow(main);
        assertEquals("当前版本 1.0.0", ((android.widget.TextView) about.findViewById(R.id.tv_about_us_ver)).getText().toString());
    }

    @Test
    public void theCompanysPostJobEntryOpensTheCompanyProfile() {
        AppDriver.server();
        MySteps.loadConfig();
        AppDriver.loginAs("13800000002");
        MainActivity main = launch(MainActivity.class, new Intent().putExtra(MainActivity.ROUTE, MainActivity.MY)
                .putExtra(MainActivity.TYPE, MainActivity.TYPE_COMPANY));
        AppDriver.waitForText(main, "发布职位");

        // The relese_hearder_company_my entry must lead to CompanyInfoActivity.
        main.findViewById(R.id.relese_hearder_company_my).performClick();
        assertTrue(follow(main) instanceof CompanyInfoActivity);
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void theCompanysShareAndServiceRowsWorkBeforeTheCompanyInfoHasCome() {
        BackendServer server = AppDriver.server();
        MySteps.loadConfig();
        AppDriver.loginAs("13800000002");
        // The original handler is kept so the wrapper can call it once released and the finally
        // block can restore it.
        Handler info = server.handler("getCompanyInfo");
        CountDownLatch release = new CountDownLatch(1);
        // The wrapped reply blocks on the latch for up to 60 seconds, so the company info has not
        // arrived while the rows are tapped.
        server.register("getCompanyInfo", request -> {
            try {
                release.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return info.handle(request);
        });
        try {
            MainActivity main = launch(MainActivity.class, new Intent().putExtra(MainActivity.ROUTE, MainActivity.MY)
                    .putExtra(MainActivity.TYPE, MainActivity.TYPE_COMPANY));
            AppDriver.waitForText(main, "分享主页");

            tapMenuRow(main, "分享主页");
            // Idling the main looper runs any work the tap posted, so a launch would show up in
            // getNextStartedActivity. None must.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(main).getNextStartedActivity());

            // Moving the clock on a second keeps the next tap from being taken as a repeat of the
            // first.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            tapMenuRow(main, "联系客服");
            assertTrue(follow(main) instanceof KefuActivity);
        } finally {
            // The finally block unblocks the handler and puts the plain handler back, even when an
            // assertion fails, so no call is left hanging and the wrapper stays off this server.
            release.countDown();
            server.register("getCompanyInfo", info);
        }
    }

    /** Taps the row of the My tab's menu list that shows this text. */
    private static void tapMenuRow(Activity activity, String text) {
        // Climbs from the text view to the ancestor whose parent is the RecyclerView, which is the
        // row's item view. For a text outside any list, the climb reaches the window root and the
        // cast throws.
        View row = MySteps.viewWithText(activity, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void switchingToTheCompanySideRelaunchesTheCompanyLayout() {
        State state = MySteps.startAsPerson();
        // The person's phone gets a company account named 张三招聘, so the switch finds one. Its token
        // is what the app must hold afterwards.
        State.Account company = state.addAccount(State.TYPE_COMPANY, MySteps.PERSON, "张三招聘");

        MainActivity main = openMyTab();
        AppDriver.waitForText(main, "我要招人");
        main.findViewById(R.id.csl_my_zhaoren).performClick();
        popup(main, "确定切换吗？").getConfirmTextView().performClick();

        Activity next = follow(main);
        // After the switch, the relaunched MainActivity uses the company layout, the stored user
        // type is 2 and the token is the company account's.
        assertTrue(((MainActivity) next).isCompanyMainLayout());
        assertEquals(2, SystemConst.getUserInfoBean().getType());
        assertEquals(company.token, SystemConst.getToken());
    }

    @Test
    public void aPersonWithoutACompanyAccountRegistersOneWithTheirPhoneAndReachesIt() {
        State state = MySteps.startAsPerson();
        MainActivity main = openMyTab();
        AppDriver.waitForText(main, "我要招人");
        main.findViewById(R.id.csl_my_zhaoren).performClick();
        // With no company account for this phone, the popup 该手机号的企业账号不存在 appears. Confirming it
        // opens RegisterActivity.
        popup(main, "该手机号的企业账号不存在").getConfirmTextView().performClick();

        RegisterActivity register = (RegisterActivity) follow(main);
        // The register form arrives with the person's phone already filled in.
        assertEquals(MySteps.PERSON, ((EditText) register.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) register.findViewById(R.id.et_company)).setText("张三工作室");
        AppDriver.register(register, state, "张三招聘", MySteps.PERSON);
        // The screen after registration is skipped with tv_skip. The next activity main starts
        // must then be the company-layout MainActivity.
        follow(register).findViewById(R.id.tv_skip).performClick();

        assertTrue(((MainActivity) follow(main)).isCompanyMainLayout());
        // The token now held belongs to a new company account under the person's phone.
        State.Account company = state.accountByToken(SystemConst.getToken());
        assertEquals(State.TYPE_COMPANY, company.type);
        assertEquals(MySteps.PERSON, company.phone);
    }
}
