/*
 * Runs termination from OnlineMediationActivity into PauseActivity for case w4-pause, then reads
 * the case back through ServerCases to check the stored state and result. The reason stored on the
 * case must match the label of the option tapped. The other option also enables a text field that
 * must be filled before confirming.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.ServerCases;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.model.CaseBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: terminate a mediation with a reason, from the case's OnlineMediationActivity. */
public class PauseActivityTest extends AppTest {

    @Test
    public void pickedReasonEndsTheMediation() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final OnlineMediationActivity online = open(OnlineMediationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineMediationActivity.class).putExtra("id", "w4-pause"));
        Idle.until(() -> ((TextView) online.findViewById(R.id.tv_case_type)).length() > 0);
        online.findViewById(R.id.re_closed).performClick();
        Intent next = shadowOf(online).getNextStartedActivity();
        assertEquals(PauseActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is reused to open PauseActivity, so it gets whatever extras the case
        // screen set.
        PauseActivity pause = open(PauseActivity.class, next);
        pause.findViewById(R.id.mediate_fail).performClick();
        // The condition is already true, so this only gives Idle.until one pass before the confirm
        // tap.
        Idle.until(() -> true);
        pause.findViewById(R.id.btn_ok).performClick();
        Idle.until(pause::isFinishing);
        assertEquals("案件已终止调解", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(pause).getNextStartedActivity().getComponent().getClassName());
        // After confirming, the case read back for the mediator is expected to hold state 5.
        CaseBean ended = ServerCases.find(TestAccounts.MEDIATOR_ID, 2, "w4-pause");
        assertEquals(5, ended.getCaseState());
        // Compared with the on-screen label, so the check holds whatever text that option shows.
        assertEquals(((TextView) pause.findViewById(R.id.mediate_fail)).getText().toString(), ended.getResultName());
    }

    @Test
    public void otherReasonMustBeTyped() {
        // Opened directly with only a caseId, since the empty-reason check needs no case screen.
        PauseActivity pause = open(PauseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PauseActivity.class).putExtra("caseId", "w4-pause"));
        // The free-text field stays disabled until the other option is picked.
        assertFalse(pause.findViewById(R.id.edt_other).isEnabled());
        pause.findViewById(R.id.other).performClick();
        assertTrue(pause.findViewById(R.id.edt_other).isEnabled());
        Idle.until(() -> true);
        pause.findViewById(R.id.btn_ok).performClick();
        assertEquals("理由不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(pause.isFinishing());
    }
}
