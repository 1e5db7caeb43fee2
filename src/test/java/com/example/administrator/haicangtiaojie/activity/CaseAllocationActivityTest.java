/*
 * Robolectric tests of CaseAllocationActivity, where the centre account picks an agency and an
 * agency account picks one of its mediators. After a confirmed choice the screen finishes and
 * starts MainActivity with tag true, and ServerCases shows the case's new allocation state and
 * assignee. Confirming with nothing picked is refused with a toast and the screen stays open.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.ListRows;
import com.example.administrator.haicangtiaojie.ServerCases;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.model.CaseBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30: allocate a case, the centre to an agency, an agency to one of its mediators. */
public class CaseAllocationActivityTest extends AppTest {

    /** Opens the screen as CaseDetailActivity's accept does (extra caseid) and waits for its list. */
    private static CaseAllocationActivity openFor(String caseId) {
        // The wait asks for more than one item in the list, so the choices exist before a row is
        // tapped.
        final CaseAllocationActivity screen = open(CaseAllocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaseAllocationActivity.class).putExtra("caseid", caseId));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        Idle.until(() -> list.getAdapter().getItemCount() > 1);
        return screen;
    }

    private static void assertBackOnMain(CaseAllocationActivity screen) {
        // After finishing, the screen must have started MainActivity with tag true; both are
        // checked here.
        Idle.until(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("tag", false));
    }

    @Test
    public void centreGivesNewCaseToTheChosenAgency() {
        logIn(TestAccounts.CENTER, TestAccounts.PASSWORD);
        CaseAllocationActivity screen = openFor("k1");
        screen.findViewById(R.id.btn_ok).performClick();
        // Waits for a toast to exist before its text is read.
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择分配对象", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // ListRows.tap selects the row showing that agency's name; only then does ok allocate.
        ListRows.tap((RecyclerView) screen.findViewById(R.id.recyclerView), "新阳街道人民调解委员会");
        screen.findViewById(R.id.btn_ok).performClick();
        assertBackOnMain(screen);
        // The case is looked up under the chosen agency's user with list 0; an allocation to an
        // agency sets state 1 and records the agency's name.
        CaseBean k1 = ServerCases.find("u-agency2", 0, "k1");
        assertEquals(1, k1.getAllocationState());
        assertEquals("新阳街道人民调解委员会", k1.getAgencyName());
    }

    @Test
    public void agencyGivesCaseToOneOfItsMediators() {
        logIn(TestAccounts.AGENCY, TestAccounts.PASSWORD);
        CaseAllocationActivity screen = openFor("k2");
        ListRows.tap((RecyclerView) screen.findViewById(R.id.recyclerView), "吴丽娟");
        screen.findViewById(R.id.btn_ok).performClick();
        assertBackOnMain(screen);
        CaseBean k2 = ServerCases.find("u-med2", 0, "k2");
        // An agency's allocation to a mediator sets state 2 and records that mediator's id.
        assertEquals(2, k2.getAllocationState());
        assertEquals("u-med2", k2.getMediatorId());
    }
}
