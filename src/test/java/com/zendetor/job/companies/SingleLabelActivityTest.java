/*
 * Opens SingleLabelActivity directly with a type and a preselected code, as a logged-in account,
 * and checks what it lists and what it returns. The position list should show every position of
 * the company, the stopped one included. The remark list should show the company's application
 * remarks, each remark once. The answer is read from Robolectric's record of the picker's result:
 * an id and a name, or an empty id with 全部 after a reset. Applications are inserted into the
 * server's State before the picker opens, so its request sees them.
 */
package com.zendetor.job.companies;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.companies.CompanySteps.row;
import static com.zendetor.job.companies.CompanySteps.tapRow;
import static com.zendetor.job.companies.CompanySteps.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.person.select.SingleLabelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The single-choice list as the received-resumes filters open it for a company: its positions
 * (1001) and its remarks (1002). The industry list (1003) is driven from the companies tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1800dp")
public class SingleLabelActivityTest {
    private State state;

    @Before
    public void setUp() {
        state = AppDriver.server().state();
        CompanySteps.loadStart();
        // The login comes after the config is loaded, and before any picker is opened.
        AppDriver.loginAs("13800000002");
    }

    private static SingleLabelActivity open(int type, String code) {
        // SUBAREA_CODE carries the earlier choice: a position id for positions, and the remark
        // text itself for remarks.
        Intent intent = new Intent().putExtra(SingleLabelActivity.TYPE, type).putExtra(SingleLabelActivity.SUBAREA_CODE, code);
        return launch(SingleLabelActivity.class, intent);
    }

    @Test
    public void thePickedPositionIsReturned() {
        SingleLabelActivity picker = open(SingleLabelActivity.TYPE_POSITION, "2");
        RecyclerView rows = picker.findViewById(R.id.rl);
        // All the company's positions, the stopped one too; the one chosen before is marked.
        waitForTexts(rows, R.id.tv_text, "全部", "Java开发工程师", "Android开发工程师", "产品经理", "UI设计师");
        // Code "2" marks the row whose id is 2, so Android开发工程师 shows its check mark.
        assertTrue(row(rows, R.id.tv_text, "Android开发工程师").findViewById(R.id.iv_select).isShown());

        tapRow(rows, R.id.tv_text, "UI设计师");
        picker.findViewById(R.id.bt_confirm).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picked stopped position is returned with its id, 4, and its title.
        assertEquals("4", shadowOf(picker).getResultIntent().getStringExtra("id"));
        assertEquals("UI设计师", shadowOf(picker).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void theCompanysRemarksAreOfferedOnceAndResetReturnsAll() {
        // Three remarks for company 1, one of them repeated, plus one for company 2 that must not
        // appear.
        addApplication(1, "待面试");
        addApplication(1, "已电话沟通");
        addApplication(1, "待面试");
        addApplication(2, "另一家的备注");
        SingleLabelActivity picker = open(SingleLabelActivity.TYPE_REMARK, "待面试");
        RecyclerView rows = picker.findViewById(R.id.rl);

        // 待面试 appears once despite two rows, and the other company's remark is absent.
        waitForTexts(rows, R.id.tv_text, "全部", "待面试", "已电话沟通");
        assertTrue(row(rows, R.id.tv_text, "待面试").findViewById(R.id.iv_select).isShown());

        // Cancel acts as a reset here. Confirming after it returns an empty id with the name 全部,
        // not the remark chosen before.
        picker.findViewById(R.id.bt_cancel).performClick();
        picker.findViewById(R.id.bt_confirm).performClick();

        assertEquals("", shadowOf(picker).getResultIntent().getStringExtra("id"));
        assertEquals("全部", shadowOf(picker).getResultIntent().getStringExtra("name"));
    }

    private void addApplication(int companyId, String remark) {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("remark", remark);
        state.insert("applications", row);
    }
}
