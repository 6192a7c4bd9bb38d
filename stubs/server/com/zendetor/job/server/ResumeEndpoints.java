// Part of the backend stand-in (the app's real server is another program): the person's own
// resume: basic info and job intent, work / education / project / training entries, skills,
// custom fields, refreshing and the resume as a file.
package com.zendetor.job.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ResumeEndpoints {
    private static final String[][] GENDERS = {{"1", "男"}, {"2", "女"}};
    private static final String[][] MARRIAGES = {{"1", "未婚"}, {"2", "已婚"}, {"3", "保密"}};
    private static final String[][] PRIVACIES = {{"1", "公开"}, {"2", "仅对VIP企业公开"}, {"100", "关闭"}};
    private static final String[][] WORK_STATES = {{"1", "离职-随时到岗"}, {"2", "在职-月内到岗"},
            {"3", "在职-考虑机会"}, {"4", "在职-暂不考虑"}};

    /** The entry lists of a resume, by the name the add/change/delete endpoints use. */
    private static final Map<String, String> SECTIONS = new LinkedHashMap<>();

    static {
        SECTIONS.put("Works", "works");
        SECTIONS.put("Edu", "educations");
        SECTIONS.put("Project", "projects");
        SECTIONS.put("Train", "trains");
    }

    private ResumeEndpoints() {
    }

    public static void register(BackendServer server, State state) {
        server.register("getResume", request -> resumeAnswer(state, resumeOf(state, request)));
        server.register("getCustomerFieldList", request -> customFields(state));
        server.register("updateCustomField", request -> {
            JsonObject resume = resumeOf(state, request);
            JsonArray values = new JsonArray();
            JsonArray shown = new JsonArray();
            for (JsonElement each : customFields(state)) {
                JsonObject field = each.getAsJsonObject();
                String value = request.field(State.stringOf(field, "key"), "");
                if (value.isEmpty()) {
                    if (field.get("required").getAsBoolean()) {
                        throw new ApiError("400", "请填写" + State.stringOf(field, "label"));
                    }
                    continue;
                }
                JsonObject arr = new JsonObject();
                arr.addProperty("code", State.stringOf(field, "code"));
                arr.addProperty("field_value", value);
                values.add(arr);
                JsonObject item = new JsonObject();
                item.addProperty("key", State.stringOf(field, "code"));
                item.addProperty("label", State.stringOf(field, "label"));
                item.addProperty("value", value);
                shown.add(item);
            }
            resume.add("custom_arr", values);
            resume.add("custom_fields", shown);
            touch(resume);
            return true;
        });
        server.register("changeResume", request -> {
            JsonObject resume = resumeOf(state, request);
            changeBasics(state, resume, request);
            touch(resume);
            return resumeAnswer(state, resume);
        });
        server.register("refreshResume", request -> {
            JsonObject resume = resumeOf(state, request);
            if (request.intField("id", 0) != State.intOf(resume, "id")) {
                throw new ApiError("403", "只能刷新自己的简历");
            }
            touch(resume);
            return "刷新成功";
        });
        server.register("downloadSelfResume", request -> {
            State.Account account = person(request);
            JsonObject resume = resumeOf(state, request);
            if (request.intField("user_id", account.id) != account.id) {
                throw new ApiError("403", "只能下载自己的简历");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("name", State.stringOf(resume, "name") + "的简历.pdf");
            answer.addProperty("url", "static/resume_" + State.intOf(resume, "id") + ".pdf");
            return answer;
        });
        server.register("saveResumeSkill", request -> {
            JsonObject resume = resumeOf(state, request);
            JsonArray skills = new JsonArray();
            List<String> names = new ArrayList<>();
            for (String skill : request.field("skill", "").split("\\|")) {
                if (!skill.trim().isEmpty() && !names.contains(skill.trim())) {
                    names.add(skill.trim());
                    JsonObject item = new JsonObject();
                    item.addProperty("id", names.size());
                    item.addProperty("skill", skill.trim());
                    skills.add(item);
                }
            }
            resume.addProperty("skill", String.join("|", names));
            resume.add("skill_arr", skills);
            touch(resume);
            return true;
        });
        for (Map.Entry<String, String> section : SECTIONS.entrySet()) {
            String list = section.getValue();
            server.register("addResume" + section.getKey(), request -> {
                JsonObject resume = resumeOf(state, request);
                JsonObject entry = entry(state, list, request);
                int id = 0;
                for (String each : SECTIONS.values()) {
                    for (JsonElement old : entries(resume, each)) {
                        id = Math.max(id, State.intOf(old.getAsJsonObject(), "id"));
                    }
                }
                entry.addProperty("id", id + 1);
                entries(resume, list).add(entry);
                touch(resume);
                return id + 1;
            });
            server.register("changeResume" + section.getKey(), request -> {
                JsonObject resume = resumeOf(state, request);
                JsonObject old = findEntry(resume, list, request.intField("id", 0));
                JsonObject entry = entry(state, list, request);
                for (Map.Entry<String, JsonElement> field : entry.entrySet()) {
                    old.add(field.getKey(), field.getValue());
                }
                touch(resume);
                return true;
            });
            server.register("deleteResume" + section.getKey(), request -> {
                JsonObject resume = resumeOf(state, request);
                entries(resume, list).remove(findEntry(resume, list, request.intField("id", 0)));
                touch(resume);
                return true;
            });
        }
    }

    /** The signed-in person; a company account has no resume of its own. */
    static State.Account person(Request request) {
        State.Account account = request.requireLogin();
        if (account.isCompany()) {
            throw new ApiError("403", "请切换至求职者身份");
        }
        return account;
    }

    /** The signed-in person's resume row (live); a person without one gets an empty one. */
    static JsonObject resumeOf(State state, Request request) {
        State.Account account = person(request);
        JsonObject resume = state.resumeOf(account);
        if (resume == null) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", account.id);
            row.addProperty("phone", account.phone);
            resume = state.insert("resumes", row);
        }
        return resume;
    }

    /**
     * The resume as ResumeBean reads it: a copy with its score (the share filled in, 0 for an
     * empty one), the custom fields by their form keys and the person's counts.
     */
    static JsonObject resumeAnswer(State state, JsonObject resume) {
        JsonObject answer = resume.deepCopy();
        answer.addProperty("score", State.intOf(resume, "complete_percent") / 100.0);
        JsonArray fields = customFields(state);
        for (int i = 0; i < fields.size(); i++) {
            String code = State.stringOf(fields.get(i).getAsJsonObject(), "code");
            answer.addProperty("custom_field_" + (i + 1), customValue(resume, code));
        }
        int userId = State.intOf(resume, "user_id");
        answer.addProperty("collectNum", state.where("job_stars", row -> State.intOf(row, "user_id") == userId).size());
        return answer;
    }

    /** The site's custom resume fields; each is sent back under its form key custom_field_N. */
    static JsonArray customFields(State state) {
        JsonArray fields = new JsonArray();
        JsonElement dictionary = state.dictionary("customer_fields");
        if (dictionary != null && dictionary.isJsonArray()) {
            int n = 0;
            for (JsonElement each : dictionary.getAsJsonArray()) {
                JsonObject field = each.getAsJsonObject().deepCopy();
                field.addProperty("key", "custom_field_" + (++n));
                if (!field.has("required")) {
                    field.addProperty("required", false);
                }
                fields.add(field);
            }
        }
        return fields;
    }

    private static String customValue(JsonObject resume, String code) {
        for (JsonElement each : entries(resume, "custom_arr")) {
            if (code.equals(State.stringOf(each.getAsJsonObject(), "code"))) {
                return State.stringOf(each.getAsJsonObject(), "field_value");
            }
        }
        return "";
    }

    /** Copies the basic-info and job-intent fields sent into the resume, with their shown names. */
    private static void changeBasics(State state, JsonObject resume, Request request) {
        String name = request.field("name");
        if (name != null) {
            if (name.length() < 2 || name.length() > 20) {
                throw new ApiError("400", "姓名需为2-20个字符");
            }
            resume.addProperty("name", name);
        }
        String gender = request.field("gender");
        if (gender != null) {
            if (label(GENDERS, gender).isEmpty()) {
                throw new ApiError("400", "请选择性别");
            }
            resume.addProperty("gender", code(gender));
        }
        String birthday = request.field("birthday");
        if (birthday != null && !birthday.isEmpty()) {
            resume.addProperty("birthday", birthday);
            try {
                resume.addProperty("age", Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
            } catch (RuntimeException e) {
                throw new ApiError("400", "出生日期格式错误");
            }
        }
        coded(resume, request, "edu", "edu_value", dictionaryTable(state, "education"));
        coded(resume, request, "work_exp", "work_exp_value", dictionaryTable(state, "work_years"));
        coded(resume, request, "marriage", "marriage_value", MARRIAGES);
        coded(resume, request, "privacy", "privacy_description", PRIVACIES);
        coded(resume, request, "work_type", "work_type_value", dictionaryTable(state, "work_type"));
        coded(resume, request, "job_instant", "job_instant_value", WORK_STATES);
        if (request.field("job_instant") != null) {
            resume.addProperty("job_status_label", State.stringOf(resume, "job_instant_value"));
        }
        String photo = request.field("user_photo");
        if (photo != null && !photo.isEmpty()) {
            JsonObject upload = state.find("uploads", code(photo));
            JsonObject image = new JsonObject();
            image.addProperty("id", code(photo));
            image.addProperty("url", upload == null ? "" : State.stringOf(upload, "url"));
            resume.add("user_photo", image);
            resume.addProperty("avatar", State.stringOf(image, "url"));
        }
        String categories = request.field("info_category");
        if (categories != null) {
            JsonArray objects = new JsonArray();
            List<String> names = new ArrayList<>();
            for (String id : categories.split(",")) {
                JsonObject category = category(state, id.trim());
                if (category != null) {
                    objects.add(category);
                    names.add(State.stringOf(category, "name"));
                }
            }
            resume.addProperty("info_category", categories);
            resume.addProperty("info_category_show", String.join(",", names));
            resume.add("infoCateforyArrObj", objects);
            resume.addProperty("title", names.isEmpty() ? "" : names.get(0));
            resume.addProperty("jobname", String.join(",", names));
        }
        String description = request.field("description");
        if (description != null) {
            // The self-description: the resume, its PDF and the company's view read it under these names.
            for (String key : new String[] {"description", "intro", "advantage"}) {
                resume.addProperty(key, description);
            }
        }
        String subareas = request.field("info_subarea");
        if (subareas != null) {
            resume.addProperty("info_subarea", subareas);
        }
        String from = request.field("job_salary_from");
        String to = request.field("job_salary_to");
        if (from != null || to != null) {
            int low = from == null ? 0 : code(from);
            int high = to == null ? 0 : code(to);
            resume.addProperty("job_salary_from", low);
            resume.addProperty("job_salary_to", high);
            resume.addProperty("salary_month_label", high == 0 ? low + "以上" : low == 0 ? high + "以下" : low + "-" + high);
        }
        String regions = request.field("job_region");
        if (regions != null) {
            JsonArray ids = new JsonArray();
            List<String> names = new ArrayList<>();
            for (String id : regions.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(code(id.trim()));
                    names.add(regionName(state, id.trim()));
                }
            }
            resume.addProperty("job_region", regions);
            resume.add("job_regions", ids);
            resume.addProperty("job_region_show", String.join(",", names));
            resume.addProperty("work_cities_label", String.join(",", names));
        }
    }

    /** Sets the code field and its shown name from the table, when the code was sent. */
    private static void coded(JsonObject resume, Request request, String field, String nameField, String[][] table) {
        String value = request.field(field);
        if (value == null) {
            return;
        }
        resume.addProperty(field, code(value));
        resume.addProperty(nameField, label(table, value));
    }

    private static int code(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("400", "参数错误: " + value);
        }
    }

    private static String label(String[][] table, String code) {
        for (String[] row : table) {
            if (row[0].equals(code.trim())) {
                return row[1];
            }
        }
        return "";
    }

    /** A seed dictionary of {code, value} rows as a table. */
    private static String[][] dictionaryTable(State state, String name) {
        JsonElement dictionary = state.dictionary(name);
        if (dictionary == null || !dictionary.isJsonArray()) {
            return new String[0][];
        }
        JsonArray rows = dictionary.getAsJsonArray();
        String[][] table = new String[rows.size()][];
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            table[i] = new String[] {State.stringOf(row, "code"), State.stringOf(row, "value")};
        }
        return table;
    }

    private static JsonObject category(State state, String id) {
        JsonElement subareas = state.dictionary("subarea");
        if (subareas == null || !subareas.isJsonArray()) {
            return null;
        }
        for (JsonElement subarea : subareas.getAsJsonArray()) {
            for (JsonElement category : subarea.getAsJsonObject().getAsJsonArray("infoCategory")) {
                if (State.stringOf(category.getAsJsonObject(), "id").equals(id)) {
                    return category.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    private static String regionName(State state, String id) {
        JsonElement regions = state.dictionary("REGION_LIST_V2");
        if (regions != null && regions.isJsonArray()) {
            for (JsonElement region : regions.getAsJsonArray()) {
                if (State.stringOf(region.getAsJsonObject(), "value").equals(id)) {
                    return State.stringOf(region.getAsJsonObject(), "label");
                }
            }
        }
        return id;
    }

    /** A work, education, project or training entry from the fields sent; required ones checked. */
    private static JsonObject entry(State state, String list, Request request) {
        JsonObject entry = new JsonObject();
        switch (list) {
            case "works":
                entry.addProperty("company", request.requireField("company", "请填写公司名称"));
                entry.addProperty("job", request.requireField("job", "请填写职位名称"));
                entry.addProperty("join_at", request.requireField("join_at", "请选择开始时间"));
                entry.addProperty("leave_at", request.field("leave_at", ""));
                entry.addProperty("content", request.field("content", ""));
                break;
            case "educations":
                entry.addProperty("school", request.requireField("school", "请填写学校名称"));
                String education = request.requireField("education", "请选择学历");
                entry.addProperty("education", code(education));
                entry.addProperty("education_value", label(dictionaryTable(state, "education"), education));
                entry.addProperty("major", request.field("major", ""));
                entry.addProperty("join_at", request.requireField("join_at", "请选择开始时间"));
                entry.addProperty("leave_at", request.field("leave_at", ""));
                break;
            case "projects":
                entry.addProperty("name", request.requireField("name", "请填写项目名称"));
                entry.addProperty("join_at", request.requireField("join_at", "请选择开始时间"));
                entry.addProperty("leave_at", request.field("leave_at", ""));
                entry.addProperty("content", request.field("content", ""));
                break;
            default:
                entry.addProperty("name", request.requireField("name", "请填写培训名称"));
                entry.addProperty("certificate", request.field("certificate", ""));
                entry.addProperty("description", request.field("description", ""));
                break;
        }
        String join = State.stringOf(entry, "join_at");
        String leave = State.stringOf(entry, "leave_at");
        if (!join.isEmpty() && !leave.isEmpty() && leave.compareTo(join) < 0) {
            throw new ApiError("400", "结束时间不能早于开始时间");
        }
        return entry;
    }

    private static JsonArray entries(JsonObject resume, String list) {
        JsonElement entries = resume.get(list);
        if (entries == null || !entries.isJsonArray()) {
            resume.add(list, new JsonArray());
        }
        return resume.getAsJsonArray(list);
    }

    private static JsonObject findEntry(JsonObject resume, String list, int id) {
        for (JsonElement each : entries(resume, list)) {
            if (State.intOf(each.getAsJsonObject(), "id") == id) {
                return each.getAsJsonObject();
            }
        }
        throw new ApiError("404", "该经历不存在");
    }

    /**
     * The file a resume download answers (static/resume_ID.pdf): the resume as a one-column PDF,
     * or null when there is no such resume. Text is set in the reader's Song typeface (STSong-Light
     * with UCS-2 codes, which PDF readers supply without an embedded font), 16 points, 44 lines a
     * page; a longer line breaks at 30 Chinese characters' width (a Latin one counts half).
     */
    static byte[] resumeFile(State state, int resumeId) {
        JsonObject resume = state.find("resumes", resumeId);
        if (resume == null) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        lines.add(State.stringOf(resume, "name") + "的简历");
        lines.add("");
        lines.add(String.join("  ", nonEmpty(State.stringOf(resume, "edu_value"), State.stringOf(resume, "work_exp_value"),
                State.stringOf(resume, "job_instant_value"))));
        lines.add("电话：" + State.stringOf(resume, "phone"));
        lines.add("求职意向：" + State.stringOf(resume, "jobname"));
        lines.add("期望城市：" + State.stringOf(resume, "work_cities_label"));
        lines.add("期望薪资：" + State.stringOf(resume, "salary_month_label"));
        String[][] sections = {{"works", "工作经历", "company", "job"}, {"educations", "教育经历", "school", "major"},
                {"projects", "项目经历", "name", ""}, {"trains", "培训经历", "name", "certificate"}};
        for (String[] section : sections) {
            JsonElement entries = resume.get(section[0]);
            if (entries == null || !entries.isJsonArray() || entries.getAsJsonArray().size() == 0) {
                continue;
            }
            lines.add("");
            lines.add(section[1]);
            for (JsonElement each : entries.getAsJsonArray()) {
                JsonObject entry = each.getAsJsonObject();
                String from = State.stringOf(entry, "join_at");
                String to = State.stringOf(entry, "leave_at");
                lines.add(String.join("  ", nonEmpty(from.isEmpty() ? "" : from + " 至 " + (to.isEmpty() ? "今" : to),
                        State.stringOf(entry, section[2]), section[3].isEmpty() ? "" : State.stringOf(entry, section[3]))));
                for (String key : new String[] {"content", "description"}) {
                    if (!State.stringOf(entry, key).isEmpty()) {
                        lines.add(State.stringOf(entry, key));
                    }
                }
            }
        }
        if (!State.stringOf(resume, "skill").isEmpty()) {
            lines.add("");
            lines.add("个人技能");
            lines.add(State.stringOf(resume, "skill").replace("|", "、"));
        }
        if (!State.stringOf(resume, "intro").isEmpty()) {
            lines.add("");
            lines.add("自我描述");
            lines.add(State.stringOf(resume, "intro"));
        }
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) {
            int start = 0;
            double width = 0;
            for (int i = 0; i < line.length(); i++) {
                double each = line.charAt(i) < 128 ? 0.5 : 1;
                if (width + each > 30) {
                    wrapped.add(line.substring(start, i));
                    start = i;
                    width = 0;
                }
                width += each;
            }
            wrapped.add(line.substring(start));
        }
        return pdf(State.stringOf(resume, "name") + "的简历", wrapped);
    }

    private static List<String> nonEmpty(String... parts) {
        List<String> kept = new ArrayList<>();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                kept.add(part);
            }
        }
        return kept;
    }

    /** A PDF 1.4 document of the lines (A4 pages), titled title. */
    private static byte[] pdf(String title, List<String> lines) {
        int perPage = 44;
        int pages = Math.max(1, (lines.size() + perPage - 1) / perPage);
        // Objects: 1 catalog, 2 pages, 3 font, 4 its CID font, 5 info, then a page and its content each.
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(6 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>");
        objects.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor"
                + " << /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880]"
                + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >> /DW 1000 /W [1 95 500] >>");
        objects.add("<< /Title <FEFF" + ucs2(title) + "> /Producer (backend stand-in) >>");
        for (int i = 0; i < pages; i++) {
            StringBuilder text = new StringBuilder("BT /F1 16 Tf 20 TL 56 790 Td\n");
            for (String line : lines.subList(i * perPage, Math.min(lines.size(), (i + 1) * perPage))) {
                text.append('<').append(ucs2(line)).append("> Tj T*\n");
            }
            text.append("ET\n");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >>"
                    + " /Contents " + (7 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "endstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R /Info 5 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        // Only ASCII is written (text goes as hex codes), so characters and bytes line up.
        return out.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** The text as hex UCS-2 codes (a character outside that range as "?"). */
    private static String ucs2(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            hex.append(String.format("%04X", Character.isSurrogate(c) ? (int) '?' : (int) c));
        }
        return hex.toString();
    }

    private static void touch(JsonObject resume) {
        resume.addProperty("updated_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }
}
