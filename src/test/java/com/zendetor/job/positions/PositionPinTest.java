/*
 * Exercises pinning a released job from the company's positions tab. The pin popup shows a price
 * loaded from the server. With a zero balance the pin is refused with a toast, and a credited
 * balance pays 10 e-coins and puts the job on the pinned page. Deleting a pin clears is_top. Each
 * test starts from a fresh server state with the company logged in, and any direct change to the
 * state happens before the tab opens, so its first load reflects it.
 */
package com.zendetor.job.positions;

import static com.zendetor.job.AppDriver.find;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.positions.PositionSteps.COMPANY_PHONE;
import static com.zendetor.job.positions.PositionSteps.PINNED;
import static com.zendetor.job.positions.PositionSteps.RELEASED;
import static com.zendetor.job.positions.PositionSteps.confirm;
import static com.zendetor.job.positions.PositionSteps.message;
import static com.zendetor.job.positions.PositionSteps.openPositions;
import static com.zendetor.job.positions.PositionSteps.row;
import static com.zendetor.job.AppDriver.shownTexts;
import static com.zendetor.job.positions.PositionSteps.showPage;
import static com.zendetor.job.positions.PositionSteps.startAsCompany;
import static com.zendetor.job.positions.PositionSteps.tapInRow;
import static com.zendetor.job.positions.PositionSteps.waitForToast;
import static com.zendetor.job.positions.PositionSteps.waitForTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.widget.popup.TopCompanyPopup;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pinning a job: priced by the stand-in, paid in e-coins, and removing the pin. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1800dp")
public class PositionPinTest {
    private State state;

    @Before
    public void setUp() {
        state = startAsCompany(COMPANY_PHONE);
    }

    @Test
    public void pinningWithoutEnoughECoinsIsRefused() {
        MainActivity main = openPositions();

        TopCompanyPopup popup = openPin(main, "Java开发工程师");
        // The price shown is 10 e-coins per day, and the button is tapped while the balance is
        // still 0.
        assertEquals("急聘职位：10E币/天", ((TextView) popup.findViewById(R.id.tv_e_coin)).getText().toString());
        popup.findViewById(R.id.button).performClick();

        waitForToast("E币余额不足（需要10，可用0），请先充值");
        // The refusal must leave job 1 unpinned in the state.
        assertEquals(0, State.intOf(state.find("jobs", 1), "is_top"));
    }

    @Test
    public void pinningAfterTheAccountIsCreditedPinsTheJob() {
        state.creditECoins(state.accountByPhone(COMPANY_PHONE), 100);
        MainActivity main = openPositions();

        TopCompanyPopup popup = openPin(main, "Java开发工程师");
        // The balance arrives separately from the price, so it is awaited on its own; endsWith
        // allows a label before the number.
        waitFor("the balance", () -> ((TextView) popup.findViewById(R.id.tv_usable)).getText().toString().endsWith("100"));
        assertEquals("10", ((TextView) popup.findViewById(R.id.tv_need_num)).getText().toString());
        popup.findViewById(R.id.button).performClick();
        assertEquals("职位已置顶", message(main));
        confirm(main);

        // Once confirmed, the released row shows the pinned label, and 100 minus 10 leaves 90
        // e-coins.
        waitFor("the pinned row", () -> shownTexts(row(main, RELEASED, "Java开发工程师")).contains("已置顶"));
        assertEquals(1, State.intOf(state.find("jobs", 1), "is_top"));
        assertEquals(90, State.intOf(state.companyOf(state.accountByPhone(COMPANY_PHONE)), "e_coins"));
        showPage(main, PINNED);
        waitForTitles(main, PINNED, "Java开发工程师");
    }

    @Test
    public void removingThePinUnpinsTheJob() {
        JsonObject job = state.find("jobs", 2);
        job.addProperty("is_top", 1);
        job.addProperty("top_type", "super");
        // The expiry is three days ahead, in the yyyy-MM-dd HH:mm:ss form, so job 2 is still
        // pinned when the pinned page loads.
        job.addProperty("top_expired_at", LocalDateTime.now().plusDays(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        MainActivity main = openPositions();
        showPage(main, PINNED);
        waitForTitles(main, PINNED, "Android开发工程师");
        assertTrue(shownTexts(row(main, PINNED, "Android开发工程师")).contains("超级置顶"));

        tapInRow(main, PINNED, "Android开发工程师", R.id.top_delete);
        confirm(main);

        // With no titles given, the wait passes only when the pinned page is empty after the
        // delete.
        waitForTitles(main, PINNED);
        waitForToast("删除置顶!");
        assertEquals(0, State.intOf(state.find("jobs", 2), "is_top"));
    }

    /** Taps the job's pin button and waits for the pin popup with the stand-in's prices. */
    private static TopCompanyPopup openPin(MainActivity main, String title) {
        tapInRow(main, RELEASED, title, R.id.top);
        // Waits first for the popup, then for tv_need_num to be non-empty, because the price fills
        // in after the popup appears.
        waitFor("the pin popup", () -> find(main, TopCompanyPopup.class) != null);
        TopCompanyPopup popup = find(main, TopCompanyPopup.class);
        waitFor("the price", () -> !((TextView) popup.findViewById(R.id.tv_need_num)).getText().toString().isEmpty());
        return popup;
    }
}
