/*
 * Robolectric tests that drive MyResumeActivity and the screens it opens, then read the saved
 * resume back from the backend's State. The screens are the basic info form, the skill list, the
 * category picker, the text editor and the download. Each edit follows the same path: a click
 * starts a screen, follow returns it, the screen finishes with a result, and MySteps.answer passes
 * that result back to its opener. The opener then reloads or updates its rows. The download test
 * finds the single DownloadManager entry, fetches its URI over HTTP and checks the PDF body for
 * the resume's text.
 */
package com.zendetor.job.my;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity;
import com.zendetor.job.ui.my.person.myresume.basic.BasicPersonInfoActivity;
import com.zendetor.job.ui.my.person.myresume.skill.ResumeSkillActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The person's own resume: its basic info and skills, edited and read back; its download. */
@RunWith(RobolectricTestRunner.class)
public class MyResumeActivityTest {

    @Test
    public void editedBasicInfoIsSavedAndShownOnTheResume() {
        State state = MySteps.startAsPerson();
        MyResumeActivity resume = launch(MyResumeActivity.class, new Intent());
        AppDriver.waitForText(resume, "张三");

        resume.findViewById(R.id.csl_basic).performClick();
        BasicPersonInfoActivity basic = (BasicPersonInfoActivity) follow(resume);
        TextView name = basic.findViewById(R.id.name).findViewById(R.id.tv_info_value);
        // The form fills in after launch. Waiting for 张三 and then 羽毛球 makes sure the name and the
        // custom field are both loaded before anything is changed.
        waitFor("the resume in the form", () -> "张三".contentEquals(name.getText()));
        AppDriver.waitForText(basic, "羽毛球"); // the custom field, which the save requires

        basic.findViewById(R.id.name).performClick();
        EditContentActivity edit = (EditContentActivity) follow(basic);
        ((EditText) edit.findViewById(R.id.et_content)).setText("李明");
        edit.findViewById(R.id.tv_edit).performClick();
        // Passing the editor's result to the form sets the name row to 李明. Nothing is saved yet.
        MySteps.answer(basic, edit);
        assertEquals("李明", name.getText().toString());

        basic.findViewById(R.id.button).performClick();
        waitFor("the form saved and closed", basic::isFinishing);
        // Saving closes the form, and its result makes the resume show 李明. In State the name
        // becomes 李明, while the first custom_arr field_value stays 羽毛球.
        MySteps.answer(resume, basic);
        AppDriver.waitForText(resume, "李明");
        assertEquals("李明", State.stringOf(state.resumeOf(state.accountByPhone(MySteps.PERSON)), "name"));
        assertEquals("羽毛球", State.stringOf(state.resumeOf(state.accountByPhone(MySteps.PERSON))
                .getAsJsonArray("custom_arr").get(0).getAsJsonObject(), "field_value"));
    }

