package com.zendetor.job.home;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.home.HomeFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;

/** Steps shared by the home tests: the config as the start keeps it, the home tab, what it shows. */
public final class HomeSteps {
    private HomeSteps() {
    }

    /** Loads the config from the stand-in and keeps it as the start does. */
    static void loadConfig() {
        AppDriver.loadConfig(false);
    }

    /** MainActivity in the person layout, as the start opens it, with its home tab fully loaded. */
    public static MainActivity openHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.ROUTE, "").putExtra(MainActivity.TYPE, MainActivity.TYPE_PERSON);
        MainActivity main = launch(MainActivity.class, intent);
        waitForHome(main);
        return main;
    }

    /**
     * Returns the first HomeFragment among the activity's fragments, and fails with a readable
     * assertion when there is none.
     */
    static HomeFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("MainActivity shows no home tab");
    }

    /** Waits until the home list ends with its footer: every section and job tab has loaded. */
    static void waitForHome(MainActivity main) {
        // A footer alone is not enough: the data must also be non-empty before the page counts as
        // loaded.
        waitFor("the home page", () -> {
            RecyclerView list = home(main).getView().findViewById(R.id.rl);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            return adapter != null && adapter.hasFooterLayout() && !adapter.getData().isEmpty();
        });
        // Done after the wait so that rows beyond the test window are bound and their texts can be
        // found.
        layOutAll(home(main).getView().findViewById(R.id.rl));
    }

    /** Lays the list out tall enough for every row to be shown (the test window shows only a few). */
    static RecyclerView layOutAll(RecyclerView list) {
        // The width is fixed at 1080 px and the height may grow to 100,000 px, so every row fits;
        // rows past that height would stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.AT_MOST));
        // Uses the measured height so the layout bounds match the measure pass.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Lays the list out in the window again from its top and scrolls it down to the job tabs, as a user does. */
    static RecyclerView inWindow(MainActivity main) {
        RecyclerView list = home(main).getView().findViewById(R.id.rl);
        // Undoes an earlier layOutAll: back to the top, laid out in the window again, then
        // scrolled 900 px down.
        list.scrollToPosition(0);
        list.requestLayout();
        list.smoothScrollBy(0, 900);
        // The main looper is paused, so the smooth scroll only runs while it is idled for 3
        // seconds.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return list;
    }

    /** Taps a job tab, in the bar at the top of the list if it shows, else in the list, and lets the list scroll. */
    static void tapJobTab(MainActivity main, String title) {
        // text() returns null when the bar's tab is not visible, so the tap falls back to the tab
        // row in the list.
        TextView tab = text(home(main).getView().findViewById(R.id.tab_rl), title);
        (tab != null ? tab : text(home(main).getView().findViewById(R.id.rl), title)).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The home list's rows (section beans, job beans, bottom bars). */
    public static List<?> rows(MainActivity main) {
        RecyclerView list = home(main).getView().findViewById(R.id.rl);
        // Assumes the list's adapter is a BaseQuickAdapter; a list with no adapter throws
        // NullPointerException.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The shown view under root whose text is exactly this. */
    static TextView text(View root, String text) {
        // Visibility is checked on the matching TextView only. Children of a hidden group are
        // still searched, depth first, and the first match wins.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, whether set as its text or shown in its own view. */
    static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        // A toast with a custom view has no text of its own, so the first shown text in that view
        // is taken.
        if (text == null && toast.getView() != null) {
            List<String> shown = AppDriver.shownTexts(toast.getView());
            text = shown.isEmpty() ? null : shown.get(0);
        }
        return text;
    }
}
