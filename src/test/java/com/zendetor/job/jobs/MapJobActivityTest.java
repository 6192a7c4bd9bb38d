/*
 * Robolectric tests for MapJobActivity, which places a marker for each place that has open jobs
 * within the chosen distance of the device. setUp loads the start data and puts the device at the
 * first job; by default 4 markers fall within 3 km. markers reads the Marker objects from the tags
 * of the map's child views, and titles sorts their titles, so comparisons do not depend on
 * placement order. A marker's title is the company name with the number of jobs at that place in
 * parentheses. choose runs a filter screen and passes its answer back to the map.
 */
package com.zendetor.job.jobs;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.jobs.JobSteps.answer;
import static com.zendetor.job.jobs.JobSteps.open;
import static com.zendetor.job.jobs.JobSteps.tapLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.server.BackendServer;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.person.job.list.map.MapJobActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs on the map: markers for the open jobs within the distance of the device's position. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MapJobActivityTest {
    @Before
    public void setUp() {
        // Makes sure the backend is running before the start data is loaded and the position is
        // set.
        AppDriver.server();
        JobSteps.loadStart();
        JobSteps.standAtTheFirstJob();
    }

    /** The markers on the map, by title. */
    private static List<Marker> markers(Activity activity) {
        MapView map = activity.findViewById(R.id.map);
        List<Marker> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            // Only children tagged with a Marker count; any other child view is skipped.
            if (map.getChildAt(i).getTag() instanceof Marker) {
                markers.add((Marker) map.getChildAt(i).getTag());
            }
        }
        return markers;
    }

    /** Opens the filter screen of the button, taps the label and confirms; the map gets the answer. */
    private static void choose(MapJobActivity map, int button, String label) {
        // open clicks the button and returns the filter activity it started.
        Activity picker = open(map, map.findViewById(button));
        tapLabel(picker.findViewById(R.id.rv), label);
        picker.findViewById(R.id.bt_confirm).performClick();
        // answer returns the picker's result to the map, as Android would when the picker
        // finishes.
        answer(map, picker);
    }

    private static List<String> titles(List<Marker> markers) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : markers) {
            titles.add(marker.getTitle());
        }
        // sort(null) uses natural String order and keeps duplicates, so three markers with the
        // same title stay three entries.
        titles.sort(null);
        return titles;
    }

    @Test
    public void mapShowsMarkersOfTheJobsNearThePositionAndATappedMarkersJob() {
        MapJobActivity map = launch(MapJobActivity.class, new Intent());

        // The same company appears three times because its jobs are at three different places,
        // each with one job.
        waitFor("the markers within 3 km (shown: " + titles(markers(map)) + ")", () -> titles(markers(map)).equals(List.of(
                "杭州示例科技有限公司(1)", "杭州示例科技有限公司(1)", "杭州示例科技有限公司(1)", "浙江优选商贸有限公司(1)")));

        Marker nearest = null;
        for (Marker marker : markers(map)) {
            // An exact double comparison picks the marker at that latitude; if several matched,
            // the last one would win.
            if (marker.getPosition().latitude == 30.2751) {
                nearest = marker;
            }
        }
        MapView mapView = map.findViewById(R.id.map);
        for (int i = 0; i < mapView.getChildCount(); i++) {
            // Compares tags by identity to find the view of that marker and tap it.
            if (mapView.getChildAt(i).getTag() == nearest) {
                mapView.getChildAt(i).performClick();
            }
        }
        // The banner card under the map shows the tapped marker's job title.
        waitFor("the card of the tapped marker's job", () -> shownText(map.findViewById(R.id.banner)).contains("Java开发工程师"));
    }

    @Test
    public void aShorterDistanceLeavesOnlyTheNearerJobs() {
        MapJobActivity map = launch(MapJobActivity.class, new Intent());
        waitFor("the markers within 3 km", () -> markers(map).size() == 4);

        choose(map, R.id.job_distance, "1公里以内");

        // Narrowing to 1 km drops the one marker of the other company, leaving 3.
        waitFor("the markers within 1 km", () -> markers(map).size() == 3);
        assertTrue(titles(markers(map)).stream().allMatch(title -> title.startsWith("杭州示例科技有限公司")));
        assertEquals("1公里以内", ((TextView) map.findViewById(R.id.job_distance).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aLongerDistanceAddsTheFartherJobs() {
        MapJobActivity map = launch(MapJobActivity.class, new Intent());
        waitFor("the markers within 3 km", () -> markers(map).size() == 4);

        choose(map, R.id.job_distance, "5公里以内");

        // Widening to 5 km brings in 3 more markers: 4 + 3 = 7.
        waitFor("the markers within 5 km", () -> markers(map).size() == 7);
        assertEquals("5公里以内", ((TextView) map.findViewById(R.id.job_distance).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void twoJobsAtOnePlaceShareOneMarker() {
        State state = BackendServer.startForApp().state();
        // deepCopy makes the new job a separate object with job 1's coordinates, so inserting it
        // does not change job 1.
        JsonObject job = state.find("jobs", 1).deepCopy();
        job.addProperty("title", "Java实习生");
        state.insert("jobs", job);
        MapJobActivity map = launch(MapJobActivity.class, new Intent());

        waitFor("the markers", () -> !markers(map).isEmpty());
        // Still 4 markers: the shared place now counts 2 jobs instead of 1.
        assertEquals(List.of("杭州示例科技有限公司(1)", "杭州示例科技有限公司(1)", "杭州示例科技有限公司(2)", "浙江优选商贸有限公司(1)"),
                titles(markers(map)));
    }

    @Test
    public void aPartTimeFilterTurnsTheSalaryButtonIntoTheSettlementPicker() {
        State state = BackendServer.startForApp().state();
        // A copy of job 8 that is paid daily, placed at a latitude within 3 km, so 5 markers show.
        JsonObject daily = state.find("jobs", 8).deepCopy();
        daily.addProperty("title", "日结收银员");
        daily.addProperty("salary_model", "day");
        daily.addProperty("latitude", "30.279");
        state.insert("jobs", daily);
        MapJobActivity map = launch(MapJobActivity.class, new Intent());
        waitFor("the markers within 3 km", () -> markers(map).size() == 5);

        choose(map, R.id.job_more, "兼职");
        // Only two places have part-time jobs, the daily-paid copy among them.
        waitFor("the part-time jobs' markers", () -> markers(map).size() == 2);

        map.findViewById(R.id.job_salary).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // With the part-time filter on, the salary button opens a settlement-type dialog instead
        // of salary choices.
        assertEquals("结算方式", shadowOf(picker).getTitle().toString());
        // Choosing the second item and confirming leaves only the daily-paid job's marker.
        shadowOf(picker).clickOnItem(1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the daily-paid job's marker alone", () -> markers(map).size() == 1);
    }

    @Test
    public void aSearchThatMatchesNothingLeavesNoMarkers() {
        MapJobActivity map = launch(MapJobActivity.class, new Intent());
        waitFor("the markers within 3 km", () -> markers(map).size() == 4);

        EditText search = map.findViewById(R.id.et_search);
        search.setText("潜水员");
        // onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        waitFor("no markers (shown: " + titles(markers(map)) + ")", () -> markers(map).isEmpty());
    }

    /** The texts shown under the view. */
    private static String shownText(View view) {
        // A visible TextView adds its text plus a newline, so neighbouring texts stay apart; a
        // hidden one adds nothing, and its children are not searched.
        if (view instanceof TextView && view.isShown()) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        // Any other group adds its children's texts in child order; views that are neither a
        // TextView nor a group add an empty string.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
