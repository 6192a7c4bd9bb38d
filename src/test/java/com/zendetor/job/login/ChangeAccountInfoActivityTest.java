package com.zendetor.job.login;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.my.settings.ChangeAccountInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account screen's flows: the SMS code the stand-in issues proves the phone. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountInfoActivityTest {
    private static final String PHONE = LoginActivityTest.PERSON_PHONE;

    private State state;

    @Before
    public void setUp() {
        state = AppDriver.server().state();
        LoginSteps.loadConfig();
    }

    private static ChangeAccountInfoActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeAccountInfoActivity.class)
                .putExtra(ChangeAccountInfoActivity.TYPE, type);
        return launch(ChangeAccountInfoActivity.class, intent);
    }

    /** Answers the picture code, asks for the SMS code and types it with the new password twice. */
    private void fill(ChangeAccountInfoActivity screen, String phone, String newPassword) {
        waitFor("the picture code", () -> state.lastPicCode() != null);
        LoginSteps.type(screen.findViewById(R.id.et_pic), R.id.et_verify, state.lastPicCode());
        View sms = screen.findViewById(R.id.et_sms);
        sms.findViewById(R.id.tv_send).performClick();
        waitFor("the SMS code", () -> state.lastSmsCode(phone) != null);
        LoginSteps.awaitCountdown(sms);
        LoginSteps.type(sms, R.id.et_code, state.lastSmsCode(phone));
        LoginSteps.type(screen, R.id.et_new_psw, newPassword);
        LoginSteps.type(screen, R.id.et_psw_again, newPassword);
    }

    @Test
    public void changedPasswordIsTheOneTheLoginScreenThenAccepts() {
        AppDriver.loginAs(PHONE);
        ChangeAccountInfoActivity screen = open(ChangeAccountInfoActivity.TYPE_CHANGE_PSW);
        TextView current = screen.findViewById(R.id.tv_sub_content);
        waitFor("the account's phone", () -> "138****0001".equals(current.getText().toString()));
        fill(screen, PHONE, "newpass88");
        screen.findViewById(R.id.bt).performClick();

        LoginActivity login = (LoginActivity) follow(screen);
        assertEquals("修改成功", LoginSteps.latestToast());
        login.findViewById(R.id.tv_change).performClick();
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        assertEquals("newpass88", ((EditText) login.findViewById(R.id.psw).findViewById(R.id.et_psw)).getText().toString());
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.bt_psw_login).performClick();

        waitFor("the login", login::isFinishing);
        State.Account account = state.accountByPhone(PHONE);
        assertEquals("newpass88", account.password);
        assertEquals(account.token, SystemConst.getToken());
    }

    @Test
    public void forgottenPasswordIsResetWithoutLoginButNotWithAWrongCodeOrAShortPassword() {
        ChangeAccountInfoActivity screen = open(ChangeAccountInfoActivity.TYPE_RESET_PSW);
        assertEquals("找回密码", ((TextView) screen.findViewById(R.id.title_account).findViewById(R.id.tv_title)).getText().toString());
        LoginSteps.type(screen, R.id.et_phone, PHONE);
        fill(screen, PHONE, "12345");
        screen.findViewById(R.id.bt).performClick();
        waitFor("the refusal", () -> "密码长度为6-20位".equals(LoginSteps.latestToast()));

        String code = state.lastSmsCode(PHONE);
        LoginSteps.type(screen.findViewById(R.id.et_sms), R.id.et_code, code.equals("9999") ? "8888" : "9999");
        LoginSteps.type(screen, R.id.et_new_psw, "reset666");
        LoginSteps.type(screen, R.id.et_psw_again, "reset666");
        screen.findViewById(R.id.bt).performClick();
        waitFor("the refusal", () -> "验证码错误或已失效".equals(LoginSteps.latestToast()));
        assertEquals("123456", state.accountByPhone(PHONE).password);

        LoginSteps.type(screen.findViewById(R.id.et_sms), R.id.et_code, code);
        screen.findViewById(R.id.bt).performClick();
        follow(screen);
        assertEquals("密码修改成功", LoginSteps.latestToast());
        assertEquals("reset666", state.accountByPhone(PHONE).password);
    }

    @Test
    public void userNameChangesOnlyToANameTheCheckFindsFree() {
        AppDriver.loginAs(PHONE);
        ChangeAccountInfoActivity screen = open(ChangeAccountInfoActivity.TYPE_CHANGE_NAME);
        View name = screen.findViewById(R.id.et_name);
        LoginSteps.type(name, R.id.et_code, state.accountByPhone("13800000002").name);
        name.findViewById(R.id.tv_send).performClick();
        waitFor("the name check", () -> "该用户名已存在，请更换".equals(LoginSteps.latestToast()));
        screen.findViewById(R.id.bt).performClick();
        assertEquals("请检查新的用户名是否可用", LoginSteps.latestToast());

        LoginSteps.type(name, R.id.et_code, "张三丰");
        name.findViewById(R.id.tv_send).performClick();
        waitFor("the name check", () -> "新的用户名可用".equals(LoginSteps.latestToast()));
        waitFor("the account's phone", () -> "138****0001".equals(((TextView) screen.findViewById(R.id.tv_sub_content)).getText().toString()));
        fill(screen, PHONE, "");
        screen.findViewById(R.id.bt).performClick();

        waitFor("the change", screen::isFinishing);
        assertEquals("修改成功", LoginSteps.latestToast());
        assertEquals("张三丰", state.accountByPhone(PHONE).name);
    }
}
