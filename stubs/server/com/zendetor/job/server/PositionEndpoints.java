// Part of the backend stand-in (the app's real server is another program): the company's own
// jobs (the position manager's three lists, refresh, automatic refresh, pins paid in e-coins, stop,
// delete, repost), publishing and editing a job, the checks before them, and the company's saved
// map addresses.
//
// Over the "jobs" table it keeps, beside the shared fields: audit (0 waiting for review, 1 passed,
// 2 refused with audit_reason), refresh_cron (hours; 0 none), refreshed_at (the last manual
// refresh), is_top / top_type ("normal" or "super") / top_expired_at (the pin), and the release
// form's own fields (peoples, salary_face, salary_model, salary_unit, fresh_graduate, is_privacy,
// contact_mobile, contact_email, qq). The "addresses" table holds the saved addresses: company_id,
// city_id, name, address, house_number, location [longitude, latitude]. A company's e-coins are its
// row's e_coins (0 when unset); only State.creditECoins adds to them.
package com.zendetor.job.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.List;

public final class PositionEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Days a published or reposted job stays open. */
    private static final int OPEN_DAYS = 30;
    /** Days between two manual refreshes of a job. */
    private static final int REFRESH_DAYS = 3;

    private PositionEndpoints() {
    }

    public static void register(BackendServer server, State state) {
        // ---- the position manager ----
        // List<JobReleaseBean.Items>: status 1 the open jobs, 2 the stopped ones, 3 the pinned open
        // ones, whose title holds keyword; the last refreshed first, paged by page / page_size.
        server.register("getJobRelease", request -> {
            JsonObject company = ownCompany(state, request);
            int status = request.intField("status", 1);
            String keyword = request.field("keyword", "");
            List<JsonObject> jobs = state.where("jobs", row -> State.intOf(row, "company_id") == State.intOf(company, "id")
                    && inList(row, status) && State.stringOf(row, "title").contains(keyword));
            jobs.sort(Comparator.comparing((JsonObject row) -> refreshedAt(row)).reversed());
            JsonArray page = State.page(jobs, request.intField("page", 1), request.intField("page_size", 20)).getAsJsonArray("items");
            JsonArray items = new JsonArray();
            for (JsonElement job : page) {
                items.add(releaseItem(state, job.getAsJsonObject()));
            }
            return items;
        });
        // Moves an open job to the top of the lists; once in REFRESH_DAYS days (533 otherwise).
        server.register("refreshJob", request -> {
            JsonObject job = ownJob(state, request);
            if (State.intOf(job, "status") != 1) {
                throw new ApiError("400", "职位已停止招聘，请重新发布");
            }
            LocalDateTime last = time(State.stringOf(job, "refreshed_at"));
            if (last != null && last.plusDays(REFRESH_DAYS).isAfter(LocalDateTime.now())) {
                throw new ApiError("533", "刷新职位失败，" + REFRESH_DAYS + "天内不能重复刷新");
            }
            String now = now();
            job.addProperty("refreshed_at", now);
            job.addProperty("updated_at", now);
            job.addProperty("info_updated_at", now);
            CompanyInfoEndpoints.logRelease(state, ownCompany(state, request), job, "刷新");
            return null;
        });
        // BaseMessageBean: opens a stopped job again for OPEN_DAYS days; a refused job answers 533
        // (it must be edited first).
        server.register("reRefreshJob", request -> {
            JsonObject job = ownJob(state, request);
            if (State.intOf(job, "audit") == 2) {
                return message(533, "职位未通过审核，请修改后重新发布");
            }
            String now = now();
            job.addProperty("status", 1);
            job.addProperty("expired_at", LocalDateTime.now().plusDays(OPEN_DAYS).format(TIME));
            job.addProperty("updated_at", now);
            job.addProperty("info_updated_at", now);
            CompanyInfoEndpoints.logRelease(state, ownCompany(state, request), job, "重新发布");
            return message(200, "职位已重新发布");
        });
        // Refreshes the job every refresh_cron hours (0 stops it).
        server.register("autoRefreshJob", request -> {
            JsonObject job = ownJob(state, request);
            int hours = request.intField("refresh_cron", 0);
            if (hours < 0 || hours > 24) {
                throw new ApiError("400", "刷新周期不正确");
            }
            job.addProperty("refresh_cron", hours);
            return null;
        });
        // TopPriceBean {normal, super}: the job's pin prices per day for this company.
        server.register("getTopCaculatePrice", request -> {
            ownJob(state, request);
            JsonObject company = ownCompany(state, request);
            JsonObject price = new JsonObject();
            price.addProperty("normal", dayPrice(state, company, "normal"));
            price.addProperty("super", dayPrice(state, company, "super"));
            return price;
        });
        // TopPriceBean {sum, moneys}: what pinning for the days costs, and the e-coins there are.
        server.register("topPrice", request -> {
            ownJob(state, request);
            JsonObject company = ownCompany(state, request);
            JsonObject price = new JsonObject();
            price.addProperty("sum", dayPrice(state, company, type(request)) * days(request));
            price.addProperty("moneys", State.intOf(company, "e_coins"));
            return price;
        });
        // BaseMessageBean: pins an open job for the days, paid in e-coins; a short balance fails with
        // 402, a refused job answers 533. A pinned job's pin is extended.
        server.register("topJob", request -> {
            JsonObject job = ownJob(state, request);
            JsonObject company = ownCompany(state, request);
            if (State.intOf(job, "audit") == 2) {
                return message(533, "职位未通过审核，请修改后再置顶");
            }
            if (State.intOf(job, "status") != 1) {
                throw new ApiError("400", "职位已停止招聘，不能置顶");
            }
            String type = type(request);
            int sum = dayPrice(state, company, type) * days(request);
            int coins = State.intOf(company, "e_coins");
            if (coins < sum) {
                throw new ApiError("402", "E币余额不足（需要" + sum + "，可用" + coins + "），请先充值");
            }
            company.addProperty("e_coins", coins - sum);
            CompanyInfoEndpoints.logCoinsSpent(state, company, sum, "职位置顶：" + State.stringOf(job, "title") + "，" + days(request) + "天");
            LocalDateTime from = isPinned(job) ? time(State.stringOf(job, "top_expired_at")) : LocalDateTime.now();
            job.addProperty("is_top", 1);
            job.addProperty("top_type", type);
            job.addProperty("top_expired_at", from.plusDays(days(request)).format(TIME));
            return message(200, "置顶成功");
        });
        server.register("topJobDelete", request -> {
            unpin(ownJob(state, request));
            return null;
        });
        // Stops an open job (its stop date is kept as expired_at); its pin ends with it.
        server.register("stopJob", request -> {
            JsonObject job = ownJob(state, request);
            job.addProperty("status", 2);
            job.addProperty("expired_at", now());
            unpin(job);
            return null;
        });
        server.register("deleteJob", request -> {
            JsonObject job = ownJob(state, request);
            state.delete("jobs", State.intOf(job, "id"));
            return null;
        });
        // JobDetailBean: a job's detail; the company's own (type 2) in any state, else an open one.
        // A job seeker's look is recorded (their "我的关注" browsing records).
        server.registerIfAbsent("getJobDetail", request -> {
            int id = request.intField("id", 0);
            JsonObject job = state.find("jobs", id);
            boolean own = "2".equals(request.field("type")) && job != null && request.account() != null
                    && State.intOf(job, "company_id") == State.intOf(state.companyOf(request.account()), "id");
            if (job == null || !own && (State.intOf(job, "status") != 1 || State.intOf(job, "audit") != 1)) {
                throw new ApiError("404", "职位不存在或已下线");
            }
            MessageEndpoints.recordJobView(state, request.account(), id);
            return state.jobDetail(job);
        });

        // ---- publishing and editing ----
        // Integer: the new job's id. It is reviewed unless the site lets it through (config
        // system_job_audit other than 2, and a verified company or no review for unverified ones).
        server.register("releaseJob", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject row = jobFields(state, company, request, null);
            row.addProperty("company_id", State.intOf(company, "id"));
            boolean audited = State.intOf(state.config(), "system_job_audit") == 2
                    || State.intOf(company, "auth") != 1 && State.intOf(state.config(), "vip_company_audit_not_pass_has_audit_job") == 1;
            row.addProperty("audit", audited ? 0 : 1);
            row.addProperty("status", 1);
            row.addProperty("views", 0);
            row.addProperty("refresh_cron", 0);
            row.addProperty("is_top", 0);
            row.addProperty("expired_at", LocalDateTime.now().plusDays(OPEN_DAYS).format(TIME));
            state.insert("jobs", row);
            CompanyInfoEndpoints.logRelease(state, company, row, "发布");
            return State.intOf(row, "id");
        });
        // Integer: the job's id; a refused job goes back to review.
        server.register("editReleasePosition", request -> {
            JsonObject job = ownJob(state, request);
            JsonObject company = ownCompany(state, request);
            state.update("jobs", State.intOf(job, "id"), jobFields(state, company, request, job));
            if (State.intOf(job, "audit") == 2) {
                job.addProperty("audit", 0);
            }
            job.addProperty("updated_at", now());
            return State.intOf(job, "id");
        });
        // ReleasePositionDetailBean: the job as the edit form reads it back.
        server.register("getReleasePositionDetail", request -> positionDetail(state, ownJob(state, request)));
        // List<String>: the companies a service company may publish for (its pre_titles).
        server.register("getPreTitles", request -> {
            JsonElement titles = ownCompany(state, request).get("pre_titles");
            return titles != null && titles.isJsonArray() ? titles.deepCopy() : new JsonArray();
        });
        // The check before an action (type createInfo, refreshInfo, againPostInfo, topInfoInAll;
        // none after publishing): a refused company is sent to customer service (400); after
        // publishing, a job waiting for review answers 800400.
        server.register("companyAuthenticationCenter", request -> {
            JsonObject company = ownCompany(state, request);
            if (State.intOf(company, "auth") == 2 || State.intOf(company, "auth_status") == 2) {
                throw new ApiError("400", "企业认证未通过，请联系客服处理");
            }
            if (request.field("type", "").isEmpty()) {
                List<JsonObject> jobs = state.where("jobs", row -> State.intOf(row, "company_id") == State.intOf(company, "id"));
                jobs.sort(Comparator.comparingInt(row -> State.intOf(row, "id")));
                if (!jobs.isEmpty() && State.intOf(jobs.get(jobs.size() - 1), "audit") == 0) {
                    throw new ApiError("800400", "请等待客服审核");
                }
            }
            // CompanyPermission: the company's own account may see and edit its company.
            JsonObject permission = new JsonObject();
            permission.addProperty("allow_view_company", true);
            return permission;
        });
        // Sends the company's full name and credit code for verification: auth_status 3 (waiting).
        server.register("submitCompanyAuth", request -> {
            JsonObject company = ownCompany(state, request);
            String code = request.requireField("credit_code", "请输入统一社会信用代码");
            if (!code.matches("[0-9A-Z]{18}")) {
                throw new ApiError("400", "统一社会信用代码不正确");
            }
            company.addProperty("name", request.requireField("name", "请输入企业全称"));
            company.addProperty("credit_code", code);
            company.addProperty("auth_status", 3);
            company.addProperty("auth_opinion", "");
            return null;
        });
        // CompanyBean and CompanyInfoBean of the signed-in company (other areas may answer them).
        server.registerIfAbsent("getMyCompany", request -> state.companyBean(ownCompany(state, request)));
        server.registerIfAbsent("getCompanyInfo", request -> companyInfo(state, request));
        // List<CompanyCategoryBean>: the company categories, grouped by industry.
        server.registerIfAbsent("getCompanyCategory", request -> {
            JsonArray groups = new JsonArray();
            JsonElement industries = state.dictionary("company_subarea");
            if (industries != null && industries.isJsonArray()) {
                for (JsonElement industry : industries.getAsJsonArray()) {
                    JsonObject group = industry.getAsJsonObject().deepCopy();
                    JsonArray categories = new JsonArray();
                    JsonObject category = new JsonObject();
                    category.addProperty("id", State.intOf(group, "id"));
                    category.addProperty("subarea_id", State.intOf(group, "id"));
                    category.addProperty("name", State.stringOf(group, "name"));
                    categories.add(category);
                    group.add("companyCategory", categories);
                    groups.add(group);
                }
            }
            return groups;
        });

        // ---- resumes sent to the company's jobs (the positions pages open them by job) ----
        // ReceiveResumeBean {current_page, last_page, total, data}: the applications to the company's
        // jobs, the latest first; status 1 seen, 2 not seen; info_id the job, label_ids any of the
        // company's labels on it, remark its remark, is_filter 1 complete resumes only.
        server.registerIfAbsent("getReceiveResume", request -> {
            JsonObject company = ownCompany(state, request);
            int status = request.intField("status", 0);
            int infoId = request.intField("info_id", 0);
            String remark = request.field("remark", "");
            List<String> labels = request.field("label_ids", "").isEmpty() ? List.of() : List.of(request.field("label_ids").split(","));
            boolean completeOnly = request.intField("is_filter", 0) == 1;
            List<JsonObject> items = new java.util.ArrayList<>();
            for (JsonObject apply : state.where("applications", row -> State.intOf(row, "company_id") == State.intOf(company, "id"))) {
                boolean viewed = State.intOf(apply, "viewed") == 1;
                JsonObject item = receivedResume(state, apply);
                boolean labelled = labels.isEmpty() || List.of(State.stringOf(apply, "label_ids").split(",")).stream().anyMatch(labels::contains);
                if ((status == 1 && !viewed) || (status == 2 && viewed) || (infoId != 0 && State.intOf(apply, "info_id") != infoId)
                        || (!remark.isEmpty() && !remark.equals(State.stringOf(apply, "remark"))) || !labelled
                        || (completeOnly && State.intOf(item.getAsJsonObject("user"), "status") != 1)) {
                    continue;
                }
                items.add(item);
            }
            items.sort(Comparator.comparing((JsonObject item) -> State.stringOf(item, "updated_at"))
                    .thenComparing(item -> State.intOf(item, "id")).reversed());
            JsonObject page = State.page(items, request.intField("page", 1), request.intField("page_size", 20));
            JsonObject answer = new JsonObject();
            answer.addProperty("current_page", State.intOf(page, "page"));
            answer.addProperty("last_page", State.intOf(page, "last_page"));
            answer.addProperty("total", State.intOf(page, "total"));
            answer.add("data", page.get("items"));
            return answer;
        });

        // InterviewAddressBean: the interview (interview_uid "IV<id>") of the signed-in company or person.
        server.registerIfAbsent("getInterviewAddress", request -> {
            State.Account account = request.requireLogin();
            String uid = request.field("interview_uid", "");
            JsonObject row = uid.matches("IV\\d+") ? state.find("interviews", Integer.parseInt(uid.substring(2))) : null;
            if (row == null || State.intOf(row, account.isCompany() ? "company_user_id" : "user_id") != account.id) {
                throw new ApiError("404", "面试邀请不存在");
            }
            JsonObject company = state.find("companies", State.intOf(row, "company_id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("interview_uid", uid);
            answer.addProperty("title", State.stringOf(state.find("jobs", State.intOf(row, "info_id")), "title"));
            answer.addProperty("date", State.stringOf(row, "date"));
            answer.addProperty("address", State.stringOf(row, "address"));
            answer.addProperty("contact_name", row.has("contact_name") ? State.stringOf(row, "contact_name") : State.stringOf(company, "contact_name"));
            answer.addProperty("mobile", row.has("mobile") ? State.stringOf(row, "mobile") : State.stringOf(company, "mobile"));
            answer.addProperty("is_video", State.intOf(row, "is_video") == 1);
            return answer;
        });

        // ---- saved map addresses ----
        // List<AddressUsedBean>: the company's addresses, the newest first.
        server.register("getAddressUsed", request -> {
            JsonObject company = ownCompany(state, request);
            List<JsonObject> rows = state.where("addresses", row -> State.intOf(row, "company_id") == State.intOf(company, "id"));
            JsonArray answer = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) {
                answer.add(rows.get(i).deepCopy());
            }
            return answer;
        });
        // CreateAddressBean {id}.
        server.register("createAddress", request -> {
            JsonObject company = ownCompany(state, request);
            JsonObject row = addressFields(request);
            row.addProperty("company_id", State.intOf(company, "id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("id", State.intOf(state.insert("addresses", row), "id"));
            return answer;
        });
        server.register("editAddress", request -> {
            JsonObject row = ownAddress(state, request);
            state.update("addresses", State.intOf(row, "id"), addressFields(request));
            JsonObject answer = new JsonObject();
            answer.addProperty("id", State.intOf(row, "id"));
            return answer;
        });
        server.register("deleteAddress", request -> {
            state.delete("addresses", State.intOf(ownAddress(state, request), "id"));
            return null;
        });
    }

    // ---- the signed-in company and what it owns ----

    private static JsonObject ownCompany(State state, Request request) {
        State.Account account = request.requireLogin();
        JsonObject company = account.isCompany() ? state.companyOf(account) : null;
        if (company == null) {
            throw new ApiError("403", "请先登录企业账号");
        }
        return company;
    }

    private static JsonObject ownJob(State state, Request request) {
        JsonObject company = ownCompany(state, request);
        JsonObject job = state.find("jobs", request.intField("id", 0));
        if (job == null || State.intOf(job, "company_id") != State.intOf(company, "id")) {
            throw new ApiError("404", "职位不存在");
        }
        return job;
    }

    private static JsonObject ownAddress(State state, Request request) {
        JsonObject company = ownCompany(state, request);
        JsonObject row = state.find("addresses", request.intField("id", 0));
        if (row == null || State.intOf(row, "company_id") != State.intOf(company, "id")) {
            throw new ApiError("404", "地址不存在");
        }
        return row;
    }

    /** CompanyInfoBean: the company's account type (2 a company), VIP state, e-coins and address. */
    private static JsonObject companyInfo(State state, Request request) {
        JsonObject company = ownCompany(state, request);
        JsonObject info = new JsonObject();
        info.addProperty("company_id", State.intOf(company, "id"));
        info.addProperty("account_type_id", 2);
        info.addProperty("is_vip", State.intOf(company, "is_vip") == 1);
        info.addProperty("real_info", State.intOf(company, "auth") == 1);
        info.addProperty("region", String.valueOf(State.intOf(company, "region")));
        info.addProperty("address", State.stringOf(company, "address"));
        info.addProperty("sms_count", State.intOf(company, "sms_count"));
        info.addProperty("e_coins", State.intOf(company, "e_coins"));
        info.addProperty("e_balance", String.valueOf(State.intOf(company, "e_coins")));
        info.addProperty("not_view_resumes", 0);
        return info;
    }

    // ---- the lists ----

    private static boolean inList(JsonObject job, int status) {
        switch (status) {
            case 2:
                return State.intOf(job, "status") == 2;
            case 3:
                return State.intOf(job, "status") == 1 && isPinned(job);
            default:
                return State.intOf(job, "status") == 1;
        }
    }

    /** Whether the job's pin still runs; an ended pin is cleared. */
    private static boolean isPinned(JsonObject job) {
        if (State.intOf(job, "is_top") != 1) {
            return false;
        }
        LocalDateTime end = time(State.stringOf(job, "top_expired_at"));
        if (end != null && end.isBefore(LocalDateTime.now())) {
            unpin(job);
            return false;
        }
        return true;
    }

    private static void unpin(JsonObject job) {
        job.addProperty("is_top", 0);
        job.addProperty("top_type", "");
        job.addProperty("top_expired_at", "");
    }

    private static String refreshedAt(JsonObject job) {
        String at = State.stringOf(job, "info_updated_at");
        return at.isEmpty() ? State.stringOf(job, "created_at") : at;
    }

    /** A job as the position manager lists it (JobReleaseBean.Items). */
    private static JsonObject releaseItem(State state, JsonObject job) {
        int id = State.intOf(job, "id");
        JsonObject company = state.find("companies", State.intOf(job, "company_id"));
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", State.stringOf(job, "title"));
        item.addProperty("content", State.stringOf(job, "content"));
        item.addProperty("company_id", State.intOf(job, "company_id"));
        item.addProperty("company_name", State.stringOf(job, "company_name"));
        item.add("company", company == null ? null : State.companyItem(company));
        item.addProperty("created_at", State.stringOf(job, "created_at"));
        item.addProperty("expired_at", State.stringOf(job, "expired_at"));
        item.addProperty("expired_status_code", State.intOf(job, "status") == 2 ? 2 : 1);
        item.addProperty("views", State.intOf(job, "views"));
        item.addProperty("collect_num", count(state, "job_stars", "info_id", id));
        item.addProperty("total_apply_resume_num", count(state, "applications", "info_id", id));
        item.addProperty("interview_num", count(state, "interviews", "info_id", id));
        item.addProperty("match_resume_num", matchingResumes(state, job));
        boolean pinned = State.intOf(job, "status") == 1 && isPinned(job);
        item.addProperty("has_tops", pinned);
        JsonArray tops = new JsonArray();
        if (pinned) {
            JsonObject top = new JsonObject();
            top.addProperty("is_super", "super".equals(State.stringOf(job, "top_type")) ? 1 : 0);
            top.addProperty("expired_at", State.stringOf(job, "top_expired_at"));
            tops.add(top);
        }
        item.add("has_top", tops);
        item.addProperty("refresh_cron", State.intOf(job, "refresh_cron"));
        item.addProperty("is_validated", State.intOf(job, "audit"));
        item.addProperty("validated_reason", State.stringOf(job, "audit_reason"));
        item.add("info_subarea", idName(state.dictionary("subarea"), State.intOf(job, "subarea_id")));
        item.addProperty("work_years", State.intOf(job, "work_years"));
        item.addProperty("work_years_value", State.stringOf(job, "work_years_value"));
        item.addProperty("edu", State.intOf(job, "edu"));
        item.addProperty("edu_value", State.stringOf(job, "edu_value"));
        item.addProperty("region", State.intOf(job, "region_id"));
        item.add("regionInfo", regionInfo(state, State.intOf(job, "region_id")));
        return item;
    }

    /** Rows of the table whose field is the id (0 when the table is not there). */
    private static int count(State state, String table, String field, int id) {
        return state.where(table, row -> State.intOf(row, field) == id).size();
    }

    /** Resumes that want the job's trade (info_subarea holds its id). */
    private static int matchingResumes(State state, JsonObject job) {
        String subarea = String.valueOf(State.intOf(job, "subarea_id"));
        return state.where("resumes", row -> List.of(State.stringOf(row, "info_subarea").split(",")).contains(subarea)).size();
    }

    /** An application as the received-resume list shows it (ReceiveResumeBean.Items). */
    private static JsonObject receivedResume(State state, JsonObject apply) {
        JsonObject resume = state.find("resumes", State.intOf(apply, "resume_id"));
        JsonObject job = state.find("jobs", State.intOf(apply, "info_id"));
        JsonObject item = new JsonObject();
        item.addProperty("id", State.intOf(apply, "id"));
        item.addProperty("resume_id", State.intOf(apply, "resume_id"));
        item.addProperty("updated_at", State.stringOf(apply, "updated_at"));
        item.addProperty("viewed_status", State.intOf(apply, "viewed") == 1 ? "已查看" : "未查看");
        item.addProperty("is_black", State.intOf(apply, "is_black") == 1);
        JsonObject info = new JsonObject();
        info.addProperty("id", State.intOf(apply, "info_id"));
        info.addProperty("title", State.stringOf(job, "title"));
        item.add("info", info);
        JsonObject part = new JsonObject();
        for (String key : new String[] {"name", "edu_value", "work_exp_value", "job_region"}) {
            part.addProperty(key, State.stringOf(resume, key));
        }
        for (String key : new String[] {"audit", "age", "gender"}) {
            part.addProperty(key, State.intOf(resume, key));
        }
        JsonObject photo = new JsonObject();
        JsonElement userPhoto = resume == null ? null : resume.get("user_photo");
        photo.addProperty("url", userPhoto != null && userPhoto.isJsonObject() ? State.stringOf(userPhoto.getAsJsonObject(), "url") : "");
        part.add("user_photo", photo);
        item.add("resume", part);
        JsonObject user = new JsonObject();
        user.addProperty("real_name_auth", State.intOf(resume, "realNameAuth"));
        user.addProperty("status", !State.stringOf(resume, "name").isEmpty() && !State.stringOf(resume, "edu_value").isEmpty() ? 1 : 0);
        item.add("user", user);
        JsonArray labels = new JsonArray();
        for (String id : State.stringOf(apply, "label_ids").split(",")) {
            JsonObject label = id.matches("\\d+") ? state.find("resume_labels", Integer.parseInt(id)) : null;
            if (label != null) {
                labels.add(label.deepCopy());
            }
        }
        item.add("labelValue", labels.size() == 0 ? null : labels);
        return item;
    }

    // ---- pins ----

    private static String type(Request request) {
        return "super".equals(request.field("type")) ? "super" : "normal";
    }

    private static int days(Request request) {
        int days = request.intField("days", 1);
        if (days < 1 || days > 31) {
            throw new ApiError("400", "置顶天数为1-31天");
        }
        return days;
    }

    /** The per-day price of the pin type for the company (VIP prices for a VIP company). */
    private static int dayPrice(State state, JsonObject company, String type) {
        boolean vip = State.intOf(company, "is_vip") == 1;
        String key = ("super".equals(type) ? "super_top_job_price" : "top_job_price");
        return State.intOf(state.config(), vip ? "vip_" + key : key);
    }

    private static JsonObject message(int code, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.addProperty("message", text);
        return message;
    }

    // ---- the release form ----

    /**
     * The job fields of the release form's request, checked as the form checks them; an edited job
     * (job) keeps its map address when the form sends it back unchanged.
     */
    private static JsonObject jobFields(State state, JsonObject company, Request request, JsonObject job) {
        JsonObject row = new JsonObject();
        row.addProperty("title", request.requireField("title", "请输入职位名称"));
        int subareaId = request.intField("subarea_id", 0);
        int categoryId = request.intField("category_id", 0);
        JsonObject category = category(state, subareaId, categoryId);
        if (category == null) {
            throw new ApiError("400", "请选择职位类别");
        }
        row.addProperty("subarea_id", subareaId);
        row.addProperty("category_id", categoryId);
        row.add("info_category", category);
        int workType = request.intField("work_type", 0);
        String workTypeName = value(state.dictionary("work_type"), String.valueOf(workType));
        if (workTypeName.isEmpty()) {
            throw new ApiError("400", "请选择职位性质");
        }
        row.addProperty("work_type", workType);
        row.addProperty("work_type_value", workTypeName);
        salary(row, request, workType != 1);
        row.addProperty("peoples", Math.max(1, request.intField("peoples", 1)));
        String edu = request.field("edu", "0");
        row.addProperty("edu", edu);
        row.addProperty("edu_value", "0".equals(edu) ? "不限" : value(state.dictionary("education"), edu));
        String years = request.field("work_years", "0");
        row.addProperty("work_years", years);
        row.addProperty("work_years_value", "0".equals(years) ? "不限" : value(state.dictionary("work_years"), years));
        row.addProperty("content", request.requireField("content", "请输入职位具体要求"));
        int region = request.intField("region", 0);
        JsonObject regionInfo = regionInfo(state, region);
        if (region == 0 || State.stringOf(regionInfo, "name").isEmpty()) {
            throw new ApiError("400", "请选择工作区域");
        }
        row.addProperty("region_id", region);
        row.addProperty("region", (region / 10000) * 10000 + "," + (region / 100) * 100 + "," + region);
        row.addProperty("site_id", State.intOf(regionInfo, "site_id"));
        int tradeId = request.intField("trading_area_id", 0);
        JsonObject trade = idName(state.dictionary("trade_area"), tradeId);
        row.addProperty("trading_area_id", trade == null ? 0 : tradeId);
        row.add("trading_area", trade);
        row.add("addressInfo", null);
        row.addProperty("latitude", "");
        row.addProperty("longitude", "");
        int addressId = request.intField("address_id", 0);
        JsonElement current = job == null ? null : job.get("addressInfo");
        if (addressId != 0 && current != null && current.isJsonObject() && State.intOf(current.getAsJsonObject(), "id") == addressId) {
            row.add("addressInfo", current.deepCopy());
            row.addProperty("longitude", State.stringOf(job, "longitude"));
            row.addProperty("latitude", State.stringOf(job, "latitude"));
        } else if (addressId != 0) {
            JsonObject saved = state.find("addresses", addressId);
            if (saved == null || State.intOf(saved, "company_id") != State.intOf(company, "id")) {
                throw new ApiError("400", "地图位置不存在，请重新选择");
            }
            JsonArray location = saved.getAsJsonArray("location");
            JsonObject info = new JsonObject();
            info.addProperty("id", addressId);
            info.addProperty("name", State.stringOf(saved, "name"));
            info.addProperty("address", State.stringOf(saved, "address"));
            info.addProperty("display_address", State.stringOf(saved, "address"));
            info.addProperty("display_name", State.stringOf(saved, "name"));
            info.add("location", location.deepCopy());
            row.add("addressInfo", info);
            row.addProperty("longitude", location.get(0).getAsString());
            row.addProperty("latitude", location.get(1).getAsString());
        }
        row.addProperty("address", request.requireField("address", "请填写工作地点"));
        row.addProperty("contact_name", request.requireField("contact_name", "请输入联系人"));
        String mobile = request.requireField("contact_mobile", "请输入联系方式一");
        row.addProperty("contact_mobile", mobile);
        row.addProperty("contact_phone", request.field("contact_phone", mobile));
        row.addProperty("contact_email", request.field("contact_email", ""));
        row.addProperty("qq", request.field("qq", ""));
        row.addProperty("fresh_graduate", request.intField("fresh_graduate", 0));
        row.addProperty("is_privacy", request.intField("is_privacy", 0));
        String welfare = request.field("welfare", "");
        JsonObject welfareValue = new JsonObject();
        for (String code : welfare.split(",")) {
            String name = value(state.dictionary("welfare"), code);
            if (!name.isEmpty()) {
                welfareValue.addProperty(code, name);
            }
        }
        row.addProperty("welfare", welfare);
        row.add("welfare_value", welfareValue);
        return row;
    }

    /**
     * The salary fields: full time a monthly range (salary_low / salary_high) or negotiable
     * (salary_face 1); part time an amount (salary_low) per unit (1 hour, 2 day, 3 piece) paid by
     * salary_model (day, week, month, endAll).
     */
    private static void salary(JsonObject row, Request request, boolean partTime) {
        int face = partTime ? 0 : request.intField("salary_face", 0);
        int low = request.intField("salary_low", 0);
        int high = request.intField("salary_high", 0);
        String display;
        if (face == 1) {
            low = 0;
            high = 0;
            display = "面议";
        } else if (partTime) {
            int unit = request.intField("salary_unit", 0);
            String[] units = {"", "元/时", "元/天", "元/次"};
            if (low <= 0 || unit < 1 || unit > 3) {
                throw new ApiError("400", "请输入薪资待遇");
            }
            row.addProperty("salary_model", request.field("salary_model", ""));
            row.addProperty("salary_unit", unit);
            high = low;
            display = low + units[unit];
        } else {
            if (low <= 0 || high < low) {
                throw new ApiError("400", "请输入薪资待遇");
            }
            display = low + "-" + high;
        }
        row.addProperty("salary_face", face);
        row.addProperty("salary_from", low);
        row.addProperty("salary_to", high);
        row.addProperty("salary_display", display);
    }

    /**
     * The job's numbers as the app shows them: contact_mobile (the one publishing stores, else the
     * seed's contact_phone), and contact_phone only when it is another number.
     */
    static void addContactNumbers(JsonObject answer, JsonObject job) {
        answer.addProperty("contact_mobile", State.stringOf(job, job.has("contact_mobile") ? "contact_mobile" : "contact_phone"));
        answer.addProperty("contact_phone", job.has("contact_mobile") && !State.stringOf(job, "contact_phone").equals(State.stringOf(job, "contact_mobile"))
                ? State.stringOf(job, "contact_phone") : "");
    }

    /** ReleasePositionDetailBean of the job. */
    private static JsonObject positionDetail(State state, JsonObject job) {
        JsonObject detail = new JsonObject();
        for (String key : new String[] {"id", "work_type", "salary_face", "salary_unit", "peoples", "edu", "work_years",
                "fresh_graduate", "is_privacy"}) {
            detail.addProperty(key, State.intOf(job, key));
        }
        for (String key : new String[] {"title", "work_type_value", "salary_model", "edu_value", "work_years_value", "content",
                "address", "contact_name", "contact_email", "qq", "welfare"}) {
            detail.addProperty(key, State.stringOf(job, key));
        }
        addContactNumbers(detail, job);
        if (State.stringOf(job, "work_type_value").isEmpty()) {
            detail.addProperty("work_type_value", value(state.dictionary("work_type"), String.valueOf(State.intOf(job, "work_type"))));
        }
        if (!job.has("peoples")) {
            detail.addProperty("peoples", 1);
        }
        detail.addProperty("salary_low", State.intOf(job, "salary_from"));
        detail.addProperty("salary_high", State.intOf(job, "salary_to"));
        if (!job.has("salary_face")) {
            detail.addProperty("salary_face", State.intOf(job, "salary_from") == 0 && State.intOf(job, "salary_to") == 0 ? 1 : 0);
        }
        detail.add("info_subarea", idName(state.dictionary("subarea"), State.intOf(job, "subarea_id")));
        JsonElement category = job.get("info_category");
        detail.add("info_category", category == null ? null : category.deepCopy());
        detail.add("regionInfo", regionInfo(state, State.intOf(job, "region_id")));
        JsonElement trade = job.get("trading_area");
        detail.add("trading_area", trade == null ? null : trade.deepCopy());
        JsonElement address = job.get("addressInfo");
        if (address != null && address.isJsonObject()) {
            JsonObject info = new JsonObject();
            info.addProperty("id", State.intOf(address.getAsJsonObject(), "id"));
            info.addProperty("name", State.stringOf(address.getAsJsonObject(), "display_name"));
            JsonElement location = address.getAsJsonObject().get("location");
            info.add("location", location == null ? new JsonArray() : location.deepCopy());
            detail.add("addressInfo", info);
        } else {
            detail.add("addressInfo", null);
        }
        JsonElement welfare = job.get("welfare_value");
        detail.add("welfare_value", welfare == null || !welfare.isJsonObject() ? new JsonObject() : welfare.deepCopy());
        return detail;
    }

    /** The category {id, name} of the trade (subarea), or null when it is not one of its. */
    private static JsonObject category(State state, int subareaId, int categoryId) {
        JsonElement subareas = state.dictionary("subarea");
        if (subareas == null || !subareas.isJsonArray()) {
            return null;
        }
        for (JsonElement subarea : subareas.getAsJsonArray()) {
            if (State.intOf(subarea.getAsJsonObject(), "id") != subareaId) {
                continue;
            }
            JsonElement categories = subarea.getAsJsonObject().get("infoCategory");
            for (JsonElement category : categories == null ? new JsonArray() : categories.getAsJsonArray()) {
                if (State.intOf(category.getAsJsonObject(), "id") == categoryId) {
                    JsonObject found = new JsonObject();
                    found.addProperty("id", categoryId);
                    found.addProperty("name", State.stringOf(category.getAsJsonObject(), "name"));
                    return found;
                }
            }
        }
        return null;
    }

    /** {code, site_id, name} of the district, from REGION_LIST_V2 (name "" when unknown). */
    private static JsonObject regionInfo(State state, int region) {
        JsonObject info = new JsonObject();
        info.addProperty("code", region);
        info.addProperty("site_id", 0);
        info.addProperty("name", "");
        JsonElement regions = state.dictionary("REGION_LIST_V2");
        for (JsonElement each : regions == null ? new JsonArray() : regions.getAsJsonArray()) {
            JsonObject row = each.getAsJsonObject();
            if (State.intOf(row, "value") == region) {
                info.addProperty("site_id", State.intOf(row, "site_id"));
                info.addProperty("name", State.stringOf(row, "label"));
            }
        }
        return info;
    }

    /** {id, name} of the dictionary row with this id, or null. */
    private static JsonObject idName(JsonElement list, int id) {
        for (JsonElement each : list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray()) {
            JsonObject row = each.getAsJsonObject();
            if (State.intOf(row, "id") == id) {
                JsonObject found = new JsonObject();
                found.addProperty("id", id);
                found.addProperty("name", State.stringOf(row, "name"));
                return found;
            }
        }
        return null;
    }

    /** The value of the code in a {code, value} dictionary, or "". */
    private static String value(JsonElement list, String code) {
        for (JsonElement each : list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray()) {
            JsonObject row = each.getAsJsonObject();
            if (State.stringOf(row, "code").equals(code)) {
                return State.stringOf(row, "value");
            }
        }
        return "";
    }

    // ---- addresses ----

    private static JsonObject addressFields(Request request) {
        JsonObject row = new JsonObject();
        row.addProperty("name", request.requireField("name", "请输入位置名称"));
        row.addProperty("address", request.requireField("address", "请输入详细工作地址"));
        row.addProperty("house_number", request.field("house_number", ""));
        row.addProperty("city_id", request.intField("city_id", 0));
        double lat = coordinate(request, "lat");
        double lng = coordinate(request, "lng");
        if (lat == 0 || lng == 0) {
            throw new ApiError("400", "请在地图上选择位置");
        }
        JsonArray location = new JsonArray();
        location.add(lng);
        location.add(lat);
        row.add("location", location);
        return row;
    }

    private static double coordinate(Request request, String key) {
        try {
            return Double.parseDouble(request.field(key, "0"));
        } catch (NumberFormatException e) {
            throw new ApiError("400", "参数错误: " + key);
        }
    }

    // ---- times ----

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static LocalDateTime time(String text) {
        try {
            return text == null || text.isEmpty() ? null : LocalDateTime.parse(text, TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
