/*
 * Opens OnlineMediationActivity for case k4 as the mediator, waits for the case fields to load,
 * then checks the header, the first-visit guide and the record row's hand-off to QueryLogActivity.
 * The guide is advanced by raw touch events dispatched to the decor view, because the next view
 * has no click handler of its own. Its step is read back from the drawable resource the ImageView
 * was created from.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J31 (issue 6): a case in mediation on OnlineMediationActivity; a tap on the first visit's guide goes to its next
 * step; its record row opens QueryLogActivity.
 */
public class OnlineMediationActivityTest extends AppTest {

    private static int guideStep(OnlineMediationActivity screen) {
        // Returns the resource the guide image was created from, such as R.drawable.guide1 on
        // first open.
        return shadowOf(((ImageView) screen.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheCaseStepsThroughTheGuideAndOpensItsMediationRecords() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final OnlineMediationActivity screen = open(OnlineMediationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineMediationActivity.class)
                        .putExtra("id", "k4").putExtra("tag", 1));
        Idle.until(() -> text(screen, R.id.tv_case_type).length() > 0);
        assertEquals("损害赔偿纠纷", text(screen, R.id.tv_case_type));
        assertEquals("张伟(未签署)", text(screen, R.id.tv_apply_name));
        assertEquals("林志强、周小芳", text(screen, R.id.tv_respondent));
        assertEquals("2024-05-20", text(screen, R.id.tv_apply_time));

        assertEquals(R.drawable.guide1, guideStep(screen));
        View goOn = screen.findViewById(R.id.next);   // "点击继续": no click of its own, so the tap is the mask's
        int[] at = new int[2];
        goOn.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // A DOWN then an UP, one pixel inside the view's top-left corner and stamped with the same
        // time, make a tap that lands on whatever covers that point.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 1, at[1] + 1, 0));
        }
        // Idled so any work posted by the tap runs before the image is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.guide2, guideStep(screen));

        screen.findViewById(R.id.re_mediation_record).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(QueryLogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k4", next.getStringExtra("caseId"));
        assertEquals(1, next.getIntExtra("flag", 0));
        // The name list joins the applicant with the respondents, in the order the header shows
        // them.
        assertEquals(Arrays.asList("张伟", "林志强", "周小芳"), next.getStringArrayListExtra("nameList"));
    }
}
