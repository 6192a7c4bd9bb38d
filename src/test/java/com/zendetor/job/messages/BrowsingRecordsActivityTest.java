/*
 * Checks the job seeker's browsing records screen against view rows in the server state. Its first
 * tab lists the companies that viewed the resume and its second the jobs the person opened. Rows
 * are either inserted directly into the resume_views and job_views tables or produced by opening a
 * resume or job detail as the other side. Both tabs share one RecyclerView, so each check waits
 * for that list's contents.
 */
package com.zendetor.job.messages;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.loginAs;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.messages.MessageSteps.COMPANY_PHONE;
import static com.zendetor.job.messages.MessageSteps.PERSON_PHONE;
import static com.zendetor.job.messages.MessageSteps.rows;
import static com.zendetor.job.messages.MessageSteps.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.chat.browsingrecords.BrowsingRecordsActivity;
import com.zendetor.job.ui.company.resumes.details.CompanyResumeDetailActivity;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job seeker's browsing records: the companies that viewed the resume, the jobs followed. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingRecordsActivityTest {
    /**
     * In-memory server state that the tests write view rows into before the screen reads them.
     */
    private State state;

    @Before
    public void setUp() {
        state = AppDriver.server().state();
        MessageSteps.loadConfig();
    }

    /**
     * Inserts one row with two integer columns and a creation time; rows within a table differ
     * only in these values.
     */
    private void record(String table, String key, int value, String key2, int value2, String at) {
        JsonObject row = new JsonObject();
        row.addProperty(key, value);
        row.addProperty(key2, value2);
        row.addProperty("created_at", at);
        state.insert(table, row);
    }

    @Test
    public void listsWhoViewedMyResumeAndTheJobsIFollow() {
        // 张三's resume (1) was viewed by two companies, one of them twice; another resume's view is not his.
        record("resume_views", "company_id", 2, "resume_id", 1, "2025-06-01 10:00:00");
        record("resume_views", "company_id", 1, "resume_id", 1, "2025-06-02 10:00:00");
        record("resume_views", "company_id", 2, "resume_id", 1, "2025-06-03 10:00:00");
        // Resume 2's view belongs to another person and must not be listed.
        record("resume_views", "company_id", 3, "resume_id", 2, "2025-06-04 10:00:00");
        // User 1 opened job 5 first and job 2 later; the followed tab is expected to list job 2,
        // the later one, first.
        record("job_views", "user_id", 1, "info_id", 5, "2025-06-01 09:00:00");
        record("job_views", "user_id", 1, "info_id", 2, "2025-06-05 09:00:00");
        // Logs in only after seeding, so the screen's first load already sees these rows.
        loginAs(PERSON_PHONE);

        BrowsingRecordsActivity records = launch(BrowsingRecordsActivity.class, new Intent());
        // The one list both tabs fill.
        RecyclerView list = records.getBinding().rl;
        // Company 2's two views collapse into one row, so three matching views give two rows.
        waitFor("the companies that viewed the resume", () -> rows(list).size() == 2);
        assertEquals(List.of("杭州味道餐饮管理有限公司", "杭州示例科技有限公司"), texts(list, R.id.tv_company_name));
        assertEquals("等3个职位", texts(list, R.id.tv_job_count).get(1));

        // Selecting tab 1 reloads the same list with the followed jobs.
        records.getBinding().tab.getTabAt(1).select();
        // Waits for the exact titles, because rows from the first tab may still be showing right
        // after the switch.
        waitFor("the jobs followed", () -> texts(list, R.id.tv_title).equals(List.of("Android开发工程师", "餐厅服务员")));
        assertEquals(List.of("杭州示例科技有限公司", "杭州味道餐饮管理有限公司"), texts(list, R.id.tv_company));
    }

    @Test
    public void aCompanyThatOpensTheResumeShowsInWhoViewedMe() {
        loginAs(COMPANY_PHONE);
        // The resume id goes in as the string "1", the person's resume.
        CompanyResumeDetailActivity resume = launch(CompanyResumeDetailActivity.class, new Intent()
                .putExtra("type", CompanyResumeDetailActivity.TYPE_RESUME_CENTER).putExtra("id", "1"));
        // The resume is looked up inside the wait because the view may not exist until the detail
        // has loaded.
        waitFor("张三's resume", () -> {
            TextView name = resume.findViewById(R.id.tv_resume_name);
            return name != null && "张三".equals(name.getText().toString());
        });

        // Switches to the person to see the view the company's visit recorded.
        loginAs(PERSON_PHONE);
        BrowsingRecordsActivity records = launch(BrowsingRecordsActivity.class, new Intent());
        RecyclerView list = records.getBinding().rl;
        waitFor("the company that viewed the resume", () -> rows(list).size() == 1);
        assertEquals(List.of("杭州示例科技有限公司"), texts(list, R.id.tv_company_name));
    }

    @Test
    public void aJobOpenedShowsInMyFollowing() {
        loginAs(PERSON_PHONE);
        // Job 5 goes in as an int extra; once the detail loads, the opening is recorded.
        JobDetailActivity job = launch(JobDetailActivity.class, new Intent().putExtra(JobDetailActivity.ID, 5));
        waitFor("the job detail", () -> job.getMJobDetailBean() != null);

        BrowsingRecordsActivity records = launch(BrowsingRecordsActivity.class, new Intent());
        RecyclerView list = records.getBinding().rl;
        // The first tab's data must be in before switching, so the list checked afterwards holds
        // the second tab's rows.
        waitFor("the first tab's list", () -> records.mViewModel.getViewedMeListLiveData().getValue() != null);
        records.getBinding().tab.getTabAt(1).select();
        waitFor("the job opened", () -> texts(list, R.id.tv_title).equals(List.of("餐厅服务员")));
        assertEquals(List.of("杭州味道餐饮管理有限公司"), texts(list, R.id.tv_company));
    }
}
