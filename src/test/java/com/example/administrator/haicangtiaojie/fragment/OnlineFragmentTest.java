package com.example.administrator.haicangtiaojie.fragment;

import android.os.Looper;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView agencies = (RecyclerView) sheet.findViewById(R.id.recyclerView);
        View all = ListRows.await(agencies, R.id.tv_info, "所有");
        assertEquals(0, agencies.getChildAdapterPosition(all));
        ListRows.await(agencies, R.id.tv_info, "新阳街道人民调解委员会").performClick();
        assertFalse(sheet.isShowing());
        assertEquals("新阳街道人民调解委员会", ((TextView) main.findViewById(R.id.tv_agencyName)).getText().toString());
    }

    @Test
    public void searchIconOpensCaseSearchForMediatorsOnly() {
        openOnlineTab(TestAccounts.CENTER);
        assertFalse(OnlineFragment.instance.getView().findViewById(R.id.ease_titlebar_right_layout).isShown());
        MainActivity main = openOnlineTab(TestAccounts.MEDIATOR);
        View icon = OnlineFragment.instance.getView().findViewById(R.id.ease_titlebar_right_layout);
        assertTrue(icon.isShown());
        icon.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchMediateActivity.class.getName(), next.getComponent().getClassName());
    }
}
