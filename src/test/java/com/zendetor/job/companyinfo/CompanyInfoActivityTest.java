package com.zendetor.job.companyinfo;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.companyinfo.CompanyInfoSteps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.ui.my.company.info.CompanyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The company profile: loaded from the stand-in, edited, saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoActivityTest {

    @Test
    public void aChangedShortNameIsSavedAndShownOnTheNextVisit() {
        State state = CompanyInfoSteps.startAsCompany();
        CompanyInfoSteps.company(state).addProperty("category", "软件开发");
        com.google.gson.JsonObject licence = new com.google.gson.JsonObject();
        licence.addProperty("id", 301);
        licence.addProperty("url", "static/company_licence_1.png");
        com.google.gson.JsonArray licences = new com.google.gson.JsonArray();
        licences.add(licence);
        CompanyInfoSteps.company(state).add("licences", licences);

        CompanyInfoActivity screen = launch(CompanyInfoActivity.class, new Intent());
        waitForText(screen, "示例科技");
        waitForText(screen, "100-499人");
        screen.findViewById(R.id.company_short_name).performClick();
        ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(EditContentActivity.class.getName(), asked.intent.getComponent().getClassName());
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("content", "示例新简称"));
        waitForText(screen, "示例新简称");

        screen.findViewById(R.id.bt_confirm).performClick();
        AppDriver.waitFor("the save (last toast: " + AppDriver.lastToast() + ")", () -> shadow.getResultCode() == Activity.RESULT_OK && screen.isFinishing());
        assertEquals("示例新简称", State.stringOf(CompanyInfoSteps.company(state), "short_name"));

        CompanyInfoActivity again = launch(CompanyInfoActivity.class, new Intent());
        waitForText(again, "示例新简称");
        assertTrue(CompanyInfoSteps.shownTexts(again).contains("杭州示例科技有限公司"));
    }
}
