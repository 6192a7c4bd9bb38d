/*
 * Drives the company's saved-address screen: it lists the one saved address, opens the map screen,
 * replaces the nearest place with one found by search, and saves it. The new address is then
 * expected at the top of the list and in the server state, with its company, city and coordinate.
 * Setup logs in as the company and uses Robolectric shadows to grant location and set a network
 * last-known location, which the map screen reads. Each child screen is opened from its recorded
 * start request, and its result is handed back by hand, so every step waits for the previous
 * screen to finish.
 */
package com.zendetor.job.positions;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.positions.PositionSteps.COMPANY_PHONE;
import static com.zendetor.job.positions.PositionSteps.answer;
import static com.zendetor.job.positions.PositionSteps.openAsked;
import static com.zendetor.job.positions.PositionSteps.startAsCompany;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendetor.job.R;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.map.MapAddressSelectActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The company's saved map addresses: adding one on the map, found by a place search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1800dp")
public class AddressTest {
    private State state;

    @Before
    public void setUp() {
        state = startAsCompany(COMPANY_PHONE);
        // The device is at 武林广场, with location allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.2745);
        here.setLongitude(120.1556);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // With the network provider enabled and this last-known point set, the map screen's first
        // fill is expected to be 武林广场, as the first wait on the map checks.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @Test
    public void anAddressFoundOnTheMapIsSavedAndOffered() {
        MapAddressSelectActivity addresses = launch(MapAddressSelectActivity.class, new Intent().putExtra("id", 0));
        RecyclerView list = addresses.findViewById(R.id.rl);
        waitFor("the saved address", () -> names(list).equals(List.of("示例科技")));

        addresses.findViewById(R.id.csl_release_address_add).performClick();
        // A one-slot array lets openAsked return the started screen and also keep its request
        // intent, which answer needs later to deliver the result.
        Intent[] asked = new Intent[1];
        Activity map = openAsked(addresses, asked);
        // The place nearest the device fills the fields.
        waitFor("the nearest place", () -> "武林广场".equals(input(map, R.id.address_name)));
        // The map opens the place search on a touch sequence rather than a click. The next step
        // waits for that started screen.
        touch(map.findViewById(R.id.map_view));
        Intent[] searched = new Intent[1];
        Activity search = openAsked(map, searched);
        ((EditText) search.findViewById(R.id.et_location_search)).setText("断桥");
        RecyclerView places = search.findViewById(R.id.rl_location);
        // Exactly one result row is required, and its title is read, so a second search match
        // would keep the wait from passing.
        waitFor("the place found", () -> places.getChildCount() == 1
                && "断桥残雪".contentEquals(((TextView) places.getChildAt(0).findViewById(R.id.tv_location_title)).getText()));
        places.getChildAt(0).performClick();
        // Handing the search result to the map must refill the name field with the picked place,
        // as the next assertion checks.
        answer(map, searched[0], search);
        assertEquals("断桥残雪", input(map, R.id.address_name));
        map.findViewById(R.id.btn_map_save).performClick();
        // The map must be finishing before answer, which asserts that the picker has closed.
        waitFor("the saved map", map::isFinishing);
        answer(addresses, asked[0], map);

        // The new address is expected first, ahead of 示例科技.
        waitFor("the new address in the list", () -> names(list).equals(List.of("断桥残雪", "示例科技")));
        JsonObject saved = state.where("addresses", row -> "断桥残雪".equals(State.stringOf(row, "name"))).get(0);
        assertEquals(1, State.intOf(saved, "company_id"));
        assertEquals(330106, State.intOf(saved, "city_id"));
        // Element 1 of the stored location is compared with 30.2590 to within 0.0001.
        assertEquals(30.2590, saved.getAsJsonArray("location").get(1).getAsDouble(), 0.0001);

        // The new address comes selected: saving the choice hands it back.
        addresses.findViewById(R.id.tv_address_save).performClick();
        // getIntExtra falls back to 0, so the check passes only if the result carries the saved
        // row's id.
        assertEquals(State.intOf(saved, "id"), shadowOf(addresses).getResultIntent().getIntExtra("addressId", 0));
    }

    private static String input(Activity map, int id) {
        // Each map field is a compound view, and its text lives in the inner et_map_input.
        return ((EditText) map.findViewById(id).findViewById(R.id.et_map_input)).getText().toString();
    }

    /** A tap on the view, as the finger puts it down and lifts it. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and point (10, 10), so the view reads them as a tap, not
        // a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the rows the RecyclerView has attached are read, so the names compared are
            // those on screen.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_address_used_name)).getText().toString());
        }
        return names;
    }
}
