/*
 * Drives chat between the seeded person and company through the chat screen and each side's main
 * page on its messages tab. Every main page a test opens is kept in MAIN_PAGES and destroyed after
 * the test, and both users' chats are cleared before and after each test. A typical test has the
 * person write, then logs in as the company and checks the conversation list, its unread count and
 * the tab badge. Other tests cover the automatic greeting, the job card sent from a job, and
 * opening or deleting a conversation.
 */
package com.zendetor.job.messages;

import static com.zendetor.job.AppDriver.find;
import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.loginAs;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.messages.MessageSteps.COMPANY_IM;
import static com.zendetor.job.messages.MessageSteps.COMPANY_PHONE;
import static com.zendetor.job.messages.MessageSteps.PERSON_IM;
import static com.zendetor.job.messages.MessageSteps.PERSON_PHONE;
import static com.zendetor.job.messages.MessageSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonObject;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.chat.chatdetails.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Chat between a job seeker and a company: the chat screen, the messages tab, its unread counts. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {
    /**
     * The message the person sends; tests expect it as the last text of the conversation row.
     */
    private static final String HELLO = "您好，Java开发工程师还招人吗？";

    /**
     * In-memory server state, used here to switch on the automatic greeting and to store the
     * chosen phrase.
     */
    private State state;
    /** The main pages this test opened, closed after it so they stop hearing the chat's events. */
    private static final List<ActivityController<MainActivity>> MAIN_PAGES = new ArrayList<>();

    @Before
    public void setUp() {
        state = AppDriver.server().state();
        MessageSteps.loadConfig();
        // Both users' chats are cleared so rows and unread counts start from zero.
        MessageSteps.clearChats(PERSON_IM, COMPANY_IM);
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> main : MAIN_PAGES) {
            // Taken through pause, stop and destroy in lifecycle order.
            main.pause().stop().destroy();
        }
        // The list is static, so without clearing it pages from earlier tests would be destroyed
        // again in later ones.
        MAIN_PAGES.clear();
        MessageSteps.clearChats(PERSON_IM, COMPANY_IM);
    }

    /** The main page of the signed-in side, on its messages tab. */
    private static ActivityController<MainActivity> messagesTab(boolean company) {
        // ROUTE picks each side's messages tab and TYPE picks the person or company main page;
        // both follow the company flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.ROUTE, company ? "/companyMsg" : "/personMsg")
                .putExtra(MainActivity.TYPE, company ? MainActivity.TYPE_COMPANY : MainActivity.TYPE_PERSON);
        // setup() runs the page up to the resumed state, so it loads its lists at once.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Registered so tearDown closes it.
        MAIN_PAGES.add(main);
        return main;
    }

    /** 张三 opens the app (which signs him in to chat) and writes to 李四 from the chat screen. */
    private static ChatActivity personWrites(String text) {
        loginAs(PERSON_PHONE);
        // The main page must be open before the chat screen.
        messagesTab(false);
        ChatActivity chat = launch(ChatActivity.class, new Intent()
                .putExtra(ChatActivity.IM_USERID, COMPANY_IM).putExtra(ChatActivity.NAME, "李四"));
        // Sends from the chat screen's own input and send button.
        chat.getBinding().etMsg.setText(text);
        chat.getBinding().tvSend.performClick();
        return chat;
    }

    /** 李四 opens the app on the messages tab; waits for the conversation's row. */
    private static ActivityController<MainActivity> companyOpensMessages() {
        loginAs(COMPANY_PHONE);
        ActivityController<MainActivity> main = messagesTab(true);
        // rl_msg is the conversation list on the messages tab.
        RecyclerView list = main.get().findViewById(R.id.rl_msg);
        waitFor("the conversation with 张三", () -> rows(list).size() == 1);
        return main;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static TextView tab(MainActivity main, String route) {
        LinearLayout tabs = main.findViewById(R.id.ll_tab);
        // Each tab carries its route as its tag, so the messages tab is found by its route.
        return tabs.findViewWithTag(route);
    }

    @Test
    public void aMessageSentShowsInTheChatAndUnreadInTheOtherSidesList() {
        ChatActivity chat = personWrites(HELLO);

        RecyclerView history = chat.getBinding().rlChat;
        // The history holds only the message just sent.
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals(HELLO, text(rows(history).get(0), R.id.tv_msg_text));
        // The input is emptied after a send.
        assertEquals("", chat.getBinding().etMsg.getText().toString());

        ActivityController<MainActivity> main = companyOpensMessages();
        View row = rows(main.get().findViewById(R.id.rl_msg)).get(0);
        assertEquals("张三", text(row, R.id.tv_conv_nickname));
        assertEquals(HELLO, text(row, R.id.tv_conv_last_text));
        // The unread count is visible and reads 1 for the one message.
        assertTrue(row.findViewById(R.id.tv_conv_unread_count).isShown());
        assertEquals("1", text(row, R.id.tv_conv_unread_count));
        // The tab's text gains the unread total in parentheses.
        waitFor("the badge on the messages tab", () -> "消息(1)".equals(tab(main.get(), "/companyMsg").getText().toString()));
    }

    @Test
    public void theSendersOwnRowShowsTheMessageSentWithoutAReload() {
        personWrites(HELLO);
        // The first page opened is the person's, from personWrites.
        RecyclerView list = MAIN_PAGES.get(0).get().findViewById(R.id.rl_msg);
        // The sender's list gains the conversation without being reopened.
        waitFor("张三's row with 李四", () -> rows(list).size() == 1);
        assertEquals(HELLO, text(rows(list).get(0), R.id.tv_conv_last_text));
    }

    @Test
    public void theChosenGreetingIsSentByItselfOnAFirstChatWhenTheSettingIsOn() {
        // Turns on the automatic greeting for the person and stores phrase 3 as the choice for
        // user 1.
        state.accountByPhone(PERSON_PHONE).autoSendGreet = 1;
        JsonObject choice = new JsonObject();
        choice.addProperty("user_id", 1);
        choice.addProperty("phrase_ids", "3");
        state.insert("greet_choices", choice);
        loginAs(PERSON_PHONE);
        messagesTab(false);

        ChatActivity chat = launch(ChatActivity.class, new Intent()
                .putExtra(ChatActivity.IM_USERID, COMPANY_IM).putExtra(ChatActivity.NAME, "李四"));

        RecyclerView history = chat.getBinding().rlChat;
        // The greeting is sent without any typing, so it is the only message in the history.
        waitFor("the greeting", () -> history.getAdapter().getItemCount() == 1);
        assertEquals("您好，请问这个职位还在招聘吗？", text(rows(history).get(0), R.id.tv_msg_text));
    }

    @Test
    public void aChatFromAJobSendsTheJobsCardWithItsDistrict() {
        AppDriver.loadConfig(true);
        loginAs(PERSON_PHONE);
        messagesTab(false);

        // With JOB_ID set, the chat opens by sending job 1's card.
        ChatActivity chat = launch(ChatActivity.class, new Intent().putExtra(ChatActivity.IM_USERID, COMPANY_IM)
                .putExtra(ChatActivity.NAME, "李四").putExtra(ChatActivity.JOB_ID, "1"));

        RecyclerView history = chat.getBinding().rlChat;
        waitFor("the job card", () -> history.getAdapter().getItemCount() == 1);
        LabelsView tags = rows(history).get(0).findViewById(R.id.lv_tags);
        // The card's first tag is the job's district.
        assertEquals("西湖区", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    @Test
    public void openingTheConversationClearsItsUnreadCount() {
        personWrites(HELLO);
        ActivityController<MainActivity> main = companyOpensMessages();
        RecyclerView list = main.get().findViewById(R.id.rl_msg);

        rows(list).get(0).performClick();
        // Clicking the row opens the chat, which follow returns.
        ChatActivity chat = (ChatActivity) follow(main.get());
        waitFor("张三's message in the chat", () -> chat.getBinding().rlChat.getAdapter().getItemCount() == 1);
        // Pause then resume stands for returning to the page, which is when the list should
        // refresh.
        main.pause().resume();

        // Waits until the row remains and its unread count is hidden; the last text stays the
        // same.
        waitFor("the row without its count", () -> rows(list).size() == 1
                && !rows(list).get(0).findViewById(R.id.tv_conv_unread_count).isShown());
        assertEquals(HELLO, text(rows(list).get(0), R.id.tv_conv_last_text));
        // With nothing unread the tab shows its plain label.
        waitFor("the tab without a badge", () -> "消息".equals(tab(main.get(), "/companyMsg").getText().toString()));
    }

    @Test
    public void deletingAConversationRemovesItAndItsHistory() {
        personWrites(HELLO);
        ActivityController<MainActivity> main = companyOpensMessages();
        RecyclerView list = main.get().findViewById(R.id.rl_msg);

        // A long press opens the delete confirmation.
        rows(list).get(0).performLongClick();
        ConfirmPopupView confirm = find(main.get(), ConfirmPopupView.class);
        assertTrue(confirm.getContentTextView().getText().toString().startsWith("您确定要删除对话吗？"));
        confirm.getConfirmTextView().performClick();

        waitFor("the list without the conversation", () -> rows(list).isEmpty());
        assertEquals("删除成功！", AppDriver.lastToast());
        // Starts at -1, so the assert also fails if the callback has not run by the time it is
        // checked.
        int[] left = {-1};
        // Asks the chat SDK for up to 50 conversations from the start, to show the deleted one is
        // gone there too.
        V2TIMManager.getConversationManager().getConversationList(0, 50, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                left[0] = result.getConversationList().size();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // No conversations are left for this user after the delete.
        assertEquals(0, left[0]);
    }
}
