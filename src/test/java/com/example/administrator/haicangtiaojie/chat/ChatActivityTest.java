/*
 * Exercises the group mediation room. It covers loading history, sending text and images, the rule
 * for showing the send button, long-press actions on messages, and gathering parties into the
 * case. It also pauses and resumes mediation. openRoom is used by other test classes to log in and
 * reach a loaded room, and enterRoom walks from a case's online mediation screen into its room.
 * Many checks reopen the room to prove the server kept a change, not just the local list.
 * Asynchronous work is awaited with Idle.until and, for the staged race, with the OkHttp
 * dispatcher's call counts.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.AddRespondentActivity;
import com.example.administrator.haicangtiaojie.activity.AddRespondentActivityTest;
import com.example.administrator.haicangtiaojie.activity.AgreementActivity;
import com.example.administrator.haicangtiaojie.activity.OnlineMediationActivity;
import com.example.administrator.haicangtiaojie.activity.QueryLogActivity;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J45, J46, J47: converse in the group mediation room, long-press a message, pause or resume the room. */
public class ChatActivityTest extends AppTest {

    /**
     * The case whose room most tests here use.
     */
    static final String CASE = "w7-case1";

    /** Logs in as mediator1 and enters the room of case w7-case1 from its online mediation screen. */
    public static ChatActivity openRoom() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        return enterRoom();
    }

    static ChatActivity enterRoom() {
        return enterRoom(CASE);
    }

    /**
     * Opens the online mediation screen for the case and taps its room entry. It returns the room
     * once its history is non-empty, so callers can read mData at once.
     */
    static ChatActivity enterRoom(String caseId) {
        final OnlineMediationActivity online = open(OnlineMediationActivity.class,
                new Intent().putExtra("id", caseId));
        online.findViewById(R.id.re_chat_room).performClick();
        final ChatActivity room = open(ChatActivity.class, started(ChatActivity.class));
        Idle.until(() -> !room.mData.isEmpty());
        return room;
    }

    /**
     * Returns the first message whose content matches exactly, or null. A null lets the withdrawal
     * test prove a message is gone after reload.
     */
    static ChatMessage find(ChatActivity room, String content) {
        for (ChatMessage m : room.mData) {
            if (content.equals(m.getContent())) {
                return m;
            }
        }
        return null;
    }

    /** Long-presses the bubble of message i (adapter position i + 1: the refresh header is row 0). */
    private static View longPress(ChatActivity room, int i, int bubble) {
        room.lv_chat_list.scrollToPosition(i + 1);
        // Scrolling alone does not bind the row, so the wait for its holder avoids a null before
        // the long-press.
        Idle.until(() -> room.lv_chat_list.findViewHolderForAdapterPosition(i + 1) != null);
        room.lv_chat_list.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(bubble).performLongClick();
        // Clearing toasts here makes the later waits for a non-null toast respond only to the
        // chosen popup action.
        ShadowToast.reset();
        // The action menu is a PopupWindow, fetched as the latest one shown through the
        // application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void historyLoadsAndASentTextIsHeldByTheServer() {
        ChatActivity room = openRoom();
        // Index 1 is the mediator's own message and index 0 the other party's, as isSend reports.
        assertEquals("收到，请问噪音主要在什么时段？", room.mData.get(1).getContent());
        assertTrue(room.mData.get(1).isSend());
        assertFalse(room.mData.get(0).isSend());

        String text = "请双方各自提供噪音测量记录。";
        ((EditText) room.findViewById(R.id.chat_content)).setText(text);
        room.findViewById(R.id.tv_chat_send).performClick();
        final ChatMessage sent = find(room, text);
        // A sendSuccess of 1 marks the send as confirmed, and the key id then carries the server's
        // msg prefix.
        Idle.until(() -> sent.getSendSuccess() == 1);
        assertTrue(sent.getKeyId().startsWith("msg"));

        // A fresh entry reloads history from the server. A matching key id and the sender's
        // display name show the message was stored.
        ChatActivity again = enterRoom();
        ChatMessage held = find(again, text);
        assertEquals(sent.getKeyId(), held.getKeyId());
        assertEquals("黄志伟(调解员)", held.getName());
    }

    @Test
    public void onlyTextWithMoreThanBlanksOffersSend() {
        ChatActivity room = openRoom();
        EditText input = (EditText) room.findViewById(R.id.chat_content);
        // Text of blanks only hides send and shows the add button. Any non-blank character swaps
        // them, even with spaces around it.
        input.setText("   ");
        assertEquals(View.GONE, room.findViewById(R.id.tv_chat_send).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.btn_chat_add).getVisibility());
        input.setText(" 好 ");
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_chat_send).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.btn_chat_add).getVisibility());
    }

    @Test
    public void aPickedImageIsUploadedAndSent() throws Exception {
        ChatActivity room = openRoom();
        // Storage permissions are granted so the photo button goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        room.findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(room).getNextStartedActivity();
        // Other intents may be started before the picker, so they are skipped until the
        // ACTION_PICK one.
        while (!Intent.ACTION_PICK.equals(pick.getAction())) {
            pick = shadowOf(room).getNextStartedActivity();
        }
        assertEquals("image/*", pick.getType());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "w7-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // -1 is Activity.RESULT_OK.
        shadowOf(room).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(photo)));
        // last is the index the new message will take. The wait needs that entry to exist and to
        // be confirmed.
        final int last = room.mData.size();
        Idle.until(() -> room.mData.size() > last && room.mData.get(last).getSendSuccess() == 1);
        // The image message has tag 2, the same tag the copy test uses to find an image row.
        assertEquals(2, room.mData.get(last).getTag());

        // from a provider that gives no file path (a document or cloud provider)
        Uri doc = Uri.parse("content://h5.documents/image/1");
        // Only a stream is registered for this content URI, so the image must be read through the
        // content resolver.
        shadowOf(room.getContentResolver()).registerInputStream(doc, new FileInputStream(photo));
        room.findViewById(R.id.btn_photo).performClick();
        // The earlier pick intent is reused as the request being answered.
        shadowOf(room).receiveResult(pick, -1, new Intent().setData(doc));
        Idle.until(() -> room.mData.size() > last + 1 && room.mData.get(last + 1).getSendSuccess() == 1);
        assertEquals(2, room.mData.get(last + 1).getTag());

        ChatActivity again = enterRoom();
        ChatMessage held = again.mData.get(again.mData.size() - 1);
        assertEquals(2, held.getTag());
        // After reload, the image message holds the uploaded URL rather than a local URI.
        assertTrue(held.getContent().startsWith("https://mediation.example/arbitrate/uploads/chat/image/"));
    }

    /** Pulled older history is put above a sent text whose reply is still awaited. */
    @Test
    public void aTextSentWhileOlderHistoryLoadsIsMarkedSent() throws Exception {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        open(OnlineMediationActivity.class, new Intent().putExtra("id", "w4-meet")).findViewById(R.id.re_chat_room).performClick();
        final ChatActivity room = open(ChatActivity.class, started(ChatActivity.class));
        // Another case's room is used, and the wait also requires no pending HTTP call so the
        // count taken next is stable.
        Idle.until(() -> !room.mData.isEmpty() && noCallInFlight());
        final int shown = room.mData.size();
        // The list is scrolled to the top, then a drag from y 100 to y 400 is fed in to pull the
        // older page.
        room.lv_chat_list.scrollToPosition(0);
        Idle.until(() -> room.lv_chat_list.findViewHolderForAdapterPosition(0) != null);
        long now = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            room.lv_chat_list.onTouchEvent(MotionEvent.obtain(now, now, e[0], 50, e[1], 0));
        }
        // the older page arrives first and waits on the main thread while the text goes out
        while (!noCallInFlight()) {
            // Sleeping instead of idling the looper leaves the older page's callback queued on the
            // main thread while the text is sent.
            Thread.sleep(20);
        }
        String text = "户口本已上传，请查收。";
        ((EditText) room.findViewById(R.id.chat_content)).setText(text);
        room.findViewById(R.id.tv_chat_send).performClick();
        final ChatMessage sent = find(room, text);
        // The wait needs both the older page inserted and the send confirmed.
        Idle.until(() -> room.mData.size() > shown + 1 && sent.getSendSuccess() == 1);
        // Checks the entry second from the end by its key id, which fixes where the older page was
        // placed relative to the end of the list.
        assertEquals("h5-msg11", room.mData.get(room.mData.size() - 2).getKeyId());
    }

    private static boolean noCallInFlight() {
        Dispatcher calls = OkHttpManager.getClient().dispatcher();
        // Running and queued calls both count, so a request not yet dispatched still counts as in
        // flight.
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    @Test
    public void ownMessageCanBeWithdrawn() {
        ChatActivity room = openRoom();
        String text = "明天下午三点请双方到海沧街道调解室面谈。";
        ChatMessage own = find(room, text);
        // The mediator's own message offers a withdraw action in its popup.
        View popup = longPress(room, room.mData.indexOf(own), R.id.tv_chat_content);
        popup.findViewById(R.id.tv_cancel).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("消息已撤回", ShadowToast.getTextOfLatestToast());
        // Withdrawing marks the local message removed, and the reload below shows the server
        // dropped it too.
        assertTrue(own.isRemove());

        assertNull(find(enterRoom(), text));
    }

    @Test
    public void othersMessageCanBeKeptAsEvidenceAndCopiedButNotWithdrawn() {
        ChatActivity room = openRoom();
        String text = "外机是按物业规定的位置安装的。";
        View popup = longPress(room, room.mData.indexOf(find(room, text)), R.id.tv_chat_content);
        // Withdraw is hidden for another party's message.
        assertEquals(View.GONE, popup.findViewById(R.id.tv_cancel).getVisibility());
        popup.findViewById(R.id.tv_evidence).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("取证成功", ShadowToast.getTextOfLatestToast());

        // A fresh long-press opens a popup for the copy action.
        popup = longPress(room, room.mData.indexOf(find(room, text)), R.id.tv_chat_content);
        popup.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getText().toString());

        // Finds the first message with tag 2, an image, so copy can be tried on a non-text bubble.
        int image = 0;
        while (room.mData.get(image).getTag() != 2) {
            image++;
        }
        popup = longPress(room, image, R.id.iv_chat_image);
        popup.findViewById(R.id.tv_copy).performClick();
        // Copy on an image only raises a toast instead of filling the clipboard.
        assertEquals("该类型不能复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAMessageOpensNoMemberProfile() {
        final ChatActivity room = openRoom();
        final int row = room.mData.indexOf(find(room, "外机是按物业规定的位置安装的。")) + 1;
        // The chosen row must lie at or past mList.size(), so the click covers a position with no
        // counterpart in that list.
        assertTrue(row >= room.mList.size());
        room.lv_chat_list.scrollToPosition(row);
        Idle.until(() -> room.lv_chat_list.findViewHolderForAdapterPosition(row) != null);
        room.lv_chat_list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_chat_content).performClick();
        // Tapping a message bubble must start no activity.
        assertNull(shadowOf(room).getNextStartedActivity());
    }

    /** Parties gathered from the room reach the records' name list and the agreement once each. */
    @Test
    public void gatheredPartiesJoinTheNameListOnce() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        // This case already lists two parties, so the two gathered here become the third and
        // fourth.
        ChatActivity room = enterRoom("h7-case1");
        gather(room, "方丽清", "13700000702");
        gather(room, "苏明辉", "13700000703");
        // Existing parties come first, then gathered ones in the order they were added.
        assertEquals(Arrays.asList("郑雅琴", "苏振华", "方丽清", "苏明辉"), names(room));
        room.findViewById(R.id.btn_zheng).performClick();
        // The agreement screen receives the same four parties, once each.
        assertEquals(4, started(AgreementActivity.class).getParcelableArrayListExtra("agreeList").size());
    }

    /**
     * Opens the add-respondent form from the room, fills it and submits it. The form's result is
     * handed to the room by hand with result code 3, then the helper waits until the name reaches
     * the records list.
     */
    private static void gather(final ChatActivity room, final String name, String tel) {
        room.findViewById(R.id.btn_add).performClick();
        Intent request = started(AddRespondentActivity.class);
        final AddRespondentActivity add = open(AddRespondentActivity.class, request);
        AddRespondentActivityTest.fill(add, name, tel, "厦门市海沧区海虹路11号", "350205198001010702");
        add.findViewById(R.id.btn_ok).performClick();
        Idle.until(() -> add.isFinishing());
        shadowOf(room).receiveResult(request, 3, shadowOf(add).getResultIntent());
        // Each poll taps the records button again, so the name list is read afresh every time.
        Idle.until(() -> names(room).contains(name));
    }

    /** The names ChatActivity hands to the mediation records (btn_tiao). */
    private static List<String> names(ChatActivity room) {
        room.findViewById(R.id.btn_tiao).performClick();
        // The names are read from the started intent's extras, not from a screen.
        return started(QueryLogActivity.class).getStringArrayListExtra("nameList");
    }

    @Test
    public void pauseShowsTheBannerAndResumeHidesIt() {
        ChatActivity room = openRoom();
        View banner = room.findViewById(R.id.text_remind);
        // A running room starts with the banner hidden.
        assertEquals(View.GONE, banner.getVisibility());

        // Reset so the wait below ends on this toggle's toast, not on an earlier one.
        ShadowToast.reset();
        room.findViewById(R.id.btn_ting).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("调解已暂停", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Re-entering the room shows the pause was kept, not just shown in this view.
        assertEquals(View.VISIBLE, enterRoom().findViewById(R.id.text_remind).getVisibility());

        ShadowToast.reset();
        // The same button toggles mediation back on.
        room.findViewById(R.id.btn_ting).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("调解已继续", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, enterRoom().findViewById(R.id.text_remind).getVisibility());
    }
}
