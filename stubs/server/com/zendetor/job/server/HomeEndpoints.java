// Part of the backend stand-in (the app's real server is another program): the home page, its
// config, switches, menus, counts, announcements and special topics, the followed job categories,
// the job lists of its tabs (urgent, latest, nearby, followed), the search words and the site host.
package com.zendetor.job.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HomeEndpoints {
    /** The most job categories a user may follow. */
    public static final int MAX_FOLLOWED = 8;

    private HomeEndpoints() {
    }

    public static void register(BackendServer server, State state) {
        // String: the PageConfigData as JSON text (the app parses it itself); its files as addresses.
        server.register("getHomePageConfigData", request -> {
            JsonObject config = first(state, "home_page_config").deepCopy();
            config.remove("id");
            return absolute(server, config).toString();
        });
        // SwitchBean.
        server.register("getSwitch", request -> {
            JsonObject switches = first(state, "home_switch").deepCopy();
            switches.remove("id");
            return switches;
        });
        // List<MenuBean>.
        server.register("getIcon", request -> copy(state.table("home_menus")));
        // StatisticsBean: the open jobs, the companies and the resumes.
        server.register("getStatistics", request -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("companyCount", state.table("companies").size());
            counts.addProperty("infoCount", openJobs(state).size());
            counts.addProperty("resumeCount", state.table("resumes").size());
            return counts;
        });
        // AnnouncementBean: a page of announcements, the newest first.
        server.register("getAnnouncement", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : state.where("announcements", row -> true)) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"id", "title", "type", "content", "created_at"}) {
                    item.add(key, row.get(key).deepCopy());
                }
                rows.add(item);
            }
            rows.sort(Comparator.comparing((JsonObject row) -> State.stringOf(row, "created_at")).reversed());
            return State.page(rows, request.intField("page", 1), request.intField("page_size", 10));
        });
        // AnnouncementDetailBean: the announcement with its attachments, companies and jobs.
        server.register("getAnnouncementDetail", request -> {
            JsonObject row = state.find("announcements", request.intField("id", 0));
            if (row == null) {
                throw new ApiError("404", "公告不存在");
            }
            JsonObject detail = new JsonObject();
            for (String key : new String[] {"id", "title", "content", "start_at", "end_at", "attachments"}) {
                detail.add(key, row.get(key).deepCopy());
            }
            JsonArray companies = new JsonArray();
            for (JsonElement id : row.getAsJsonArray("company_ids")) {
                JsonObject company = state.find("companies", id.getAsInt());
                if (company != null) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[] {"id", "name", "logo", "subarea"}) {
                        item.add(key, company.get(key).deepCopy());
                    }
                    item.addProperty("job_count", state.where("jobs", job -> open(job)
                            && State.intOf(job, "company_id") == id.getAsInt()).size());
                    companies.add(item);
                }
            }
            detail.add("companyList", companies);
            JsonArray jobs = new JsonArray();
            for (JsonElement id : row.getAsJsonArray("job_ids")) {
                JsonObject job = state.find("jobs", id.getAsInt());
                if (job != null && open(job)) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[] {"id", "title", "salary_display", "company_name"}) {
                        item.add(key, job.get(key).deepCopy());
                    }
                    jobs.add(item);
                }
            }
            detail.add("jobList", jobs);
            return detail;
        });
        // SpecialBean: a page of special topics of the type sent (0: all), with its page number.
        server.register("getSpecial", request -> {
            int type = request.intField("type", 0);
            int page = request.intField("page", 1);
            JsonObject answer = State.page(state.where("specials", row -> type == 0 || State.intOf(row, "type") == type),
                    page, request.intField("page_size", 10));
            answer.addProperty("pageIndex", page);
            return answer;
        });
        // List<HomeSubareaBean>: the followed categories, of the account or else of the ids sent.
        server.register("getHomeSubarea", request -> {
            JsonArray answer = new JsonArray();
            List<Integer> ids = request.account() != null ? followed(state, request.account().id) : ids(request.field("ids", ""));
            for (int id : ids) {
                JsonObject subarea = subarea(state, id);
                if (subarea == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("catefory_id", 0);
                item.addProperty("name", State.stringOf(subarea, "name"));
                item.add("icon", subarea.get("icon"));
                item.addProperty("count", state.where("jobs", job -> open(job) && State.intOf(job, "subarea_id") == id).size());
                answer.add(item);
            }
            return answer;
        });
        // List<Integer>: the account's followed categories.
        server.register("getCustomSubarea", request -> {
            JsonArray answer = new JsonArray();
            followed(state, request.requireLogin().id).forEach(answer::add);
            return answer;
        });
        // Saves the account's followed categories (ids, in order); at most MAX_FOLLOWED.
        server.register("upDateSubarea", request -> {
            State.Account account = request.requireLogin();
            List<Integer> ids = ids(request.field("ids", ""));
            if (ids.size() > MAX_FOLLOWED) {
                throw new ApiError("400", "您最多可选择" + MAX_FOLLOWED + "个分类");
            }
            for (int id : ids) {
                if (subarea(state, id) == null) {
                    throw new ApiError("400", "分类不存在");
                }
            }
            for (JsonObject row : state.where("followed_subareas", row -> State.intOf(row, "user_id") == account.id)) {
                state.delete("followed_subareas", State.intOf(row, "id"));
            }
            for (int id : ids) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", account.id);
                row.addProperty("subarea_id", id);
                state.insert("followed_subareas", row);
            }
            return "";
        });
        // ImmediateJobBean: a page of the open urgent jobs, pinned first, then the latest; the job
        // as its detail shows it (the company logo a picture).
        server.register("getImmediateJob", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject job : latestFirst(state.where("jobs", job -> listed(state, job, request) && State.intOf(job, "immediate") == 1))) {
                JsonObject item = new JsonObject();
                item.addProperty("info_id", State.intOf(job, "id"));
                item.addProperty("is_super", State.intOf(job, "is_top") == 1);
                item.addProperty("first", rows.isEmpty());
                item.add("job_info", state.jobDetail(job));
                rows.add(item);
            }
            return State.page(rows, request.intField("page", 1), request.intField("page_size", 10));
        });
        // JobBean: a page of the open jobs (of the site sent), pinned first, then the latest.
        server.register("getLatestJob", request -> jobPage(state, state.where("jobs", job -> listed(state, job, request)), request));
        // JobBean: the open jobs nearest the position sent (lat, lng), each with its distance in
        // metres; the keyword, when sent, narrows them.
        server.register("getNearByJob", request -> {
            if (request.field("lat", "").isEmpty() || request.field("lng", "").isEmpty()) {
                return State.page(new ArrayList<>(), 1, request.intField("page_size", 10));
            }
            return JobEndpoints.search(state, request);
        });
        // JobBean: the open jobs in the followed categories: the ids sent, else the account's (by
        // token, or by user_id).
        server.register("getInterestJob", request -> {
            List<Integer> ids = ids(request.field("ids", ""));
            if (ids.isEmpty()) {
                State.Account account = request.account() != null ? request.account() : state.accountById(request.intField("user_id", 0));
                ids = account == null ? new ArrayList<>() : followed(state, account.id);
            }
            List<Integer> subareas = ids;
            return jobPage(state, state.where("jobs", job -> listed(state, job, request) && subareas.contains(State.intOf(job, "subarea_id"))), request);
        });
        // List<DictCateBean>: the dictionary categories (2: the hot searches).
        server.register("getDictCate", request -> copy(state.table("dict_cate")));
        // {name, host}: the sub-site sent (the first one when none) and its web address.
        server.register("getSiteHost", request -> {
            int siteId = request.intField("site_id", 0);
            JsonElement sites = state.dictionary("SITE_LIST");
            JsonObject site = null;
            if (sites != null) {
                for (JsonElement each : sites.getAsJsonArray()) {
                    if (site == null || State.intOf(each.getAsJsonObject(), "id") == siteId) {
                        site = each.getAsJsonObject();
                        if (State.intOf(site, "id") == siteId) {
                            break;
                        }
                    }
                }
            }
            if (site == null) {
                throw new ApiError("404", "分站不存在");
            }
            JsonObject host = state.find("site_hosts", State.intOf(site, "id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("name", State.stringOf(site, "name"));
            answer.addProperty("host", State.stringOf(host, "host"));
            return answer;
        });
    }

    /** Open jobs: published (status 1) and passed review (audit 1). */
    static boolean open(JsonObject job) {
        return State.intOf(job, "status") == 1 && State.intOf(job, "audit") == 1;
    }

    /** Open jobs of the site sent, less those of the companies the signed-in person blocks (as the jobs list). */
    private static boolean listed(State state, JsonObject job, Request request) {
        return open(job) && JobEndpoints.onSite(job, request) && !state.isCompanyBlocked(request.account(), State.intOf(job, "company_id"));
    }

    private static List<JsonObject> openJobs(State state) {
        return state.where("jobs", HomeEndpoints::open);
    }

    private static List<JsonObject> latestFirst(List<JsonObject> jobs) {
        List<JsonObject> sorted = new ArrayList<>(jobs);
        sorted.sort(Comparator.comparingInt((JsonObject job) -> -State.intOf(job, "is_top"))
                .thenComparing((JsonObject job) -> State.stringOf(job, "info_updated_at"), Comparator.reverseOrder())
                .thenComparingInt(job -> State.intOf(job, "id")));
        return sorted;
    }

    private static JsonObject jobPage(State state, List<JsonObject> jobs, Request request) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject job : latestFirst(jobs)) {
            items.add(state.jobItem(job));
        }
        return State.page(items, request.intField("page", 1), request.intField("page_size", 10));
    }

    /** The account's followed category ids, in the order saved. */
    private static List<Integer> followed(State state, int accountId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject row : state.where("followed_subareas", row -> State.intOf(row, "user_id") == accountId)) {
            ids.add(State.intOf(row, "subarea_id"));
        }
        return ids;
    }

    /** The job category group (the "subarea" dictionary) with this id, or null. */
    private static JsonObject subarea(State state, int id) {
        JsonElement all = state.dictionary("subarea");
        if (all != null) {
            for (JsonElement each : all.getAsJsonArray()) {
                if (State.intOf(each.getAsJsonObject(), "id") == id) {
                    return each.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The numbers of a comma list ("1,3"), in order, without repeats. */
    private static List<Integer> ids(String list) {
        List<Integer> ids = new ArrayList<>();
        for (String part : list.split(",")) {
            String id = part.trim();
            if (id.matches("\\d+") && !ids.contains(Integer.parseInt(id))) {
                ids.add(Integer.parseInt(id));
            }
        }
        return ids;
    }

    private static JsonObject first(State state, String table) {
        JsonArray rows = state.table(table);
        if (rows.size() == 0) {
            throw new ApiError("404", "未配置");
        }
        return rows.get(0).getAsJsonObject();
    }

    private static JsonArray copy(JsonArray rows) {
        return rows.deepCopy();
    }

    /** The element with its "static/..." files as addresses on this server (inside text too). */
    private static JsonElement absolute(BackendServer server, JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject object = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(entry -> object.add(entry.getKey(), absolute(server, entry.getValue())));
            return object;
        }
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            element.getAsJsonArray().forEach(item -> array.add(absolute(server, item)));
            return array;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("static/")) {
            return new JsonPrimitive(server.baseUrl() + element.getAsString());
        }
        return element;
    }
}
