/*
 * Drives the screen of interview invitations a job seeker received under Robolectric, against a
 * test server whose State each test seeds before opening the screen and reads afterwards. Each
 * test inserts one invitation, logs in as the person account and launches the screen. It then
 * waits until exactly one item row is drawn and acts through that row's details popup. The server
 * row or table is then checked. Config is loaded in setUp before every test, and login comes
 * before launch so the list is fetched for that account.
 */
package com.zendetor.job.messages;

import static com.zendetor.job.AppDriver.find;
import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.loginAs;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.messages.MessageSteps.PERSON_PHONE;
import static com.zendetor.job.messages.MessageSteps.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.chat.receiveinterview.ReceiveInterviewActivity;
import com.zendetor.job.ui.video.VideoCallActivity;
import com.zendetor.job.widget.popup.InterviewDetailsPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The interview invitations a job seeker received: answer, report, enter the video interview. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveInterviewActivityTest {
    private static final String LATER = "2030-01-10 14:00";

    /**
     * The server's table store, fetched again in each setUp; rows inserted here before launch are
     * what the screen's first request returns.
     */
    private State state;

    @Before
    public void setUp() {
        state = AppDriver.server().state();
        // Loads config first because the screens read it once they start.
        MessageSteps.loadConfig();
    }

    /** 张三's invitations, once the first row shows. */
    private ReceiveInterviewActivity openInvitations() {
        loginAs(PERSON_PHONE);
        ReceiveInterviewActivity screen = launch(ReceiveInterviewActivity.class, new Intent());
        // rows skips the empty view and footer, so a count of one means the fetched invitation has
        // been drawn; any other count keeps waiting.
        waitFor("the invitation", () -> rows(list(screen)).size() == 1);
        return screen;
    }

    private static RecyclerView list(ReceiveInterviewActivity screen) {
        // The invitation list; every helper below reads the first item row of this view.
        return screen.findViewById(R.id.rl);
    }

    /** Taps the first row and answers in its details popup with the view of that id. */
    private static void answer(ReceiveInterviewActivity screen, int button) {
        rows(list(screen)).get(0).performClick();
        // The row tap opens InterviewDetailsPopup on the screen; button is the popup view id to
        // press, such as accept, reject or video.
        find(screen, InterviewDetailsPopup.class).findViewById(button).performClick();
    }

    private static String state(ReceiveInterviewActivity screen) {
        // The status label of the first row, used both before and after an answer.
        return ((TextView) rows(list(screen)).get(0).findViewById(R.id.tv_state)).getText().toString();
    }

    @Test
    public void acceptingAnInvitationAcceptsItOnTheServer() {
        JsonObject invitation = MessageSteps.invite(state, LATER, false);
        ReceiveInterviewActivity screen = openInvitations();
        View row = rows(list(screen)).get(0);
        assertEquals("Java开发工程师", ((TextView) row.findViewById(R.id.tv_job_name)).getText().toString());
        assertEquals("杭州示例科技有限公司", ((TextView) row.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("西湖区文三路100号", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        // Matches status 0, which invite always writes.
        assertEquals("待确认", state(screen));

        answer(screen, R.id.tv_details_accept);

        // The list is drawn again after the answer, so both the row count and the new label are
        // awaited together.
        waitFor("the accepted invitation", () -> rows(list(screen)).size() == 1 && "已接受".equals(state(screen)));
        // Reads status from the object that insert returned, so this passes only when that object
        // shows the server's change to 1.
        assertEquals(1, State.intOf(invitation, "status"));
    }

    @Test
    public void refusingAnInvitationRefusesItOnTheServer() {
        JsonObject invitation = MessageSteps.invite(state, LATER, false);
        ReceiveInterviewActivity screen = openInvitations();

        answer(screen, R.id.tv_details_reject);

        waitFor("the refused invitation", () -> rows(list(screen)).size() == 1 && "已拒绝".equals(state(screen)));
        // Refusing sets the status to 2, where accepting sets it to 1.
        assertEquals(2, State.intOf(invitation, "status"));
    }

    @Test
    public void aReportKeepsItsReasonOnTheServer() {
        JsonObject invitation = MessageSteps.invite(state, LATER, false);
        ReceiveInterviewActivity screen = openInvitations();

        rows(list(screen)).get(0).performClick();
        InterviewDetailsPopup popup = find(screen, InterviewDetailsPopup.class);
        popup.findViewById(R.id.tv_details_report).performClick();
        ((EditText) popup.findViewById(R.id.et_report_reason)).setText("面试要求先交培训费");
        // Submitting sends the reason typed into the popup's report field.
        popup.findViewById(R.id.tv_report_submit).performClick();

        // The wait ends only when the report table holds exactly one row.
        waitFor("the report", () -> state.table("interview_reports").size() == 1);
        JsonObject report = state.table("interview_reports").get(0).getAsJsonObject();
        // The report points back to the seeded invitation through its id.
        assertEquals(State.intOf(invitation, "id"), State.intOf(report, "interview_id"));
        assertEquals("面试要求先交培训费", State.stringOf(report, "reason"));
    }

    @Test
    public void anAcceptedVideoInterviewOpensItsRoom() {
        JsonObject invitation = MessageSteps.invite(state, LATER, true);
        // Marks the row accepted before launch, so the screen opens on an accepted video
        // invitation without the accept flow.
        invitation.addProperty("status", 1);
        ReceiveInterviewActivity screen = openInvitations();
        // A video invitation is seeded with an empty address, and the row shows this label in the
        // address view instead.
        assertEquals("线上视频面试", ((TextView) rows(list(screen)).get(0).findViewById(R.id.tv_address)).getText().toString());

        answer(screen, R.id.tv_details_video);

        VideoCallActivity call = (VideoCallActivity) follow(screen);
        // invite never sets a video object, so the room id comes from what the server attached to
        // the row by the time the call opened.
        int room = State.intOf(invitation.getAsJsonObject("video"), "room_id");
        assertEquals("杭州示例科技有限公司", call.getBinding().tvCallName.getText().toString());
        assertEquals("面试间 " + room, call.getBinding().tvCallRoom.getText().toString());
        call.getBinding().btHangUp.performClick();
        // Hanging up finishes the call screen.
        assertEquals(true, call.isFinishing());
    }
}
