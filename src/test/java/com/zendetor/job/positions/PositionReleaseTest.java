/*
 * Drives the company's job release form end to end. Each picker (category, salary, description,
 * map address, and the head-count and education popup) is opened from its recorded start request,
 * and its result is handed back by hand. The published or edited job is then checked in the server
 * state and on the positions tab. The tests cover publishing, refusal without a category, editing
 * a listed job, the trade-area picker's site id, a saved map address on the form, and both answers
 * to the pin offer made after publishing. openForm waits for the company's contact to load before
 * any helper fills a row.
 */
package com.zendetor.job.positions;

import static com.zendetor.job.AppDriver.find;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.positions.PositionSteps.COMPANY_PHONE;
import static com.zendetor.job.positions.PositionSteps.RELEASED;
import static com.zendetor.job.positions.PositionSteps.answer;
import static com.zendetor.job.positions.PositionSteps.comeBack;
import static com.zendetor.job.positions.PositionSteps.openAsked;
import static com.zendetor.job.positions.PositionSteps.openPositions;
import static com.zendetor.job.AppDriver.shownTexts;
import static com.zendetor.job.positions.PositionSteps.startAsCompany;
import static com.zendetor.job.positions.PositionSteps.tapInRow;
import static com.zendetor.job.positions.PositionSteps.waitForToast;
import static com.zendetor.job.positions.PositionSteps.waitForTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.position.release.CompanyPositionReleaseActivity;
import com.zendetor.job.ui.company.select.CompanyLabelFilterActivity;
import com.zendetor.job.widget.popup.BottomChooseReleasePopup;
import com.zendetor.job.widget.popup.TopCompanyReleasePopup;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Publishing and editing a job through the release form and its pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1800dp")
public class PositionReleaseTest {
    private State state;

    @Before
    public void setUp() {
        state = startAsCompany(COMPANY_PHONE);
    }

    @Test
    public void aPublishedJobIsListedAndKeptByTheStandIn() {
        MainActivity main = openPositions();
        CompanyPositionReleaseActivity form = openForm(main);
        // The optional section's title is its own, not the title bar's.
        TextView section = ((View) form.findViewById(R.id.tv_option_close).getParent()).findViewById(R.id.tv_title);
        assertEquals("选填信息", section.getText().toString());
        assertEquals("", ((TextView) form.findViewById(R.id.title_release).findViewById(R.id.tv_title)).getText().toString());

        type(form, R.id.position_name, "测试开发工程师");
        pickCategory(form, "UI设计");
        setSalary(form, "8000", "12000");
        describe(form, "负责移动应用的测试与质量保障。");
        // Head count and education in the bottom popup.
        form.findViewById(R.id.csl_two).performClick();
        waitFor("the popup", () -> find(form, BottomChooseReleasePopup.class) != null);
        BottomChooseReleasePopup popup = find(form, BottomChooseReleasePopup.class);
        // tapLabel throws if no label matches, so an unknown education value fails here.
        tapLabel(popup.findViewById(R.id.lv_edu), "本科");
        ((EditText) popup.findViewById(R.id.et_people_num)).setText("3");
        popup.findViewById(R.id.tv_confirm).performClick();
        waitFor("the popup closed", () -> !popup.isShow());
        // The popup's choice must reach the form before publishing.
        assertEquals("本科", ((TextView) form.findViewById(R.id.tv_edu_value)).getText().toString());
        form.findViewById(R.id.bt_confirm).performClick();

        // The job is looked up by title in the server state and polled until the publish request
        // has been stored.
        waitFor("the published job", () -> published("测试开发工程师") != null);
        JsonObject job = published("测试开发工程师");
        assertEquals(1, State.intOf(job, "company_id"));
        // The category picked as UI设计 is expected stored as 104. The region and contact were never
        // typed, so they come from the form's defaults.
        assertEquals(104, State.intOf(job, "category_id"));
        // The 8000 and 12000 entered by setSalary are expected joined as 8000-12000.
        assertEquals("8000-12000", State.stringOf(job, "salary_display"));
        assertEquals(330106, State.intOf(job, "region_id"));
        assertEquals("李四", State.stringOf(job, "contact_name"));
        assertEquals("本科", State.stringOf(job, "edu_value"));
        assertEquals(3, State.intOf(job, "peoples"));
        // The form is closed and the tab resumed so its released page reloads. The new job is
        // expected first, ahead of the three listed before.
        form.finish();
        comeBack();
        waitForTitles(main, RELEASED, "测试开发工程师", "Android开发工程师", "Java开发工程师", "产品经理");
        // Job seekers find it in the job list by its category.
        MainViewModel seeker = new MainViewModel();
        // Queries the job list the way a seeker would, passing "104", the category id stored for
        // the new job. The other filters are null or 0.
        seeker.getJob(1, 20, null, null, null, null, null, 0, "1", "104", null, null, null, null, null, null, null, null, null, 0, null);
        waitFor("the job list", () -> seeker.getJobLiveData().getValue() != null);
        assertEquals("测试开发工程师", seeker.getJobLiveData().getValue().data.getItems().get(0).getTitle());
    }

