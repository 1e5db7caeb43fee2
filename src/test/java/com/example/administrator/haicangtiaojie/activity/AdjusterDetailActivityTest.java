/*
 * Robolectric tests of AdjusterDetailActivity opened with the mediator account's id. They cover
 * the profile fields, the case list whose row opens ClassicDetailActivity, and the phone row. The
 * phone row places an ACTION_CALL to the shown number when CALL_PHONE is granted, and otherwise
 * requests the permission. Each test starts from the screen returned by openMediator once the name
 * has loaded.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.model.ClassicCaseBean;

import org.junit.Test;

import java.util.Collections;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.example.administrator.haicangtiaojie.ListRows.await;
import static com.example.administrator.haicangtiaojie.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** J20: a mediator's profile and cases; J21: phoning the mediator. */
public class AdjusterDetailActivityTest extends AppTest {

    /**
     * Opens the screen with the id extra and waits until tv_adjuster_name holds text, so the
     * profile is read only after it is filled; the null check covers the view not being found yet.
     */
    private static AdjusterDetailActivity openMediator() {
        final AdjusterDetailActivity screen = open(AdjusterDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdjusterDetailActivity.class).putExtra("id", TestAccounts.MEDIATOR_ID));
        Idle.until(() -> screen.findViewById(R.id.tv_adjuster_name) != null
                && ((TextView) screen.findViewById(R.id.tv_adjuster_name)).getText().length() > 0);
        return screen;
    }

    @Test
    public void profileAndCasesOpenTheCase() {
        AdjusterDetailActivity screen = openMediator();
        assertEquals("黄志伟", text(screen, R.id.tv_adjuster_name));
        assertEquals("13900000004", text(screen, R.id.tv_phone));
        assertEquals("邻里纠纷、损害赔偿纠纷", text(screen, R.id.tv_skill));

        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The case list fills separately from the profile, so it gets its own wait before its
        // texts are compared.
        Idle.until(() -> !texts(list, R.id.case_name).isEmpty());
        assertEquals(Collections.singletonList("楼上漏水引发邻里纠纷 调解员三次上门促和解"), texts(list, R.id.case_name));
        // The row that await finds with that case title is clicked, and the detail screen it
        // starts is read next.
        await(list, R.id.case_name, "楼上漏水引发邻里纠纷 调解员三次上门促和解").performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClassicDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries type sentence and the clicked case as a serializable
        // ClassicCaseBean under list, checked here by its id.
        assertEquals("sentence", next.getStringExtra("type"));
        assertEquals("ld8", ((ClassicCaseBean) next.getSerializableExtra("list")).getId());
    }

    @Test
    public void phoneCallsTheMediatorOncePermitted() {
        // Granting CALL_PHONE on the application before opening lets the click go straight to the
        // call, with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AdjusterDetailActivity screen = openMediator();
        screen.findViewById(R.id.re_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13900000004"), call.getData());
    }

    @Test
    public void phoneAsksForPermissionAndARefusalIsToldNotCalled() {
        AdjusterDetailActivity screen = openMediator();
        screen.findViewById(R.id.re_phone).performClick();
        // Without the grant, the click records a permission request; its request code and
        // permissions are fed back below with a denial, as the system would report a refusal.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // Drains every intent the screen started and checks that none is a call, so a denial leads
        // only to the failure toast.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
    }

    /**
     * Reads a view's text as a String; the id must belong to a TextView on this screen or the cast
     * throws.
     */
    private static String text(AdjusterDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
