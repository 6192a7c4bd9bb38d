/*
 * Checks the company's three resume lists against the in-memory State: received applications,
 * viewed resumes and starred resumes. Tests create data through ResumeSteps or by inserting rows,
 * sign in as the company, launch the list screen and wait for the applicant names in order.
 * Robolectric does not pass activity results between screens by itself, so when a detail or filter
 * screen closes, the test reads its result code and intent and hands them to the list with
 * receiveResult. That is how the list's reload or filter branch runs.
 */
package com.zendetor.job.resumes;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.loginAs;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.resumes.ResumeSteps.COMPANY_PHONE;
import static com.zendetor.job.resumes.ResumeSteps.openResume;
import static com.zendetor.job.resumes.ResumeSteps.waitForNames;
import static com.zendetor.job.resumes.ResumeSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.company.resumes.details.CompanyResumeDetailActivity;
import com.zendetor.job.ui.company.select.CompanyLabelFilterActivity;
import com.zendetor.job.ui.my.company.resume.CompanyReceiveResumeActivity;
import com.zendetor.job.ui.my.company.viewstar.CompanyViewStarResumeActivity;
import com.zendetor.job.widget.popup.ResumeLabelsPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The company's lists of resumes: the applications it received, the resumes it viewed or starred. */
@RunWith(RobolectricTestRunner.class)
public class CompanyResumeListsTest {
    private State state;

    @Before
    public void setUp() {
        // Fresh seeded server state for each test.
        state = ResumeSteps.start();
    }

    @Test
    public void anApplicationShowsUnreadInTheReceivedResumesUntilItIsOpened() {
        JsonObject apply = ResumeSteps.apply(state, 1);
        loginAs(COMPANY_PHONE);

        CompanyReceiveResumeActivity received = launch(CompanyReceiveResumeActivity.class, new Intent());
        RecyclerView list = received.findViewById(R.id.rl);
        waitForNames(list, "王芳");
        TextView unread = list.getChildAt(0).findViewById(R.id.tv_resume_state);
        // A new application shows the unread label, visible, in its row.
        assertEquals("未读", unread.getText().toString());
        assertEquals(View.VISIBLE, unread.getVisibility());

        list.getChildAt(0).performClick();
        Activity detail = follow(received);
        assertTrue(detail instanceof CompanyResumeDetailActivity);
        // apply is the application row itself, so opening the detail must set its viewed field to
        // 1 on the server.
        waitFor("the application opened", () -> State.intOf(apply, "viewed") == 1);

        // Labels saved on the detail answer RESULT_OK to the list, which reloads (not the label filter's branch).
        ResumeSteps.shown((CompanyResumeDetailActivity) detail);
        detail.findViewById(R.id.tv_menu_label).performClick();
        waitFor("the label popup", () -> AppDriver.find(detail, ResumeLabelsPopup.class) != null);
        AppDriver.find(detail, ResumeLabelsPopup.class).findViewById(R.id.tv_resume_labels_save).performClick();
        waitForToast("保存成功");
        // The detail is finished before its result code and intent are read and handed back to the
        // list.
        detail.finish();
        shadowOf(received).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // After the reload the list still holds just the one applicant.
        waitForNames(list, "王芳");
    }

    @Test
    public void theResumesViewedAndStarredAreListedLatestFirst() {
        loginAs(COMPANY_PHONE);
        // Resume 2 is opened before resume 3, so resume 3 must come first in the viewed list.
        openResume(2);
        CompanyResumeDetailActivity detail = openResume(3);
        waitFor("the star button", () -> detail.findViewById(R.id.iv_right2).isShown());
        detail.findViewById(R.id.iv_right2).performClick();
        waitForToast("已收藏");

        CompanyViewStarResumeActivity viewed = launch(CompanyViewStarResumeActivity.class,
                new Intent().putExtra(CompanyViewStarResumeActivity.TYPE, CompanyViewStarResumeActivity.TYPE_VIEW));
        assertEquals("查看的简历", ((TextView) viewed.findViewById(R.id.tv_title)).getText().toString());
        // Both opened resumes are listed, the last one opened first.
        waitForNames(viewed.findViewById(R.id.rl), "赵强", "王芳");

        CompanyViewStarResumeActivity starred = launch(CompanyViewStarResumeActivity.class,
                new Intent().putExtra(CompanyViewStarResumeActivity.TYPE, CompanyViewStarResumeActivity.TYPE_STAR));
        assertEquals("收藏的简历", ((TextView) starred.findViewById(R.id.tv_title)).getText().toString());
        // Only the starred resume appears in the starred list.
        waitForNames(starred.findViewById(R.id.rl), "赵强");
    }

    @Test
    public void theLabelFilterListsOnlyTheApplicationsWithTheLabel() {
        ResumeSteps.apply(state, 1);
        // The label belongs to company 1, but no application carries it.
        JsonObject label = new JsonObject();
        label.addProperty("company_id", 1);
        label.addProperty("name", "待定");
        state.insert("resume_labels", label);
        loginAs(COMPANY_PHONE);

        CompanyReceiveResumeActivity received = launch(CompanyReceiveResumeActivity.class, new Intent());
        RecyclerView list = received.findViewById(R.id.rl);
        waitForNames(list, "王芳");
        received.findViewById(R.id.filter_label).performClick();
        Activity filter = follow(received);
        assertTrue(filter instanceof CompanyLabelFilterActivity);
        // The label is tapped only once the filter screen has loaded it.
        waitFor("the labels", () -> ResumeSteps.findLabel(filter.findViewById(R.id.lv), "待定") != null);
        ResumeSteps.tapLabel(filter.findViewById(R.id.lv), "待定");
        filter.findViewById(R.id.bottom_bt).findViewById(R.id.bt_confirm).performClick();
        // The filter's result is handed back by hand so the list runs its label filter branch.
        shadowOf(received).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // No names are given, so the list must end up empty, because no application has the label.
        waitForNames(list);
    }
}
