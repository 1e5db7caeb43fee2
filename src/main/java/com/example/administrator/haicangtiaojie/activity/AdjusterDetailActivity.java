/*
 * Shows one mediator's details: a header with name, phone, skill, description and photo, then a
 * list of that mediator's case titles. onCreate sets up views and the empty adapter, shows a wait
 * dialog, then initData posts one form request keyed by the "id" intent extra. On success the
 * callback parses "client" into a MemberBean stored in detail and "list" into mList, fills the
 * header and hands the titles to the adapter. Tapping the phone row dials the mediator's number
 * once CALL_PHONE is granted, and tapping a case opens ClassicDetailActivity with that case.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.CaseAdapter;
import com.example.administrator.haicangtiaojie.model.ClassicCaseBean;
import com.example.administrator.haicangtiaojie.model.MemberBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdjusterDetailActivity extends BaseActivity implements View.OnClickListener, BaseRecycAdapter.AdapterItemClick {

    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    /**
     * Parsed cases from the response; null until a successful reply, and onAdapterItemClick
     * indexes into it by position.
     */
    private ArrayList<ClassicCaseBean> mList;
    private TextView mName;
    private TextView mPhone;
    private TextView mSkill;
    private TextView mDescription;
    private ImageView mHeadImage;
    /**
     * Holds the mediator from the response; only element 0 is read, and it stays empty until
     * success, which is what onClick checks before dialing.
     */
    private ArrayList<MemberBean> detail = new ArrayList<>();
    /**
     * Case titles in mList order, handed to the adapter so row order matches mList.
     */
    private ArrayList<String> caselist = new ArrayList<>();
    private CaseAdapter mCaseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjuster_detail);
        ButterKnife.bind(this);
        // The list is filled once by initData with no paging, so both pull gestures are off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        initTitleBar();
        // The dialog is closed in every callback of initData's request.
        showWaitDialog();
        // Must run before initData, because the request callback writes into the header text views
        // and adapter created here.
        initRecyclerView();
        initData();
    }

    private void initRecyclerView() {
        // Inflated without a parent and then added as the XRecyclerView header, so it scrolls
        // above the case rows.
        View headerview = getLayoutInflater().inflate(R.layout.adjuster_headerview, null);
        mHeadImage = headerview.findViewById(R.id.im_image);
        mName = headerview.findViewById(R.id.tv_adjuster_name);
        mPhone = headerview.findViewById(R.id.tv_phone);
        mSkill = headerview.findViewById(R.id.tv_skill);
        // Only the phone row gets this activity as its click listener, so onClick deals with that
        // row alone.
        headerview.findViewById(R.id.re_phone).setOnClickListener(this);
        mDescription = headerview.findViewById(R.id.tv_description);
        mRecyclerView.addHeaderView(headerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCaseAdapter = new CaseAdapter(this);
        mRecyclerView.setAdapter(mCaseAdapter);
        mCaseAdapter.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        String id = getIntent().getStringExtra("id");
        FormBody.Builder formbody =  new FormBody.Builder();
        // The server operation is chosen by the "code" field, and its parameters go as a JSON
        // string in "inbo", here {"clientid": id}.
        formbody.add("code","wapApiMediationAgencyController_getMediatorDetail");
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("clientid",id);
        formbody.add("inbo",new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // Closed before branching so the dialog goes away on both the success and the
                // error-message paths.
                closeDialog();
                // A resultstate of 0 is taken as success; any other value shows the server's
                // message instead.
                if (resultstate==0){
                    String outbo = parse.getOutbo();
                    //返回的是一个json对象，client是客户，list是案例
                    try {
                        JSONObject jsonObject = new JSONObject(outbo);
                        String client = jsonObject.optString("client");
                        String list = jsonObject.optString("list");
                        MemberBean listBean = JSONUtil.getInstance().JsonToBean(client, MemberBean.class);
                        // Appended, not replaced, so the header always reads index 0.
                        detail.add(listBean);
                        // throws JSONException if list is not a JSON array
                        new JSONArray(list);
                        // Parsed by Gson only after the JSONArray check above, so a non-array list
                        // ends in the catch block's toast.
                        mList = new Gson().fromJson(jsonObject.optString("list"),new TypeToken<ArrayList<ClassicCaseBean>>(){}.getType());
                        mName.setText(detail.get(0).getIdentifyName());
                        mPhone.setText(detail.get(0).getTel());
                        mSkill.setText(detail.get(0).getSkill());
                        mDescription.setText(detail.get(0).getDescription());
                        // The photo URL is a fixed upload prefix plus the file name from the
                        // MemberBean; the placeholder shows until it loads.
                        Picasso.with(AdjusterDetailActivity.this)
                                .load("https://mediation.example/arbitrate/uploads/client/"+detail.get(0).getHeadImgFile())
                                .placeholder(R.drawable.pictures_no)
                                .into(mHeadImage);
                        // Titles are copied in index order, so caselist position i matches mList
                        // position i.
                        for (int i =0;i<mList.size();i++){
                            caselist.add((mList.get(i).getTitle()));
                        }
                        mCaseAdapter.addAll(caselist);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AdjusterDetailActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(AdjusterDetailActivity.this,parse.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onParseFailure(String result) {
                closeDialog();
                Toast.makeText(AdjusterDetailActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureNoData(String result) {
                closeDialog();
                Toast.makeText(AdjusterDetailActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                closeDialog();
                Toast.makeText(AdjusterDetailActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Does nothing before the mediator has loaded, since callPhone reads detail.get(0).
        if (detail.size()>0) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // True when the user has refused before; rather than asking again, the code opens
                // this app's system settings page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Toast.makeText(this, "请授权", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    i.setData(uri);
                    startActivity(i);
                } else {
                    String[] strings = {Manifest.permission.CALL_PHONE};
                    // Request code 1 is the case onRequestPermissionsResult checks to continue the
                    // call.
                    ActivityCompat.requestPermissions(this, strings, 1);
                }
            } else {
                callPhone();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void callPhone() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:"+detail.get(0).getTel()));
        intent.setAction(Intent.ACTION_CALL);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1:
                // An empty result array, as when the request is cancelled, counts as a refusal.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    callPhone();
                }else {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdapterItemClick(View parent, int position) {
        // Relies on the adapter's position matching the mList index; the "type" extra tells
        // ClassicDetailActivity what kind of entry it is given.
        startActivity(new Intent(this,ClassicDetailActivity.class)
                .putExtra("type","sentence")
                .putExtra("list",mList.get(position)));
    }
}
