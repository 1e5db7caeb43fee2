/*
 * Robolectric tests of ApplicationActivity, which shows a case's applicant and its parties. Opened
 * from WaitClosedActivity, the screen is read-only. Opened from OnlineMediationActivity through
 * fromOnlineMediation, it lets the mediator edit a party's phone, gather a party, delete one and
 * open the meeting room, and a reopened screen confirms the changes reached the server. row and
 * rows read the party RecyclerView and are shared with other activity tests.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33, J35, J36: a case's application and parties; edit, gather and delete a party; open the meeting room. */
public class ApplicationActivityTest extends AppTest {

    /** The screen as OnlineMediationActivity's "申请信息" row opens it (editable) for a case in mediation. */
    static ApplicationActivity fromOnlineMediation(String caseId) {
        // Opens online mediation with tag 1, waits for the case type to load, taps the application
        // row, then opens this screen from the intent it started; the caller must already be
        // logged in.
        final OnlineMediationActivity online = open(OnlineMediationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineMediationActivity.class).putExtra("id", caseId).putExtra("tag", 1));
        Idle.until(() -> text(online, R.id.tv_case_type).length() > 0);
        online.findViewById(R.id.re_mediation).performClick();
        return open(ApplicationActivity.class, shadowOf(online).getNextStartedActivity());
    }

    static View row(ApplicationActivity app, int position) {
        RecyclerView list = (RecyclerView) app.findViewById(R.id.recyclerView);
        // The holder is null for a row that is not laid out, so position must be a laid-out row or
        // this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(ApplicationActivity app) {
        // Counts parties from the adapter, which includes rows that are not laid out.
        return ((RecyclerView) app.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void waitingCaseShowsApplicantCaseAndPartiesReadOnly() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final WaitClosedActivity wait = open(WaitClosedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaitClosedActivity.class).putExtra("id", "k4").putExtra("tag", 1));
        Idle.until(() -> text(wait, R.id.tv_case_type).length() > 0);
        // re_proof on the waiting screen leads to the same application screen, but without its
        // edit controls.
        wait.findViewById(R.id.re_proof).performClick();
        ApplicationActivity app = open(ApplicationActivity.class, shadowOf(wait).getNextStartedActivity());

        assertEquals("张伟", text(app, R.id.tv_apply_name));
        assertEquals("350205199001010011", text(app, R.id.tv_card));
        assertEquals("厦门市海沧区滨湖北路12号", text(app, R.id.tv_address));
        assertEquals("损害赔偿纠纷", text(app, R.id.tv_case_type));
        assertEquals("电动车碰撞致人受伤，协商医疗费与误工费赔偿", text(app, R.id.tv_appeal_point));
        // k4 has two parties: a respondent first, then a third party.
        assertEquals(2, rows(app));
        View first = row(app, 0);
        assertEquals("林志强 13700000004", text(first, R.id.tv_name_phone));
        assertEquals("被申诉人", text(first, R.id.tv_type));
        assertEquals("第三方", text(row(app, 1), R.id.tv_type));
        // read-only: no add, call, room or delete
        assertEquals(View.GONE, app.findViewById(R.id.btn_add).getVisibility());
        assertEquals(View.GONE, app.findViewById(R.id.im_phone).getVisibility());
        assertEquals(View.GONE, app.findViewById(R.id.btn_chat_room).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.re_delete).getVisibility());

        // The touch toggle expands the card: its text becomes 收起 and the detail block shows the id
        // and address.
        first.findViewById(R.id.touch).performClick();
        assertEquals("收起", text(first, R.id.touch));
        assertEquals(View.VISIBLE, first.findViewById(R.id.linear).getVisibility());
        assertEquals("350205198707070044", text(first, R.id.tv_other_id));
        assertEquals("厦门市海沧区马青路18号", text(first, R.id.tv_other_address));
    }

    @Test
    public void partyPhoneGatherAndDeleteReachTheServer() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final ApplicationActivity app = fromOnlineMediation("w6-case1");
        assertEquals(3, rows(app));
        View first = row(app, 0);
        // im_edit reveals the card's phone field and ok button, and the ok click sends the new
        // number.
        first.findViewById(R.id.im_edit).performClick();
        ((EditText) first.findViewById(R.id.edt_add_phone)).setText("13700006111");
        first.findViewById(R.id.btn_ok).performClick();
        Idle.until(() -> "电话修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is fetched again rather than reusing first, in case the reply redrew the list.
        row(app, 0).findViewById(R.id.ga_no).performClick();
        Idle.until(() -> "已集合到会议室".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the third row leaves two rows once the server reply is handled.
        row(app, 2).findViewById(R.id.re_delete).performClick();
        Idle.until(() -> rows(app) == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // Leaving through the title bar's back button returns result code 1, with the remaining
        // parties under userList: two after the delete.
        app.findViewById(R.id.ease_titlebar_left_layout).performClick();
        assertEquals(1, shadowOf(app).getResultCode());
        ArrayList<TempClientInBo> back = shadowOf(app).getResultIntent().getParcelableArrayListExtra("userList");
        assertEquals(2, back.size());

        // Reopening reads the case from the server again, so the new phone, ga_yes on the gathered
        // party and the missing deleted party show that the changes were stored.
        ApplicationActivity again = fromOnlineMediation("w6-case1");
        assertEquals(2, rows(again));
        View party = row(again, 0);
        assertEquals("13700006111", text(party, R.id.tv_other_phone));
        assertEquals(View.VISIBLE, party.findViewById(R.id.ga_yes).getVisibility());
        assertEquals("郭秀兰 13700006002", text(row(again, 1), R.id.tv_name_phone));
    }

    @Test
    public void redrawnCardsKeepTheirOwnPhoneGatherAndDetail() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final ApplicationActivity app = fromOnlineMediation("h2-case1");
        // the number confirmed unchanged stays this card's, not the last bound card's
        row(app, 1).findViewById(R.id.im_edit).performClick();
        row(app, 1).findViewById(R.id.btn_ok).performClick();
        Idle.until(() -> "电话修改成功".equals(ShadowToast.getTextOfLatestToast()) && rows(app) == 3);
        assertEquals("13700002002", text(row(app, 1), R.id.tv_other_phone));
        // read and edit the second card, then delete the gathered first: the rows are drawn again
        row(app, 1).findViewById(R.id.touch).performClick();
        row(app, 1).findViewById(R.id.im_edit).performClick();
        // After the delete, the card that was row 1 becomes row 0 and keeps its expanded state,
        // while the new row 1 stays collapsed with no phone field or gather button, so no state
        // carries over between cards.
        row(app, 0).findViewById(R.id.re_delete).performClick();
        Idle.until(() -> rows(app) == 2);
        View kept = row(app, 0), gathered = row(app, 1);
        assertEquals("收起", text(kept, R.id.touch));
        assertEquals(View.VISIBLE, kept.findViewById(R.id.linear).getVisibility());
        assertEquals("详情", text(gathered, R.id.touch));
        assertEquals(View.GONE, gathered.findViewById(R.id.linear).getVisibility());
        assertEquals(View.GONE, gathered.findViewById(R.id.edt_add_phone).getVisibility());
        assertEquals(View.GONE, gathered.findViewById(R.id.btn_gather).getVisibility());
    }

    @Test
    public void phoneNotElevenCharactersIsRefusedBeforeSending() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        ApplicationActivity app = fromOnlineMediation("w6-case1");
        View party = row(app, 1);
        party.findViewById(R.id.im_edit).performClick();
        ((EditText) party.findViewById(R.id.edt_add_phone)).setText("1370000600");
        party.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, party.findViewById(R.id.edt_add_phone).getVisibility());
    }

    @Test
    public void openingTheRoomReturnsItOpenToTheCaller() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final ApplicationActivity app = fromOnlineMediation("w6-case2");
        Button room = (Button) app.findViewById(R.id.btn_chat_room);
        // The room for w6-case2 is not open yet, so the button offers to open it.
        assertEquals("开启会议室", room.getText().toString());
        room.performClick();
        Idle.until(() -> app.isFinishing());
        assertEquals("会议室已开启", ShadowToast.getTextOfLatestToast());
        // Opening the room finishes the screen with result code 2 and isOpen true for the caller.
        assertEquals(2, shadowOf(app).getResultCode());
        assertTrue(shadowOf(app).getResultIntent().getBooleanExtra("isOpen", false));
    }

    @Test
    public void roomAlreadyOpenCannotBeOpenedAgain() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        ApplicationActivity app = fromOnlineMediation("k4");
        Button room = (Button) app.findViewById(R.id.btn_chat_room);
        // k4's room is already open, so the button shows that state and is not clickable.
        assertEquals("会议室已开启", room.getText().toString());
        assertFalse(room.isClickable());
    }
}
