// Part of the backend stand-in (the app's real server is another program): the messages area.
// Chat contacts (who opened a chat with whom), interview invitations as the job seeker answers
// them, applications (sent from the job detail, listed and withdrawn by the job seeker), the
// video interview rooms of both, and the browsing records ("who viewed me", "I follow").
//
// Tables (rows are JsonObjects with an int "id"):
// "im_contacts": {user_id, peer_user_id, created_at}, one per account and the account it opened a
//   chat with (getIMUserId records it);
// "interviews": {company_id, company_user_id, info_id, resume_id, user_id (the job seeker),
//   date ("yyyy-MM-dd HH:mm"), address, remark, contact_name, mobile, is_video, status (0 to
//   confirm, 1 accepted, 2 refused, 3 expired; a pending one whose date passed counts as 3),
//   reject_reason, video: {room_id, status} once its room is open, created_at};
// "interview_reports": {interview_id, user_id, reason, created_at};
// "applications": {user_id, resume_id, info_id, company_id, company_user_id, viewed (0/1),
//   video_interview_status (null none, 0 applying, 1 or 4 may join, 2 refused, 3 done),
//   video_room: {id, state} (state 0 or 12 free, 11 the interviewer is away, else busy),
//   created_at, updated_at};
// "video_notices": {company_id, user_id, created_at}, "remind the interviewer" taps;
// "resume_views": {company_id, resume_id, created_at}, a company looked at a resume;
// "job_views": {user_id, info_id, created_at}, a job seeker follows (looked at) a job.
package com.zendetor.job.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The video service's app id and the signature prefix the calls are given (no real service checks them). */
    private static final String VIDEO_APP_ID = "1400000000";

    private MessageEndpoints() {
    }

    public static void register(BackendServer server, State state) {
        registerChat(server, state);
        registerInterviews(server, state);
        registerApplications(server, state);
        registerBrowsing(server, state);
    }

    // ---- chat ----

    /**
     * The account a chat opened by caller goes to: a company names the job seeker by resume id, a
     * job seeker names the company by its account id. Null when there is none.
     */
    public static State.Account chatTarget(State state, State.Account caller, int targetId) {
        if (caller != null && caller.isCompany()) {
            JsonObject resume = state.find("resumes", targetId);
            return resume == null ? null : state.accountById(State.intOf(resume, "user_id"));
        }
        return state.accountById(targetId);
    }

    /** Remembers that caller opened a chat with peer (both ways, once). */
    public static void recordContact(State state, State.Account caller, State.Account peer) {
        if (caller == null || peer == null || caller.id == peer.id) {
            return;
        }
        for (int[] pair : new int[][]{{caller.id, peer.id}, {peer.id, caller.id}}) {
            if (state.where("im_contacts", row -> State.intOf(row, "user_id") == pair[0]
                    && State.intOf(row, "peer_user_id") == pair[1]).isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", pair[0]);
                row.addProperty("peer_user_id", pair[1]);
                row.addProperty("created_at", now());
                state.insert("im_contacts", row);
            }
        }
    }

    private static void registerChat(BackendServer server, State state) {
        // The chat the company has with the owner of resume user_id, if one was opened.
        server.register("getImConvInfo", request -> {
            State.Account account = request.requireLogin();
            State.Account peer = chatTarget(state, account, request.intField("user_id", 0));
            if (peer == null) {
                throw new ApiError("404", "简历不存在");
            }
            List<JsonObject> found = state.where("im_contacts", row -> State.intOf(row, "user_id") == account.id
                    && State.intOf(row, "peer_user_id") == peer.id);
            JsonObject answer = new JsonObject();
            if (found.isEmpty()) {
                answer.add("imConv", JsonNull.INSTANCE);
            } else {
                JsonObject conv = new JsonObject();
                conv.addProperty("userID", State.imUserId(peer.id));
                conv.addProperty("created_at", State.stringOf(found.get(0), "created_at"));
                answer.add("imConv", conv);
            }
            return answer;
        });
    }

    // ---- interviews ----

    private static void registerInterviews(BackendServer server, State state) {
        // The signed-in company's or person's interviews, by status (-1 all) and job (info_id, 0 all).
        server.register("getCompanyInterviewList", request -> {
            State.Account account = request.requireLogin();
            int status = request.intField("status", -1);
            int infoId = request.intField("info_id", 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject row : state.where("interviews", row -> account.isCompany()
                    ? State.intOf(row, "company_user_id") == account.id : State.intOf(row, "user_id") == account.id)) {
                if ((status < 0 || effectiveStatus(row) == status) && (infoId == 0 || State.intOf(row, "info_id") == infoId)) {
                    items.add(interviewItem(state, row));
                }
            }
            items.sort(Comparator.comparing((JsonObject item) -> State.stringOf(item, "date"))
                    .thenComparing(item -> State.intOf(item, "id")).reversed());
            JsonObject page = State.page(items, request.intField("page", 1), request.intField("page_size", 10));
            page.add("data", page.remove("items"));
            return page;
        });
        server.register("confirmInterview", request -> {
            JsonObject row = ownInterview(state, request);
            checkPending(row);
            row.addProperty("status", 1);
            return null;
        });
        server.register("rejectInterview", request -> {
            State.Account account = request.requireLogin();
            JsonObject row = account.isCompany() ? companyInterview(state, account, request.intField("id", 0))
                    : ownInterview(state, request);
            checkPending(row);
            row.addProperty("status", 2);
            row.addProperty("reject_reason", request.field("reason", ""));
            return null;
        });
        server.register("escalationReport", request -> {
            JsonObject interview = ownInterview(state, request);
            String reason = request.requireField("reason", "请填写举报原因");
            JsonObject report = new JsonObject();
            report.addProperty("interview_id", State.intOf(interview, "id"));
            report.addProperty("user_id", request.account().id);
            report.addProperty("reason", reason);
            report.addProperty("created_at", now());
            state.insert("interview_reports", report);
            return null;
        });
        // Opens the interview's video room (once) and answers it.
        server.register("publishInterviewVideoCallRoomId", request -> {
            JsonObject row = ownInterview(state, request);
            if (!isTrue(row, "is_video")) {
                throw new ApiError("400", "该面试不是视频面试");
            }
            if (effectiveStatus(row) != 1) {
                throw new ApiError("400", "请先接受面试邀请");
            }
            JsonObject video = row.has("video") && row.get("video").isJsonObject() ? row.getAsJsonObject("video") : new JsonObject();
            if (State.intOf(video, "room_id") == 0) {
                video.addProperty("room_id", newRoomId(state));
                video.addProperty("status", 1);
                row.add("video", video);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", State.intOf(row, "id"));
            answer.addProperty("job_id", String.valueOf(State.intOf(row, "info_id")));
            answer.addProperty("room_id", State.intOf(video, "room_id"));
            return answer;
        });
        server.register("getInterviewVideoCallRoomInfo", request -> {
            JsonObject row = ownInterview(state, request);
            JsonObject video = row.has("video") && row.get("video").isJsonObject() ? row.getAsJsonObject("video") : null;
            if (State.intOf(video, "room_id") == 0) {
                throw new ApiError("404", "面试间尚未开启");
            }
            JsonObject company = state.find("companies", State.intOf(row, "company_id"));
            return roomInfo(state, State.intOf(video, "room_id"), State.intOf(video, "state"), company, request.account());
        });
    }

    /** The status, with a pending invitation whose time has passed counted as expired (3). */
    static int effectiveStatus(JsonObject row) {
        int status = State.intOf(row, "status");
        if (status == 0 && isPast(State.stringOf(row, "date"))) {
            return 3;
        }
        return status;
    }

    private static void checkPending(JsonObject row) {
        int status = effectiveStatus(row);
        if (status == 3) {
            throw new ApiError("400", "面试邀请已过期");
        }
        if (status != 0) {
            throw new ApiError("400", "该面试邀请已处理");
        }
    }

    /** The signed-in job seeker's interview "id"; another's or none fails. */
    private static JsonObject ownInterview(State state, Request request) {
        State.Account account = request.requireLogin();
        JsonObject row = state.find("interviews", request.intField("id", 0));
        if (row == null || (account.isCompany() ? State.intOf(row, "company_user_id") : State.intOf(row, "user_id")) != account.id) {
            throw new ApiError("404", "面试邀请不存在");
        }
        return row;
    }

    private static JsonObject companyInterview(State state, State.Account account, int id) {
        JsonObject row = state.find("interviews", id);
        if (row == null || State.intOf(row, "company_user_id") != account.id) {
            throw new ApiError("404", "面试邀请不存在");
        }
        return row;
    }

    /** An invitation as CompanyInterviewListBean.InterviewBean reads it. */
    private static JsonObject interviewItem(State state, JsonObject row) {
        JsonObject company = state.find("companies", State.intOf(row, "company_id"));
        JsonObject job = state.find("jobs", State.intOf(row, "info_id"));
        JsonObject resume = state.find("resumes", State.intOf(row, "resume_id"));
        int status = effectiveStatus(row);
        JsonObject video = row.has("video") && row.get("video").isJsonObject() ? row.getAsJsonObject("video") : null;
        boolean roomOpen = State.intOf(video, "room_id") != 0;

        JsonObject item = new JsonObject();
        item.addProperty("id", State.intOf(row, "id"));
        item.addProperty("interview_uid", "IV" + State.intOf(row, "id"));
        item.addProperty("company_id", String.valueOf(State.intOf(row, "company_id")));
        item.addProperty("company_name", State.stringOf(company, "name"));
        item.addProperty("resume_id", String.valueOf(State.intOf(row, "resume_id")));
        item.addProperty("info_id", State.intOf(row, "info_id"));
        item.addProperty("date", State.stringOf(row, "date"));
        item.addProperty("address", State.stringOf(row, "address"));
        item.addProperty("remark", State.stringOf(row, "remark"));
        item.addProperty("contact_name", row.has("contact_name") ? State.stringOf(row, "contact_name") : State.stringOf(company, "contact_name"));
        item.addProperty("mobile", row.has("mobile") ? State.stringOf(row, "mobile") : State.stringOf(company, "mobile"));
        item.addProperty("status", status);
        JsonObject statusValue = new JsonObject();
        String value;
        String label;
        if (status == 0) {
            value = "0";
            label = "待确认";
        } else if (status == 1) {
            value = !isTrue(row, "is_video") ? "1-1" : roomOpen ? "1-3" : "1-2";
            label = roomOpen ? "面试间已开启" : "已接受";
        } else if (status == 2) {
            value = "2";
            label = "已拒绝";
        } else {
            value = State.intOf(row, "status") == 0 ? "3-0" : "3-2";
            label = "已过期";
        }
        statusValue.addProperty("value", value);
        statusValue.addProperty("label", label);
        item.add("status_value", statusValue);
        item.addProperty("is_video", isTrue(row, "is_video"));
        item.addProperty("reject_reason", State.stringOf(row, "reject_reason"));
        JsonObject info = new JsonObject();
        info.addProperty("id", State.intOf(row, "info_id"));
        info.addProperty("title", State.stringOf(job, "title"));
        item.add("info", info);
        item.add("job", info.deepCopy());
        JsonObject companyPart = new JsonObject();
        companyPart.addProperty("id", State.intOf(company, "id"));
        companyPart.addProperty("name", State.stringOf(company, "name"));
        companyPart.addProperty("logo", logoUrl(company));
        item.add("company", companyPart);
        if (resume != null) {
            JsonObject resumePart = new JsonObject();
            resumePart.addProperty("id", String.valueOf(State.intOf(resume, "id")));
            resumePart.addProperty("job_id", String.valueOf(State.intOf(row, "info_id")));
            resumePart.addProperty("user_id", String.valueOf(State.intOf(resume, "user_id")));
            resumePart.addProperty("name", State.stringOf(resume, "name"));
            resumePart.addProperty("age", State.intOf(resume, "age"));
            resumePart.addProperty("gender", State.intOf(resume, "gender"));
            resumePart.addProperty("edu_value", State.stringOf(resume, "edu_value"));
            resumePart.addProperty("work_exp_value", State.stringOf(resume, "work_exp_value"));
            resumePart.add("user_photo", resume.has("user_photo") ? resume.get("user_photo").deepCopy() : JsonNull.INSTANCE);
            item.add("resume", resumePart);
        }
        JsonObject videoPart = new JsonObject();
        if (roomOpen) {
            videoPart.addProperty("room_id", State.intOf(video, "room_id"));
            videoPart.addProperty("sdk_app_id", VIDEO_APP_ID);
            videoPart.addProperty("user_sig", "sig_" + State.imUserId(State.intOf(row, "user_id")));
        } else {
            videoPart.add("room_id", JsonNull.INSTANCE);
        }
        videoPart.addProperty("status", State.intOf(video, "status"));
        item.add("video", videoPart);
        return item;
    }

    // ---- applications ----

    /** Whether the account applied for the job (for the job's apply state). */
    public static boolean hasApplied(State state, int accountId, int infoId) {
        return application(state, accountId, infoId) != null;
    }

    private static JsonObject application(State state, int accountId, int infoId) {
        List<JsonObject> found = state.where("applications", row -> State.intOf(row, "user_id") == accountId
                && State.intOf(row, "info_id") == infoId);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void registerApplications(BackendServer server, State state) {
        // The checks before applying: nothing stops it here (refreshing the resume is not required).
        server.register("applyJobRefreshResumeCheck", request -> {
            ResumeEndpoints.person(request);
            return new JsonObject();
        });
        // A resume the site refused (audit 2) may not apply; the answer carries the reason.
        server.register("applyJobIsBan", request -> {
            State.Account account = ResumeEndpoints.person(request);
            JsonObject resume = state.resumeOf(account);
            if (resume != null && State.intOf(resume, "audit") == 2) {
                throw new ApiError("1100", State.stringOf(resume, "audit_remark"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("remark", "");
            return answer;
        });
        server.register("applyJob", request -> {
            State.Account account = ResumeEndpoints.person(request);
            JsonObject job = state.find("jobs", request.intField("id", 0));
            if (job == null) {
                throw new ApiError("404", "职位不存在");
            }
            if (State.intOf(job, "status") != 1) {
                throw new ApiError("400", "该职位已停止招聘");
            }
            JsonObject resume = state.resumeOf(account);
            if (resume == null || State.stringOf(resume, "name").isEmpty()) {
                throw new ApiError("202400", "您的简历还不完善，请先完善简历");
            }
            if (application(state, account.id, State.intOf(job, "id")) != null) {
                throw new ApiError("400", "您已申请过该职位");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", account.id);
            row.addProperty("resume_id", State.intOf(resume, "id"));
            row.addProperty("info_id", State.intOf(job, "id"));
            row.addProperty("company_id", State.intOf(job, "company_id"));
            row.addProperty("company_user_id", State.intOf(job, "user_id"));
            row.addProperty("viewed", 0);
            row.add("video_interview_status", JsonNull.INSTANCE);
            row.addProperty("created_at", now());
            row.addProperty("updated_at", now());
            state.insert("applications", row);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", State.intOf(row, "id"));
            answer.addProperty("info_id", State.intOf(job, "id"));
            return answer;
        });
        // type 0 all, 1 not viewed by the company, 2 viewed; latest first.
        server.register("getResumeDeliveryList", request -> {
            State.Account account = ResumeEndpoints.person(request);
            int type = request.intField("type", 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject row : state.where("applications", row -> State.intOf(row, "user_id") == account.id)) {
                boolean viewed = State.intOf(row, "viewed") == 1;
                if (type == 0 || (type == 1 && !viewed) || (type == 2 && viewed)) {
                    items.add(applicationItem(state, row));
                }
            }
            items.sort(Comparator.comparing((JsonObject item) -> State.stringOf(item, "updated_at"))
                    .thenComparing(item -> State.intOf(item, "id")).reversed());
            return State.page(items, request.intField("page", 1), request.intField("page_size", 10));
        });
        // Withdraws the application for the job info_id.
        server.register("deleteResumeDelivery", request -> {
            State.Account account = ResumeEndpoints.person(request);
            JsonObject row = application(state, account.id, request.intField("info_id", 0));
            if (row == null) {
                throw new ApiError("404", "投递记录不存在");
            }
            state.delete("applications", State.intOf(row, "id"));
            return null;
        });
        // Entering the application's video room: 5001 not started, 5002 no room, 5003 refused,
        // 5005 done, 5004 wait (the room is not free); a free room answers its id.
        server.register("getApplyVideoCallRoomId", request -> {
            JsonObject row = ownApplication(state, request);
            JsonObject room = roomOf(row);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", State.intOf(row, "id"));
            answer.addProperty("job_id", String.valueOf(State.intOf(row, "info_id")));
            answer.addProperty("room_id", State.intOf(room, "id"));
            if (!isFree(State.intOf(room, "state"))) {
                throw new ApiError("5004", "视频面试等待中");
            }
            return answer;
        });
        server.register("getApplyVideoCallRoomInfo", request -> {
            JsonObject row = ownApplication(state, request);
            JsonObject room = roomOf(row);
            JsonObject company = state.find("companies", State.intOf(row, "company_id"));
            return roomInfo(state, State.intOf(room, "id"), State.intOf(room, "state"), company, request.account());
        });
        // "Remind the interviewer": the company hears that the job seeker is waiting.
        server.register("noticeCompanyVideoInterview", request -> {
            State.Account account = ResumeEndpoints.person(request);
            JsonObject company = state.find("companies", request.intField("company_id", 0));
            if (company == null) {
                throw new ApiError("404", "企业不存在");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("company_id", State.intOf(company, "id"));
            notice.addProperty("user_id", account.id);
            notice.addProperty("created_at", now());
            state.insert("video_notices", notice);
            return null;
        });
    }

    private static JsonObject ownApplication(State state, Request request) {
        State.Account account = ResumeEndpoints.person(request);
        JsonObject row = state.find("applications", request.intField("id", 0));
        if (row == null || State.intOf(row, "user_id") != account.id) {
            throw new ApiError("404", "投递记录不存在");
        }
        return row;
    }

    /** The application's open room, or the failure that says why it cannot be entered. */
    private static JsonObject roomOf(JsonObject application) {
        JsonElement status = application.get("video_interview_status");
        int video = status == null || status.isJsonNull() ? -1 : status.getAsInt();
        if (video == 2) {
            throw new ApiError("5003", "视频面试申请未通过");
        }
        if (video == 3) {
            throw new ApiError("5005", "视频面试已结束");
        }
        if (video != 1 && video != 4) {
            throw new ApiError("5001", "视频面试尚未开始");
        }
        JsonElement room = application.get("video_room");
        if (room == null || !room.isJsonObject() || State.intOf(room.getAsJsonObject(), "id") == 0) {
            throw new ApiError("5002", "面试间尚未开启");
        }
        return room.getAsJsonObject();
    }

    private static boolean isFree(int roomState) {
        return roomState == 0 || roomState == 12;
    }

    /** An application as ResumeDeliveryBean.Items reads it. */
    private static JsonObject applicationItem(State state, JsonObject row) {
        JsonObject job = state.find("jobs", State.intOf(row, "info_id"));
        JsonObject company = state.find("companies", State.intOf(row, "company_id"));
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "info_id", "company_id", "resume_id"}) {
            item.addProperty(key, State.intOf(row, key));
        }
        item.addProperty("resume_user_id", State.intOf(row, "user_id"));
        item.addProperty("created_at", State.stringOf(row, "created_at"));
        item.addProperty("updated_at", State.stringOf(row, "updated_at"));
        item.addProperty("viewed_status", State.intOf(row, "viewed") == 1 ? "已查看" : "未查看");
        JsonElement video = row.get("video_interview_status");
        item.add("video_interview_status", video == null ? JsonNull.INSTANCE : video.deepCopy());
        JsonObject info = new JsonObject();
        info.addProperty("id", State.intOf(row, "info_id"));
        for (String key : new String[]{"title", "region", "work_years_value", "edu_value", "salary_display", "company_name"}) {
            info.addProperty(key, State.stringOf(job, key));
        }
        info.addProperty("newly", isTrue(job, "newly"));
        info.addProperty("work_type", State.intOf(job, "work_type"));
        item.add("info", info);
        item.add("company", companyPart(company));
        return item;
    }

    // ---- video rooms ----

    private static int newRoomId(State state) {
        JsonObject room = new JsonObject();
        room.addProperty("created_at", now());
        return State.intOf(state.insert("video_rooms", room), "id") + 1000;
    }

    /** A room as VideoInterviewRoomBean reads it, with the company as interviewer and the caller. */
    private static JsonObject roomInfo(State state, int roomId, int roomState, JsonObject company, State.Account caller) {
        JsonObject interviewer = new JsonObject();
        interviewer.addProperty("role_type", 1);
        interviewer.addProperty("user_id", String.valueOf(State.intOf(company, "user_id")));
        interviewer.addProperty("name", State.stringOf(company, "name"));
        JsonObject candidate = new JsonObject();
        candidate.addProperty("role_type", 2);
        candidate.addProperty("user_id", String.valueOf(caller.id));
        candidate.addProperty("name", caller.name);
        JsonArray roles = new JsonArray();
        roles.add(interviewer);
        roles.add(candidate);
        JsonObject items = new JsonObject();
        items.addProperty("id", roomId);
        items.addProperty("state", roomState);
        items.add("roles", roles);
        items.add("mine", (caller.isCompany() ? interviewer : candidate).deepCopy());
        JsonObject answer = new JsonObject();
        answer.addProperty("id", roomId);
        answer.addProperty("status", roomState);
        answer.addProperty("trtc_sdk_app_id", VIDEO_APP_ID);
        answer.addProperty("user_sig", "sig_" + State.imUserId(caller.id));
        answer.add("items", items);
        return answer;
    }

    // ---- browsing records ----

    /** Records that the company account looked at the resume. */
    public static void recordResumeView(State state, State.Account company, int resumeId) {
        JsonObject row = company == null ? null : state.companyOf(company);
        if (row == null) {
            return;
        }
        JsonObject view = new JsonObject();
        view.addProperty("company_id", State.intOf(row, "id"));
        view.addProperty("resume_id", resumeId);
        view.addProperty("created_at", now());
        state.insert("resume_views", view);
    }

    /** Records that the job seeker looked at (follows) the job. */
    public static void recordJobView(State state, State.Account person, int infoId) {
        if (person == null || person.isCompany()) {
            return;
        }
        JsonObject view = new JsonObject();
        view.addProperty("user_id", person.id);
        view.addProperty("info_id", infoId);
        view.addProperty("created_at", now());
        state.insert("job_views", view);
    }

    private static void registerBrowsing(BackendServer server, State state) {
        // The companies that viewed the job seeker's resume, each once, latest view first.
        server.register("getViewedMeList", request -> {
            State.Account account = ResumeEndpoints.person(request);
            JsonObject resume = state.resumeOf(account);
            int resumeId = State.intOf(resume, "id");
            Map<Integer, JsonObject> latest = latestBy(state.where("resume_views",
                    row -> resume != null && State.intOf(row, "resume_id") == resumeId), "company_id");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject view : latest.values()) {
                JsonObject company = state.find("companies", State.intOf(view, "company_id"));
                if (company == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", State.intOf(view, "id"));
                item.addProperty("company_id", State.intOf(company, "id"));
                item.addProperty("created_at", State.stringOf(view, "created_at"));
                JsonObject part = companyPart(company);
                part.add("logo", company.has("logo") ? company.get("logo").deepCopy() : JsonNull.INSTANCE);
                part.addProperty("auth", State.intOf(company, "auth"));
                part.addProperty("scale_value", State.stringOf(company, "scale_value"));
                part.add("subarea", company.has("subarea") ? company.get("subarea").deepCopy() : JsonNull.INSTANCE);
                JsonArray jobs = new JsonArray();
                for (JsonObject job : state.where("jobs", row -> State.intOf(row, "company_id") == State.intOf(company, "id")
                        && State.intOf(row, "status") == 1)) {
                    JsonObject brief = new JsonObject();
                    brief.addProperty("id", State.intOf(job, "id"));
                    brief.addProperty("title", State.stringOf(job, "title"));
                    jobs.add(brief);
                }
                part.add("infoList", jobs);
                item.add("company", part);
                items.add(item);
            }
            return State.page(items, request.intField("page", 1), request.intField("page_size", 10));
        });
        // The jobs the job seeker follows, each once, latest first.
        server.register("getMyFollowingList", request -> {
            State.Account account = ResumeEndpoints.person(request);
            Map<Integer, JsonObject> latest = latestBy(state.where("job_views",
                    row -> State.intOf(row, "user_id") == account.id), "info_id");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject view : latest.values()) {
                JsonObject job = state.find("jobs", State.intOf(view, "info_id"));
                if (job == null) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.addProperty("id", State.intOf(job, "id"));
                for (String key : new String[]{"title", "salary_display", "info_updated_at", "region", "company_name"}) {
                    info.addProperty(key, State.stringOf(job, key));
                }
                info.addProperty("newly", isTrue(job, "newly"));
                info.addProperty("work_type", State.intOf(job, "work_type"));
                info.add("company", companyPart(state.find("companies", State.intOf(job, "company_id"))));
                JsonObject item = new JsonObject();
                item.addProperty("id", State.intOf(view, "id"));
                item.addProperty("info_id", State.intOf(job, "id"));
                item.addProperty("created_at", State.stringOf(view, "created_at"));
                item.add("info", info);
                items.add(item);
            }
            return State.page(items, request.intField("page", 1), request.intField("page_size", 10));
        });
    }

    /** The newest row for each value of key (by created_at, then id), newest first. */
    private static Map<Integer, JsonObject> latestBy(List<JsonObject> rows, String key) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JsonObject row) -> State.stringOf(row, "created_at"))
                .thenComparing(row -> State.intOf(row, "id")).reversed());
        Map<Integer, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject row : sorted) {
            latest.putIfAbsent(State.intOf(row, key), row);
        }
        return latest;
    }

    // ---- helpers ----

    /** A company's short shape in list rows: id, name, logo address, labels, badges. */
    private static JsonObject companyPart(JsonObject company) {
        JsonObject part = new JsonObject();
        part.addProperty("id", State.intOf(company, "id"));
        part.addProperty("name", State.stringOf(company, "name"));
        part.addProperty("logo", logoUrl(company));
        part.addProperty("labels", State.stringOf(company, "labels"));
        part.addProperty("is_service", State.intOf(company, "is_service"));
        part.addProperty("is_vip", isTrue(company, "is_vip"));
        return part;
    }

    private static String logoUrl(JsonObject company) {
        JsonElement logo = company == null ? null : company.get("logo");
        if (logo != null && logo.isJsonObject()) {
            return State.stringOf(logo.getAsJsonObject(), "url");
        }
        return logo != null && logo.isJsonPrimitive() ? logo.getAsString() : "";
    }

    private static boolean isTrue(JsonObject row, String key) {
        return State.intOf(row, key) == 1;
    }

    private static boolean isPast(String date) {
        if (date == null || date.length() < 16) {
            return false;
        }
        String full = date.length() == 16 ? date + ":00" : date.substring(0, 19);
        try {
            return LocalDateTime.parse(full, TIME).isBefore(LocalDateTime.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
