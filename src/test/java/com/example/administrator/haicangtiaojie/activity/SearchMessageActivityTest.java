package com.example.administrator.haicangtiaojie.activity;

import android.widget.EditText;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.chat.ChatActivity;
import com.example.administrator.haicangtiaojie.chat.ChatActivityTest;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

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
        Idle.until(() -> !search.mData.isEmpty());
        assertEquals(1, search.mData.size());
        assertEquals("调解员您好，邻居家的空调外机正对我家卧室窗户，夜里噪音很大。", search.mData.get(0).getContent());

        XRecyclerView rows = (XRecyclerView) search.findViewById(R.id.recyclerView);
        Idle.until(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        final HistoryDataActivity history = open(HistoryDataActivity.class,
                started(HistoryDataActivity.class));
        Idle.until(() -> !history.mData.isEmpty());
        assertEquals("调解员您好，邻居家的空调外机正对我家卧室窗户，夜里噪音很大。", history.mData.get(0).getContent());
        assertEquals("收到，请问噪音主要在什么时段？", history.mData.get(1).getContent());
    }
}
