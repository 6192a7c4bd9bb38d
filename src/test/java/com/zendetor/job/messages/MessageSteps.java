package com.zendetor.job.messages;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zendetor.job.AppDriver;
import com.zendetor.job.server.State;
import com.zendetor.job.utils.MyUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the message tests do the same way: the start's config, a clean chat store, rows on screen. */
final class MessageSteps {
    /**
     * The phones loginAs signs in with: 张三's account and 李四's company account.
     */
    static final String PERSON_PHONE = "13800000001";
    static final String COMPANY_PHONE = "13800000002";
    /** The chat ids the stand-in gives the person (张三) and the company account (李四). */
    static final String PERSON_IM = "user_1";
    static final String COMPANY_IM = "user_2";

    private MessageSteps() {
    }

    /** Loads the config from the stand-in and keeps it as the start does. */
    static void loadConfig() {
        AppDriver.loadConfig(false);
        MyUtils.resetLastTime();
    }

    /**
     * The chat service keeps its store for the whole run (it is another program); the users'
     * conversations from earlier tests are deleted, and nobody is logged in to it.
     */
    static void clearChats(String... users) {
        V2TIMManager im = V2TIMManager.getInstance();
        for (String user : users) {
            // Conversations belong to the signed-in user, so each user is logged in before
            // listing.
            im.login(user, "", null);
            List<V2TIMConversation> all = new ArrayList<>();
            // Only one page of up to 1000 conversations is read and deleted.
            V2TIMManager.getConversationManager().getConversationList(0, 1000, new V2TIMValueCallback<V2TIMConversationResult>() {
                @Override
                public void onSuccess(V2TIMConversationResult result) {
                    all.addAll(result.getConversationList());
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
            // Only what onSuccess added before the call returned is deleted. After onError the
            // list stays empty and nothing is removed.
            for (V2TIMConversation conversation : all) {
                // The cast picks the overload that takes a callback. Null means no result is
                // awaited.
                V2TIMManager.getConversationManager().deleteConversation(conversation.getConversationID(), (V2TIMCallback) null);
            }
        }
        // One logout after the last user leaves nobody signed in.
        im.logout(null);
    }

    /** Lets the screen draw (the lists lay out their rows on a frame). */
    static void draw() {
        // Moves the main looper's clock 100 ms ahead and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The item rows the list shows now (not its empty view or "no more" footer). */
    static List<View> rows(RecyclerView list) {
        // Draws first so the rows reflect the latest data.
        draw();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The adapters number their item types from 0; their own views use 0x10000xxx.
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() < 0x10000000) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The texts of the views with this id in the list's item rows, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // Every row must hold a TextView with this id; otherwise this throws.
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** An interview invitation from company 1 (杭州示例科技, job 1 Java开发工程师) to 张三 (resume 1). */
    static JsonObject invite(State state, String date, boolean video) {
        // The row returned is the server's own, so tests read later status changes from it.
        JsonObject row = new JsonObject();
        row.addProperty("company_id", 1);
        row.addProperty("company_user_id", 2);
        row.addProperty("info_id", 1);
        row.addProperty("resume_id", 1);
        row.addProperty("user_id", 1);
        row.addProperty("date", date);
        // A video invitation has no address; the list shows 线上视频面试 instead.
        row.addProperty("address", video ? "" : "西湖区文三路100号");
        row.addProperty("remark", "请带好简历");
        row.addProperty("is_video", video);
        // Status 0 is the unanswered one, shown as 待确认.
        row.addProperty("status", 0);
        return state.insert("interviews", row);
    }

    /** 张三's application for the job, viewed by its company or not. */
    static JsonObject apply(State state, int jobId, boolean viewed, String updatedAt) {
        // The company and user are copied from the job, so the job must already be in the jobs
        // table.
        JsonObject job = state.find("jobs", jobId);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", 1);
        row.addProperty("resume_id", 1);
        row.addProperty("info_id", jobId);
        row.addProperty("company_id", State.intOf(job, "company_id"));
        row.addProperty("company_user_id", State.intOf(job, "user_id"));
        row.addProperty("viewed", viewed ? 1 : 0);
        row.addProperty("created_at", updatedAt);
        // Created and updated times are equal; the list orders by this time.
        row.addProperty("updated_at", updatedAt);
        return state.insert("applications", row);
    }
}
