/*
 * Drives MyReceiver by broadcasting JPush's message-received action with a JSON payload in its
 * message extra, then idling the main looper so the receiver runs before the checks. inBackground
 * fakes whether the app process is in the foreground through the shadow ActivityManager, and the
 * notification helpers read what the shadow NotificationManager was given. Chat pushes are built
 * by chat from a pushtype, room and scid, while case-state and agreement pushes carry a caseId in
 * customdata. Tests then check the notification's title, text and content Intent. They also check
 * messages appended to an open chat screen's mData, reloads counted through progress dialogs, and
 * rows bound in the management list.
 */
package com.example.administrator.haicangtiaojie.jpush;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.CaseDetailActivity;
import com.example.administrator.haicangtiaojie.activity.MainActivity;
import com.example.administrator.haicangtiaojie.activity.OnlineMediationActivity;
import com.example.administrator.haicangtiaojie.activity.UserConsultActivity;
import com.example.administrator.haicangtiaojie.activity.WaitClosedActivity;
import com.example.administrator.haicangtiaojie.chat.ChatActivity;
import com.example.administrator.haicangtiaojie.chat.ChatMessage;
import com.example.administrator.haicangtiaojie.chat.ChatOneActivity;
import com.example.administrator.haicangtiaojie.fragment.MediationManageFragment;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H02-H05: JPush custom messages through MyReceiver (chat, room chat, case state, agreement notice). */
public class MyReceiverTest extends AppTest {

    /** Robolectric never destroys the screens of earlier tests, so their static "open screen" pointers stay. */
    @Before
    public void noScreenOpen() {
        // Each static screen pointer is cleared so that a push reaches only screens this test
        // opened.
        ChatOneActivity.instance = null;
        UserConsultActivity.instance = null;
        ChatActivity.instance = null;
        WaitClosedActivity.instance = null;
        OnlineMediationActivity.instance = null;
        MediationManageFragment.instance = null;
    }

