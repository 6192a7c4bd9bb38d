/*
 * Robolectric tests for LoginActivity: login by SMS code, by password and by WeChat, including
 * binding a WeChat account to a phone, plus the backend's refusals. setUp points the WeChat API at
 * the backend's base URL and collects every posted LoginEvent; tearDown reverses both, so no test
 * leaks into the next. A form must have loaded its picture code before a phone is typed or an SMS
 * code requested. A success is checked through the token, user id and user info in SystemConst; a
 * failure through an empty token, null user info and no login events.
 */
package com.zendetor.job.login;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.LoginEvent;
import com.zendetor.job.server.BackendServer;
import com.zendetor.job.server.State;
import com.zendetor.job.server.WechatOpenApi;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.login.LoginBindWechatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen: by SMS code, by password, by WeChat, and what the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The phone of the seeded person account used in every test.
     */
    static final String PERSON_PHONE = "13800000001";

    private State state;
    private final List<LoginEvent> loginEvents = new ArrayList<>();
    /**
     * Kept in a field so the very same observer instance can be removed in tearDown.
     */
    private final androidx.lifecycle.Observer<LoginEvent> loginObserver = loginEvents::add;

    @Before
    public void setUp() {
        BackendServer server = AppDriver.server();
        state = server.state();
        LoginSteps.loadConfig();
        // Must be set before any WeChat flow starts, so the app's WeChat requests go to the test
        // backend.
        System.setProperty("app.wechatApiUrl", server.baseUrl());
        // observeForever needs no lifecycle owner, so every event is recorded even while no screen
        // is active.
        LiveEventBus.get(LoginEvent.class).observeForever(loginObserver);
    }

    @After
    public void tearDown() {
        LiveEventBus.get(LoginEvent.class).removeObserver(loginObserver);
        System.clearProperty("app.wechatApiUrl");
    }

    /** The login screen as the My tab opens it; the config's login type 4 shows the SMS login. */
    private static LoginActivity openLogin() {
        // The empty phone extra leaves the phone field blank, so tests type their own.
        return launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("phone", ""));
    }

    /** Types the phone and the picture code on the login or bind form and asks for the SMS code, which the stand-in issues. */
    private String requestSmsCode(Activity login, String phone) {
        waitForThePictureCode(login);
        LoginSteps.type(login, R.id.et_phone, phone);
        // Types the picture code the backend last issued, which the send request needs.
        LoginSteps.type(login, R.id.et_picverify, state.lastPicCode());
        View sms = login.findViewById(R.id.sms);
        sms.findViewById(R.id.tv_send).performClick();
        // The backend records the code it sends for the phone; that recorded code is what gets
        // returned.
        waitFor("the SMS code", () -> state.lastSmsCode(phone) != null);
        AppDriver.awaitCountdown(sms);
        return state.lastSmsCode(phone);
    }

    /**
     * Waits until the form (login or bind) holds the picture code the stand-in issued for it; the
     * form fills its phone field from its extras as it loads that code, so a phone is typed after.
     */
    private void waitForThePictureCode(Activity form) {
        // Both are needed: the backend must have issued a code, and the form's ViewModel must have
        // received it.
        waitFor("the picture code", () -> state.lastPicCode() != null
                && ((BaseActivity<MainViewModel, ?>) form).mViewModel.getPicVerifyLiveData().getValue() != null);
    }

    private static void assertLoggedInAs(State.Account account) {
        assertEquals(account.token, SystemConst.getToken());
        // The stored user id is a string, so the numeric account id is compared as text.
        assertEquals(String.valueOf(account.id), SystemConst.getUserId());
        assertEquals(account.phone, SystemConst.getUserInfoBean().getPhone());
        assertEquals(account.type, SystemConst.getUserInfoBean().getType());
    }

    @Test
    public void smsCodeFromTheServerLogsInPostsLoginEventAndCloses() {
        LoginActivity login = openLogin();
        // The config's login type makes the SMS form the default.
        assertEquals("手机验证码登录", ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
        String code = requestSmsCode(login, PERSON_PHONE);

        View sms = login.findViewById(R.id.sms);
        ((EditText) sms.findViewById(R.id.et_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.bt_phone_login).performClick();

        waitFor("the login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertLoggedInAs(state.accountByPhone(PERSON_PHONE));
        assertEquals("张三", SystemConst.getUserInfoBean().getUsername());
        // Exactly one LoginEvent: a second one would mean the login was posted twice.
        assertEquals(1, loginEvents.size());
    }

    @Test
    public void passwordLoginAfterSwitchingTheFormLogsIn() {
        LoginActivity login = openLogin();
        // tv_change switches to the password form, whose password field sits inside the psw
        // include.
        login.findViewById(R.id.tv_change).performClick();
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.tv_title)).getText().toString());

        LoginSteps.type(login, R.id.et_account, PERSON_PHONE);
        LoginSteps.type(login.findViewById(R.id.psw), R.id.et_psw, "123456");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.bt_psw_login).performClick();

        waitFor("the login", login::isFinishing);
        assertLoggedInAs(state.accountByPhone(PERSON_PHONE));
        assertEquals(1, loginEvents.size());
    }

    @Test
    public void wrongSmsCodeAndWrongPasswordShowTheServersMessageAndStayLoggedOut() {
        LoginActivity login = openLogin();
        String code = requestSmsCode(login, PERSON_PHONE);
        // Picks a code that surely differs from the issued one: if the issued code is "0000",
        // "1111" is used, otherwise "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";
        ((EditText) login.findViewById(R.id.sms).findViewById(R.id.et_code)).setText(wrong);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.bt_phone_login).performClick();
        // The refusal text is the backend's message, shown as a toast.
        waitFor("the refusal", () -> "验证码错误或已失效".equals(LoginSteps.latestToast()));

        login.findViewById(R.id.tv_change).performClick();
        LoginSteps.type(login, R.id.et_account, PERSON_PHONE);
        // Not the seeded password, so the backend refuses it.
        LoginSteps.type(login.findViewById(R.id.psw), R.id.et_psw, "654321");
        login.findViewById(R.id.bt_psw_login).performClick();
        waitFor("the refusal", () -> "账号或密码错误".equals(LoginSteps.latestToast()));

        // After both refusals the screen stays open and nothing is stored or posted.
        assertFalse(login.isFinishing());
        assertEquals("", SystemConst.getToken());
        assertNull(SystemConst.getUserInfoBean());
        assertTrue(loginEvents.isEmpty());
    }

    @Test
    public void aWrongPictureCodeIsRefusedAndNoSmsCodeIsIssued() {
        LoginActivity login = openLogin();
        sendAWrongPictureCode(login);
        waitFor("the refusal", () -> "请输入正确的图形验证码".equals(LoginSteps.latestToast()));
        assertNull(state.lastSmsCode(PERSON_PHONE));

        // The WeChat bind form checks its own picture code the same way.
        ShadowToast.reset();
        // wechatReplies makes the next WeChat login come back with this code, and follow returns
        // the activity the login screen starts.
        LoginSteps.wechatReplies("wx-pic");
        LoginBindWechatActivity bind = (LoginBindWechatActivity) follow(login);
        sendAWrongPictureCode(bind);
        waitFor("the bind form's refusal", () -> "请输入正确的图形验证码".equals(LoginSteps.latestToast()));
        assertNull(state.lastSmsCode(PERSON_PHONE));
    }

    /** Types the phone and a picture code one digit off on the form and asks for the SMS code. */
    private void sendAWrongPictureCode(Activity form) {
        waitForThePictureCode(form);
        LoginSteps.type(form, R.id.et_phone, PERSON_PHONE);
        String right = state.lastPicCode();
        // Changes only the first character: "4821" becomes "0821" and "0821" becomes "1821", so
        // the code is always one character off.
        LoginSteps.type(form, R.id.et_picverify, (right.charAt(0) == '0' ? "1" : "0") + right.substring(1));
        form.findViewById(R.id.sms).findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void weChatCodeOfNoAccountOpensTheBindScreenWhichBindsByPasswordAndLogsIn() {
        LoginActivity login = openLogin();
        LoginSteps.wechatReplies("wx-new");

        Activity next = follow(login);
        assertTrue(next instanceof LoginBindWechatActivity);
        LoginBindWechatActivity bind = (LoginBindWechatActivity) next;
        waitForThePictureCode(bind);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.csl_phone_login).getVisibility());
        // The header shows a WeChat user name built from the code.
        assertEquals("微信用户wx-new", ((TextView) bind.findViewById(R.id.header).findViewById(R.id.tv_name)).getText().toString());
        bind.findViewById(R.id.tv_change).performClick();
        LoginSteps.type(bind, R.id.et_account, PERSON_PHONE);
        LoginSteps.type(bind.findViewById(R.id.psw), R.id.et_psw, "123456");
        bind.findViewById(R.id.bt_psw_login).performClick();

        waitFor("the bind", bind::isFinishing);
        State.Account account = state.accountByPhone(PERSON_PHONE);
        // The bind stores on the phone account the unionid that WechatOpenApi derives from the
        // code.
        assertEquals(WechatOpenApi.unionid("wx-new"), account.unionid);
        assertLoggedInAs(account);
        // The bind screen was started for a result; handing RESULT_OK back to the login screen
        // makes it finish too.
        shadowOf(login).receiveResult(shadowOf(login).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatCodeIsBoundToAPhoneAccountByTheSmsCodeTheServerSent() {
        LoginActivity login = openLogin();
        LoginSteps.wechatReplies("wx-sms");
        LoginBindWechatActivity bind = (LoginBindWechatActivity) follow(login);
        // Waits until the phone part of the bind form is visible; requestSmsCode then waits for
        // the picture code itself.
        waitFor("the bind form", () -> bind.findViewById(R.id.csl_phone_login).getVisibility() == View.VISIBLE);
        String code = requestSmsCode(bind, PERSON_PHONE);
        LoginSteps.type(bind.findViewById(R.id.sms), R.id.et_code, code);
        bind.findViewById(R.id.bt_phone_login).performClick();

        waitFor("the bind", bind::isFinishing);
        State.Account account = state.accountByPhone(PERSON_PHONE);
        assertEquals(WechatOpenApi.unionid("wx-sms"), account.unionid);
        assertLoggedInAs(account);
        assertEquals(1, loginEvents.size());
    }

    @Test
    public void weChatCodeOfABoundAccountLogsInWithoutTheBindScreen() {
        State.Account account = state.accountByPhone(PERSON_PHONE);
        // The unionid is set before the login opens, so the WeChat code already matches an
        // account.
        account.unionid = WechatOpenApi.unionid("wx-bound");
        LoginActivity login = openLogin();
        LoginSteps.wechatReplies("wx-bound");

        waitFor("the login", login::isFinishing);
        // No activity is started, so no bind screen opens.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertLoggedInAs(account);
    }
}
