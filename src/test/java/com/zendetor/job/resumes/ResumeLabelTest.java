/*
 * Covers the company's resume labels: labels made on the settings screen and applied, with a
 * remark, on an application's label and remark screen. Each test seeds State, creates an
 * application whose remark is already 待沟通 and signs in as the company. addLabel creates a label
 * through the settings popup, and openRemark opens the remark screen for the application and
 * resume. Once the saved screen finishes, the tests check the application row for label_ids and
 * remark.
 */
package com.zendetor.job.resumes;

import static com.zendetor.job.AppDriver.find;
import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.loginAs;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.resumes.ResumeSteps.COMPANY_PHONE;
import static com.zendetor.job.resumes.ResumeSteps.PERSON_RESUME;
import static com.zendetor.job.resumes.ResumeSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonObject;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.company.resumes.details.remark.ResumeLabelRemarkActivity;
import com.zendetor.job.ui.my.company.resumelabel.ResumeLabelSettingActivity;
import com.zendetor.job.widget.popup.ResumeLabelEditPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The company's resume labels: made in the settings, put on an application with a remark. */
@RunWith(RobolectricTestRunner.class)
public class ResumeLabelTest {
    @Test
    public void aLabelMadeInTheSettingsGoesOnAnApplicationWithARemark() {
        State state = ResumeSteps.start();
        JsonObject apply = applicationWithRemark(state);

        ResumeLabelSettingActivity settings = launch(ResumeLabelSettingActivity.class, new Intent());
        addLabel(settings, "沟通顺畅");

        // The stored remark comes into the field first; the option chosen after it replaces it.
        ResumeLabelRemarkActivity remark = openRemark(apply);
        waitFor("the labels to pick", () -> ResumeSteps.findLabel(remark.findViewById(R.id.lv_label), "沟通顺畅") != null);
        ResumeSteps.tapLabel(remark.findViewById(R.id.lv_label), "沟通顺畅");
        // The third remark option replaces the stored remark text before saving.
        remark.findViewById(R.id.tv_resume_label_remark_menu3).performClick();
        remark.findViewById(R.id.bt_resume_label_remark).findViewById(R.id.bt_confirm).performClick();

        // A finishing screen means the labels and remark were saved.
        waitFor("the saved labels and remark", remark::isFinishing);
        JsonObject label = state.where("resume_labels", row -> "沟通顺畅".equals(State.stringOf(row, "name"))).get(0);
        // With one label chosen, label_ids holds just its id as text: a label with id 5 must give
        // exactly "5".
        assertEquals(String.valueOf(State.intOf(label, "id")), State.stringOf(apply, "label_ids"));
        assertEquals("面试通过", State.stringOf(apply, "remark"));
    }

    @Test
    public void theStoredRemarkStaysAndALabelMadeFromTheEmptyPromptShowsOnReturn() {
        State state = ResumeSteps.start();
        JsonObject apply = applicationWithRemark(state);

        ResumeLabelRemarkActivity remark = openRemark(apply);
        // No label exists yet, so the screen shows the prompt that leads to the settings.
        waitFor("the prompt to set labels", () -> remark.findViewById(R.id.tv_resume_label_remark_empty2).isShown());
        remark.findViewById(R.id.tv_resume_label_remark_empty2).performClick();
        ResumeLabelSettingActivity settings = (ResumeLabelSettingActivity) follow(remark);
        addLabel(settings, "沟通顺畅");
        settings.finish();
        // The settings result is passed back with no data intent. The remark screen must reload
        // its labels from the server itself.
        shadowOf(remark).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        LabelsView labels = remark.findViewById(R.id.lv_label);
        waitFor("the new label", () -> ResumeSteps.findLabel(labels, "沟通顺畅") != null);
        // Exactly one label is shown, the one just made.
        assertEquals(1, labels.getChildCount());

        ResumeSteps.tapLabel(labels, "沟通顺畅");
        remark.findViewById(R.id.bt_resume_label_remark).findViewById(R.id.bt_confirm).performClick();
        waitFor("the saved labels", remark::isFinishing);
        // Only a label was picked, so the stored remark 待沟通 is saved unchanged.
        assertEquals("待沟通", State.stringOf(apply, "remark"));
    }

    /** An application to the company's job with the remark 待沟通, seen by the company signed in. */
    private static JsonObject applicationWithRemark(State state) {
        // The remark is set on the application row in State before the company signs in.
        JsonObject apply = ResumeSteps.apply(state, 1);
        apply.addProperty("remark", "待沟通");
        loginAs(COMPANY_PHONE);
        return apply;
    }

    /** Opens the application's labels and remark, once its stored remark is in the field. */
    private static ResumeLabelRemarkActivity openRemark(JsonObject apply) {
        // Both ids are passed as strings under the keys applyId and id.
        Intent intent = new Intent().putExtra("applyId", String.valueOf(State.intOf(apply, "id")))
                .putExtra("id", String.valueOf(PERSON_RESUME));
        ResumeLabelRemarkActivity remark = launch(ResumeLabelRemarkActivity.class, intent);
        EditText field = remark.findViewById(R.id.et_resume_label_remark);
        // The screen is returned only once the remark field holds the stored value.
        waitFor("the stored remark", () -> "待沟通".contentEquals(field.getText()));
        return remark;
    }

    /** Makes a label through the settings' form, once the list shows it. */
    private static void addLabel(ResumeLabelSettingActivity settings, String name) {
        settings.findViewById(R.id.bt_resume_label).performClick();
        waitFor("the label form", () -> find(settings, ResumeLabelEditPopup.class) != null);
        ResumeLabelEditPopup form = find(settings, ResumeLabelEditPopup.class);
        ((EditText) form.findViewById(R.id.et_label_name)).setText(name);
        form.findViewById(R.id.tv_label_confirm).performClick();
        waitForToast("保存成功");
        RecyclerView labels = settings.findViewById(R.id.rl);
        // Only the first row is checked, so the new label must come first. In both tests it is the
        // only label.
        waitFor("the new label in the list", () -> {
            // The list is laid out on each poll so its rows exist before they are read.
            ResumeSteps.layOut(labels);
            TextView shown = labels.getChildCount() == 0 ? null : labels.getChildAt(0).findViewById(R.id.tv_resume_label_name);
            return shown != null && name.contentEquals(shown.getText());
        });
    }
}
