package com.zendetor.job.jobs;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the job tests do the same way: the start's config and dictionary, the tab, the pickers. */
final class JobSteps {
    private JobSteps() {
    }

    /** The config and the site dictionary, loaded from the stand-in and kept as the start and home do. */
    static void loadStart() {
        // Each test starts from this config. Tests that change the config call this again before
        // relaunching.
        AppDriver.loadConfig(true);
    }

    /** The device, with location allowed, stands at the first job's address (西湖区文三路). */
    static void standAtTheFirstJob() {
        // Permission and provider come before the simulated fix. MapJobActivityTest finds the
        // nearest marker by this exact latitude.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2751);
        here.setLongitude(120.131);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
    }

    /** The person layout on the "/job" tab, once its first page has come. */
    static MainActivity openJobTab() {
        // The route picks the tab and the type picks the person layout; both are needed.
        Intent intent = new Intent().putExtra(MainActivity.ROUTE, "/job").putExtra(MainActivity.TYPE, MainActivity.TYPE_PERSON);
        MainActivity main = launch(MainActivity.class, intent);
        // A non-empty list means the first page has been bound.
        waitFor("the first jobs", () -> !titles(main).isEmpty());
        return main;
    }

    /** The job titles the list shows, top to bottom. */
    static List<String> titles(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rl);
        List<String> titles = new ArrayList<>();
        // A missing list yields an empty list, so waits keep polling. Only laid-out rows are
        // counted; rows scrolled away are left out.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            // Rows whose title view is hidden are left out.
            if (title != null && title.isShown()) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Waits until the list shows exactly these titles, in any order. */
    static void waitForTitles(Activity activity, String... expected) {
        // Both sides are sorted so the comparison ignores order. `last` keeps the titles of the
        // final poll for the failure message; it is a list because the lambda cannot reassign a
        // local.
        List<String> want = new ArrayList<>(List.of(expected));
        want.sort(null);
        List<List<String>> last = new ArrayList<>(List.of(List.of()));
        try {
            waitFor("the jobs " + want, () -> {
                List<String> shown = titles(activity);
                shown.sort(null);
                last.set(0, shown);
                return shown.equals(want);
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (shown: " + last.get(0) + ")");
        }
    }

    /** The text of the filter button (an item_filter include) with this id. */
    static String filterText(Activity activity, int id) {
        // The filter button is an item_filter include, and its label is the tv_name inside it.
        return ((TextView) activity.findViewById(id).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Clicks the button and opens the screen it starts. */
    static Activity open(Activity from, View button) {
        button.performClick();
        return follow(from);
    }

    /** The picker has closed with its answer; hands the answer to the screen that asked, as Android does. */
    static void answer(Activity asker, Activity picker) {
        // The picker must have called finish with its result before that result is handed on.
        assertTrue(picker.getClass().getSimpleName() + " has not closed", picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        // This takes the asker's next request for a result. Its intent lets receiveResult match
        // the request code, so each open needs exactly one answer.
        Intent request = shadowOf(asker).getNextStartedActivityForResult().intent;
        shadowOf(asker).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Taps the label with this text in the first shown labels view under root that has it. */
    static void tapLabel(View root, String text) {
        TextView label = findLabel(root, text);
        if (label == null) {
            throw new AssertionError("no label " + text);
        }
        label.performClick();
    }

    /**
     * Depth first, in child order. The first LabelsView holding the text wins; a LabelsView
     * without it returns null and is not searched further.
     */
    private static TextView findLabel(View view, String text) {
        if (view instanceof LabelsView) {
            LabelsView labels = (LabelsView) view;
            for (int i = 0; i < labels.getChildCount(); i++) {
                View child = labels.getChildAt(i);
                if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                    return (TextView) child;
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findLabel(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
