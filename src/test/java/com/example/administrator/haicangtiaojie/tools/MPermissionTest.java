package com.example.administrator.haicangtiaojie.tools;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.activity.ChatRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting room's camera and microphone permissions (J52): MPermission calls ChatRoomFragment's
 * granted method when both are granted, its denied method when the person refuses.
 */
public class MPermissionTest extends AppTest {

    /**
     * The meeting room as ChatRoomActivity.start opens it, up to the fragment's onActivityCreated,
     * where it asks for the permissions (joining the room follows on resume and is not needed here).
     */
    private static ChatRoomActivity openMeetingRoom() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ChatRoomActivity.class).putExtra("roomId", "case1")
                .putExtra("isCreate", true).putExtra("roomName", "调解室");
        return Robolectric.buildActivity(ChatRoomActivity.class, intent).create().start().get();
    }

    @Test
    public void grantedPermissionsCallTheGrantedMethod() {
        // Granted before the room opens, so its check finds both already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        openMeetingRoom();
        // Exactly one of the two toasts must show.
        assertTrue(ShadowToast.showedToast("授权成功"));
        assertFalse(ShadowToast.showedToast("您拒绝了权限CAMERA,RECORD_AUDIO，无法开启直播"));
    }

    @Test
    public void refusedPermissionsCallTheDeniedMethod() {
        ChatRoomActivity room = openMeetingRoom();
        // Nothing was granted, so the activity recorded a request; its code and permissions are
        // passed back with both denied.
        ShadowActivity.PermissionsRequest asked = shadowOf(room).getLastRequestedPermission();
        // Camera first, then microphone; the denial results below follow that order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        // The person refuses both in the system dialog.
        room.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("您拒绝了权限CAMERA,RECORD_AUDIO，无法开启直播"));
        // A refusal must not also report success.
        assertFalse(ShadowToast.showedToast("授权成功"));
    }
}
