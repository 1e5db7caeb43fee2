/*
 * Runs the login screen. onCreate pre-fills the phone and password fields from saved preferences,
 * attaches watchers to show or hide the clear icons, and asks for any missing runtime permissions.
 * The login button checks connectivity and input, then calls Login, which posts the credentials as
 * a JSON form field and handles the reply asynchronously. On success it stores the returned
 * profile in PreferenceManager, registers a push alias, opens MainActivity and finishes.
 * passwordNotRemembered is toggled by the remember label and read in onDestroy, which decides
 * whether the password text is saved for the next launch.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.chat.PreferencesUtil;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.PermissionsChecker;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    private Activity activity;
    @BindView(R.id.tv_remember_password)
    TextView mTvRememberPwd;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.re_user)
    RelativeLayout mReUser;
    /**
     * True means the password is not kept; onDestroy reads this to choose between saving the
     * field's text and clearing the saved password.
     */
    private boolean passwordNotRemembered = true;
    @BindView(R.id.im_user_clear)
    ImageView mImUserClear;
    @BindView(R.id.im_pwd_clear)
    ImageView mImPwdClear;
    /**
     * Set to the newest instance in onCreate and never cleared in this class.
     */
    public static LoginActivity instance;
    private boolean isLogin;
    /**
     * Used only for the lacksPermissions check in onCreate; requestMissingPermissions repeats the
     * same six permissions in its own list.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        instance=this;
        // Pre-fills the last account, and shows its clear icon because the text watcher is not
        // attached yet.
        if (PreferenceManager.getInstance().getPhoneNum()!=null){
            edtPhone.setText(PreferenceManager.getInstance().getPhoneNum());
            mImUserClear.setVisibility(View.VISIBLE);
        }
        // A login password is stored only after a successful login (see Login). If none is stored,
        // passwordNotRemembered starts false, so remembering is on by default and the label keeps
        // its layout icon.
        if (PreferenceManager.getInstance().getLoginPassword()!=null){
            // A saved password exists only if the remember flag was on when the activity was last
            // destroyed. It is restored with the checked icon; otherwise the field is emptied and
            // the unchecked icon is shown.
            if (PreferenceManager.getInstance().getPassword()!=null){
                passwordNotRemembered=false;
                mImPwdClear.setVisibility(View.VISIBLE);
                Drawable drawable=getResources().getDrawable(R.drawable.icon_yes);
                edtPassword.setText(PreferenceManager.getInstance().getPassword());
                // setCompoundDrawables draws with the bounds as given, so they must be set first
                // or the icon has no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvRememberPwd.setCompoundDrawables(drawable, null, null, null);
            }else{
                passwordNotRemembered=true;
                mImPwdClear.setVisibility(View.GONE);
                edtPassword.setText(null);
                Drawable drawable=getResources().getDrawable(R.drawable.icon_not);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvRememberPwd.setCompoundDrawables(drawable, null, null, null);
            }
        }else {
            passwordNotRemembered=false;
        }
        // Puts the cursor after the restored phone text.
        edtPhone.setSelection(edtPhone.getText().toString().length());
        // The watchers are attached after the fields are pre-filled. Otherwise restoring the phone
        // would fire the phone watcher, which empties the password field and would wipe the
        // restored password.
        initClearButton(edtPhone,mImUserClear,1);
        initClearButton(edtPassword,mImPwdClear,2);

        PermissionsChecker mPermissionsChecker =new PermissionsChecker(this);
        activity=this;
        // Permissions are requested only when at least one of PERMISSIONS is not yet granted.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)){
            requestMissingPermissions(activity);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * 判断时候开启权限
     */
    private void requestMissingPermissions(Activity activity) {
        // If any of the six permissions is missing, all six are requested together with request
        // code 1. onRequestPermissionsResult only forwards the result to the superclass.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ) {
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }

    }

    /**
     * Shows the clear icon v while edt holds text and hides it when empty. flag 1 marks the phone
     * field, any other value the password field.
     */
    private void initClearButton(final EditText edt, final ImageView v, final int flag) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // For the phone field, any edit that leaves text, such as typing one digit, also
                // empties the password. Deleting the phone down to empty hides the icon but leaves
                // the password as it is.
                if (flag==1){
                    if (s.length() > 0) {
                        edtPassword.setText("");
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.GONE);
                    }
                }else {
                    if (s.length() > 0) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.im_user_clear, R.id.im_pwd_clear, R.id.tv_remember_password,
            R.id.tv_forget_password, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            // Also clears the password by hand, because the phone watcher clears it only when the
            // new text is non-empty.
            case R.id.im_user_clear:
                edtPhone.setText("");
                edtPassword.setText("");
                break;
            case R.id.im_pwd_clear:
                edtPassword.setText("");
                break;
            case R.id.tv_remember_password:
                // Only the preference flag and the icon change here; the password itself is
                // written or cleared in onDestroy.
                passwordNotRemembered = !passwordNotRemembered;
                Drawable drawable;
                if (passwordNotRemembered) {
                    drawable = getResources().getDrawable(R.drawable.icon_not);
                    PreferenceManager.getInstance().setRemember(false);
                } else {
                    drawable = getResources().getDrawable(R.drawable.icon_yes);
                    PreferenceManager.getInstance().setRemember(true);
                }

                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvRememberPwd.setCompoundDrawables(drawable, null, null, null);
                break;
            case R.id.tv_forget_password:
                // The "forget" extra tells PasswordActivity which mode to open in.
                startActivity(new Intent(this, PasswordActivity.class).putExtra("flag", "forget"));
                break;

            case R.id.btn_login:
                String phone = edtPhone.getText().toString().trim();
                String password = edtPassword.getText().toString().trim();
                // The toast shows only when all three checks report no connection; any one of them
                // passing lets login go on.
                if (!NetWorkUtils.isNetworkConnected(this)
                        && !NetWorkUtils.isWifiConnected(this)
                        && !NetWorkUtils.isMobileConnected(this)) {
                    Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both values are trimmed, so input made only of spaces counts as empty. The phone
                // is checked before the password.
                if (!TextUtils.isEmpty(phone)) {
                    if (!TextUtils.isEmpty(password)) {
                        // The wait dialog opened here is closed in each of the four request
                        // callbacks.
                        showWaitDialog();
                        Login(phone, password);
                    } else {
                        Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds a JSON object with the account, password, client and terminal types and a uuid. It
     * sends that as the "inbo" form field next to a fixed "code" field, then handles the reply in
     * the callback below.
     */
    public void Login(final String phone, final String password) {
        FormBody.Builder forbody = new FormBody.Builder();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("account", phone);
        hashMap.put("passwd", password);
        hashMap.put("clienttype", "Mediator");
        hashMap.put("terminaltype", "ANDROID");
        // uuid is the phone number followed by the push registration ID, the same pattern later
        // used for the push alias.
        hashMap.put("uuid",phone+JPushInterface.getRegistrationID(this));
        Gson gson = new Gson();
        // Gson turns the map into a flat JSON object; HashMap gives no fixed key order.
        String json = gson.toJson(hashMap);
        forbody.add("code", "wapApiClientController_login");
        forbody.add("inbo", json);
        OkHttpManager.getManager().asyncPost("https://hub.example/arbitrate/app/client/apic.shtml", forbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // The dialog is closed before branching, so it also goes away on a non-zero result
                // or a JSON error.
                closeDialog();
                // A resultstate of 0 means success; any other value shows the server's message and
                // the user stays on this screen.
                if(resultstate == 0) {
                    try {
                        // optString returns an empty string for any missing key, so absent fields
                        // are stored as empty strings and do not throw.
                        JSONObject outbo = new JSONObject(parse.getOutbo());
                        String id = outbo.optString("id");
                        String account = outbo.optString("account");
                        String clientState = outbo.optString("clientState");
                        String headImgFile = outbo.optString("headImgFile");
                        String identifyName = outbo.optString("identifyName");
                        String sessionId = outbo.optString("sessionId");
                        String mediationAgencyId= outbo.optString("mediationAgencyId");
                        String agencyName= outbo.optString("agencyName");
                        PreferenceManager.getInstance().setclientid(id);
                        PreferenceManager.getInstance().setLoginStatus(true);
                        PreferenceManager.getInstance().setPhoneNum(account);
                        // Storing the typed password here is what the loginPassword check in
                        // onCreate looks for on the next launch.
                        PreferenceManager.getInstance().setLoginPassword(password);
                        PreferenceManager.getInstance().setLoginInvalid(false);
                        // The client id is also written through the separate PreferencesUtil store
                        // under "uid".
                        PreferencesUtil.putValueToSPMap(LoginActivity.this, "uid", id);
                        PreferenceManager.getInstance().setClientState(clientState);
                        PreferenceManager.getInstance().setHeadImgFile(headImgFile);
                        PreferenceManager.getInstance().setSessionId(sessionId);
                        PreferenceManager.getInstance().setIdentifyName(identifyName);
                        PreferenceManager.getInstance().setMediationAgencyId(mediationAgencyId);
                        PreferenceManager.getInstance().setAgencyName(agencyName);
                        // The time-based number is saved and passed as the sequence argument of
                        // setAlias.
                        int currentTime = getCurrentTime();
                        PreferenceManager.getInstance().setSequence(currentTime);
                        //设置推送别名
                        JPushInterface.setAlias(App.mAppContext,currentTime,account+JPushInterface.getRegistrationID(LoginActivity.this));
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing removes the login screen from the back stack.
                        finish();
                    } catch (JSONException e) {
                        // On a malformed payload only the stack trace is printed; the dialog is
                        // already closed and the screen stays open.
                        e.printStackTrace();
                    }
                } else{
                    Toast.makeText(LoginActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                // The dialog is closed after the superclass handler runs, then a network-error
                // toast is shown.
                closeDialog();

                Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                closeDialog();
                Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureNoData(String result) {
                // When the reply has no data, the dialog closes with no message.
                closeDialog();
            }

        });
    }

    /**
     * Joins month, day, hour, minute and second without zero padding and parses the result.
     * Calendar.MONTH starts at 0, so 5 March at 09:07:03 gives "2"+"5"+"9"+"7"+"3" = 25973.
     */
    private int getCurrentTime() {
        Calendar calendar=Calendar.getInstance();
        String month=calendar.get(Calendar.MONTH)+"";
        String day=calendar.get(Calendar.DATE)+"";
        String hour=calendar.get(Calendar.HOUR_OF_DAY)+"";
        String minute=calendar.get(Calendar.MINUTE)+"";
        String second=calendar.get(Calendar.SECOND)+"";
        String sequence=month+day+hour+minute+second;

        // The largest possible string, "11"+"31"+"23"+"59"+"59" = 1131235959, still fits in an
        // int.
        return Integer.valueOf(sequence);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The password is kept only when remembering is on. It is saved after any edit made on
        // this screen, including after a successful login.
        if (!passwordNotRemembered){
            PreferenceManager.getInstance().setPassword(edtPassword.getText().toString().trim());
        }else{
            PreferenceManager.getInstance().setPassword(null);
        }
    }
}
