package com.zendetor.job.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.zendetor.job.bean.ConfigBean;
import android.text.TextUtils;
import com.zendetor.job.bean.Client;
import java.util.List;
import com.zendetor.job.bean.UserInfoBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the app keeps between screens and runs: the agreement flag, the config, the login token
 * and user, and small flags, stored in the app's preferences.
 */
public class SystemConst {
    /**
     * Every value shares this one preferences file. Renaming it drops everything stored, the token
     * included.
     */
    private static final String PREFS = "system_const";
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    private static void write(String key, Object value) {
        // putString with null removes the key, so writing null makes read return null again.
        prefs().edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }

    public static boolean hasAgreePrivacyAgreement() {
        return prefs().getBoolean("agreePrivacyAgreement", false);
    }

    public static void setAgreePrivacyAgreement(boolean agree) {
        prefs().edit().putBoolean("agreePrivacyAgreement", agree).apply();
    }

    public static ConfigBean getConfig() {
        return read("config", ConfigBean.class);
    }

    public static void setConfig(ConfigBean config) {
        write("config", config);
    }

    /** The guide is shown until the user has entered or skipped it once. */
    public static boolean showGuide() {
        return prefs().getBoolean("showGuide", true);
    }

    public static void setShowGuide(boolean show) {
        prefs().edit().putBoolean("showGuide", show).apply();
    }

