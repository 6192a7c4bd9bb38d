package com.zendetor.job;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.zendetor.job.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app under Robolectric as a user would: launches screens, waits, follows, draws. */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * The backend stand-in, shared by the tests, with its seed state; the app's helpers are
     * pointed at this test's application, whose storage is new.
     */
    public static BackendServer server() {
        // Order matters here. Earlier screens are destroyed and the bus emptied before the app is
        // reinitialised and the state reset, so stale observers never see this test's events.
        closeLaunched();
        clearEventBus();
        // Points the utility library (ToastUtils and the rest) at this test's application.
        Utils.init(RuntimeEnvironment.getApplication());
        BackendServer server = BackendServer.startForApp();
        // Goes back to the seed data, so one test's changes never reach the next.
        server.state().reset();
        return server;
    }

    /** Drops the event bus's events and observers, as a new process starts without them. */
    private static void clearEventBus() {
        try {
            // Reads the library's private field "bus"; if the field is renamed, this fails with an
            // AssertionError.
            java.lang.reflect.Field bus = com.jeremyliao.liveeventbus.core.LiveEventBusCore.class.getDeclaredField("bus");
            bus.setAccessible(true);
            ((java.util.Map<?, ?>) bus.get(com.jeremyliao.liveeventbus.core.LiveEventBusCore.get())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs the account with this phone in without the login screen, leaving the app as a real
     * login does: the stand-in issues a token, the app's own getUserInfo loads the user, and the
     * login success path's steps store it (SystemConst token, user id, type, user info; LoginEvent).
     */
    public static com.zendetor.job.bean.UserInfoBean loginAs(String phone) {
        // The token comes straight from the server state, with no SMS or password step.
        com.zendetor.job.server.State state = BackendServer.startForApp().state();
        com.zendetor.job.server.State.Account account = state.accountByPhone(phone);
        if (account == null) {
            throw new AssertionError("the stand-in has no account with phone " + phone);
        }
        // The token must be stored before getUserInfo, so the request is sent logged in.
        com.zendetor.job.base.SystemConst.setToken(state.issueToken(account));
        com.zendetor.job.ui.MainViewModel model = new com.zendetor.job.ui.MainViewModel();
        model.getUserInfo();
        // The value becomes non-null when the request ends, in success or failure, so the state is
        // checked next.
        waitFor("the user info of " + phone, () -> model.getUserInfoLiveData().getValue() != null);
        com.zendetor.job.base.Resource<com.zendetor.job.bean.UserInfoBean> answer = model.getUserInfoLiveData().getValue();
        if (answer.state != com.zendetor.job.base.Resource.SUCCESS) {
            throw new AssertionError("getUserInfo failed: " + answer.errorCode + " " + answer.errorMsg, answer.error);
        }
        // Cleared before setUserInfo, in the order the login success path keeps.
        com.zendetor.job.base.SystemConst.setLocalSubareaIds(null);
        model.setUserInfo(answer.data);
        return answer.data;
    }

    /**
     * The config (and, where asked, the dictionary), loaded from the stand-in and kept as the
     * start and the home page keep them.
     */
    public static void loadConfig(boolean withDict) {
        com.zendetor.job.ui.MainViewModel model = new com.zendetor.job.ui.MainViewModel();
        model.getConfig();
        if (withDict) {
            model.getDict();
        }
        // With the dictionary asked for, waits for both the config and the dictionary.
        waitFor("the config" + (withDict ? " and the dictionary" : ""), () -> model.getConfigLiveData().getValue() != null
                && (!withDict || model.getDictBeanLiveData().getValue() != null));
        com.zendetor.job.bean.ConfigBean config = model.getConfigLiveData().getValue().data;
        com.zendetor.job.base.SystemConst.setConfig(config);
        // The main colour is applied, so themed views draw as in the app.
        com.zendetor.job.utils.MyThemeUtils.setMainColor(config.getSystem_app_layout().getMain_color());
    }

    /** Every text shown in the activity's window (popups included), in tree order. */
    public static java.util.List<String> shownTexts(Activity activity) {
        return shownTexts(activity.getWindow().getDecorView());
    }

    /** Waits until the activity shows this text. */
    public static void waitForText(Activity activity, String text) {
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> shownTexts(activity).contains(text));
    }

    /** Every text shown under the view (popups, toasts' views and rows included), in tree order. */
    public static java.util.List<String> shownTexts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, java.util.List<String> texts) {
        // An invisible or gone view is skipped with its whole subtree; empty texts are not listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main thread's queue until the condition holds; fails after twenty seconds (CI machines may be slow). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A wall-clock deadline. Each round runs the main looper, then sleeps 10 ms so other
        // threads can post their results.
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // The last toast is included, since it often carries the app's error message.
                throw new AssertionError("timed out waiting for " + what + " (last toast: " + lastToast() + ")");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main thread's queue for a while, for work that nothing waits on (pictures loading). */
    public static void settle(long millis) {
        // Always runs for the full time, with no early exit.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The text of the last toast shown, or null. ToastUtils shows its text in the toast's own
     * view rather than through Toast.setText, so the view's text is read when there is no other.
     */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Null when the toast's text was put into its view instead.
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        @SuppressWarnings("deprecation")
        View view = toast.getView();
        View message = view == null ? null : view.findViewById(android.R.id.message);
        return message instanceof android.widget.TextView ? ((android.widget.TextView) message).getText().toString() : null;
    }

    public static <A extends Activity> A launch(Class<A> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so a screen that throws during setup is still destroyed by the
        // next server().
        LAUNCHED.add(controller);
        return controller.setup().get();
    }

    /** The screens launched since the last server() call; server() destroys them. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> LAUNCHED = new java.util.ArrayList<>();

    /**
     * Destroys the screens an earlier test launched, so their observers of the app-wide event bus
     * (LoginEvent, WechatRespEvent...) stop reacting to this test's events.
     */
    private static void closeLaunched() {
        // Pause, stop, destroy: the lifecycle order.
        for (org.robolectric.android.controller.ActivityController<?> controller : LAUNCHED) {
            // Each step fails harmlessly when the test already took the screen past it.
            try {
                controller.pause();
            } catch (RuntimeException e) {
                // already paused
            }
            try {
                controller.stop();
            } catch (RuntimeException e) {
                // already stopped
            }
            try {
                controller.destroy();
            } catch (RuntimeException e) {
                // already destroyed
            }
        }
        // Emptied, so each screen is closed only once.
        LAUNCHED.clear();
    }

    /** Waits for the activity to start another and opens that one. */
    public static Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        waitFor("a screen after " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return launch(type, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view of the type shown in the activity's window, popups included. */
    public static <V extends View> V find(Activity activity, Class<V> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // isShown also needs every ancestor visible, so hidden matches are passed over and the
        // search goes on depth first.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the SMS row's send button counts down, which the app starts once the SMS is sent. */
    public static void awaitCountdown(View smsRow) {
        android.widget.TextView send = smsRow.findViewById(com.zendetor.job.R.id.tv_send);
        waitFor("the resend countdown", () -> send.getText().toString().endsWith("s后重试"));
    }

    /** Fills the registration form (name, phone, the stand-in's picture and SMS codes, the agreement) and registers. */
    public static void register(com.zendetor.job.ui.login.RegisterActivity register, com.zendetor.job.server.State state, String name, String phone) {
        ((android.widget.EditText) register.findViewById(com.zendetor.job.R.id.et_name)).setText(name);
        ((android.widget.EditText) register.findViewById(com.zendetor.job.R.id.et_phone)).setText(phone);
        // The picture code exists only after the form has asked the server for it.
        waitFor("the picture code", () -> state.lastPicCode() != null);
        ((android.widget.EditText) register.findViewById(com.zendetor.job.R.id.et_pic_verify)).setText(state.lastPicCode());
        View smsRow = register.findViewById(com.zendetor.job.R.id.msg_verify);
        smsRow.findViewById(com.zendetor.job.R.id.tv_send).performClick();
        waitFor("the SMS code", () -> state.lastSmsCode(phone) != null);
        // Waits until the send has been handled on screen before the code is typed.
        awaitCountdown(smsRow);
        ((android.widget.EditText) smsRow.findViewById(com.zendetor.job.R.id.et_code)).setText(state.lastSmsCode(phone));
        ((android.widget.CheckBox) register.findViewById(com.zendetor.job.R.id.cb_agreement)).setChecked(true);
        register.findViewById(com.zendetor.job.R.id.bt_register).performClick();
    }

    /** Draws the activity's window into target/screens/NAME.png (needs GraphicsMode NATIVE). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 540×960 size, so shots from different runs can be compared.
        int width = 540, height = 960;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // mkdirs does nothing when the directory already exists.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
