/*
 * Covers searching from SearchActivity to SearchMediatorOrAgencyActivity. search fills the
 * keyword, taps a category and a target button, confirms, then opens the results from the intent
 * the form started. Results are awaited by row count, and a tapped row is expected to pass its id
 * to the mediator or agency detail screen. The last test shows the form refuses to continue until
 * both a category and a target are chosen.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.example.administrator.haicangtiaojie.ListRows.await;
import static com.example.administrator.haicangtiaojie.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J16: search agencies or mediators by category (SearchActivity, then SearchMediatorOrAgencyActivity). */
public class SearchActivityTest extends AppTest {

    /** Fills the search form as the 机构 tab's search row opens it, taps 确定 and opens the results. */
    private static SearchMediatorOrAgencyActivity search(String keyword, int category, int target) {
        SearchActivity form = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ((EditText) form.findViewById(R.id.edt_keyword)).setText(keyword);
        form.findViewById(category).performClick();
        form.findViewById(target).performClick();
        form.findViewById(R.id.btn_ok).performClick();
        // Opening the results from the form's own started intent carries the keyword, category and
        // target across as the form set them.
        return open(SearchMediatorOrAgencyActivity.class, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void mediatorsOfACategoryBySkillOpenTheirProfile() {
        // The keyword with type1 and the mediator target is expected to return two mediators.
        SearchMediatorOrAgencyActivity results = search("物业", R.id.type1, R.id.ra_adjuster);
        final RecyclerView list = (RecyclerView) results.findViewById(R.id.recyclerView);
        // Waits on the count rather than a name, so the order check below sees the full list.
        Idle.until(() -> texts(list, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("郑国强", "蔡建华"), texts(list, R.id.tv_name));
        await(list, R.id.tv_name, "蔡建华").performClick();
        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(AdjusterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u-med3", next.getStringExtra("id"));
    }

    @Test
    public void agenciesOfACategoryShowDistanceAndOpenTheirDetail() {
        // An empty keyword with type2 and the agency target returns one agency.
        SearchMediatorOrAgencyActivity results = search("", R.id.type2, R.id.ra_organization);
        final RecyclerView list = (RecyclerView) results.findViewById(R.id.recyclerView);
        Idle.until(() -> texts(list, R.id.tv_unit_name).size() == 1);
        assertEquals(Collections.singletonList("海沧区医疗纠纷人民调解委员会"), texts(list, R.id.tv_unit_name));
        // The distance shows one decimal followed by km, as in 1.0km here.
        assertEquals("1.0km", texts(list, R.id.tv_distance).get(0));
        await(list, R.id.tv_unit_name, "海沧区医疗纠纷人民调解委员会").performClick();
        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(OrganizationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ag3", next.getStringExtra("id"));
    }

    @Test
    public void aCategoryWithoutAgenciesSaysNoData() {
        // The type3 category has no agencies, so only the toast is checked; the results screen is
        // not inspected.
        search("", R.id.type3, R.id.ra_organization);
        Idle.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void categoryAndTargetMustBeChosen() {
        // A fresh form each time, so the first check's choices do not carry into the second.
        SearchActivity form = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        form.findViewById(R.id.ra_adjuster).performClick();
        form.findViewById(R.id.btn_ok).performClick();
        // With only a target picked, the category message is shown.
        assertEquals("请选择分类筛选", ShadowToast.getTextOfLatestToast());

        form = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        form.findViewById(R.id.type1).performClick();
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择搜索类型", ShadowToast.getTextOfLatestToast());
        // The second refusal starts no activity either.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
