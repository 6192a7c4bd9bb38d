/*
 * Robolectric tests that drive the company's positions tab and check both what it shows and what
 * the server State records. JUnit builds a new instance for each test, so setUp logs in as the
 * company afresh and stores the returned State. Each test opens the tab, moves between the
 * RELEASED and STOPPED pages, taps buttons inside a job's row and confirms dialogs. It waits for
 * titles, toasts or messages, then reads the jobs or interviews records from the State to check
 * the change reached the server side.
 */
package com.zendetor.job.positions;

import static com.zendetor.job.AppDriver.find;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.positions.PositionSteps.COMPANY_PHONE;
import static com.zendetor.job.positions.PositionSteps.RELEASED;
import static com.zendetor.job.positions.PositionSteps.STOPPED;
import static com.zendetor.job.positions.PositionSteps.confirm;
import static com.zendetor.job.positions.PositionSteps.message;
import static com.zendetor.job.positions.PositionSteps.openAsked;
import static com.zendetor.job.positions.PositionSteps.openPositions;
import static com.zendetor.job.positions.PositionSteps.pick;
import static com.zendetor.job.positions.PositionSteps.positions;
import static com.zendetor.job.positions.PositionSteps.row;
import static com.zendetor.job.AppDriver.shownTexts;
import static com.zendetor.job.positions.PositionSteps.showPage;
import static com.zendetor.job.positions.PositionSteps.startAsCompany;
import static com.zendetor.job.positions.PositionSteps.tapInRow;
import static com.zendetor.job.positions.PositionSteps.waitForToast;
import static com.zendetor.job.positions.PositionSteps.waitForTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.company.position.list.PositionsPageFragment;
import com.zendetor.job.widget.popup.RefreshModePopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/** The positions tab: the company's jobs by state, and stopping, deleting, reposting and refreshing them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1800dp")
public class PositionListTest {
    /**
     * Read after UI actions to check stored fields such as status, refreshed_at and refresh_cron,
     * keyed by job id.
     */
    private State state;

    @Before
    public void setUp() {
        state = startAsCompany(COMPANY_PHONE);
    }

    @Test
    public void theTabListsTheCompanysJobsByState() {
        MainActivity main = openPositions();

        // The open jobs, the last refreshed first; the other companies' jobs are not there.
        waitForTitles(main, RELEASED, "Android开发工程师", "Java开发工程师", "产品经理");
        // Only the Java job's row is checked for the view-count text.
        assertTrue(shownTexts(row(main, RELEASED, "Java开发工程师")).contains("被浏览"));
        showPage(main, STOPPED);
        waitForTitles(main, STOPPED, "UI设计师");
        assertTrue(shownTexts(row(main, STOPPED, "UI设计师")).contains("重新发布"));
    }

    @Test
    public void stoppingAJobMovesItToTheStoppedPage() {
        MainActivity main = openPositions();

        tapInRow(main, RELEASED, "Java开发工程师", R.id.close);
        // The dialog's message is checked first, because confirm accepts whichever dialog is
        // showing.
        assertEquals("确认停止招聘吗？", message(main));
        confirm(main);

        // Waiting for the shorter open list before checking the toast makes sure the stop has
        // taken effect.
        waitForTitles(main, RELEASED, "Android开发工程师", "产品经理");
        waitForToast("职位已停止招聘!");
        // Job id 1 is the Java job, and 2 is the status these tests see for a stopped job.
        assertEquals(2, State.intOf(state.find("jobs", 1), "status"));
        showPage(main, STOPPED);
        // The stopped job is listed ahead of the one that was already stopped.
        waitForTitles(main, STOPPED, "Java开发工程师", "UI设计师");
    }

    @Test
    public void deletingAStoppedJobRemovesIt() {
        MainActivity main = openPositions();
        showPage(main, STOPPED);
        waitForTitles(main, STOPPED, "UI设计师");

        tapInRow(main, STOPPED, "UI设计师", R.id.stop_delete);
        confirm(main);

        // With no titles given, this waits for the stopped page to be empty.
        waitForTitles(main, STOPPED);
        waitForToast("职位已删除!");
        // The record with id 4 is gone from the State, not just hidden from the page.
        assertNull(state.find("jobs", 4));
    }

    @Test
    public void repostingAStoppedJobOpensItAgain() {
        MainActivity main = openPositions();
        showPage(main, STOPPED);
        waitForTitles(main, STOPPED, "UI设计师");

        // Reposting has no confirmation dialog, unlike stopping and deleting.
        tapInRow(main, STOPPED, "UI设计师", R.id.stop_reset);

        waitForTitles(main, STOPPED);
        waitForToast("职位已重新发布!");
        // Status 1 is what the open jobs carry, so job 4 is back among them and shows first on the
        // open page.
        assertEquals(1, State.intOf(state.find("jobs", 4), "status"));
        showPage(main, RELEASED);
        waitForTitles(main, RELEASED, "UI设计师", "Android开发工程师", "Java开发工程师", "产品经理");
    }

    @Test
    public void refreshingAJobMovesItToTheTop() {
        MainActivity main = openPositions();
        waitForTitles(main, RELEASED, "Android开发工程师", "Java开发工程师", "产品经理");

        refreshNow(main, "产品经理");

        waitForTitles(main, RELEASED, "产品经理", "Android开发工程师", "Java开发工程师");
        // A refresh that succeeds writes a non-empty refreshed_at on job 3.
        assertTrue(!State.stringOf(state.find("jobs", 3), "refreshed_at").isEmpty());
    }

    @Test
    public void aSecondRefreshWithinThreeDaysIsRefused() {
        MainActivity main = openPositions();
        refreshNow(main, "产品经理");
        waitForTitles(main, RELEASED, "产品经理", "Android开发工程师", "Java开发工程师");
        // Kept so the refused second refresh can be shown to leave the timestamp unchanged.
        String refreshedAt = State.stringOf(state.find("jobs", 3), "refreshed_at");

        refreshNow(main, "产品经理");

        assertTrue(message(main).startsWith("刷新职位失败，3天内不能重复刷新"));
        // Besides the refusal message, the unchanged value shows the State was not touched.
        assertEquals(refreshedAt, State.stringOf(state.find("jobs", 3), "refreshed_at"));

        // 重新发布 opens the release screen with the job.
        confirm(main);
        // peek only looks at the next started activity and leaves it in place, so the wait does
        // not use it up before the next line reads it.
        waitFor("the release screen", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // The release screen gets the refused job's id as a string extra, "3" for job 3.
        assertEquals("3", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("id"));
    }

    @Test
    public void theSearchListsTheJobsWhoseTitleHasTheKeyword() {
        MainActivity main = openPositions();
        waitForTitles(main, RELEASED, "Android开发工程师", "Java开发工程师", "产品经理");
        // The page loads as it is made and again as it resumes. Both answers are in before the
        // search, so neither can come after the search's answer and put the whole list back.
        LiveData<?> answers = ((PositionsPageFragment) positions(main).getChildFragmentManager().findFragmentByTag("f" + RELEASED))
                .mViewModel.getJobReleaseLiveData();
        // The fragment is found by the tag "f" followed by the RELEASED value. A count of 2 means
        // both opening loads have set their values.
        waitFor("the page's two opening answers", () -> valuesGiven(answers) == 2);

        EditText search = positions(main).getView().findViewById(R.id.et_search);
        search.setText("开发");
        // Calling onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search
        // key, which starts the search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Only titles containing the keyword stay, so the third job drops out.
        waitForTitles(main, RELEASED, "Android开发工程师", "Java开发工程师");
    }

    @Test
    public void anAutomaticRefreshPeriodIsSetAndShown() {
        MainActivity main = openPositions();

        tapInRow(main, RELEASED, "Java开发工程师", R.id.refresh);
        waitFor("the refresh choices", () -> find(main, RefreshModePopup.class) != null);
        // The ll_wechat_friend entry leads to the period list, and pick then chooses the two-hour
        // period from it.
        find(main, RefreshModePopup.class).findViewById(R.id.ll_wechat_friend).performClick();
        pick(main, "每2小时刷新");

        waitFor("the refresh tag", () -> shownTexts(row(main, RELEASED, "Java开发工程师")).contains("每2小时刷新"));
        // The two-hour choice is stored on job 1 as refresh_cron 2.
        assertEquals(2, State.intOf(state.find("jobs", 1), "refresh_cron"));
    }

    @Test
    public void theInterviewButtonListsTheJobsInterviewsOnly() {
        // Two interviews are made, one for job 1 and one for job 2, each on its own resume and
        // with a date string whose day is the job number.
        for (int job = 1; job <= 2; job++) {
            JsonObject interview = new JsonObject();
            interview.addProperty("company_id", 1);
            interview.addProperty("company_user_id", 2);
            interview.addProperty("info_id", job);
            interview.addProperty("resume_id", job);
            interview.addProperty("date", "2099-01-0" + job + " 10:00");
            state.insert("interviews", interview);
        }
        MainActivity main = openPositions();

        tapInRow(main, RELEASED, "Java开发工程师", R.id.invite);
        Activity interviews = openAsked(main, new Intent[1]);

        // Job 1's interview should appear, shown by the name on resume 1.
        waitFor("the job's interview", () -> shownTexts(interviews.findViewById(R.id.rl)).contains("张三"));
        // Job 2's interview, shown by the name on resume 2, must not be listed, so the screen
        // filters by job.
        assertFalse(shownTexts(interviews.findViewById(R.id.rl)).contains("王芳"));
    }

    /** Refreshes the job now through its refresh button. */
    private static void refreshNow(MainActivity main, String title) {
        tapInRow(main, RELEASED, title, R.id.refresh);
        waitFor("the refresh choices", () -> find(main, RefreshModePopup.class) != null);
        // The ll_wechat_timeline entry refreshes the job at once instead of setting a period.
        find(main, RefreshModePopup.class).findViewById(R.id.ll_wechat_timeline).performClick();
    }

    /** How many values the LiveData has been given (its version, which starts at -1). */
    private static int valuesGiven(LiveData<?> liveData) {
        try {
            // LiveData does not expose getVersion publicly, so it is reached by reflection and
            // made accessible.
            Method version = LiveData.class.getDeclaredMethod("getVersion");
            version.setAccessible(true);
            // The version goes up by one with each value set, so two values give version 1 and
            // this returns 2.
            return (int) version.invoke(liveData) + 1;
        } catch (ReflectiveOperationException e) {
            // A reflection failure is raised as an AssertionError, so the test fails instead of
            // the caller handling a checked exception.
            throw new AssertionError(e);
        }
    }
}
