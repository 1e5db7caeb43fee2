package com.example.administrator.haicangtiaojie.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.MainActivity;
import com.example.administrator.haicangtiaojie.activity.OrganizationDetailActivity;
import com.example.administrator.haicangtiaojie.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;

import static com.example.administrator.haicangtiaojie.ListRows.await;
import static com.example.administrator.haicangtiaojie.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J15: agencies near me, as a list and on the map (and the way into J16's search). */
public class OrganizationFragmentTest extends AppTest {

    @After
    public void forgetPosition() {
        System.clearProperty("amap.test.lat");
        System.clearProperty("amap.test.lon");
    }

    @Test
    public void nearestAgencyFirstInListAndMarkedOnMap() {
        // Standing 56 m north of agency ag1.
        System.setProperty("amap.test.lat", "24.4865");
        System.setProperty("amap.test.lon", "118.0339");
        MainActivity main = open(MainActivity.class, logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD));
        main.findViewById(R.id.fragment_organization).performClick();
        final RecyclerView list = (RecyclerView) tab(main, OrganizationFragment.class).findViewById(R.id.recyclerView);
        Idle.until(() -> texts(list, R.id.tv_unit_name).size() >= 2);
        assertEquals("海沧街道人民调解委员会", texts(list, R.id.tv_unit_name).get(0));
        assertEquals(".06km", texts(list, R.id.tv_distance).get(0));
        await(list, R.id.tv_unit_name, "海沧街道人民调解委员会").performClick();
        assertEquals("ag1", opened(main, OrganizationDetailActivity.class).getStringExtra("id"));

        main.findViewById(R.id.radio_map).performClick();
        final View map = tab(main, OrganizationFragment.class).findViewById(R.id.map);
        Idle.until(() -> map.isShown() && map.getWidth() > 0);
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
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
