/*
 * Drives the video meeting of case k4. The mediator logs in, opens the case's chat room from the
 * mediation screen and taps video, which yields the ChatRoomActivity intent. cloud() plays the
 * remote side: by reflection it edits the AVChatManager's channel membership first, then calls
 * every registered AVChatStateObserver. The tests check the fragment's mData tiles and the adapter
 * count as parties join and leave. They also check that the camera toggle does nothing before the
 * room is joined and works after. Finally, they check that a leaving party's SurfaceView is
 * detached, while a party never put in the channel leaves without changing the tiles.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.ChatRoomActivity;
import com.example.administrator.haicangtiaojie.activity.OnlineMediationActivity;
import com.example.administrator.haicangtiaojie.chat.ChatActivity;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H07: video meeting: another party joining the room gets a tile, leaving removes it. */
public class ChatRoomFragmentTest extends AppTest {

    /** Opens the video meeting of case k4 from its chat room, as the mediator does. */
    private static ChatRoomFragment openMeeting() {
        return fragment(open(ChatRoomActivity.class, meeting()));
    }

    private static ChatRoomFragment fragment(ChatRoomActivity meeting) {
        // findFragmentById returns null when no fragment sits in fragment_container, and the cast
        // then yields null.
        return (ChatRoomFragment) meeting.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Goes from case k4's chat room to its video meeting; returns the screen's intent. */
    private static Intent meeting() {
        // Permissions are granted before any screen opens, so camera and microphone checks pass
        // without a prompt.
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        OnlineMediationActivity mediation = open(OnlineMediationActivity.class, new Intent().putExtra("id", "k4").putExtra("tag", 1));
        // Runs pending main-thread work before the tap, so the screen has finished what its
        // creation posted.
        shadowOf(Looper.getMainLooper()).idle();
        mediation.findViewById(R.id.re_chat_room).performClick();
        final ChatActivity room = open(ChatActivity.class, started(ChatActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.btn_video).performClick();
        // Only the intent is returned; callers open it themselves, either fully with open or step
        // by step with a controller.
        return started(ChatRoomActivity.class);
    }

    @Test
    public void remotePartyJoiningAddsATileAndLeavingRemovesIt() throws Exception {
        final ChatRoomFragment fragment = openMeeting();
        // The single tile present once the room is joined is the local party's.
        Idle.until(() -> fragment.mData.size() == 1);
        RecyclerView tiles = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);

        // mData grows inside the observer call itself, so it is asserted at once, while the
        // adapter's count is read only after the main looper has run.
        cloud("k4", "imc1", true);
        assertEquals(2, fragment.mData.size());
        assertEquals("imc1", fragment.mData.get(1).getAccount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tiles.getAdapter().getItemCount());

        cloud("k4", "imc1", false);
        assertEquals(1, fragment.mData.size());
        // After the remote party leaves, the remaining tile is the local mediator's account.
        assertEquals("imu-med1", fragment.mData.get(0).getAccount());
        assertEquals(1, tiles.getAdapter().getItemCount());
    }

    @Test
    public void cameraTappedBeforeTheRoomIsJoinedDoesNothing() {
        // Created and started but not resumed, so the fragment and its views exist while the room
        // is not yet joined.
        ActivityController<ChatRoomActivity> meeting = Robolectric.buildActivity(ChatRoomActivity.class, meeting()).create().start();
        final ChatRoomFragment fragment = fragment(meeting.get());
        fragment.getView().findViewById(R.id.im_camera).performClick();   // the room is joined from onResume on
        // The tap before joining must leave local video unmuted; after resume and the local tile
        // appearing, the same tap mutes it.
        assertFalse(AVChatManager.getInstance().isLocalVideoMuted());
        meeting.resume().visible();
        Idle.until(() -> fragment.mData.size() == 1);
        fragment.getView().findViewById(R.id.im_camera).performClick();
        assertTrue(AVChatManager.getInstance().isLocalVideoMuted());
    }

    @Test
    public void leavingPartiesTakeTheirVideoAlongAndOneNeverShownLeavesQuietly() throws Exception {
        final ChatRoomFragment fragment = openMeeting();
        Idle.until(() -> fragment.mData.size() == 1);
        cloud("k4", "imc1", true);
        cloud("k4", "imc2", true);
        shadowOf(Looper.getMainLooper()).idle();
        // Holds the first remote party's SurfaceView so its detachment can be checked after that
        // party leaves.
        SurfaceView left = fragment.mData.get(1).getSurfaceView();
        cloud("k4", "imc1", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(left.isAttachedToWindow());

        // imc9 is announced to the observers without being added to the channel; its join and
        // leave must both leave mData at the local tile plus imc2, that is 2.
        for (AVChatStateObserver observer : observers()) {
            observer.onUserJoined("imc9");   // not in the channel: no video can be bound to a tile
        }
        for (AVChatStateObserver observer : observers()) {
            observer.onUserLeave("imc9", 0);
        }
        assertEquals(2, fragment.mData.size());
    }

    /**
     * The NIM cloud's side, which the stand-in keeps in its manager: another party's account enters or leaves
     * the channel, and the observers the app registered hear of it.
     */
    @SuppressWarnings("unchecked")
    private static void cloud(String channel, String account, boolean joins) throws Exception {
        // Reads the manager's private channels map by reflection; the set for the channel must
        // already exist there, since a missing one makes add or remove throw NullPointerException.
        AVChatManager manager = AVChatManager.getInstance();
        Field channels = AVChatManager.class.getDeclaredField("channels");
        channels.setAccessible(true);
        Set<String> members = ((Map<String, Set<String>>) channels.get(manager)).get(channel);
        if (joins) {
            members.add(account);
        } else {
            members.remove(account);
        }
        // Membership changes before any observer is told, so an observer that checks the channel
        // during onUserJoined already finds the account; leaves pass reason 0.
        for (AVChatStateObserver observer : observers()) {
            if (joins) {
                observer.onUserJoined(account);
            } else {
                observer.onUserLeave(account, 0);
            }
        }
    }

    /** The observers the app registered with the stand-in's manager. */
    @SuppressWarnings("unchecked")
    private static List<AVChatStateObserver> observers() throws Exception {
        Field observers = AVChatManager.class.getDeclaredField("stateObservers");
        observers.setAccessible(true);
        // A copy of the list is iterated, so an observer registering or unregistering during a
        // callback does not disturb the loop.
        return new ArrayList<>((List<AVChatStateObserver>) observers.get(AVChatManager.getInstance()));
    }
}
