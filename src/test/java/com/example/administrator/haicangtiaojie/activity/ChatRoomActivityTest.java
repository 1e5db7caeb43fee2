/*
 * Takes a mediator from a case's online-mediation screen through its chat into the video room, and
 * checks that the room joins the case's own channel with one tile for the logged-in user. Each
 * tap's started Intent is opened as the next activity, so the steps only work in this order.
 * Camera and microphone permissions are granted before any of these screens opens.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.chat.ChatActivity;
import com.example.administrator.haicangtiaojie.fragment.ChatRoomFragment;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** J52: hold a video meeting: the room's video button opens ChatRoomActivity in the case's channel. */
public class ChatRoomActivityTest extends AppTest {

    @Test
    public void videoButtonJoinsTheCaseChannelAndShowsOwnTile() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        final OnlineMediationActivity online = open(OnlineMediationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineMediationActivity.class).putExtra("id", "w4-meet"));
        // The case type text fills only once the case has loaded, so the chat row is tapped after
        // that and not before.
        Idle.until(() -> ((TextView) online.findViewById(R.id.tv_case_type)).length() > 0);
        online.findViewById(R.id.re_chat_room).performClick();

        final ChatActivity chat = open(ChatActivity.class, started(ChatActivity.class));
        chat.findViewById(R.id.btn_chat_add).performClick();
        // The condition is already true, so this only gives pending work a turn between opening
        // the add panel and tapping its video button.
        Idle.until(() -> true);
        chat.findViewById(R.id.btn_video).performClick();
        ChatRoomActivity room = open(ChatRoomActivity.class, started(ChatRoomActivity.class));
        final ChatRoomFragment fragment = (ChatRoomFragment) room.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        final RecyclerView tiles = (RecyclerView) room.findViewById(R.id.recyclerView);
        // The tile list fills after the room is joined, so the count is read only once the first
        // tile exists.
        Idle.until(() -> tiles.getAdapter().getItemCount() > 0);
        // The room id kept in preferences must be the case id "w4-meet" that the case screen was
        // opened with.
        assertEquals("w4-meet", PreferenceManager.getInstance().getRoomId());
        assertEquals(1, tiles.getAdapter().getItemCount());
        // The single tile belongs to the account id stored for the current login.
        assertEquals(PreferenceManager.getInstance().getWyyxAccid(), fragment.mData.get(0).getAccount());
        // Measuring and laying out at a fixed 720 by 1280 makes the list create and bind its row
        // views, so child 0 exists to be inspected.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 720, 1280);
        ViewGroup tile = (ViewGroup) tiles.getChildAt(0).findViewById(R.id.video_layout);
        // assertSame checks identity: the tile must hold the very SurfaceView that the fragment's
        // data item keeps.
        assertSame(fragment.mData.get(0).getSurfaceView(), tile.getChildAt(0));
    }
}
