/*
 * Checks the member profile reached from a case room's member heads. The profile must show the
 * first member's fields, and its send button must start a private chat. That chat carries the
 * member as a parcelable client with tag "1". openApplicantProfile is public and static, so other
 * test classes can use it to reach a loaded profile.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.chat.ChatActivity;
import com.example.administrator.haicangtiaojie.chat.ChatActivityTest;
import com.example.administrator.haicangtiaojie.chat.ChatOneActivity;
import com.example.administrator.haicangtiaojie.model.ChatMemberBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J49: view a room member's profile and start a private chat. */
public class UserMessageActivityTest extends AppTest {

    /** Enters the room of case w7-case1 as mediator1 and taps the first member head (the applicant). */
    public static UserMessageActivity openApplicantProfile() {
        ChatActivity room = ChatActivityTest.openRoom();
        final RecyclerView heads = (RecyclerView) room.findViewById(R.id.recyclerView);
        // Head rows bind asynchronously. Waiting for position 0's holder prevents a null before
        // the click.
        Idle.until(() -> heads.findViewHolderForAdapterPosition(0) != null);
        heads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.head).performClick();
        final UserMessageActivity profile = open(UserMessageActivity.class,
                started(UserMessageActivity.class));
        final TextView name = (TextView) profile.findViewById(R.id.tv_name);
        // The fields fill after the screen opens, and a non-empty name marks the profile as
        // loaded.
        Idle.until(() -> name.getText().length() > 0);
        return profile;
    }

    @Test
    public void memberProfileShowsAndSendOpensThePrivateChat() {
        UserMessageActivity profile = openApplicantProfile();
        assertEquals("郑雅琴", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000071", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("女", ((TextView) profile.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("会计", ((TextView) profile.findViewById(R.id.tv_job)).getText().toString());

        profile.findViewById(R.id.btn_send).performClick();
        Intent chat = started(ChatOneActivity.class);
        // The tag is "1" here, unlike the "2" of the consultation chat in UserConsultActivityTest.
        assertEquals("1", chat.getStringExtra("tag"));
        ChatMemberBean client = chat.getParcelableExtra("client");
        // The member handed to the chat keeps its client id and role description.
        assertEquals("w7-c1", client.getClientId());
        assertEquals("申请人", client.getClientDesc());
    }
}
