/*
 * Robolectric tests that launch WelcomeActivity the way the home screen does and check the first
 * run: the privacy dialog, loading the config and its theme colour, the guide, and which main
 * layout opens. Each test drives the screens by clicking their views and moves to the next screen
 * with follow. After each tap it checks the flags stored in SystemConst, so the order of taps and
 * checks matters.
 */
package com.zendetor.job.ui;

import static com.zendetor.job.AppDriver.find;
import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.widget.popup.PrivacyPolicyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the agreement, the config, the guide and the layout of the account's side. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * A MAIN/LAUNCHER intent, so WelcomeActivity starts as it does on a normal app start.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Before
    public void setUp() {
        // Called only for its setup effect before each test; the returned server is not kept.
        AppDriver.server();
    }

    @Test
    public void newUserAgreesAndReachesThePersonLayoutThroughTheGuide() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, launcher());
        PrivacyPolicyDialog dialog = find(welcome, PrivacyPolicyDialog.class);
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_confirm).performClick();

        // The config arrives only after the user agrees, so the test waits for it before comparing
        // the theme colour with the config's main_color.
        waitFor("the config", () -> SystemConst.getConfig() != null);
        assertTrue(SystemConst.hasAgreePrivacyAgreement());
        assertEquals(Color.parseColor(SystemConst.getConfig().getSystem_app_layout().getMain_color()), MyThemeUtils.mMainColorRes);

        Activity guide = follow(welcome);
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.tv_skip).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(SystemConst.showGuide());
        // The welcome screen opened the guide for a result, and Robolectric does not deliver that
        // result when the guide finishes. The test hands RESULT_OK back by hand before it expects
        // MainActivity.
        shadowOf(welcome).receiveResult(shadowOf(welcome).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        MainActivity main = (MainActivity) follow(welcome);
        assertFalse(main.isCompanyMainLayout());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void companyAccountStartsInTheCompanyLayout() {
        SystemConst.setAgreePrivacyAgreement(true);
        SystemConst.setShowGuide(false);
        UserInfoBean company = new UserInfoBean();
        // With the agreement and the guide already settled and a type-2 user stored, the launch
        // must skip the dialog and open the company layout.
        company.setType(2);
        SystemConst.setUserInfoBean(company);

        WelcomeActivity welcome = launch(WelcomeActivity.class, launcher());
        assertEquals(null, find(welcome, PrivacyPolicyDialog.class));
        MainActivity main = (MainActivity) follow(welcome);
        assertTrue(main.isCompanyMainLayout());
    }

    @Test
    public void cancellingTheAgreementShowsTheRejectDialogWhoseExitFinishes() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, launcher());
        find(welcome, PrivacyPolicyDialog.class).findViewById(R.id.btn_cancel).performClick();
        assertFalse(SystemConst.hasAgreePrivacyAgreement());

        ConfirmPopupView reject = find(welcome, ConfirmPopupView.class);
        assertEquals("温馨提示", reject.getTitleTextView().getText().toString());
        // Confirm on the reject dialog reopens the agreement. The second cancel then uses the
        // reject dialog's cancel button, which finishes the screen.
        reject.getConfirmTextView().performClick();
        assertNotNull("我再看看 shows the agreement again", find(welcome, PrivacyPolicyDialog.class));

        find(welcome, PrivacyPolicyDialog.class).findViewById(R.id.btn_cancel).performClick();
        find(welcome, ConfirmPopupView.class).getCancelTextView().performClick();
        assertTrue(welcome.isFinishing());
    }
}
