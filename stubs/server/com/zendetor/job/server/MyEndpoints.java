// Part of the backend stand-in (the app's real server is another program): the My tab and the
// account settings: favourite jobs, blocked companies, switching between the person and the
// company account of one phone, the header's prompts, WeChat unbinding, real-name verification,
// greeting phrases and logging off.
package com.zendetor.job.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class MyEndpoints {
    /** The ID card numbers the verification accepts: 15 digits, or 17 digits and a digit or X. */
    private static final String ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";

    private MyEndpoints() {
    }

    public static void register(BackendServer server, State state) {
        // ---- favourite jobs (table job_stars) ----
        server.register("getStaringJobs", request -> {
            State.Account account = ResumeEndpoints.person(request);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject star : state.where("job_stars", row -> State.intOf(row, "user_id") == account.id)) {
                JsonObject job = state.find("jobs", State.intOf(star, "info_id"));
                if (job != null) {
                    items.add(starItem(state, star, job));
                }
            }
            items.sort(Comparator.comparing((JsonObject item) -> State.stringOf(item, "created_at"))
                    .thenComparing(item -> State.intOf(item, "id")).reversed());
            return State.page(items, request.intField("page", 1), request.intField("page_size", 10));
        });
        server.registerIfAbsent("unStarJob", request -> {
            State.Account account = request.requireLogin();
            return ok(state.unstarJob(account, request.intField("id", 0)));
        });

        // ---- blocked companies (table company_blocks) ----
        server.register("getShieldCompany", request -> {
            State.Account account = ResumeEndpoints.person(request);
            JsonArray items = new JsonArray();
            for (JsonObject block : state.where("company_blocks", row -> State.intOf(row, "user_id") == account.id)) {
                items.add(block.deepCopy());
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return answer;
        });
        server.register("searchCompany", request -> {
            ResumeEndpoints.person(request);
            String keyword = request.field("keyword", "").trim();
            JsonArray items = new JsonArray();
            for (JsonObject company : state.where("companies", row -> State.stringOf(row, "name").contains(keyword)
                    || State.stringOf(row, "short_name").contains(keyword))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", State.intOf(company, "id"));
                item.addProperty("name", State.stringOf(company, "name"));
                items.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return answer;
        });
        server.register("blockCompany", request -> {
            State.Account account = ResumeEndpoints.person(request);
            JsonObject company = state.find("companies", request.intField("company_id", 0));
            if (company == null) {
                throw new ApiError("404", "企业不存在");
            }
            if (state.isCompanyBlocked(account, State.intOf(company, "id"))) {
                throw new ApiError("400", "已屏蔽该企业");
            }
            if (state.where("company_blocks", row -> State.intOf(row, "user_id") == account.id).size() >= 10) {
                throw new ApiError("400", "最多只能屏蔽10个企业");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", account.id);
            row.addProperty("company_id", State.intOf(company, "id"));
            row.addProperty("company_name", State.stringOf(company, "name"));
            row.addProperty("created_at", now());
            state.insert("company_blocks", row);
            return true;
        });
        server.register("unblockCompany", request -> {
            State.Account account = ResumeEndpoints.person(request);
            int companyId = request.intField("company_id", 0);
            boolean done = false;
            for (JsonObject row : state.where("company_blocks", row -> State.intOf(row, "user_id") == account.id
                    && State.intOf(row, "company_id") == companyId)) {
                done |= state.delete("company_blocks", State.intOf(row, "id"));
            }
            return ok(done);
        });

        // ---- the person and the company account of one phone ----
        server.register("switchUserTypeCheck", request -> {
            State.Account account = request.requireLogin();
            int type = request.intField("type", 0);
            if (other(state, account, type) == null) {
                throw new ApiError("404", "该手机号的" + (type == State.TYPE_COMPANY ? "企业" : "个人") + "账号不存在");
            }
            return true;
        });
        server.register("switchUserType", request -> {
            State.Account account = request.requireLogin();
            State.Account other = other(state, account, request.intField("type", 0));
            if (other == null) {
                throw new ApiError("404", "账号不存在");
            }
            state.issueToken(other);
            return state.userInfo(other);
        });

        // ---- the My tab header's prompts ----
        server.register("checkPswShow", request -> {
            State.Account account = request.requireLogin();
            return show(account.password == null || account.password.isEmpty(), "您的账号尚未设置密码");
        });
        server.register("checkCompleteShow", request -> {
            JsonObject resume = ResumeEndpoints.resumeOf(state, request);
            return show(State.intOf(resume, "complete_percent") <= 60, "您的简历尚未完善");
        });
        server.register("getGuideList", request -> {
            State.Account account = request.requireLogin();
            JsonArray guides = new JsonArray();
            JsonElement realNameOn = state.config().get("real_name_auth");
            if (realNameOn != null && realNameOn.getAsBoolean() && account.realName == null) {
                JsonObject guide = new JsonObject();
                guide.addProperty("router", "account-real-name-auth");
                guide.addProperty("message", "完成实名认证，求职更安心");
                guide.addProperty("iconUrl", "static/guide_real_name.png");
                guide.addProperty("fontColor", "#FF6000");
                guide.addProperty("backgroundColor", "#FFF4EC");
                guide.addProperty("operateName", "去认证");
                JsonArray colors = new JsonArray();
                colors.add("#FF9500");
                colors.add("#FF6000");
                guide.add("operateBackgroundColor", colors);
                guides.add(guide);
            }
            return guides;
        });

        // ---- settings ----
        server.register("wechatUnBind", request -> {
            State.Account account = request.requireLogin();
            if (account.unionid == null || account.unionid.isEmpty()) {
                throw new ApiError("400", "当前账号未绑定微信");
            }
            account.unionid = null;
            account.openid = null;
            return state.userInfo(account);
        });
        server.register("realNameAuth", request -> {
            State.Account account = request.requireLogin();
            String name = request.requireField("name", "请输入您的姓名");
            String card = request.requireField("id_card", "请输入您的身份证号码").toUpperCase();
            if (!card.matches(ID_CARD)) {
                throw new ApiError("400", "请输入正确的身份证号码");
            }
            if (!state.useSmsCode(account.phone, request.field("code"))) {
                throw new ApiError("400", "短信验证码错误或已失效");
            }
            account.realName = name;
            account.idCard = card;
            JsonObject resume = state.resumeOf(account);
            if (resume != null) {
                resume.addProperty("realNameAuth", 1);
            }
            return true;
        });
        server.registerIfAbsent("getPhrase", request -> {
            State.Account account = request.requireLogin();
            List<String> chosen = chosenPhrases(state, account);
            JsonObject answer = new JsonObject();
            answer.add("USER_GREET", phrases(state, "USER_GREET", chosen));
            answer.add("COMPANY_GREET", phrases(state, "COMPANY_GREET", chosen));
            return answer;
        });
        server.register("saveGreetPhrase", request -> {
            State.Account account = request.requireLogin();
            String kind = account.isCompany() ? "COMPANY_GREET" : "USER_GREET";
            List<String> ids = new ArrayList<>();
            for (String id : request.field("ids", "").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                JsonObject phrase = state.find("greet_phrases", parseId(id.trim()));
                if (phrase == null || !kind.equals(State.stringOf(phrase, "type"))) {
                    throw new ApiError("400", "招呼语不存在");
                }
                ids.add(id.trim());
            }
            for (JsonObject row : state.where("greet_choices", row -> State.intOf(row, "user_id") == account.id)) {
                state.delete("greet_choices", State.intOf(row, "id"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", account.id);
            row.addProperty("phrase_ids", String.join(",", ids));
            state.insert("greet_choices", row);
            return "保存成功";
        });
        server.register("updateSettingAutoSendPhrase", request -> {
            State.Account account = request.requireLogin();
            account.autoSendGreet = request.intField("auto_send_im_greet_switch", 0) == 1 ? 1 : 0;
            return null;
        });
        server.register("logOff", request -> {
            State.Account account = request.requireLogin();
            request.requireField("reason", "请输入账号注销原因");
            JsonObject resume = state.resumeOf(account);
            if (resume != null) {
                state.delete("resumes", State.intOf(resume, "id"));
            }
            state.removeAccount(account);
            return null;
        });
        // List<String>: the job-description templates of the job category category_id (table
        // category_templates, rows {id, category_id, content}), which the text editor offers.
        server.register("getCategoryTemplate", request -> {
            int category = request.intField("category_id", 0);
            List<String> templates = new ArrayList<>();
            for (JsonObject row : state.where("category_templates", row -> State.intOf(row, "category_id") == category)) {
                templates.add(State.stringOf(row, "content"));
            }
            return templates;
        });
    }

    /** The account of the same phone with the other type (1 person, 2 company), or null. */
    private static State.Account other(State state, State.Account account, int type) {
        return type == 0 || type == account.type ? null : state.accountByPhone(account.phone, type);
    }

    /** A favourite as ResumeDeliveryBean.Items reads it: the job as info, its company. */
    private static JsonObject starItem(State state, JsonObject star, JsonObject job) {
        JsonObject item = new JsonObject();
        item.addProperty("id", State.intOf(star, "id"));
        item.addProperty("info_id", State.intOf(job, "id"));
        item.addProperty("company_id", State.intOf(job, "company_id"));
        item.addProperty("created_at", State.stringOf(star, "created_at"));
        item.addProperty("updated_at", State.stringOf(star, "updated_at"));
        JsonObject info = new JsonObject();
        for (String key : new String[] {"id", "title", "newly", "work_type", "region", "work_years_value", "edu_value",
                "salary_display", "company_name"}) {
            info.add(key, job.has(key) ? job.get(key).deepCopy() : null);
        }
        item.add("info", info);
        JsonObject company = state.find("companies", State.intOf(job, "company_id"));
        item.add("company", company == null ? null : State.companyItem(company));
        return item;
    }

    private static JsonObject ok(boolean done) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", done);
        return answer;
    }

    private static JsonObject show(boolean show, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("show", show);
        answer.addProperty("msg", show ? message : "");
        return answer;
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw new ApiError("400", "参数错误: " + id);
        }
    }

    /** The ids of the greeting phrases the account chose (table greet_choices). */
    private static List<String> chosenPhrases(State state, State.Account account) {
        for (JsonObject row : state.where("greet_choices", row -> State.intOf(row, "user_id") == account.id)) {
            return Arrays.asList(State.stringOf(row, "phrase_ids").split(","));
        }
        return List.of();
    }

    /** The phrases of one kind (table greet_phrases, USER_GREET or COMPANY_GREET), chosen ones marked. */
    private static JsonArray phrases(State state, String kind, List<String> chosen) {
        JsonArray list = new JsonArray();
        for (JsonObject phrase : state.where("greet_phrases", row -> kind.equals(State.stringOf(row, "type")))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", State.intOf(phrase, "id"));
            item.addProperty("content", State.stringOf(phrase, "content"));
            item.addProperty("choose", chosen.contains(String.valueOf(State.intOf(phrase, "id"))));
            list.add(item);
        }
        return list;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
