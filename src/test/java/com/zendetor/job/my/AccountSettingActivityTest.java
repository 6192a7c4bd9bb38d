/*
 * Drives the account settings screen under Robolectric for the two ways a person session ends.
 * Logging out is confirmed in a popup, which clears the token and user info and returns to the
 * person MainActivity. Logging off goes through LogOffActivity: it needs a typed reason and a
 * confirm popup, and the test then checks that the server dropped the account and that a password
 * login with that phone fails.
 */
package com.zendetor.job.my;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.my.MySteps.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zendetor.job.R;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.settings.AccountSettingActivity;
import com.zendetor.job.ui.my.settings.logoff.LogOffActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account settings: logging out, and logging off for good. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    @Test
    public void loggingOutReturnsToThePersonLayoutLoggedOut() {
        MySteps.startAsPerson();
        AccountSettingActivity settings = launch(AccountSettingActivity.class, new Intent());
        settings.findViewById(R.id.bt_logout).performClick();
        // The popup is found by its message text and confirmed with its confirm button.
        popup(settings, "是否退出登录").getConfirmTextView().performClick();

        // After logout the token is an empty string and the user info is null.
        assertEquals("", SystemConst.getToken());
        assertNull(SystemConst.getUserInfoBean());
        MainActivity main = (MainActivity) follow(settings);
        // Ending up on the person layout, not the company one.
        assertFalse(main.isCompanyMainLayout());
    }

    @Test
    public void loggingOffRemovesTheAccountAndItCannotLogInAgain() {
        State state = MySteps.startAsPerson();
        AccountSettingActivity settings = launch(AccountSettingActivity.class, new Intent());
        settings.findViewById(R.id.user_delete).performClick();
        LogOffActivity logOff = (LogOffActivity) follow(settings);

        logOff.findViewById(R.id.bt_log_off).performClick();
        // Pressing with an empty reason must leave the account on the server.
        assertTrue("no reason, no request", state.accountByPhone(MySteps.PERSON) != null);
        ((EditText) logOff.findViewById(R.id.et_log_off)).setText("不再找工作了");
        logOff.findViewById(R.id.bt_log_off).performClick();
        // The popup's right-hand button ("确定") is the one that logs off.
        popup(logOff, "注销后，将彻底删除您的所有信息，并且您将无法登录！！！\n您确定要注销账户吗？").getCancelTextView().performClick();

        // Deleting the account is asynchronous, so the test polls the server's table.
        waitFor("the account gone from the stand-in", () -> state.accountByPhone(MySteps.PERSON) == null);
        MainActivity main = (MainActivity) follow(logOff);
        assertFalse(main.isCompanyMainLayout());
        assertEquals("", SystemConst.getToken());

        // A new view model tries a password login with the removed phone; the answer must come
        // back as FAIL.
        MainViewModel model = new MainViewModel();
        model.pswLogin(MySteps.PERSON, "123456");
        waitFor("the login answer", () -> model.getLoginLiveData().getValue() != null);
        Resource<UserInfoBean> answer = model.getLoginLiveData().getValue();
        assertEquals(Resource.FAIL, answer.state);
    }
}
