/*
 * Covers the resume tab that the company layout of MainActivity opens first. openTab signs in as
 * the company and waits for a non-empty list, and each test starts from that point. The tests
 * cover the ordering of the list, the count of unopened applications on the tab label, the more
 * filter, the keyword search and the switch to the person layout. tabText finds a tab by its route
 * tag, and the list helper reads the shared RecyclerView.
 */
package com.zendetor.job.resumes;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.loginAs;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.resumes.ResumeSteps.COMPANY_PHONE;
import static com.zendetor.job.resumes.ResumeSteps.waitForNames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.company.resumes.CompanyResumesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The company layout's resume tab: the search with its filters, the not-viewed badge, the switch. */
@RunWith(RobolectricTestRunner.class)
public class CompanyResumesFragmentTest {
    private State state;

    @Before
    public void setUp() {
        state = ResumeSteps.start();
    }

    /** The company logged in on its main page, whose first tab is the resumes. */
    private MainActivity openTab() {
        loginAs(COMPANY_PHONE);
        MainActivity main = launch(MainActivity.class, new Intent().putExtra(MainActivity.TYPE, MainActivity.TYPE_COMPANY));
        // The wait ends only once at least one resume is listed, so tests start from a loaded tab.
        waitFor("the resumes", () -> !ResumeSteps.names(list(main)).isEmpty());
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.rl);
    }

    /**
     * Finds the tab whose tag equals the route and returns its label. If no tab matches, it throws
     * an AssertionError naming the route.
     */
    private static String tabText(MainActivity main, String route) {
        ViewGroup tabs = main.findViewById(R.id.ll_tab);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (route.equals(tabs.getChildAt(i).getTag())) {
                return ((TextView) tabs.getChildAt(i)).getText().toString();
            }
        }
        throw new AssertionError("no tab " + route);
    }

    @Test
    public void theTabListsTheResumesLatestFirstAndCountsApplicationsNotOpened() {
        JsonObject apply = ResumeSteps.apply(state, 1);

        MainActivity main = openTab();

        waitForNames(list(main), "陈静", "赵强", "王芳", "张三");
        // One unopened application makes the label 简历(1).
        waitFor("the badge", () -> "简历(1)".equals(tabText(main, "/companyResume")));

        // Once the application is opened, the next count (0) takes the badge off.
        ResumeSteps.openApplication(apply, "Java开发工程师");
        ((CompanyResumesFragment) main.getSupportFragmentManager().findFragmentByTag("/companyResume")).mViewModel.getCompanyInfo();
        waitFor("no badge", () -> "简历".equals(tabText(main, "/companyResume")));
    }

    @Test
    public void theMoreFilterNarrowsTheListToTheGenderPicked() {
        MainActivity main = openTab();

        main.findViewById(R.id.resume_more).performClick();
        Activity more = follow(main);
        ResumeSteps.tapLabel(more.findViewById(R.id.rv), "女");
        more.findViewById(R.id.bt_confirm).performClick();
        ShadowActivity picker = shadowOf(more);
        // The request main started for a result is paired with the picker's result code and
        // intent. Robolectric delivers neither by itself.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, picker.getResultCode(), picker.getResultIntent());

        // After picking 女, only two of the four seeded resumes remain.
        waitForNames(list(main), "陈静", "王芳");
    }

    @Test
    public void aKeywordSearchListsTheMatchingResumes() {
        MainActivity main = openTab();

        EditText search = main.findViewById(R.id.et_search);
        search.setText("Android");
        // The keyboard's search action is simulated, because setting the text alone does not start
        // the search.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        waitForNames(list(main), "张三");
    }

    @Test
    public void theSwitchOpensThePersonLayout() {
        MainActivity main = openTab();

        main.findViewById(R.id.csl_change).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing type extra fail this check.
        assertEquals(MainActivity.TYPE_PERSON, next.getIntExtra(MainActivity.TYPE, 0));
    }
}
