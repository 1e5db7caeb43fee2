/*
 * Logs in with a given account and opens the Online tab's second sub-tab. It reads the current
 * mediation list through CurrentMediationFragment's static instance. Rows are tapped by their case
 * description, and the next started activity is inspected. A case in progress opens the mediation
 * screen with id and tag 1. Cases awaiting closure or signature open the waiting screen with tag 1
 * or 2. The agency head's tap opens no activity. namesAfterReuse works on any BaseRecycAdapter and
 * binds one holder twice, to show what a reused row keeps.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.os.Looper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.ListRows;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.MainActivity;
import com.example.administrator.haicangtiaojie.activity.OnlineMediationActivity;
import com.example.administrator.haicangtiaojie.activity.WaitClosedActivity;
import com.example.administrator.haicangtiaojie.adapter.MediationAdapter;
import com.example.administrator.haicangtiaojie.model.CaseBean;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.RVHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J25: current mediations (Online tab, page 1); a tap opens the case by its state, for its own mediator only. */
public class CurrentMediationFragmentTest extends AppTest {

    /**
     * Set by openCurrentList and read by tap, so tap only works after openCurrentList.
     */
    private MainActivity main;

    private RecyclerView openCurrentList(String account) {
        main = open(MainActivity.class, logIn(account, TestAccounts.PASSWORD));
        main.findViewById(R.id.fragment_online).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        return (RecyclerView) CurrentMediationFragment.instance.getView().findViewById(R.id.recyclerView);
    }

    private Intent tap(RecyclerView list, String caseExplain) {
        ListRows.await(list, caseExplain).performClick();
        // null when the tap started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The party names a case row shows after its holder, bound to a case with names, is reused (as RecyclerView does) for one without. */
    public static String namesAfterReuse(BaseRecycAdapter cases) {
        // named gets a JSON array of two names; nameless has no name list set at all.
        CaseBean named = new CaseBean(), nameless = new CaseBean();
        named.setNameList("[\"沈国强\",\"沈丽华\"]");
        cases.setList(Arrays.asList(named, nameless));
        // One holder, made with a FrameLayout parent and view type 0, is bound twice, as
        // RecyclerView does when it recycles a row.
        RVHolder row = cases.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        cases.onBindViewHolder(row, 0);
        // The two names are joined with "、" and no brackets or quotes.
        assertEquals("沈国强、沈丽华", text(row.itemView, R.id.tv_name));
        cases.onBindViewHolder(row, 1);
        // Whatever the second bind left in tv_name; "" means the previous names were cleared.
        return text(row.itemView, R.id.tv_name);
    }

    @Test
    public void aCaseWithoutNamesShowsNoneInAReusedRow() {
        assertEquals("", namesAfterReuse(new MediationAdapter(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void mediatorSeesCaseInMediationAndOpensTheMediationScreen() {
        RecyclerView list = openCurrentList(TestAccounts.MEDIATOR);
        View row = ListRows.await(list, "电动车碰撞致人受伤，协商医疗费与误工费赔偿");
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        Intent next = tap(list, "电动车碰撞致人受伤，协商医疗费与误工费赔偿");
        assertEquals(OnlineMediationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k4", next.getStringExtra("id"));
        assertEquals(1, next.getIntExtra("tag", 0));
    }

    @Test
    public void caseAwaitingClosureOrSignatureOpensTheWaitingScreenWithItsTag() {
        RecyclerView list = openCurrentList(TestAccounts.MEDIATOR);
        Intent closure = tap(list, "二手车买卖隐瞒事故车况退款争议");
        assertEquals(WaitClosedActivity.class.getName(), closure.getComponent().getClassName());
        assertEquals("w5-close", closure.getStringExtra("id"));
        // The same screen serves both waits; tag 1 marks closure and tag 2 marks signature.
        assertEquals(1, closure.getIntExtra("tag", 0));
        Intent signature = tap(list, "宠物狗咬伤路人医药费赔偿争议");
        assertEquals("w5-sign", signature.getStringExtra("id"));
        assertEquals(2, signature.getIntExtra("tag", 0));
    }

    @Test
    public void agencyHeadCannotOpenItsMediatorsCase() {
        Intent next = tap(openCurrentList(TestAccounts.AGENCY), "二手车买卖隐瞒事故车况退款争议");
        // Passes when nothing started or when the started intent has no component, such as a
        // permission request; any activity opened by component fails.
        assertNull(next == null ? null : next.getComponent()); // at most the permission request of the login screen
    }
}
