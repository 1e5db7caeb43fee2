/*
 * Opens the 文书 tab as the mediator and drives DocFragment's kind buttons, search box and paging.
 * Expected titles come from the fixed LAWS and POLICIES lists. rows() and awaitReply() read the
 * list's item count and its include view. loadMore() scrolls to the end and reports the list at
 * rest to ask for the next page. The tests cover a search that opens the detail screen with id and
 * title, and a reply kept under its kind after another kind was tapped. They also cover a failed
 * page that is asked for again, and a searched kind that starts over from its first page.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.DocDetailActivity;
import com.example.administrator.haicangtiaojie.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.example.administrator.haicangtiaojie.ListRows.await;
import static com.example.administrator.haicangtiaojie.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J22: browse and search legal documents by kind. */
public class DocFragmentTest extends AppTest {

    /**
     * Titles in the order the list is expected to show them.
     */
    private static final List<String> LAWS = Arrays.asList("中华人民共和国民法典（相邻关系摘要）", "关于人民调解协议司法确认程序的若干规定（摘要）", "中华人民共和国人民调解法");
    private static final List<String> POLICIES = Arrays.asList("关于加强人民调解员队伍建设的意见（摘要）", "厦门市多元化解纠纷条例（摘要）");

    private MainActivity main;
    private View tab;
    private RecyclerView list;

    /** Opens the 文书 tab and waits for its first kind, the laws. */
    private void openDocs() {
        main = open(MainActivity.class, logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD));
        main.findViewById(R.id.fragment_file).performClick();
        // The shared tab helper returns the DocFragment's view inside the main screen.
        tab = OrganizationFragmentTest.tab(main, DocFragment.class);
        list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // Three titles mean the first kind, the laws, has arrived.
        Idle.until(() -> texts(list, R.id.tv_title).size() == 3);
    }

    @Test
    public void kindsListTheirDocumentsAndASearchNarrowsOne() {
        openDocs();
        assertEquals(LAWS, texts(list, R.id.tv_title));

        tab.findViewById(R.id.btn_policy).performClick();
        Idle.until(() -> texts(list, R.id.tv_title).equals(POLICIES));

        // The search area is tapped before typing; the text change alone must run the search,
        // since nothing is submitted.
        tab.findViewById(R.id.search_ll).performClick();
        ((EditText) tab.findViewById(R.id.query)).setText("厦门");
        Idle.until(() -> texts(list, R.id.tv_title).equals(Collections.singletonList("厦门市多元化解纠纷条例（摘要）")));
        await(list, R.id.tv_title, "厦门市多元化解纠纷条例（摘要）").performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DocDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ld5", next.getStringExtra("id"));
        assertEquals("厦门市多元化解纠纷条例（摘要）", next.getStringExtra("title"));
    }

    /** Documents listed: the list has a pull-to-refresh row above them and a load-more row below. */
    private int rows() {
        // Example: an item count of 12 means 10 documents.
        return list.getAdapter().getItemCount() - 2;
    }

    /** Waits for the reply that the kind tapped or the page asked for brings. */
    private void awaitReply() {
        // Checks only that include is hidden, not what arrived, so callers assert the titles
        // afterwards.
        Idle.until(() -> tab.findViewById(R.id.include).getVisibility() == View.GONE);
    }

    private void loadMore() {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling lays out the scroll, onScrollStateChanged is called directly with
        // SCROLL_STATE_IDLE to report the list at rest.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);   // the list comes to rest at its end
    }

    @Test
    public void aKindsReplyStaysWithThatKindWhenAnotherIsTappedMeanwhile() {
        openDocs();
        tab.findViewById(R.id.btn_policy).performClick();
        // Laws are tapped while the policies request is out; its reply must then be stored under
        // policies, not shown as laws.
        tab.findViewById(R.id.btn_pageLegal).performClick();   // before the policies are back
        awaitReply();
        assertEquals(LAWS, texts(list, R.id.tv_title));
        tab.findViewById(R.id.btn_policy).performClick();   // filed under policies, shown without a request
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(POLICIES, texts(list, R.id.tv_title));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndASearchedKindStartsOverWhenTappedAgain() throws Exception {
        openDocs();
        tab.findViewById(R.id.btn_pageOfficeCopy).performClick();
        // Pages hold 10 documents: page 1 gives 10 rows and page 2 the last 3, for 13.
        Idle.until(() -> rows() == 10);
        // With the network off, the page 2 request fails with a toast and the rows stay at 10. The
        // next loadMore after going back online must ask for page 2 again.
        offline(true);
        loadMore();
        Idle.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, rows());
        offline(false);
        loadMore();
        await(list, R.id.tv_title, "调解工作月报通知第1号");   // page 2, the last of the 13
        assertEquals(13, rows());

        ((EditText) tab.findViewById(R.id.query)).setText("通知");
        Idle.until(() -> rows() == 10);
        loadMore();
        Idle.until(() -> rows() == 13);
        tab.findViewById(R.id.btn_pageLegal).performClick();
        // Switching kind under the same query must clear the list, since no law title contains 通知.
        Idle.until(() -> rows() == 0);   // no law has 通知 in its title
        // Tapping the searched kind again must start over at page 1, giving 10 rows, not the 13
        // shown before.
        tab.findViewById(R.id.btn_pageOfficeCopy).performClick();
        awaitReply();
        assertEquals(10, rows());
    }
}
