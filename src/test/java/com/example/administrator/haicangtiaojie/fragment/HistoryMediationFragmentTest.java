/*
 * Drives the history-mediation page of the Online tab under Robolectric. Each tap test logs in as
 * the mediator, opens the Online tab, selects the third pager tab and takes the RecyclerView of
 * the HistoryMediationFragment child. It then waits for a seeded case row, taps it and checks the
 * Intent the main screen starts. The screen that opens and the extras it carries depend on the
 * case's state, so the two tap tests cover a successful case and an ended one. The reuse test runs
 * a helper from CurrentMediationFragmentTest on this fragment's adapter, with no screen open.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.os.Looper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.ListRows;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.CaseDetailActivity;
import com.example.administrator.haicangtiaojie.activity.MainActivity;
import com.example.administrator.haicangtiaojie.activity.WaitClosedActivity;
import com.example.administrator.haicangtiaojie.adapter.MediationHistoryAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J26: history mediations (Online tab, page 2); a tap opens the case by its state. */
public class HistoryMediationFragmentTest extends AppTest {

    private MainActivity main;
    private RecyclerView list;

    /**
     * Sets both fields. The looper must idle after the Online tab click so the tab's pager exists
     * before a page tab is clicked. If no HistoryMediationFragment is among the child fragments,
     * list stays null and the later await fails.
     */
    private void openHistoryList() {
        main = open(MainActivity.class, logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD));
        main.findViewById(R.id.fragment_online).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2).performClick();
        for (Fragment page : OnlineFragment.instance.getChildFragmentManager().getFragments()) {
            if (page instanceof HistoryMediationFragment) {
                list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
            }
        }
    }

    @Test
    public void aCaseWithoutNamesShowsNoneInAReusedRow() {
        // An empty string means a reused row bound to a case without names shows none, with
        // nothing left over from its earlier binding.
        assertEquals("", CurrentMediationFragmentTest.namesAfterReuse(new MediationHistoryAdapter(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void successfulCaseOpensTheClosedCaseScreen() {
        openHistoryList();
        // await returns the row whose title matches, once the list has bound it.
        View row = ListRows.await(list, "兄弟间父母赡养费分担争议");
        assertEquals("成功案例", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        row.performClick();
        // getNextStartedActivity consumes the Intent, so each test reads it once, right after the
        // tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WaitClosedActivity.class.getName(), next.getComponent().getClassName());
        // A successful case goes to WaitClosedActivity with its id and tag 3. Extras are read with
        // default 0, so a missing tag fails the comparison.
        assertEquals("k9", next.getStringExtra("id"));
        assertEquals(3, next.getIntExtra("tag", 0));
    }

    @Test
    public void endedMediationOpensTheCaseDetailWithItsResult() {
        openHistoryList();
        ListRows.await(list, "空调外机噪音影响邻居休息").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("w5-stop", next.getStringExtra("id"));
        // An ended case goes to CaseDetailActivity instead, with flag 2 and its result name as
        // extras; a missing flag reads as 0 and fails.
        assertEquals(2, next.getIntExtra("flag", 0));
        assertEquals("申请人撤回调解", next.getStringExtra("resultName"));
    }
}
