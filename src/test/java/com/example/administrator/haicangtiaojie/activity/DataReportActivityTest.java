/*
 * Opens the data report as a centre account and as a mediator, sets the date range through the
 * time-picker dialog, and reads the figures for online mediation, the two pie charts and the party
 * list. Only the centre picks an agency, from a dialog; the mediator sees neither the agency row
 * nor the consultation section. Dialogs are driven by walking their view trees: collect flattens a
 * tree, pickTime sets its NumberPicker wheels in order, and tap clicks the nearest clickable
 * ancestor of a text. click idles the main looper first, because a click sent before the previous
 * one's runnable ran is ignored.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J53: view the data report (date range, the centre's agency pick, both pie charts' figures). */
public class DataReportActivityTest extends AppTest {

    @Test
    public void centrePicksRangeAndAgencyAndSeesItsCasesAndParties() {
        logIn(TestAccounts.CENTER, TestAccounts.PASSWORD);
        final DataReportActivity report = open(DataReportActivity.class, new Intent());
        // The first load is waited for (the count leaves "0") before the range is changed.
        Idle.until(() -> !"0".equals(text(report, R.id.tv_online_mediation)));

        // 新阳街道 (ag2) between 2024-02-20 and 2024-03-18: k10 (已取消) and k8 (已拒绝), one respondent each.
        pickTime(report, R.id.im_stime, 2024, 2, 20, 0, 0);
        // The values follow the wheel order: year, month, day, hour, minute.
        pickTime(report, R.id.im_etime, 2024, 3, 18, 23, 59);
        // The start time is shown in full, with seconds set to zero.
        assertEquals("2024-02-20 00:00:00", text(report, R.id.tv_stime));
        click(report.findViewById(R.id.tv_agencyName));
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The agency name is a text inside a dialog row, so tap walks up from the text to the
        // row's click handler.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新阳街道人民调解委员会");
        assertEquals("新阳街道人民调解委员会", text(report, R.id.tv_agencyName));
        // The figure is read before the search so that the wait below can tell when the refreshed
        // figures have arrived.
        final String before = text(report, R.id.tv_online_mediation);
        click(report.findViewById(R.id.im_search));
        Idle.until(() -> !before.equals(text(report, R.id.tv_online_mediation)));

        // The two matching cases give 2, and each of them is 1 of 2, which is shown as 50 percent.
        assertEquals("2", text(report, R.id.tv_online_mediation));
        // The JVM's DecimalFormat(".#") writes 50 as "50.0"; a device's may write "50".
        assertTrue(text(report, R.id.text7).matches("1 \\(50(\\.0)?%\\)"));
        assertTrue(text(report, R.id.text9).matches("1 \\(50(\\.0)?%\\)"));
        // A category with no cases in the range shows a count of 0 and 0 percent.
        assertEquals("0 (0%)", text(report, R.id.text3));
        assertEquals(View.VISIBLE, report.findViewById(R.id.piechart).getVisibility());
        // The party total is 4, while the list below shows 2 rows.
        assertEquals("4", text(report, R.id.tv_user_total));
        RecyclerView users = (RecyclerView) report.findViewById(R.id.recyclerView);
        assertEquals(2, users.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, report.findViewById(R.id.re_mediation_consultation).getVisibility());
    }

    @Test
    public void mediatorHasNoAgencyPickAndAnEmptyRangeShowsNoData() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final DataReportActivity report = open(DataReportActivity.class, new Intent());
        // The agency row and the consultation section are both GONE for a mediator.
        assertEquals(View.GONE, report.findViewById(R.id.relative).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.re_mediation_consultation).getVisibility());

        // A two-day range in 2000 holds no cases, so both no-data texts appear and both pie charts
        // are hidden.
        pickTime(report, R.id.im_stime, 2000, 1, 1, 0, 0);
        pickTime(report, R.id.im_etime, 2000, 1, 2, 0, 0);
        click(report.findViewById(R.id.im_search));
        Idle.until(() -> report.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE
                && report.findViewById(R.id.tv_no_data1).getVisibility() == View.VISIBLE);
        assertEquals("0", text(report, R.id.tv_online_mediation));
        assertEquals(View.GONE, report.findViewById(R.id.piechart).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.piechart1).getVisibility());
    }

    /** Taps the time button, turns the picker's wheels (year, month, day, hour, minute) and confirms. */
    private static void pickTime(DataReportActivity report, int button, int... values) {
        click(report.findViewById(button));
        // The picker is the decor view of the dialog that the time button just opened.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        collect(picker, wheels);
        // Only NumberPickers advance w, so other views in the tree use no values. More wheels than
        // values would index past the array.
        int w = 0;
        for (View v : wheels) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(values[w++]);
            }
        }
        tap(picker, "确定");
    }

    /** A tap after the looper has run: ButterKnife ignores a click until the previous one's runnable ran. */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        // performClick returns true only when a listener handled the click, so a tap on a view
        // with no handler fails here.
        assertTrue(v.performClick());
    }

    /** Clicks the nearest clickable view holding the text, as a finger on it would. */
    private static void tap(View root, String label) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            // contentEquals compares against any CharSequence, so styled text from getText still
            // matches.
            if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
                View target = v;
                // A label often sits inside a clickable row, so the climb goes up through the
                // parents until it reaches the first view that has a listener.
                while (!target.hasOnClickListeners()) {
                    target = (View) target.getParent();
                }
                click(target);
                return;
            }
        }
        // The tree holds no text equal to the label.
        throw new AssertionError("nothing shows " + label);
    }

    /**
     * Pre-order traversal: each parent comes before its children, so the list follows the layout
     * order.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
