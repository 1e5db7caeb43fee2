/*
 * Robolectric tests of AddRespondentActivity, which adds a party to a case in two ways. Opened
 * from the application screen's add button, it returns result code 1, and the application screen
 * then lists the new party. Opened with the gather and caseid extras, as the meeting room opens
 * it, a third party is added and returned with result code 3 and isGather set. An incomplete form
 * is refused before anything is sent. fill is shared with other tests, and the application-screen
 * helpers come from ApplicationActivityTest.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.example.administrator.haicangtiaojie.activity.ApplicationActivityTest.fromOnlineMediation;
import static com.example.administrator.haicangtiaojie.activity.ApplicationActivityTest.row;
import static com.example.administrator.haicangtiaojie.activity.ApplicationActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: add a party to a case (from the application screen, or gathered from the meeting room). */
public class AddRespondentActivityTest extends AppTest {

    /**
     * Types the four fields into an add screen that is already open but does not press ok, so
     * callers can test validation on their own. Passing an empty string leaves that field blank,
     * which is how the incomplete form below is built.
     */
    public static void fill(Activity add, String name, String tel, String address, String id) {
        ((EditText) add.findViewById(R.id.edt_other_msg)).setText(name);
        ((EditText) add.findViewById(R.id.edt_other_phone)).setText(tel);
        ((EditText) add.findViewById(R.id.edt_other_address)).setText(address);
        ((EditText) add.findViewById(R.id.edt_other_id)).setText(id);
    }

    @Test
    public void addedRespondentIsListedOnTheApplication() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final ApplicationActivity app = fromOnlineMediation("w6-case2");
        // The count is taken before adding so that the new party can later be found at index
        // before, the end of the list.
        final int before = rows(app);
        app.findViewById(R.id.btn_add).performClick();
        // The intent started by the add button is kept because receiveResult below must be matched
        // to this same request.
        Intent request = shadowOf(app).getNextStartedActivity();
        final AddRespondentActivity add = open(AddRespondentActivity.class, request);
        fill(add, "黄晓东", "13700006104", "厦门市海沧区沧虹路10号", "350205198808080688");
        add.findViewById(R.id.btn_ok).performClick();
        Idle.until(() -> add.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Code 1 is the result that the application screen is fed below; the meeting-room flow
        // returns 3 instead.
        assertEquals(1, shadowOf(add).getResultCode());

        // Robolectric does not pass the result back to the caller by itself, so receiveResult
        // hands the add screen's result intent to the application screen as its activity result.
        shadowOf(app).receiveResult(request, 1, shadowOf(add).getResultIntent());
        Idle.until(() -> rows(app) == before + 1);
        View added = row(app, before);
        assertEquals("黄晓东 13700006104", text(added, R.id.tv_name_phone));
        assertEquals("被申诉人", text(added, R.id.tv_type));
        // The new row shows ga_no, the same control that ApplicationActivityTest taps to gather a
        // party.
        assertEquals(View.VISIBLE, added.findViewById(R.id.ga_no).getVisibility());
    }

    @Test
    public void incompleteFormIsRefusedBeforeSending() {
        AddRespondentActivity add = open(AddRespondentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddRespondentActivity.class).putExtra("gather", true).putExtra("caseid", "w6-case2"));
        // Only the id is left empty; the refusal toast plus the screen not finishing show that the
        // check runs before any request.
        fill(add, "黄晓东", "13700006104", "厦门市海沧区沧虹路10号", "");
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void fromTheMeetingRoomTheThirdPartyIsAddedAndGathered() {
        // the extras of ChatActivity's btn_add
        final AddRespondentActivity add = open(AddRespondentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddRespondentActivity.class).putExtra("gather", true).putExtra("caseid", "w6-case2"));
        fill(add, "林美珍", "13700006105", "厦门市海沧区沧虹路12号", "350205199109090699");
        // Choosing the third-party radio before ok takes the gather path, whose result is code 3
        // with isGather true.
        add.findViewById(R.id.ra_third_party).performClick();
        add.findViewById(R.id.btn_ok).performClick();
        Idle.until(() -> add.isFinishing());
        assertEquals("已集合到会议室", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shadowOf(add).getResultCode());
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("isGather", false));
    }
}
