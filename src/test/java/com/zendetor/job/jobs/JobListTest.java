/*
 * Robolectric tests for the person side's job list on MainActivity's "/job" tab and on
 * SearchResultActivity. They run on a tall screen so the RecyclerView lays out enough rows for
 * JobSteps.titles, which reads only laid-out children. setUp takes the server and loads the config
 * through JobSteps.loadStart. A test may then edit the jobs table or the config, open the tab,
 * click a filter button and drive the picker activity it starts. JobSteps.answer passes the
 * picker's result back to the list. Assertions wait until the visible titles match, because every
 * filter change reloads the list asynchronously.
 */
package com.zendetor.job.jobs;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.jobs.JobSteps.answer;
import static com.zendetor.job.jobs.JobSteps.filterText;
import static com.zendetor.job.jobs.JobSteps.open;
import static com.zendetor.job.jobs.JobSteps.tapLabel;
import static com.zendetor.job.jobs.JobSteps.titles;
import static com.zendetor.job.jobs.JobSteps.waitForTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.bean.TradeAreaBean;
import com.zendetor.job.server.BackendServer;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.home.search.SearchResultActivity;
import com.zendetor.job.ui.person.select.JobRegionSelectActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.ui.person.select.MultiLabelActivity;

import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The person side's job tab: the paged list, its region, category and "more" filters, the search box, and the same list on the search result page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class JobListTest {
    /**
     * Assigned in setUp for each test and used to edit the jobs table and config before the tab
     * opens.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppDriver.server();
        // Runs before any screen launches, so the tab starts with the config already loaded.
        JobSteps.loadStart();
    }

    @Test
    public void tabListsTheOpenJobsLatestFirst() {
        MainActivity main = JobSteps.openJobTab();
        // Waits for ten rows because the order check below reads a full first page.
        waitFor("a full page", () -> titles(main).size() >= 10);

        assertEquals(List.of("餐厅服务员", "Android开发工程师", "快递员", "门店销售代表", "Java开发工程师",
                "中餐厨师", "产品经理", "超市收银员", "仓库管理员", "前台接待"), titles(main).subList(0, 10));
        // "UI设计师" is a stored job that must be filtered out as stopped.
        assertFalse("a stopped job is not listed", titles(main).contains("UI设计师"));
        LabelsView info = ((RecyclerView) main.findViewById(R.id.rl)).getChildAt(0).findViewById(R.id.lv_info);
        // The row's info labels start with the job's district, here "上城区" for the top job.
        assertEquals("the row names its district", "上城区", ((TextView) info.getChildAt(0)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void scrollingToTheEndLoadsMoreJobs() {
        // Twenty copies of job 12 with an old info_updated_at, so they sort after the seeded jobs
        // and only appear once later pages load.
        for (int i = 1; i <= 20; i++) {
            JsonObject job = server.state().find("jobs", 12).deepCopy();
            job.addProperty("title", "储备干部" + i);
            job.addProperty("info_updated_at", "2020-01-01 00:00:00");
            server.state().insert("jobs", job);
        }
        MainActivity main = JobSteps.openJobTab();

        RecyclerView list = main.findViewById(R.id.rl);
        // Scrolling to the last item lets the list request its next page; the 4000dp screen keeps
        // the added rows laid out for titles to read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the next jobs (shown: " + titles(main) + ")", () -> titles(main).size() >= 20);

        // A set of the titles has the same size as the list only if no page repeated a row.
        assertEquals("no job is listed twice", titles(main).size(), new HashSet<>(titles(main)).size());
    }

    @Test
    public void aJobWithoutACompanyIsListedInStylesOneAndThree() {
        // A copy of job 12 pointed at company_id 999, which this test treats as no company. Its
        // recent update time keeps it on the first page.
        JsonObject job = server.state().find("jobs", 12).deepCopy();
        job.addProperty("title", "无主职位");
        job.addProperty("company_id", 999);
        job.addProperty("info_updated_at", "2025-07-01 00:00:00");
        server.state().insert("jobs", job);

        MainActivity main = JobSteps.openJobTab();
        waitFor("the job without a company in style 1", () -> titles(main).contains("无主职位"));

        // Switches the list style, reloads the config and opens a fresh tab so style 3 takes
        // effect.
        server.state().config().getAsJsonObject("system_app_layout").addProperty("info_list_style", 3);
        JobSteps.loadStart();
        MainActivity style3 = JobSteps.openJobTab();
        waitFor("the job without a company in style 3", () -> titles(style3).contains("无主职位"));
    }

    @Test
    public void regionFilterNarrowsTheListAndResetRestoresIt() {
        MainActivity main = JobSteps.openJobTab();

        Activity picker = open(main, main.findViewById(R.id.job_area));
        assertTrue(picker instanceof JobRegionSelectActivity);
        waitFor("the regions", () -> picker.findViewById(R.id.lv_job_area) != null
                && ((android.view.ViewGroup) picker.findViewById(R.id.lv_job_area)).getChildCount() > 0);
        // West Lake district ("西湖区") holds exactly the three jobs expected below, and the filter
        // button then shows the district's name.
        tapLabel(picker.findViewById(R.id.lv_job_area), "西湖区");
        picker.findViewById(R.id.bt_confirm).performClick();
        answer(main, picker);

        waitForTitles(main, "Java开发工程师", "Android开发工程师", "产品经理");
        assertEquals("西湖区", filterText(main, R.id.job_area));

        Activity again = open(main, main.findViewById(R.id.job_area));
        waitFor("the regions", () -> ((android.view.ViewGroup) again.findViewById(R.id.lv_job_area)).getChildCount() > 0);
        // Cancel clears the picked region, and confirming the cleared picker restores the
        // unfiltered list of ten.
        again.findViewById(R.id.bt_cancel).performClick();
        again.findViewById(R.id.bt_confirm).performClick();
        answer(main, again);

        waitFor("all jobs again", () -> titles(main).size() == 10);
    }

    @Test
    public void tradeAreaFilterNarrowsTheListToItsJobs() {
        MainActivity main = JobSteps.openJobTab();

        Activity picker = open(main, main.findViewById(R.id.job_area));
        waitFor("the trade areas", () -> ((android.view.ViewGroup) picker.findViewById(R.id.lv_trade_area)).getChildCount() > 0);
        tapLabel(picker.findViewById(R.id.lv_trade_area), "武林");
        picker.findViewById(R.id.bt_confirm).performClick();
        answer(main, picker);

        waitForTitles(main, "门店销售代表", "超市收银员");
        assertEquals("武林", filterText(main, R.id.job_area));

        Activity again = open(main, main.findViewById(R.id.job_area));
        LabelsView tradeAreas = again.findViewById(R.id.lv_trade_area);
        // Reopening the picker must preselect the trade area chosen before; the test waits until
        // the first selected label's name is "武林".
        waitFor("武林 chosen again", () -> tradeAreas.getChildCount() > 0
                && "武林".equals(tradeAreas.<TradeAreaBean>getSelectLabelDatas().get(0).getName()));
    }

    @Test
    public void nearbyListsTheJobsAroundTheDeviceAndStaysWhenThePickerIsConfirmedUnchanged() {
        // Places the device with location granted at the first job's coordinates, so "nearby"
        // finds the jobs around it.
        JobSteps.standAtTheFirstJob();
        MainActivity main = JobSteps.openJobTab();

        Activity picker = open(main, main.findViewById(R.id.job_area));
        picker.findViewById(R.id.tv_job_nearby).performClick();
        // Lets the picker handle the nearby tap before confirm is pressed.
        AppDriver.settle(100);
        picker.findViewById(R.id.bt_confirm).performClick();
        answer(main, picker);

        waitForTitles(main, "Java开发工程师", "Android开发工程师", "产品经理", "超市收银员");
        assertEquals("附近", filterText(main, R.id.job_area));

        Activity again = open(main, main.findViewById(R.id.job_area));
        waitFor("the regions", () -> ((android.view.ViewGroup) again.findViewById(R.id.lv_job_area)).getChildCount() > 0);
        AppDriver.settle(100);
        // Confirming the reopened picker without changes must keep the nearby filter and the same
        // four jobs.
        again.findViewById(R.id.bt_confirm).performClick();
        answer(main, again);

        assertEquals("附近", filterText(main, R.id.job_area));
        waitForTitles(main, "Java开发工程师", "Android开发工程师", "产品经理", "超市收银员");
    }

    @Test
    public void categoryFilterNarrowsTheListToTheChosenCategory() {
        MainActivity main = JobSteps.openJobTab();

        Activity picker = open(main, main.findViewById(R.id.job_subarea));
        // The category button opens MultiChooseActivity in its job-subarea mode.
        assertEquals(MultiChooseActivity.TYPE_JOB_SUBAREA, picker.getIntent().getIntExtra(MultiChooseActivity.TYPE, 0));
        // A two-level list: the group row on the left first, then the category row on the right.
        tapRow(picker.findViewById(R.id.rl_left), "餐饮/服务");
        tapRow(picker.findViewById(R.id.rl_right), "厨师");
        picker.findViewById(R.id.bt_confirm).performClick();
        answer(main, picker);

        waitForTitles(main, "中餐厨师");
        assertEquals("厨师", filterText(main, R.id.job_subarea));
    }

    @Test
    public void aFilterOnTheSearchResultPageNarrowsTheResults() {
        // Searching for "员" lists the five jobs whose titles contain it; "包住" then keeps the three
        // that offer it.
        SearchResultActivity result = launch(SearchResultActivity.class, new Intent().putExtra("keyWord", "员"));
        waitForTitles(result, "餐厅服务员", "超市收银员", "快递员", "仓库管理员", "人事专员");

        Activity more = open(result, result.findViewById(R.id.job_more));
        tapLabel(more.findViewById(R.id.rv), "包住");
        more.findViewById(R.id.bt_confirm).performClick();
        answer(result, more);

        waitForTitles(result, "餐厅服务员", "快递员", "仓库管理员");
    }

    @Test
    public void moreFiltersNarrowTheListToJobsWithAllPickedWelfare() {
        MainActivity main = JobSteps.openJobTab();

        Activity more = open(main, main.findViewById(R.id.job_more));
        assertTrue(more instanceof MultiLabelActivity);
        tapLabel(more.findViewById(R.id.rv), "包吃");
        tapLabel(more.findViewById(R.id.rv), "包住");
        more.findViewById(R.id.bt_confirm).performClick();
        answer(main, more);

        // Only jobs offering both picked benefits remain, and the button keeps its generic "筛选"
        // label instead of naming them.
        waitForTitles(main, "餐厅服务员", "中餐厨师", "快递员", "仓库管理员");
        assertEquals("筛选", filterText(main, R.id.job_more));

        Activity again = open(main, main.findViewById(R.id.job_more));
        // Cancel clears the picked labels, and confirming restores the full list.
        again.findViewById(R.id.bt_cancel).performClick();
        again.findViewById(R.id.bt_confirm).performClick();
        answer(main, again);
        waitFor("all jobs again", () -> titles(main).size() >= 10);
    }

    @Test
    public void partTimeWorkTypeListsPartTimeJobsAndSwitchesSalaryToSettlement() {
        MainActivity main = JobSteps.openJobTab();

        Activity more = open(main, main.findViewById(R.id.job_more));
        tapLabel(more.findViewById(R.id.rv), "兼职");
        more.findViewById(R.id.bt_confirm).performClick();
        answer(main, more);
        waitForTitles(main, "超市收银员");

        main.findViewById(R.id.job_salary).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // After the part-time work type is picked, the salary button offers settlement methods
        // ("结算方式") instead of salary ranges.
        assertEquals("结算方式", shadowOf(picker).getTitle().toString());
    }

    @Test
    public void salaryRangeListsTheJobsWhosePayMeetsIt() {
        MainActivity main = JobSteps.openJobTab();

        main.findViewById(R.id.job_salary).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("薪资范围", shadowOf(picker).getTitle().toString());
        // Picks the third range; the positive button applies it to the list.
        shadowOf(picker).clickOnItem(2);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitForTitles(main, "餐厅服务员", "门店销售代表", "超市收银员", "仓库管理员", "前台接待");
    }

    @Test
    public void keywordSearchListsMatchingJobs() {
        MainActivity main = JobSteps.openJobTab();
        // the list loads its second page by itself first; the search starts after it
        RecyclerView list = main.findViewById(R.id.rl);
        // Reads the adapter's data, not the laid-out rows, so the count includes rows the screen
        // may not have laid out.
        waitFor("the second page", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 11);

        // The job fragment is registered under its route tag "/job". The search action on the
        // field submits the keyword.
        EditText search = main.getSupportFragmentManager().findFragmentByTag("/job").requireView().findViewById(R.id.et_search);
        search.setText("厨师");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        waitForTitles(main, "中餐厨师");
    }

    /** Taps the row of the picker's list whose name is this one, once the list shows it. */
    private static void tapRow(RecyclerView list, String name) {
        // Holds the found row outside the lambda. Each poll scans every laid-out row and keeps the
        // last match, and the click happens only after waitFor sees one.
        View[] row = new View[1];
        waitFor("the row " + name, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
    }
}
