/*
 * Exercises the agencies tab from a fixed position. openAgencies sets the amap.test.lat and
 * amap.test.lon system properties before logging in, shows the tab and waits for at least two
 * agency rows; forgetPosition clears the properties after each test. The list must sort the
 * nearest agency first and show its distance. Both a row tap and a tap at the map's centre must
 * start OrganizationDetailActivity for that agency. Other tests check that a detached and
 * re-attached map is set up again, that a recreated screen holds one list view, and that the
 * search row opens SearchActivity.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.MainActivity;
import com.example.administrator.haicangtiaojie.activity.OrganizationDetailActivity;
import com.example.administrator.haicangtiaojie.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.example.administrator.haicangtiaojie.ListRows.await;
import static com.example.administrator.haicangtiaojie.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J15: agencies near me, as a list and on the map (and the way into J16's search). */
public class OrganizationFragmentTest extends AppTest {

    /**
     * System properties are global to the JVM, so without this the fixed position would carry over
     * into later tests.
     */
    @After
    public void forgetPosition() {
        System.clearProperty("amap.test.lat");
        System.clearProperty("amap.test.lon");
    }

    /** Logs in standing 56 m north of agency ag1, opens the agencies tab and waits for its list. */
    private static MainActivity openAgencies() {
        // Set before the main screen opens, so the position is already in place whenever the tab
        // asks for it.
        System.setProperty("amap.test.lat", "24.4865");
        System.setProperty("amap.test.lon", "118.0339");
        MainActivity main = open(MainActivity.class, logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD));
        main.findViewById(R.id.fragment_organization).performClick();
        final RecyclerView list = (RecyclerView) tab(main, OrganizationFragment.class).findViewById(R.id.recyclerView);
        // With a single row the nearest-first check would pass whatever the sort, so the wait is
        // for two rows.
        Idle.until(() -> texts(list, R.id.tv_unit_name).size() >= 2);
        return main;
    }

    @Test
    public void nearestAgencyFirstInListAndMarkedOnMap() {
        MainActivity main = openAgencies();
        RecyclerView list = (RecyclerView) tab(main, OrganizationFragment.class).findViewById(R.id.recyclerView);
        assertEquals("海沧街道人民调解委员会", texts(list, R.id.tv_unit_name).get(0));
        // About 56 m is 0.056 km, shown with two decimals and no leading zero as .06km.
        assertEquals(".06km", texts(list, R.id.tv_distance).get(0));
        await(list, R.id.tv_unit_name, "海沧街道人民调解委员会").performClick();
        assertEquals("ag1", opened(main, OrganizationDetailActivity.class).getStringExtra("id"));

        main.findViewById(R.id.radio_map).performClick();
        // Switching to the map view, a tap at the map's centre must open the same agency, ag1.
        tapMapCentre(main);
    }

    @Test
    public void mapMadeAgainIsSetUpAgain() {
        MainActivity main = openAgencies();
        main.findViewById(R.id.radio_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The map lives in the tab's child fragment manager under the contain container.
        FragmentManager children = fragment(main).getChildFragmentManager();
        Fragment map = children.findFragmentById(R.id.contain);
        // Detaching and attaching rebuilds the map's view. The list-then-map radio round trip then
        // shows the rebuilt map before the centre tap.
        children.beginTransaction().detach(map).commitNow();
        children.beginTransaction().attach(map).commitNow();
        main.findViewById(R.id.radio_list).performClick();
        main.findViewById(R.id.radio_map).performClick();
        tapMapCentre(main);
    }

    @Test
    public void restoredTabShowsOneList() {
        // Built through a controller instead of open, so that recreate can take the screen through
        // a configuration-change restart.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD)).setup();
        screen.get().findViewById(R.id.fragment_organization).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the container must hold exactly one child; a restored view plus a newly
        // added one would make two.
        assertEquals(1, ((ViewGroup) fragment(screen.get()).getView().findViewById(R.id.contain)).getChildCount());
    }

    private static Fragment fragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrganizationFragment) {
                return f;
            }
        }
        // A missing tab fails the test as an assertion rather than an error.
        throw new AssertionError("no agencies tab");
    }

    /** Taps the map where the nearest agency, ag1, is marked; that opens its detail. */
    private static void tapMapCentre(MainActivity main) {
        final View map = tab(main, OrganizationFragment.class).findViewById(R.id.map);
        // The wait for a shown map with a positive width keeps the computed centre inside the
        // view.
        Idle.until(() -> map.isShown() && map.getWidth() > 0);
        // The centre is half the width by half the height; for example, a 480 by 800 view is
        // tapped at (240, 400).
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        assertEquals("ag1", opened(main, OrganizationDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void searchRowOpensTheSearchForm() {
        MainActivity main = open(MainActivity.class, logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD));
        main.findViewById(R.id.fragment_organization).performClick();
        tab(main, OrganizationFragment.class).findViewById(R.id.linear_search).performClick();
        opened(main, SearchActivity.class);
    }

    /** The view of the main screen's tab of this class. */
    static View tab(MainActivity main, Class<?> fragment) {
        // Idling first runs pending fragment transactions from the last click, so the tab's view
        // exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + fragment.getSimpleName());
    }

    private static Intent opened(MainActivity main, Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // If nothing was started, next is null and the lookup throws instead of asserting.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void tap(View view, float x, float y) {
        // Down and up share the down time and are 50 ms apart, a short press rather than a long
        // one. Both are dispatched straight to the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