    @Test
    public void aJobWithoutItsCategoryIsRefused() {
        MainActivity main = openPositions();
        CompanyPositionReleaseActivity form = openForm(main);

        type(form, R.id.position_name, "测试开发工程师");
        form.findViewById(R.id.bt_confirm).performClick();

        waitForToast("请选择职位类别");
        // After the refusal, no job with this title may exist in the state.
        assertEquals(null, published("测试开发工程师"));
    }

    @Test
    public void anEditedJobIsSavedAndListed() {
        MainActivity main = openPositions();
        // The listed 产品经理 job is opened for editing; keeping the request lets the result go back
        // to the tab afterwards.
        tapInRow(main, RELEASED, "产品经理", R.id.edit);
        Intent[] asked = new Intent[1];
        CompanyPositionReleaseActivity form = (CompanyPositionReleaseActivity) openAsked(main, asked);
        // Waits until the job's own fields have loaded into the form before changing the title.
        waitFor("the job's title", () -> "产品经理".equals(text(form, R.id.position_name)));
        assertEquals("互联网/IT-产品经理", ((TextView) form.findViewById(R.id.position_type).findViewById(R.id.tv_info_value)).getText().toString());

        type(form, R.id.position_name, "高级产品经理");
        form.findViewById(R.id.bt_confirm).performClick();

        // The edit keeps job id 3 and changes only its title.
        waitFor("the saved title", () -> "高级产品经理".equals(State.stringOf(state.find("jobs", 3), "title")));
        waitForToast("保存成功");
        answer(main, asked[0], form);
        // After the result is handed back, the edited job keeps its place, last, under the new
        // title.
        waitForTitles(main, RELEASED, "Android开发工程师", "Java开发工程师", "高级产品经理");
    }

    @Test
    public void anEditedJobsTradeAreaPickerGetsTheJobsSite() {
        MainActivity main = openPositions();
        tapInRow(main, RELEASED, "产品经理", R.id.edit);
        // The request intent is not needed here, so a throwaway one-slot array is passed.
        CompanyPositionReleaseActivity form = (CompanyPositionReleaseActivity) openAsked(main, new Intent[1]);
        TextView trade = form.findViewById(R.id.position_trade).findViewById(R.id.tv_info_value);
        // Waits for the job's trade area to load before its row is tapped.
        waitFor("the job's trade area", () -> trade.getText().length() > 0);

        form.findViewById(R.id.position_trade).performClick();

        // The trade picker is not launched; its start request is inspected directly.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // SITE_ID is read as a string extra, and "1" is expected from the edited job.
        assertEquals("1", picker.getStringExtra(CompanyLabelFilterActivity.SITE_ID));
    }

