// Part of the backend stand-in (the app's real server is another program): the company's own
// profile (CompanyInfoActivity), licence, album, video and its upload signature, uploaded images,
// the rights and balances (CompanyMoneyManage, VipRights) and the six account logs. The spends of
// other areas write their rows through logCoinsSpent (pins, paid chats), logResumesUsed (resume
// downloads) and logRelease (publishing, refreshing and reposting a job).
package com.zendetor.job.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class CompanyInfoEndpoints {
    /** The company sizes the profile offers, as the app lists them. */
    private static final String[][] SCALES = {{"1", "20人以下"}, {"2", "20-99人"}, {"3", "100-499人"},
            {"4", "500-999人"}, {"5", "1000-9999人"}, {"6", "10000人以上"}};
    /** The profile fields changeCompanyInfo stores as sent. */
    private static final String[] PLAIN_FIELDS = {"short_name", "contact_name", "mobile", "phone", "email", "qq",
            "address", "intro", "category_id"};
    /** The kinds of the company_logs table, one per log the money screen shows. */
    static final String MEAL_ORDER = "meal_order";
    static final String MONEY_RECHARGE = "money_recharge";
    static final String MONEY_PAY = "money_pay";
    static final String RESUME_RECHARGE = "resume_recharge";
    static final String RESUME_PAY = "resume_pay";
    static final String RELEASE_NUM = "release_num";

    private CompanyInfoEndpoints() {
    }

    static void register(BackendServer server, State state) {
        // UploadImageBean {id, url}: a picture (or, with type "video", a video) sent as the
        // multipart part "file"; it is kept in the images table so later saves can name it by id.
        server.register("uploadImage", request -> {
            request.requireLogin();
            String name = request.requireField("file", "请选择文件");
            JsonObject image = new JsonObject();
            image.addProperty("name", name);
            image.addProperty("type", request.field("type", "image"));
            image.addProperty("size", request.intField("file.size", 0));
            state.insert("images", image);
            image.addProperty("url", "static/upload_" + State.intOf(image, "id") + ".png");
            return imageRef(image);
        });

        // Saves the profile fields the screen sends; the contact and the mobile are required.
        server.register("changeCompanyInfo", request -> {
            JsonObject company = ownCompany(state, request);
            if (request.fields().containsKey("contact_name") && request.field("contact_name", "").isEmpty()) {
                throw new ApiError("400", "请输入联系人");
            }
            for (String key : PLAIN_FIELDS) {
                if (request.fields().containsKey(key)) {
                    company.addProperty(key, request.field(key, ""));
                }
            }
            // The industry and the category chosen (getCompanyCategory's groups of company_subarea),
            // as the company bean reads them back: the industry row and the category's name.
            for (JsonElement industry : state.dictionary("company_subarea").getAsJsonArray()) {
                JsonObject row = industry.getAsJsonObject();
                if (State.stringOf(row, "id").equals(request.field("subarea_id", ""))) {
                    company.add("subarea", row.deepCopy());
                }
                if (State.stringOf(row, "id").equals(request.field("category_id", ""))) {
                    company.addProperty("category", State.stringOf(row, "name"));
                }
            }
            if (request.fields().containsKey("scale")) {
                String scale = request.field("scale", "");
                for (String[] row : SCALES) {
                    if (row[0].equals(scale)) {
                        company.addProperty("scale", scale);
                        company.addProperty("scale_value", row[1]);
                    }
                }
            }
            if (request.fields().containsKey("welfare")) {
                setWelfare(state, company, request.field("welfare", ""));
            }
            if (request.fields().containsKey("site_id")) {
                company.addProperty("site_id", request.intField("site_id", 0));
            }
            if (request.fields().containsKey("region")) {
                company.addProperty("region", request.intField("region", 0));
            }
            if (!request.field("logo_id", "").isEmpty()) {
                JsonObject image = state.find("images", request.intField("logo_id", 0));
                if (image != null) {
                    company.add("logo", imageRef(image));
                }
            }
            return null;
        });
        // The licence photos become these uploaded images (ids joined by commas).
        server.register("changeCompanyLicence", request -> {
            JsonObject company = ownCompany(state, request);
            company.add("licences", images(state, request.field("licence", "")));
            return null;
        });
        // The album becomes these uploaded or earlier album images (ids joined by commas), at most 5.
        server.register("changeCompanyAlbum", request -> {
            JsonObject company = ownCompany(state, request);
            JsonArray known = company.has("elegantDemeanour") && company.get("elegantDemeanour").isJsonArray()
                    ? company.getAsJsonArray("elegantDemeanour") : new JsonArray();
            JsonArray album = new JsonArray();
            for (String id : split(request.field("album", ""))) {
                JsonObject photo = null;
                for (JsonElement each : known) {
                    if (State.stringOf(each.getAsJsonObject(), "id").equals(id)) {
                        photo = each.getAsJsonObject().deepCopy();
                    }
                }
                JsonObject image = photo != null ? null : state.find("images", parseInt(id));
                if (photo == null && image != null) {
                    photo = imageRef(image);
                }
                if (photo != null) {
                    album.add(photo);
                }
            }
            if (album.size() > 5) {
                throw new ApiError("400", "最多上传5张照片");
            }
            company.add("elegantDemeanour", album);
            return null;
        });

        // VideoSignatureBean {signature, appid}: a one-time signature the next vodUpload must carry.
        server.register("getVideoSignature", request -> {
            JsonObject company = ownCompany(state, request);
            String signature = UUID.randomUUID().toString();
            company.addProperty("video_signature", signature);
            JsonObject answer = new JsonObject();
            answer.addProperty("signature", signature);
            answer.addProperty("appid", "1");
            return answer;
        });
        // The video store: a multipart upload with the signature getVideoSignature gave becomes the
        // company's video. Answers {video_id, url}.
        server.register("vodUpload", request -> {
            String signature = request.requireField("signature", "缺少签名");
            List<JsonObject> owners = state.where("companies", row -> signature.equals(State.stringOf(row, "video_signature")));
            if (owners.isEmpty()) {
                throw new ApiError("403", "签名无效");
            }
            request.requireField("file", "请选择视频");
            JsonObject company = owners.get(0);
            company.remove("video_signature");
            JsonObject video = new JsonObject();
            video.addProperty("name", request.field("file"));
            video.addProperty("type", "video");
            state.insert("images", video);
            int id = State.intOf(video, "id");
            video.addProperty("url", "static/company_video_upload_" + id + ".mp4");
            video.addProperty("cover", "static/company_video_upload_" + id + ".png");
            JsonObject ref = new JsonObject();
            ref.addProperty("id", id);
            ref.addProperty("url", State.stringOf(video, "url"));
            ref.addProperty("cover", State.stringOf(video, "cover"));
            company.add("default_video", ref);
            JsonObject answer = new JsonObject();
            answer.addProperty("video_id", String.valueOf(id));
            answer.addProperty("url", State.stringOf(video, "url"));
            return answer;
        });
        // VideoInfoBean {video_id, h5_url}: the company's video; none answers 404.
        server.register("getVideoInfo", request -> {
            JsonObject company = ownCompany(state, request);
            JsonElement video = company.get("default_video");
            if (video == null || !video.isJsonObject()) {
                throw new ApiError("404", "暂无视频");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("video_id", State.stringOf(video.getAsJsonObject(), "id"));
            answer.addProperty("h5_url", State.stringOf(video.getAsJsonObject(), "url"));
            return answer;
        });
        server.register("deleteVideo", request -> {
            ownCompany(state, request).add("default_video", null);
            return null;
        });

        // CompanyRightsBean: the membership and balances of the company (no membership unless a
        // test made it a member).
        server.register("getCompanyRights", request -> rights(state, ownCompany(state, request)));
        // Spends e_money e-coins on SMS at the configured price; not enough e-coins answers 400.
        server.register("companyExchangeSms", request -> {
            JsonObject company = ownCompany(state, request);
            int coins = request.intField("e_money", 0);
            JsonObject config = state.config();
            int price = State.intOf(config, isTrue(company, "is_vip")
                    ? "vip_exchange_sms_price" : "exchange_sms_price");
            if (coins <= 0 || price <= 0) {
                throw new ApiError("400", "暂不支持兑换短信");
            }
            if (State.intOf(company, "e_coins") < coins) {
                throw new ApiError("400", "余额不足");
            }
            company.addProperty("e_coins", State.intOf(company, "e_coins") - coins);
            company.addProperty("sms_count", State.intOf(company, "sms_count") + coins / price);
            JsonObject log = new JsonObject();
            log.addProperty("amount", coins);
            log.addProperty("remark", "兑换短信" + coins / price + "条");
            addLog(state, company, MONEY_PAY, log);
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "兑换成功");
            return answer;
        });

        // The six logs: {total, items, page, page_size, last_page}, the latest first.
        logEndpoint(server, state, "getCompanyMealOrderList", MEAL_ORDER);
        logEndpoint(server, state, "getCompanyMoneyRechargeLogList", MONEY_RECHARGE);
        logEndpoint(server, state, "getCompanyMoneyPayLogList", MONEY_PAY);
        logEndpoint(server, state, "getCompanyResumeRechargeLogList", RESUME_RECHARGE);
        logEndpoint(server, state, "getCompanyResumePayLogList", RESUME_PAY);
        logEndpoint(server, state, "getCompanyReleaseNumLogList", RELEASE_NUM);
    }

    /** Adds an entry (its fields as the log's bean reads them) to one of the company's logs, dated now. */
    static JsonObject addLog(State state, JsonObject company, String kind, JsonObject entry) {
        entry.addProperty("company_id", State.intOf(company, "id"));
        entry.addProperty("kind", kind);
        if (!entry.has("created_at")) {
            entry.addProperty("created_at", java.time.LocalDateTime.now()
                    .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        return state.insert("company_logs", entry);
    }

    /** Logs e-coins the company spent (CompanyMoneyLogBean: amount, remark). */
    static void logCoinsSpent(State state, JsonObject company, int amount, String remark) {
        JsonObject log = new JsonObject();
        log.addProperty("amount", amount);
        log.addProperty("remark", remark);
        addLog(state, company, MONEY_PAY, log);
    }

    /** Logs resume downloads the company used (CompanyResumeLogBean: num, remark). */
    static void logResumesUsed(State state, JsonObject company, int num, String remark) {
        JsonObject log = new JsonObject();
        log.addProperty("num", num);
        log.addProperty("remark", remark);
        addLog(state, company, RESUME_PAY, log);
    }

    /** Logs a job's release or refresh (CompanyReleaseNumLogBean: name, type). */
    static void logRelease(State state, JsonObject company, JsonObject job, String type) {
        JsonObject log = new JsonObject();
        log.addProperty("name", State.stringOf(job, "title"));
        log.addProperty("type", type);
        addLog(state, company, RELEASE_NUM, log);
    }

    private static void logEndpoint(BackendServer server, State state, String name, String kind) {
        server.register(name, request -> {
            JsonObject company = ownCompany(state, request);
            List<JsonObject> rows = new ArrayList<>(state.where("company_logs",
                    row -> State.intOf(row, "company_id") == State.intOf(company, "id") && kind.equals(State.stringOf(row, "kind"))));
            rows.sort(Comparator.comparing((JsonObject row) -> State.stringOf(row, "created_at"))
                    .thenComparingInt(row -> State.intOf(row, "id")).reversed());
            return State.page(rows, request.intField("page", 1), request.intField("page_size", 20));
        });
    }

    private static JsonObject rights(State state, JsonObject company) {
        boolean vip = isTrue(company, "is_vip");
        JsonObject rights = new JsonObject();
        rights.addProperty("meal_name", vip ? State.stringOf(company, "meal_name").isEmpty() ? "会员" : State.stringOf(company, "meal_name") : "未开通会员");
        rights.addProperty("vip_expired_at", vip ? State.stringOf(company, "vip_expired_at") : "");
        rights.addProperty("remain_days", vip ? State.intOf(company, "remain_days") : 0);
        rights.addProperty("vip_max_time", vip ? State.stringOf(company, "vip_expired_at") : "");
        rights.addProperty("create_update_count", State.intOf(company, "create_update_count"));
        rights.addProperty("surplus_create_update_count", State.intOf(company, "surplus_create_update_count"));
        for (String quota : new String[] {"publish_position_quota", "refresh_position_quota", "refresh_position_frequency"}) {
            rights.addProperty(quota, State.intOf(company, quota));
        }
        rights.addProperty("e_money", State.intOf(company, "e_coins"));
        rights.addProperty("view_resumes", State.intOf(company, "view_resumes"));
        rights.addProperty("sms_count", State.intOf(company, "sms_count"));
        rights.addProperty("fair_ticket", State.intOf(company, "fair_ticket"));
        rights.addProperty("max_download_num", State.intOf(company, "max_download_num"));
        rights.addProperty("surplus_download_num", State.intOf(company, "surplus_download_num"));
        rights.addProperty("site_list", State.stringOf(company, "site_list"));
        return rights;
    }

    private static void setWelfare(State state, JsonObject company, String codes) {
        JsonObject names = new JsonObject();
        JsonElement dictionary = state.dictionary("welfare");
        JsonObject old = company.get("welfare_value") != null && company.get("welfare_value").isJsonObject()
                ? company.getAsJsonObject("welfare_value") : new JsonObject();
        for (String code : split(codes)) {
            String name = old.has(code) ? old.get(code).getAsString() : "";
            if (dictionary != null && dictionary.isJsonArray()) {
                for (JsonElement item : dictionary.getAsJsonArray()) {
                    if (item.isJsonObject() && code.equals(State.stringOf(item.getAsJsonObject(), "code"))) {
                        name = State.stringOf(item.getAsJsonObject(), "value");
                    }
                }
            }
            if (!name.isEmpty()) {
                names.addProperty(code, name);
            }
        }
        company.addProperty("welfare", String.join(",", names.keySet()));
        company.add("welfare_value", names);
    }

    private static JsonArray images(State state, String ids) {
        JsonArray list = new JsonArray();
        for (String id : split(ids)) {
            JsonObject image = state.find("images", parseInt(id));
            if (image != null) {
                list.add(imageRef(image));
            }
        }
        return list;
    }

    private static JsonObject imageRef(JsonObject image) {
        JsonObject ref = new JsonObject();
        ref.addProperty("id", State.intOf(image, "id"));
        ref.addProperty("url", State.stringOf(image, "url"));
        return ref;
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(id.trim());
            }
        }
        return list;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isTrue(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value != null && value.isJsonPrimitive()
                && (value.getAsJsonPrimitive().isBoolean() ? value.getAsBoolean() : State.intOf(row, key) == 1);
    }

    private static JsonObject ownCompany(State state, Request request) {
        State.Account account = request.requireLogin();
        JsonObject company = account.isCompany() ? state.companyOf(account) : null;
        if (company == null) {
            throw new ApiError("403", "请先登录企业账号");
        }
        return company;
    }
}
