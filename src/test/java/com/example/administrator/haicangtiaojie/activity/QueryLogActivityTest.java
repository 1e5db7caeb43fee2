/*
 * Checks QueryLogActivity's record list for a case. records opens it with the extras the case
 * screens give and waits until the include view is hidden; rows collects the bound record rows.
 * The flag extra picks the record kind, 1 giving the mediation title and 2 the survey title. The
 * type extra "see" makes the screen read only, with no add button and no delete on long press, and
 * row taps hand the record id on to AddLogActivity.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J37: list, view and delete a case's mediation or survey records. */
public class QueryLogActivityTest extends AppTest {

    /** The extras OnlineMediationActivity (editable) or WaitClosedActivity (type "see") give. */
    static QueryLogActivity records(String caseId, int flag, String type, String... names) {
        final QueryLogActivity q = open(QueryLogActivity.class, new Intent(RuntimeEnvironment.getApplication(), QueryLogActivity.class)
                .putExtra("flag", flag).putExtra("caseId", caseId)
                .putExtra("nameList", new ArrayList<>(Arrays.asList(names))).putExtra("type", type));
        // The include view being hidden marks the first load as done.
        Idle.until(() -> q.findViewById(R.id.include).getVisibility() == View.GONE);
        return q;
    }

    /** Record rows in list order (row p is adapter position p+1, after the refresh header). */
    static List<View> rows(QueryLogActivity q) {
        // Idled first, so rows bound after the latest data change are in place before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) q.findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        // Starts at 1 to skip the header and stops at the first position with no bound holder, so
        // only rows already laid out are returned.
        for (int p = 1; list.findViewHolderForAdapterPosition(p) != null; p++) {
            View row = list.findViewHolderForAdapterPosition(p).itemView;
            // Keeps only views that have a time field, skipping any row without one.
            if (row.findViewById(R.id.tv_time) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void listsTheCaseMediationRecordsAndOpensOneForEditing() {
        QueryLogActivity q = records("k4", 1, null, "张伟", "林志强", "周小芳");
        assertEquals("调解记录", text(q.getWindow().getDecorView(), R.id.ease_titlebar_title));
        List<View> rows = rows(q);
        assertEquals(2, rows.size());
        // Rows come newest first, the 25th before the 22nd.
        assertEquals("2024-05-25 14:00", text(rows.get(0), R.id.tv_time));
        assertEquals("被调查人:张伟、林志强", text(rows.get(0), R.id.tv_surveyed));
        assertEquals("2024-05-22 09:30", text(rows.get(1), R.id.tv_time));
        assertEquals(View.VISIBLE, q.findViewById(R.id.btn_add).getVisibility());

        rows.get(0).performClick();
        Intent edit = shadowOf(q).getNextStartedActivity();
        assertEquals(AddLogActivity.class.getName(), edit.getComponent().getClassName());
        // The first row is record rec2, and tag 1 with flag 1 opens it for editing a mediation
        // record.
        assertEquals("rec2", edit.getStringExtra("logId"));
        assertEquals(1, edit.getIntExtra("tag", 0));
        assertEquals(1, edit.getIntExtra("flag", 0));
    }

    @Test
    public void longPressDeletesTheRecordAfterConfirming() {
        // Case w6-case3 with flag 2 lists survey records, and its first one is deleted here.
        final QueryLogActivity q = records("w6-case3", 2, null, "杨静", "许志明");
        assertEquals("调查记录", text(q.getWindow().getDecorView(), R.id.ease_titlebar_title));
        assertEquals("2024-06-06 10:00", text(rows(q).get(0), R.id.tv_time));
        rows(q).get(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您正在删除调查记录,确定删除?", text(confirm.getWindow().getDecorView(), R.id.tv_msg));
        confirm.findViewById(R.id.btn_ok).performClick();
        // The list counts as emptied once no bound row has a time field.
        Idle.until(() -> rows(q).isEmpty());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void seeModeHidesAddAndOpensRecordsReadOnly() {
        QueryLogActivity q = records("k4", 2, "see", "张伟", "林志强", "周小芳");
        assertEquals(View.GONE, q.findViewById(R.id.btn_add).getVisibility());
        View row = rows(q).get(0);
        row.performLongClick();
        // No dialog appears at all, so a long press does nothing in see mode.
        assertNull(ShadowDialog.getLatestDialog());
        row.performClick();
        Intent view = shadowOf(q).getNextStartedActivity();
        // For k4 with flag 2 the first record is rec3, and the type passes through to the next
        // screen.
        assertEquals("rec3", view.getStringExtra("logId"));
        assertEquals("see", view.getStringExtra("type"));
    }
}
