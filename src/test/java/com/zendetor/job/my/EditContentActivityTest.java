/*
 * Checks that a company job's description editor lists the description templates of that job's
 * category and that tapping one fills the text field. The dictionary is fetched first, then the
 * company account opens job 3's edit form and waits for its category label. It then opens the
 * description editor and compares the shown templates with the server's category_templates rows
 * for category 103, in table order. The qualifier gives Robolectric a 400 by 1800 dp window.
 */
package com.zendetor.job.my;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.position.release.CompanyPositionReleaseActivity;
import com.zendetor.job.ui.my.EditContentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The text editor: the job description's templates of the job's category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1800dp")
public class EditContentActivityTest {

    @Test
    public void theJobDescriptionOffersItsCategorysTemplatesAndATappedOneFillsTheText() {
        State state = AppDriver.server().state();
        MySteps.loadConfig();
        MainViewModel dictionary = new MainViewModel();
        // The dictionary is loaded and awaited before the form opens; the test then waits for the
        // form's category label.
        dictionary.getDict();
        waitFor("the dictionary", () -> dictionary.getDictBeanLiveData().getValue() != null);
        // The company account that owns the seeded job 3.
        AppDriver.loginAs("13800000002");
        // Job 3 of the seeded company is a 产品经理 job (category 103), which has two templates.
        CompanyPositionReleaseActivity form = launch(CompanyPositionReleaseActivity.class, new Intent().putExtra("id", "3"));
        TextView category = form.findViewById(R.id.position_type).findViewById(R.id.tv_info_value);
        // Filling this label shows the form has loaded the job; the editor is opened only after
        // that.
        waitFor("the job's category", () -> "互联网/IT-产品经理".contentEquals(category.getText()));

        form.findViewById(R.id.position_description).performClick();
        EditContentActivity editor = (EditContentActivity) follow(form);
        RecyclerView templates = editor.findViewById(R.id.rv_temp);
        List<String> expected = new ArrayList<>();
        // Expected texts come from the server table in row order, so the list must show them in
        // that same order.
        for (JsonObject row : state.where("category_templates", row -> State.intOf(row, "category_id") == 103)) {
            expected.add(State.stringOf(row, "content"));
        }
        waitFor("the templates", () -> shown(templates).equals(expected));

        // The second child is tapped, so the wait above must have found at least two templates.
        templates.getChildAt(1).performClick();
        assertEquals(expected.get(1), ((EditText) editor.findViewById(R.id.et_content)).getText().toString());
    }

    private static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // A hidden list gives an empty result, so the wait passes only once the list is shown,
        // unless no templates were expected.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_temp)).getText().toString());
        }
        return texts;
    }
}
