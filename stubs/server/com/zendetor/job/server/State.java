// Part of the backend stand-in (the app's real server is another program): everything the
// server knows, held in memory and seeded from seed.json beside this class.
//
// The seed's "config" and "dictionaries" objects are read through config() and dictionary(name)
// (SITE_LIST, REGION_LIST_V2, COMPANY_LABEL_LIST, subarea, trade_area, company_subarea, welfare,
// education, work_years, work_type, salary, company_scale, company_label, customer_fields); its
// "accounts" are Account logins (type 1 = person, 2 = company, as UserInfoBean.type), whose
// UserInfoBean JSON userInfo(account) builds. Every other top-level array of objects is a table of
// JsonObject rows with an int "id" (table, find, where, insert, update, delete; page(...) makes the
// {total, items, page, page_size, last_page} list answer; insert fills missing fields from
// blankRow). Tables and their row shapes: "companies" rows are CompanyDetailBean JSON plus user_id
// (the owning account), site_id, region (district id), trading_area_id, labels (company_label
// codes), welfare (codes), scale, mobile, email, lat/lng (companyItem(row) gives the short
// JobBean.Items.Company shape, companyBean(row) the CompanyBean of the owner's own pages); "jobs"
// rows are JobDetailBean JSON (company filled in by jobDetail(row)) plus the list fields of
// JobBean.Items and the codes lists filter on: site_id, region_id, trading_area_id, subarea_id,
// category_id, salary_from/salary_to (0 = open, both 0 = negotiable), welfare, work_years, edu,
// immediate (urgent), status (1 open, 2 stopped), is_top, audit, created_at (jobItem(row) gives
// the JobBean.Items shape); "resumes" rows are ResumeBean JSON plus user_id (the owning account),
// site_id and updated_at.
package com.zendetor.job.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class State {
    /**
     * Account types, as UserInfoBean.type: 1 a person (job seeker), 2 a company. (1001/1002 are
     * only MainActivity's layout codes, not account types.)
     */
    public static final int TYPE_PERSON = 1;
    public static final int TYPE_COMPANY = 2;

    private final SecureRandom random = new SecureRandom();
    private JsonObject config;
    private JsonObject dictionaries;
    private List<Account> accounts;
    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<LoginLogEntry> loginLogs = new ArrayList<>();

    public State() {
        reset();
    }

    /** Drops everything the calls changed and reloads the seed. */
    public synchronized void reset() {
        Seed seed = readSeed();
        config = seed.config == null ? new JsonObject() : seed.config;
        dictionaries = seed.dictionaries == null ? new JsonObject() : seed.dictionaries;
        accounts = seed.accounts == null ? new ArrayList<>() : seed.accounts;
        tables.clear();
        for (Map.Entry<String, JsonElement> entry : seed.tables.entrySet()) {
            if (entry.getKey().equals("accounts") || !entry.getValue().isJsonArray()) {
                continue;
            }
            JsonArray rows = entry.getValue().getAsJsonArray();
            boolean allObjects = true;
            for (JsonElement row : rows) {
                allObjects &= row.isJsonObject();
            }
            if (allObjects) {
                tables.put(entry.getKey(), rows);
            }
        }
        tokens.clear();
        smsCodes.clear();
        loginLogs.clear();
        picCodes.clear();
        captchas.clear();
        verifiedPhones.clear();
    }

    private static Seed readSeed() {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the classpath beside State");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject all = JsonParser.parseReader(reader).getAsJsonObject();
            Seed seed = new Gson().fromJson(all, Seed.class);
            seed.tables = all;
            return seed;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    // ---- config and dictionaries ----

    public synchronized JsonObject config() {
        return config;
    }

    /** The named dictionary from the seed's "dictionaries" object, or null. */
    public synchronized JsonElement dictionary(String name) {
        return dictionaries.get(name);
    }

    // ---- accounts and tokens ----

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts);
    }

    public synchronized Account accountById(int id) {
        for (Account account : accounts) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account accountByPhone(String phone) {
        return accountByPhone(phone, 0);
    }

    /** The phone's account of the type (0: of any type); a phone has one account of each type. */
    public synchronized Account accountByPhone(String phone, int type) {
        for (Account account : accounts) {
            if (account.phone != null && account.phone.equals(phone) && (type == 0 || account.type == type)) {
                return account;
            }
        }
        return null;
    }

    /** The account the token was issued to, or null for an unknown or replaced token. */
    public synchronized Account accountByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Issues a new login token for the account; its previous token stops working. */
    public synchronized String issueToken(Account account) {
        if (account.token != null) {
            tokens.remove(account.token);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(account.token, account);
        return account.token;
    }

    // ---- SMS codes ----

    /**
     * Issues a fresh code for the phone (what "sending an SMS" does here), as many digits as the
     * config's codePublicity.codeLength (4 when unset).
     */
    public synchronized String issueSmsCode(String phone) {
        int length = 4;
        JsonElement rules = config.get("codePublicity");
        if (rules != null && rules.isJsonObject() && rules.getAsJsonObject().has("codeLength")) {
            length = rules.getAsJsonObject().get("codeLength").getAsInt();
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(phone, code.toString());
        return code.toString();
    }

    /** The last code issued for the phone, or null; tests read it to log in. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Whether the code is the one last issued for the phone; a match uses the code up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    // ---- login: picture codes, captcha tokens, verified phones, new accounts ----

    private final Map<String, String> picCodes = new LinkedHashMap<>();
    private final java.util.Set<String> captchas = new java.util.HashSet<>();
    private final Map<Integer, String> verifiedPhones = new HashMap<>();

    /** Makes a picture code of that many digits; answers its id (the text is drawn in the image). */
    public synchronized String newPicCode(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < Math.max(1, Math.min(length, 8)); i++) {
            text.append(random.nextInt(10));
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        picCodes.put(id, text.toString());
        return id;
    }

    /** The text of a picture code not yet used, or null. */
    public synchronized String picCodeText(String id) {
        return picCodes.get(id);
    }

    /** The text of the last picture code made and not yet used, or null; tests read it. */
    public synchronized String lastPicCode() {
        String last = null;
        for (String text : picCodes.values()) {
            last = text;
        }
        return last;
    }

    /** Whether the answer is the text of that picture code; the code is used up either way. */
    public synchronized boolean usePicCode(String id, String answer) {
        String text = id == null ? null : picCodes.remove(id);
        return text != null && text.equals(answer);
    }

    /** Whether the answer is the text of a picture code not yet used (sent without its id); uses it. */
    public synchronized boolean usePicCodeAnswer(String answer) {
        for (Map.Entry<String, String> entry : picCodes.entrySet()) {
            if (entry.getValue().equals(answer)) {
                picCodes.remove(entry.getKey());
                return true;
            }
        }
        return false;
    }

    /** Issues a one-time captcha token, which an SMS request must carry. */
    public synchronized String issueCaptcha() {
        String token = UUID.randomUUID().toString().replace("-", "");
        captchas.add(token);
        return token;
    }

    /** Whether the token was issued and not yet used; uses it. */
    public synchronized boolean useCaptcha(String token) {
        return token != null && captchas.remove(token);
    }

    /** Remembers that the account proved (by SMS code) that it holds the phone. */
    public synchronized void setVerifiedPhone(Account account, String phone) {
        verifiedPhones.put(account.id, phone);
    }

    /** Whether the account proved it holds the phone; uses the proof. */
    public synchronized boolean useVerifiedPhone(Account account, String phone) {
        if (phone != null && phone.equals(verifiedPhones.get(account.id))) {
            verifiedPhones.remove(account.id);
            return true;
        }
        return false;
    }

    /** The account with this user name, or null. */
    public synchronized Account accountByName(String name) {
        for (Account account : accounts) {
            if (account.name != null && account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    /** The account the WeChat identity (unionid) is bound to, or null. */
    public synchronized Account accountByUnionid(String unionid) {
        for (Account account : accounts) {
            if (unionid != null && !unionid.isEmpty() && unionid.equals(account.unionid)) {
                return account;
            }
        }
        return null;
    }

    /** Adds an account with the next free id and no password. */
    public synchronized Account addAccount(int type, String phone, String name) {
        Account account = new Account();
        for (Account each : accounts) {
            account.id = Math.max(account.id, each.id);
        }
        account.id++;
        account.type = type;
        account.phone = phone;
        account.name = name;
        accounts.add(account);
        return account;
    }

    /** Deletes the account (log off): its token stops working and it can no longer log in. */
    public synchronized void removeAccount(Account account) {
        accounts.remove(account);
        if (account.token != null) {
            tokens.remove(account.token);
        }
    }

    // ---- favourite jobs and blocked companies of a person ----

    /** Marks the job as a favourite of the account (table job_stars); once only. */
    public synchronized void starJob(Account account, int jobId) {
        if (!isJobStarred(account, jobId)) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", account.id);
            row.addProperty("info_id", jobId);
            String now = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
            row.addProperty("created_at", now);
            row.addProperty("updated_at", now);
            insert("job_stars", row);
        }
    }

    /** Takes the job off the account's favourites; false when it was not one. */
    public synchronized boolean unstarJob(Account account, int jobId) {
        for (JsonObject row : where("job_stars", row -> intOf(row, "user_id") == account.id && intOf(row, "info_id") == jobId)) {
            return delete("job_stars", intOf(row, "id"));
        }
        return false;
    }

    public synchronized boolean isJobStarred(Account account, int jobId) {
        return account != null && !where("job_stars", row -> intOf(row, "user_id") == account.id && intOf(row, "info_id") == jobId).isEmpty();
    }

    /** Whether the person blocks the company (table company_blocks): its jobs and page are hidden from them. */
    public synchronized boolean isCompanyBlocked(Account account, int companyId) {
        return account != null && !where("company_blocks", row -> intOf(row, "user_id") == account.id && intOf(row, "company_id") == companyId).isEmpty();
    }

    // ---- login log ----

    public synchronized void addLoginLog(Account account) {
        loginLogs.add(new LoginLogEntry(account.id, LocalDate.now().toString()));
    }

    public synchronized List<LoginLogEntry> loginLogs() {
        return new ArrayList<>(loginLogs);
    }

    // ---- tables: companies, jobs, resumes, and any other array of rows in the seed ----

    /** The named table's rows, live (changes last until reset); an unknown name starts empty. */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, key -> new JsonArray());
    }

    /** The row with this id, live, or null. */
    public synchronized JsonObject find(String table, int id) {
        for (JsonElement row : table(table)) {
            if (intOf(row.getAsJsonObject(), "id") == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows that pass the test, live, in table order. */
    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (test.test(row.getAsJsonObject())) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    /**
     * Adds the row with the next free id (set into the row) and returns it. A resume, company or
     * job row gets the fields it lacks from blankRow, so it answers the way the seeded rows do.
     */
    public synchronized JsonObject insert(String table, JsonObject row) {
        for (Map.Entry<String, JsonElement> field : blankRow(table, row).entrySet()) {
            if (!row.has(field.getKey())) {
                row.add(field.getKey(), field.getValue());
            }
        }
        int max = 0;
        for (JsonElement each : table(table)) {
            max = Math.max(max, intOf(each.getAsJsonObject(), "id"));
        }
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    /**
     * The empty values of a new row's fields: for "resumes" every ResumeBean field (empty lists,
     * work_type and job_instant -1 = not filled in), for "companies" the CompanyDetailBean fields
     * (no logo, the owner as userInfo), for "jobs" the JobDetailBean / JobBean.Items fields (open,
     * posted now, company_name, contact_name and user_id from its company); other tables none.
     */
    public synchronized JsonObject blankRow(String table, JsonObject row) {
        String now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JsonObject blank = new JsonObject();
        switch (table) {
            case "resumes":
                for (String key : new String[] {"name", "phone", "avatar", "birthday", "edu_value", "marriage_value",
                        "work_type_value", "job_instant_value", "maskLayer", "info_category", "info_subarea",
                        "info_category_show", "job_region", "job_region_show", "title", "jobname", "job_status_label",
                        "city_label", "industry_label", "work_cities_label", "salary_month_label", "advantage", "intro",
                        "description", "skill", "english_value", "other_level", "has_certi_id", "is_hyzk"}) {
                    blank.addProperty(key, "");
                }
                for (String key : new String[] {"gender", "age", "edu", "marriage", "work_exp", "realNameAuth", "score",
                        "complete_percent", "job_salary_from", "job_salary_to", "imNum", "interviewNum", "applyNum",
                        "collectNum"}) {
                    blank.addProperty(key, 0);
                }
                for (String key : new String[] {"job_regions", "skill_arr", "labelValue", "infoCateforyArrObj", "works",
                        "educations", "projects", "trains", "custom_arr", "custom_fields"}) {
                    blank.add(key, new JsonArray());
                }
                blank.add("work_exp_value", null);
                blank.addProperty("work_type", -1);
                blank.addProperty("job_instant", -1);
                blank.addProperty("privacy", 1);
                blank.addProperty("privacy_description", "公开");
                blank.addProperty("is_collected", false);
                JsonObject photo = new JsonObject();
                photo.addProperty("id", 0);
                photo.addProperty("url", "");
                blank.add("user_photo", photo);
                blank.addProperty("site_id", 1);
                blank.addProperty("updated_at", now);
                break;
            case "companies":
                for (String key : new String[] {"name", "short_name", "contact_name", "mobile", "phone", "email", "qq",
                        "intro", "scale", "scale_value", "category", "labels", "welfare", "region_name", "address"}) {
                    blank.addProperty(key, "");
                }
                for (String key : new String[] {"auth", "auth_status", "is_service", "region", "trading_area_id", "lat", "lng"}) {
                    blank.addProperty(key, 0);
                }
                blank.add("logo", null);
                JsonObject industry = new JsonObject();
                industry.addProperty("id", 0);
                industry.addProperty("name", "");
                blank.add("subarea", industry);
                blank.addProperty("is_vip", false);
                blank.addProperty("is_security", false);
                blank.add("welfare_value", new JsonObject());
                blank.add("addressInfo", null);
                blank.add("default_video", null);
                blank.add("elegantDemeanour", new JsonArray());
                JsonObject owner = new JsonObject();
                owner.addProperty("id", intOf(row, "user_id"));
                owner.addProperty("username", stringOf(row, "contact_name"));
                blank.add("userInfo", owner);
                blank.addProperty("site_id", 1);
                blank.addProperty("created_at", now);
                break;
            case "jobs":
                JsonObject company = find("companies", intOf(row, "company_id"));
                blank.addProperty("company_name", stringOf(company, "name"));
                blank.addProperty("contact_name", stringOf(company, "contact_name"));
                blank.addProperty("contact_phone", stringOf(company, "mobile"));
                blank.addProperty("user_id", intOf(company, "user_id"));
                for (String key : new String[] {"title", "content", "region", "work_years", "work_years_value", "edu",
                        "edu_value", "welfare", "address", "latitude", "longitude", "expired_at", "minor_color", "itemType"}) {
                    blank.addProperty(key, "");
                }
                for (String key : new String[] {"category_id", "subarea_id", "region_id", "trading_area_id", "salary_from",
                        "salary_to", "immediate", "is_top", "views", "is_service"}) {
                    blank.addProperty(key, 0);
                }
                blank.add("info_category", null);
                blank.add("trading_area", null);
                blank.add("addressInfo", null);
                blank.addProperty("site_id", 1);
                blank.addProperty("salary_display", "面议");
                blank.add("welfare_value", new JsonObject());
                blank.addProperty("work_type", 1);
                blank.addProperty("status", 1);
                blank.addProperty("audit", 1);
                blank.addProperty("created_at", now);
                blank.addProperty("updated_at", now);
                blank.addProperty("info_updated_at", now);
                blank.addProperty("newly", true);
                blank.addProperty("first", false);
                blank.addProperty("last", false);
                blank.addProperty("style", 1);
                blank.addProperty("distance", -1);
                break;
            default:
                break;
        }
        return blank;
    }

    /** Copies the given fields into the row with this id; returns the row, or null when none. */
    public synchronized JsonObject update(String table, int id, JsonObject changes) {
        JsonObject row = find(table, id);
        if (row != null) {
            for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
                if (!change.getKey().equals("id")) {
                    row.add(change.getKey(), change.getValue());
                }
            }
        }
        return row;
    }

    /** Removes the row with this id; false when there was none. */
    public synchronized boolean delete(String table, int id) {
        JsonArray rows = table(table);
        for (int i = 0; i < rows.size(); i++) {
            if (intOf(rows.get(i).getAsJsonObject(), "id") == id) {
                rows.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * One page of the rows as the app's list beans read it: {total, items, page, page_size,
     * last_page}. Pages count from 1; a page size of 0 or less means 10.
     */
    public static JsonObject page(List<JsonObject> rows, int page, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10;
        int current = Math.max(1, page);
        int total = rows.size();
        JsonArray items = new JsonArray();
        long from = (long) (current - 1) * size;
        for (long i = from; i < Math.min(total, from + size); i++) {
            items.add(rows.get((int) i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        answer.add("items", items);
        answer.addProperty("page", current);
        answer.addProperty("page_size", size);
        answer.addProperty("last_page", Math.max(1, (total + size - 1) / size));
        return answer;
    }

    /** The int value of a row's field; 0 when missing, null or not a number. */
    public static int intOf(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return 0;
        }
        try {
            return value.getAsJsonPrimitive().isBoolean() ? (value.getAsBoolean() ? 1 : 0) : (int) value.getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The text of a row's field; "" when missing or null. */
    public static String stringOf(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    /** Metres between two points (haversine); what "distance" and nearby filters use. */
    public static int distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    // ---- the shapes the beans read, built from the rows ----

    /** The company row the account owns (user_id), or null. */
    public synchronized JsonObject companyOf(Account account) {
        List<JsonObject> found = account == null ? List.of() : where("companies", row -> intOf(row, "user_id") == account.id);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Adds e-coins to the company of the account (its row's e_coins), which pins are paid with;
     * only a test credits an account. Answers the new balance.
     */
    public synchronized int creditECoins(Account account, int coins) {
        JsonObject company = companyOf(account);
        if (company == null) {
            throw new IllegalArgumentException("account " + account.id + " has no company");
        }
        company.addProperty("e_coins", intOf(company, "e_coins") + coins);
        return intOf(company, "e_coins");
    }

    /**
     * Makes the company of the account a member (its row's is_vip) or not; membership is paid, so
     * only a test grants it.
     */
    public synchronized void setCompanyVip(Account account, boolean vip) {
        JsonObject company = companyOf(account);
        if (company == null) {
            throw new IllegalArgumentException("account " + account.id + " has no company");
        }
        company.addProperty("is_vip", vip);
    }

    /**
     * Adds resume downloads to the company of the account (its row's surplus_download_num, and
     * max_download_num as the package size); only a test credits an account. Answers the downloads
     * left.
     */
    public synchronized int creditResumeDownloads(Account account, int downloads) {
        JsonObject company = companyOf(account);
        if (company == null) {
            throw new IllegalArgumentException("account " + account.id + " has no company");
        }
        company.addProperty("surplus_download_num", intOf(company, "surplus_download_num") + downloads);
        company.addProperty("max_download_num", intOf(company, "max_download_num") + downloads);
        return intOf(company, "surplus_download_num");
    }

    /** The resume row of the account (user_id), or null. */
    public synchronized JsonObject resumeOf(Account account) {
        List<JsonObject> found = account == null ? List.of() : where("resumes", row -> intOf(row, "user_id") == account.id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The account's UserInfoBean JSON (type 1 person, 2 company), with its current token. */
    public synchronized JsonObject userInfo(Account account) {
        JsonObject company = companyOf(account);
        JsonObject resume = resumeOf(account);
        String avatar = account.avatar;
        if (avatar == null && company != null && company.get("logo") != null && company.get("logo").isJsonObject()) {
            avatar = stringOf(company.getAsJsonObject("logo"), "url");
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", account.id);
        info.addProperty("type", account.type);
        info.addProperty("pid", "");
        info.addProperty("token", account.token == null ? "" : account.token);
        info.addProperty("username", account.name);
        info.addProperty("phone", account.phone);
        info.addProperty("avatar", avatar == null ? "" : avatar);
        info.addProperty("real_name", account.realName == null ? account.name : account.realName);
        info.addProperty("id_card", account.idCard == null ? "" : account.idCard);
        info.addProperty("real_name_auth", account.realName == null ? 0 : 1);
        info.addProperty("unionid", account.unionid == null ? "" : account.unionid);
        info.addProperty("openid", account.openid == null ? "" : account.openid);
        info.addProperty("default_pwd", false);
        info.addProperty("invalid_pwd", false);
        info.addProperty("is_vip", intOf(company, "is_vip") == 1);
        info.addProperty("auth", company == null ? 0 : intOf(company, "auth"));
        info.addProperty("platformUserId", account.id);
        info.addProperty("im_userid", imUserId(account.id));
        JsonObject resumePart = new JsonObject();
        resumePart.addProperty("id", resume == null ? 0 : intOf(resume, "id"));
        resumePart.addProperty("clientId", "");
        info.add("resume", resumePart);
        JsonObject settings = new JsonObject();
        settings.addProperty("auto_send_im_greet_switch", account.autoSendGreet);
        info.add("settings", settings);
        return info;
    }

    /** The chat (IM) user id of an account. */
    public static String imUserId(int accountId) {
        return "user_" + accountId;
    }

    /** A company as its own account's pages read it (CompanyBean: camelCase names, codes and names). */
    public synchronized JsonObject companyBean(JsonObject company) {
        JsonObject bean = new JsonObject();
        JsonObject industry = company.get("subarea") != null && company.get("subarea").isJsonObject()
                ? company.getAsJsonObject("subarea") : new JsonObject();
        JsonObject address = company.get("addressInfo") != null && company.get("addressInfo").isJsonObject()
                ? company.getAsJsonObject("addressInfo") : new JsonObject();
        JsonElement logo = company.get("logo");
        bean.addProperty("id", intOf(company, "id"));
        bean.addProperty("name", stringOf(company, "name"));
        bean.addProperty("shortName", stringOf(company, "short_name"));
        bean.add("logo", logo == null ? null : logo.deepCopy());
        bean.addProperty("logoId", logo != null && logo.isJsonObject() ? stringOf(logo.getAsJsonObject(), "id") : "");
        bean.addProperty("subarea", stringOf(industry, "name"));
        bean.addProperty("subareaId", stringOf(industry, "id"));
        bean.addProperty("category", stringOf(company, "category"));
        bean.addProperty("categoryId", stringOf(company, "category_id"));
        bean.addProperty("scale", stringOf(company, "scale"));
        bean.addProperty("scaleName", stringOf(company, "scale_value"));
        bean.addProperty("welfare", stringOf(company, "welfare"));
        JsonObject welfare = company.get("welfare_value") != null && company.get("welfare_value").isJsonObject()
                ? company.getAsJsonObject("welfare_value") : new JsonObject();
        bean.add("welfare_value", welfare.deepCopy());
        JsonArray welfareList = new JsonArray();
        List<String> welfareNames = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : welfare.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("code", entry.getKey());
            item.addProperty("value", entry.getValue().getAsString());
            welfareList.add(item);
            welfareNames.add(entry.getValue().getAsString());
        }
        bean.addProperty("welfareName", String.join(",", welfareNames));
        bean.add("welfareList", welfareList);
        bean.add("licencesList", company.has("licences") ? company.get("licences").deepCopy() : new JsonArray());
        bean.add("albumList", company.has("elegantDemeanour") ? company.get("elegantDemeanour").deepCopy() : new JsonArray());
        JsonElement video = company.get("default_video");
        bean.addProperty("video", video != null && video.isJsonObject() ? stringOf(video.getAsJsonObject(), "url") : "");
        bean.addProperty("videoShow", video != null && video.isJsonObject());
        bean.addProperty("contact_name", stringOf(company, "contact_name"));
        bean.addProperty("contactName", stringOf(company, "contact_name"));
        bean.addProperty("mobile", stringOf(company, "mobile"));
        bean.addProperty("phone", stringOf(company, "phone"));
        bean.addProperty("email", stringOf(company, "email"));
        bean.addProperty("qq", stringOf(company, "qq"));
        bean.addProperty("siteId", intOf(company, "site_id"));
        JsonElement sites = dictionary("SITE_LIST");
        String siteName = "";
        if (sites != null && sites.isJsonArray()) {
            for (JsonElement site : sites.getAsJsonArray()) {
                if (intOf(site.getAsJsonObject(), "id") == intOf(company, "site_id")) {
                    siteName = stringOf(site.getAsJsonObject(), "name");
                }
            }
        }
        bean.addProperty("siteName", siteName);
        bean.addProperty("regionId", intOf(company, "region"));
        bean.addProperty("region", intOf(company, "region"));
        bean.addProperty("address", stringOf(company, "address"));
        bean.addProperty("addressId", intOf(address, "id"));
        bean.addProperty("lat", company.has("lat") && company.get("lat").isJsonPrimitive() ? company.get("lat").getAsDouble() : 0);
        bean.addProperty("lon", company.has("lng") && company.get("lng").isJsonPrimitive() ? company.get("lng").getAsDouble() : 0);
        bean.addProperty("desc", stringOf(company, "intro"));
        bean.addProperty("auth", intOf(company, "auth"));
        bean.addProperty("auth_status", intOf(company, "auth_status"));
        bean.addProperty("auth_opinion", stringOf(company, "auth_opinion"));
        bean.addProperty("is_vip", intOf(company, "is_vip") == 1);
        bean.addProperty("is_service", intOf(company, "is_service"));
        return bean;
    }

    /** A company as job lists show it (JobBean.Items.Company): the logo is a plain address. */
    public static JsonObject companyItem(JsonObject company) {
        JsonObject item = companyRef(company);
        JsonElement logo = company.get("logo");
        item.addProperty("logo", logo != null && logo.isJsonObject() ? stringOf(logo.getAsJsonObject(), "url") : "");
        return item;
    }

    /** A company as a job detail shows it (JobDetailBean.Company): the logo is {id, url}. */
    public static JsonObject companyRef(JsonObject company) {
        JsonObject ref = new JsonObject();
        for (String key : new String[] {"id", "name", "short_name", "logo", "labels", "is_vip", "is_service", "auth",
                "scale_value", "subarea"}) {
            ref.add(key, company.has(key) ? company.get(key).deepCopy() : null);
        }
        return ref;
    }

    /** A job as lists show it (JobBean.Items), a copy with its company filled in. */
    public synchronized JsonObject jobItem(JsonObject job) {
        JsonObject item = job.deepCopy();
        JsonObject company = find("companies", intOf(job, "company_id"));
        item.add("company", company == null ? null : companyItem(company));
        return item;
    }

    /** A job as its detail page shows it (JobDetailBean), a copy with its company filled in. */
    public synchronized JsonObject jobDetail(JsonObject job) {
        JsonObject detail = job.deepCopy();
        JsonObject company = find("companies", intOf(job, "company_id"));
        detail.add("company", company == null ? null : companyRef(company));
        return detail;
    }

    // ---- data classes ----

    /** One login: a person (type 1, TYPE_PERSON) or a company (type 2, TYPE_COMPANY). */
    public static class Account {
        public int id;
        public String phone;
        public String password;
        public int type;
        public String name;
        @SerializedName("company_name")
        public String companyName;
        /** The avatar address ("static/..." files are served by the stand-in), or null. */
        public String avatar;
        /** The bound WeChat identity (loginByWechat, bindWechatBy...), or null. */
        public String unionid;
        public String openid;
        /** The verified real name and ID card number (realNameAuth), or null before it. */
        public String realName;
        public String idCard;
        /** Whether the chosen greeting phrase is sent by itself when a chat starts (1) or not (0). */
        public int autoSendGreet;
        /** The token issued at the last login, or null. */
        public transient String token;

        public boolean isCompany() {
            return type == TYPE_COMPANY;
        }
    }

    /** One loginLog call: who, and on which day (yyyy-MM-dd). */
    public static class LoginLogEntry {
        public final int accountId;
        public final String date;

        public LoginLogEntry(int accountId, String date) {
            this.accountId = accountId;
            this.date = date;
        }
    }

    private static class Seed {
        JsonObject config;
        JsonObject dictionaries;
        List<Account> accounts;
        transient JsonObject tables;
    }
}
