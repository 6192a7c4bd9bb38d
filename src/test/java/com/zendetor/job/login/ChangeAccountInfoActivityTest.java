/*
 * Drives the account screen in each of its modes through Robolectric: change phone, bind phone,
 * change password, reset password and change name. Each test checks what the UI shows and what the
 * in-memory server state records. A test reaches the screen either by launching it with a type
 * extra or by clicking through the settings, resume or basic-info screens. It then uses fill to
 * pass the picture and SMS checks, with codes read back from the state. Results are observed
 * through the latest toast, the activity follow returns, and State.Account objects that the server
 * changes in place.
 */
package com.zendetor.job.login;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity;
import com.zendetor.job.ui.my.person.myresume.basic.BasicPersonInfoActivity;
import com.zendetor.job.ui.my.settings.AccountSettingActivity;
import com.zendetor.job.ui.my.settings.ChangeAccountInfoActivity;
import com.zendetor.job.widget.popup.PicMessagePopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account screen's flows: the SMS code the stand-in issues proves the phone. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountInfoActivityTest {
    /**
     * The seeded person account that tests log in as; screens show its phone masked as
     * 138****0001, which tests wait for.
     */
    private static final String PHONE = LoginActivityTest.PERSON_PHONE;
    /** A phone of no account, and (given a company account in a test) the person's other number. */
    private static final String NEW_PHONE = "13712345678";

    /**
     * Server-side records behind the app's requests. Tests seed accounts into it and read issued
     * codes and changed fields back from it.
     */
    private State state;

    @Before
    public void setUp() {
        state = AppDriver.server().state();
        // Config must be in place, and the launch guard reset, before any screen of the test is
        // opened.
        LoginSteps.loadConfig();
    }

    /**
     * Skips the screens that normally open this one and starts it straight in one mode, chosen by
     * the TYPE extra.
     */
    private static ChangeAccountInfoActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeAccountInfoActivity.class)
                .putExtra(ChangeAccountInfoActivity.TYPE, type);
        return launch(ChangeAccountInfoActivity.class, intent);
    }

    /**
     * Answers the picture code, asks for the SMS code and types it with the new password twice;
     * first waits for the account the screen loads, whose phone the screen keeps for its requests.
     */
    private void fill(ChangeAccountInfoActivity screen, String phone, String newPassword) {
        waitFor("the account on the screen", () -> screen.mViewModel.getUserInfoLiveData().getValue() != null);
        // The picture code exists only once the screen has requested it, so it is read from the
        // state after that.
        waitFor("the picture code", () -> screen.mViewModel.getPicVerifyLiveData().getValue() != null);
        // The picture-code field is inside the et_pic block, so et_verify is looked up under that
        // view rather than the whole screen.
        LoginSteps.type(screen.findViewById(R.id.et_pic), R.id.et_verify, state.lastPicCode());
        View sms = screen.findViewById(R.id.et_sms);
        // The SMS request goes out only after the picture code is typed; the issued code is then
        // kept in the state under the phone it was sent to.
        sms.findViewById(R.id.tv_send).performClick();
        waitFor("the SMS code", () -> state.lastSmsCode(phone) != null);
        AppDriver.awaitCountdown(sms);
        // The SMS code field shares the et_sms block with the send button, so it is found under
        // that view.
        LoginSteps.type(sms, R.id.et_code, state.lastSmsCode(phone));
        // An empty newPassword leaves both password fields blank; the phone and name flows pass
        // one because they change no password.
        LoginSteps.type(screen, R.id.et_new_psw, newPassword);
        LoginSteps.type(screen, R.id.et_psw_again, newPassword);
    }

    /** The account settings as the My tab opens them, once they know the account's bindings. */
    private static AccountSettingActivity openSettings() {
        // An empty intent opens the settings as they open from the app's own tab.
        AccountSettingActivity settings = launch(AccountSettingActivity.class, new Intent());
        TextView wechat = settings.findViewById(R.id.wechat_bind).findViewById(R.id.tv_setting_value);
        // The WeChat row's value is filled only once the account info arrives, so a non-empty
        // value means clicks that depend on the bindings will act on loaded data.
        waitFor("the account's info", () -> wechat.length() > 0);
        return settings;
    }

    /**
     * The header title is how each test tells which mode the screen opened in.
     */
    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_account).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void phoneChangedFromTheSettingsIsTheOneTheLoginScreenThenHolds() {
        AppDriver.loginAs(PHONE);
        // Captured before the change; the server updates this same object, so its phone and type
        // can be checked at the end.
        State.Account person = state.accountByPhone(PHONE);
        // The screen moves the account only to a number that has an account: here the person's
        // own company account on the other number.
        state.addAccount(State.TYPE_COMPANY, NEW_PHONE, "张三招聘");
        AccountSettingActivity settings = openSettings();
        settings.findViewById(R.id.change_phone).performClick();
        // follow returns the activity that the click started.
        ChangeAccountInfoActivity screen = (ChangeAccountInfoActivity) follow(settings);
        assertEquals("修改手机号", title(screen));
        TextView current = screen.findViewById(R.id.tv_sub_content);
        // The current phone is shown masked, so the check is against the masked form of PHONE.
        waitFor("the account's phone", () -> "138****0001".equals(current.getText().toString()));

        LoginSteps.type(screen, R.id.et_phone, NEW_PHONE);
        // In phone-change mode the SMS goes to the new number typed above, so fill reads the code
        // sent to NEW_PHONE.
        fill(screen, NEW_PHONE, "");
        screen.findViewById(R.id.bt).performClick();

        // A successful phone change sends the user back to login with the new number prefilled.
        LoginActivity login = (LoginActivity) follow(screen);
        assertEquals("修改成功", LoginSteps.latestToast());
        assertEquals(NEW_PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(NEW_PHONE, person.phone);
        // The person account keeps its type even though a company account shares the number it
        // moved to.
        assertEquals(State.TYPE_PERSON, person.type);
    }

    @Test
    public void accountWithoutAPhoneBindsOneByItsSmsCodeAndLogsInAgainByItsUserId() {
        State.Account account = state.accountByPhone(PHONE);
        AppDriver.loginAs(PHONE);
        // Clearing the phone after login makes the settings treat the account as phoneless, so
        // change_phone shows a bind prompt instead of the screen.
        account.phone = ""; // signed up without a phone (by WeChat)
        AccountSettingActivity settings = openSettings();
        settings.findViewById(R.id.change_phone).performClick();
        waitFor("the bind prompt", () -> find(settings, PicMessagePopup.class) != null);
        // Confirming the prompt is what opens the screen in bind mode.
        find(settings, PicMessagePopup.class).findViewById(R.id.bt_dialog).performClick();
        ChangeAccountInfoActivity screen = (ChangeAccountInfoActivity) follow(settings);
        assertEquals("绑定手机号", title(screen));

        LoginSteps.type(screen, R.id.et_phone, NEW_PHONE);
        fill(screen, NEW_PHONE, "");
        String code = state.lastSmsCode(NEW_PHONE);
        // Types a code certain to differ from the issued one: 8888 if the issued code is 9999,
        // otherwise 9999.
        LoginSteps.type(screen.findViewById(R.id.et_sms), R.id.et_code, code.equals("9999") ? "8888" : "9999");
        screen.findViewById(R.id.bt).performClick();
        waitFor("the refusal", () -> "验证码错误或已失效".equals(LoginSteps.latestToast()));
        // A refused code leaves the account still without a phone.
        assertEquals("", account.phone);

        LoginSteps.type(screen.findViewById(R.id.et_sms), R.id.et_code, code);
        screen.findViewById(R.id.bt).performClick();
        // ViewModelProvider returns the MainViewModel scoped to this screen. After binding, the
        // screen logs in again and posts the result there.
        MainViewModel model = new ViewModelProvider(screen).get(MainViewModel.class);
        waitFor("the login by user id", () -> model.getLoginLiveData().getValue() != null);
        assertEquals("绑定成功", LoginSteps.latestToast());
        assertEquals(NEW_PHONE, account.phone);
        Resource<UserInfoBean> login = model.getLoginLiveData().getValue();
        assertEquals(Resource.SUCCESS, login.state);
        assertEquals(NEW_PHONE, login.data.getPhone());
        // The token now stored by the app resolves to the same account object, so the re-login
        // signed in to the bound account rather than a new one.
        assertSame(account, state.accountByToken(SystemConst.getToken()));
    }

    @Test
    public void resumePhoneChangedFromTheBasicInfoIsShownThereAndLeavesTheLoginPhone() {
        AppDriver.loginAs(PHONE);
        // As in the first test, the target number needs an existing account.
        state.addAccount(State.TYPE_COMPANY, NEW_PHONE, "张三招聘");
        MyResumeActivity resume = launch(MyResumeActivity.class, new Intent());
        resume.findViewById(R.id.csl_basic).performClick();
        BasicPersonInfoActivity basic = (BasicPersonInfoActivity) follow(resume);
        View phoneRow = basic.findViewById(R.id.phone);
        TextView shown = phoneRow.findViewById(R.id.tv_info_value);
        // Both the phone and the custom-field list must be loaded before the edit click.
        waitFor("the resume's phone and custom fields", () -> PHONE.contentEquals(shown.getText())
                && basic.mViewModel.getCustomFieldListLiveData().getValue() != null);
        phoneRow.findViewById(R.id.tv_info_edit).performClick();
        ChangeAccountInfoActivity screen = (ChangeAccountInfoActivity) follow(basic);
        assertEquals("修改手机号", title(screen));

        LoginSteps.type(screen, R.id.et_phone, NEW_PHONE);
        fill(screen, NEW_PHONE, "");
        screen.findViewById(R.id.bt).performClick();
        // Opened from basic info, the screen finishes with a result instead of moving on to login.
        waitFor("the change", screen::isFinishing);
        assertEquals("修改成功", LoginSteps.latestToast());

        // Hands the finished screen's result code back to the basic-info screen, matched by the
        // intent that started it, with no data intent; the form refreshes from this.
        shadowOf(basic).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
        waitFor("the new phone on the form", () -> NEW_PHONE.contentEquals(shown.getText()));
        State.Account account = state.accountByPhone(PHONE);
        // The resume's phone has changed while the login phone has not.
        assertEquals(NEW_PHONE, State.stringOf(state.resumeOf(account), "phone"));
        assertEquals(PHONE, account.phone);
    }

    @Test
    public void changedPasswordIsTheOneTheLoginScreenThenAccepts() {
        AppDriver.loginAs(PHONE);
        ChangeAccountInfoActivity screen = open(ChangeAccountInfoActivity.TYPE_CHANGE_PSW);
        TextView current = screen.findViewById(R.id.tv_sub_content);
        waitFor("the account's phone", () -> "138****0001".equals(current.getText().toString()));
        // In password mode the SMS goes to the logged-in account's own phone.
        fill(screen, PHONE, "newpass88");
        screen.findViewById(R.id.bt).performClick();

        LoginActivity login = (LoginActivity) follow(screen);
        assertEquals("修改成功", LoginSteps.latestToast());
        // tv_change switches login to the password form, where the phone and the new password are
        // expected to be prefilled.
        login.findViewById(R.id.tv_change).performClick();
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        assertEquals("newpass88", ((EditText) login.findViewById(R.id.psw).findViewById(R.id.et_psw)).getText().toString());
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // Logs in with the new password while the agreement box is ticked.
        login.findViewById(R.id.bt_psw_login).performClick();

        waitFor("the login", login::isFinishing);
        State.Account account = state.accountByPhone(PHONE);
        assertEquals("newpass88", account.password);
        // The stored token is the account's, so the new password logged in to that same account.
        assertEquals(account.token, SystemConst.getToken());
    }

    @Test
    public void forgottenPasswordIsResetWithoutLoginButNotWithAWrongCodeOrAShortPassword() {
        // No loginAs here: reset works without a session.
        ChangeAccountInfoActivity screen = open(ChangeAccountInfoActivity.TYPE_RESET_PSW);
        assertEquals("找回密码", ((TextView) screen.findViewById(R.id.title_account).findViewById(R.id.tv_title)).getText().toString());
        LoginSteps.type(screen, R.id.et_phone, PHONE);
        // Five characters is below the 6-20 range the refusal toast states, so the first submit is
        // refused.
        fill(screen, PHONE, "12345");
        screen.findViewById(R.id.bt).performClick();
        waitFor("the refusal", () -> "密码长度为6-20位".equals(LoginSteps.latestToast()));

        String code = state.lastSmsCode(PHONE);
        // Same wrong-code choice as in the bind test, with a valid password this time so only the
        // code can fail.
        LoginSteps.type(screen.findViewById(R.id.et_sms), R.id.et_code, code.equals("9999") ? "8888" : "9999");
        LoginSteps.type(screen, R.id.et_new_psw, "reset666");
        LoginSteps.type(screen, R.id.et_psw_again, "reset666");
        screen.findViewById(R.id.bt).performClick();
        waitFor("the refusal", () -> "验证码错误或已失效".equals(LoginSteps.latestToast()));
        // After both refusals the stored password is still the seeded one.
        assertEquals("123456", state.accountByPhone(PHONE).password);

        LoginSteps.type(screen.findViewById(R.id.et_sms), R.id.et_code, code);
        screen.findViewById(R.id.bt).performClick();
        // A successful reset starts another activity, which follow takes before the toast and
        // password are checked.
        follow(screen);
        assertEquals("密码修改成功", LoginSteps.latestToast());
        assertEquals("reset666", state.accountByPhone(PHONE).password);
    }

    @Test
    public void userNameChangesOnlyToANameTheCheckFindsFree() {
        AppDriver.loginAs(PHONE);
        ChangeAccountInfoActivity screen = open(ChangeAccountInfoActivity.TYPE_CHANGE_NAME);
        View name = screen.findViewById(R.id.et_name);
        // Types the name of the account on 13800000002, which the name check reports as taken.
        LoginSteps.type(name, R.id.et_code, state.accountByPhone("13800000002").name);
        name.findViewById(R.id.tv_send).performClick();
        waitFor("the name check", () -> "该用户名已存在，请更换".equals(LoginSteps.latestToast()));
        // Submitting without a successful name check is refused by the screen itself.
        screen.findViewById(R.id.bt).performClick();
        assertEquals("请检查新的用户名是否可用", LoginSteps.latestToast());

        LoginSteps.type(name, R.id.et_code, "张三丰");
        name.findViewById(R.id.tv_send).performClick();
        waitFor("the name check", () -> "新的用户名可用".equals(LoginSteps.latestToast()));
        // The masked phone marks the account as loaded, which fill needs before requesting the
        // SMS.
        waitFor("the account's phone", () -> "138****0001".equals(((TextView) screen.findViewById(R.id.tv_sub_content)).getText().toString()));
        fill(screen, PHONE, "");
        screen.findViewById(R.id.bt).performClick();

        waitFor("the change", screen::isFinishing);
        assertEquals("修改成功", LoginSteps.latestToast());
        // The name passed the check, so it is stored on the account.
        assertEquals("张三丰", state.accountByPhone(PHONE).name);
    }
}
