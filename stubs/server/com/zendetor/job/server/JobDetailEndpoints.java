// Part of the backend stand-in (the app's real server is another program): the person's job
// detail page: its page config (table job_detail_page_config), the related jobs, the job's
// favourite/apply state, favourites, the recruiter's contact (a relay number when the config's
// privacy_number is 1) and reports about a job (table job_reports).
package com.zendetor.job.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.List;

public final class JobDetailEndpoints {
    private JobDetailEndpoints() {
    }

    public static void register(BackendServer server, State state) {
        // PageConfigData: the first row of job_detail_page_config (the custom bottom bar the site
        // configured: is_open, action_bar.buttons); with none, the site's standard layout.
        server.registerIfAbsent("getJobDetailPageData", request -> {
            if (state.table("job_detail_page_config").size() > 0) {
                JsonObject page = state.table("job_detail_page_config").get(0).getAsJsonObject().deepCopy();
                page.remove("id");
                return page;
            }
            JsonObject page = new JsonObject();
            page.addProperty("is_open", false);
            page.add("content", new JsonArray());
            return page;
        });
        // JobDetailInterestBean: other open jobs of the same category.
        server.registerIfAbsent("getJobDetailInterest", request -> {
            int category = request.intField("category_id", 0);
            JsonArray items = new JsonArray();
            for (JsonObject job : state.where("jobs", row -> State.intOf(row, "category_id") == category
                    && State.intOf(row, "status") == 1 && State.intOf(row, "audit") == 1)) {
                items.add(state.jobItem(job));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("value", "");
            answer.add("items", items);
            return answer;
        });
        // JobStatusBean: for each id in "ids", whether the person applied for it and stars it.
        server.registerIfAbsent("getJobStatus", request -> {
            State.Account account = request.requireLogin();
            JsonArray items = new JsonArray();
            for (String id : request.field("ids", "").split(",")) {
                if (id.isBlank()) {
                    continue;
                }
                int jobId = Integer.parseInt(id.trim());
                JsonObject item = new JsonObject();
                item.addProperty("id", jobId);
                item.addProperty("is_applying", MessageEndpoints.hasApplied(state, account.id, jobId));
                item.addProperty("is_staring", state.isJobStarred(account, jobId));
                items.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return answer;
        });
        server.registerIfAbsent("starJob", request -> {
            State.Account account = request.requireLogin();
            int id = request.intField("id", 0);
            if (state.find("jobs", id) == null) {
                throw new ApiError("404", "职位不存在");
            }
            state.starJob(account, id);
            return new JsonObject();
        });
        // InfoContactBean: the recruiter's name and phone, for a logged-in person.
        server.registerIfAbsent("getInfoContact", request -> {
            request.requireLogin();
            JsonObject job = state.find("jobs", request.intField("id", 0));
            if (job == null) {
                throw new ApiError("404", "职位不存在");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("has_auth", true);
            answer.addProperty("contact", State.stringOf(job, "contact_name"));
            PositionEndpoints.addContactNumbers(answer, job);
            answer.addProperty("im_user_id", State.intOf(job, "user_id"));
            // With the config's privacy_number on, a relay number stands for the recruiter's: bound
            // to the caller's phone (phone_a), reached with an extension, valid for two minutes.
            boolean privacy = State.intOf(state.config(), "privacy_number") == 1;
            answer.addProperty("privacyNumber", privacy);
            if (privacy) {
                answer.addProperty("contact_mobile", "17100000000");
                answer.addProperty("phone_a", request.account().phone);
                answer.addProperty("phone_b_extension", String.format("%04d", State.intOf(job, "id")));
                answer.addProperty("expire_time", LocalDateTime.now().plusMinutes(2).withNano(0).toString().replace('T', ' '));
            }
            return answer;
        });
        // A report about a job, stored in job_reports.
        server.registerIfAbsent("report", request -> {
            JsonObject row = new JsonObject();
            for (String key : List.of("info_id", "company_id", "user_id", "type", "content", "name", "phone")) {
                row.addProperty(key, request.field(key, ""));
            }
            if (row.get("content").getAsString().isBlank() && row.get("type").getAsString().isBlank()) {
                throw new ApiError("400", "请填写举报内容");
            }
            row.addProperty("created_at", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            state.insert("job_reports", row);
            return new JsonObject();
        });
    }
}
