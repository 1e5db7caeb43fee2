/*
 * Opens a classic case's detail through the list screen and checks its web page, its like counter
 * and its mediator row. Like counts come from the server, so after each tap the test waits for the
 * counter text rather than asserting at once. One test logs a second account in with a direct HTTP
 * call outside the app, to show that the app's like stays tied to its own login. Another test
 * shows that a like refused without a login is undone, so the next tap after logging in likes
 * again. icon tells the liked and unliked states apart by the left drawable's resource id.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.ListRows;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: read a classic case, like and unlike it (a refused like is undone), open its mediator. */
public class ClassicDetailActivityTest extends AppTest {

    /** ClassicDetailActivity as a tap on a classic case of this type opens it. */
    private static ClassicDetailActivity openCase(String type, String title) {
        // Going through the list gives the detail the same extras that a real tap on the row gives
        // it.
        ClassicCaseActivity cases = ClassicCaseActivityTest.openCases(type);
        final RecyclerView list = (RecyclerView) cases.findViewById(R.id.recyclerView);
        Idle.until(() -> ListRows.texts(list, R.id.tv_title).contains(title));
        ListRows.await(list, R.id.tv_title, title).performClick();
        // The detail activity is built from the Intent that the list's row tap started.
        return open(ClassicDetailActivity.class, shadowOf(cases).getNextStartedActivity());
    }

    @Test
    public void readLikeUnlikeAndOpenMediator() throws IOException {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        // Another phone then logs in as mediator2, whose like ld8 already has: the app's like must stay mediator1's.
        String other = new OkHttpClient().newCall(new Request.Builder().url("https://hub.example/arbitrate/app/client/apic.shtml")
                .post(new FormBody.Builder().add("code", "wapApiClientController_login")
                        .add("inbo", "{\"account\":\"mediator2\",\"passwd\":\"123456\"}").build()).build()).execute().body().string();
        // A resultstate of 0 marks a successful login, and the response body serves as the failure
        // message.
        assertTrue(other, other.contains("\"resultstate\":0"));
        ClassicDetailActivity screen = openCase("mediate", "楼上漏水引发邻里纠纷 调解员三次上门促和解");
        // The page address carries the case id ld8 as its legaldocid parameter.
        assertEquals("https://portal.example/arbitrate/admin/mediation/legaldoc/legaldocformpage.shtml?legaldocid=ld8",
                shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        final TextView like = (TextView) screen.findViewById(R.id.tv_like);
        // The layout shows 0 until the server's count arrives; ld8 keeps mediator2's seeded like.
        Idle.until(() -> !like.getText().toString().equals("0"));
        // The baseline is read from the screen because it already includes the other account's
        // seeded like. For example, with a baseline of 1 the counter goes 1, then 2, then 1.
        final int likes = Integer.parseInt(like.getText().toString());
        assertEquals(R.drawable.icon_not_agree, icon(like));

        // The first tap likes (count plus one, agree icon), and the second tap unlikes (back to
        // the baseline, not-agree icon).
        like.performClick();
        Idle.until(() -> like.getText().toString().equals(String.valueOf(likes + 1)));
        assertEquals(R.drawable.icon_agree, icon(like));
        like.performClick();
        Idle.until(() -> like.getText().toString().equals(String.valueOf(likes)));
        assertEquals(R.drawable.icon_not_agree, icon(like));

        screen.findViewById(R.id.re_adjuster).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdjusterDetailActivity.class.getName(), next.getComponent().getClassName());
        // The mediator row opens the adjuster screen with the id of the logged-in mediator.
        assertEquals(TestAccounts.MEDIATOR_ID, next.getStringExtra("id"));
    }

    @Test
    public void judgementsShowNoMediatorRow() {
        ClassicDetailActivity screen = openCase("sentence", "一起民间借贷纠纷的判决");
        // Judgement cases hide the mediator row entirely (GONE, not INVISIBLE).
        assertEquals(View.GONE, screen.findViewById(R.id.re_adjuster).getVisibility());
    }

    @Test
    public void aRefusedLikeIsUndoneSoTheNextTapLikes() {
        ClassicDetailActivity screen = openCase("sentence", "一起民间借贷纠纷的判决");
        final TextView like = (TextView) screen.findViewById(R.id.tv_like);
        Idle.until(() -> ShadowToast.shownToastCount() == 1);   // the counts, refused without a login
        like.performClick();
        Idle.until(() -> ShadowToast.shownToastCount() == 2);   // so is the like
        // The login happens on the already open screen, so the earlier refused like must have been
        // undone for this tap to go from 0 to 1 rather than unlike.
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        like.performClick();
        Idle.until(() -> like.getText().toString().equals("1"));
        assertEquals(R.drawable.icon_agree, icon(like));
        like.performClick();
        Idle.until(() -> like.getText().toString().equals("0"));
    }

    private static int icon(TextView like) {
        // Index 0 of getCompoundDrawables is the left drawable, which holds the agree or not-agree
        // icon.
        Drawable left = like.getCompoundDrawables()[0];
        return shadowOf(left).getCreatedFromResId();
    }
}
