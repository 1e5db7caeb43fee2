/*
 * Opens the classic-case list the way the home screen does, with a "type" extra that selects
 * mediation or judgement cases, and checks the titles shown, the keyword search and the Intent
 * that a row tap starts. openCases is package-visible because the detail test reaches its cases
 * through it.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.ClassicCaseBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static com.example.administrator.haicangtiaojie.ListRows.await;
import static com.example.administrator.haicangtiaojie.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J13: browse and search classic cases. */
public class ClassicCaseActivityTest extends AppTest {

    /** ClassicCaseActivity as the home screen's 调解案例 ("mediate") or 判决案例 ("sentence") button opens it. */
    static ClassicCaseActivity openCases(String type) {
        // The "type" extra is this screen's only input, and both the list contents and the title
        // bar depend on it.
        return open(ClassicCaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClassicCaseActivity.class)
                .putExtra("type", type));
    }

    @Test
    public void mediationCasesCanBeSearchedAndOpened() {
        ClassicCaseActivity screen = openCases("mediate");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Both seeded rows are waited for before their order is asserted.
        Idle.until(() -> texts(list, R.id.tv_title).size() == 2);
        assertEquals(Arrays.asList("楼上漏水引发邻里纠纷 调解员三次上门促和解", "物业费纠纷成功调解案例"), texts(list, R.id.tv_title));

        // No submit follows the typing, so the filtered list comes from the text change alone.
        screen.findViewById(R.id.btn_query).performClick();
        ((EditText) screen.findViewById(R.id.query)).setText("物业");
        Idle.until(() -> texts(list, R.id.tv_title).equals(Collections.singletonList("物业费纠纷成功调解案例")));
        // await returns the row view that holds this title, and the tap goes to that row.
        await(list, R.id.tv_title, "物业费纠纷成功调解案例").performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClassicDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row passes its whole bean as the Serializable "list" extra, and its id ld9
        // must match the row that was tapped.
        assertEquals("ld9", ((ClassicCaseBean) next.getSerializableExtra("list")).getId());
        assertEquals("mediate", next.getStringExtra("type"));
    }

    @Test
    public void sentenceTypeShowsJudgementsUnderItsTitle() {
        ClassicCaseActivity screen = openCases("sentence");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        Idle.until(() -> texts(list, R.id.tv_title).size() == 2);
        // With type "sentence" the title bar reads 判决案例.
        assertEquals("判决案例", ((TextView) screen.findViewById(R.id.ease_titlebar_title)).getText().toString());
        assertEquals(Arrays.asList("一起民间借贷纠纷的判决", "交通事故损害赔偿判决案例"), texts(list, R.id.tv_title));
    }
}
