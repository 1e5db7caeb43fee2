/*
 * Tests sending a comment on a news article. The comment screen is opened from the article as a
 * tap would open it, and results are checked through toasts, the result code and the article's
 * comment count.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J11: comment on a news article. */
public class AddCommentActivityTest extends AppTest {

    /**
     * The count view must show a plain integer; parseInt throws on anything else.
     */
    private static int commentCount(NewsWebActivity article) {
        return Integer.parseInt(((TextView) article.findViewById(R.id.tv_comment)).getText().toString());
    }

    /** Opens the comment screen from the article's 写评论 bar, as a person does. */
    private static AddCommentActivity openFrom(NewsWebActivity article) {
        article.findViewById(R.id.me_commend).performClick();
        // The article starts the comment screen for a result, so the intent is taken from the
        // for-result queue and built into a real activity by open.
        Intent intent = shadowOf(article).getNextStartedActivityForResult().intent;
        return open(AddCommentActivity.class, intent);
    }

    @Test
    public void sentCommentIsCountedOnTheArticleAndClosesTheScreen() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        NewsWebActivity article = NewsWebActivityTest.openArticle("n5");
        // Read before sending, so the final wait can check for exactly one more comment.
        int before = commentCount(article);
        final AddCommentActivity screen = openFrom(article);
        ((EditText) screen.findViewById(R.id.edt_comment)).setText("w2: 经验值得推广");
        screen.findViewById(R.id.btn_send).performClick();
        Idle.until(() -> screen.isFinishing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // This result is then handed back to the article through receiveResult, which is what lets
        // the article refresh its count.
        assertEquals(1, shadowOf(screen).getResultCode());
        shadowOf(article).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
        // The count changes only after a server round trip, so the test waits (from 3 to 4, say)
        // rather than asserting at once.
        Idle.until(() -> commentCount(article) == before + 1);
    }

    @Test
    public void emptyCommentShowsServerMessageAndStays() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final AddCommentActivity screen = openFrom(NewsWebActivityTest.openArticle("n5"));
        // No text is typed, so the empty comment reaches the server and the refusal comes back as
        // a toast while the screen stays open.
        screen.findViewById(R.id.btn_send).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
