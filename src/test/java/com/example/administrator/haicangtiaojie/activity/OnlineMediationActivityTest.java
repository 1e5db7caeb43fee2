package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J31 (issue 6): a case in mediation on OnlineMediationActivity; its record row opens QueryLogActivity. */
public class OnlineMediationActivityTest extends AppTest {

    @Test
    public void showsTheCaseAndOpensItsMediationRecords() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final OnlineMediationActivity screen = open(OnlineMediationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineMediationActivity.class)
                        .putExtra("id", "k4").putExtra("tag", 1));
        Idle.until(() -> text(screen, R.id.tv_case_type).length() > 0);
        assertEquals("损害赔偿纠纷", text(screen, R.id.tv_case_type));
        assertEquals("张伟(未签署)", text(screen, R.id.tv_apply_name));
        assertEquals("林志强、周小芳", text(screen, R.id.tv_respondent));
        assertEquals("2024-05-20", text(screen, R.id.tv_apply_time));

        screen.findViewById(R.id.re_mediation_record).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(QueryLogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k4", next.getStringExtra("caseId"));
        assertEquals(1, next.getIntExtra("flag", 0));
        assertEquals(Arrays.asList("张伟", "林志强", "周小芳"), next.getStringArrayListExtra("nameList"));
    }
}