    @Test
    @Config(qualifiers = "w400dp-h1800dp")
    public void aSkillAddedOnTheSkillScreenIsSavedAndShownOnTheResume() {
        State state = MySteps.startAsPerson();
        MyResumeActivity resume = launch(MyResumeActivity.class, new Intent());
        // Stored skills are one string joined by |.
        AppDriver.waitForText(resume, "Java|Spring|MySQL");

        resume.findViewById(R.id.csl_skill).performClick();
        ResumeSkillActivity skills = (ResumeSkillActivity) follow(resume);
        AppDriver.waitForText(skills, "添加技能");
        // The click listener sits on the list's item view, not on the text, so the tap goes to its
        // row.
        rowOf(MySteps.viewWithText(skills, "添加技能")).performClick();
        EditContentActivity edit = (EditContentActivity) follow(skills);
        ((EditText) edit.findViewById(R.id.et_content)).setText("Python");
        edit.findViewById(R.id.tv_edit).performClick();
        MySteps.answer(skills, edit);
        AppDriver.waitForText(skills, "Python");

        skills.findViewById(R.id.bt_save).performClick();
        waitFor("the skills saved and the screen closed", skills::isFinishing);
        MySteps.answer(resume, skills);
        // The new skill is appended to the joined string: Java|Spring|MySQL becomes
        // Java|Spring|MySQL|Python, both on screen and in State's skill field.
        AppDriver.waitForText(resume, "Java|Spring|MySQL|Python");
        assertEquals("Java|Spring|MySQL|Python", State.stringOf(state.resumeOf(state.accountByPhone(MySteps.PERSON)), "skill"));

        // the reloaded resume hands each skill to the editor once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        resume.findViewById(R.id.csl_skill).performClick();
        // 已添加4/10个技能 proves the reopened editor received exactly the 4 saved skills.
        AppDriver.waitForText(follow(resume), "已添加4/10个技能，每个不超过6个字");
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void eachSectionTitleStandsAboveItsOwnEntries() {
        MySteps.startAsPerson();
        MyResumeActivity resume = launch(MyResumeActivity.class, new Intent());
        AppDriver.waitForText(resume, "杭州某网络公司");

        List<String> order = List.of("工作经历", "杭州某网络公司", "教育经历", "浙江工业大学", "项目经历", "商城后台", "培训经历");
        // Filtering the shown texts down to these names keeps their screen order. So the assertion
        // checks both the order of the sections and that each title sits directly above its entry.
        assertEquals(order, AppDriver.shownTexts(resume).stream().filter(order::contains).collect(Collectors.toList()));
    }

    @Test
    public void aPositionPickedInTheCategoryPickerIsSavedAsAnExpectedPosition() {
        State state = MySteps.startAsPerson();
        BasicPersonInfoActivity form = openExpectedJobForm();

        form.findViewById(R.id.expect_position).performClick();
        Activity picker = follow(form);
        // The picker has two levels: tapping 餐饮/服务 shows its positions, and 厨师 is chosen from
        // them.
        AppDriver.waitForText(picker, "餐饮/服务");
        rowOf(MySteps.viewWithText(picker, "餐饮/服务")).performClick();
        AppDriver.waitForText(picker, "厨师");
        rowOf(MySteps.viewWithText(picker, "厨师")).performClick();
        picker.findViewById(R.id.bt_confirm).performClick();
        MySteps.answer(form, picker);
        // Before picking, the form shows the stored positions joined by a comma. After the confirm
        // it shows all three joined by 、.
        AppDriver.waitForText(form, "Java开发、Android开发、厨师");

        form.findViewById(R.id.button).performClick();
        waitFor("the form saved and closed", form::isFinishing);
        // The saved info_category string becomes 101,102,302.
        assertEquals("101,102,302", State.stringOf(state.resumeOf(state.accountByPhone(MySteps.PERSON)), "info_category"));
    }

    @Test
    public void aStoredSalaryWithAnOpenBoundIsShownAndSavedAsItIs() {
        State state = MySteps.startAsPerson();
        JsonObject resume = state.resumeOf(state.accountByPhone(MySteps.PERSON));
        // A stored range of 0 to 3000 is shown as 3000以下. Saving without touching it must keep
        // job_salary_to at 3000.
        resume.addProperty("job_salary_from", 0);
        resume.addProperty("job_salary_to", 3000);
        BasicPersonInfoActivity form = openExpectedJobForm();
        AppDriver.waitForText(form, "3000以下");

        form.findViewById(R.id.button).performClick();
        waitFor("the form saved and closed", form::isFinishing);
        assertEquals(3000, State.intOf(state.resumeOf(state.accountByPhone(MySteps.PERSON)), "job_salary_to"));
    }

    /** The resume's expected-job form (its 求职意向 row), once it shows the stored resume. */
    private static BasicPersonInfoActivity openExpectedJobForm() {
        MyResumeActivity resume = launch(MyResumeActivity.class, new Intent());
        AppDriver.waitForText(resume, "张三");
        resume.findViewById(R.id.csl_position).performClick();
        BasicPersonInfoActivity form = (BasicPersonInfoActivity) follow(resume);
        // Waiting for the stored positions confirms the form has read the resume before callers
        // act on it.
        AppDriver.waitForText(form, "Java开发,Android开发");
        return form;
    }

    @Test
    @Config(qualifiers = "w400dp-h1800dp")
    public void anEditedSelfDescriptionIsSavedAndShownOnTheResume() {
        State state = MySteps.startAsPerson();
        MyResumeActivity resume = launch(MyResumeActivity.class, new Intent());
        AppDriver.waitForText(resume, "张三");

        resume.findViewById(R.id.csl_desc).performClick();
        EditContentActivity edit = (EditContentActivity) follow(resume);
        ((EditText) edit.findViewById(R.id.et_content)).setText("十年后端经验，擅长高并发系统。");
        edit.findViewById(R.id.tv_edit).performClick();
        // The editor saves on its own and closes. Its result then makes the resume show the new
        // intro, which State also holds.
        waitFor("the description saved and the editor closed", edit::isFinishing);
        MySteps.answer(resume, edit);
        AppDriver.waitForText(resume, "十年后端经验，擅长高并发系统。");
        assertEquals("十年后端经验，擅长高并发系统。", State.stringOf(state.resumeOf(state.accountByPhone(MySteps.PERSON)), "intro"));
    }

    @Test
    public void theDownloadFetchesTheResumeAsAPdf() throws Exception {
        MySteps.startAsPerson();
        MyResumeActivity resume = launch(MyResumeActivity.class, new Intent());
        AppDriver.waitForText(resume, "张三");

        resume.findViewById(R.id.download_resume).performClick();
        // The toast naming resume_1.pdf marks the download as requested. DownloadManager must then
        // hold exactly one entry, whose COLUMN_URI is the file's URL.
        waitFor("the download started", () -> "resume_1.pdf".equals(AppDriver.lastToast()));
        URL file;
        try (Cursor downloads = ((DownloadManager) resume.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query())) {
            assertEquals(1, downloads.getCount());
            downloads.moveToFirst();
            file = new URL(downloads.getString(downloads.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)));
        }

        // The URL is fetched directly, and the backend must answer 200 with application/pdf.
        HttpURLConnection connection = (HttpURLConnection) file.openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("application/pdf", connection.getContentType());
        String pdf;
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            // Decoding as US-ASCII keeps the PDF's syntax and hex strings readable. Other bytes
            // only become replacement characters, which the checks never look at.
            pdf = bytes.toString(StandardCharsets.US_ASCII.name());
        }
        assertTrue(pdf.startsWith("%PDF-"));
        // The resume's heading and its first work entry, in the PDF's UCS-2 text codes.
        assertTrue(pdf.contains("<" + ucs2("张三的简历") + ">"));
        // The work line is the date range, the company and the title, separated by two spaces
        // each.
        assertTrue(pdf.contains("<" + ucs2("2020-07 至 2025-03  杭州某网络公司  Java开发工程师") + ">"));
    }

    /** The list row (the adapter's item view) that holds the view. */
    private static View rowOf(View view) {
        // Climbs until the parent is the RecyclerView. The view reached is the item view that
        // receives row clicks.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Each char becomes four uppercase hex digits. For example, 张 (U+5F20) and 三 (U+4E09) give
     * 5F204E09. A char outside the BMP would come out as its two surrogate codes.
     */
    private static String ucs2(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            hex.append(String.format("%04X", (int) c));
        }
        return hex.toString();
    }
}
