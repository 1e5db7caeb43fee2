package com.example.administrator.haicangtiaojie.fragment;

import android.content.Intent;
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

import java.util.Arrays;
import java.util.Collections;

import static com.example.administrator.haicangtiaojie.ListRows.await;
import static com.example.administrator.haicangtiaojie.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J22: browse and search legal documents by kind. */
public class DocFragmentTest extends AppTest {

    @Test
    public void kindsListTheirDocumentsAndASearchNarrowsOne() {
        MainActivity main = open(MainActivity.class, logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD));
        main.findViewById(R.id.fragment_file).performClick();
        View tab = OrganizationFragmentTest.tab(main, DocFragment.class);
        final RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        Idle.until(() -> texts(list, R.id.tv_title).size() == 3);
        assertEquals(Arrays.asList("中华人民共和国民法典（相邻关系摘要）", "关于人民调解协议司法确认程序的若干规定（摘要）", "中华人民共和国人民调解法"),
                texts(list, R.id.tv_title));

        tab.findViewById(R.id.btn_policy).performClick();
        Idle.until(() -> texts(list, R.id.tv_title).equals(Arrays.asList("关于加强人民调解员队伍建设的意见（摘要）", "厦门市多元化解纠纷条例（摘要）")));

        tab.findViewById(R.id.search_ll).performClick();
        ((EditText) tab.findViewById(R.id.query)).setText("厦门");
        Idle.until(() -> texts(list, R.id.tv_title).equals(Collections.singletonList("厦门市多元化解纠纷条例（摘要）")));
        await(list, R.id.tv_title, "厦门市多元化解纠纷条例（摘要）").performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DocDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ld5", next.getStringExtra("id"));
        assertEquals("厦门市多元化解纠纷条例（摘要）", next.getStringExtra("title"));
    }
}
