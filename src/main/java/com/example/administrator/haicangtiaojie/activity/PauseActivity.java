/*
 * Lets the user pick one reason for pausing a case and sends it with the case id to the server.
 * Each option click calls otherSelectView to reset every option and the text box, then marks the
 * tapped option, stores its number in tag and copies its label into failreason. Only the free-text
 * option (tag 4) enables the box. The OK button re-reads the box for tag 4 and rejects blank text,
 * otherwise it calls giveUp. On result state 0, giveUp posts MessageEvent(true) on EventBus, opens
 * MainActivity and finishes.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.tools.MessageEvent;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

//暂停案件
public class PauseActivity extends BaseActivity {

    @BindView(R.id.edt_other)
    EditText mEdtOther;
    @BindView(R.id.mediate_line)
    TextView mMediateLine;
    @BindView(R.id.mediate_fail)
    TextView mMediateFail;
    @BindView(R.id.mediate_end)
    TextView mMediateEnd;
    @BindView(R.id.other)
    TextView mOther;
    @BindView(R.id.guide_other)
    TextView mGuideOther;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    /**
     * Read from the "caseId" intent extra and sent as "caseid" by giveUp.
     */
    private String mCaseId;
    private String mRoomid;
    private int opertype;
    /**
     * The reason text sent to the server. An option click sets it, and OK sets it again from the
     * box when tag is 4.
     */
    private String failreason;
    private String mRoomState;
    /**
     * The selected option: -1 for none, then 1 to 5 for mediate_line, mediate_fail, mediate_end,
     * other and guide_other.
     */
    private int tag = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pause);
        // Binding must come before initTitleBar and setEnabled, because both use bound views.
        ButterKnife.bind(this);
        initTitleBar();
        initGetData();
        // The box starts disabled, and only the "other" option enables it.
        mEdtOther.setEnabled(false);

    }

    private void initGetData() {
        Intent intent = getIntent();
        mCaseId = intent.getStringExtra("caseId");
    }

    private void initTitleBar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow leaves without submitting anything.
                finish();
            }
        });
    }


    @OnClick({R.id.btn_ok, R.id.other, R.id.mediate_line, R.id.mediate_fail, R.id.mediate_end, R.id.guide_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // For the free-text option, the reason is read from the box at submit time. For
                // example, if the user taps other and types "x", OK sets failreason to "x" and
                // calls giveUp.
                if (tag == 4) {
                    failreason = mEdtOther.getText().toString().trim();
                    if (TextUtils.isEmpty(failreason)) {
                        Toast.makeText(this, "理由不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        giveUp();
                    }
                } else {
                    // Every other tag submits the label text that was copied when the option was
                    // tapped.
                    giveUp();
                }
                break;

            case R.id.other:
                tag = 4;
                // Resetting every option first leaves only the tapped one showing the selected
                // icon.
                otherSelectView();
                Drawable drawable4 = getResources().getDrawable(R.drawable.icon_select);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                mOther.setCompoundDrawables(drawable4, null, null, null);
                mEdtOther.setEnabled(true);
                // otherSelectView has just cleared the box, so this reads an empty string, and the
                // typed text is picked up when OK is pressed.
                failreason = mEdtOther.getText().toString().trim();
                break;

            case R.id.mediate_line:
                tag = 1;
                otherSelectView();
                Drawable drawable1 = getResources().getDrawable(R.drawable.icon_select);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mMediateLine.setCompoundDrawables(drawable1, null, null, null);
                failreason = mMediateLine.getText().toString();
                break;

            case R.id.mediate_fail:
                tag = 2;
                otherSelectView();
                Drawable drawable2 = getResources().getDrawable(R.drawable.icon_select);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mMediateFail.setCompoundDrawables(drawable2, null, null, null);
                failreason = mMediateFail.getText().toString();
                break;

            case R.id.mediate_end:
                tag = 3;
                otherSelectView();
                Drawable drawable3 = getResources().getDrawable(R.drawable.icon_select);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                mMediateEnd.setCompoundDrawables(drawable3, null, null, null);
                failreason = mMediateEnd.getText().toString();
                break;

            case R.id.guide_other:
                tag = 5;
                otherSelectView();
                Drawable drawable5 = getResources().getDrawable(R.drawable.icon_select);
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                mGuideOther.setCompoundDrawables(drawable5, null, null, null);
                failreason = mGuideOther.getText().toString();

                break;
        }
    }

    private void otherSelectView() {
        // One unselected drawable with fixed bounds is shared by all five option views.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_unselect);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mMediateFail.setCompoundDrawables(drawable, null, null, null);
        mMediateEnd.setCompoundDrawables(drawable, null, null, null);
        mOther.setCompoundDrawables(drawable, null, null, null);
        mGuideOther.setCompoundDrawables(drawable, null, null, null);
        mMediateLine.setCompoundDrawables(drawable, null, null, null);
        // Switching options throws away any text already typed and locks the box again.
        mEdtOther.setText("");
        mEdtOther.setEnabled(false);

    }

    /**
     * 暂停
     */
    private void giveUp() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // "code" picks the server operation, and "inbo" carries its parameters as JSON.
        formBuilder.add("code", "wapApiMediationCaseController_closeMediation");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("caseid", mCaseId);
        hashMap.put("failreason", failreason);

        // Gson turns the map into one flat JSON object holding clientid, caseid and failreason.
        formBuilder.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formBuilder.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // The server's message is shown for every parsed response, whatever its state.
                Toast.makeText(PauseActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                // State 0 is success. Any other state keeps this screen open so the user can try
                // again.
                if (resultstate == 0) {
                    // The event is posted before the screen closes, so subscribers can react to
                    // the pause.
                    EventBus.getDefault().post(new MessageEvent(true));
                    startActivity(new Intent(PauseActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(PauseActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                // A response that cannot be parsed gets only a generic toast, and the screen stays
                // open.
                Toast.makeText(PauseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }




}
