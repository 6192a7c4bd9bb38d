/*
 * Tests JobDetailActivity for the logged-in person against server state: the shown fields, the
 * favourite star, applying, reporting, the contact popup and the prompt for an unfinished resume.
 * Every test goes through open, which loads the config, logs in and launches the detail for JOB.
 * open then waits for both the detail bean with a filled job name and the job status LiveData, so
 * later taps act on a loaded page. Results are checked on screen and in the server tables the
 * actions write.
 */
package com.zendetor.job.jobdetail;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.BackendServer;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.ui.person.report.ReportActivity;
import com.zendetor.job.widget.popup.JobDetailCallPopup;
import com.zendetor.job.widget.popup.PicMessagePopup;
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The person's job detail: what it shows from the stand-in, favourites, applying and reports. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailActivityTest {
    /**
     * One job id serves both as the intent extra and as the key for finding the job's rows in the
     * server tables.
     */
    private static final int JOB = 1;

    /** The stand-in reset, the start's config loaded, the person logged in, the job opened as the lists open it. */
    private static JobDetailActivity open(BackendServer server) {
        return open(server, R.id.style1);
    }

    /** As open(server), for the page style whose layout has this id (the config's info_detail_style). */
    static JobDetailActivity open(BackendServer server, int style) {
        // The config is loaded and the person logged in before the launch, so the detail's first
        // requests already run as that person.
        AppDriver.loadConfig(false);
        AppDriver.loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class)
                .putExtra(JobDetailActivity.ID, JOB);
        JobDetailActivity detail = launch(JobDetailActivity.class, intent);
        // The name view is looked up inside the given style's layout, since the layouts for each
        // style carry their own tv_job_name.
        TextView name = detail.findViewById(style).findViewById(R.id.tv_job_name);
        waitFor("the job detail", () -> detail.getMJobDetailBean() != null && name.getText().length() > 0);
        // The status is awaited separately from the bean. The apply and favourite tests tap the
        // bottom button and the star right after open.
        waitFor("the job's status", () -> detail.mViewModel.getJobStatusLiveData().getValue() != null);
        return detail;
    }

    private static TextView text(JobDetailActivity detail, int id) {
        // Shown fields are read from the style1 layout, the one open(server) waits on.
        return detail.findViewById(R.id.style1).findViewById(id);
    }

    private static View star(JobDetailActivity detail) {
        return detail.findViewById(R.id.title_job_detail).findViewById(R.id.iv_right3);
    }

    @Test
    public void showsTheJobFromTheStandIn() {
        BackendServer server = AppDriver.server();
        JobDetailActivity detail = open(server);
        assertEquals("Java开发工程师", text(detail, R.id.tv_job_name).getText().toString());
        // The actual salary text is the failure message. contains is used because other text
        // surrounds the number.
        assertTrue(text(detail, R.id.tv_job_salary).getText().toString(),
                text(detail, R.id.tv_job_salary).getText().toString().contains("12000"));
        assertEquals("杭州示例科技有限公司", text(detail, R.id.tv_job_company_name).getText().toString());
    }

    @Test
    public void favouriteThenUnfavourite() {
        BackendServer server = AppDriver.server();
        JobDetailActivity detail = open(server);
        State state = server.state();
        State.Account me = state.accountByPhone("13800000001");
        
        // Each tap waits for the page's star flag and then checks the server's favourite record,
        // so both sides must agree after each toggle.
        star(detail).performClick();
        waitFor("the favourite", () -> detail.getHasStar());
        assertTrue(state.isJobStarred(me, JOB));

        star(detail).performClick();
        waitFor("the unfavourite", () -> !detail.getHasStar());
        assertFalse(state.isJobStarred(me, JOB));
    }

    @Test
    public void applyingStoresTheApplicationAndLocksTheButton() {
        BackendServer server = AppDriver.server();
        JobDetailActivity detail = open(server);
        State state = server.state();
        int me = state.accountByPhone("13800000001").id;
        TextView apply = detail.findViewById(R.id.bottom_job_detail).findViewById(R.id.bt_job_bottom);

        apply.performClick();
        // Success is read from the button's text turning to 已申请. Exactly one application row must
        // exist for this person and JOB.
        waitFor("the application", () -> "已申请".equals(apply.getText().toString()));
        assertFalse(apply.isEnabled());
        assertEquals(1, state.where("applications", row -> State.intOf(row, "user_id") == me
                && State.intOf(row, "info_id") == JOB).size());
    }

    @Test
    public void aSentReportIsStored() {
        BackendServer server = AppDriver.server();
        JobDetailActivity detail = open(server);
        // iv_right2 in the title bar opens the report screen, taken with follow.
        detail.findViewById(R.id.title_job_detail).findViewById(R.id.iv_right2).performClick();
        Activity report = AppDriver.follow(detail);
        assertEquals(ReportActivity.class, report.getClass());
        RecyclerView reasons = report.findViewById(R.id.rl);
        // Waits for more than two reason rows and taps the second one, index 1, whose text is
        // expected as the stored type.
        waitFor("the reasons", () -> reasons.getChildCount() > 2);
        reasons.getChildAt(1).performClick();
        // The description field sits in the list's last row. The list is scrolled there and the
        // wait lasts until that row is bound.
        reasons.scrollToPosition(reasons.getAdapter().getItemCount() - 1);
        waitFor("the report form", () -> report.findViewById(R.id.et_footer_report_desc) != null);
        ((EditText) report.findViewById(R.id.et_footer_report_desc)).setText("薪资与面试所说不符");
        report.findViewById(R.id.bt_footer_report).performClick();

        waitFor("the report", () -> !server.state().table("job_reports").isEmpty());
        JsonObject row = server.state().table("job_reports").get(0).getAsJsonObject();
        // info_id is compared as a string, whatever type the stored row uses.
        assertEquals(String.valueOf(JOB), State.stringOf(row, "info_id"));
        assertEquals("薪资福利虚假", State.stringOf(row, "type"));
        assertEquals("薪资与面试所说不符", State.stringOf(row, "content"));
    }

    @Test
    public void contactShowsEachOfTheRecruitersNumbersOnce() {
        BackendServer server = AppDriver.server();
        JobDetailActivity detail = open(server);
        detail.findViewById(R.id.bottom_job_detail).findViewById(R.id.csl_dial).performClick();

        waitFor("the call popup", () -> AppDriver.find(detail, JobDetailCallPopup.class) != null);
        JobDetailCallPopup popup = AppDriver.find(detail, JobDetailCallPopup.class);
        // In the seed the job has one contact number, the recruiter's, so the second row stays
        // hidden.
        assertEquals("13800000002", ((TextView) popup.findViewById(R.id.tv_phone_num)).getText().toString());
        assertFalse(popup.findViewById(R.id.csl_phone2).isShown()); // one number, shown once
        popup.findViewById(R.id.iv_dialog_close).performClick();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)); // past the double-tap guard

        // A position published with two numbers shows both.
        server.state().find("jobs", JOB).addProperty("contact_mobile", "13900000009");
        detail.findViewById(R.id.bottom_job_detail).findViewById(R.id.csl_dial).performClick();
        waitFor("the two numbers", () -> AppDriver.find(detail, JobDetailCallPopup.class) != null
                && AppDriver.find(detail, JobDetailCallPopup.class).findViewById(R.id.csl_phone2).isShown());
        popup = AppDriver.find(detail, JobDetailCallPopup.class);
        // The published contact_mobile is shown first and the recruiter's own number second.
        assertEquals("13900000009", ((TextView) popup.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals("13800000002", ((TextView) popup.findViewById(R.id.tv_phone2_num)).getText().toString());
    }

    @Test
    public void applyingWithAnUnfinishedResumeLeadsToTheResume() {
        BackendServer server = AppDriver.server();
        JobDetailActivity detail = open(server);
        State state = server.state();
        // Blanking the resume's name leaves it unfinished. The apply tap then shows
        // PicMessagePopup instead of applying.
        state.resumeOf(state.accountByPhone("13800000001")).addProperty("name", "");
        detail.findViewById(R.id.bottom_job_detail).findViewById(R.id.bt_job_bottom).performClick();

        waitFor("the resume prompt", () -> AppDriver.find(detail, PicMessagePopup.class) != null);
        // The popup's button leads to MyResumeActivity, and no application row is written.
        AppDriver.find(detail, PicMessagePopup.class).findViewById(R.id.bt_dialog).performClick();
        assertEquals(MyResumeActivity.class, AppDriver.follow(detail).getClass());
        assertTrue(state.where("applications", row -> State.intOf(row, "user_id") == 1).isEmpty());
    }
}
