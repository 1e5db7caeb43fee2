/*
 * Tests the Online tab's agency filter and its search icon. openOnlineTab logs in and shows the
 * tab. pickAgency opens the agency sheet, waits until a dialog is showing and taps the named row.
 * historyFollowsThePicks selects the third pager page and finds its fragment by the tag
 * FragmentPagerAdapter gives pager pages. It then checks that a case of one agency disappears
 * after another agency is picked and comes back after 所有 is picked. The same check runs on a
 * freshly opened tab and on one that was detached and re-attached, so the filter must keep working
 * after the tab's view is rebuilt.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.os.Looper;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.ListRows;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.MainActivity;
import com.example.administrator.haicangtiaojie.activity.SearchMediateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: the agency filter of the Online tab; the tab's search entry (J28) by role. */
public class OnlineFragmentTest extends AppTest {

    private MainActivity openOnlineTab(String account) {
        MainActivity main = open(MainActivity.class, logIn(account, TestAccounts.PASSWORD));
        main.findViewById(R.id.fragment_online).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void pickingAnAgencyShowsItsNameAndOffersAllFirst() {
        MainActivity main = openOnlineTab(TestAccounts.CENTER);
        main.findViewById(R.id.relative).performClick();
        // The sheet is read only once the latest dialog exists and is showing, not straight after
        // the click.
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView agencies = (RecyclerView) sheet.findViewById(R.id.recyclerView);
        View all = ListRows.await(agencies, R.id.tv_info, "所有");
        // 所有 must sit at adapter position 0, ahead of every agency.
        assertEquals(0, agencies.getChildAdapterPosition(all));
        ListRows.await(agencies, R.id.tv_info, "新阳街道人民调解委员会").performClick();
        // Picking a row must dismiss the sheet and put the picked name in the tab's header.
        assertFalse(sheet.isShowing());
        assertEquals("新阳街道人民调解委员会", ((TextView) main.findViewById(R.id.tv_agencyName)).getText().toString());
    }

    @Test
    public void pickedAgencyFiltersThePageShownAndAllShowsEveryCaseAgain() {
        historyFollowsThePicks(openOnlineTab(TestAccounts.CENTER));
    }

    @Test
    public void tabMadeAgainStillFiltersThePageShown() {
        MainActivity main = openOnlineTab(TestAccounts.CENTER);
        // Detaching and re-attaching rebuilds OnlineFragment's view. The idle lets the rebuilt
        // pager create its pages before the filter is used.
        main.getSupportFragmentManager().beginTransaction().detach(OnlineFragment.instance).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(OnlineFragment.instance).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        historyFollowsThePicks(main);
    }

    private static void historyFollowsThePicks(MainActivity main) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2).performClick();
        RecyclerView history = (RecyclerView) OnlineFragment.instance.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView().findViewById(R.id.recyclerView);
        ListRows.await(history, "公司拖欠三个月工资"); // k7, 海沧街道
        pickAgency(main, "新阳街道人民调解委员会");
        // Waiting for the first agency's case to leave before awaiting the second's means a list
        // that held both agencies' cases would fail here.
        Idle.until(() -> !ListRows.texts(history, R.id.tv_title).contains("公司拖欠三个月工资"));
        ListRows.await(history, "楼下商铺夜间噪音扰民"); // k10, 新阳街道
        // Picking 所有 clears the filter and must bring the first agency's case back.
        pickAgency(main, "所有");
        ListRows.await(history, "公司拖欠三个月工资");
    }

    private static void pickAgency(MainActivity main, String name) {
        main.findViewById(R.id.relative).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The sheet's list is matched by its tv_info text, the same way the dialog test finds its
        // rows.
        ListRows.await((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), R.id.tv_info, name).performClick();
    }

    @Test
    public void searchIconOpensCaseSearchForMediatorsOnly() {
        openOnlineTab(TestAccounts.CENTER);
        // isShown also checks the ancestors, so a search icon inside a hidden bar counts as not
        // shown for the centre account.
        assertFalse(OnlineFragment.instance.getView().findViewById(R.id.ease_titlebar_right_layout).isShown());
        MainActivity main = openOnlineTab(TestAccounts.MEDIATOR);
        // The icon is looked up again through OnlineFragment.instance after the mediator's screen
        // has opened.
        View icon = OnlineFragment.instance.getView().findViewById(R.id.ease_titlebar_right_layout);
        assertTrue(icon.isShown());
        icon.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchMediateActivity.class.getName(), next.getComponent().getClassName());
    }
}
