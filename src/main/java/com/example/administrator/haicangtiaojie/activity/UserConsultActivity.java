/*
 * Shows the client's consultation chat list: page 1 is fetched from the server, and tapping a row
 * opens ChatOneActivity for a result. A sticky ConsultMsgEvent, or result code 4 from the chat,
 * calls initReadMessage. That posts a read mark for a goal id, then clears and reloads the list.
 * Other classes can also trigger a reload by sending message 258 to changeHandler through the
 * static instance. mConsultList and the adapter rows must hold the same items in the same order,
 * because clicks index mConsultList by adapter position.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.ConsultAdapter;
import com.example.administrator.haicangtiaojie.chat.ChatOneActivity;
import com.example.administrator.haicangtiaojie.chat.FaceConversionUtil;
import com.example.administrator.haicangtiaojie.model.ConsultBean;
import com.example.administrator.haicangtiaojie.tools.ConsultMsgEvent;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的聊天列表
 * */
public class UserConsultActivity extends BaseActivity implements BaseRecycAdapter.AdapterItemClick {

    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Assigned in onCreate so other classes can reach changeHandler.
     */
    public static UserConsultActivity instance;

    private ConsultAdapter mAdapter;
    /**
     * Sent as the "page" value of the list request; nothing in this class changes it from 1.
     */
    private int page = 1;
    /**
     * Null until the first successful load, then replaced by each load. onAdapterItemClick reads
     * it by position.
     */
    private List<ConsultBean> mConsultList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_consult);
        ButterKnife.bind(this);

        initTitleBar();

        instance = this;
        // The three emoji collections are emptied before getFileText reloads them, so the reload
        // starts from empty collections.
        FaceConversionUtil.getInstance().emojiMap.clear();
        FaceConversionUtil.getInstance().emojis.clear();
        FaceConversionUtil.getInstance().emojiLists.clear();
        FaceConversionUtil.getInstance().getFileText(App.mAppContext);

        // Registered before any request is sent. Because the subscriber is sticky, a
        // ConsultMsgEvent posted before this screen opened is delivered as soon as registration
        // happens.
        EventBus.getDefault().register(this);
        initData();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConsultAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        // Body: "code" names the server operation, and "inbo" carries {"page":1}.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatMessageController_getConsultClientListByPage");
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("page", page);
        String toJson = new Gson().toJson(hashMap);
        formbody.add("inbo", toJson);
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/client/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // resultstate 0 means success, and outbo is then a JSON object whose "rows" holds
                // the list.
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(outbo);
                        // The list is read from the "rows" field of outbo. mConsultList is
                        // replaced on each load, and so are the adapter's rows, so two loads in
                        // flight at once still leave the two aligned.
                        mConsultList = new Gson().fromJson(jsonObject.optString("rows"), new TypeToken<ArrayList<ConsultBean>>() {
                        }.getType());
                        mAdapter.clear();
                        mAdapter.addAll(mConsultList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    // On a non-zero state the current rows stay as they are and only the server
                    // message is shown.
                    Toast.makeText(UserConsultActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            // Parse errors and empty responses are ignored here; only a network failure shows a
            // message.
            @Override
            public void onParseFailure(String result) {

            }

            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(UserConsultActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Runs on the main thread, so it can touch the adapter through initReadMessage. The event's
     * message is used as the goal id to mark read.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConsultMsgEvent(ConsultMsgEvent event) {
        String msg = event.getMsg();
        initReadMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAdapterItemClick(View v, int pos) {
        chatPos = pos;


        // The bean is marked read and the list redrawn before the chat opens, so the row shows as
        // read at once. The same bean is passed to ChatOneActivity under request code 1.
        mConsultList.get(pos).setReadflag(true);
        mAdapter.notifyDataSetChanged();
        startActivityForResult(new Intent(this, ChatOneActivity.class)
                .putExtra("tag", "2")
                .putExtra("consultData", mConsultList.get(pos)), 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 from the chat carries a "receiveid" extra, which becomes the goal id sent
        // to initReadMessage.
        if (resultCode == 4) {
            String receiveid = data.getStringExtra("receiveid");
            initReadMessage(receiveid);
        }
    }

    private List<ConsultBean> mQttList = new ArrayList<>();
    private int chatPos;
    /**
     * Built without a Looper, so it uses the main looper of the thread that creates the activity,
     * and its messages run on the UI thread.
     */
    public Handler changeHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Message 258 rebuilds the list from scratch. It clears first, and initData
                // replaces the rows when they arrive.
                case 258:
                    mAdapter.clear();
                    initData();
                    break;
            }

        }

    };
    private boolean isNew;
    private int curPos;

    /**
     * Posts the goal id, the stored client id and goaltype "Client" to the chat endpoint to mark
     * messages read. Any parsed reply clears and reloads the list, even one with a non-zero
     * resultstate. Parse and no-data failures are ignored.
     */
    private void initReadMessage(String goalid) {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMessagePushController_readMessage");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("goalid", goalid);
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("goaltype", "Client");
        String toJson = new Gson().toJson(hashMap);
        formbody.add("inbo", toJson);
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                // Clearing first empties the list while the reload is in flight; initData then
                // fills it again with fresh read flags.
                mAdapter.clear();
                initData();
            }

            @Override
            public void onParseFailure(String result) {

            }

            @Override
            public void onFailureNoData(String result) {

            }
        });


    }

}
