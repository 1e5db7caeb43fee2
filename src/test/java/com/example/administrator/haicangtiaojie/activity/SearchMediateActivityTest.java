/*
 * Logs in as the mediator, types a term into the case search screen and waits for the matching
 * case row. It then checks the row's applicant label. Tapping the row must start the case-state
 * screen with the row's case id and integer tag.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.ListRows;
import com.example.administrator.haicangtiaojie.TestAccounts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J28: search my cases by name; a hit opens the screen of its state. */
public class SearchMediateActivityTest extends AppTest {

    @Test
    public void typingFindsOwnClosedCaseWhichOpensTheClosedCaseScreen() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        SearchMediateActivity search = open(SearchMediateActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchMediateActivity.class));
        ((EditText) search.findViewById(R.id.query)).setText("赡养");
        // ListRows.await blocks until a row with this title appears, so the search has returned
        // before the row is read.
        View row = ListRows.await((RecyclerView) search.findViewById(R.id.recyclerView), "兄弟间父母赡养费分担争议");
        assertEquals("申诉人:李娜", ((TextView) row.findViewById(R.id.tv_apply_name)).getText().toString());
        row.performClick();
        // The click only records the next intent on the shadow. Its id and tag match the pair
        // WaitClosedActivityTest uses to open the same closed case directly.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(WaitClosedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k9", next.getStringExtra("id"));
        assertEquals(3, next.getIntExtra("tag", 0));
    }
}
