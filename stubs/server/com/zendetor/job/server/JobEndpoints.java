// Part of the backend stand-in (the app's real server is another program): the job search of the
// job list and the job map, over the seed's "jobs" table, paged and filtered on what those screens send.
package com.zendetor.job.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class JobEndpoints {
    /** The region id the region picker sends for "附近的职位": the jobs near the position sent. */
    public static final int NEAR_BY = 99999;

    private JobEndpoints() {
    }

    public static void register(BackendServer server, State state) {
        // JobBean: {total, items}; items as JobBean.Items, with distance (metres) when a position is sent.
        server.register("getJob", request -> search(state, request));
    }

    /**
     * The open jobs (status 1, audit passed) that pass every filter sent; near a position first
     * when one is sent, else pinned first and the latest first.
     */
    static JsonObject search(State state, Request request) {
        Double lat = number(request.field("lat"));
        Double lng = number(request.field("lng"));
        boolean located = lat != null && lng != null;
        int radius = request.intField("distance", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject job : state.where("jobs", row -> State.intOf(row, "status") == 1 && State.intOf(row, "audit") == 1)) {
            if (!matches(state, job, request)) {
                continue;
            }
            JsonObject item = state.jobItem(job);
            if (located) {
                Double jobLat = number(State.stringOf(job, "latitude"));
                Double jobLng = number(State.stringOf(job, "longitude"));
                if (jobLat == null || jobLng == null) {
                    continue;
                }
                int distance = State.distanceMeters(lat, lng, jobLat, jobLng);
                if (radius > 0 && distance > radius) {
                    continue;
                }
                item.addProperty("distance", distance);
            }
            found.add(item);
        }
        if (located) {
            found.sort(Comparator.comparingInt(item -> State.intOf(item, "distance")));
        } else {
            found.sort(Comparator.comparingInt((JsonObject item) -> -State.intOf(item, "is_top"))
                    .thenComparing((JsonObject item) -> State.stringOf(item, "info_updated_at"), Comparator.reverseOrder())
                    .thenComparingInt(item -> State.intOf(item, "id")));
        }
        return State.page(found, request.intField("page", 1), request.intField("page_size", 10));
    }

    /** Whether the job is of the site sent (site_id), when one was sent. */
    static boolean onSite(JsonObject job, Request request) {
        int site = request.intField("site_id", 0);
        return site <= 0 || State.intOf(job, "site_id") == site;
    }

    private static boolean matches(State state, JsonObject job, Request request) {
        if (!onSite(job, request)) {
            return false;
        }
        // The jobs of the companies the signed-in person blocks are left out.
        if (state.isCompanyBlocked(request.account(), State.intOf(job, "company_id"))) {
            return false;
        }
        int region = request.intField("region", 0);
        if (region > 0 && region != NEAR_BY && State.intOf(job, "region_id") != region
                && !codes(State.stringOf(job, "region")).contains(String.valueOf(region))) {
            return false;
        }
        int tradeArea = request.intField("trading_area_id", 0);
        if (tradeArea > 0 && State.intOf(job, "trading_area_id") != tradeArea) {
            return false;
        }
        if (!inCategory(job, request.field("subarea_id", ""), request.field("category_id", ""))) {
            return false;
        }
        if (!inSalary(job, request)) {
            return false;
        }
        Set<String> welfare = codes(State.stringOf(job, "welfare"));
        if (!welfare.containsAll(codes(request.field("welfare", "")))) {
            return false;
        }
        if (!hasCompanyLabels(state, job, codes(request.field("company_label", "")))) {
            return false;
        }
        String workYears = request.field("work_years", "");
        if (!workYears.isEmpty() && !workYears.equals(State.stringOf(job, "work_years"))) {
            return false;
        }
        if ("1".equals(request.field("fresh_graduate", "0"))
                && !Arrays.asList("0", "200").contains(State.stringOf(job, "work_years"))) {
            return false;
        }
        String edu = request.field("edu", "");
        if (!edu.isEmpty() && !edu.equals(State.stringOf(job, "edu"))) {
            return false;
        }
        String workType = request.field("work_type", "");
        if (!workType.isEmpty() && !"0".equals(workType) && !workType.equals(State.stringOf(job, "work_type"))) {
            return false;
        }
        String salaryModel = request.field("salary_model", "");
        if (!salaryModel.isEmpty() && !salaryModel.equals(State.stringOf(job, "salary_model"))) {
            return false;
        }
        String keyword = request.field("keyword", "").trim();
        if (!keyword.isEmpty()) {
            JsonElement category = job.get("info_category");
            String categoryName = category != null && category.isJsonObject() ? State.stringOf(category.getAsJsonObject(), "name") : "";
            return State.stringOf(job, "title").contains(keyword) || State.stringOf(job, "company_name").contains(keyword)
                    || categoryName.contains(keyword);
        }
        return true;
    }

    /**
     * The category picker sends category ids (a negative id: all of the subarea -id; 0: any) and
     * the subarea ids; subareas count only when no category id is sent.
     */
    private static boolean inCategory(JsonObject job, String subareaIds, String categoryIds) {
        Set<String> categories = codes(categoryIds);
        categories.remove("0");
        if (!categories.isEmpty()) {
            for (String id : categories) {
                if (id.startsWith("-") ? id.substring(1).equals(State.stringOf(job, "subarea_id"))
                        : id.equals(State.stringOf(job, "category_id"))) {
                    return true;
                }
            }
            return false;
        }
        Set<String> subareas = codes(subareaIds);
        subareas.remove("0");
        return subareas.isEmpty() || subareas.contains(State.stringOf(job, "subarea_id"));
    }

    /**
     * salary_face 1: only negotiable jobs (no salary given). Else a job passes when its range
     * meets [salary_from, salary_to]; a negotiable job passes only when no bound is sent.
     */
    private static boolean inSalary(JsonObject job, Request request) {
        int from = State.intOf(job, "salary_from");
        int to = State.intOf(job, "salary_to");
        boolean negotiable = from <= 0 && to <= 0;
        if ("1".equals(request.field("salary_face", "0"))) {
            return negotiable;
        }
        int low = request.intField("salary_from", 0);
        int high = request.intField("salary_to", 0);
        if (low <= 0 && high <= 0) {
            return true;
        }
        if (negotiable) {
            return false;
        }
        boolean reachesLow = low <= 0 || to <= 0 || to >= low;
        boolean underHigh = high <= 0 || from <= high;
        return reachesLow && underHigh;
    }

    /**
     * Whether the job's company carries every label of the codes; a company's labels are codes
     * or names (of the company_label dictionary).
     */
    private static boolean hasCompanyLabels(State state, JsonObject job, Set<String> codes) {
        if (codes.isEmpty()) {
            return true;
        }
        JsonObject company = state.find("companies", State.intOf(job, "company_id"));
        Set<String> labels = codes(State.stringOf(company, "labels").replace('，', ','));
        JsonElement dictionary = state.dictionary("company_label");
        for (String code : codes) {
            String name = null;
            if (dictionary != null && dictionary.isJsonArray()) {
                for (JsonElement entry : dictionary.getAsJsonArray()) {
                    if (code.equals(State.stringOf(entry.getAsJsonObject(), "code"))) {
                        name = State.stringOf(entry.getAsJsonObject(), "value");
                    }
                }
            }
            if (!labels.contains(code) && (name == null || !labels.contains(name))) {
                return false;
            }
        }
        return true;
    }

    /** The non-empty trimmed parts of a comma list. */
    private static Set<String> codes(String list) {
        Set<String> codes = new HashSet<>();
        if (list != null) {
            for (String code : list.split(",")) {
                if (!code.trim().isEmpty()) {
                    codes.add(code.trim());
                }
            }
        }
        return codes;
    }

    private static Double number(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
