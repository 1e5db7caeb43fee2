/*
 * Checks the Mine tab and the user-info screen for two roles. mineTab logs in, taps the Mine tab
 * button and idles so the tab is in place. userInfo then taps the personal-info row, asserts that
 * the next started Intent targets UserInfoActivity, and opens that screen from the same Intent, so
 * it receives exactly the extras the tab sent. The mediator must see an agency name, no consulting
 * row and an agency section on the info screen. The centre account must see the consulting row and
 * no agency section. A detached and re-attached Mine tab must fill in the agency again.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.MainActivity;
import com.example.administrator.haicangtiaojie.activity.UserInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J05: view own account (the Mine tab, then 个人信息). */
public class MineFragmentTest extends AppTest {

    /** Logs in, opens the Mine tab and returns the main screen. */
    private static MainActivity mineTab(String account) {
        MainActivity main = open(MainActivity.class, logIn(account, TestAccounts.PASSWORD));
        main.findViewById(R.id.fragment_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps 个人信息 and opens the screen it starts. */
    private static UserInfoActivity userInfo(MainActivity main) {
        main.findViewById(R.id.re_user_message).performClick();
        // The Intent is consumed here, so tests reach the info screen only through this helper.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        return open(UserInfoActivity.class, next);
    }

    @Test
    public void mediatorSeesAgencyAndOwnAccount() {
        MainActivity main = mineTab(TestAccounts.MEDIATOR);
        assertEquals("海沧街道人民调解委员会", text(main, R.id.tv_agnecyName));
        // The mediator's consulting row must be GONE, not just INVISIBLE.
        assertEquals(View.GONE, main.findViewById(R.id.re_consulting).getVisibility());

        UserInfoActivity info = userInfo(main);
        assertEquals("黄志伟", text(info, R.id.tv_name));
        assertEquals("海沧街道人民调解委员会", text(info, R.id.agencyname));
        // The agency section is shown for the mediator only; the centre test below expects it
        // GONE.
        assertEquals(View.VISIBLE, info.findViewById(R.id.linear).getVisibility());
    }

    @Test
    public void centerSeesConsultingRowAndNoAgencyRow() {
        MainActivity main = mineTab(TestAccounts.CENTER);
        assertEquals(View.VISIBLE, main.findViewById(R.id.re_consulting).getVisibility());

        UserInfoActivity info = userInfo(main);
        assertEquals("陈海明", text(info, R.id.tv_name));
        assertEquals(View.GONE, info.findViewById(R.id.linear).getVisibility());
    }

    @Test
    public void mineTabMadeAgainShowsTheAccountAgain() {
        MainActivity main = mineTab(TestAccounts.MEDIATOR);
        FragmentManager tabs = main.getSupportFragmentManager();
        // Detaching and then attaching with commitNow destroys and rebuilds the tab's view at
        // once. The check below therefore reads the rebuilt view, whose agency name must be set
        // again rather than kept from the first creation.
        for (Fragment mine : tabs.getFragments()) {
            if (mine instanceof MineFragment) {
                tabs.beginTransaction().detach(mine).commitNow();
                tabs.beginTransaction().attach(mine).commitNow();
            }
        }
        assertEquals("海沧街道人民调解委员会", text(main, R.id.tv_agnecyName));
    }
}
