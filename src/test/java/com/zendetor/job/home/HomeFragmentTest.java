/*
 * Drives the person-side home tab of MainActivity under Robolectric against the backend server's
 * seeded state. It checks the sections, the urgent, latest, nearby and followed job rows, the city
 * picker, the job tabs and the screens the home's entries open. Each test gets the server state
 * and the loaded config in setUp, then opens the home through HomeSteps.openHome, which waits for
 * the list's footer and lays the list out tall enough for shownTexts to see every row. Rows are
 * read straight from the adapter's data and told apart by bean type. Screens started from the home
 * are picked up with AppDriver.follow, and asynchronous loads are polled with waitFor.
 */
package com.zendetor.job.home;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.home.HomeSteps.home;
import static com.zendetor.job.home.HomeSteps.inWindow;
import static com.zendetor.job.home.HomeSteps.openHome;
import static com.zendetor.job.home.HomeSteps.rows;
import static com.zendetor.job.home.HomeSteps.tapJobTab;
import static com.zendetor.job.home.HomeSteps.text;
import static com.zendetor.job.AppDriver.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.person.job.list.JobFragment;
import com.zendetor.job.utils.MyThemeUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendetor.job.ui.home.adapter.ImmediateJobListActivity;
import com.zendetor.job.ui.home.announcement.details.AnnouncementDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The home tab: its sections and job lists from the stand-in, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Server-side data the tests read for expected values and change before calling openHome, so
     * the home's first load already sees the changes.
     */
    private State state;

    /**
     * Runs before each test, so every test starts with the server state in hand and the config
     * loaded the way HomeSteps.loadConfig keeps it.
     */
    @Before
    public void setUp() {
        state = AppDriver.server().state();
        HomeSteps.loadConfig();
    }

    @Test
    public void homeShowsTheConfiguredSectionsAndTheJobsOfEachTab() {
        MainActivity main = openHome();
        // waitForHome laid the list out 1080 px wide and up to 100000 px tall, so this text list
        // includes rows that a real window would have scrolled out of view.
        List<String> shown = shownTexts(home(main).getView());

        assertTrue(shown.contains("找工作"));                              // the menu
        assertTrue(shown.contains("2025年夏季专场招聘会通知"));                 // the notice
        // The company count comes from the companies table rather than a fixed number, while "11"
        // is fixed and matches the 11 open jobs that the latest list pages through.
        assertTrue(shown.containsAll(List.of("企业：", String.valueOf(state.table("companies").size()), "职位：", "11"))); // the counts
        assertTrue(shown.contains("杭州"));                                 // the site of the search bar
        assertTrue(shown.contains("版权所有：示例人才网   浙ICP备00000000号"));      // the footer
        assertEquals("https://hz.example.com", SystemConst.getSiteUrl());

        // Urgent jobs (immediate), then the latest; nearby and followed are empty without a
        // position or followed categories, and offer their actions instead.
        List<String> urgent = new ArrayList<>();
        List<String> latest = new ArrayList<>();
        List<Integer> emptyBars = new ArrayList<>();
        // Sorts rows by bean type. ImmediateJobBean.Items rows are the urgent jobs and
        // JobBean.Items rows are the latest jobs, since with no position and no followed
        // categories no nearby or followed job rows exist. A JobBottomBean of type 2 is an
        // empty-section bar, and its getJob value says which section it stands for. Section beans
        // and other bottom bars are ignored.
        for (Object row : rows(main)) {
            if (row instanceof ImmediateJobBean.Items) {
                urgent.add(((ImmediateJobBean.Items) row).getJobInfo().getTitle());
            } else if (row instanceof JobBean.Items) {
                latest.add(((JobBean.Items) row).getTitle());
            } else if (row instanceof JobBottomBean && ((JobBottomBean) row).getType() == 2) {
                emptyBars.add(((JobBottomBean) row).getJob());
            }
        }
        assertEquals(List.of("餐厅服务员", "Android开发工程师", "快递员", "门店销售代表"), urgent);
        assertEquals(10, latest.size()); // the first page of the 11 open jobs
        assertEquals("餐厅服务员", latest.get(0));
        // There are two empty bars, with job values 3 and 4, one for each section left empty here.
        // Their action texts are checked just below.
        assertEquals(List.of(3, 4), emptyBars);
        assertTrue(shown.containsAll(urgent));
        assertTrue(shown.contains("点击重新获取定位"));
        assertTrue(shown.contains("自定义我的关注岗位"));
    }

    @Test
    public void aStyleOneSearchHeaderWithoutItsColourLoadsInTheThemeColour() {
        // Clears major_color and sets the first content block's style to 1 on the server before
        // the home opens, so the style-1 search header has no colour of its own.
        com.google.gson.JsonObject config = state.table("home_page_config").get(0).getAsJsonObject();
        config.addProperty("major_color", "");
        config.getAsJsonArray("content").get(0).getAsJsonObject().addProperty("style", 1);
        MainActivity main = openHome();

        View view = home(main).getView();
        // Both the app bar and the search header, which is the parent of csl_city inside the list,
        // fall back to MyThemeUtils.mMainColorRes. Each cast to ColorDrawable fails the test if
        // that background is not a plain colour.
        assertEquals(MyThemeUtils.mMainColorRes, ((ColorDrawable) view.findViewById(R.id.abr).getBackground()).getColor());
        View header = (View) view.findViewById(R.id.rl).findViewById(R.id.csl_city).getParent();
        assertEquals(MyThemeUtils.mMainColorRes, ((ColorDrawable) header.getBackground()).getColor());
    }

    @Test
    public void anotherCityListsOnlyThatSitesJobs() {
        // A second site, with an urgent job of its own.
        com.google.gson.JsonObject ningbo = new com.google.gson.JsonObject();
        // Adds site 2 to the SITE_LIST dictionary so the city picker offers a second entry.
        ningbo.addProperty("id", 2);
        ningbo.addProperty("name", "宁波");
        state.dictionary("SITE_LIST").getAsJsonArray().add(ningbo);
        // Copies job 2 with deepCopy, so the seeded job 2 keeps its own title and site while the
        // copy becomes site 2's only job.
        com.google.gson.JsonObject job = state.find("jobs", 2).deepCopy();
        job.addProperty("title", "宁波Android开发");
        job.addProperty("site_id", 2);
        state.insert("jobs", job);
        MainActivity main = openHome();

        // Opens the city picker from the search header inside the list. The picker is the latest
        // AlertDialog Robolectric recorded, and the test picks its second item and confirms.
        home(main).getView().findViewById(R.id.rl).findViewById(R.id.csl_city).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(picker).clickOnItem(1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Both the urgent and the latest jobs are 宁波's alone.
        List<String> titles = new ArrayList<>();
        // Polled because the reload after the site switch is asynchronous. titles is cleared on
        // each pass so rows from an earlier read do not linger. The same title is expected twice:
        // once as an urgent row and once as a latest row for site 2's single job.
        waitFor("the jobs of 宁波", () -> {
            titles.clear();
            for (Object row : rows(main)) {
                if (row instanceof ImmediateJobBean.Items) {
                    titles.add(((ImmediateJobBean.Items) row).getJobInfo().getTitle());
                } else if (row instanceof JobBean.Items) {
                    titles.add(((JobBean.Items) row).getTitle());
                }
            }
            return titles.equals(List.of("宁波Android开发", "宁波Android开发"));
        });
    }

    @Test
    public void nearbyJobsComeClosestFirstToThePosition() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions, enables GPS and sets its last known fix before the
        // home opens. The nearby section therefore loads with a position instead of the re-locate
        // bar.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.186);
        here.setLongitude(120.267);
        Shadows.shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = openHome();
        List<JobBean.Items> nearby = new ArrayList<>();
        for (Object row : rows(main)) {
            // Nearby rows share JobBean.Items with the latest list and differ only by the item
            // type "nearby".
            if (row instanceof JobBean.Items && "nearby".equals(((JobBean.Items) row).getItemType())) {
                nearby.add((JobBean.Items) row);
            }
        }
        // The two closest titles are fixed for this position. The loop then checks that
        // getDistance never decreases across all nearby rows, and equal distances pass.
        assertEquals("仓库管理员", nearby.get(0).getTitle());
        assertEquals("快递员", nearby.get(1).getTitle());
        for (int i = 1; i < nearby.size(); i++) {
            assertTrue(nearby.get(i - 1).getDistance() <= nearby.get(i).getDistance());
        }

        // Its tab brings the section to the top, under the tab bar.
        RecyclerView list = inWindow(main);
        tapJobTab(main, "附近");
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        // The section's first job is expected one row below the first visible position. The
        // equality compares the bean objects held in the adapter data.
        assertEquals(nearby.get(0), rows(main).get(first + 1));
    }

    /**
     * Runs on a 360x800 dp screen. There the last sections, the empty bars at the end of the list,
     * cannot be scrolled up to the top.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aJobTabWhoseSectionCannotReachTheTopStaysThere() {
        MainActivity main = openHome();
        // Finds the index of the first JobBean.Items row, where the latest jobs start. This relies
        // on the seed having latest jobs; without any, get throws once the index passes the end.
        int latest = 0;
        while (!(rows(main).get(latest) instanceof JobBean.Items)) {
            latest++;
        }
        // Without a position or followed categories, both sections are the empty bars at the end:
        // the list goes there and stays, and does not go back to the latest jobs above.
        for (String tab : List.of("附近", "我关注")) {
            RecyclerView list = inWindow(main);
            tapJobTab(main, tab);
            // The tab name is the failure message, so a failure shows which tab jumped back. A
            // position past latest means the list stayed at the end.
            assertTrue(tab, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > latest);
        }
    }

    @Test
    public void moreUrgentJobsListsOnlyTheUrgentJobs() {
        MainActivity main = openHome();
        // The first "more" bar is the urgent list's.
        ((View) text(home(main).getView(), "查看更多").getParent()).performClick();

        // follow returns the activity that main started. The wait lays that list out tall and
        // waits for the last urgent title, so the whole list has loaded before it is read.
        ImmediateJobListActivity list = (ImmediateJobListActivity) follow(main);
        waitFor("the urgent jobs", () -> shownTexts(HomeSteps.layOutAll(list.findViewById(R.id.rl))).contains("快递员"));
        List<String> shown = shownTexts(list.findViewById(R.id.rl));
        assertTrue(shown.containsAll(List.of("餐厅服务员", "Android开发工程师", "快递员", "门店销售代表")));
        // This title is not among the four urgent titles, so its absence shows the screen lists
        // only urgent jobs.
        assertFalse(shown.contains("Java开发工程师"));
        assertEquals("急聘职位", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anAnnouncementOpensWithItsBodyCompaniesAndJobs() {
        MainActivity main = openHome();
        // Clicks the notice title inside the home view. The detail screen it starts is taken with
        // follow.
        text(home(main).getView(), "2025年夏季专场招聘会通知").performClick();

        Activity detail = follow(main);
        assertTrue(detail instanceof AnnouncementDetailActivity);
        // 相关企业 is awaited as the sign that the detail data is bound. After that the whole window
        // is read, not only rl, to check the title, start time, attachments, companies and jobs.
        waitFor("the announcement", () -> shownTexts(detail.findViewById(R.id.rl)).contains("相关企业"));
        List<String> shown = shownTexts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("2025年夏季专场招聘会通知"));
        assertTrue(shown.contains("开始时间: 2025-06-20 09:00:00"));
        assertTrue(shown.containsAll(List.of("附件汇总", "参会企业名单.pdf", "杭州示例科技有限公司", "相关职位", "Java开发工程师", "餐厅服务员")));
        // The body goes into the WebView through loadDataWithBaseURL, so the shadow's last call is
        // checked instead of shown text.
        ShadowWebView web = Shadows.shadowOf((android.webkit.WebView) detail.findViewById(R.id.web_view));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("夏季专场招聘会"));
    }

    @Test
    public void theSwitchToTheCompanySideRelaunchesMainInTheCompanyLayout() {
        MainActivity main = openHome();
        assertFalse(main.isCompanyMainLayout());
        // The switch starts a new MainActivity, which follow picks up, and the company layout is
        // checked on that new activity.
        home(main).getView().findViewById(R.id.csl_change).performClick();

        MainActivity company = (MainActivity) follow(main);
        assertTrue(company.isCompanyMainLayout());
    }

    @Test
    public void aCategoryOfTheResumeOpensTheJobsTabFilteredByIt() {
        // Logs in as the person account before the home opens, so the home's tab bar includes the
        // resume's categories. The wait is for the three tabs this seed yields.
        AppDriver.loginAs("13800000001");
        MainActivity main = openHome();
        com.google.android.material.tabs.TabLayout tabs = home(main).getView().findViewById(R.id.tab_rl).findViewById(R.id.tab);
        waitFor("the resume's categories", () -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select(); // Java开发, after 关注

        // The jobs tab is found by its fragment tag "/job". Selecting the category tab must have
        // switched MainActivity to it and made it visible.
        JobFragment jobs = (JobFragment) main.getSupportFragmentManager().findFragmentByTag("/job");
        assertNotNull(jobs);
        assertTrue(jobs.isVisible());
        List<String> titles = new ArrayList<>();
        waitFor("the jobs of the category", () -> {
            titles.clear();
            RecyclerView list = jobs.getView().findViewById(R.id.rl);
            // Reads the adapter's data instead of views, so rows outside the window count too.
            // Each row is cast to JobBean.Items.
            for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                titles.add(((JobBean.Items) row).getTitle());
            }
            return titles.equals(List.of("Java开发工程师"));
        });
        // The subarea bar's name shows the category that the home tab passed on.
        assertEquals("Java开发", ((TextView) jobs.getView().findViewById(R.id.job_subarea).findViewById(R.id.tv_name)).getText().toString());
    }
}
