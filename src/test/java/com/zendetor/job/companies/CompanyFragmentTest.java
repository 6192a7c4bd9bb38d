/*
 * Tests the companies tab of MainActivity against the backend server. Rows are read by view id
 * through CompanySteps, and the server's State is edited directly to add companies before the tab
 * loads. The industry filter opens SingleLabelActivity for a result. Because Robolectric does not
 * start it, the test launches it from the requested intent and passes its answer back with
 * CompanySteps.answer. The paging tests use thirteen companies, and one of them makes the server
 * fail the first request for page 2.
 */
package com.zendetor.job.companies;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.companies.CompanySteps.answer;
import static com.zendetor.job.companies.CompanySteps.openCompanyTab;
import static com.zendetor.job.companies.CompanySteps.tapRow;
import static com.zendetor.job.companies.CompanySteps.texts;
import static com.zendetor.job.companies.CompanySteps.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.bean.CompanyListBean;
import com.zendetor.job.server.ApiError;
import com.zendetor.job.server.BackendServer;
import com.zendetor.job.server.Handler;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.person.company.list.CompanyListAdapter;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.person.select.SingleLabelActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The companies tab: the stand-in's companies, the industry filter, paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1800dp")
public class CompanyFragmentTest {
    /**
     * The server's live table store; rows inserted here are served to the app's later requests.
     */
    private State state;

    @Before
    public void setUp() {
        state = AppDriver.server().state();
        CompanySteps.loadStart();
    }

    @Test
    public void theTabListsTheCompaniesWithTheirJobs() {
        MainActivity main = openCompanyTab();
        RecyclerView list = main.findViewById(R.id.rl);

        waitForTexts(list, R.id.tv_company_name, "杭州示例科技有限公司", "杭州味道餐饮管理有限公司",
                "浙江优选商贸有限公司", "杭州速达物流有限公司", "杭州启明教育科技有限公司");
        // The first company: its size, industry and open jobs (the stopped one is not counted).
        assertEquals("100-499人", texts(list, R.id.tv_scale).get(0));
        assertEquals("互联网", texts(list, R.id.tv_subarea).get(0));
        assertEquals("Java开发工程师", texts(list, R.id.tv_job_title).get(0));
        // The count text covers the three open jobs only; the stopped job is not included.
        assertEquals("等3个职位", texts(list, R.id.tv_job_count).get(0));
    }

    @Test
    public void theIndustryFilterNarrowsTheList() {
        MainActivity main = openCompanyTab();
        RecyclerView list = main.findViewById(R.id.rl);

        main.findViewById(R.id.company_subarea).performClick();
        // Only the request is recorded; the same intent is later used both to launch the picker
        // and to match the answer to the request.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SingleLabelActivity picker = launch(SingleLabelActivity.class, request);
        RecyclerView rows = picker.findViewById(R.id.rl);
        waitForTexts(rows, R.id.tv_text, "全部", "互联网", "餐饮", "零售", "物流", "教育");
        tapRow(rows, R.id.tv_text, "餐饮");
        picker.findViewById(R.id.bt_confirm).performClick();
        // answer asserts that the picker is finishing, then delivers its result code and intent to
        // the main screen.
        answer(main, request, picker);

        waitForTexts(list, R.id.tv_company_name, "杭州味道餐饮管理有限公司");
        TextView caption = main.findViewById(R.id.company_subarea).findViewById(R.id.tv_name);
        assertEquals("餐饮", caption.getText().toString());
    }

    /** Eight more companies, 分页测试企业1 to 8, so the list takes two pages (13 in all). */
    private void addEightCompanies() {
        // Each new company is a deep copy of company 5 with a new name, so renaming the copy
        // leaves the original row unchanged.
        for (int i = 1; i <= 8; i++) {
            JsonObject company = state.find("companies", 5).deepCopy();
            company.addProperty("name", "分页测试企业" + i);
            state.insert("companies", company);
        }
    }

    @Test
    public void theNextPageComesAfterTheFirstTen() {
        addEightCompanies();
        MainActivity main = openCompanyTab();
        RecyclerView list = main.findViewById(R.id.rl);
        // The names are read from the adapter, so a count of 10 means the first page has arrived
        // whether or not every row is on screen.
        waitFor("the first page", () -> names(list).size() == 10);

        // Scrolling to the end of the list asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);

        waitFor("13 companies from two pages", () -> names(list).size() == 13);
        List<String> names = names(list);
        // With 5 seeded and 8 added companies, 13 distinct names show that page 2 neither repeats
        // nor drops any row of page 1.
        assertEquals(13, new HashSet<>(names).size());
        assertEquals("杭州示例科技有限公司", names.get(0));
        // The eighth added company comes last, at index 12.
        assertEquals("分页测试企业8", names.get(12));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextLoad() {
        addEightCompanies();
        BackendServer server = BackendServer.startForApp();
        Handler companies = server.handler("getCompanyList");
        AtomicBoolean failed = new AtomicBoolean();
        server.register("getCompanyList", request -> {
            // A missing page field counts as 1. compareAndSet lets only the first page-2 request
            // fail; every later request goes to the original handler.
            if (request.intField("page", 1) == 2 && failed.compareAndSet(false, true)) {
                throw new ApiError("500", "网络繁忙");
            }
            return companies.handle(request);
        });
        try {
            MainActivity main = openCompanyTab();
            RecyclerView list = main.findViewById(R.id.rl);
            waitFor("the first page", () -> names(list).size() == 10);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor("the failed second page", failed::get);

            // The second scroll must ask for page 2 again; reaching 13 proves that the failed page
            // was requested again rather than skipped.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor("13 companies", () -> names(list).size() == 13);
        } finally {
            // Restored even on failure, so the failing handler does not leak into later tests.
            server.register("getCompanyList", companies);
        }
    }

    /** The companies the tab's list holds (its adapter's rows), top to bottom. */
    private static List<String> names(RecyclerView list) {
        // The names come from the adapter's data, so rows scrolled off screen are counted as well.
        List<String> names = new ArrayList<>();
        for (CompanyListBean.ItemsBean item : ((CompanyListAdapter) list.getAdapter()).getData()) {
            names.add(item.getName());
        }
        return names;
    }
}
