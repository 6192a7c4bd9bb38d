package com.zendetor.job.my;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity;
import com.zendetor.job.ui.my.person.myresume.basic.BasicPersonInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The person's own resume: its basic info, edited and read back. */
@RunWith(RobolectricTestRunner.class)
public class MyResumeActivityTest {

    @Test
    public void editedBasicInfoIsSavedAndShownOnTheResume() {
        State state = MySteps.startAsPerson();
        MyResumeActivity resume = launch(MyResumeActivity.class, new Intent());
        MySteps.waitForText(resume, "张三");

        resume.findViewById(R.id.csl_basic).performClick();
        BasicPersonInfoActivity basic = (BasicPersonInfoActivity) follow(resume);
        TextView name = basic.findViewById(R.id.name).findViewById(R.id.tv_info_value);
        waitFor("the resume in the form", () -> "张三".contentEquals(name.getText()));

        basic.findViewById(R.id.name).performClick();
        EditContentActivity edit = (EditContentActivity) follow(basic);
        ((EditText) edit.findViewById(R.id.et_content)).setText("李明");
        edit.findViewById(R.id.tv_edit).performClick();
        MySteps.answer(basic, edit);
        assertEquals("李明", name.getText().toString());

        basic.findViewById(R.id.button).performClick();
        waitFor("the form saved and closed", basic::isFinishing);
        MySteps.answer(resume, basic);
        MySteps.waitForText(resume, "李明");
        assertEquals("李明", State.stringOf(state.resumeOf(state.accountByPhone(MySteps.PERSON)), "name"));
        assertEquals("羽毛球", State.stringOf(state.resumeOf(state.accountByPhone(MySteps.PERSON))
                .getAsJsonArray("custom_arr").get(0).getAsJsonObject(), "field_value"));
    }
}
