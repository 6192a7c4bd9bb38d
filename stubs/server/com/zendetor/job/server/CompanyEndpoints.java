// Part of the backend stand-in (the app's real server is another program): the companies tab
// (list, filters, industry categories), the company detail page (detail, open jobs, ads, the
// recruiter's chat id) and the person's subscriptions (companies and job categories).
//
// Tables it keeps: "company_subscriptions" rows {id, user_id, company_id, created_at};
// "position_subscriptions" rows {id, user_id, category_id}; it reads "ads" rows {id, position,
// title, image, url} (position = the ad slot number, e.g. 36 for ad36) and the "remark" of
// "applications" rows (a company's note on an application it received).
package com.zendetor.job.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CompanyEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CompanyEndpoints() {
    }

    public static void register(BackendServer server, State state) {
        // CompanyListBean: {items, page_info}; the companies that pass every filter sent, but for
        // those the signed-in person blocks.
        server.register("getCompanyList", request -> companyList(state, request));
        // List<CompanySubareaBean>: the company industry categories.
        server.register("getCompanySubareaList", request -> {
            JsonElement list = state.dictionary("company_subarea");
            return list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray().deepCopy();
        });
        // CompanyDetailBean.
        server.register("getCompanyDetail", request -> {
            JsonObject company = state.find("companies", request.intField("id", 0));
            if (company == null) {
                throw new ApiError("404", "企业不存在");
            }
            return company.deepCopy();
        });
        // JobBean: {total, items}; a company's open jobs, or with no company_id all the jobs of the
        // signed-in company.
        server.register("getCompanyJobList", request -> companyJobs(state, request));
        // CheckSubscribeCompanyBean: {subscribe}.
        server.register("checkSubscribeCompany", request -> {
            State.Account account = request.requireLogin();
            JsonObject answer = new JsonObject();
            answer.addProperty("subscribe", subscription(state, account, request.intField("company_id", 0)) != null);
            return answer;
        });
        // subscribe 1 subscribes the person to the company, 0 cancels it.
        server.register("subscribeCompany", request -> {
            State.Account account = request.requireLogin();
            if (account.isCompany()) {
                throw new ApiError("403", "企业用户无法订阅企业");
            }
            int companyId = request.intField("company_id", 0);
            if (state.find("companies", companyId) == null) {
                throw new ApiError("404", "企业不存在");
            }
            JsonObject existing = subscription(state, account, companyId);
            if (request.intField("subscribe", 0) == 1) {
                if (existing == null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("user_id", account.id);
                    row.addProperty("company_id", companyId);
                    row.addProperty("created_at", LocalDateTime.now().format(TIME));
                    state.insert("company_subscriptions", row);
                }
            } else if (existing != null) {
                state.delete("company_subscriptions", State.intOf(existing, "id"));
            }
            return null;
        });
        // SubscribeCompanyBean: {total, page, items}; the latest subscription first.
        server.register("getSubscribeCompany", request -> {
            State.Account account = request.requireLogin();
            List<JsonObject> rows = state.where("company_subscriptions", row -> State.intOf(row, "user_id") == account.id);
            rows.sort(Comparator.comparingInt((JsonObject row) -> State.intOf(row, "id")).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject row : rows) {
                JsonObject company = state.find("companies", State.intOf(row, "company_id"));
                if (company != null) {
                    items.add(subscribedCompany(state, row, company));
                }
            }
            return State.page(items, request.intField("page", 1), request.intField("page_size", 20));
        });
        // List<SubscribePositionBean>: the job categories the person subscribes to.
        server.register("getSubscribePosition", request -> {
            State.Account account = request.requireLogin();
            JsonArray answer = new JsonArray();
            for (JsonObject row : state.where("position_subscriptions", r -> State.intOf(r, "user_id") == account.id)) {
                JsonObject category = category(state, State.intOf(row, "category_id"));
                if (category != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", State.intOf(category, "id"));
                    item.addProperty("name", State.stringOf(category, "name"));
                    answer.add(item);
                }
            }
            return answer;
        });
        // BaseBean: the job categories sent (comma separated) replace the person's earlier ones.
        server.register("subscribePosition", request -> {
            State.Account account = request.requireLogin();
            List<Integer> ids = new ArrayList<>();
            for (String code : request.field("category", "").split(",")) {
                if (code.trim().matches("\\d+")) {
                    int id = Integer.parseInt(code.trim());
                    if (category(state, id) == null) {
                        throw new ApiError("400", "职位类别不存在");
                    }
                    if (!ids.contains(id)) {
                        ids.add(id);
                    }
                }
            }
            for (JsonObject row : state.where("position_subscriptions", r -> State.intOf(r, "user_id") == account.id)) {
                state.delete("position_subscriptions", State.intOf(row, "id"));
            }
            for (int id : ids) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", account.id);
                row.addProperty("category_id", id);
                state.insert("position_subscriptions", row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("msg", "保存成功");
            return answer;
        });
        // BannerBean: {ads: {adNN: [...]}} for each slot number sent in ids ("36,37").
        server.register("getBanner", request -> {
            JsonObject ads = new JsonObject();
            for (String slot : request.field("ids", "").split(",")) {
                if (!slot.trim().matches("\\d+")) {
                    continue;
                }
                int position = Integer.parseInt(slot.trim());
                JsonArray list = new JsonArray();
                for (JsonObject ad : state.where("ads", row -> State.intOf(row, "position") == position)) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[] {"id", "title", "image", "url"}) {
                        item.add(key, ad.has(key) ? ad.get(key).deepCopy() : null);
                    }
                    list.add(item);
                }
                ads.add("ad" + position, list);
            }
            JsonObject banner = new JsonObject();
            banner.add("ads", ads);
            return banner;
        });
        // List<String>: the remarks the signed-in company gave to the applications it received,
        // each once, in the order first given.
        server.register("getResumeRemarkList", request -> {
            JsonObject own = state.companyOf(request.requireLogin());
            JsonArray answer = new JsonArray();
            if (own == null) {
                return answer;
            }
            Set<String> seen = new HashSet<>();
            for (JsonObject apply : state.where("applications", row -> State.intOf(row, "company_id") == State.intOf(own, "id"))) {
                String remark = State.stringOf(apply, "remark").trim();
                if (!remark.isEmpty() && seen.add(remark)) {
                    answer.add(remark);
                }
            }
            return answer;
        });
        // IMUserIdBean: the chat id of the account target_id (a company's recruiter, a person).
        server.register("getIMUserId", request -> {
            // A company names the job seeker by resume id, a job seeker the company by account id.
            State.Account target = MessageEndpoints.chatTarget(state, request.requireLogin(), request.intField("target_id", 0));
            if (target == null) {
                throw new ApiError("404", "用户不存在");
            }
            MessageEndpoints.recordContact(state, request.account(), target);
            JsonObject company = target.isCompany() ? state.companyOf(target) : null;
            String avatar = target.avatar;
            if (company != null && company.get("logo") != null && company.get("logo").isJsonObject()) {
                avatar = State.stringOf(company.getAsJsonObject("logo"), "url");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("imUserId", State.imUserId(target.id));
            answer.addProperty("targetid", String.valueOf(target.id));
            answer.addProperty("user_name", target.name);
            answer.addProperty("user_avatar", avatar == null ? "" : avatar);
            return answer;
        });
    }

    /** One page of the companies the filters let through, in table order. */
    static JsonObject companyList(State state, Request request) {
        Set<String> sites = codes(request.field("site_id", ""));
        Set<String> regions = codes(request.field("region", ""));
        int subarea = request.intField("subarea_id", 0);
        Set<String> welfare = codes(request.field("welfare", ""));
        String keyword = request.field("keyword", "").trim();
        List<JsonObject> found = state.where("companies", company -> {
            // The companies the signed-in person blocks are left out.
            if (state.isCompanyBlocked(request.account(), State.intOf(company, "id"))) {
                return false;
            }
            if (!sites.isEmpty() && !sites.contains(String.valueOf(State.intOf(company, "site_id")))) {
                return false;
            }
            if (!regions.isEmpty() && !regions.contains(String.valueOf(State.intOf(company, "region")))) {
                return false;
            }
            JsonElement industry = company.get("subarea");
            if (subarea > 0 && (industry == null || !industry.isJsonObject() || State.intOf(industry.getAsJsonObject(), "id") != subarea)) {
                return false;
            }
            if (!codes(State.stringOf(company, "welfare")).containsAll(welfare)) {
                return false;
            }
            return keyword.isEmpty() || State.stringOf(company, "name").contains(keyword)
                    || State.stringOf(company, "short_name").contains(keyword);
        });
        JsonObject page = State.page(found, request.intField("page", 1), request.intField("page_size", 10));
        JsonArray items = new JsonArray();
        for (JsonElement company : page.getAsJsonArray("items")) {
            items.add(listItem(state, company.getAsJsonObject()));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("total_count", found.size());
        pageInfo.addProperty("current_page", State.intOf(page, "page"));
        pageInfo.addProperty("total_page", State.intOf(page, "last_page"));
        pageInfo.addProperty("message", found.isEmpty() ? "没有找到符合条件的企业" : "");
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.add("page_info", pageInfo);
        return answer;
    }

    /** A company as the list shows it (CompanyListBean.ItemsBean), with its open jobs. */
    private static JsonObject listItem(State state, JsonObject company) {
        JsonObject item = new JsonObject();
        for (String key : new String[] {"id", "name", "logo", "is_service", "auth", "is_vip", "labels", "scale_value",
                "subarea", "welfare_value"}) {
            item.add(key, company.has(key) ? company.get(key).deepCopy() : null);
        }
        JsonArray jobs = new JsonArray();
        for (JsonObject job : openJobs(state, State.intOf(company, "id"))) {
            JsonObject info = new JsonObject();
            info.addProperty("id", State.intOf(job, "id"));
            info.addProperty("title", State.stringOf(job, "title"));
            info.addProperty("salary_display", State.stringOf(job, "salary_display"));
            info.addProperty("region", State.stringOf(job, "region"));
            jobs.add(info);
        }
        item.add("infoList", jobs);
        return item;
    }

    private static JsonObject companyJobs(State state, Request request) {
        List<JsonObject> jobs;
        String companyId = request.field("company_id", "");
        if (companyId.isEmpty()) {
            JsonObject own = state.companyOf(request.requireLogin());
            if (own == null) {
                throw new ApiError("404", "企业不存在");
            }
            jobs = state.where("jobs", job -> State.intOf(job, "company_id") == State.intOf(own, "id"));
        } else {
            jobs = openJobs(state, request.intField("company_id", 0));
        }
        JsonArray items = new JsonArray();
        for (JsonObject job : jobs) {
            items.add(state.jobItem(job));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", items.size());
        answer.add("items", items);
        return answer;
    }

    /** The company's open jobs (status 1). */
    private static List<JsonObject> openJobs(State state, int companyId) {
        return state.where("jobs", job -> State.intOf(job, "company_id") == companyId && State.intOf(job, "status") == 1);
    }

    private static JsonObject subscription(State state, State.Account account, int companyId) {
        List<JsonObject> rows = state.where("company_subscriptions",
                row -> State.intOf(row, "user_id") == account.id && State.intOf(row, "company_id") == companyId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A subscription as SubscribeCompanyBean.Items, its company with the count of open jobs. */
    private static JsonObject subscribedCompany(State state, JsonObject row, JsonObject company) {
        JsonObject item = new JsonObject();
        item.addProperty("id", State.intOf(row, "id"));
        item.addProperty("company_id", State.intOf(company, "id"));
        item.addProperty("company_name", State.stringOf(company, "name"));
        item.addProperty("created_at", State.stringOf(row, "created_at"));
        JsonObject shown = new JsonObject();
        for (String key : new String[] {"id", "name", "logo", "scale_value", "subarea"}) {
            shown.add(key, company.has(key) ? company.get(key).deepCopy() : null);
        }
        List<JsonObject> jobs = openJobs(state, State.intOf(company, "id"));
        shown.addProperty("effective_jobs", jobs.size());
        JsonObject info = null;
        if (!jobs.isEmpty()) {
            info = new JsonObject();
            info.addProperty("id", State.intOf(jobs.get(0), "id"));
            info.addProperty("title", State.stringOf(jobs.get(0), "title"));
        }
        shown.add("info", info);
        item.add("company", shown);
        return item;
    }

    /** The job category (second level of the "subarea" dictionary) with this id, or null. */
    private static JsonObject category(State state, int id) {
        JsonElement subareas = state.dictionary("subarea");
        if (subareas == null || !subareas.isJsonArray()) {
            return null;
        }
        for (JsonElement subarea : subareas.getAsJsonArray()) {
            JsonElement categories = subarea.getAsJsonObject().get("infoCategory");
            if (categories != null && categories.isJsonArray()) {
                for (JsonElement category : categories.getAsJsonArray()) {
                    if (State.intOf(category.getAsJsonObject(), "id") == id) {
                        return category.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The codes of a comma separated list; "", "0" and negative values mean no filter. */
    private static Set<String> codes(String list) {
        Set<String> codes = new HashSet<>();
        for (String code : Arrays.asList(list.split(","))) {
            String trimmed = code.trim();
            if (!trimmed.isEmpty() && !trimmed.equals("0") && !trimmed.startsWith("-")) {
                codes.add(trimmed);
            }
        }
        return codes;
    }
}
