/*
 * Checks MainActivity's five tabs, its first-run guide overlay, and a jump to the online tab
 * delivered as a new Intent. Fragment visibility is read from the support fragment manager after
 * idling the main looper, because tab switches commit fragment transactions that apply only once
 * the looper runs. The guide test depends on a dismissal lasting across activities, since a second
 * MainActivity must not show the guide.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.fragment.DocFragment;
import com.example.administrator.haicangtiaojie.fragment.HomeFragment;
import com.example.administrator.haicangtiaojie.fragment.MineFragment;
import com.example.administrator.haicangtiaojie.fragment.OnlineFragment;
import com.example.administrator.haicangtiaojie.fragment.OrganizationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J07: main tabs and the first-run guide. */
public class MainActivityTest extends AppTest {

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() {
        MainActivity main = open(MainActivity.class, logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD));
        // Tabs and fragment classes are paired by index, and home comes last so the loop ends back
        // on the starting tab.
        int[] tabs = {R.id.fragment_organization, R.id.fragment_online, R.id.fragment_file, R.id.fragment_mine, R.id.fragment_home};
        List<Class<?>> screens = Arrays.<Class<?>>asList(OrganizationFragment.class, OnlineFragment.class, DocFragment.class,
                MineFragment.class, HomeFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // At start only the home fragment is visible, and every other fragment the manager
            // holds is hidden.
            assertEquals(fragment + " at start", fragment.getClass() == HomeFragment.class, fragment.isVisible());
        }
        int shown = 0;
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // shown is reset for each tab, so after the loop it counts the last pass only. A value
            // of 5 means all five tab fragments exist, while any other fragments are skipped by
            // the contains check.
            shown = 0;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (screens.contains(fragment.getClass())) {
                    shown++;
                    assertEquals(fragment + " after tab " + i, fragment.getClass() == screens.get(i), fragment.isVisible());
                }
            }
        }
        assertEquals(5, shown);
    }

    @Test
    public void guideShowsOnFirstEntryUntilDismissed() {
        MainActivity main = open(MainActivity.class, logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.imageView2));
        main.findViewById(R.id.imageView2).performClick();
        // A null result from findViewById means the guide view was removed from the hierarchy, not
        // just hidden.
        assertNull(main.findViewById(R.id.imageView2));

        // The second screen is opened with a null Intent; it must not show the guide again.
        MainActivity again = open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.findViewById(R.id.imageView2));
    }

    @Test
    public void aJumpAfterLeavingTheOnlineTabShowsItAgain() {
        // The controller is kept so that newIntent reaches this same activity instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD)).setup();
        MainActivity main = controller.get();
        // The online tab is opened and then left, so the jump has to bring it back rather than
        // find it already shown.
        main.findViewById(R.id.fragment_online).performClick();
        main.findViewById(R.id.fragment_home).performClick();
        // The extra "jumptag" set to 1 selects the online tab.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("jumptag", 1));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment + " after the jump", fragment.getClass() == OnlineFragment.class, fragment.isVisible());
        }
    }
}
