package com.zendetor.job.my;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.AppDriver.shownTexts;
import static com.zendetor.job.my.MySteps.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An experience entry of the resume: refused while a field is empty, added, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class ResumeAddExpActivityTest {

    /**
     * Refusal, adding and deleting all happen in one test, because each step starts from the
     * resume the previous one left.
     */
    @Test
    public void aTrainingEntryIsAddedThenDeleted() {
        State state = MySteps.startAsPerson();
        MyResumeActivity resume = launch(MyResumeActivity.class, new Intent());
        AppDriver.waitForText(resume, "张三");
        RecyclerView list = resume.findViewById(R.id.rl);
        // The header, then each section title above its entries: one work, one education and one
        // project entry, so the training title is row 7.
        list.scrollToPosition(7);
        AppDriver.waitForText(resume, "培训经历");

        ((View) viewWithText(resume, "培训经历").getParent()).findViewById(R.id.csl_add).performClick();
        Activity add = follow(resume);
        // Confirming with every field empty must be refused, so the server still holds no training
        // entry.
        add.findViewById(R.id.bt_confirm).performClick();
        waitFor("the empty field refused", () -> "请填写机构名称".equals(AppDriver.lastToast()));
        assertEquals(0, trains(state).size());

        fill(add, "培训机构", "杭州职业培训学校");
        fill(add, "获得证书", "高级工");
        fill(add, "培训描述", "数控机床操作");
        // The last tap in fill() came within the same second, so without this pause the confirm
        // could be dropped as a double tap.
        later();
        add.findViewById(R.id.bt_confirm).performClick();
        waitFor("the entry saved", add::isFinishing);
        // The add screen's result goes back to the resume before its list is checked.
        MySteps.answer(resume, add);
        assertEquals("高级工", State.stringOf(trains(state).get(0).getAsJsonObject(), "certificate"));
        waitFor("the entry on the resume", () -> {
            // The new entry sits under the training title at row 8. Only rows in view are laid
            // out, so the row is scrolled in on every check.
            list.scrollToPosition(8);
            return shownTexts(resume).contains("杭州职业培训学校");
        });

        // This pause keeps the tap that opens the entry apart from the earlier confirm.
        later();
        ((View) viewWithText(resume, "杭州职业培训学校").getParent()).performClick();
        Activity edit = follow(resume);
        // On the edit screen bt_cancel is the delete button, and it asks in a popup before
        // deleting.
        edit.findViewById(R.id.bt_cancel).performClick();
        MySteps.popup(edit, "删除此经历将无法恢复，确认删除吗？").getConfirmTextView().performClick();
        waitFor("the entry deleted", edit::isFinishing);
        MySteps.answer(resume, edit);
        waitFor("the entry gone", () -> !shownTexts(resume).contains("杭州职业培训学校"));
        assertEquals(0, trains(state).size());
    }

    /** Types the value for the row through the text editor it opens, as the user does. */
    private static void fill(Activity add, String row, String value) {
        ((View) viewWithText(add, row).getParent()).performClick();
        Activity editor = follow(add);
        ((EditText) editor.findViewById(R.id.et_content)).setText(value);
        editor.findViewById(R.id.tv_edit).performClick();
        MySteps.answer(add, editor);
        AppDriver.waitForText(add, value);
    }

    /** A second passes, so the next tap is not taken for a double tap (ClickUtils drops those). */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static JsonArray trains(State state) {
        // This reads the test person's resume as the server state holds it. After the delete the
        // array is empty.
        return state.resumeOf(state.accountByPhone(MySteps.PERSON)).getAsJsonArray("trains");
    }
}
