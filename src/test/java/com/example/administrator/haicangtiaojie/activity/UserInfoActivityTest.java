/*
 * Drives the account screen reached from the Mine tab. It covers logging out through a
 * confirmation dialog and the camera-then-storage permission prompts behind the avatar row. It
 * also picks a gallery image to upload as the new avatar, once from a file URI and once from a
 * content URI backed only by a stream. accountScreen and tap idle the main looper after each
 * click, so dialogs and started intents exist before they are read. Avatar changes are observed
 * through the head image file name kept in PreferenceManager.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J04: log out; J06: change the profile photo. */
public class UserInfoActivityTest extends AppTest {

    /**
     * These arrays are used both to grant permissions and to report results in the callback. The
     * storage pair matches the two results passed with request code 2.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Logs in, opens the Mine tab and taps 个人信息: returns {main screen, account screen}. */
    private static Activity[] accountScreen(String account) {
        MainActivity main = open(MainActivity.class, logIn(account, TestAccounts.PASSWORD));
        main.findViewById(R.id.fragment_mine).performClick();
        // Idling lets the Mine tab bind its rows before the user-message row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.re_user_message).performClick();
        // Both screens are returned so the log-out test can check that the main screen finishes
        // too.
        return new Activity[]{main, open(UserInfoActivity.class, shadowOf(main).getNextStartedActivity())};
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutClosesScreensAndOpensLogin() {
        Activity[] screens = accountScreen(TestAccounts.MEDIATOR);
        final UserInfoActivity info = (UserInfoActivity) screens[1];
        tap(info, R.id.btn_login_out);
        // tap idled the looper, so the confirmation dialog is already the latest one.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否退出!", ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        ask.findViewById(R.id.btn_ok).performClick();
        // The assertions below run only after the account screen starts finishing.
        Idle.until(info::isFinishing);

        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Log-out must also close the main screen, not only the account screen.
        assertTrue(screens[0].isFinishing());
        assertFalse(PreferenceManager.getInstance().getLoginStatus());
    }

    @Test
    public void headTapAsksForCameraThenStorage() {
        UserInfoActivity info = (UserInfoActivity) accountScreen(TestAccounts.MEDIATOR)[1];
        tap(info, R.id.re_head);
        // With neither permission granted, the first request is for the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        // No system dialog exists under Robolectric, so the callback is called directly with
        // request code 3 and a denial.
        info.onRequestPermissionsResult(3, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请添加相机权限", ShadowToast.getTextOfLatestToast());

        // Once the camera is granted, the same tap moves on to the storage request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        tap(info, R.id.re_head);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 2 is called with both storage permissions denied, which must raise the
        // storage toast.
        info.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请添加手机读写权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoFromGalleryIsUploadedAndBecomesTheAvatar() throws Exception {
        // Granting both permission sets up front lets the head tap go straight to the
        // picture-source dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A second mediator account is used, and its starting avatar name is the value the wait
        // below expects to change.
        UserInfoActivity info = (UserInfoActivity) accountScreen("mediator2")[1];
        tap(info, R.id.re_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.xiangce).performClick();
        // The gallery choice starts ACTION_PICK for a result, which is read from the shadow.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 64x64 PNG is written to the cache so the upload has decodable image bytes.
        File photo = new File(info.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns RESULT_OK with the file URI as the picked data, as the gallery would.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the Mine tab hears of the change and reads the new file name back from the server
        Idle.until(() -> !"u-med2.jpg".equals(PreferenceManager.getInstance().getHeadImgFile()));
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        // Only the ending of the stored name is checked, so any prefix added to it is allowed.
        assertTrue(PreferenceManager.getInstance().getHeadImgFile().endsWith("123.png"));

        // from a provider that gives no file path (a document or cloud provider)
        final String first = PreferenceManager.getInstance().getHeadImgFile();
        // Only an input stream is registered for this content URI, so the image can only be read
        // through the content resolver.
        Uri doc = Uri.parse("content://h5.documents/image/3");
        shadowOf(info.getContentResolver()).registerInputStream(doc, new FileInputStream(photo));
        tap(info, R.id.re_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.xiangce).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(doc));
        // The wait compares against the first upload's name, so it ends only when a second change
        // lands.
        Idle.until(() -> !first.equals(PreferenceManager.getInstance().getHeadImgFile()));
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
    }
}
