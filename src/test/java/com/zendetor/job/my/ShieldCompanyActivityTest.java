/*
 * Robolectric tests of blocking companies. Companies are blocked from ShieldCompanySearchActivity
 * and listed and unblocked in ShieldCompanyActivity. The tests check, both in State and on screen,
 * that blocked companies and their jobs drop out of the companies tab, the jobs tab and every home
 * section. Blocking always goes through the UI and its confirm popup. One unblock uses the list's
 * button; the other deletes the company_blocks row in State directly. Rows are found by their
 * shown company name and the tv_shield_company_edit button beside it.
 */
package com.zendetor.job.my;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.AppDriver.shownTexts;
import static com.zendetor.job.my.MySteps.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.home.HomeSteps;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.my.person.shield.ShieldCompanyActivity;
import com.zendetor.job.ui.my.person.shield.ShieldCompanySearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blocked companies: blocking one from the search, and unblocking it from the list; the companies and jobs tabs and the home page leave them and their jobs out. */
@RunWith(RobolectricTestRunner.class)
public class ShieldCompanyActivityTest {

    @Test
    public void aCompanyIsBlockedFromTheSearchAndUnblockedFromTheList() {
        State state = MySteps.startAsPerson();
        State.Account person = state.accountByPhone(MySteps.PERSON);
        String company = State.stringOf(state.find("companies", 1), "name");

        ShieldCompanyActivity list = launch(ShieldCompanyActivity.class, new Intent());
        // The 添加 counter shows the blocked count out of 10: it reads 0/10 here and 1/10 after one
        // block.
        AppDriver.waitForText(list, "添加(0/10)");
        viewWithText(list, "添加(0/10)").performClick();
        Activity search = follow(list);
        AppDriver.waitForText(search, company);

        editButtonOf(search, company).performClick();
        MySteps.popup(search, "屏蔽此企业").getConfirmTextView().performClick();
        // The row's button turning to 解除屏蔽 shows the block took effect in the search list itself.
        waitFor("the company blocked", () -> "解除屏蔽".contentEquals(((android.widget.TextView) editButtonOf(search, company)).getText()));
        waitFor("the toast", () -> "屏蔽成功".equals(AppDriver.lastToast()));
        assertTrue(state.isCompanyBlocked(person, 1));

        // The search screen is finished by hand, and its result is handed to the list, which then
        // reloads.
        search.finish();
        MySteps.answer(list, search);
        AppDriver.waitForText(list, "添加(1/10)");
        assertTrue(shownTexts(list).contains(company));

        editButtonOf(list, company).performClick();
        MySteps.popup(list, "解除对此企业的屏蔽").getConfirmTextView().performClick();
        AppDriver.waitForText(list, "添加(0/10)");
        assertFalse(shownTexts(list).contains(company));
        assertFalse(state.isCompanyBlocked(person, 1));
    }

