/*
 * Shows a paged list of records for a case and lets the user add, open or delete them. Flag 1
 * titles the list 调解记录 and asks for recordtype AskRecord, and flag 2 titles it 调查记录 and asks for
 * SurveyRecord. initData posts the case id, pageNum and recordtype. A page-1 response replaces
 * both the adapter contents and mLogBean, and later pages append to both, so item positions index
 * mLogBean. Pull-to-refresh, returning from AddLogActivity and a successful delete all reset
 * pageNum to 1 and reload, while load-more increments it. The "see" type hides adding, opens items
 * read-only and turns off long-press delete.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.QueryAdapter;
import com.example.administrator.haicangtiaojie.model.LogBean;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

//调解记录
public class QueryLogActivity extends AppCompatActivity implements XRecyclerView.LoadingListener, BaseRecycAdapter.AdapterItemClick, BaseRecycAdapter.OnRecyclerItemLongListener, View.OnClickListener {


    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.include)
    RelativeLayout mInclude;

    /**
     * Created in initRecyclerView and emptied when a page-1 response arrives.
     */
    private QueryAdapter queryAdapter;
    /**
     * Passed on unchanged to AddLogActivity on every navigation.
     */
    private ArrayList<String> mNameList;
    /**
     * The page sent to the server, counting from 1. For example, two load-mores after the first
     * load request page 3.
     */
    private int pageNum = 1;
    private String mCaseId;
    /**
     * Every row loaded so far, in list order. It is null until the first successful response, and
     * click handlers index it by position.
     */
    private List<LogBean> mLogBean;
    /**
     * The long-pressed position, saved for deleteLog to use after the user confirms.
     */
    private int mPos;
    /**
     * The open delete confirmation. Cancel or any delete response dismisses it.
     */
    private AlertDialog dialog;
    private String mTypes;
    /**
     * The flag extra defaults to 0, which leaves the title and recordtype unset.
     */
    private int mFlag;
    private String recordtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_log);
        ButterKnife.bind(this);
        initTitleBar();
        mRecyclerView.setLoadingListener(this);
        // mInclude is shown until the first response, and the success and failure callbacks hide
        // it.
        mInclude.setVisibility(View.VISIBLE);
        initRecyclerView();
        // initGetData must run before initData, because the request needs mCaseId and recordtype.
        initGetData();
        initData();
    }

    private void initGetData() {
        Intent intent = getIntent();
        mFlag = intent.getIntExtra("flag", 0);
        mCaseId = intent.getStringExtra("caseId");
        mNameList = intent.getStringArrayListExtra("nameList");
        mTypes = intent.getStringExtra("type");
        if (mFlag == 1) {
            mEaseTitleBar.setTitle("调解记录");
            recordtype = "AskRecord";
        } else if (mFlag == 2) {
            mEaseTitleBar.setTitle("调查记录");
            recordtype = "SurveyRecord";
        }
        // In "see" mode no records can be added.
        if ("see".equals(mTypes)) {
            mBtnAdd.setVisibility(View.GONE);
        }
    }

    private void initData() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("code", "wapApiMediationRecordController_getMediationRecordList");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("caseId", mCaseId);
        hashMap.put("pageNum", pageNum);
        hashMap.put("recordtype", recordtype);

        formBuilder.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formBuilder.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                // The old rows are cleared only when the new page arrives, so they stay visible
                // during a refresh.
                if (pageNum == 1) queryAdapter.clear();
                mInclude.setVisibility(View.GONE);
                int resultstate = parse.getResultstate();
                // On state 0, outbo holds a JSON object whose "rows" field lists the records.
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    try {
                        JSONObject jsonObject = new JSONObject(outbo);
                        // JSONUtil maps the "rows" array string into LogBean objects.
                        List<LogBean> rows = JSONUtil.getInstance().JsonToBeanS(jsonObject.optString("rows"), LogBean.class);
                        // keep every loaded page so list positions match the adapter
                        if (pageNum == 1 || mLogBean == null) mLogBean = new ArrayList<>();
                        // mLogBean gets the same rows as the adapter, which keeps click positions
                        // aligned with it.
                        if (rows != null) mLogBean.addAll(rows);
                        queryAdapter.addAll(rows);
                    } catch (JSONException e) {
                        // A malformed outbo is only logged, and the list keeps whatever it already
                        // holds.
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(QueryLogActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Ends the pull-to-refresh indicator, whether the state was 0 or not.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                mRecyclerView.refreshComplete();
                mInclude.setVisibility(View.GONE);
                Toast.makeText(QueryLogActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                mRecyclerView.refreshComplete();
                mInclude.setVisibility(View.GONE);
                Toast.makeText(QueryLogActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initRecyclerView() {
        // A vertical list whose item clicks and long presses are routed to this activity.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        queryAdapter = new QueryAdapter(this);
        mRecyclerView.setAdapter(queryAdapter);
        queryAdapter.setOnItemClickListener(this);
        queryAdapter.setOnItemLongClickListener(this);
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


    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        // Request code 1 makes onActivityResult reload the list when the add screen returns.
        startActivityForResult(new Intent(QueryLogActivity.this, AddLogActivity.class)
                .putExtra("caseId", mCaseId)
                .putExtra("nameList", mNameList)
                .putExtra("flag", mFlag), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with request code 1 reloads page 1, whatever resultCode was.
        if (requestCode == 1) {
            pageNum = 1;
            initData();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from the first page, and the response replaces the list.
        pageNum = 1;
        initData();
    }

    @Override
    public boolean onLoadMore() {
        // Any one of the three network checks is enough to request the next page.
        if (NetWorkUtils.isNetworkConnected(QueryLogActivity.this) || NetWorkUtils.isWifiConnected(QueryLogActivity.this) || NetWorkUtils.isMobileConnected(QueryLogActivity.this)) {
            pageNum++;
            initData();
        } else {
            // With no network, pageNum is not increased, so the next attempt asks for the same
            // page.
            mRecyclerView.loadMoreComplete();
            Toast.makeText(QueryLogActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }
        return false;
    }


    @Override
    public void onAdapterItemClick(View parent, int position) {
        // In read-only mode the record opens with "tag" 1 and the "type" extra, without expecting
        // a result.
        if ("see".equals(mTypes)) {
            startActivity(new Intent(QueryLogActivity.this, AddLogActivity.class)
                    .putExtra("logId", mLogBean.get(position).getId())
                    .putExtra("tag", 1)
                    .putExtra("nameList", mNameList)
                    .putExtra("type", mTypes));
        } else {
            // In editable mode the record opens for result with request code 1, so returning
            // reloads page 1.
            startActivityForResult(new Intent(QueryLogActivity.this, AddLogActivity.class)
                    .putExtra("logId", mLogBean.get(position).getId())
                    .putExtra("tag", 1)
                    .putExtra("nameList", mNameList)
                    .putExtra("flag", mFlag), 1);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Deletion is offered only outside "see" mode.
        if (!"see".equals(mTypes)) {
            mPos = position;
            showDialogMsg();
        }
    }


    public void showDialogMsg() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.Dialog);
        // The dialog is shown first, and then its window is resized and its content replaced with
        // the custom layout.
        dialog = alertBuilder.show();
        Window window = dialog.getWindow();
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The dialog is stretched to the full screen width.
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        window.setAttributes(p);

        View view = getLayoutInflater().inflate(R.layout.dialog_querylog, null);
        TextView msg = view.findViewById(R.id.tv_msg);
        if (mFlag == 1) {
            msg.setText("您正在删除调解记录,确定删除?");

        } else if (mFlag == 2) {
            msg.setText("您正在删除调查记录,确定删除?");
        }
        // Both buttons go to this activity's onClick, which tells them apart by view id.
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        //window中基本的样数设置
        window.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        // Clearing this flag lets the dialog window work with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(view);
        // Only the buttons or a delete response can close the dialog.
        dialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The dialog stays open until the delete request answers, and each answer closes
                // it.
                deleteLog();

                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
        }
    }

    private void deleteLog() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("code", "wapApiMediationRecordController_removeMediationRecord");
        HashMap<String, String> hashMap = new HashMap<>();
        // mPos, saved at the long press, selects the record in mLogBean.
        hashMap.put("mediationRecordId", mLogBean.get(mPos).getId());
        formBuilder.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formBuilder.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // The dialog is closed before the result is checked, so it closes on success and
                // on error alike.
                dialog.dismiss();
                if (resultstate == 0) {
                    // After a delete, the list reloads from page 1 to match the server.
                    pageNum = 1;
                    initData();
                } else {
                    Toast.makeText(QueryLogActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                dialog.dismiss();
                Toast.makeText(QueryLogActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                dialog.dismiss();
                Toast.makeText(QueryLogActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
