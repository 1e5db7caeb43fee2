/*
 * Opens case k5, which awaits signature, on the waiting screen as the case list would, then opens
 * the close form from its close button, fills the pickers and the people counter, and submits.
 * Both activities are kept in fields because a successful close must finish the form and also the
 * waiting screen behind it, and must move the server's case to state 7. pick, tap and text read
 * the close field, so they work only after openCloseCase. The second test shows that an empty
 * count, a zero count and a case type cleared by a new category each keep the form open with the
 * same toast.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.ListRows;
import com.example.administrator.haicangtiaojie.ServerCases;
import com.example.administrator.haicangtiaojie.TestAccounts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43: close a case awaiting signature with its statistics. */
public class CloseCaseActivityTest extends AppTest {

    /**
     * Kept so the first test can check that it finishes together with the form.
     */
    private WaitClosedActivity waiting;
    private CloseCaseActivity close;

    /** Opens k5 (待签署) on WaitClosedActivity as the current list does, then CloseCaseActivity from its close button. */
    private void openCloseCase() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        // The tag 2 and id k5 given here are the same pair that ServerCases.find later uses with
        // the mediator id.
        waiting = open(WaitClosedActivity.class, new Intent(RuntimeEnvironment.getApplication(), WaitClosedActivity.class)
                .putExtra("tag", 2).putExtra("id", "k5"));
        // The case type text fills once the case has loaded, and the close button is tapped only
        // after that.
        Idle.until(() -> ((TextView) waiting.findViewById(R.id.tv_case_type)).length() > 0);
        waiting.findViewById(R.id.btn_closed).performClick();
        close = open(CloseCaseActivity.class, shadowOf(waiting).getNextStartedActivity());
    }

    /** Taps a picker row and then the value in the sheet it opens. */
    private void pick(int pickerRow, String value) {
        close.findViewById(pickerRow).performClick();
        // The values open in a dialog sheet, so its list is searched only once that dialog is
        // showing.
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's rows show their values in tv_info, and tapping the matching row sets the
        // picker row's value.
        ListRows.await((RecyclerView) sheet.findViewById(R.id.recyclerView), R.id.tv_info, value).performClick();
    }

    /** Taps a view and lets the main looper run, as between two taps of a person (ButterKnife ignores a second click in the same frame). */
    private void tap(int id) {
        close.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) close.findViewById(id)).getText().toString();
    }

    @Test
    public void closingWithStatisticsEndsTheCaseAndBothScreens() {
        openCloseCase();
        assertEquals("人民调解", text(R.id.tv_category));
        assertEquals("邻里纠纷", text(R.id.tv_case_type));
        pick(R.id.re_protocol_form, "书面协议");
        pick(R.id.re_source, "当事人申请");
        pick(R.id.re_subject, "相邻关系");
        tap(R.id.im_add);
        // One add makes the count 2, so the form arrived with 1.
        assertEquals("2", text(R.id.edt_count));
        tap(R.id.ra_no);
        tap(R.id.btn_submit_case);
        // The submit completes asynchronously, so the wait is on the form finishing, after which
        // the waiting screen must already be finishing too.
        Idle.until(() -> close.isFinishing());
        assertTrue(waiting.isFinishing());
        // Case state 7 on the server is the closed state that this flow must leave.
        assertEquals(7, ServerCases.find(TestAccounts.MEDIATOR_ID, 2, "k5").getCaseState());
    }

    @Test
    public void zeroPeopleOrACaseTypeClearedByANewCategoryIsRefused() {
        openCloseCase();
        pick(R.id.re_subject, "相邻关系");
        ((TextView) close.findViewById(R.id.edt_count)).setText("");
        tap(R.id.im_down);
        tap(R.id.btn_submit_case);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        tap(R.id.im_add);
        assertEquals("1", text(R.id.edt_count));
        tap(R.id.im_down);
        // Counting down from 1 reaches 0, and a zero count is refused just as an empty one is.
        assertEquals("0", text(R.id.edt_count));
        tap(R.id.btn_submit_case);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        tap(R.id.im_add);
        pick(R.id.re_category, "行政调解");
        // Picking a new category empties the case type already chosen.
        assertEquals("", text(R.id.tv_case_type));
        // The earlier refusals left the same toast text, so the toasts are reset so that only this
        // submit can set it.
        ShadowToast.reset();
        tap(R.id.btn_submit_case);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(close.isFinishing());

        // A case type from the new category's list can then be picked, which fills the field
        // again.
        pick(R.id.re_case_type, "交通事故纠纷");
        assertEquals("交通事故纠纷", text(R.id.tv_case_type));
    }
}