    private static String today() {
        // Locale.CHINA fixes the digits. The date follows the device's time zone, so a daily mark
        // turns over at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** True when the key was not marked today. */
    public static boolean isFirstDaily(String key) {
        // A key never marked compares "" with today, so it counts as first, and so does a mark
        // from any earlier day.
        return !today().equals(prefs().getString("daily_" + key, ""));
    }

    public static void setFirstDaily(String key) {
        prefs().edit().putString("daily_" + key, today()).apply();
    }

    public static String getToken() {
        return prefs().getString("token", "");
    }

    public static void setToken(String token) {
        prefs().edit().putString("token", token).apply();
    }

    public static UserInfoBean getUserInfoBean() {
        return read("userInfo", UserInfoBean.class);
    }

    public static void setUserInfoBean(UserInfoBean userInfo) {
        write("userInfo", userInfo);
    }

    public static String getPid() {
        return prefs().getString("pid", "");
    }

    public static void setPid(String pid) {
        prefs().edit().putString("pid", pid).apply();
    }

    public static boolean getPushOpen() {
        return prefs().getBoolean("pushOpen", true);
    }

    public static void setPushOpen(boolean open) {
        prefs().edit().putBoolean("pushOpen", open).apply();
    }

    /** Counts one more unread push for the launcher badge and returns the count. */
    public static int addPushBadgeNum() {
        // With nothing stored the first call returns 1.
        int count = prefs().getInt("pushBadgeNum", 0) + 1;
        prefs().edit().putInt("pushBadgeNum", count).apply();
        return count;
    }

    /** Counts one push as read and returns the count left, never below zero. */
    public static int reducePushBadgeNum() {
        // With a stored count of 0 the result stays 0 and does not become -1.
        int count = Math.max(0, prefs().getInt("pushBadgeNum", 0) - 1);
        prefs().edit().putInt("pushBadgeNum", count).apply();
        return count;
    }

    /** The logged-in company account's own company; all defaults until it has loaded. */
    public static com.zendetor.job.bean.CompanyBean getCompanyBean() {
        com.zendetor.job.bean.CompanyBean bean = read("companyBean", com.zendetor.job.bean.CompanyBean.class);
        // Never null. Callers get a default bean when nothing is stored.
        return bean == null ? new com.zendetor.job.bean.CompanyBean() : bean;
    }

    public static void setCompanyBean(com.zendetor.job.bean.CompanyBean companyBean) {
        write("companyBean", companyBean);
    }

    /** Marks a list's placeholder row (nothing found; it carries the server's message). */
    public static final int statusCode_empty = 204;

    /** A mainland mobile number: 11 digits starting with 1. */
    public static final String PHONE_REGEX = "^1\\d{10}$";
    /** The help line shown when a phone that is already registered tries to register again. */
    public static final String TEL = "该手机号已注册，可返回登录页直接登录；如有疑问，请联系客服";

    public static String getUserId() {
        return prefs().getString("userId", "");
    }

    public static void setUserId(String userId) {
        prefs().edit().putString("userId", userId).apply();
    }

    /** The signed-in account's type (UserInfoBean.type). */
    public static void setIsCompany(int type) {
        // The type is stored as given under "userType".
        prefs().edit().putInt("userType", type).apply();
    }

    /** The areas the user picked on the home page; null clears them (on a new login). */
    public static void setLocalSubareaIds(List<String> ids) {
        // The ids are stored as one comma-joined string: ["1","2"] gives "1,2". Both null and an
        // empty list store "".
        prefs().edit().putString("localSubareaIds", ids == null ? "" : TextUtils.join(",", ids)).apply();
    }

    public static String getLocalSubareaIdsStr() {
        return prefs().getString("localSubareaIds", "");
    }

    /** Where the user signs in with the new phone or password: this app or the website. */
    public static void setOldClient(Client client) {
        // The constant's name is stored, so renaming a Client constant changes the stored value. A
        // null client throws.
        prefs().edit().putString("oldClient", client.name()).apply();
    }

    /** True while the app runs in the store-review mode, which leaves out the maps. */
    public static boolean isCheckFlag() {
        return prefs().getBoolean("checkFlag", false);
    }

    /**
     * The name of a region id, or of the last known id of a comma-separated path
     * ("330000,330100,330106" gives the district), from the dictionary's REGION_LIST_V2; the region
     * itself when no name is known.
     */
    public static String getResumeRegionName(String region) {
        if (TextUtils.isEmpty(region)) {
            return "";
        }
        String name = regionName(getDict(), region);
        // Unknown ids return the raw string, e.g. "330000,330100".
        return name != null ? name : region;
    }

    /** The dictionary's name of the last id of the region path that it knows, or null. */
    private static String regionName(com.zendetor.job.bean.DictBean dict, String region) {
        // Ids are walked from the last one back, so the deepest level the dictionary knows wins.
        // For "330000,330100,330106" with only 330100 known, the result is 330100's name. Each id
        // scans the whole list.
        String[] ids = region.split(",");
        for (int i = ids.length - 1; i >= 0; i--) {
            for (com.zendetor.job.bean.DictBean.REGIONLISTV2 item : dict.getREGION_LIST_V2()) {
                // Ids are compared as trimmed text, so " 330100" matches a value of 330100.
                if (String.valueOf(item.getValue()).equals(ids[i].trim())) {
                    return item.getLabel();
                }
            }
        }
        return null;
    }

    // ---- Resume options and the site dictionary (resume screens, choosers) ----

    /** A landline number, with or without the area code: 0571-88888888, 88888888. */
    public static final String PHONE_REGEX2 = "^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$";
    /**
     * As written it accepts only lower-case letters unless the caller matches case-insensitively.
     */
    public static final String EMAIL_REGEX = "^[a-z0-9._%+-]+@[a-z0-9.-]+\\.[a-z]{2,}$";

    /** The site dictionary from the dict request; an empty one until it has loaded. */
    public static com.zendetor.job.bean.DictBean getDict() {
        com.zendetor.job.bean.DictBean dict = read("dict", com.zendetor.job.bean.DictBean.class);
        return dict == null ? new com.zendetor.job.bean.DictBean() : dict;
    }

    public static void setDict(com.zendetor.job.bean.DictBean dict) {
        write("dict", dict);
    }

    /** The name of a region code: the dictionary's label, else the code itself. */
    public static String getResumeRegionName(int region) {
        return getResumeRegionName(String.valueOf(region));
    }

    /**
     * The name of a region path ("330000,330100") from the given dictionary, looking from the last
     * id back; the site dictionary's name when the given one does not know it.
     */
    public static String getResumeRegionName(com.zendetor.job.bean.DictBean dict, String region) {
        if (TextUtils.isEmpty(region)) {
            return "";
        }
        // A null dictionary goes straight to the site dictionary.
        String name = dict == null ? null : regionName(dict, region);
        return name != null ? name : getResumeRegionName(region);
    }

    /** A job's welfare (code to name) as labels, in the order the server sent them. */
    public static List<com.zendetor.job.bean.CodeValueBean> getWelfare(java.util.Map<String, String> welfare) {
        List<com.zendetor.job.bean.CodeValueBean> list = new java.util.ArrayList<>();
        if (welfare != null) {
            for (java.util.Map.Entry<String, String> entry : welfare.entrySet()) {
                // Entries with an empty name are dropped. A null map gives an empty list.
                if (!TextUtils.isEmpty(entry.getValue())) {
                    list.add(new com.zendetor.job.bean.CodeValueBean(entry.getKey(), entry.getValue()));
                }
            }
        }
        return list;
    }

    /**
     * The label shown beside a company name: the first of its comma-separated label codes, named
     * by the dictionary's COMPANY_LABEL_LIST (a code it does not know is shown as it is), or "".
     */
    public static String getLabel(String labels) {
        if (TextUtils.isEmpty(labels)) {
            return "";
        }
        com.google.gson.JsonObject names = getDict().cOMPANY_LABEL_LIST;
        // The split takes both the ASCII and the full-width comma. Blank pieces are skipped, so
        // ",3" gives the name of 3.
        for (String label : labels.split("[,，]")) {
            if (!TextUtils.isEmpty(label.trim())) {
                com.google.gson.JsonElement name = names == null ? null : names.get(label.trim());
                // A name that is not a primitive, such as an object or an array, shows the code
                // instead.
                return name != null && name.isJsonPrimitive() ? name.getAsString() : label.trim();
            }
        }
        return "";
    }

    /** The site's common option lists (resume qualifications); empty lists until loaded. */
    public static com.zendetor.job.bean.CommonBean getCommonBean() {
        com.zendetor.job.bean.CommonBean bean = read("commonBean", com.zendetor.job.bean.CommonBean.class);
        return bean == null ? new com.zendetor.job.bean.CommonBean() : bean;
    }

    /**
     * Each row is {code, label}. The code is the value sent and stored, and the row order is the
     * display order.
     */
    private static final String[][] GENDERS = {{"1", "男"}, {"2", "女"}};
    private static final String[][] EDUCATIONS = {{"1", "初中及以下"}, {"2", "高中/中专"}, {"3", "大专"},
            {"4", "本科"}, {"5", "硕士"}, {"6", "博士"}};
    /**
     * "200" sits after "0" on purpose: the rows are in display order, not code order, and label()
     * matches by text.
     */
    private static final String[][] WORK_EXPS = {{"0", "无经验"}, {"200", "应届生"}, {"1", "1年以下"},
            {"2", "1-3年"}, {"3", "3-5年"}, {"4", "5-10年"}, {"5", "10年以上"}};
    private static final String[][] WORK_TYPES = {{"1", "全职"}, {"2", "兼职"}, {"3", "实习"}};
    private static final String[][] WORK_STATES = {{"1", "离职-随时到岗"}, {"2", "在职-月内到岗"},
            {"3", "在职-考虑机会"}, {"4", "在职-暂不考虑"}};
    private static final String[][] MARRIAGES = {{"1", "未婚"}, {"2", "已婚"}, {"3", "保密"}};
    private static final String[][] PRIVACIES = {{"1", "公开"}, {"2", "仅对VIP企业公开"}, {"100", "关闭"}};
    /** Monthly salary ranges as "low-high"; 0 on a side is an open bound. */
    private static final String[][] SALARIES = {{"0-3000", "3000以下"}, {"3000-5000", "3000-5000"},
            {"5000-8000", "5000-8000"}, {"8000-12000", "8000-12000"}, {"12000-20000", "12000-20000"},
            {"20000-0", "20000以上"}};

    /** The options of a table; a filter list (forForm false) starts with "不限" (code ""). */
    private static List<com.zendetor.job.bean.CodeValueBean> options(String[][] table, boolean forForm) {
        // Each call builds a new list, so a caller may change it; getSalaryList does.
        List<com.zendetor.job.bean.CodeValueBean> list = new java.util.ArrayList<>();
        if (!forForm) {
            // Code "" stands for no filter.
            list.add(new com.zendetor.job.bean.CodeValueBean("", "不限"));
        }
        for (String[] row : table) {
            list.add(new com.zendetor.job.bean.CodeValueBean(row[0], row[1]));
        }
        return list;
    }

    /** The label of a code in a table, or "" when the code is not there. */
    private static String label(String[][] table, int code) {
        for (String[] row : table) {
            // Codes are compared as text, so 1 matches "1". The "low-high" codes of SALARIES and
            // AGES can never match an int, so this method serves only single-number tables.
            if (row[0].equals(String.valueOf(code))) {
                return row[1];
            }
        }
        return "";
    }

    private static final String[][] COMPANY_SCALES = {{"1", "20人以下"}, {"2", "20-99人"}, {"3", "100-499人"},
            {"4", "500-999人"}, {"5", "1000-9999人"}, {"6", "10000人以上"}};

    /** The company sizes a company profile offers (code, label). */
    public static List<com.zendetor.job.bean.CodeValueBean> getCompanyScaleList() {
        return options(COMPANY_SCALES, true);
    }

    public static List<com.zendetor.job.bean.CodeValueBean> getGenderList(boolean forForm) {
        return options(GENDERS, forForm);
    }

    public static String getGenderName(int gender) {
        return label(GENDERS, gender);
    }

    public static List<com.zendetor.job.bean.CodeValueBean> getEduList(boolean forForm) {
        return options(EDUCATIONS, forForm);
    }

    public static List<com.zendetor.job.bean.CodeValueBean> getWorkExpsList(boolean forForm) {
        return options(WORK_EXPS, forForm);
    }

    /** The work types, after "不限" (code ""), which a form leaves out by taking from index 1. */
    public static List<com.zendetor.job.bean.CodeValueBean> getWorkTypeList() {
        return options(WORK_TYPES, false);
    }

    public static String getWorkTypeName(int workType) {
        return label(WORK_TYPES, workType);
    }

    public static List<com.zendetor.job.bean.CodeValueBean> getWorkStateList() {
        return options(WORK_STATES, true);
    }

    public static String getWorkStateName(int jobInstant) {
        return label(WORK_STATES, jobInstant);
    }

    public static List<com.zendetor.job.bean.CodeValueBean> getMarriageList() {
        return options(MARRIAGES, true);
    }

    public static List<com.zendetor.job.bean.CodeValueBean> getPrivacyList() {
        return options(PRIVACIES, true);
    }

    public static String getPrivacyName(int privacy) {
        return label(PRIVACIES, privacy);
    }

    private static final String[][] WELFARES = {{"1", "五险一金"}, {"2", "包吃"}, {"3", "包住"}, {"4", "年终奖"},
            {"5", "带薪年假"}, {"6", "周末双休"}, {"7", "交通补助"}, {"8", "节日福利"}};
    private static final String[][] COMPANY_LABELS = {{"1", "名企"}, {"2", "上市公司"}, {"3", "急招"}, {"4", "双休"},
            {"5", "国企"}};
    /** Straight-line distances from the map centre, in kilometres. */
    private static final String[][] DISTANCES = {{"1", "1公里以内"}, {"3", "3公里以内"}, {"5", "5公里以内"},
            {"10", "10公里以内"}};
    /** Age ranges as "low-high"; 0 on a side is an open bound. */
    private static final String[][] AGES = {{"16-25", "16-25岁"}, {"26-35", "26-35岁"}, {"36-45", "36-45岁"},
            {"46-0", "46岁以上"}};
    private static final String[][] PHOTOS = {{"1", "有照片"}, {"2", "无照片"}};

    /** Welfare options (codes as jobs and companies carry them in welfare). */
    public static List<com.zendetor.job.bean.CodeValueBean> getWelfareList(boolean forForm) {
        return options(WELFARES, forForm);
    }

    /** The welfare options; withAll puts "不限" (code "") first. */
    public static List<com.zendetor.job.bean.CodeValueBean> getWelfare(boolean withAll) {
        // withAll is the inverse of forForm: true gives the filter list with "不限".
        return getWelfareList(!withAll);
    }

    /** The name of the company's currency (e-coins), as prices and balances show it. */
    public static String getEbTextName() {
        return "E币";
    }

    /** A WeChat id (a letter, then 5-19 letters, digits, _ or -) or a QQ number (5-11 digits). */
    public static final String WECHAT_QQ_REGEX = "^([a-zA-Z][-_a-zA-Z0-9]{5,19}|[1-9]\\d{4,10})$";

    /** Company label options (names as companies carry them in labels). */
    public static List<com.zendetor.job.bean.CodeValueBean> getCompanyLabelList(boolean forForm) {
        return options(COMPANY_LABELS, forForm);
    }

    /** The map's distance options; the code is kilometres. */
    public static List<com.zendetor.job.bean.CodeValueBean> getDistanceList() {
        return options(DISTANCES, true);
    }

    public static List<com.zendetor.job.bean.CodeValueBean> getAgeList(boolean forForm) {
        return options(AGES, forForm);
    }

    /** Whether a resume has a photo: 1 with, 2 without. */
    public static List<com.zendetor.job.bean.CodeValueBean> getPhotoList(boolean forForm) {
        return options(PHOTOS, forForm);
    }

    /**
     * The salary ranges. The form list (forForm true) starts with "面议" (code ""), the filter list
     * with "不限" (code "").
     */
    public static List<com.zendetor.job.bean.CodeValueBean> getSalaryList(boolean forForm) {
        // The list is built as the filter list so that index 0 is the "" row, which is then
        // relabelled. The form list and the filter list have the same length and codes.
        List<com.zendetor.job.bean.CodeValueBean> list = options(SALARIES, false);
        if (forForm) {
            list.get(0).setValue("面议");
        }
        return list;
    }

    /**
     * The name of a salary range key "from-to" (0 an open side), as in the salary list: "3000-5000"
     * gives "3000-5000", "0-0" gives "面议", a key not in the list gives "".
     */
    public static String getSalaryName(String key) {
        // "0-0" is not a row of SALARIES, whose first key is "0-3000", so it is checked first.
        if ("0-0".equals(key)) {
            return "面议";
        }
        for (String[] row : SALARIES) {
            // Only an exact key matches: "3000-4000" gives "".
            if (row[0].equals(key)) {
                return row[1];
            }
        }
        return "";
    }

    /** The sub-site (city) the user picked; 0 while none is picked. */
    public static int getSiteId() {
        return prefs().getInt("siteId", 0);
    }

    public static void setSiteId(int siteId) {
        prefs().edit().putInt("siteId", siteId).apply();
    }

    /** True when the site has several sub-sites (cities) to pick from. */
    public static boolean isHasSite() {
        // A single site gives false, so no choice is offered.
        return getDict().getSITE_LIST().size() > 1;
    }

    /** The districts of the site (the dictionary's REGION_LIST_V2); empty until the dict has loaded. */
    public static List<com.zendetor.job.bean.DictBean.REGIONLISTV2> getRegion() {
        return getDict().getREGION_LIST_V2();
    }

    /** Whether the location permission was asked for before (the answer is kept until reset with null). */
    public static boolean containsLocalPermissionGranted() {
        // This tells "never asked" apart from "denied", which getLocalPermissionGranted both
        // reports as false.
        return prefs().contains("localPermissionGranted");
    }

    /** The answer to the last location-permission request; false when never asked. */
    public static boolean getLocalPermissionGranted() {
        return prefs().getBoolean("localPermissionGranted", false);
    }

    /** Keeps the answer to the location-permission request; null forgets it (ask again). */
    public static void setLocalPermissionGranted(Boolean granted) {
        if (granted == null) {
            prefs().edit().remove("localPermissionGranted").apply();
        } else {
            prefs().edit().putBoolean("localPermissionGranted", granted).apply();
        }
    }

    /** The web address of the picked site, for share links; "" until it is known. */
    public static String getSiteUrl() {
        return prefs().getString("siteUrl", "");
    }

    public static void setSiteUrl(String url) {
        // Null is stored as "", so the getter's "" covers both cases.
        prefs().edit().putString("siteUrl", url == null ? "" : url).apply();
    }

    /** The site's switches from the switch request; all off until they have loaded. */
    public static com.zendetor.job.bean.SwitchBean getSwitch() {
        com.zendetor.job.bean.SwitchBean bean = read("switch", com.zendetor.job.bean.SwitchBean.class);
        return bean == null ? new com.zendetor.job.bean.SwitchBean() : bean;
    }

    public static void setSwitch(com.zendetor.job.bean.SwitchBean bean) {
        write("switch", bean);
    }

    /** True until the home page has once shown the "complete your resume" tip. */
    public static boolean showHomeTipsComplete() {
        return prefs().getBoolean("homeTipsComplete", true);
    }

    public static void setHomeTipsComplete() {
        // The flag only goes one way; this class never sets it back to true.
        prefs().edit().putBoolean("homeTipsComplete", false).apply();
    }

    /** The job search history, newest first (the keyword is the value). */
    public static List<com.zendetor.job.bean.CodeValueBean> getJobHistory() {
        com.zendetor.job.bean.CodeValueBean[] history = read("jobHistory", com.zendetor.job.bean.CodeValueBean[].class);
        // The array is copied into an ArrayList because Arrays.asList is fixed-size and callers
        // add to the history. With nothing stored the result is an empty list.
        return history == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(java.util.Arrays.asList(history));
    }

    public static void setJobHistory(List<com.zendetor.job.bean.CodeValueBean> history) {
        write("jobHistory", history);
    }

    /** A salary range as text: "3000-5000", "3000以下", "20000以上", or "面议" when both are 0. */
    public static String getSalary(int from, int to) {
        // Zero or less on a side means open. (0,5000) gives "5000以下", (8000,0) gives "8000以上", and
        // (0,0) gives "面议".
        if (from <= 0 && to <= 0) {
            return "面议";
        }
        if (from <= 0) {
            return to + "以下";
        }
        if (to <= 0) {
            return from + "以上";
        }
        return from + "-" + to;
    }
}
