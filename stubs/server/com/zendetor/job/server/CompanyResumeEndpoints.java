// Part of the backend stand-in (the app's real server is another program): the company side's
// resumes. The resume search (talent pool) with its filters, one resume as a company sees it
// (opened from the search, a received application, or the viewed / starred lists), stars,
// the contact and the download (paid: a member company's resume downloads), paid chat, interview
// invitations (seen by the job seeker through getCompanyInterviewList), the company's resume labels
// and the remark on an application, and the invitation to complete a resume.
//
// Tables (rows are JsonObjects with an int "id"):
// "resume_stars": {company_id, resume_id, created_at}, the company starred the resume;
// "resume_downloads": {company_id, resume_id, info_id, created_at}, the company downloaded it (which
//   also opens its phone number);
// "resume_labels": {company_id, name, icon_color ("#RRGGBB"), sort, created_at}, the company's labels;
// "resume_marks": {company_id, resume_id, label_ids ("3,7")}, the labels the company put on a resume
//   (copied into label_ids of its applications from that resume, which the received list filters on);
// "chat_purchases": {company_id, resume_id, created_at}, paid chats with a job seeker;
// "resume_complete_invites": {company_id, resume_id, user_id, keys, created_at}.
// It also writes "interviews" (shape in MessageEndpoints), marks "applications" viewed and sets their
// remark, and records "resume_views" (MessageEndpoints.recordResumeView). A company's resume
// downloads are its row's surplus_download_num (0 when unset), usable only while it is a member
// (is_vip); only State.setCompanyVip and State.creditResumeDownloads change them. A paid chat costs
// CHAT_PRICE e-coins (State.creditECoins).
package com.zendetor.job.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class CompanyResumeEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** E-coins a paid chat with a job seeker costs. */
    static final int CHAT_PRICE = 5;
    /** The longest remark on an application, as the remark screen counts it. */
    private static final int REMARK_MAX = 10;

    private CompanyResumeEndpoints() {
    }

    public static void register(BackendServer server, State state) {
        registerSearch(server, state);
        registerDetail(server, state);
        registerPaid(server, state);
        registerInterviews(server, state);
        registerLabels(server, state);
        registerLists(server, state);
    }

    // ---- the resume search ----

    private static void registerSearch(BackendServer server, State state) {
        // ResumesBean {total, page_index, page_count, items}: the open resumes (privacy not 100) that
        // pass the filters, the last updated first. Empty, "0" and "-1" filter values mean any.
        server.register("getResumes", request -> {
            JsonObject company = request.account() != null && request.account().isCompany() ? state.companyOf(request.account()) : null;
            Set<String> sites = codes(request.field("site_id", ""));
            Set<String> regions = positive(codes(request.field("job_region", "")));
            Set<String> subareas = positive(codes(request.field("subarea_id", "")));
            Set<String> categories = positive(codes(request.field("category_id", "")));
            Set<String> exps = codes(request.field("work_exp", ""));
            exps.remove("-1");
            Set<String> edus = any(codes(request.field("edu", "")));
            Set<String> genders = any(codes(request.field("gender", "")));
            Set<String> instants = any(codes(request.field("job_instant", "")));
            Set<String> workTypes = any(codes(request.field("work_type", "")));
            String photo = request.field("photo", "0");
            String age = request.field("age", "0");
            String keyword = request.field("keyword", "").trim();
            List<JsonObject> found = state.where("resumes", resume -> {
                if (State.intOf(resume, "privacy") == 100 || State.stringOf(resume, "name").isEmpty()) {
                    return false;
                }
                if (!sites.isEmpty() && !sites.contains(String.valueOf(State.intOf(resume, "site_id")))) {
                    return false;
                }
                if (!regions.isEmpty() && !intersects(regions, jobRegions(resume))) {
                    return false;
                }
                if (!categories.isEmpty()) {
                    if (!intersects(categories, codes(State.stringOf(resume, "info_category")))) {
                        return false;
                    }
                } else if (!subareas.isEmpty() && !intersects(subareas, codes(State.stringOf(resume, "info_subarea")))) {
                    return false;
                }
                if (!exps.isEmpty() && !exps.contains(String.valueOf(State.intOf(resume, "work_exp")))) {
                    return false;
                }
                if (!edus.isEmpty() && !edus.contains(String.valueOf(State.intOf(resume, "edu")))) {
                    return false;
                }
                if (!genders.isEmpty() && !genders.contains(String.valueOf(State.intOf(resume, "gender")))) {
                    return false;
                }
                if (!instants.isEmpty() && !instants.contains(String.valueOf(State.intOf(resume, "job_instant")))) {
                    return false;
                }
                if (!workTypes.isEmpty() && !workTypes.contains(String.valueOf(State.intOf(resume, "work_type")))) {
                    return false;
                }
                boolean hasPhoto = !photoUrl(resume).isEmpty();
                if ("1".equals(photo) && !hasPhoto || "2".equals(photo) && hasPhoto) {
                    return false;
                }
                if (!inAgeRange(State.intOf(resume, "age"), age)) {
                    return false;
                }
                return keyword.isEmpty() || State.stringOf(resume, "name").contains(keyword)
                        || State.stringOf(resume, "title").contains(keyword)
                        || State.stringOf(resume, "info_category_show").contains(keyword)
                        || State.stringOf(resume, "advantage").contains(keyword);
            });
            found.sort(Comparator.comparing((JsonObject row) -> State.stringOf(row, "updated_at"))
                    .thenComparing(row -> State.intOf(row, "id")).reversed());
            JsonObject page = State.page(found, request.intField("page", 1), request.intField("page_size", 20));
            JsonArray items = new JsonArray();
            int index = 0;
            for (JsonElement row : page.getAsJsonArray("items")) {
                JsonObject item = searchItem(state, company, row.getAsJsonObject());
                item.addProperty("first", State.intOf(page, "page") == 1 && index++ == 0);
                items.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", State.intOf(page, "total"));
            answer.addProperty("page_index", State.intOf(page, "page"));
            answer.addProperty("page_count", State.intOf(page, "last_page"));
            answer.add("items", items);
            return answer;
        });
    }

    /** A resume as the search lists it (ResumesBean.Items), with the viewing company's labels on it. */
    private static JsonObject searchItem(State state, JsonObject company, JsonObject resume) {
        JsonObject item = new JsonObject();
        item.addProperty("id", State.intOf(resume, "id"));
        for (String key : new String[] {"name", "edu_value", "work_exp_value"}) {
            item.addProperty(key, State.stringOf(resume, key));
        }
        for (String key : new String[] {"gender", "age", "realNameAuth"}) {
            item.addProperty(key, State.intOf(resume, key));
        }
        item.addProperty("score", State.intOf(resume, "complete_percent") / 100.0);
        item.addProperty("resume_updated_at", State.stringOf(resume, "updated_at"));
        item.add("job_regions", regionArray(resume));
        item.add("labels", freshness(State.stringOf(resume, "updated_at")));
        JsonObject photo = new JsonObject();
        photo.addProperty("url", photoUrl(resume));
        item.add("user_photo", photo);
        item.add("infoCateforyArrObj", resume.has("infoCateforyArrObj") ? resume.get("infoCateforyArrObj").deepCopy() : new JsonArray());
        JsonArray labels = company == null ? new JsonArray() : labelValues(state, company, State.intOf(resume, "id"));
        item.add("labelValue", labels.size() == 0 ? null : labels);
        return item;
    }

    /** "today" for a resume updated today, "7day" within a week, else null (no freshness tag). */
    private static JsonObject freshness(String updatedAt) {
        LocalDate day;
        try {
            day = LocalDate.parse(updatedAt.length() >= 10 ? updatedAt.substring(0, 10) : updatedAt);
        } catch (DateTimeParseException e) {
            return null;
        }
        JsonObject label = new JsonObject();
        if (day.equals(LocalDate.now())) {
            label.addProperty("en", "today");
            label.addProperty("name", "今日更新");
        } else if (!day.isBefore(LocalDate.now().minusDays(7))) {
            label.addProperty("en", "7day");
            label.addProperty("name", "7天内更新");
        } else {
            return null;
        }
        return label;
    }

    /** Whether the age is in the filter's range "from-to" (0 an open side); "0" or "" is any age. */
    private static boolean inAgeRange(int age, String range) {
        String[] parts = range.split("-");
        if (parts.length != 2) {
            return true;
        }
        try {
            int from = Integer.parseInt(parts[0].trim());
            int to = Integer.parseInt(parts[1].trim());
            return age >= from && (to == 0 || age <= to);
        } catch (NumberFormatException e) {
            throw new ApiError("400", "参数错误: age");
        }
    }

    // ---- one resume ----

    private static void registerDetail(BackendServer server, State state) {
        // ResumeBean: the resume as the caller may see it (see detail); a company's look is recorded.
        server.register("getResumeDetail", request -> {
            JsonObject resume = resume(state, request.intField("id", 0));
            State.Account account = request.account();
            if (account != null && account.isCompany()) {
                MessageEndpoints.recordResumeView(state, account, State.intOf(resume, "id"));
            }
            return detail(state, account, resume);
        });
        // ResumeApplyBean: a received application (apply_id) opened by its company, which marks it
        // viewed. user_id is the resume's id, which the detail screen then uses for the resume.
        server.register("getResumeApply", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject apply = ownApplication(state, company, request.intField("apply_id", 0));
            JsonObject resume = resume(state, State.intOf(apply, "resume_id"));
            apply.addProperty("viewed", 1);
            MessageEndpoints.recordResumeView(state, request.account(), State.intOf(resume, "id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("user_id", String.valueOf(State.intOf(resume, "id")));
            answer.addProperty("remark", State.stringOf(apply, "remark"));
            answer.add("resume", detail(state, request.account(), resume));
            JsonArray items = new JsonArray();
            for (JsonObject each : applications(state, company, State.intOf(resume, "id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(State.intOf(each, "id")));
                item.addProperty("info_id", State.intOf(each, "info_id"));
                item.addProperty("remark", State.stringOf(each, "remark"));
                items.add(item);
            }
            answer.add("items", items);
            return answer;
        });
        // The check before showing a resume's contact: a refused company is sent to customer service
        // (800400); one not yet verified is told so (800100) and may go on.
        server.register("companyAuthenticationCenterResume", request -> {
            JsonObject company = ownCompany(state, request);
            resume(state, request.intField("id", 0));
            if (State.intOf(company, "auth") == 2 || State.intOf(company, "auth_status") == 2) {
                throw new ApiError("800400", "企业认证未通过，请联系客服处理");
            }
            if (State.intOf(company, "auth") != 1) {
                throw new ApiError("800100", "您的企业尚未完成认证，认证后可获得更多求职者的信任");
            }
            return null;
        });
        // ResumeContactBean: the phone number of a resume the company may contact (see isOpen).
        server.register("getResumeContact", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject resume = resume(state, request.intField("id", 0));
            if (!isOpen(state, company, State.intOf(resume, "id"))) {
                throw new ApiError("400", "下载简历后可查看联系方式");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("privacyNumber", false);
            answer.addProperty("phone", State.stringOf(resume, "phone"));
            answer.addProperty("extension", "");
            answer.addProperty("expire_time", "");
            return answer;
        });
        server.register("collectResume", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject resume = resume(state, request.intField("resume_id", 0));
            if (!isStarred(state, company, State.intOf(resume, "id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("company_id", State.intOf(company, "id"));
                row.addProperty("resume_id", State.intOf(resume, "id"));
                row.addProperty("created_at", now());
                state.insert("resume_stars", row);
            }
            return null;
        });
        server.register("deleteCollectResume", request -> {
            JsonObject company = ownCompany(state, request);
            int resumeId = request.intField("resume_id", 0);
            List<JsonObject> stars = state.where("resume_stars", row -> State.intOf(row, "company_id") == State.intOf(company, "id")
                    && State.intOf(row, "resume_id") == resumeId);
            if (stars.isEmpty()) {
                throw new ApiError("404", "未收藏该简历");
            }
            stars.forEach(row -> state.delete("resume_stars", State.intOf(row, "id")));
            return null;
        });
        // The company asks the resume's owner to complete the sections keys ("work,edu,...").
        server.register("inviteCompleteResume", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject resume = resume(state, request.intField("resume_id", 0));
            String keys = request.requireField("keys", "请选择需要完善的内容");
            JsonObject row = new JsonObject();
            row.addProperty("company_id", State.intOf(company, "id"));
            row.addProperty("resume_id", State.intOf(resume, "id"));
            row.addProperty("user_id", State.intOf(resume, "user_id"));
            row.addProperty("keys", keys);
            row.addProperty("created_at", now());
            state.insert("resume_complete_invites", row);
            return true;
        });
    }

    /**
     * The resume as the caller sees it (ResumeBean): the phone masked until the company may contact
     * the owner, is_collected and labelValue for the company, and maskLayer when it may not see it:
     * "resume_close" (closed, privacy 100), "to_open_vip" (members only, privacy 2),
     * "not_login_to_open_vip" (a visitor), "person_to_open_vip" (another job seeker).
     */
    static JsonObject detail(State state, State.Account account, JsonObject resume) {
        int resumeId = State.intOf(resume, "id");
        JsonObject company = account != null && account.isCompany() ? state.companyOf(account) : null;
        JsonObject bean = resume.deepCopy();
        bean.remove("user_id");
        boolean open = company != null && isOpen(state, company, resumeId);
        if (!open) {
            bean.addProperty("phone", masked(State.stringOf(resume, "phone")));
        }
        bean.addProperty("is_collected", company != null && isStarred(state, company, resumeId));
        JsonArray labels = company == null ? new JsonArray() : labelValues(state, company, resumeId);
        bean.add("labelValue", labels.size() == 0 ? null : labels);
        int privacy = State.intOf(resume, "privacy");
        boolean applied = company != null && !applications(state, company, resumeId).isEmpty();
        String mask = "";
        String tips = "";
        if (account == null) {
            mask = "not_login_to_open_vip";
            tips = "登录企业账号后查看完整简历";
        } else if (!account.isCompany()) {
            if (State.intOf(resume, "user_id") != account.id) {
                mask = "person_to_open_vip";
                tips = "切换企业账号查看更多内容";
            }
        } else if (privacy == 100 && !applied) {
            mask = "resume_close";
            tips = "该求职者已关闭简历";
        } else if (privacy == 2 && !applied && State.intOf(company, "is_vip") != 1) {
            mask = "to_open_vip";
            tips = "该简历仅对会员企业开放";
        }
        bean.addProperty("maskLayer", mask);
        if (!mask.isEmpty()) {
            bean.addProperty("privacy_description", tips);
        }
        return bean;
    }

    // ---- paid: downloads and chats ----

    private static void registerPaid(BackendServer server, State state) {
        // CheckShowBean: whether downloading needs a confirmation; the message says what it costs.
        // 10007 the company is not a member, 10005 it has no downloads left.
        server.register("checkDownloadResumeNum", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject resume = resume(state, request.intField("resume_id", 0));
            JsonObject answer = new JsonObject();
            if (isDownloaded(state, company, State.intOf(resume, "id"))) {
                answer.addProperty("show", false);
                answer.addProperty("msg", "");
                return new Reply(answer, "该简历已下载，可再次下载");
            }
            int left = downloadsLeft(company);
            answer.addProperty("show", true);
            answer.addProperty("msg", "");
            return new Reply(answer, "下载该简历将使用1次简历下载次数（剩余" + left + "次），是否继续？");
        });
        // DownloadResumeBean: the resume file; the first download of a resume uses one download.
        server.register("downloadResume", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject resume = resume(state, request.intField("resume_id", 0));
            int resumeId = State.intOf(resume, "id");
            if (!isDownloaded(state, company, resumeId)) {
                int left;
                try {
                    left = downloadsLeft(company);
                } catch (ApiError e) {
                    throw new ApiError("400", e.getMessage());
                }
                company.addProperty("surplus_download_num", left - 1);
                CompanyInfoEndpoints.logResumesUsed(state, company, 1, "下载简历：" + State.stringOf(resume, "name"));
                JsonObject row = new JsonObject();
                row.addProperty("company_id", State.intOf(company, "id"));
                row.addProperty("resume_id", resumeId);
                row.addProperty("info_id", request.intField("info_id", 0));
                row.addProperty("created_at", now());
                state.insert("resume_downloads", row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("name", State.stringOf(resume, "name") + "的简历.pdf");
            answer.addProperty("url", "static/resume_" + resumeId + ".pdf");
            return answer;
        });
        // Pays CHAT_PRICE e-coins to chat with the owner of resume user_id (800200 not enough).
        server.register("buyRecordByUserId", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject resume = resume(state, request.intField("user_id", 0));
            int resumeId = State.intOf(resume, "id");
            if (state.where("chat_purchases", row -> State.intOf(row, "company_id") == State.intOf(company, "id")
                    && State.intOf(row, "resume_id") == resumeId).isEmpty()) {
                int coins = State.intOf(company, "e_coins");
                if (coins < CHAT_PRICE) {
                    throw new ApiError("800200", "E币余额不足（需要" + CHAT_PRICE + "E币，当前" + coins + "E币）");
                }
                company.addProperty("e_coins", coins - CHAT_PRICE);
                CompanyInfoEndpoints.logCoinsSpent(state, company, CHAT_PRICE, "购买聊天：" + State.stringOf(resume, "name"));
                JsonObject row = new JsonObject();
                row.addProperty("company_id", State.intOf(company, "id"));
                row.addProperty("resume_id", resumeId);
                row.addProperty("created_at", now());
                state.insert("chat_purchases", row);
            }
            return null;
        });
    }

    /** The downloads the company may still use; fails with 10007 for a non-member, 10005 when none are left. */
    private static int downloadsLeft(JsonObject company) {
        if (State.intOf(company, "is_vip") != 1) {
            throw new ApiError("10007", "仅会员企业可下载简历，请联系客服开通会员");
        }
        int left = State.intOf(company, "surplus_download_num");
        if (left <= 0) {
            throw new ApiError("10005", "简历下载次数不足，请联系客服购买简历套餐");
        }
        return left;
    }

    // ---- interview invitations ----

    private static void registerInterviews(BackendServer server, State state) {
        // InterviewBean: invites the owner of resume_id to an interview for the company's job info_id
        // (0 none) at date ("yyyy-MM-dd HH:mm", not past), at address unless is_video is 1. A company
        // with SMS left uses one to tell the job seeker.
        server.register("createInterview", request -> {
            State.Account account = request.requireLogin();
            JsonObject company = ownCompany(state, request);
            JsonObject resume = resume(state, request.intField("resume_id", 0));
            boolean video = request.intField("is_video", 0) == 1;
            String date = request.requireField("date", "请选择面试时间").trim();
            LocalDateTime when;
            try {
                when = LocalDateTime.parse(date, MINUTE);
            } catch (DateTimeParseException e) {
                throw new ApiError("400", "面试时间格式不正确");
            }
            if (when.isBefore(LocalDateTime.now())) {
                throw new ApiError("400", "面试时间不能早于当前时间");
            }
            String address = request.field("address", "").trim();
            if (!video && address.isEmpty()) {
                throw new ApiError("400", "请输入面试地址");
            }
            int infoId = request.intField("info_id", 0);
            if (infoId != 0) {
                JsonObject job = state.find("jobs", infoId);
                if (job == null || State.intOf(job, "company_id") != State.intOf(company, "id")) {
                    throw new ApiError("404", "职位不存在");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("company_id", State.intOf(company, "id"));
            row.addProperty("company_user_id", account.id);
            row.addProperty("info_id", infoId);
            row.addProperty("resume_id", State.intOf(resume, "id"));
            row.addProperty("user_id", State.intOf(resume, "user_id"));
            row.addProperty("date", date);
            row.addProperty("address", address);
            row.addProperty("remark", request.field("remark", "").trim());
            row.addProperty("contact_name", State.stringOf(company, "contact_name"));
            row.addProperty("mobile", State.stringOf(company, "mobile"));
            row.addProperty("is_video", video ? 1 : 0);
            row.addProperty("status", 0);
            row.addProperty("created_at", now());
            state.insert("interviews", row);
            if (State.intOf(company, "sms_count") > 0) {
                company.addProperty("sms_count", State.intOf(company, "sms_count") - 1);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", State.intOf(row, "id"));
            answer.addProperty("company_id", State.intOf(company, "id"));
            answer.addProperty("info_id", infoId);
            answer.addProperty("resume_id", State.intOf(resume, "id"));
            answer.addProperty("interview_uid", "IV" + State.intOf(row, "id"));
            for (String key : new String[] {"date", "address", "contact_name", "mobile", "remark"}) {
                answer.addProperty(key, State.stringOf(row, key));
            }
            answer.addProperty("phone", State.stringOf(company, "phone"));
            answer.addProperty("status", 0);
            answer.addProperty("is_video", video);
            return answer;
        });
    }

    // ---- the company's resume labels and the remark on an application ----

    private static void registerLabels(BackendServer server, State state) {
        // ResumeLabelBean {total, items}: the company's labels by sort, paged by page / page_size.
        server.register("getResumeLabel", request -> {
            JsonObject company = ownCompany(state, request);
            List<JsonObject> labels = labels(state, company);
            JsonObject page = State.page(labels, request.intField("page", 1), request.intField("page_size", 20));
            JsonObject answer = new JsonObject();
            answer.addProperty("total", State.intOf(page, "total"));
            answer.add("items", page.get("items"));
            return answer;
        });
        server.register("saveResumeLabel", request -> {
            JsonObject company = ownCompany(state, request);
            String name = labelName(state, company, request, 0);
            int sort = 0;
            for (JsonObject label : labels(state, company)) {
                sort = Math.max(sort, State.intOf(label, "sort"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("company_id", State.intOf(company, "id"));
            row.addProperty("name", name);
            row.addProperty("icon_color", color(request));
            row.addProperty("sort", sort + 1);
            row.addProperty("created_at", now());
            state.insert("resume_labels", row);
            return null;
        });
        server.register("editResumeLabel", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject label = ownLabel(state, company, request.intField("id", 0));
            label.addProperty("name", labelName(state, company, request, State.intOf(label, "id")));
            label.addProperty("icon_color", color(request));
            label.addProperty("sort", request.intField("sort", State.intOf(label, "sort")));
            return null;
        });
        // Deletes the label and takes it off every resume and application of the company.
        server.register("deleteResumeLabel", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject label = ownLabel(state, company, request.intField("id", 0));
            String id = String.valueOf(State.intOf(label, "id"));
            state.delete("resume_labels", State.intOf(label, "id"));
            for (String table : new String[] {"resume_marks", "applications"}) {
                for (JsonObject row : state.where(table, row -> State.intOf(row, "company_id") == State.intOf(company, "id"))) {
                    Set<String> ids = codes(State.stringOf(row, "label_ids"));
                    if (ids.remove(id)) {
                        row.addProperty("label_ids", String.join(",", ids));
                    }
                }
            }
            return null;
        });
        // Sets the company's labels on resume resume_id to label_ids ("" none), on its applications too.
        server.register("saveResumeLabels", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject resume = resume(state, request.intField("resume_id", 0));
            int resumeId = State.intOf(resume, "id");
            Set<String> ids = codes(request.field("label_ids", ""));
            for (String id : ids) {
                ownLabel(state, company, id.matches("\\d+") ? Integer.parseInt(id) : 0);
            }
            String labelIds = String.join(",", ids);
            List<JsonObject> marks = state.where("resume_marks", row -> State.intOf(row, "company_id") == State.intOf(company, "id")
                    && State.intOf(row, "resume_id") == resumeId);
            if (marks.isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("company_id", State.intOf(company, "id"));
                row.addProperty("resume_id", resumeId);
                row.addProperty("label_ids", labelIds);
                state.insert("resume_marks", row);
            } else {
                marks.get(0).addProperty("label_ids", labelIds);
            }
            for (JsonObject apply : applications(state, company, resumeId)) {
                apply.addProperty("label_ids", labelIds);
            }
            return null;
        });
        // Sets the remark (at most REMARK_MAX characters) of the company's application apply_id.
        server.register("saveResumeRemark", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject apply = ownApplication(state, company, request.intField("apply_id", 0));
            String remark = request.field("remark", "").trim();
            if (remark.length() > REMARK_MAX) {
                throw new ApiError("400", "备注最多" + REMARK_MAX + "个字");
            }
            apply.addProperty("remark", remark);
            return null;
        });
    }

    private static List<JsonObject> labels(State state, JsonObject company) {
        List<JsonObject> labels = state.where("resume_labels", row -> State.intOf(row, "company_id") == State.intOf(company, "id"));
        labels.sort(Comparator.comparingInt((JsonObject row) -> State.intOf(row, "sort")).thenComparingInt(row -> State.intOf(row, "id")));
        return labels;
    }

    private static JsonObject ownLabel(State state, JsonObject company, int id) {
        JsonObject label = state.find("resume_labels", id);
        if (label == null || State.intOf(label, "company_id") != State.intOf(company, "id")) {
            throw new ApiError("404", "标签不存在");
        }
        return label;
    }

    /** The label name of the request: given, at most 6 characters, not another label's of the company. */
    private static String labelName(State state, JsonObject company, Request request, int selfId) {
        String name = request.requireField("name", "请输入标签名称").trim();
        if (name.isEmpty()) {
            throw new ApiError("400", "请输入标签名称");
        }
        if (name.length() > 6) {
            throw new ApiError("400", "标签名称最多6个字");
        }
        for (JsonObject label : labels(state, company)) {
            if (State.intOf(label, "id") != selfId && name.equals(State.stringOf(label, "name"))) {
                throw new ApiError("400", "标签已存在");
            }
        }
        return name;
    }

    private static String color(Request request) {
        String color = request.field("icon_color", "#0078FF");
        if (!color.matches("#[0-9A-Fa-f]{6}")) {
            throw new ApiError("400", "标签颜色不正确");
        }
        return color.toUpperCase();
    }

    /** The company's labels on the resume, as {id, name, icon_color}, in label order. */
    private static JsonArray labelValues(State state, JsonObject company, int resumeId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject mark : state.where("resume_marks", row -> State.intOf(row, "company_id") == State.intOf(company, "id")
                && State.intOf(row, "resume_id") == resumeId)) {
            ids.addAll(codes(State.stringOf(mark, "label_ids")));
        }
        JsonArray values = new JsonArray();
        for (JsonObject label : labels(state, company)) {
            if (ids.contains(String.valueOf(State.intOf(label, "id")))) {
                JsonObject value = new JsonObject();
                value.addProperty("id", State.intOf(label, "id"));
                value.addProperty("name", State.stringOf(label, "name"));
                value.addProperty("icon_color", State.stringOf(label, "icon_color"));
                values.add(value);
            }
        }
        return values;
    }

    // ---- the viewed and starred lists, and the not-viewed count ----

    private static void registerLists(BackendServer server, State state) {
        // ViewStarResumeBean {total, pageIndex, items}: each resume the company looked at once, the
        // latest look first.
        server.register("getViewResume", request -> {
            JsonObject company = ownCompany(state, request);
            return viewStarPage(state, company, state.where("resume_views",
                    row -> State.intOf(row, "company_id") == State.intOf(company, "id")), request);
        });
        // The same for the resumes the company starred, the latest star first.
        server.register("getStarResume", request -> {
            JsonObject company = ownCompany(state, request);
            return viewStarPage(state, company, state.where("resume_stars",
                    row -> State.intOf(row, "company_id") == State.intOf(company, "id")), request);
        });
        // The company's info as the area that answers it says, with not_view_resumes: the
        // applications to the company that it has not opened yet (the resume tab's badge).
        Handler info = server.handler("getCompanyInfo");
        if (info != null) {
            Gson gson = new Gson();
            server.register("getCompanyInfo", request -> {
                JsonObject company = ownCompany(state, request);
                JsonObject answer = gson.toJsonTree(info.handle(request)).getAsJsonObject();
                answer.addProperty("not_view_resumes", state.where("applications",
                        row -> State.intOf(row, "company_id") == State.intOf(company, "id") && State.intOf(row, "viewed") != 1).size());
                return answer;
            });
        }
    }

    private static JsonObject viewStarPage(State state, JsonObject company, List<JsonObject> rows, Request request) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JsonObject row) -> State.stringOf(row, "created_at"))
                .thenComparing(row -> State.intOf(row, "id")).reversed());
        Map<Integer, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject row : sorted) {
            if (state.find("resumes", State.intOf(row, "resume_id")) != null) {
                latest.putIfAbsent(State.intOf(row, "resume_id"), row);
            }
        }
        JsonObject page = State.page(new ArrayList<>(latest.values()), request.intField("page", 1), request.intField("page_size", 20));
        JsonArray items = new JsonArray();
        for (JsonElement element : page.getAsJsonArray("items")) {
            JsonObject row = element.getAsJsonObject();
            JsonObject resume = state.find("resumes", State.intOf(row, "resume_id"));
            JsonObject part = new JsonObject();
            part.addProperty("id", State.intOf(resume, "id"));
            for (String key : new String[] {"name", "edu_value", "work_exp_value"}) {
                part.addProperty(key, State.stringOf(resume, key));
            }
            part.addProperty("gender", State.intOf(resume, "gender"));
            part.addProperty("age", State.intOf(resume, "age"));
            part.addProperty("job_region", jobRegions(resume).stream().collect(Collectors.joining(",")));
            part.addProperty("has_download", isDownloaded(state, company, State.intOf(resume, "id")));
            JsonObject photo = new JsonObject();
            photo.addProperty("url", photoUrl(resume));
            part.add("user_photo", photo);
            JsonObject user = new JsonObject();
            user.addProperty("real_name_auth", State.intOf(resume, "realNameAuth"));
            JsonObject item = new JsonObject();
            item.addProperty("id", State.intOf(row, "id"));
            item.addProperty("resume_id", State.intOf(resume, "id"));
            item.addProperty("updated_at", State.stringOf(row, "created_at"));
            item.add("resume", part);
            item.add("user", user);
            item.add("job_intent", resume.has("infoCateforyArrObj") ? resume.get("infoCateforyArrObj").deepCopy() : new JsonArray());
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", State.intOf(page, "total"));
        answer.addProperty("pageIndex", State.intOf(page, "page"));
        answer.add("items", items);
        return answer;
    }

    // ---- the signed-in company and what it may see ----

    private static JsonObject ownCompany(State state, Request request) {
        State.Account account = request.requireLogin();
        JsonObject company = account.isCompany() ? state.companyOf(account) : null;
        if (company == null) {
            throw new ApiError("403", "请先登录企业账号");
        }
        return company;
    }

    private static JsonObject resume(State state, int id) {
        JsonObject resume = state.find("resumes", id);
        if (resume == null) {
            throw new ApiError("404", "简历不存在");
        }
        return resume;
    }

    private static JsonObject ownApplication(State state, JsonObject company, int id) {
        JsonObject apply = state.find("applications", id);
        if (apply == null || State.intOf(apply, "company_id") != State.intOf(company, "id")) {
            throw new ApiError("404", "投递记录不存在");
        }
        return apply;
    }

    /** The company's applications from the resume. */
    private static List<JsonObject> applications(State state, JsonObject company, int resumeId) {
        return state.where("applications", row -> State.intOf(row, "company_id") == State.intOf(company, "id")
                && State.intOf(row, "resume_id") == resumeId);
    }

    private static boolean isStarred(State state, JsonObject company, int resumeId) {
        return !state.where("resume_stars", row -> State.intOf(row, "company_id") == State.intOf(company, "id")
                && State.intOf(row, "resume_id") == resumeId).isEmpty();
    }

    private static boolean isDownloaded(State state, JsonObject company, int resumeId) {
        return !state.where("resume_downloads", row -> State.intOf(row, "company_id") == State.intOf(company, "id")
                && State.intOf(row, "resume_id") == resumeId).isEmpty();
    }

    /** Whether the company may contact the resume's owner: it downloaded the resume, or they applied to it. */
    private static boolean isOpen(State state, JsonObject company, int resumeId) {
        return isDownloaded(state, company, resumeId) || !applications(state, company, resumeId).isEmpty();
    }

    /** "13800000001" as "138****0001"; a short number is masked whole. */
    private static String masked(String phone) {
        return phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : "****";
    }

    // ---- small helpers ----

    private static String photoUrl(JsonObject resume) {
        JsonElement photo = resume.get("user_photo");
        return photo != null && photo.isJsonObject() ? State.stringOf(photo.getAsJsonObject(), "url") : "";
    }

    private static JsonArray regionArray(JsonObject resume) {
        JsonArray regions = new JsonArray();
        for (String id : jobRegions(resume)) {
            regions.add(Integer.parseInt(id));
        }
        return regions;
    }

    /** The resume's wanted districts (job_regions, or the job_region text), as ids. */
    private static Set<String> jobRegions(JsonObject resume) {
        Set<String> ids = new LinkedHashSet<>();
        JsonElement list = resume.get("job_regions");
        if (list != null && list.isJsonArray()) {
            list.getAsJsonArray().forEach(id -> ids.add(String.valueOf(id.getAsInt())));
        }
        if (ids.isEmpty()) {
            ids.addAll(codes(State.stringOf(resume, "job_region")));
        }
        ids.removeIf(id -> !id.matches("\\d+"));
        return ids;
    }

    /** The comma-separated codes, trimmed, without empty ones. */
    private static Set<String> codes(String text) {
        return Arrays.stream(text.split(",")).map(String::trim).filter(code -> !code.isEmpty())
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /** The codes without "0" (which the filters send for any). */
    private static Set<String> any(Set<String> codes) {
        codes.remove("0");
        return codes;
    }

    /** Only the positive ids (a negative or 0 id stands for "all of" its parent). */
    private static Set<String> positive(Set<String> codes) {
        codes.removeIf(code -> !code.matches("\\d+") || Integer.parseInt(code) <= 0);
        return codes;
    }

    private static boolean intersects(Set<String> wanted, Set<String> have) {
        for (String code : have) {
            if (wanted.contains(code)) {
                return true;
            }
        }
        return false;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
