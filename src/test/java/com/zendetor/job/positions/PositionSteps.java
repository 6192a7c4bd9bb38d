package com.zendetor.job.positions;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.company.position.CompanyPositionsFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** What the positions tests do the same way: the company's start, the tab and its pages, rows, pickers. */
final class PositionSteps {
    /** The company account of the seed (company 1, "杭州示例科技有限公司"). */
    static final String COMPANY_PHONE = "13800000002";
    /** Its pages, in tab order: 发布中, 置顶中, 已停止. */
    static final int RELEASED = 0;
    /**
     * Each page index is also the pager position and the "f<index>" tag the pager gives that
     * page's fragment.
     */
    static final int PINNED = 1;
    static final int STOPPED = 2;

    private PositionSteps() {
    }

    /** A fresh stand-in, the company logged in, and the config and dictionary its first tab loads. */
    static State startAsCompany(String phone) {
        // The state is returned so a test can edit the seed before openPositions loads the tab;
        // edits made after that show only after a refresh.
        State state = AppDriver.server().state();
        AppDriver.loginAs(phone);
        AppDriver.loadConfig(true);
        return state;
    }

    /**
     * Holds the controller of the most recent openPositions so comeBack can drive its lifecycle;
     * comeBack before any openPositions throws.
     */
    private static ActivityController<MainActivity> sMain;

    /** The company layout on the "/companyPosition" tab, once the released page has its first rows. */
    static MainActivity openPositions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.ROUTE, "/companyPosition").putExtra(MainActivity.TYPE, MainActivity.TYPE_COMPANY);
        // setup() takes the activity through create, start, resume and visible, so the tab's
        // fragments exist when it returns.
        sMain = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = sMain.get();
        // The page fragment and its view appear later than the activity, so null is waited out
        // before rows are read.
        waitFor("the released jobs", () -> page(main, RELEASED) != null && !titles(page(main, RELEASED)).isEmpty());
        return main;
    }

    /** The user comes back to the tab from another screen (it resumes). */
    static void comeBack() {
        // Only pause and resume run again; the activity is neither stopped nor recreated.
        sMain.pause().resume();
    }

    static CompanyPositionsFragment positions(MainActivity main) {
        return (CompanyPositionsFragment) main.getSupportFragmentManager().findFragmentByTag("/companyPosition");
    }

    /** The list of the tab's page (RELEASED, PINNED or STOPPED), or null before it is made. */
    static RecyclerView page(MainActivity main, int index) {
        // Null until the pager has created this page and its view.
        androidx.fragment.app.Fragment page = positions(main).getChildFragmentManager().findFragmentByTag("f" + index);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rl);
    }

    /** Swipes to the page (the page refreshes as it shows). */
    static void showPage(MainActivity main, int index) {
        ViewPager2 pager = positions(main).getView().findViewById(R.id.view_pager2);
        // Without smooth scrolling the switch needs no animation to finish.
        pager.setCurrentItem(index, false);
        waitFor("page " + index, () -> page(main, index) != null);
    }

    /** The job titles the page shows, top to bottom. */
    static List<String> titles(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Reads only the rows laid out as children, not every adapter item; rows without tv_title
        // are skipped and a null list gives an empty list.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(R.id.tv_title);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Waits until the page shows exactly these titles. */
    static void waitForTitles(MainActivity main, int index, String... expected) {
        List<String> want = List.of(expected);
        // Order and count must match exactly, and rows that are not laid out are missing from the
        // comparison.
        waitFor(want + " on page " + index, () -> page(main, index) != null && want.equals(titles(page(main, index))));
    }

    /** The row of the page showing the job. */
    static View row(MainActivity main, int index, String title) {
        RecyclerView list = page(main, index);
        // The page must exist; a null list throws here rather than failing the search.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.tv_title);
            if (view != null && title.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + titles(list));
    }

    /** Taps the button of the job's row (a second tap on a list counts only after the double-tap guard). */
    static void tapInRow(MainActivity main, int index, String title, int buttonId) {
        // The clock moves one second before every tap so a tap soon after another is not swallowed
        // by the double-tap guard; this also runs pending posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View button = row(main, index, title).findViewById(buttonId);
        // performClick would work on a hidden button too, so the assert keeps a test from tapping
        // what a user could not.
        assertTrue(title + ": the button is not shown", button.isShown());
        button.performClick();
    }

    /** Confirms the message popup shown over the activity. */
    static void confirm(Activity activity) {
        waitFor("a message", () -> AppDriver.find(activity, ConfirmPopupView.class) != null);
        AppDriver.find(activity, ConfirmPopupView.class).getConfirmTextView().performClick();
    }

    /** The text of the message popup shown over the activity. */
    static String message(Activity activity) {
        waitFor("a message", () -> AppDriver.find(activity, ConfirmPopupView.class) != null);
        return AppDriver.find(activity, ConfirmPopupView.class).getContentTextView().getText().toString();
    }

    /** Picks the row with this text in the list popup shown over the activity. */
    static void pick(Activity activity, String text) {
        waitFor("a list", () -> AppDriver.find(activity, CenterListPopupView.class) != null);
        CenterListPopupView list = AppDriver.find(activity, CenterListPopupView.class);
        for (int i = 0; i < list.getItemCount(); i++) {
            if (text.contentEquals(list.getItemView(i).getText())) {
                list.getItemView(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the list");
    }

    /** The screen the activity started for a result, opened; asked is the request it was opened with. */
    static Activity openAsked(Activity from, Intent[] asked) {
        // Peek leaves the start in the queue while waiting; the get below consumes it, so the next
        // call sees the following start.
        waitFor("a screen after " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivityForResult() != null);
        // asked is a one-element out-parameter; the caller needs this request later for answer().
        asked[0] = shadowOf(from).getNextStartedActivityForResult().intent;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(asked[0].getComponent().getClassName());
            return launch(type, asked[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The picker has closed with its answer; hands the answer to the screen that asked, as Android does. */
    static void answer(Activity asker, Intent request, Activity picker) {
        // The result is read from the picker's shadow, which holds it only once the picker has
        // called finish.
        assertTrue(picker.getClass().getSimpleName() + " has not closed", picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        // Robolectric matches the request intent to the request code the asker started it with and
        // calls its onActivityResult.
        shadowOf(asker).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The latest toast's text ("" for none), whether the toast is plain or has its own view. */
    static String latestToast() {
        // Null when the latest toast was built with its own view rather than a text.
        CharSequence text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text.toString();
        }
        Toast toast = ShadowToast.getLatestToast();
        // Text views are joined with no separator, hidden ones included; with no toast at all the
        // result is "".
        return toast == null || toast.getView() == null ? "" : String.join("", shownOrNot(toast.getView()));
    }

    /** Waits for a toast with this text. */
    static void waitForToast(String expected) {
        // The "last:" part is computed once, at the call, not when the wait gives up.
        waitFor("the toast " + expected + " (last: " + latestToast() + ")", () -> expected.equals(latestToast()));
    }

    /**
     * Depth-first, parent before children, ignoring visibility.
     */
    private static List<String> shownOrNot(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownOrNot(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