    /** H02: away from the app a one-to-one message is a notification opening the chat; in the open chat it shows. */
    @Test
    public void oneToOneMessageNotifiesWhileAwayAndShowsInTheOpenChat() throws Exception {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        // Marks the process as cached, so the app counts as away when the push arrives.
        inBackground(true);
        push(chat("OneChat", "", "", "w8-m1", "误工证明我明天补交"));

        Notification note = latestNotification();
        // The title is the sender's name and the text is a fixed prompt, not the message content.
        assertEquals("张伟", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您有一条新消息", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent unwraps the PendingIntent, which the test then opens as the chat screen.
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(ChatOneActivity.class.getName(), tap.getComponent().getClassName());
        final ChatOneActivity chat = open(ChatOneActivity.class, tap);
        assertEquals("张伟(申请人)悄悄话", ((TextView) chat.findViewById(R.id.ease_titlebar_title)).getText().toString());
        // Waiting for the chat's history means the pushed message is later compared with a real
        // last entry, not an empty list.
        Idle.until(() -> !chat.mData.isEmpty());

        inBackground(false);
        // Back in the foreground, the count is taken before the push and compared after it: the
        // message must join the open chat and post no notification.
        int notes = notifications().size();
        push(chat("OneChat", "", "", "w8-m2", "明天上午我到调解室"));
        ChatMessage last = chat.mData.get(chat.mData.size() - 1);
        assertEquals("明天上午我到调解室", last.getContent());
        assertEquals(notes, notifications().size());
    }

    /** H03: a case room message joins the open room; away from the app it also notifies, opening the mediation. */
    @Test
    public void roomMessageJoinsTheOpenRoomAndNotifiesWhileAway() throws Exception {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final OnlineMediationActivity mediation = open(OnlineMediationActivity.class,
                new Intent().putExtra("id", "k4").putExtra("tag", 1));
        shadowOf(Looper.getMainLooper()).idle();
        mediation.findViewById(R.id.re_chat_room).performClick();
        // The one-slot array lets the lambda store the Intent it found.
        final Intent[] next = new Intent[1];
        // Polls the mediation's started Intents until one for ChatActivity appears; any other
        // Intent seen on the way is consumed and skipped.
        Idle.until(() -> (next[0] = shadowOf(mediation).getNextStartedActivity()) != null
                && next[0].getComponent() != null && ChatActivity.class.getName().equals(next[0].getComponent().getClassName()));
        final ChatActivity room = open(ChatActivity.class, next[0]);
        Idle.until(() -> !room.mData.isEmpty());

        inBackground(true);
        // A room push with chatRoomId room1 and scid Mediating. While away, it must both join the
        // open room's mData and post a notification.
        push(chat("RoomChat", "room1", "Mediating", "w8-m3", "误工费按月工资五千元计算我同意"));
        ChatMessage last = room.mData.get(room.mData.size() - 1);
        assertEquals("误工费按月工资五千元计算我同意", last.getContent());
        Intent tap = shadowOf(latestNotification().contentIntent).getSavedIntent();
        assertEquals(OnlineMediationActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("k4", tap.getStringExtra("id"));
        // The notification reopens mediation k4 with isInit true; the default false makes a
        // missing extra fail.
        assertTrue(tap.getBooleanExtra("isInit", false));
    }

    /** H04: while away, a case-state push reloads the case-management list and notifies, opening the case. */
    @Test
    public void caseStatePushReloadsManagementListAndOpensTheCase() throws Exception {
        Intent main = logIn("agency2", TestAccounts.PASSWORD);
        MainActivity home = open(MainActivity.class, main);
        home.findViewById(R.id.fragment_online).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the fragment exists and its include view is GONE before the list is first
        // checked.
        Idle.until(() -> MediationManageFragment.instance != null
                && MediationManageFragment.instance.getView().findViewById(R.id.include).getVisibility() == View.GONE);
        final View list = MediationManageFragment.instance.getView();
        // The case must be absent before the allocation, so its later appearance shows that the
        // push reloaded the list.
        assertFalse(listed(list, "邻居在公共楼道堆放杂物阻碍通行"));

        // The centre, on its own phone, hands case w8-k1 to 新阳街道 (agency2's agency); the server pushes the change.
        asCentreElsewhere("wapApiMediationCaseController_allocateMediationCase",
                new JSONObject().put("clientid", "u-center").put("caseid", "w8-k1").put("mediatorid", "ag2"));
        // The allocation has already been done on the server, so the reload the push triggers can
        // find the case.
        inBackground(true);
        push(new JSONObject().put("alertmessage", "您有新的案件待分配")
                .put("customdata", new JSONObject().put("pushtype", "MediateState")
                        .put("message", new JSONObject().put("caseId", "w8-k1"))));

        // listed binds every row itself, so the check does not depend on which rows are laid out.
        Idle.until(() -> listed(list, "邻居在公共楼道堆放杂物阻碍通行"));
        Notification note = latestNotification();
        // For a case-state push the notification title is the alert message itself.
        assertEquals("您有新的案件待分配", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(CaseDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("w8-k1", tap.getStringExtra("id"));
    }

    /** H05: an agreement notice reloads the open mediation of that case only, and is a plain notification. */
    @Test
    public void agreementNoticeReloadsTheOpenMediationOfItsCase() throws Exception {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final OnlineMediationActivity mediation = open(OnlineMediationActivity.class,
                new Intent().putExtra("id", "k4").putExtra("tag", 1));
        Idle.until(() -> mediation.findViewById(R.id.tv_case_type) != null
                && ((TextView) mediation.findViewById(R.id.tv_case_type)).getText().length() > 0);
        // The count is taken after the first load has finished, so only loads caused by the pushes
        // below are counted.
        int loaded = loads();

        push(protocolNotice("k6"));
        // A notice for another case, k6, must leave the open k4 mediation alone: no new wait
        // dialog.
        assertEquals(loaded, loads());
        push(protocolNotice("k4"));
        // The notice for k4 reloads it exactly once, so the count rises by one.
        assertEquals(loaded + 1, loads());
        Notification note = latestNotification();
        assertEquals("调解协议已签署", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // No content Intent: tapping this notification opens nothing.
        assertNull(note.contentIntent);
    }

    /** H05: a notice without custom data is a plain notification of its alert. */
    @Test
    public void noticeWithoutCustomDataIsAPlainNotification() throws Exception {
        // Sent with no one logged in and with only alertmessage set, so there is no pushtype to
        // act on.
        push(new JSONObject().put("alertmessage", "您的调解员证书已更新"));
        Notification note = latestNotification();
        assertEquals("您的调解员证书已更新", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(note.contentIntent);
    }

    private static JSONObject protocolNotice(String caseId) throws Exception {
        // Agreement notice: pushtype NotifyMediatorProtocol, with the case id nested in
        // customdata.message.
        return new JSONObject().put("alertmessage", "调解协议已签署")
                .put("customdata", new JSONObject().put("pushtype", "NotifyMediatorProtocol")
                        .put("message", new JSONObject().put("caseId", caseId)));
    }

    /** A chat push from 张伟 (c1, applicant of k4) to mediator1, as JPush hands it over. */
    private static JSONObject chat(String pushtype, String chatRoomId, String scid, String id, String content) throws Exception {
        // An empty chatRoomId makes a one-to-one message addressed to the mediator's id; otherwise
        // the room id is both chatRoomId and receiver. Sender, case k4 and push time are fixed,
        // and each call in these tests passes a distinct chatMessageId.
        JSONObject message = new JSONObject().put("content", content).put("contentType", "Text")
                .put("pushTime", new JSONObject().put("time", "1717500000000")).put("caseId", "k4")
                .put("sendClientImage", "c1.jpg").put("sendClientName", "张伟").put("chatRoomId", chatRoomId)
                .put("receiveClientId", chatRoomId.isEmpty() ? TestAccounts.MEDIATOR_ID : chatRoomId)
                .put("sendClientId", "c1").put("chatMessageId", id).put("sendClientDesc", "申请人").put("readflag", "false");
        // The alert is the sender's name, a colon and the content; customdata carries pushtype,
        // scid and the message object.
        return new JSONObject().put("alertmessage", "张伟: " + content)
                .put("customdata", new JSONObject().put("pushtype", pushtype).put("scid", scid).put("message", message));
    }

    private static void push(JSONObject message) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to the app's own package. The payload travels as the
        // JSON string under JPush's EXTRA_MESSAGE key.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message.toString()));
        // Idling runs the receiver, and the work it posts to the main looper, before the caller
        // checks any results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void inBackground(boolean away) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // CACHED stands for away and FOREGROUND for in the app. The single-process list replaces
        // whatever list was set before.
        process.importance = away ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class))
                .setProcesses(Collections.singletonList(process));
    }

    private static List<Notification> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static Notification latestNotification() {
        List<Notification> all = notifications();
        assertFalse("no notification", all.isEmpty());
        // Keeps the notification with the largest when. Because of >=, the last one wins among
        // equal times; for example, times 100, 200, 200 pick the third.
        Notification latest = all.get(0);
        for (Notification n : all) {
            if (n.when >= latest.when) {
                latest = n;
            }
        }
        return latest;
    }

    /** How often a screen loaded: each load shows the wait dialog (请稍候...) until its reply arrives. */
    private static int loads() {
        // Counts every ProgressDialog shown so far, dismissed ones included, so the number only
        // grows within a test.
        int shown = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) {
                shown++;
            }
        }
        return shown;
    }

    /** Whether a row of the fragment's list (rows bound as the list binds them, after the header row) shows the text. */
    private static boolean listed(View fragment, String text) {
        RecyclerView list = (RecyclerView) fragment.findViewById(R.id.recyclerView);
        RecyclerView.Adapter rows = list.getAdapter();
        // Starts at 1 to skip the header row. Each row gets a fresh holder bound the way the list
        // binds it, so rows off screen are checked too.
        for (int p = 1; p < rows.getItemCount(); p++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(p));
            rows.bindViewHolder(row, p);
            if (shows(row.itemView, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View v, String text) {
        // contentEquals compares the String with any CharSequence the TextView holds, such as
        // spanned text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Searches the view tree depth-first and returns on the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A call to the server from another phone: the centre's. */
    private static void asCentreElsewhere(String code, JSONObject inbo) {
        // The one-slot array carries the parsed reply out of the callback to the waiting test.
        final RequestBaseParse[] reply = new RequestBaseParse[1];
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml",
                new FormBody.Builder().add("code", code).add("inbo", inbo.toString()).build(), new ParseRequestCallBack() {
                    @Override
                    public void onParseSuccess(RequestBaseParse parse) {
                        reply[0] = parse;
                    }

                    @Override
                    public void onParseFailure(String error) {
                        // An unparsable reply fails the test. A reply with no data leaves the slot
                        // empty, so the wait below does not end on it.
                        throw new AssertionError(error);
                    }

                    @Override
                    public void onFailureNoData(String result) {
                    }
                });
        Idle.until(() -> reply[0] != null);
        // The server must report result state 0; its message is used as the failure text.
        assertEquals(reply[0].getMessage(), 0, reply[0].getResultstate());
    }
}
