/*
 * Walks the app's launch path under Robolectric with native graphics, so that each screen can be
 * drawn to a picture. It prints the backend's base URL and launches WelcomeActivity with a
 * MAIN/LAUNCHER intent. If a privacy dialog is present, the test confirms it. It then waits for
 * SystemConst's config and follows whatever activity the welcome screen started. When that is
 * GuideActivity, the test taps skip, hands RESULT_OK back to the welcome screen and follows again.
 * Every stop goes through show, which settles the UI and names each picture by its place in the
 * run.
 */
package com.zendetor.job;

import static com.zendetor.job.AppDriver.find;
import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.screenshot;
import static com.zendetor.job.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zendetor.job.base.SystemConst;
import com.zendetor.job.ui.GuideActivity;
import com.zendetor.job.ui.WelcomeActivity;
import com.zendetor.job.widget.popup.PrivacyPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the backend stand-in, then WelcomeActivity as the launcher
 * opens it, with a new user agreeing to the privacy dialog and skipping the guide. Each screen
 * reached is printed and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Step counter behind the picture names; show increments it before use, so the first picture
     * is numbered 01.
     */
    private int mStep;

    private void show(Activity activity, String what) throws Exception {
        AppDriver.settle(1500);
        // The step is zero-padded to two digits: the third screen reached on GuideActivity gets
        // the name 03-GuideActivity.
        String name = String.format("%02d-%s", ++mStep, activity.getClass().getSimpleName());
        // An empty label leaves out the parenthesised part of the printed line.
        System.out.println("screen: " + activity.getClass().getName() + (what.isEmpty() ? "" : " (" + what + ")")
                + " -> " + screenshot(activity, name));
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + AppDriver.server().baseUrl());
        WelcomeActivity welcome = launch(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // find can return null here, and the flow handles both cases: with no dialog the screen is
        // drawn unlabelled and nothing is clicked.
        PrivacyPolicyDialog dialog = find(welcome, PrivacyPolicyDialog.class);
        show(welcome, dialog != null ? "privacy dialog" : "");
        if (dialog != null) {
            dialog.findViewById(R.id.btn_confirm).performClick();
        }
        // The next started activity is looked at only once the config is there, so follow sees
        // what the welcome screen started after loading it.
        waitFor("the config", () -> SystemConst.getConfig() != null);
        show(welcome, "config loaded");

        Activity next = follow(welcome);
        if (next instanceof GuideActivity) {
            show(next, "guide");
            next.findViewById(R.id.tv_skip).performClick();
            // The guide was started for a result, and the welcome screen moves on only when that
            // result arrives. The test delivers RESULT_OK itself, using the intent of the pending
            // request.
            shadowOf(welcome).receiveResult(shadowOf(welcome).peekNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, null);
            next = follow(welcome);
        }
        show(next, "");
    }
}