    @Test
    public void aCompanyBlockedFromTheSearchIsLeftOutOfTheCompaniesAndJobsTabs() {
        State state = MySteps.startAsPerson();
        String blocked = State.stringOf(state.find("companies", 1), "name");
        String next = State.stringOf(state.find("companies", 2), "name");
        Activity search = launch(ShieldCompanySearchActivity.class, new Intent());
        AppDriver.waitForText(search, blocked);
        editButtonOf(search, blocked).performClick();
        MySteps.popup(search, "屏蔽此企业").getConfirmTextView().performClick();
        waitFor("the toast", () -> "屏蔽成功".equals(AppDriver.lastToast()));

        MainActivity main = launch(MainActivity.class, new Intent()
                .putExtra(MainActivity.ROUTE, "/enterprise").putExtra(MainActivity.TYPE, MainActivity.TYPE_PERSON));
        RecyclerView list = main.findViewById(R.id.rl);
        waitFor("the companies", () -> !companyNames(list).isEmpty());
        assertEquals(next, companyNames(list).get(0));
        assertFalse(companyNames(list).contains(blocked));

        // Nor do its jobs show in the jobs tab (the job search asks the same list).
        MainActivity jobs = launch(MainActivity.class, new Intent()
                .putExtra(MainActivity.ROUTE, "/job").putExtra(MainActivity.TYPE, MainActivity.TYPE_PERSON));
        List<String> titles = new ArrayList<>();
        waitFor("the jobs", () -> {
            titles.clear();
            RecyclerView rows = jobs.findViewById(R.id.rl);
            // Titles are read from the adapter's data rather than from views, so rows off screen
            // count too. The list is cleared on each poll so a retry does not pile up duplicates.
            for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
                titles.add(((JobBean.Items) row).getTitle());
            }
            return !titles.isEmpty();
        });
        // 餐厅服务员 stays while 1's jobs go, which shows the filter is per company and not an emptied
        // list.
        assertTrue(titles.contains("餐厅服务员"));
        assertFalse(titles.contains("Java开发工程师"));
        assertFalse(titles.contains("Android开发工程师"));
    }

    @Test
    public void theJobsOfBlockedCompaniesLeaveEveryHomeSectionUntilUnblocked() {
        State state = MySteps.startAsPerson();
        State.Account person = state.accountByPhone(MySteps.PERSON);
        for (int subarea : new int[] {1, 3}) { // 我关注: the categories of both companies' jobs
            JsonObject followed = new JsonObject();
            followed.addProperty("user_id", person.id);
            followed.addProperty("subarea_id", subarea);
            state.insert("followed_subareas", followed);
        }
        Activity search = launch(ShieldCompanySearchActivity.class, new Intent());
        for (int company : new int[] {1, 2}) {
            String name = State.stringOf(state.find("companies", company), "name");
            AppDriver.waitForText(search, name);
            editButtonOf(search, name).performClick();
            MySteps.popup(search, "屏蔽此企业").getConfirmTextView().performClick();
            // Each block is awaited in State so the next round starts only once the last block is
            // stored.
            waitFor("the block", () -> state.isCompanyBlocked(person, company));
        }

        List<String> shown = homeJobs();
        // Only jobs of other companies remain, such as 快递员 and 超市收银员, each prefixed by its
        // section.
        assertTrue(shown.containsAll(List.of("urgent 快递员", "latest 快递员", "interested 超市收银员")));
        for (String section : List.of("urgent ", "latest ", "interested ")) {
            for (String job : List.of("Android开发工程师", "Java开发工程师", "餐厅服务员", "中餐厨师")) {
                assertFalse(section + job, shown.contains(section + job));
            }
        }

        // Unblocked, the first company's jobs come back; the second's stay out.
        state.delete("company_blocks", State.intOf(state.where("company_blocks", row -> State.intOf(row, "company_id") == 1).get(0), "id"));
        shown = homeJobs();
        // Company 1's jobs are back in all three sections, while company 2's 餐厅服务员 and 中餐厨师 stay
        // out.
        assertTrue(shown.containsAll(List.of("urgent Android开发工程师", "latest Java开发工程师", "interested Java开发工程师")));
        assertFalse(shown.contains("urgent 餐厅服务员") || shown.contains("latest 餐厅服务员") || shown.contains("interested 中餐厨师"));
    }

    /** The jobs of the home page as "section title" (urgent, latest, interested), from MainActivity as the start opens it. */
    private static List<String> homeJobs() {
        List<String> jobs = new ArrayList<>();
        for (Object row : HomeSteps.rows(HomeSteps.openHome())) {
            // Urgent rows are ImmediateJobBean items whose title sits in getJobInfo. JobBean rows
            // carry their section in getItemType, which becomes the prefix.
            if (row instanceof ImmediateJobBean.Items) {
                jobs.add("urgent " + ((ImmediateJobBean.Items) row).getJobInfo().getTitle());
            } else if (row instanceof JobBean.Items) {
                jobs.add(((JobBean.Items) row).getItemType() + " " + ((JobBean.Items) row).getTitle());
            }
        }
        return jobs;
    }

    /** The company names the companies tab's rows show, top to bottom. */
    private static List<String> companyNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only rows currently attached as children are read. Rows without a shown tv_company_name
        // are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.tv_company_name);
            if (name != null && name.isShown()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The block / unblock button of the company's row. */
    private static View editButtonOf(Activity screen, String company) {
        // The button sits in the same row as the name, which is taken as the name view's direct
        // parent.
        View row = (View) viewWithText(screen, company).getParent();
        return row.findViewById(R.id.tv_shield_company_edit);
    }
}
