/*
 * Searches the chat messages of one room and case, shown newest-first at the bottom. Each nonempty
 * text change or an editor action resets to page 1 and calls initData, which posts sender,
 * receiver, case, page and search text. The callback reads total and the rows, and on a new search
 * clears mData first. addToPage turns each row into a ChatMessage at the front of mData, then
 * posts to updateHistoryHandler, which refreshes the adapter and scrolls. Pull-to-refresh fetches
 * the next page while the adapter holds fewer items than total, and tapping a message opens
 * HistoryDataActivity with its id.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.HistoryAdapter;
import com.example.administrator.haicangtiaojie.adapter.OnRecyclerViewOnClickListener;
import com.example.administrator.haicangtiaojie.chat.BaseUtil;
import com.example.administrator.haicangtiaojie.chat.ChatMessage;
import com.example.administrator.haicangtiaojie.chat.DensityUtil;
import com.example.administrator.haicangtiaojie.model.ChatDataBean;
import com.example.administrator.haicangtiaojie.model.SendClientBean;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索聊天消息界面
 */
public class SearchMessageActivity extends BaseActivity implements TextWatcher , TextView.OnEditorActionListener, OnRecyclerViewOnClickListener, XRecyclerView.LoadingListener{
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.search_ll)
    LinearLayout mSearchLl;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.query)
    EditText mQuery;
    @BindView(R.id.re_search)
    RelativeLayout mReSearch;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    /**
     * The list handed to HistoryAdapter at creation and again in the handler; addToPage inserts at
     * index 0, so later pages go in front of earlier ones.
     */
    public ArrayList<ChatMessage> mData = new ArrayList<>();
    private HistoryAdapter mAdapter;
    private String receiveid;
    private int mTag;
    public ArrayList<ChatMessage> mHistoryData = new ArrayList<>();
    private String image;
    private String mCaseId;
    private int page = 1;
    /**
     * true for a new search, so the next response replaces mData; onRefresh sets it false so the
     * response is added to what is shown.
     */
    private boolean isSearch;
    private ArrayList<ChatDataBean> mListChatData;//查询的数据
    /**
     * Server "total", compared with the adapter's item count to decide whether another page
     * exists.
     */
    private int mTotal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_message);
        ButterKnife.bind(this);
        mQuery.addTextChangedListener(this);
        mQuery.setOnEditorActionListener(this);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLoadingMoreEnabled(false);
        // Load-more stays off; paging goes through pull-to-refresh in onRefresh.
        mRecyclerView.setNoMore(false);

        initGetData();
        initRecyclerView();
    }

    /**
     * 接收传来的数据
     */
    private void initGetData() {
        Intent intent = getIntent();
        receiveid = intent.getStringExtra("receiveid");
        mCaseId = intent.getStringExtra("caseId");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryAdapter(this, mData, image);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);
    }

    @OnClick({R.id.search_ll, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                showInput(mQuery);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke resets to page 1 and marks a new search even when the text becomes empty,
        // though an empty query sends no request.
        isSearch = true;
        page = 1;
        if (s.toString().trim().length() > 0) {
            // A request goes out for every non-empty change, starting again at page 1.
            initData();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        isSearch  = true;
        page = 1;
        if (v.getText().toString().trim().length() > 0) {
            initData();
            hideSoftKeyboard();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    /**
     * 发送请求 获取数据
     */
    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatMessageController_getMessageListByClientAndPage");

        HashMap<String, Object> hashMap = new HashMap<>();
        // sendclientid is the logged-in client from preferences; rectype is fixed to "ChatRoom",
        // and content is the trimmed query text.
        hashMap.put("sendclientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("recid", receiveid);
        hashMap.put("rectype", "ChatRoom");
        hashMap.put("page", page);//页码
        hashMap.put("caseid", mCaseId);//案件ID
        hashMap.put("content", mQuery.getText().toString().trim());//搜索内容
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                // The clear happens before the result state is checked, so an error response or
                // bad outbo on a new search still empties the list.
                if (isSearch)
                    mData.clear();
                int resultstate = parse.getResultstate();
                String outbo = parse.getOutbo();
                try {
                    JSONObject jsonObject = new JSONObject(outbo);
                    // total is read before the state check, so an error response also replaces
                    // mTotal.
                    mTotal = jsonObject.optInt("total");
                    if (resultstate == 0) {
                        mListChatData = new Gson().fromJson(jsonObject.optString("rows"), new TypeToken<ArrayList<ChatDataBean>>() {
                        }.getType());
                        addToPage(mListChatData);
                        mRecyclerView.reset();
                        // Once the adapter holds at least total items, the refresh indicator is
                        // finished here.
                        if (mAdapter.getItemCount() >= mTotal)
                            mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.reset();
                        Toast.makeText(SearchMessageActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                mRecyclerView.refreshComplete();
                Toast.makeText(SearchMessageActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onFailureNoData(String result) {

            }
        });
    }

    /**
     * Turns server rows into ChatMessage objects, skipping non-mp3 voice rows, then hands the list
     * to the UI through the handler.
     */
    private void addToPage(ArrayList<ChatDataBean> list) {
        // Each row goes to index 0, so rows [A, B, C] end up as [C, B, A] in front of the items
        // already in mData.
        for (int i = 0; i < list.size(); i++) {
            final SendClientBean sendClientBean = list.get(i).getSendClient();
            String name = sendClientBean.getIdentifyName();
            String image = sendClientBean.getHeadImgFile();
            String sendTime = list.get(i).getSendTime();
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setKeyId(list.get(i).getId());//历史数据的Id
            String chatType = list.get(i).getRecType();
            chatMessage.setChatType(chatType);
            chatMessage.setUserId(list.get(i).getSendClientId());
            // Tag 1 is text, 2 is image and 3 is voice; a row of any other content type keeps the
            // ChatMessage default tag and content.
            if (list.get(i).getContentType().equals("Text")) {
                chatMessage.setTag(1);// tag:1 文本 2 图片 3语音
                chatMessage.setContent(list.get(i).getContent());// 聊天消息
            }
            if (list.get(i).getContentType().equals("Image")) {
                chatMessage.setTag(2);
                chatMessage.setContent("https://api.example/arbitrate/uploads/chat/image/" + list.get(i).getContent());// 聊天消息
            }
            if (list.get(i).getContentType().equals("Voice")) {
                String content = list.get(i).getContent();
                // 非mp3语音消息不显示
                if (!content.contains(".mp3")) {
                    // continue skips the rest of the loop, so the row is never added to mData.
                    continue;
                }
                chatMessage.setTag(3);
                JSONObject obj = new JSONObject();
                try {
                    // Both the duration and the path use the full voice URL built from the row's
                    // file name.
                    obj.put("time", DensityUtil.gettime("https://api.example/arbitrate/uploads/chat/voice/" + list.get(i).getContent()));
                    obj.put("filePath", "https://api.example/arbitrate/uploads/chat/voice/" + list.get(i).getContent());
                } catch (JSONException e) {
                }
                chatMessage.setVoiceContent(obj.toString());

            }
            chatMessage.setUserId(list.get(i).getSendClientId());
            chatMessage.setName(name);
            // This is overwritten further down by the local image, the sender's head image, so
            // that one is what the message keeps.
            chatMessage.setImage(this.image);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // sendTime is epoch milliseconds; formatting and parsing back drops the millisecond
            // part, e.g. 1000123 becomes a Date of 1000000 ms.
            Long timestamp = new Long(sendTime);
            String dateText = format.format(timestamp);
            try {
                Date date = format.parse(dateText);
                chatMessage.setDate(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            chatMessage.setImage(image);
            // The message counts as sent by this user when its sender id equals the stored client
            // id.
            if (list.get(i).getSendClientId().equals(PreferenceManager.getInstance().getclientid())) {// 判断是否自己发送的消息
                chatMessage.setSend(true);
            } else {
                chatMessage.setSend(false);
            }


            chatMessage.setSendSuccess(1);
            //自己发的或别人给自己发的
            mData.add(0, chatMessage);
        }
        // The update goes through the handler, so the adapter changes run on the thread that owns
        // it.
        datahistorychange();
        BaseUtil.dismissDialog();
    }

    private void datahistorychange() {
        updateHistoryHandler.sendEmptyMessage(0);
    }


    /**
     * Created with no Looper argument during construction, so it is bound to the main thread's
     * Looper and handleMessage runs there.
     */
    Handler updateHistoryHandler = new Handler() {

        public void handleMessage(Message msg) {//刷新历史数据
            if (mAdapter != null) {
                mAdapter.setHistoryData(mData);
                mAdapter.notifyDataSetChanged();
                // On page 1 it scrolls to the last row, next to the input; after loading older
                // pages it scrolls to the top, where the new rows were inserted.
                if (page == 1)//第一页的时候  屏幕始终在底部
                    mRecyclerView.scrollToPosition(mData.size());
                else//下拉加载时滚动到顶部
                    mRecyclerView.scrollToPosition(0);
            }
        }

    };

    /**
     * 点击事件 跳转到详情
     */
    @Override
    public void OnItemClick(View v, int position) {
        // The position is treated as one past the mData index: position 1 opens mData[0].
        startActivity(new Intent(SearchMessageActivity.this,HistoryDataActivity.class).putExtra("messageId",mData.get(position-1).getKeyId()));
    }
    
    @Override
    public void onRefresh() {
        // Pull-to-refresh works as paging: e.g. 20 items with total 35 asks for the next page,
        // while 35 of 35 just ends the refresh with a done toast.
        if (NetWorkUtils.isNetworkConnected(this) || NetWorkUtils.isWifiConnected(this) || NetWorkUtils.isMobileConnected(this)) {
            isSearch = false;
            if (mAdapter.getItemCount() < mTotal) {
                page++;
                initData();
            } else {
                mRecyclerView.refreshComplete();
                Toast.makeText(SearchMessageActivity.this, "加载完成", Toast.LENGTH_SHORT).show();
            }
        }else{
            mRecyclerView.refreshComplete();
            Toast.makeText(SearchMessageActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onLoadMore() {
        // Load-more is off, so this returns false and loads nothing.
        return false;
    }
}
