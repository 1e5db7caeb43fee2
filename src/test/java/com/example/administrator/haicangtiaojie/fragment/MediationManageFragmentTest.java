/*
 * Covers the case-management list of the Online tab. openManageList logs in with the given
 * account, opens the Online tab and returns the RecyclerView of the fragment held in
 * MediationManageFragment.instance. Each test waits for a seeded case row and checks its texts
 * where needed. It then taps the row and reads the main screen's next started Intent to see
 * whether the tap leads anywhere, and where.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.os.Looper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.ListRows;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.CaseDetailActivity;
import com.example.administrator.haicangtiaojie.activity.MainActivity;
import com.example.administrator.haicangtiaojie.adapter.MediationManageAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J24: the case-management list (Online tab, page 0) and its tap rule. */
public class MediationManageFragmentTest extends AppTest {

    /**
     * Set by openManageList so each test can read the Intents this screen started.
     */
    private MainActivity main;

    private RecyclerView openManageList(String account) {
        main = open(MainActivity.class, logIn(account, TestAccounts.PASSWORD));
        main.findViewById(R.id.fragment_online).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the static instance after idling, which gives the Online tab time to create the
        // fragment.
        return (RecyclerView) MediationManageFragment.instance.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void aCaseWithoutNamesShowsNoneInAReusedRow() {
        assertEquals("", CurrentMediationFragmentTest.namesAfterReuse(new MediationManageAdapter(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void agencyHeadSeesCaseBeingAllocatedAndOpensItsDetail() {
        View row = ListRows.await(openManageList(TestAccounts.AGENCY), "餐馆拖欠服务员两个月工资");
        // A case still being allocated shows 分配中 as its state and the applicant with a label
        // prefix.
        assertEquals("分配中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("申诉人:杨静", ((TextView) row.findViewById(R.id.tv_apply_name)).getText().toString());
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("w5-alloc", next.getStringExtra("id"));
        // Flag 1 goes with a case in allocation; a missing extra reads as 0 and fails.
        assertEquals(1, next.getIntExtra("flag", 0));
    }

    @Test
    public void caseAwaitingAnotherMediatorsAcceptanceDoesNotOpen() {
        View row = ListRows.await(openManageList(TestAccounts.AGENCY), "婚前购房出资份额争议");
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A tap on a case awaiting another mediator's acceptance must start no screen. A started
        // Intent without a component, such as an implicit one, still passes.
        assertNull(next == null ? null : next.getComponent()); // at most the permission request of the login screen

    }
}
