/*
 * Drives the private one-to-one chat opened from the applicant's profile. It checks the title and
 * the first loaded message, then sends a text and waits until the activity marks it sent. It
 * reopens the same intent to find that message again under the same key, then returns an image
 * from a content URI that has no file path and waits until its message is sent. openChat blocks
 * until history has arrived, so find and mData.get(0) always see loaded messages.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.UserMessageActivity;
import com.example.administrator.haicangtiaojie.activity.UserMessageActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J50: private one-to-one chat with a room member (the consultation chat is in UserConsultActivityTest). */
public class ChatOneActivityTest extends AppTest {

    /**
     * Returns only once mData holds at least one message; for a chat whose history comes back
     * empty the condition never holds.
     */
    static ChatOneActivity openChat(Intent intent) {
        final ChatOneActivity chat = open(ChatOneActivity.class, intent);
        Idle.until(() -> !chat.mData.isEmpty());
        return chat;
    }

    /**
     * Linear scan by exact content that returns the first match or null, so a missing message
     * shows up as a NullPointerException at the caller's next call.
     */
    static ChatMessage find(ChatOneActivity chat, String content) {
        for (ChatMessage m : chat.mData) {
            if (content.equals(m.getContent())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void privateHistoryLoadsAndAReplyIsHeldByTheServer() {
        UserMessageActivity profile = UserMessageActivityTest.openApplicantProfile();
        profile.findViewById(R.id.btn_send).performClick();
        Intent intent = started(ChatOneActivity.class);
        ChatOneActivity chat = openChat(intent);
        assertEquals("郑雅琴(申请人)悄悄话",
                ((TextView) chat.findViewById(R.id.ease_titlebar_title)).getText().toString());
        assertEquals("调解员，我可以单独和您说几句吗？", chat.mData.get(0).getContent());

        String text = "可以，请说，这里只有我们两人能看到。";
        ((EditText) chat.findViewById(R.id.chat_content)).setText(text);
        chat.findViewById(R.id.tv_chat_send).performClick();
        // sent is the very object kept in mData, so the wait below polls its status as the
        // activity updates it.
        final ChatMessage sent = find(chat, text);
        Idle.until(() -> sent.getSendSuccess() == 1);

        // A second activity from the same intent loads the history again; an equal keyId ties the
        // reloaded message to the one just sent, and isSend() must be true on it.
        ChatMessage held = find(openChat(intent), text);
        assertEquals(sent.getKeyId(), held.getKeyId());
        assertTrue(held.isSend());

        // an image picked from a provider that gives no file path (a document or cloud provider)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.btn_photo).performClick();
        // The pick request the photo button started; receiveResult needs this exact intent to
        // route the result back to the chat.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×30 bitmap encoded as PNG in memory gives the resolver real image bytes to serve for
        // the URI, in place of any file on disk.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri doc = Uri.parse("content://h5.documents/image/2");
        shadowOf(chat.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(png.toByteArray()));
        // The image message is expected at index last, right after every message already shown, so
        // the wait checks that slot.
        final int last = chat.mData.size();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(doc));
        Idle.until(() -> chat.mData.size() > last && chat.mData.get(last).getSendSuccess() == 1);
        assertEquals(2, chat.mData.get(last).getTag());

        // Leaving through the title bar must set result code 4 and return the other party's id
        // under "receiveid".
        chat.findViewById(R.id.ease_titlebar_left_layout).performClick();
        assertEquals(4, shadowOf(chat).getResultCode());
        assertEquals("w7-c1", shadowOf(chat).getResultIntent().getStringExtra("receiveid"));
    }
}
