/*
 * Opens the agency result screen with an empty keyword and two type pairs. One pair must list
 * exactly one agency, show its distance, and open the agency detail with its id when tapped. The
 * other pair matches no agency and must only raise the no-data toast.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.example.administrator.haicangtiaojie.ListRows.await;
import static com.example.administrator.haicangtiaojie.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17: agencies by litigation and mediation type. Nothing starts OrganizationSearchActivity, so its
 * result screen is opened here with the extras that screen's 确定 gives: the keyword, the picked
 * mediation type's dataType as casetype and the litigation type's dataType as agencytype.
 */
public class SearchResultActivityTest extends AppTest {

    /**
     * The keyword is always empty here, so the results depend only on the two type codes.
     */
    private static SearchResultActivity results(String casetype, String agencytype) {
        return open(SearchResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("keyword", "").putExtra("casetype", casetype).putExtra("agencytype", agencytype));
    }

    @Test
    public void agenciesTakingTheTypeShowDistanceAndOpen() {
        SearchResultActivity screen = results("Property", "CivilDispute");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Waits on the row count because results load asynchronously. Exactly one name means
        // agencies not taking this type were left out.
        Idle.until(() -> texts(list, R.id.tv_unit_name).size() == 1);
        assertEquals(Collections.singletonList("新阳街道人民调解委员会"), texts(list, R.id.tv_unit_name));
        // The distance is shown as a kilometre string with two decimals.
        assertEquals("4.44km", texts(list, R.id.tv_distance).get(0));
        await(list, R.id.tv_unit_name, "新阳街道人民调解委员会").performClick();
        // The row click only records the intent, so its target and id extra are read from the
        // shadow.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrganizationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ag2", next.getStringExtra("id"));
    }

    @Test
    public void noAgencyTakingTheTypeSaysNoData() {
        results("Medical", "CivilDispute");
        // With nothing to list, the screen reports no data only by toast, so the test waits for
        // that toast text.
        Idle.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
