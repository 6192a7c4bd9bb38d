package com.zendetor.job.my;

import static com.zendetor.job.AppDriver.find;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.AppDriver;
import com.zendetor.job.server.State;


import org.robolectric.shadows.ShadowActivity;

/** What the My tab's tests do the same way: the start's config, a login, texts on screen, popups. */
final class MySteps {
    /** The seeded person (张三) with a resume, and the seeded company account's phone. */
    static final String PERSON = "13800000001";

    /**
     * Holds only static steps and is never instantiated.
     */
    private MySteps() {
    }

    /** Resets the stand-in, loads its config as the start does and logs the person in. */
    static State startAsPerson() {
        State state = AppDriver.server().state();
        loadConfig();
        AppDriver.loginAs(PERSON);
        return state;
    }

    /** The config, loaded from the stand-in and kept as the start does. */
    static void loadConfig() {
        // Every config load in these tests goes through here with the same flag.
        AppDriver.loadConfig(false);
    }

    /** The shown view (of the type) whose text is this one. */
    static <V extends TextView> V viewWithText(Activity activity, String text) {
        // Only views that are shown are searched.
        V view = withText(activity.getWindow().getDecorView(), text);
        // A miss fails with every shown text listed, so the failure says what the screen held.
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppDriver.shownTexts(activity));
        }
        return view;
    }

    /** The confirm popup shown over the activity, once it has its message. */
    static ConfirmPopupView popup(Activity activity, String message) {
        // The popup can be found before its message is set, so wait for both.
        waitFor("the popup \"" + message + "\"", () -> {
            ConfirmPopupView popup = find(activity, ConfirmPopupView.class);
            return popup != null && message.contentEquals(popup.getContentTextView().getText());
        });
        // Looked up again after the wait; the lookup inside the wait is not kept.
        return find(activity, ConfirmPopupView.class);
    }

    /** The opened screen has closed with its answer; hands it to the opener, as Android does. */
    static void answer(Activity opener, Activity opened) {
        // The opened screen must have finished, or there is no result to hand back.
        assertTrue(opened.getClass().getSimpleName() + " has not closed", opened.isFinishing());
        ShadowActivity shadow = shadowOf(opened);
        // The result goes to the opener against the opened screen's own intent, with its result
        // code and data.
        shadowOf(opener).receiveResult(opened.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static <V extends TextView> V withText(View view, String text) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares any CharSequence, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first in child order, and the first match wins.
                V found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
