/*
 * Exercises chat-history search. One test enters a case room, opens search from the title bar,
 * expects a single hit and follows it to the history screen, which must show the hit and then the
 * message after it. The other opens search directly, pages older results and then changes the
 * query, expecting the list to be replaced. Loading is asynchronous, so both tests poll the
 * activities' mData lists with Idle.until.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.chat.ChatActivity;
import com.example.administrator.haicangtiaojie.chat.ChatActivityTest;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** J48: search the room's chat history and see a hit in context. */
public class SearchMessageActivityTest extends AppTest {

    @Test
    public void aHitOpensTheMessagesAroundIt() {
        ChatActivity room = ChatActivityTest.openRoom();
        room.findViewById(R.id.ease_titlebar_right_layout).performClick();
        final SearchMessageActivity search = open(SearchMessageActivity.class,
                started(SearchMessageActivity.class));

        ((EditText) search.findViewById(R.id.query)).setText("空调外机");
        // Setting the text alone starts the search, and no button is pressed, so the wait is on
        // mData filling.
        Idle.until(() -> !search.mData.isEmpty());
        assertEquals(1, search.mData.size());
        assertEquals("调解员您好，邻居家的空调外机正对我家卧室窗户，夜里噪音很大。", search.mData.get(0).getContent());

        XRecyclerView rows = (XRecyclerView) search.findViewById(R.id.recyclerView);
        // The first hit sits at adapter position 1 because position 0 is the list's header row.
        Idle.until(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        final HistoryDataActivity history = open(HistoryDataActivity.class,
                started(HistoryDataActivity.class));
        Idle.until(() -> !history.mData.isEmpty());
        // history.mData starts at the hit itself, so index 1 is the message that followed it in
        // the room.
        assertEquals("调解员您好，邻居家的空调外机正对我家卧室窗户，夜里噪音很大。", history.mData.get(0).getContent());
        assertEquals("收到，请问噪音主要在什么时段？", history.mData.get(1).getContent());
    }

    @Test
    public void aNewSearchAfterOlderPagesStartsAtTheNewest() {
        // The room id is passed directly with an empty caseId, so no case screen is needed to
        // reach the search.
        final SearchMessageActivity search = open(SearchMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchMessageActivity.class).putExtra("receiveid", "h3-room").putExtra("caseId", ""));
        EditText query = (EditText) search.findViewById(R.id.query);
        query.setText("转账");
        // The first page holds 10 hits. onRefresh pulls an older page that adds one more, making
        // 11, which proves paging ran before the query changes.
        Idle.until(() -> search.mData.size() == 10);
        search.onRefresh();
        Idle.until(() -> search.mData.size() == 11);
        query.setText("收据");
        // The new query must replace the 11 paged rows rather than append to them. Two rows, with
        // the expected text second, show the new search started over.
        Idle.until(() -> search.mData.size() == 2);
        assertEquals("现金那笔没有转账记录，只有收据。", search.mData.get(1).getContent());
    }
}
