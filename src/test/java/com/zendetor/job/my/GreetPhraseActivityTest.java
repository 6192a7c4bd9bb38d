/*
 * Checks that the greeting screen saves the chosen phrase and the auto-send switch on the test
 * server. The test waits for the phrase text and taps its row. It waits for the tick and then
 * reads the person's greet_choices row. Each switch change is awaited on the account's
 * autoSendGreet value.
 */
package com.zendetor.job.my;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.my.MySteps.viewWithText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.my.settings.greet.GreetPhraseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat greeting: the phrase the person picks and the auto-send switch are kept on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GreetPhraseActivityTest {
    /**
     * The phrase text used to find its row; it must match the server's phrase list exactly.
     */
    private static final String PHRASE = "您好，我有相关工作经验，可以随时到岗，期待您的回复。";

    @Test
    public void aChosenPhraseAndTheAutoSendSettingAreSaved() {
        State state = MySteps.startAsPerson();
        GreetPhraseActivity screen = launch(GreetPhraseActivity.class, new Intent());
        AppDriver.waitForText(screen, PHRASE);

        ((View) viewWithText(screen, PHRASE).getParent()).performClick();
        waitFor("the tick on the chosen phrase", () -> {
            View row = (View) viewWithText(screen, PHRASE).getParent();
            return row.findViewById(R.id.iv_right_select).getVisibility() == View.VISIBLE;
        });
        // The first greet_choices row of user 1 stores the chosen phrase ids as the string "2".
        assertEquals("2", State.stringOf(state.where("greet_choices",
                row -> State.intOf(row, "user_id") == 1).get(0), "phrase_ids"));

        ((Switch) screen.findViewById(R.id.sw_auto_send)).setChecked(true);
        // The switch is saved as 1 when on and 0 when off, each awaited on the server's account.
        waitFor("the switch kept on", () -> state.accountByPhone(MySteps.PERSON).autoSendGreet == 1);
        ((Switch) screen.findViewById(R.id.sw_auto_send)).setChecked(false);
        waitFor("the switch kept off", () -> state.accountByPhone(MySteps.PERSON).autoSendGreet == 0);
    }
}
