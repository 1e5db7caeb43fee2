/*
 * Drives NewsWebActivity under Robolectric. openArticle builds the intent that a news row sends,
 * then blocks until the server's comment count replaces the layout's placeholder. Each test then
 * taps the like or share controls. The like test reads the current count and icon first and
 * toggles twice, so it passes whichever state the account starts in and ends in that same state.
 * The share test runs the share sheet before and after installing a package into Robolectric's
 * package manager: it expects a failure toast first, then a success toast, and a cancel that
 * closes the sheet with no toast.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: read a news article and like / unlike it; J12: share it (to QQ: fails until the QQ app is installed). */
public class NewsWebActivityTest extends AppTest {

    /** The article as a news row opens it (HomeFragment, NewsCaseActivity), with the counts read from the server. */
    static NewsWebActivity openArticle(String newsId) {
        // The type extra true marks a list article; the banner test passes false and gets another
        // URL, no like bar and no share button.
        final NewsWebActivity screen = open(NewsWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsWebActivity.class)
                .putExtra("link", newsId).putExtra("newsimage", "https://news-api.example/arbitrate/uploads/news/" + newsId + ".jpg")
                .putExtra("title", "标题").putExtra("newsdetails", "摘要").putExtra("type", true).putExtra("unit", "海沧区司法局"));
        // The layout's placeholder "评论 0" gives way to the server's count.
        Idle.until(() -> !text(screen, R.id.tv_comment).startsWith("评论"));
        return screen;
    }

    private static int likeIcon(NewsWebActivity screen) {
        TextView like = (TextView) screen.findViewById(R.id.tv_like);
        // Index 0 of getCompoundDrawables is the left drawable; Robolectric's shadow records the
        // resource it was created from, so the result can be compared with R.drawable ids.
        return shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static void tapLikeAndWait(final NewsWebActivity screen, final int expectedCount) {
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next click once the looper has run
        screen.findViewById(R.id.tv_like).performClick();
        // Polls until the like text shows the expected number, which shows the round trip has
        // finished; the caller checks the icon afterwards.
        Idle.until(() -> text(screen, R.id.tv_like).equals(String.valueOf(expectedCount)));
    }

    @Test
    public void likeThenUnlikeChangesCountAndIcon() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        NewsWebActivity screen = openArticle("n4");
        // The loaded URL carries the article id, the logged-in account's client id and type=list,
        // while the banner article's URL has type=lunbo and no client id.
        assertEquals("https://mediation.example/arbitrate/admin/news/newsDetails/getNewsById.shtml?newsId=n4&clientId="
                + TestAccounts.MEDIATOR_ID + "&type=list", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        int likes = Integer.parseInt(text(screen, R.id.tv_like));
        // Worked example: starting at 7 likes with icon_agree shown, the first tap expects 6 and
        // icon_not_agree, and the second expects 7 and icon_agree again; starting unliked, the
        // count goes 7, 8, 7.
        boolean liked = likeIcon(screen) == R.drawable.icon_agree;

        tapLikeAndWait(screen, liked ? likes - 1 : likes + 1);
        assertEquals(liked ? R.drawable.icon_not_agree : R.drawable.icon_agree, likeIcon(screen));
        tapLikeAndWait(screen, likes);
        assertEquals(liked ? R.drawable.icon_agree : R.drawable.icon_not_agree, likeIcon(screen));
    }

    @Test
    public void bannerArticleHasNoLikeBarNorShare() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        NewsWebActivity screen = open(NewsWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsWebActivity.class)
                .putExtra("link", "n1").putExtra("type", false));
        assertEquals("https://mediation.example/arbitrate/admin/news/newsDetails/getNewsById.shtml?newsId=n1&type=lunbo",
                shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.re_commend).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ease_titlebar_right_layout).getVisibility());
    }

    private static String shareToQq(NewsWebActivity screen) {
        // Cleared first, so the returned text comes from this share alone and not from a toast
        // left by an earlier step.
        ShadowToast.reset();
        screen.findViewById(R.id.ease_titlebar_right_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_share_qq).performClick();
        // Picking a target dismisses the sheet before the result toast, which only appears once
        // the main looper is idled on the next line.
        assertFalse(sheet.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void shareToQqFailsWithoutQqSucceedsWithItAndCancelClosesTheSheet() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        NewsWebActivity screen = openArticle("n3");
        // No package is installed yet, so the share reports failure.
        assertEquals("分享失败", shareToQq(screen));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A PackageInfo holding only the package name is enough for the second share to report
        // success.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        assertEquals("分享成功", shareToQq(screen));

        // For the cancel path, the reset means a null latest toast proves that cancel produced no
        // share result.
        ShadowToast.reset();
        screen.findViewById(R.id.ease_titlebar_right_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_cancel).performClick();
        assertFalse(sheet.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
