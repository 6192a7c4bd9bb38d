/*
 * Drives the job seeker's applications screen under Robolectric against the test server's State.
 * Tests seed application rows through MessageSteps.apply, optionally add video fields to them, log
 * in, launch the screen and wait for a set number of item rows. They then use the view-state tabs,
 * the withdraw confirm popup or the video chip, and check the shown texts, the next activity or
 * the server tables. One test uses an account whose application and waiting room are already in
 * the server's seed data.
 */
package com.zendetor.job.messages;

import static com.zendetor.job.AppDriver.find;
import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.loginAs;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.messages.MessageSteps.PERSON_PHONE;
import static com.zendetor.job.messages.MessageSteps.rows;
import static com.zendetor.job.messages.MessageSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.chat.chatdetails.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;
import com.zendetor.job.ui.chat.chatdetails.liteav.trtccalling.ui.videocall.VideoInterviewWaitActivity;
import com.zendetor.job.ui.chat.resumedelivery.ResumeDeliveryListActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job seeker's applications: by viewed state, withdrawing one, its video interview room. */
@RunWith(RobolectricTestRunner.class)
public class ResumeDeliveryListActivityTest {
    /**
     * The server's table store, fetched again before each test and used to seed and inspect rows.
     */
    private State state;

    @Before
    public void setUp() {
        state = AppDriver.server().state();
        MessageSteps.loadConfig();
    }

    private static ResumeDeliveryListActivity openApplications(int count) {
        // The default account is the person account that apply writes rows for.
        return openApplications(PERSON_PHONE, count);
    }

    private static ResumeDeliveryListActivity openApplications(String phone, int count) {
        loginAs(phone);
        ResumeDeliveryListActivity screen = launch(ResumeDeliveryListActivity.class, new Intent());
        // Counts item rows only, so an empty view never satisfies a count of zero here.
        waitFor(count + " applications", () -> rows(screen.getBinding().rl).size() == count);
        return screen;
    }

    /** 张三's application for job 1 whose video interview may be joined, in a free room. */
    private JsonObject videoApplication() {
        JsonObject application = MessageSteps.apply(state, 1, true, "2025-06-01 10:00:00");
        // Fields added to the row after insert; with status 1 the row shows the chip for entering
        // the interview room.
        application.addProperty("video_interview_status", 1);
        JsonObject room = new JsonObject();
        room.addProperty("id", 7);
        // A room state of 0 is the free case, which goes straight into the call.
        room.addProperty("state", 0);
        application.add("video_room", room);
        return application;
    }

    @Test
    public void theTabsSplitTheApplicationsByWhetherTheCompanyViewedThem() {
        // Two applications: job 1 not viewed with the earlier update time, and job 5 viewed with
        // the later one.
        MessageSteps.apply(state, 1, false, "2025-06-01 10:00:00");
        MessageSteps.apply(state, 5, true, "2025-06-02 10:00:00");
        ResumeDeliveryListActivity screen = openApplications(2);
        RecyclerView list = screen.getBinding().rl;
        // The later update comes first, so job 5's title leads and job 1's title follows.
        assertEquals(List.of("餐厅服务员", "Java开发工程师"), texts(list, R.id.tv_title));
        assertEquals(List.of("已查看", "未查看"), texts(list, R.id.tv_view_state));

        // Tab 1 keeps only unviewed applications and tab 2 only viewed ones; tab 0 shows both.
        screen.getBinding().tabDelivery.tab.getTabAt(1).select();
        waitFor("the applications not viewed", () -> texts(list, R.id.tv_title).equals(List.of("Java开发工程师")));

        screen.getBinding().tabDelivery.tab.getTabAt(2).select();
        waitFor("the viewed applications", () -> texts(list, R.id.tv_title).equals(List.of("餐厅服务员")));
    }

    @Test
    public void withdrawingAnApplicationRemovesIt() {
        MessageSteps.apply(state, 1, false, "2025-06-01 10:00:00");
        ResumeDeliveryListActivity screen = openApplications(1);

        // Withdrawing starts from the delete icon inside the row, not from a tap on the row.
        rows(screen.getBinding().rl).get(0).findViewById(R.id.iv_position_delete).performClick();
        ConfirmPopupView confirm = find(screen, ConfirmPopupView.class);
        assertEquals("确认撤销对该职位的投递吗？", confirm.getContentTextView().getText().toString());
        confirm.getConfirmTextView().performClick();

        // The refresh layout is hidden once no applications remain, and the empty text shows in
        // its place.
        waitFor("the empty list", () -> !screen.getBinding().srl.isShown());
        TextView empty = screen.findViewById(R.id.tv_empty);
        assertTrue(empty.isShown());
        // The server keeps no application of user 1, so the withdraw removed the row there too.
        assertTrue(state.where("applications", row -> State.intOf(row, "user_id") == 1).isEmpty());
    }

    @Test
    public void aFreeVideoRoomIsEnteredAtOnce() {
        // The returned row is not needed; its room id 7 is checked on the call screen.
        videoApplication();
        ResumeDeliveryListActivity screen = openApplications(1);
        View chip = rows(screen.getBinding().rl).get(0).findViewById(R.id.ll_video_status);
        assertEquals("进入面试间", ((TextView) chip.findViewById(R.id.tv_video)).getText().toString());

        chip.performClick();

        TRTCVideoCallActivity call = (TRTCVideoCallActivity) follow(screen);
        assertEquals("杭州示例科技有限公司", call.getBinding().tvCallName.getText().toString());
        // The room label is built from the seeded video_room id.
        assertEquals("面试间 7", call.getBinding().tvCallRoom.getText().toString());
    }

    @Test
    public void theSeededWaitingRoomRemindsTheCompanyOnce() {
        // 王芳's seeded application (job 8): its interview may be joined, the interviewer is away.
        ResumeDeliveryListActivity screen = openApplications("13900000003", 1);
        View chip = rows(screen.getBinding().rl).get(0).findViewById(R.id.ll_video_status);
        assertEquals("进入面试间", ((TextView) chip.findViewById(R.id.tv_video)).getText().toString());

        chip.performClick();
        // Unlike the free room, this chip opens a waiting screen first.
        VideoInterviewWaitActivity waiting = (VideoInterviewWaitActivity) follow(screen);
        // The prompt is filled only after the room's state is fetched, hence the wait.
        waitFor("the room's state", () -> "面试官不在房间".equals(waiting.getBinding().tvPromptTitle.getText().toString()));
        assertEquals("提醒面试", waiting.getBinding().btn.getText().toString());

        waiting.getBinding().btn.performClick();
        waitFor("the reminder", () -> "已通知面试官".equals(AppDriver.lastToast()));
        // Exactly one reminder row, for the seeded job's company 3 and its user 3.
        assertEquals(1, state.table("video_notices").size());
        JsonObject notice = state.table("video_notices").get(0).getAsJsonObject();
        assertEquals(3, State.intOf(notice, "company_id"));
        assertEquals(3, State.intOf(notice, "user_id"));

        // A second tap gives a different toast, checked without waiting, and adds no notice row.
        waiting.getBinding().btn.performClick();
        assertEquals("面试官已收到提醒，请耐心等待", AppDriver.lastToast());
        assertEquals(1, state.table("video_notices").size());
    }
}
