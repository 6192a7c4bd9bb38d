/*
 * Opens one resume as the signed-in company and drives each action on its detail screen against
 * the in-memory State that ResumeSteps.start seeds before every test. Each test acts through the
 * UI and then checks two things: the screen's feedback, such as a toast, a popup or a started
 * intent, and the rows written to State tables like resume_stars, resume_downloads and
 * resume_complete_invites. Some tests first create an application with ResumeSteps.apply so the
 * company sees the applicant's contact, interview and completion options. The interview test then
 * signs in as the job seeker to read the invitation on their side.
 */
package com.zendetor.job.resumes;

import static com.zendetor.job.AppDriver.find;
import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.loginAs;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.resumes.ResumeSteps.COMPANY_PHONE;
import static com.zendetor.job.resumes.ResumeSteps.PERSON_PHONE;
import static com.zendetor.job.resumes.ResumeSteps.PERSON_RESUME;
import static com.zendetor.job.resumes.ResumeSteps.message;
import static com.zendetor.job.resumes.ResumeSteps.openApplication;
import static com.zendetor.job.resumes.ResumeSteps.openResume;
import static com.zendetor.job.resumes.ResumeSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.chat.chatdetails.ChatActivity;
import com.zendetor.job.ui.chat.receiveinterview.ReceiveInterviewActivity;
import com.zendetor.job.ui.company.resumes.details.CompanyResumeDetailActivity;
import com.zendetor.job.ui.company.resumes.invitecomplete.InviteCompleteResumeActivity;
import com.zendetor.job.widget.popup.InterviewInvitePopup;
import com.zendetor.job.widget.popup.JobDetailCallPopup;
import com.zendetor.job.widget.popup.SelectInterviewTypePopup;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One resume as a company sees it: star, contact, download (paid), chat, interview, invitation to complete it. */
@RunWith(RobolectricTestRunner.class)
public class CompanyResumeDetailTest {
    /**
     * Fresh server state for each test, kept so helpers and assertions can read its tables.
     */
    private State state;

    @Before
    public void setUp() {
        state = ResumeSteps.start();
    }

    /**
     * Reads the star flag from the resume data held by the screen's view model rather than from
     * the icon, so it shows what the screen last loaded.
     */
    private static boolean starred(CompanyResumeDetailActivity detail) {
        ResumeBean shown = detail.mViewModel.getResumeDetailLiveData().getValue().data;
        return shown.isIs_collected();
    }

    /**
     * Server-side star rows for one resume, used to check that each tap really changed the table.
     */
    private List<JsonObject> stars(int resumeId) {
        return state.where("resume_stars", row -> State.intOf(row, "resume_id") == resumeId);
    }

    @Test
    public void starringAResumeStarsItAndTappingAgainTakesTheStarOff() {
        loginAs(COMPANY_PHONE);
        CompanyResumeDetailActivity detail = openResume(3);
        // The star button is tapped only once it is shown, after the detail has loaded.
        waitFor("the star button", () -> detail.findViewById(R.id.iv_right2).isShown());

        detail.findViewById(R.id.iv_right2).performClick();
        waitForToast("已收藏");
        waitFor("the starred resume", () -> starred(detail));
        // Exactly one star row after the first tap. The second tap must delete it rather than add
        // another.
        assertEquals(1, stars(3).size());

        detail.findViewById(R.id.iv_right2).performClick();
        waitForToast("取消收藏");
        waitFor("the resume without its star", () -> !starred(detail));
        assertTrue(stars(3).isEmpty());
    }

    @Test
    public void theContactOfAnApplicantShowsTheirNumberWhileOthersStayMasked() {
        ResumeSteps.apply(state, 1);
        loginAs(COMPANY_PHONE);

        CompanyResumeDetailActivity other = openResume(3);
        // Resume 3 has no application to this company, so its number stays masked.
        assertEquals("139****0004", ((TextView) other.findViewById(R.id.tv_phone_hide)).getText().toString());

        CompanyResumeDetailActivity detail = openResume(PERSON_RESUME);
        // The applicant's resume hides the masked number, and the call popup shows the full one.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_phone_hide).getVisibility());
        detail.findViewById(R.id.bt_call).performClick();

        waitFor("the call popup", () -> find(detail, JobDetailCallPopup.class) != null);
        assertEquals("13900000003", ((TextView) find(detail, JobDetailCallPopup.class).findViewById(R.id.tv_phone2_num)).getText().toString());
    }

