package com.zendetor.job.resumes;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.loginAs;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonObject;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.resumes.details.CompanyResumeDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the resume tests do the same way: the start, a job seeker's application, the screens, rows, messages. */
final class ResumeSteps {
    /** The company account of the seed: company 1 (杭州示例科技有限公司), jobs 1 to 4. */
    static final String COMPANY_PHONE = "13800000002";
    /** 王芳, the job seeker with resume 2. */
    static final String PERSON_PHONE = "13900000003";
    /**
     * Resume id of PERSON_PHONE's job seeker; openRemark passes it as "id".
     */
    static final int PERSON_RESUME = 2;

    private ResumeSteps() {
    }

    /** A fresh stand-in with the config and the dictionary loaded and kept as the start does. */
    static State start() {
        State state = AppDriver.server().state();
        AppDriver.loadConfig(true);
        return state;
    }

    /** 王芳 applies for the job through the app (then nobody is logged in); answers the application. */
    static JsonObject apply(State state, int jobId) {
        // The application goes through the app's own view model, so the server stores it as a real
        // apply.
        loginAs(PERSON_PHONE);
        MainViewModel model = new MainViewModel();
        model.applyJob(jobId, false);
        // Any answer ends the wait; the assert then turns a failed apply into an assertion error
        // instead of a timeout.
        waitFor("the application", () -> model.getApplyJobLiveData().getValue() != null);
        assertEquals(Resource.SUCCESS, model.getApplyJobLiveData().getValue().state);
        // The token is cleared, so callers must log the company in after this, never before.
        SystemConst.setToken("");
        // The row is looked up by the id the apply answer returned.
        return state.find("applications", model.getApplyJobLiveData().getValue().data.getId());
    }

    /** A resume opened from the search (the talent pool), once its name shows. */
    static CompanyResumeDetailActivity openResume(int resumeId) {
        Intent intent = new Intent().putExtra("type", CompanyResumeDetailActivity.TYPE_RESUME_CENTER)
                .putExtra("id", String.valueOf(resumeId));
        return shown(launch(CompanyResumeDetailActivity.class, intent));
    }

    /** A received application opened as the received list opens it, once the resume's name shows. */
    static CompanyResumeDetailActivity openApplication(JsonObject apply, String jobTitle) {
        // The extras the received list passes: ids as strings, positionId as an int, an empty
        // time.
        Intent intent = new Intent().putExtra("type", CompanyResumeDetailActivity.TYPE_RESUME_RECEIVE)
                .putExtra("id", String.valueOf(State.intOf(apply, "resume_id")))
                .putExtra("applyId", String.valueOf(State.intOf(apply, "id")))
                .putExtra("positionId", State.intOf(apply, "info_id"))
                .putExtra("positionName", jobTitle)
                .putExtra("time", "");
        return shown(launch(CompanyResumeDetailActivity.class, intent));
    }

    static CompanyResumeDetailActivity shown(CompanyResumeDetailActivity detail) {
        waitFor("the resume", () -> {
            TextView name = detail.findViewById(R.id.tv_resume_name);
            // A non-empty name marks the detail as loaded.
            return name != null && name.getText().length() > 0;
        });
        return detail;
    }

    /** Lets the list lay out its rows (all of them, on a tall page). */
    static void layOut(RecyclerView list) {
        // Runs posted main-thread work, such as adapter updates, before the list is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A fixed 540 by 4000 pixel page, so every row fits and is laid out. A row below 4000
        // pixels would not be a child, and its name would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 540, 4000);
    }

    /** The names on the resume rows the list shows now, top to bottom. */
    static List<String> names(RecyclerView list) {
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_resume_name);
            // Rows that are not visible are left out of the names.
            if (name != null && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Waits until the list shows exactly these names, in this order. */
    static void waitForNames(RecyclerView list, String... expected) {
        List<String> want = List.of(expected);
        // The names in the message are read once, before the wait, so a failure shows the list as
        // it was when waiting began.
        waitFor("the resumes " + want + " (shown: " + names(list) + ")", () -> names(list).equals(want));
    }

    /** The text of the message the screen shows (a confirm popup), once it shows. */
    static String message(Activity activity) {
        waitFor("a message", () -> AppDriver.find(activity, ConfirmPopupView.class) != null);
        return AppDriver.find(activity, ConfirmPopupView.class).getContentTextView().getText().toString();
    }

    /** Confirms the message the screen shows. */
    static void confirm(Activity activity) {
        waitFor("a message", () -> AppDriver.find(activity, ConfirmPopupView.class) != null);
        AppDriver.find(activity, ConfirmPopupView.class).getConfirmTextView().performClick();
    }

    /** Taps the label with this text in the first shown labels view under root that has it. */
    static void tapLabel(View root, String text) {
        TextView label = findLabel(root, text);
        if (label == null) {
            throw new AssertionError("no label " + text);
        }
        label.performClick();
    }

    /** The label with this text in a labels view under root, or null. */
    static TextView findLabel(View view, String text) {
        // The children of a labels view are the labels themselves. A miss here returns null, and
        // the caller's loop goes on to the next sibling.
        if (view instanceof LabelsView) {
            LabelsView labels = (LabelsView) view;
            for (int i = 0; i < labels.getChildCount(); i++) {
                View child = labels.getChildAt(i);
                if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                    return (TextView) child;
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findLabel(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the toast with this text. */
    static void waitForToast(String text) {
        // Only the latest toast is compared, so a matching toast followed by another one is
        // missed.
        waitFor("the toast " + text + " (last: " + AppDriver.lastToast() + ")", () -> text.equals(AppDriver.lastToast()));
    }
}
