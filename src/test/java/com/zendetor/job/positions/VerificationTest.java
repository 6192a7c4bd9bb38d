/*
 * Drives an unverified company through the repost gate to its verification form, then checks what
 * the server state and two screens show. The test marks the company's stopped job in the in-memory
 * State, taps repost in that row and accepts the prompt. It follows the confirm to the company
 * edit screen, fills in a new name and credit code, and submits. It then asserts the server rows
 * and looks for the new name on the My tab and the company's page. The shows helper does that
 * search by walking each screen's view tree.
 */
package com.zendetor.job.positions;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.positions.PositionSteps.STOPPED;
import static com.zendetor.job.positions.PositionSteps.confirm;
import static com.zendetor.job.positions.PositionSteps.message;
import static com.zendetor.job.positions.PositionSteps.openPositions;
import static com.zendetor.job.positions.PositionSteps.showPage;
import static com.zendetor.job.positions.PositionSteps.startAsCompany;
import static com.zendetor.job.positions.PositionSteps.tapInRow;
import static com.zendetor.job.positions.PositionSteps.waitForToast;
import static com.zendetor.job.positions.PositionSteps.waitForTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.my.company.EditMyCompanyActivity;
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A company not yet verified is sent to its verification before it may repost a job; the name it sends is the one shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1800dp")
public class VerificationTest {
    @Test
    public void anUnverifiedCompanySendsItsVerificationBeforeReposting() {
        // 杭州速达物流有限公司 (company 4) has not been verified; its 快递员 job has stopped.
        State state = startAsCompany("13900000008");
        // The row is changed in State before the positions screen is opened, and the test then
        // expects the job on the stopped page.
        state.find("jobs", 9).addProperty("status", 2);
        MainActivity main = openPositions();
        showPage(main, STOPPED);
        waitForTitles(main, STOPPED, "快递员");

        tapInRow(main, STOPPED, "快递员", R.id.stop_reset);
        // Only the start of the prompt is compared, so any text after it does not affect the test.
        assertTrue(message(main).startsWith("此操作需要公司认证后才能使用"));
        confirm(main);

        // follow returns the activity that main started once the prompt was confirmed.
        Activity verify = follow(main);
        assertTrue(verify instanceof EditMyCompanyActivity);
        // The fields are filled only after the screen shows its loaded state label, so the typed
        // values come after that load.
        waitFor("the state", () -> "未认证".contentEquals(((TextView) verify.findViewById(R.id.tv_auth_state)).getText()));
        ((EditText) verify.findViewById(R.id.et_company_name)).setText("杭州速达供应链有限公司");
        ((EditText) verify.findViewById(R.id.et_credit_code)).setText("91330100MA2AXXXX0Q");
        verify.findViewById(R.id.tv_auth_submit).performClick();

        // A finishing screen is the sign that the submission went through.
        waitFor("the verification sent", verify::isFinishing);
        waitForToast("认证资料已提交，请等待审核");
        // Submitting changes the company's auth_status to 3 but does not repost the job, whose
        // status is still 2.
        assertEquals(3, State.intOf(state.find("companies", 4), "auth_status"));
        assertEquals(2, State.intOf(state.find("jobs", 9), "status"));

        // The new name is the one the My tab and the company's page show.
        MainActivity mine = launch(MainActivity.class, new Intent()
                .putExtra(MainActivity.ROUTE, "/companyMine").putExtra(MainActivity.TYPE, MainActivity.TYPE_COMPANY));
        // shows searches the whole decor view, so the name may sit anywhere on the screen as long
        // as it is visible.
        waitFor("the name on the My tab", () -> shows(mine.getWindow().getDecorView(), "杭州速达供应链有限公司"));
        Activity page = launch(CompanyDetailActivity.class, new Intent().putExtra(CompanyDetailActivity.ID, 4));
        waitFor("the name on the company's page", () -> shows(page.getWindow().getDecorView(), "杭州速达供应链有限公司"));
    }

    /**
     * Depth-first search for a visible TextView whose text equals text exactly. isShown also
     * requires every ancestor to be visible, so text inside a hidden container does not count. A
     * view that is not a ViewGroup fails the loop test at once and is never searched below itself.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
