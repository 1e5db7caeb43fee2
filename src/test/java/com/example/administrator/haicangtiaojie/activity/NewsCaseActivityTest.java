/*
 * Checks the news list against a seed served ten items to a page: the first page, page two loaded
 * by scrolling to the end, keyword search, and a load more lost to the network. The adapter wraps
 * the news between a refresh row and a load-more row, so rows subtracts 2 and row(p) uses adapter
 * position p + 1. A load more is asked for by scrolling the last news row into view and then
 * calling onScrollStateChanged with the idle state, as a list coming to rest does. The list field
 * is set by openNews, so every test calls it first.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09: browse and search the news (seed: 5 news n1..n5 and 6 older ones w2-news1..6, 10 a page). */
public class NewsCaseActivityTest extends AppTest {

    private RecyclerView list;

    /** Opens the news list as the home tab's 新闻 shortcut does and waits for page 1. */
    private NewsCaseActivity openNews() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        NewsCaseActivity screen = open(NewsCaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsCaseActivity.class));
        list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        Idle.until(() -> rows() > 0);
        return screen;
    }

    /** News rows shown: the list has a pull-to-refresh row above them and a load-more row below. */
    private int rows() {
        // For example, an adapter count of 12 means 10 news rows.
        return list.getAdapter().getItemCount() - 2;
    }

    /** The row of news item p (adapter position p + 1), scrolled into view. */
    private View row(int p) {
        // The row is scrolled into view first, because findViewHolderForAdapterPosition returns
        // null for a position that has not been laid out.
        list.scrollToPosition(p + 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(p + 1).itemView;
    }

    private String title(int p) {
        return ((TextView) row(p).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void scrollingToTheEndLoadsPageTwoWhoseRowOpensItsArticle() {
        NewsCaseActivity screen = openNews();
        // The first page holds 10 news rows.
        assertEquals(10, rows());
        assertEquals("海沧区在线调解平台正式上线", title(0));

        row(9);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);   // the list comes to rest at its end
        // The eleventh item is the only one on page two.
        Idle.until(() -> rows() == 11);
        row(10).performClick();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        // The article Intent carries the item's link and title, and a "type" flag of true.
        assertEquals("w2-news1", article.getStringExtra("link"));
        assertEquals("社区调解简讯第1期", article.getStringExtra("title"));
        assertTrue(article.getBooleanExtra("type", false));
    }

    @Test
    public void typingAKeywordShowsOnlyMatchingTitles() {
        NewsCaseActivity screen = openNews();
        ((EditText) screen.findViewById(R.id.query)).setText("街道");
        // Two titles in the seed contain the keyword.
        Idle.until(() -> rows() == 2);
        assertEquals("海沧街道调委会获评全省优秀人民调解委员会", title(0));
        assertEquals("新阳街道开展物业纠纷专项排查", title(1));
    }

    @Test
    public void aLoadMoreSentWhileTheKeywordIsPendingLeavesOnlyItsMatches() {
        NewsCaseActivity screen = openNews();
        // The scroll comes before the typing, so the load more goes out while the keyword's first
        // page is still pending; afterwards only the 2 matches may remain.
        row(9);
        ((EditText) screen.findViewById(R.id.query)).setText("街道");
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);   // before the keyword's page 1 is back
        Idle.until(() -> rows() != 10);
        assertEquals(2, rows());
    }

    @Test
    public void aLoadMoreLostToTheNetworkKeepsTheListAndIsAskedAgain() throws Exception {
        openNews();
        // offline is called while the list already shows page one.
        offline(true);
        row(9);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Idle.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request leaves the 10 rows already shown in place.
        assertEquals(10, rows());
        offline(false);
        row(9);
        // The same scroll-and-rest asks for page two again, and this time it arrives.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Idle.until(() -> rows() == 11);
        assertEquals("社区调解简讯第1期", title(10));
    }
}
