/*
 * Exercises OrganizationDetailActivity for agency ag1. openAgency starts it and waits until the
 * location field ends in km, the sign that the agency data and distance have arrived. The tests
 * then check the card, the member list, phoning, map navigation and the refusal with no network.
 * Map apps are simulated by installing packages into Robolectric's package manager: with an app
 * present, its choice starts an intent for that package; without it, a toast names the missing app
 * and a market intent starts instead.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.example.administrator.haicangtiaojie.ListRows.await;
import static com.example.administrator.haicangtiaojie.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: agency detail; J19: navigating there with a map app; J21: phoning the agency. */
public class OrganizationDetailActivityTest extends AppTest {

    /** The detail of agency ag1, as a tap on it in the agency list opens it, once its location shows. */
    private static OrganizationDetailActivity openAgency() {
        final OrganizationDetailActivity screen = open(OrganizationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrganizationDetailActivity.class).putExtra("id", "ag1"));
        // The null check covers the moment before tv_location exists, since text would throw on a
        // null view.
        Idle.until(() -> screen.findViewById(R.id.tv_location) != null && text(screen, R.id.tv_location).endsWith("km"));
        return screen;
    }

    @Test
    public void agencyCardDistanceAndMembers() {
        OrganizationDetailActivity screen = openAgency();
        assertEquals("海沧街道人民调解委员会", text(screen, R.id.tv_agencyName));
        assertEquals("0592-6880001", text(screen, R.id.tv_phone));
        assertEquals("厦门市海沧区海沧街道办事处二楼", text(screen, R.id.tv_address));
        // The distance shows without a leading zero, so a value under one kilometre reads as
        // .17km.
        assertEquals(".17km", text(screen, R.id.tv_location));
        // No sheet is open after loading; the later navigation tests compare against the latest
        // dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Scrolling to the last adapter position makes the later rows bind, so texts can see all
        // three members.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Idle.until(() -> texts(list, R.id.tv_name).contains("吴丽娟"));
        assertEquals(Arrays.asList("林秀英", "黄志伟", "吴丽娟"), texts(list, R.id.tv_name));
        await(list, R.id.tv_name, "黄志伟").performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdjusterDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped member's row passes its user id, here equal to TestAccounts.MEDIATOR_ID.
        assertEquals(TestAccounts.MEDIATOR_ID, next.getStringExtra("id"));
    }

    @Test
    public void phoneCallsTheAgency() {
        // Granted before opening, so the tap is expected to start ACTION_CALL directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        OrganizationDetailActivity screen = openAgency();
        screen.findViewById(R.id.re_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:0592-6880001"), call.getData());
    }

    @Test
    public void installedMapAppsGetTheAgencyAsDestination() {
        install("com.baidu.BaiduMap");
        install("com.tencent.map");
        OrganizationDetailActivity screen = openAgency();

        mapChoice(screen, R.id.map_baidu).performClick();
        Intent baidu = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // This choice carries coordinates 24.492,118.0404, while the map_tengxun choice below
        // carries 24.486,118.0339 plus the address, so the two give the same agency different
        // coordinates.
        assertEquals("bdapp://map/direction?destination=latlng:24.492,118.0404|name:我的目的地&mode=driving&", baidu.getDataString());
        // Starting an installed app closes the sheet, so the next mapChoice taps navigation again
        // to open a fresh one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        mapChoice(screen, R.id.map_tengxun).performClick();
        Intent tencent = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://apis.map.qq.com/uri/v1/routeplan?type=drive&to=厦门市海沧区海沧街道办事处二楼&tocoord=24.486,118.0339&policy=1&referer=myapp",
                tencent.getDataString());
    }

    @Test
    public void missingMapAppsSendToTheirDownloadPages() {
        OrganizationDetailActivity screen = openAgency();

        mapChoice(screen, R.id.map_baidu).performClick();
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        // With no app installed the sheet stays open, so the next two choices are tapped in that
        // same dialog.
        assertEquals(Uri.parse("market://details?id=com.baidu.BaiduMap"), shadowOf(screen).getNextStartedActivity().getData());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.getLatestDialog().findViewById(R.id.map_tengxun).performClick();
        assertEquals("您尚未安装腾讯地图", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse("market://details?id=com.tencent.map"), shadowOf(screen).getNextStartedActivity().getData());

        ShadowDialog.getLatestDialog().findViewById(R.id.map_gaode).performClick();
        // The map_gaode choice is read from the application's shadow rather than the activity's,
        // and it opens a web page on mobile.amap.com.
        Intent gaode = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gaode.getAction());
        assertEquals("mobile.amap.com", gaode.getData().getHost());
    }

    @Test
    public void withoutANetworkHeaderTapsAreRefused() {
        OrganizationDetailActivity screen = openAgency();
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing all networks and the active network info makes ConnectivityManager report no
        // connection.
        shadowOf(network).clearAllNetworks();
        shadowOf(network).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btn_navigation).performClick();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // assertSame proves the tap opened no new dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** Taps 导航 and returns the choice with this id in the sheet it opens. */
    private static android.view.View mapChoice(OrganizationDetailActivity screen, int id) {
        screen.findViewById(R.id.btn_navigation).performClick();
        // Looks the id up in the sheet that was just shown; the result is null if that sheet lacks
        // the id.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Both PackageInfo and its ApplicationInfo carry the package name, so the installed entry
        // also has application info.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String text(OrganizationDetailActivity screen, int id) {
        // Casts to TextView, so an id of another view type throws ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
