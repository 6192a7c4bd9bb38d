/*
 * Robolectric test of RealNameAuthActivity. It reads the picture code's answer from State, fills
 * in the name, ID number and that answer, and asks for the SMS code. It then verifies twice: first
 * with a wrong code, then with the sent one. The wrong code must bring up the error popup and
 * leave the account's realName null. The right one must close the screen with RESULT_OK and store
 * both the name and the ID number on the account.
 */
package com.zendetor.job.my;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.my.settings.realname.RealNameAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Real-name verification with the SMS code sent to the account's phone. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthActivityTest {

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneIsStored() {
        State state = MySteps.startAsPerson();
        RealNameAuthActivity screen = launch(RealNameAuthActivity.class, new Intent());
        // The answer typed is the one of the picture shown, once the account's phone has come.
        waitFor("the picture code", () -> screen.mViewModel.getPicVerifyLiveData().getValue() != null
                && ((TextView) screen.findViewById(R.id.tv_current_phone)).length() > 0);
        // picCodeText turns the code the view model received into the text its picture shows, so
        // the typed answer matches.
        String picture = state.picCodeText(screen.mViewModel.getPicVerifyLiveData().getValue().data.getCode());

        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_card_no, "33010619970501123X");
        type(screen, R.id.et_pic_code, picture);
        screen.findViewById(R.id.tv_sms_code_send).performClick();
        waitFor("the SMS code sent", () -> "发送成功".equals(AppDriver.lastToast()));
        // The code is read from what the backend recorded as sent to this phone.
        String code = state.lastSmsCode(MySteps.PERSON);

        // The wrong code is whichever of 0000 and 1111 differs from the sent one, so it is wrong
        // whatever was sent.
        type(screen, R.id.et_sms_code, code.equals("0000") ? "1111" : "0000");
        screen.findViewById(R.id.bt_verify).performClick();
        MySteps.popup(screen, "短信验证码错误或已失效").getConfirmTextView().performClick();
        // The refusal must leave the account unverified.
        assertNull(state.accountByPhone(MySteps.PERSON).realName);

        type(screen, R.id.et_sms_code, code);
        screen.findViewById(R.id.bt_verify).performClick();
        waitFor("the screen closing", screen::isFinishing);
        waitFor("the toast", () -> "认证成功".equals(AppDriver.lastToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("张三", state.accountByPhone(MySteps.PERSON).realName);
        assertEquals("33010619970501123X", state.accountByPhone(MySteps.PERSON).idCard);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
