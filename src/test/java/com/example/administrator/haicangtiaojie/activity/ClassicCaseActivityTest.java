package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.ClassicCaseBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J13: browse and search classic cases. */
public class ClassicCaseActivityTest extends AppTest {

    private static ClassicCaseActivity openCases(String type) {
        return open(ClassicCaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClassicCaseActivity.class)
                .putExtra("type", type));
    }

    @Test
    public void mediationCasesCanBeSearchedAndOpened() {
        ClassicCaseActivity screen = openCases("mediate");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        Idle.until(() -> titles(list).size() == 2);
        assertEquals(Arrays.asList("楼上漏水引发邻里纠纷 调解员三次上门促和解", "物业费纠纷成功调解案例"), titles(list));

        screen.findViewById(R.id.btn_query).performClick();
        ((EditText) screen.findViewById(R.id.query)).setText("物业");
        Idle.until(() -> titles(list).equals(Collections.singletonList("物业费纠纷成功调解案例")));
        row(list, "物业费纠纷成功调解案例").performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClassicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ld9", ((ClassicCaseBean) next.getSerializableExtra("list")).getId());
        assertEquals("mediate", next.getStringExtra("type"));
    }

    @Test
    public void sentenceTypeShowsJudgementsUnderItsTitle() {
        ClassicCaseActivity screen = openCases("sentence");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        Idle.until(() -> titles(list).size() == 2);
        assertEquals("判决案例", ((TextView) screen.findViewById(R.id.ease_titlebar_title)).getText().toString());
        assertEquals(Arrays.asList("一起民间借贷纠纷的判决", "交通事故损害赔偿判决案例"), titles(list));
    }

    /** The row on screen whose title is this text. */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.equals(((TextView) t).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Titles of the rows on screen, top to bottom. */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                out.add(((TextView) title).getText().toString());
            }
        }
        return out;
    }
}
