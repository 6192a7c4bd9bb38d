/*
 * Walks registration from the account type screen to a signed-in new account and checks both the
 * app's stored session and the server records. A person registration finishes the form with
 * RESULT_OK once its dialog is confirmed. A company registration instead goes on to a contact
 * screen whose values are stored with the company. A third test checks the two refusals before any
 * SMS is sent: a wrong picture code, and a phone that already has an account.
 */
package com.zendetor.job.login;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.login.ChooseAccountTypeActivity;
import com.zendetor.job.ui.login.CompletionInformationActivity;
import com.zendetor.job.ui.login.RegisterActivity;
import com.zendetor.job.widget.CustomDialog;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Registering from the login screen: the account type, the form, the new account signed in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * A phone no seeded account uses, so registering with it succeeds.
     */
    private static final String NEW_PHONE = "13712345678";

    private State state;

    @Before
    public void setUp() {
        state = AppDriver.server().state();
        // Loads config and resets the launch guard before the screen opens.
        LoginSteps.loadConfig();
    }

    /** The account type screen as the login screen's "注册" opens it; the row clicked opens the form. */
    private static RegisterActivity openRegister(int typeRow) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAccountTypeActivity.class)
                .putExtra(ChooseAccountTypeActivity.PHONE, "");
        ChooseAccountTypeActivity choose = launch(ChooseAccountTypeActivity.class, intent);
        // typeRow is ll_person or ll_company; the click starts the registration form that follow
        // returns.
        choose.findViewById(typeRow).performClick();
        return (RegisterActivity) follow(choose);
    }

    @Test
    public void personRegistersAndIsSignedInAsTheNewAccount() {
        RegisterActivity register = openRegister(R.id.ll_person);
        assertEquals("注册个人帐号", ((TextView) register.findViewById(R.id.tv_title)).getText().toString());
        AppDriver.register(register, state, "王小明", NEW_PHONE);

        // The new user is stored asynchronously after the submit, so the test waits before reading
        // the account.
        waitFor("the new user stored", () -> SystemConst.getUserInfoBean() != null);
        State.Account account = state.accountByPhone(NEW_PHONE);
        assertEquals(State.TYPE_PERSON, account.type);
        assertEquals("王小明", SystemConst.getUserInfoBean().getUsername());
        assertSame(account, state.accountByToken(SystemConst.getToken()));
        // Registering a person also creates a resume that carries the phone.
        assertEquals(NEW_PHONE, State.stringOf(state.resumeOf(account), "phone"));

        ((CustomDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        // Confirming the dialog closes the form with RESULT_OK for the screen that opened it.
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
    }

    @Test
    public void companyRegistersThenCompletesTheContactInformation() {
        RegisterActivity register = openRegister(R.id.ll_company);
        // The company name field is visible in company mode.
        assertEquals(View.VISIBLE, register.findViewById(R.id.et_company).getVisibility());
        LoginSteps.type(register, R.id.et_company, "杭州新公司有限公司");
        AppDriver.register(register, state, "赵经理", NEW_PHONE);

        // A company registration goes on to the contact screen instead of finishing.
        CompletionInformationActivity info = (CompletionInformationActivity) follow(register);
        LoginSteps.type(info, R.id.et_name, "赵一");
        LoginSteps.type(info, R.id.et_position, "人事经理");
        info.findViewById(R.id.bt_submit).performClick();
        waitFor("the information saved", info::isFinishing);

        State.Account account = state.accountByPhone(NEW_PHONE);
        assertEquals(State.TYPE_COMPANY, account.type);
        assertSame(account, state.accountByToken(SystemConst.getToken()));
        assertTrue(SystemConst.getUserInfoBean().isCompanyAccount());
        // The company record holds the name typed at registration plus the contact details from
        // the contact screen.
        JsonObject company = state.companyOf(account);
        assertEquals("杭州新公司有限公司", State.stringOf(company, "name"));
        assertEquals("赵一", State.stringOf(company, "contact_name"));
        assertEquals("人事经理", State.stringOf(company, "contact_position"));
    }

    @Test
    public void wrongPictureCodeAndRegisteredPhoneAreRefused() {
        RegisterActivity register = openRegister(R.id.ll_person);
        LoginSteps.type(register, R.id.et_name, "王小明");
        LoginSteps.type(register, R.id.et_phone, NEW_PHONE);
        // The picture code is issued asynchronously once the form is up.
        waitFor("the picture code", () -> state.lastPicCode() != null);
        String first = state.lastPicCode();
        // A code certain to differ from the issued one: 1111 if it is 0000, otherwise 0000.
        LoginSteps.type(register, R.id.et_pic_verify, first.equals("0000") ? "1111" : "0000");
        register.findViewById(R.id.msg_verify).findViewById(R.id.tv_send).performClick();
        waitFor("the refusal", () -> "图形验证码错误".equals(LoginSteps.latestToast()));
        // The refusal clears the field, and no SMS was issued for the phone.
        assertEquals("", ((EditText) register.findViewById(R.id.et_pic_verify)).getText().toString());
        assertNull(state.lastSmsCode(NEW_PHONE));

        // Switches to the seeded person's phone, which already has an account.
        LoginSteps.type(register, R.id.et_phone, LoginActivityTest.PERSON_PHONE);
        waitFor("a new picture code", () -> state.lastPicCode() != null);
        LoginSteps.type(register, R.id.et_pic_verify, state.lastPicCode());
        // Moves the main looper's clock one second on, so the second send click comes a second
        // after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        register.findViewById(R.id.msg_verify).findViewById(R.id.tv_send).performClick();
        // A registered phone is answered with a dialog, not an SMS.
        waitFor("the taken-phone dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("手机号已注册", dialog.getTitleView().getText().toString());
        assertNull(state.lastSmsCode(LoginActivityTest.PERSON_PHONE));
        // The dialog's left button closes the registration form.
        dialog.getLeftButton().performClick();
        assertTrue(register.isFinishing());
    }
}
