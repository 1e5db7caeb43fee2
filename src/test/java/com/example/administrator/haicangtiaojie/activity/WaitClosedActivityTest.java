/*
 * Opens the case screen for cases in several states and checks what it shows and which buttons
 * each state offers. A closed case lists its summary and signatures with only the archive button.
 * For a case awaiting closure, notifying either moves the stored case state on and opens the room,
 * or shows the server's refusal and stays. Other tests feed new intents to an open screen to
 * switch cases, and share a closed case's archive. Stored state is read back through
 * ServerCases.find.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.ListRows;
import com.example.administrator.haicangtiaojie.ServerCases;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41 view a case awaiting closure/signature or closed; J42 notify the parties to sign offline; J44 export and share the archive. */
public class WaitClosedActivityTest extends AppTest {

    /** Opens the screen as the Online tab's lists do, as mediator1, and waits for the case detail. */
    private static WaitClosedActivity openCase(String id, int tag) {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitClosedActivity.class).putExtra("tag", tag).putExtra("id", id);
        final WaitClosedActivity screen = open(WaitClosedActivity.class, intent);
        // A non-empty case type means the detail request returned and was bound, so callers can
        // read the fields at once.
        Idle.until(() -> ((TextView) screen.findViewById(R.id.tv_case_type)).length() > 0);
        return screen;
    }

    @Test
    public void closedCaseShowsItsSummarySignaturesAndOnlyTheArchiveButton() {
        WaitClosedActivity screen = openCase("k9", 3);
        assertEquals("已结案", text(screen, R.id.tv_result));
        assertEquals("婚姻家庭纠纷", text(screen, R.id.tv_case_type));
        assertEquals("兄弟间父母赡养费分担争议", text(screen, R.id.tv_appeal_point));
        assertEquals("李娜(已签署)", text(screen, R.id.tv_apply));
        assertEquals("2024-03-01", text(screen, R.id.tv_apply_time));
        assertEquals("黄志伟", text(screen, R.id.tv_mediator));
        // Respondents sit in a recycler list and are awaited by row text, unlike the applicant's
        // plain field.
        ListRows.await((RecyclerView) screen.findViewById(R.id.recyclerView), R.id.tv_respondent, "李国平(已签署)");
        // isShown also requires every ancestor to be visible, so these checks cover each button
        // area's real visibility.
        assertTrue(screen.findViewById(R.id.btn_zip).isShown());
        assertFalse(screen.findViewById(R.id.btn_notice).isShown());
        assertFalse(screen.findViewById(R.id.linear_closed).isShown());
    }

    @Test
    public void notifyingThePartiesMovesTheCaseToSignatureAndOpensItsRoom() {
        WaitClosedActivity screen = openCase("k6", 1);
        assertEquals("待结案", text(screen, R.id.tv_result));
        screen.findViewById(R.id.btn_notice).performClick();
        // Success ends with the screen finishing, so the toast and the room intent are read only
        // after that.
        Idle.until(() -> screen.isFinishing());
        assertEquals("已通知当事人线下签署协议", ShadowToast.getTextOfLatestToast());
        Intent room = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("合同纠纷", room.getStringExtra("roomName"));
        // After the notice, the case's stored state is 3.
        assertEquals(3, ServerCases.find(TestAccounts.MEDIATOR_ID, 1, "k6").getCaseState());
    }

    @Test
    public void aCaseNoticeOpenedOnTheScreenShowsOnlyTheButtonsOfTheNewState() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        // The screen is built through an ActivityController so the same instance can later receive
        // new intents through the pause, newIntent, resume cycle.
        ActivityController<WaitClosedActivity> c = Robolectric.buildActivity(WaitClosedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaitClosedActivity.class).putExtra("tag", 1).putExtra("id", "k6")).setup();
        WaitClosedActivity screen = c.get();
        Idle.until(() -> "合同纠纷".equals(text(screen, R.id.tv_case_type)));
        // the notification of a case now awaiting signature, then of one awaiting closure
        c.pause().newIntent(new Intent(RuntimeEnvironment.getApplication(), WaitClosedActivity.class)
                .putExtra("caseStatus", "WaitSign").putExtra("id", "k5").putExtra("isInit", true)).resume();
        // The screen must reload for the new id, and the wait on the new case type shows that it
        // did.
        Idle.until(() -> "邻里纠纷".equals(text(screen, R.id.tv_case_type)));
        // A case awaiting signature shows the closing bar and hides the notify button.
        assertTrue(screen.findViewById(R.id.linear_closed).isShown());
        assertFalse(screen.findViewById(R.id.btn_notice).isShown());
        c.pause().newIntent(new Intent(RuntimeEnvironment.getApplication(), WaitClosedActivity.class)
                .putExtra("caseStatus", "WaitComplete").putExtra("id", "k6").putExtra("isInit", true)).resume();
        Idle.until(() -> "合同纠纷".equals(text(screen, R.id.tv_case_type)));
        // Switching back to a case awaiting closure reverses both buttons.
        assertTrue(screen.findViewById(R.id.btn_notice).isShown());
        assertFalse(screen.findViewById(R.id.linear_closed).isShown());
    }

    @Test
    public void notifyingWithoutAnAgreementShowsTheServerMessageAndStays() {
        WaitClosedActivity screen = openCase("w5-close", 1);
        screen.findViewById(R.id.btn_notice).performClick();
        // Any toast ends the wait, and the next line pins it to the server's message.
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先生成调解协议", ShadowToast.getTextOfLatestToast());
        // The refused notice leaves the screen open and the stored state at 4.
        assertFalse(screen.isFinishing());
        assertEquals(4, ServerCases.find(TestAccounts.MEDIATOR_ID, 1, "w5-close").getCaseState());
    }

    @Test
    public void archiveOfClosedCaseIsSharedToWechat() {
        // Registers a package under the share target's name so it counts as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        WaitClosedActivity screen = openCase("k9", 3);
        screen.findViewById(R.id.btn_zip).performClick();
        // The share sheet appears only after the archive is produced, so the wait requires a
        // showing dialog.
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_share_wechat).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A successful share dismisses the sheet.
        assertFalse(sheet.isShowing());
    }
}