    @Test
    public void downloadingAnswersNotEnoughDownloadsUntilTheAccountIsCredited() {
        // The account is VIP but has no download credit, so the first tap is refused.
        State.Account company = state.accountByPhone(COMPANY_PHONE);
        state.setCompanyVip(company, true);
        loginAs(COMPANY_PHONE);
        CompanyResumeDetailActivity detail = openResume(PERSON_RESUME);

        detail.findViewById(R.id.iv_right1).performClick();
        assertEquals("简历下载次数不足，请联系客服购买简历套餐", message(detail));
        find(detail, ConfirmPopupView.class).getCancelTextView().performClick();
        // Cancelling the refusal must record no download at all.
        assertTrue(state.where("resume_downloads", row -> true).isEmpty());

        state.creditResumeDownloads(company, 1);
        detail.findViewById(R.id.iv_right1).performClick();
        // The wait checks the popup and its exact text together, because the price line must show
        // the single credited download as the one remaining.
        waitFor("the download's price", () -> find(detail, ConfirmPopupView.class) != null
                && message(detail).equals("下载该简历将使用1次简历下载次数（剩余1次），是否继续？"));
        ResumeSteps.confirm(detail);

        waitForToast("简历下载中");
        // Confirming spends the one credit (1 to 0) and records one download row for the resume.
        assertEquals(0, State.intOf(state.companyOf(company), "surplus_download_num"));
        assertEquals(1, state.where("resume_downloads", row -> State.intOf(row, "resume_id") == PERSON_RESUME).size());
    }

    @Test
    public void anInterviewInvitationReachesTheJobSeeker() {
        JsonObject apply = ResumeSteps.apply(state, 1);
        loginAs(COMPANY_PHONE);
        CompanyResumeDetailActivity detail = openApplication(apply, "Java开发工程师");

        detail.findViewById(R.id.interview).performClick();
        waitFor("the interview types", () -> find(detail, SelectInterviewTypePopup.class) != null);
        // The offline type leads to the form whose address is filled from the company's stored
        // one.
        find(detail, SelectInterviewTypePopup.class).findViewById(R.id.ll_offline_interview).performClick();
        waitFor("the invitation form", () -> find(detail, InterviewInvitePopup.class) != null);
        InterviewInvitePopup form = find(detail, InterviewInvitePopup.class);
        assertEquals("浙江省杭州市西湖区文三路100号", ((TextView) form.findViewById(R.id.et_invite_address)).getText().toString());
        // The time is set on the form directly, without going through a picker.
        form.setTime("2030-01-10 14:00");
        form.findViewById(R.id.tv_invite_confirm).performClick();
        waitForToast("面试邀请已发送");

        // Switching the login shows the same invitation from the job seeker's side.
        loginAs(PERSON_PHONE);
        ReceiveInterviewActivity invitations = launch(ReceiveInterviewActivity.class, new Intent());
        RecyclerView list = invitations.findViewById(R.id.rl);
        waitFor("the invitation", () -> {
            // The list is laid out on each poll so its rows exist, because rows are only read
            // after layout.
            ResumeSteps.layOut(list);
            View row = list.getChildCount() == 0 ? null : list.getChildAt(0);
            TextView company = row == null ? null : row.findViewById(R.id.tv_company_name);
            return company != null && "杭州示例科技有限公司".contentEquals(company.getText());
        });
        View row = list.getChildAt(0);
        assertEquals("Java开发工程师", ((TextView) row.findViewById(R.id.tv_job_name)).getText().toString());
        assertEquals("浙江省杭州市西湖区文三路100号", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void chattingOpensAConversationWithTheJobSeeker() {
        loginAs(COMPANY_PHONE);
        CompanyResumeDetailActivity detail = openResume(PERSON_RESUME);

        detail.findViewById(R.id.bt_chat).performClick();

        // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes the intent from Robolectric's queue, so a second call would not return it again.
        Intent[] next = new Intent[1];
        waitFor("the chat", () -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("user_3", next[0].getStringExtra(ChatActivity.IM_USERID));
        assertEquals("王芳", next[0].getStringExtra(ChatActivity.NAME));
    }

    @Test
    public void anInvitationToCompleteTheResumeAsksForItsEmptySections() {
        JsonObject apply = ResumeSteps.apply(state, 1);
        loginAs(COMPANY_PHONE);
        CompanyResumeDetailActivity detail = openApplication(apply, "Java开发工程师");

        detail.findViewById(R.id.complete).performClick();
        Activity invite = follow(detail);
        assertTrue(invite instanceof InviteCompleteResumeActivity);
        RecyclerView sections = invite.findViewById(R.id.rl);
        ResumeSteps.layOut(sections);
        // Only the rows named for project and work experience are tapped. Every other section is
        // left as the screen set it.
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView name = sections.getChildAt(i).findViewById(R.id.tv_invite_name);
            if ("项目经历".contentEquals(name.getText()) || "工作经历".contentEquals(name.getText())) {
                sections.getChildAt(i).performClick();
            }
        }
        invite.findViewById(R.id.bottom_bt).findViewById(R.id.bt_confirm).performClick();

        waitForToast("发送成功");
        // After the two taps, the one stored invitation must carry only the key project and the
        // applicant's resume id.
        JsonObject sent = state.where("resume_complete_invites", row -> true).get(0);
        assertEquals("project", State.stringOf(sent, "keys"));
        assertEquals(PERSON_RESUME, State.intOf(sent, "resume_id"));
    }
}
