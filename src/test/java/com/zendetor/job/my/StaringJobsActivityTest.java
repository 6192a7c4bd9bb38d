/*
 * Checks under Robolectric that the person's starred-jobs screen lists the jobs starred in the
 * server state. It also checks that deleting one row through its confirm popup unstars only that
 * job. Both stars are written into the state before the activity launches, so its first load
 * already sees them.
 */
package com.zendetor.job.my;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.AppDriver.shownTexts;
import static com.zendetor.job.my.MySteps.viewWithText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.my.person.staringjobs.StaringJobsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourite jobs: the list from the stand-in, and taking one off it. */
@RunWith(RobolectricTestRunner.class)
public class StaringJobsActivityTest {

    @Test
    public void favouritesAreListedAndUnfavouritingRemovesOne() {
        State state = MySteps.startAsPerson();
        State.Account person = state.accountByPhone(MySteps.PERSON);
        String first = State.stringOf(state.find("jobs", 1), "title");
        String second = State.stringOf(state.find("jobs", 2), "title");
        state.starJob(person, 1);
        state.starJob(person, 2);

        StaringJobsActivity screen = launch(StaringJobsActivity.class, new Intent());
        AppDriver.waitForText(screen, first);
        AppDriver.waitForText(screen, second);

        View row = (View) viewWithText(screen, first).getParent();
        // Climbs from the title's text view through its parents until it reaches an ancestor
        // holding the delete icon, which is that job's row. This assumes such an ancestor exists.
        while (row.findViewById(R.id.iv_position_delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_position_delete).performClick();
        MySteps.popup(screen, "确认撤销对该职位的收藏吗？").getConfirmTextView().performClick();

        // The row must leave the list before the state is checked. Job 2 must stay both shown and
        // starred.
        waitFor("the job gone from the list", () -> !shownTexts(screen).contains(first));
        assertTrue(shownTexts(screen).contains(second));
        assertFalse(state.isJobStarred(person, 1));
        assertTrue(state.isJobStarred(person, 2));
    }
}
