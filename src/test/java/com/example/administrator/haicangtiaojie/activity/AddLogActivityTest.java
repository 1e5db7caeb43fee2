/*
 * Tests the mediation record editor reached from the record list: a new record built with the time
 * picker, the names picker and the question/answer insert, an edit saved and read back, a failed
 * load, an empty form, and read-only viewing. records and rows from QueryLogActivityTest open a
 * case's record list and read its rows, and the helpers here find views, tap with a looper turn
 * and read fields. Records these tests save stay on the server for the rest of the run.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.administrator.haicangtiaojie.activity.QueryLogActivityTest.records;
import static com.example.administrator.haicangtiaojie.activity.QueryLogActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J38: add or edit a mediation record (time picker, names picker, question/answer block). */
public class AddLogActivityTest extends AppTest {

    /**
     * Collects every view of the type depth-first, the root included, in layout order; the picker
     * test relies on that order for its wheels.
     */
    static void views(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** A tap, then the main looper runs (ButterKnife takes one click per looper turn). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String field(AddLogActivity add, int id) {
        return ((TextView) add.findViewById(id)).getText().toString();
    }

    /** The row of the record list showing this time, or null. */
    static View rowAt(QueryLogActivity q, String time) {
        // Compares the time text exactly against the rows that rows(q) returns, and returns the
        // first match.
        for (View row : rows(q)) {
            if (time.equals(text(row, R.id.tv_time))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void newRecordWithPickedTimeAndNamesIsListed() {
        final QueryLogActivity q = records("w6-case3", 1, null, "杨静", "许志明");
        q.findViewById(R.id.btn_add).performClick();
        // The add button starts the editor; the same intent is handed back to the list later as
        // the result.
        Intent request = shadowOf(q).getNextStartedActivity();
        final AddLogActivity add = open(AddLogActivity.class, request);

        tap(add.findViewById(R.id.tv_time));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        // The wheels are taken to be year, month, day, hour and minute in that order, matching the
        // values set below: 2024, 6, 10, 15, 30 gives 2024-06-10 15:30.
        views(picker, NumberPicker.class, wheels);
        int[] time = {2024, 6, 10, 15, 30};
        for (int i = 0; i < time.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(time[i]);
        }
        List<View> buttons = new ArrayList<>();
        views(picker, Button.class, buttons);
        // Clicks every button labelled with the confirm text and leaves the other picker buttons
        // alone.
        for (View b : buttons) {
            if ("确定".equals(((Button) b).getText().toString())) {
                b.performClick();
            }
        }
        assertEquals("2024-06-10 15:30", field(add, R.id.tv_time));

        tap(add.findViewById(R.id.btn_add));
        Dialog names = ShadowDialog.getLatestDialog();
        RecyclerView nameList = (RecyclerView) names.findViewById(R.id.recyclerView);
        // Taps the first two names, each with its own looper turn; the field then shows the picked
        // names in order, joined with the separator the assertion expects.
        tap(nameList.findViewHolderForAdapterPosition(0).itemView);
        tap(nameList.findViewHolderForAdapterPosition(1).itemView);
        names.findViewById(R.id.tv_ok).performClick();
        assertEquals("杨静、许志明", field(add, R.id.edt_ask));

        ((EditText) add.findViewById(R.id.edt_address)).setText("海虹路2号楼下");
        ((EditText) add.findViewById(R.id.edt_join)).setText("黄志伟");
        tap(add.findViewById(R.id.tv_insert));
        // The insert button puts an empty question/answer template into the record field, which is
        // then overwritten with the full text.
        assertEquals("问:\n\n答:", field(add, R.id.edt_ask_record));
        ((EditText) add.findViewById(R.id.edt_ask_record)).setText("问:外机何时移位?\n\n答:本周内。");
        add.findViewById(R.id.btn_save).performClick();
        // Saving goes through the server, so the test waits for the editor to close before looking
        // at the list.
        Idle.until(() -> add.isFinishing());

        // Handing a result back makes the list reload, and the new row appears only after that
        // reply, hence the wait for its time.
        shadowOf(q).receiveResult(request, 0, null);
        Idle.until(() -> rowAt(q, "2024-06-10 15:30") != null);
        assertEquals("被调查人:杨静、许志明", text(rowAt(q, "2024-06-10 15:30"), R.id.tv_surveyed));
    }

    @Test
    public void editedRecordIsSavedOverTheOldOne() {
        QueryLogActivity q = records("w6-case3", 1, null, "杨静", "许志明");
        // Tapping the seeded record of that time opens the editor for that record.
        rowAt(q, "2024-06-07 09:00").performClick();
        final AddLogActivity add = open(AddLogActivity.class, shadowOf(q).getNextStartedActivity());
        // The form is filled from a server reply, so the wait on the address field makes sure the
        // load is done before any value is read.
        Idle.until(() -> field(add, R.id.edt_address).length() > 0);
        assertEquals("海沧街道调解室", field(add, R.id.edt_address));
        assertEquals("杨静、许志明", field(add, R.id.edt_ask));
        assertEquals("问：外机能否移位？\n答：可以考虑。", field(add, R.id.edt_ask_record));
        ((EditText) add.findViewById(R.id.edt_address)).setText("海虹路2号业主家中");
        add.findViewById(R.id.btn_save).performClick();
        Idle.until(() -> add.isFinishing());

        // A fresh list and editor read the record from the server again, so the check shows the
        // change was saved and not just kept on screen.
        final QueryLogActivity again = records("w6-case3", 1, null, "杨静", "许志明");
        rowAt(again, "2024-06-07 09:00").performClick();
        final AddLogActivity reopened = open(AddLogActivity.class, shadowOf(again).getNextStartedActivity());
        Idle.until(() -> field(reopened, R.id.edt_address).length() > 0);
        assertEquals("海虹路2号业主家中", field(reopened, R.id.edt_address));
    }

    @Test
    public void editOfARecordThatFailedToLoadShowsTheServerMessage() {
        // The logId names a record whose load fails, and the failure message appears as a toast.
        AddLogActivity add = open(AddLogActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddLogActivity.class)
                .putExtra("logId", "h1-removed").putExtra("tag", 1).putExtra("flag", 1).putExtra("caseId", "w6-case3")
                .putExtra("nameList", new ArrayList<>(Arrays.asList("杨静", "许志明"))));
        Idle.until(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast makes the second wait see a new toast from the save, not the one left
        // from the load.
        ShadowToast.reset();
        ((EditText) add.findViewById(R.id.edt_address)).setText("海虹路2号楼下");
        // Saving that same record fails with the same message and leaves the screen open.
        add.findViewById(R.id.btn_save).performClick();
        Idle.until(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void emptyRecordIsRefusedBeforeSending() {
        // With no logId the editor starts a new record; only the participant field is filled, and
        // the rest stays empty.
        AddLogActivity add = open(AddLogActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddLogActivity.class)
                .putExtra("caseId", "w6-case3").putExtra("flag", 1)
                .putExtra("nameList", new ArrayList<>(Arrays.asList("杨静", "许志明"))));
        ((EditText) add.findViewById(R.id.edt_join)).setText("黄志伟");
        // The check runs before any request is sent, so the toast is already there right after the
        // click without a wait.
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写信息", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void seeModeShowsTheRecordReadOnly() {
        // the extras QueryLogActivity gives in "see" mode
        final AddLogActivity add = open(AddLogActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddLogActivity.class)
                .putExtra("logId", "rec3").putExtra("tag", 1).putExtra("type", "see")
                .putExtra("nameList", new ArrayList<>(Arrays.asList("张伟", "林志强", "周小芳"))));
        // In see mode the record still loads from the server; after it loads, the address field
        // must be disabled and the save and add buttons hidden.
        Idle.until(() -> field(add, R.id.edt_address).length() > 0);
        assertEquals("马青路与新阳路交叉口", field(add, R.id.edt_address));
        assertEquals("周小芳", field(add, R.id.edt_ask));
        assertFalse(add.findViewById(R.id.edt_address).isEnabled());
        assertEquals(View.GONE, add.findViewById(R.id.btn_save).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.btn_add).getVisibility());
    }
}