    @Test
    public void aSavedAddressChosenOnTheMapIsShownOnTheForm() {
        MainActivity main = openPositions();
        CompanyPositionReleaseActivity form = openForm(main);

        form.findViewById(R.id.tv_map_tips).performClick();
        Intent[] asked = new Intent[1];
        Activity addresses = openAsked(form, asked);
        RecyclerView list = addresses.findViewById(R.id.rl);
        // Exactly one saved address is expected for the company.
        waitFor("the saved addresses", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        addresses.findViewById(R.id.tv_address_save).performClick();
        answer(form, asked[0], addresses);

        // Choosing an address shows the edit link, and the address name appears inside the map
        // view.
        assertTrue(form.findViewById(R.id.tv_map_edit).isShown());
        assertTrue(shownTexts(form.findViewById(R.id.map_view)).contains("示例科技"));
    }

    @Test
    public void aPublishedJobIsOfferedItsPinAndEitherChoiceAnswers() {
        state.creditECoins(state.accountByPhone(COMPANY_PHONE), 100);
        MainActivity main = openPositions();

        CompanyPositionReleaseActivity form = publish(main, "测试工程师A");
        // btn_release publishes without a pin, so the form finishes with RESULT_OK and is_top
        // stays 0.
        find(form, TopCompanyReleasePopup.class).findViewById(R.id.btn_release).performClick();
        waitForToast("发布成功");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(0, State.intOf(published("测试工程师A"), "is_top"));

        CompanyPositionReleaseActivity topped = publish(main, "测试工程师B");
        find(topped, TopCompanyReleasePopup.class).findViewById(R.id.btn_release_top).performClick();
        // btn_release_top pins the second job. Across both publishes, the 100 credited e-coins
        // fall to 70.
        waitFor("the pin", () -> State.intOf(published("测试工程师B"), "is_top") == 1);
        assertEquals(70, State.intOf(state.companyOf(state.accountByPhone(COMPANY_PHONE)), "e_coins"));
        // The pin's answer is read from the form's shown texts, not from a toast.
        waitFor("the top answer", () -> shownTexts(topped).contains("修改成功"));
    }

    /** Fills the form's required rows, publishes, and waits for the pin offer. */
    private CompanyPositionReleaseActivity publish(MainActivity main, String title) {
        CompanyPositionReleaseActivity form = openForm(main);
        type(form, R.id.position_name, title);
        pickCategory(form, "UI设计");
        setSalary(form, "8000", "12000");
        describe(form, "负责移动应用的测试。");
        form.findViewById(R.id.bt_confirm).performClick();
        // A complete form answers the publish with the pin-offer popup rather than closing, and
        // callers then tap one of its two buttons.
        waitFor("the pin offer", () -> find(form, TopCompanyReleasePopup.class) != null);
        return form;
    }

    private CompanyPositionReleaseActivity openForm(MainActivity main) {
        main.findViewById(R.id.tv_title_release).performClick();
        // The release form is started for a result, but its request is dropped here.
        CompanyPositionReleaseActivity form = (CompanyPositionReleaseActivity) openAsked(main, new Intent[1]);
        // The company's own details are the form's defaults.
        waitFor("the company's details", () -> "李四".equals(text(form, R.id.position_contact)));
        return form;
    }

    /** The stand-in's job of the company with this title, or null. */
    private JsonObject published(String title) {
        // Only the title is matched, across every job in the state, and the first match is
        // returned.
        List<JsonObject> found = state.where("jobs", row -> title.equals(State.stringOf(row, "title")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the label with this text. */
    private static void tapLabel(View labels, String text) {
        // Labels are taken to be direct TextView children of the container, and the first with
        // matching text is tapped.
        for (int i = 0; i < ((ViewGroup) labels).getChildCount(); i++) {
            TextView label = (TextView) ((ViewGroup) labels).getChildAt(i);
            if (text.contentEquals(label.getText())) {
                label.performClick();
                return;
            }
        }
        throw new AssertionError("no label " + text);
    }

    private static String text(Activity form, int rowId) {
        // Form rows are compound views whose editable text sits in edt_info_value.
        return ((EditText) form.findViewById(rowId).findViewById(R.id.edt_info_value)).getText().toString();
    }

    private static void type(Activity form, int rowId, String text) {
        ((EditText) form.findViewById(rowId).findViewById(R.id.edt_info_value)).setText(text);
    }

    /** Picks the category in the first group of the category picker. */
    private static void pickCategory(Activity form, String name) {
        form.findViewById(R.id.position_type).performClick();
        Intent[] asked = new Intent[1];
        Activity picker = openAsked(form, asked);
        RecyclerView right = picker.findViewById(R.id.rl_category_right);
        waitFor("the categories", () -> right.getChildCount() > 0);
        // Every row with the name is tapped. A name that is not found taps nothing, and answer
        // then fails its check that the picker has closed.
        for (int i = 0; i < right.getChildCount(); i++) {
            View row = right.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                row.performClick();
            }
        }
        // Hands the picker's result to the form, as the system would.
        answer(form, asked[0], picker);
    }

    /** A full-time monthly range in the salary screen. */
    private static void setSalary(Activity form, String low, String high) {
        form.findViewById(R.id.salary_range).performClick();
        Intent[] asked = new Intent[1];
        Activity salary = openAsked(form, asked);
        ((EditText) salary.findViewById(R.id.et_salary_low)).setText(low);
        ((EditText) salary.findViewById(R.id.et_salary_high)).setText(high);
        // The save tap must close the salary screen, because answer checks that it is finishing.
        salary.findViewById(R.id.tv_salary_save).performClick();
        answer(form, asked[0], salary);
    }

    private static void describe(Activity form, String content) {
        form.findViewById(R.id.position_description).performClick();
        Intent[] asked = new Intent[1];
        Activity editor = openAsked(form, asked);
        ((EditText) editor.findViewById(R.id.et_content)).setText(content);
        // Like the salary save, this tap must close the editor before its text can be handed back.
        editor.findViewById(R.id.tv_edit).performClick();
        answer(form, asked[0], editor);
    }
}
