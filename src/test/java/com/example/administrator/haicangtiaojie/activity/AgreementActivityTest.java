/*
 * Robolectric tests of AgreementActivity, where a mediator drafts a case's mediation agreement,
 * saves it to the server and sends it to the parties. agreementOf reaches the screen through
 * OnlineMediationActivity, so the intent carries the extras that screen builds. type and fillParty
 * fill a field or a party row, and saved presses save and waits until the form locks. The tests
 * cover the save check, the locked form after a save and its edit toggle, a reopen whose reply
 * arrives before layout, a party list handed over twice, and sending only a saved agreement.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.example.administrator.haicangtiaojie.activity.AddLogActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39, J40: draft and save a case's mediation agreement, then send it to the parties. */
public class AgreementActivityTest extends AppTest {

    /** The request of OnlineMediationActivity's "调解协议" row (caseId, agreeList: applicant, then respondents). */
    static Intent agreementOf(String caseId) {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        final OnlineMediationActivity online = open(OnlineMediationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineMediationActivity.class).putExtra("id", caseId).putExtra("tag", 1));
        // The agreement row is tapped only once the case type has text, so the intent it starts is
        // built from the loaded case.
        Idle.until(() -> ((TextView) online.findViewById(R.id.tv_case_type)).length() > 0);
        online.findViewById(R.id.re_agreement).performClick();
        // Returns the started intent for the caller to pass to open; the agreement screen itself
        // is not created here.
        return shadowOf(online).getNextStartedActivity();
    }

    static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    /**
     * Returns the row view of the party at that adapter position; the holder is null for a row not
     * laid out, so position must be a laid-out row or this throws.
     */
    static View party(AgreementActivity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Sex from the dialog, birth date from the date picker, then the typed fields. */
    static void fillParty(View row, int sex, int year, int month, int day, String nation, String job) {
        // The sex field opens a dialog, and the given radio id (ra_boy or ra_girl) is clicked in
        // the latest dialog.
        tap(row.findViewById(R.id.edt_sex));
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(sex)).performClick();
        tap(row.findViewById(R.id.tv_birth));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month - 1 converts the calendar month given here:
        // 1990, 6, 6 sets June 6, which is shown back as 1990-6-6.
        picker.updateDate(year, month - 1, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        type(row, R.id.edt_nation, nation);
        type(row, R.id.edt_job, job);
    }

    /**
     * Taps save and returns once edt_phone is disabled, the sign these tests use that the save
     * reply was handled and the form is locked.
     */
    static AgreementActivity saved(AgreementActivity a) {
        tap(a.findViewById(R.id.btn_save));
        Idle.until(() -> !a.findViewById(R.id.edt_phone).isEnabled());
        return a;
    }

    @Test
    public void draftedAgreementIsSavedAndLocked() {
        AgreementActivity a = open(AgreementActivity.class, agreementOf("w6-case4"));
        // Saving the empty form is refused first, with the toast asking for the mediator's phone
        // number.
        tap(a.findViewById(R.id.btn_save));
        assertEquals("请填写调解员的电话号码", ShadowToast.getTextOfLatestToast());

        type(a.getWindow().getDecorView(), R.id.edt_title, "宠物伤人赔偿调解协议书");
        type(a.getWindow().getDecorView(), R.id.edt_title_num, "海沧调字〔2024〕第W61号");
        type(a.getWindow().getDecorView(), R.id.edt_phone, "13900000004");
        type(a.getWindow().getDecorView(), R.id.edt_matter, "双方对医疗费承担存在争议。");
        type(a.getWindow().getDecorView(), R.id.edt_agreement, "赵磊于七日内支付医疗费2600元。");
        type(a.getWindow().getDecorView(), R.id.edt_perform_time, "七日内");
        // radio_write is chosen here so that the reload can be checked to restore that choice.
        a.findViewById(R.id.radio_write).performClick();
        View applicant = party(a, 0);
        fillParty(applicant, R.id.ra_boy, 1988, 8, 8, "汉族", "司机");
        type(applicant, R.id.edt_tel, "13800000006");
        fillParty(party(a, 1), R.id.ra_girl, 1990, 6, 6, "汉族", "会计");
        // The picked birth date is shown as year-month-day without zero padding.
        assertEquals("1990-6-6", text(party(a, 1), R.id.tv_birth));
        saved(a);

        // the first save reloads the agreement: the form now shows what the server holds, locked
        shadowOf(Looper.getMainLooper()).idle();
        // After a save the button reads 编辑; tapping it below switches it back to 保存 and enables
        // the fields again.
        assertEquals("编辑", text(a.getWindow().getDecorView(), R.id.btn_save));
        assertEquals("海沧调字〔2024〕第W61号", text(a.getWindow().getDecorView(), R.id.edt_title_num));
        assertTrue(((RadioButton) a.findViewById(R.id.radio_write)).isChecked());
        assertEquals("司机", text(party(a, 0), R.id.edt_job));
        View respondent = party(a, 1);
        // The respondent's name comes from the agreeList extra, not from anything typed in this
        // test.
        assertEquals("蔡丽华", text(respondent, R.id.tv_name));
        assertEquals("女", text(respondent, R.id.edt_sex));
        assertEquals("1990-6-6", text(respondent, R.id.tv_birth));
        assertEquals("会计", text(respondent, R.id.edt_job));
        assertFalse(respondent.findViewById(R.id.edt_job).isEnabled());
        // On a saved form this tap is the edit toggle: it unlocks the form instead of saving.
        tap(a.findViewById(R.id.btn_save));
        assertEquals("保存", text(a.getWindow().getDecorView(), R.id.btn_save));
        assertTrue(a.findViewById(R.id.edt_phone).isEnabled());

        // reopened, the reply handled before the list's first layout: the saved rows, locked
        final ActivityController<AgreementActivity> again = Robolectric.buildActivity(AgreementActivity.class, a.getIntent()).create();
        Idle.until(() -> "编辑".equals(text(again.get(), R.id.btn_save)));
        // The rest of the lifecycle then lays out the rows, which must still show the saved
        // values, locked.
        again.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会计", text(party(again.get(), 1), R.id.edt_job));
        assertFalse(party(again.get(), 1).findViewById(R.id.edt_job).isEnabled());
    }

    @Test
    public void eachPartyKeepsItsOwnSexAndBirthAndEveryPartyIsListed() {
        // This case has three parties: the applicant with sex and birth date, one with only a
        // birth date, and a third with neither.
        AgreementActivity a = open(AgreementActivity.class, agreementOf("h1-case1"));
        type(a.getWindow().getDecorView(), R.id.edt_phone, "13900000004");
        fillParty(party(a, 0), R.id.ra_boy, 1988, 8, 8, "汉族", "司机");
        tap(party(a, 1).findViewById(R.id.tv_birth));  // a birth date, no sex
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so this date is shown as 1985-1-1.
        picker.updateDate(1985, 0, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        saved(a);  // the third party: neither
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女", text(party(a, 1), R.id.edt_sex));  // no sex sent for her, not the applicant's
        assertEquals("1985-1-1", text(party(a, 1), R.id.tv_birth));
        // The third party was given no birth date, so the field stays empty.
        assertEquals("", text(party(a, 2), R.id.tv_birth));

        // the party list the chat screen hands on once it has read the case twice: each party still once
        ArrayList<TempClientInBo> once = a.getIntent().getParcelableArrayListExtra("agreeList"), twice = new ArrayList<>(once);
        twice.addAll(once);
        AgreementActivity again = open(AgreementActivity.class, new Intent(a.getIntent()).putExtra("agreeList", twice));
        Idle.until(() -> "编辑".equals(text(again, R.id.btn_save)));
        shadowOf(Looper.getMainLooper()).idle();
        // Three rows, not six: each duplicated party is listed once.
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("郑志刚", text(party(again, 2), R.id.tv_name));
    }

    @Test
    public void agreementIsSentOnlyOnceSaved() {
        final AgreementActivity a = open(AgreementActivity.class, agreementOf("w6-case5"));
        // Sending before any save is refused.
        tap(a.findViewById(R.id.btn_send));
        assertEquals("请先保存", ShadowToast.getTextOfLatestToast());
        type(a.getWindow().getDecorView(), R.id.edt_title, "房屋租赁押金纠纷调解协议书");
        type(a.getWindow().getDecorView(), R.id.edt_phone, "13900000004");
        saved(a);
        tap(a.findViewById(R.id.btn_save));  // 编辑: unsaved again
        tap(a.findViewById(R.id.btn_send));
        assertEquals("请先保存", ShadowToast.getTextOfLatestToast());
        saved(a);

        // Only once the form is saved again does sending finish the screen and show the sent
        // toast.
        tap(a.findViewById(R.id.btn_send));
        Idle.until(() -> a.isFinishing());
        assertEquals("协议已发送给当事人", ShadowToast.getTextOfLatestToast());
    }
}
