/*
 * Checks that the login screen's no-SMS link opens the customer service screen filled from config.
 * The phone comes from a value added to the server config before loading, and the description from
 * what that config already holds. The QR code image loads asynchronously.
 */
package com.zendetor.job.login;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.my.kefu.KefuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer service card: the contact the stand-in's config serves. */
@RunWith(RobolectricTestRunner.class)
public class KefuActivityTest {

    @Test
    public void noSmsLinkOfTheLoginShowsTheConfiguredServiceCard() {
        State state = AppDriver.server().state();
        // Added before loadConfig so the loaded config carries this phone.
        state.config().addProperty("kefu_tel", "0571-12345678");
        LoginSteps.loadConfig();
        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("phone", ""));
        login.findViewById(R.id.tv_no_sms).performClick();

        KefuActivity kefu = (KefuActivity) follow(login);
        assertEquals("联系客服", text(kefu, R.id.tv_title));
        assertEquals("客服电话", text(kefu, R.id.tv_phone_title));
        assertEquals("0571-12345678", text(kefu, R.id.tv_phone));
        assertEquals(State.stringOf(state.config(), "kefu_desc"), text(kefu, R.id.tv_desc));
        // The description row is shown when the config has a description.
        assertEquals(View.VISIBLE, kefu.findViewById(R.id.tv_desc).getVisibility());
        ImageView qrCode = kefu.findViewById(R.id.iv_qr_code);
        // The QR image arrives after the screen opens, so the test waits for a drawable instead of
        // asserting at once.
        waitFor("the QR code from the stand-in", () -> qrCode.getDrawable() != null);
    }

    private static String text(KefuActivity kefu, int id) {
        return ((TextView) kefu.findViewById(id)).getText().toString();
    }
}
