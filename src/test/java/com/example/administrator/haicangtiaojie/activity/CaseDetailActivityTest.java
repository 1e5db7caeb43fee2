/*
 * Robolectric tests of CaseDetailActivity, opened with id and flag extras. A mediator accepts or
 * refuses a new case, an agency's accept hands the case on to CaseAllocationActivity, and a
 * terminated case opened with flag 2 shows its reason with no action buttons. Outcomes are checked
 * through ServerCases, which looks a case up by user, list number and case id.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.ServerCases;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.model.CaseBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J29: review a new case (accept, refuse) or view a terminated one on CaseDetailActivity. */
public class CaseDetailActivityTest extends AppTest {

    /** Opens the detail as the case lists do (id, flag) and waits for the case to load. */
    private static CaseDetailActivity openCase(Intent intent) {
        // setClass points the test's own intent at the screen, keeping its extras; the wait on
        // case type lets the case load before any field is read.
        final CaseDetailActivity detail = open(CaseDetailActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), CaseDetailActivity.class));
        Idle.until(() -> text(detail, R.id.tv_case_type).length() > 0);
        return detail;
    }

    @Test
    public void mediatorAcceptsGivenCaseWhichBecomesCurrent() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        CaseDetailActivity detail = openCase(new Intent().putExtra("id", "k3").putExtra("flag", 1));
        assertEquals("陈美玲", text(detail, R.id.tv_apply_name));
        assertEquals("物业纠纷", text(detail, R.id.tv_case_type));
        // A new case given to the mediator shows the pending status 待受理.
        assertEquals("待受理", text(detail, R.id.tv_result));

        detail.findViewById(R.id.btn_accept).performClick();
        Idle.until(detail::isFinishing);
        assertEquals("已受理该案件", ShadowToast.getTextOfLatestToast());
        // After accepting, the case is found in the mediator's list 1 and is no longer in list 0.
        assertNotNull(ServerCases.find(TestAccounts.MEDIATOR_ID, 1, "k3"));
        assertNull(ServerCases.find(TestAccounts.MEDIATOR_ID, 0, "k3"));
    }

    @Test
    public void refusalNeedsAReasonAndEndsTheCaseWithIt() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        CaseDetailActivity detail = openCase(new Intent().putExtra("id", "w4-refuse").putExtra("flag", 1));
        detail.findViewById(R.id.btn_refuse).performClick();
        // Refusing with an empty reason is stopped by a toast, and the screen stays open.
        assertEquals("理由不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        Idle.until(() -> true);
        ((EditText) detail.findViewById(R.id.tv_refuse)).setText("不属于本机构受理范围");
        // The reason is typed into tv_refuse, an EditText on this screen, before refusing again.
        detail.findViewById(R.id.btn_refuse).performClick();
        Idle.until(detail::isFinishing);
        assertEquals("已拒绝该案件", ShadowToast.getTextOfLatestToast());
        CaseBean refused = ServerCases.find(TestAccounts.MEDIATOR_ID, 2, "w4-refuse");
        // The refused case moves to list 2 with case state 6, and the typed reason becomes its
        // result name.
        assertEquals(6, refused.getCaseState());
        assertEquals("不属于本机构受理范围", refused.getResultName());
    }

    @Test
    public void agencyAcceptsByHandingTheCaseOn() {
        logIn(TestAccounts.AGENCY, TestAccounts.PASSWORD);
        CaseDetailActivity detail = openCase(new Intent().putExtra("id", "k2").putExtra("flag", 1));
        // For an agency, accept starts the allocation screen with the case id under caseid instead
        // of finishing here.
        detail.findViewById(R.id.btn_accept).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CaseAllocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k2", next.getStringExtra("caseid"));
    }

    /** As the history list opens a terminated case: flag 2 with the list's result name. */
    @Test
    public void terminatedCaseShowsItsReasonAndNoButtons() {
        // No login is made for this test; the resultName extra is what appears as the reason.
        CaseDetailActivity detail = openCase(new Intent().putExtra("id", "w4-ended").putExtra("flag", 2)
                .putExtra("resultName", "当事人放弃调解"));
        assertEquals("合同纠纷", text(detail, R.id.tv_case_type));
        assertEquals("赵磊", text(detail, R.id.tv_apply_name));
        assertEquals("黄志伟", text(detail, R.id.tv_mediator));
        assertEquals("终止调解", text(detail, R.id.tv_result));
        assertEquals("当事人放弃调解", text(detail, R.id.tv_refuse));
        // The reason field is disabled and the button row is hidden, so a terminated case offers
        // no actions.
        assertFalse(detail.findViewById(R.id.tv_refuse).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.linear_btn).getVisibility());
    }
}
