/*
 * Covers the centre account's consultation list. The first test walks from the Mine tab to the
 * list and opens an unread consultation, which must be marked read at once. It then replies in the
 * one-to-one chat and feeds the chat's result back, so the row shows the reply as its content. The
 * second test fires a push while the first load runs and counts rows to confirm the client appears
 * once. Rows are found by client id through the adapter's list, since the test does not fix their
 * positions.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.adapter.ConsultAdapter;
import com.example.administrator.haicangtiaojie.chat.ChatActivityTest;
import com.example.administrator.haicangtiaojie.chat.ChatOneActivity;
import com.example.administrator.haicangtiaojie.model.ConsultBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J51: the centre handles user consultations (J50's consultation chat with it). */
public class UserConsultActivityTest extends AppTest {

    /**
     * Scans the adapter's backing list for the first row with this client id and returns -1 when
     * none matches. The -1 doubles as a wait condition.
     */
    private static int row(RecyclerView rows, String clientId) {
        List<?> list = ((ConsultAdapter) rows.getAdapter()).getList();
        for (int i = 0; i < list.size(); i++) {
            if (clientId.equals(((ConsultBean) list.get(i)).getClientId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null when no row matches, so wait conditions can check presence before reading
     * content.
     */
    private static ConsultBean consult(RecyclerView rows, String clientId) {
        int i = row(rows, clientId);
        return i < 0 ? null : (ConsultBean) ((ConsultAdapter) rows.getAdapter()).getList().get(i);
    }

    @Test
    public void centreAnswersAConsultationAndItIsMarkedRead() {
        MainActivity main = open(MainActivity.class, logIn(TestAccounts.CENTER, TestAccounts.PASSWORD));
        main.findViewById(R.id.fragment_mine).performClick();
        // The Mine tab's consulting entry may not exist right after the tab click, so it is
        // awaited before the tap.
        Idle.until(() -> main.findViewById(R.id.re_consulting) != null);
        main.findViewById(R.id.re_consulting).performClick();
        UserConsultActivity consults = open(UserConsultActivity.class, started(UserConsultActivity.class));
        final RecyclerView rows = (RecyclerView) consults.findViewById(R.id.recyclerView);
        Idle.until(() -> row(rows, "w7-c2") >= 0);
        assertFalse(consult(rows, "w7-c2").isReadflag());
        assertEquals("请问调解协议需要去法院确认吗？", consult(rows, "w7-c2").getContent());

        final int p = row(rows, "w7-c2");
        // Scrolling first lets a view holder be bound. Off screen,
        // findViewHolderForAdapterPosition returns null.
        rows.scrollToPosition(p);
        Idle.until(() -> rows.findViewHolderForAdapterPosition(p) != null);
        rows.findViewHolderForAdapterPosition(p).itemView.performClick();
        // The read flag flips on the tap itself, before the chat screen is opened.
        assertTrue(consult(rows, "w7-c2").isReadflag());
        Intent open = started(ChatOneActivity.class);
        // The tag is passed as the string "2". UserMessageActivityTest sees "1" for the private
        // chat opened from a member profile.
        assertEquals("2", open.getStringExtra("tag"));

        final ChatOneActivity chat = open(ChatOneActivity.class, open);
        Idle.until(() -> !chat.mData.isEmpty());
        assertEquals("用户咨询", ((TextView) chat.findViewById(R.id.ease_titlebar_title)).getText().toString());
        assertEquals("请问调解协议需要去法院确认吗？", chat.mData.get(0).getContent());
        String reply = "经人民调解达成的协议可在三十日内共同申请司法确认。";
        ((EditText) chat.findViewById(R.id.chat_content)).setText(reply);
        chat.findViewById(R.id.tv_chat_send).performClick();
        // The reply is the newest entry, so waiting for its sendSuccess to reach 1 covers the
        // send.
        Idle.until(() -> chat.mData.get(chat.mData.size() - 1).getSendSuccess() == 1);

        chat.findViewById(R.id.ease_titlebar_left_layout).performClick();
        // Robolectric does not route a finished activity's result to its caller. The chat's result
        // code and intent are therefore handed to the list by hand, as onActivityResult would get
        // them.
        shadowOf(consults).receiveResult(open, shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        // The wait checks that the row still exists and that its content is now the reply text.
        Idle.until(() -> consult(rows, "w7-c2") != null && reply.equals(consult(rows, "w7-c2").getContent()));
        assertTrue(consult(rows, "w7-c2").isReadflag());
    }

    @Test
    public void aPushDuringTheFirstLoadListsEachConsultationOnce() {
        logIn(TestAccounts.CENTER, TestAccounts.PASSWORD);
        // Only create() is called, not setup(), so the activity is still in its first load when
        // the push arrives.
        UserConsultActivity consults = Robolectric.buildActivity(UserConsultActivity.class).create().get();
        consults.changeHandler.sendEmptyMessage(258);   // what MyReceiver sends for a consultation push
        // Waits until no OkHttp call is running, then drains the main looper. Callbacks from both
        // the first load and the push-triggered load have then run before rows are counted.
        Idle.until(() -> OkHttpManager.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Object row : ((ConsultAdapter) ((RecyclerView) consults.findViewById(R.id.recyclerView)).getAdapter()).getList()) {
            shown += "w7-c2".equals(((ConsultBean) row).getClientId()) ? 1 : 0;
        }
        // Two loads ran, yet the client must appear in exactly one row.
        assertEquals(1, shown);
    }
}
