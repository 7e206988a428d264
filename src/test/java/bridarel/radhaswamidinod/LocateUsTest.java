/*
 * Drives the locate-us screen with the hi resource qualifier. It switches between the map and list
 * views and checks the markers, the rows and the hand-off of directions to Google Maps. setUp
 * grants fine location before the activity is built, and location() sets the providers and the
 * last known position the screen reads, so each test calls location() before its first toggle().
 * toggle() taps the switch and waits for the loaded views. directions() taps a target, confirms
 * the dialog and returns the Maps URL, whose saddr comes from the position set in location().
 */
package bridarel.radhaswamidinod;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import bridarel.radhaswamidinod.activity.LocateUsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class LocateUsTest {

    private LocateUsActivity activity;

    @Before
    public void setUp() {
        Harness.backend();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before buildActivity so the screen has the permission from its first lifecycle
        // call.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(LocateUsActivity.class).setup().get();
    }

    /** Switches the location providers; with location on, the device is at 26.5, 77.5. */
    private void location(boolean on) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        // The network provider is off in both cases, so only the GPS setting decides whether a
        // position exists; with on false the last known location is null too.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.5);
        here.setLongitude(77.5);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, on ? here : null);
    }

    /** Taps the map/list toggle and returns the markers (map) or rows (list) once they are loaded. */
    private ViewGroup toggle(int id, int count) {
        activity.findViewById(R.id.rl_map_list).performClick();
        // The condition needs the container to exist and to hold exactly count children, so a
        // half-loaded map or list does not pass.
        Harness.waitFor(() -> activity.findViewById(id) != null && ((ViewGroup) activity.findViewById(id)).getChildCount() == count);
        return activity.findViewById(id);
    }

    private List<String> titles(ViewGroup map) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            // Each marker or row carries its title as its content description, which is what
            // marker() searches.
            titles.add(map.getChildAt(i).getContentDescription().toString());
        }
        return titles;
    }

    private View marker(ViewGroup map, String title) {
        // indexOf returns the first match, so for the duplicated "Aashram" title the first such
        // child is used; an absent title gives -1, and getChildAt then returns null.
        return map.getChildAt(titles(map).indexOf(title));
    }

    private String directions(View tap) {
        tap.performClick();
        // The tap opens a confirmation dialog, and the Maps activity starts only after tv_yes
        // accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
        return maps.getDataString();
    }

    @Test
    public void mapMarksTemplesAndHereAndListGivesDirections() {
        location(true);
        ViewGroup map = toggle(R.id.fragment_map_container, 5);
        List<String> titles = titles(map);
        // Sorted in natural order because the test does not fix the order of the markers on the
        // map.
        titles.sort(null);
        // With location on there are five markers: the four places plus the device's own position.
        assertEquals("[Aashram, Aashram, Current Location, Star Temple, Star Temple]", titles.toString());
        // The label names the view the next tap leads to, so it reads list while the map is shown.
        assertEquals(activity.getString(R.string.list), ((TextView) activity.findViewById(R.id.tv_map_list)).getText().toString());
        // saddr is the 26.5, 77.5 set by location(true), and daddr holds the tapped marker's
        // coordinates.
        assertEquals("http://maps.google.com/maps?saddr=26.5,77.5&daddr=27.1767,78.0081",
                directions(marker(map, "Star Temple")));

        // The list has four rows, one per place, with no row for the device position.
        RecyclerView list = (RecyclerView) toggle(R.id.rv_locate_us_list, 4);
        assertEquals(activity.getString(R.string.map), ((TextView) activity.findViewById(R.id.tv_map_list)).getText().toString());
        View jaipur = list.getChildAt(1);
        assertEquals("आश्रम जयपुर", ((TextView) jaipur.findViewById(R.id.tv_locate_heading)).getText().toString());
        assertEquals("सत्संग भवन जयपुर राजस्थान भारत", ((TextView) jaipur.findViewById(R.id.tv_locate_content)).getText().toString());
        assertEquals("http://maps.google.com/maps?saddr=26.5,77.5&daddr=26.9124,75.7873",
                directions(jaipur.findViewById(R.id.iv_navigation)));
    }

    @Test
    public void locationOffLeavesOutHereAndToastsInsteadOfDirections() {
        location(false);
        // With location off, the map shows only the four place markers.
        ViewGroup map = toggle(R.id.fragment_map_container, 4);
        marker(map, "Aashram").performClick();
        assertEquals(activity.getString(R.string.current_location_is_off), ShadowToast.getTextOfLatestToast());

        // Cleared so the next check sees the toast from the list tap, not the one left by the
        // marker tap.
        ShadowToast.reset();
        RecyclerView list = (RecyclerView) toggle(R.id.rv_locate_us_list, 4);
        list.getChildAt(0).findViewById(R.id.iv_navigation).performClick();
        assertEquals(activity.getString(R.string.current_location_is_off), ShadowToast.getTextOfLatestToast());
        // The latest dialog holds no tv_yes button, so the directions confirmation never opened.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
