/*
 * Fetches the chat history for one message id from the server and shows it as a chat list.
 * onCreate reads the "messageId" extra and starts an asynchronous POST, then creates a ChatAdapter
 * over mData. On a successful response, the JSON list is turned into ChatMessage objects and
 * inserted at the front of mData. A message is then posted to updateHandler, which pushes mData
 * into the adapter and scrolls to the last row. mData is the list shared by the adapter and the
 * conversion code. updateHandler skips the refresh while mAdapter is still null.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.chat.BaseUtil;
import com.example.administrator.haicangtiaojie.chat.ChatAdapter;
import com.example.administrator.haicangtiaojie.chat.ChatMessage;
import com.example.administrator.haicangtiaojie.chat.DensityUtil;
import com.example.administrator.haicangtiaojie.model.ChatDataBean;
import com.example.administrator.haicangtiaojie.model.SendClientBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDataActivity extends BaseActivity {

    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private String image;
    private ArrayList<ChatDataBean> mListChatData;
    /**
     * The list the adapter renders; addToPage inserts each converted message at index 0, and
     * updateHandler hands the list back to the adapter.
     */
    public ArrayList<ChatMessage> mData = new ArrayList<>();
    private ChatAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_data);
        ButterKnife.bind(this);
        initTitleBar();
        initGetData();
        // Runs after the request has only been started, because asyncPost returns before the
        // response arrives.
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ChatAdapter(this, mData, image);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initGetData() {
        String chatmessageid = getIntent().getStringExtra("messageId");
        initHistoryData(chatmessageid);
    }

    private void initHistoryData(String chatmessageid) {
        FormBody.Builder formbody = new FormBody.Builder();
        // The "code" field names the server operation; "inbo" holds the parameters as JSON, for
        // example {"chatmessageid":"42"} for message id 42.
        formbody.add("code", "wapApiChatMessageController_getMessageListByMsgIdForCounts");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("chatmessageid", chatmessageid);
        formbody.add("inbo", new Gson().toJson(hashMap));
        //创建http对象
        OkHttpManager manager = OkHttpManager.getManager();
        //发起post请求
        manager.asyncPost("https://mediation.example/arbitrate/app/client/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                String outbo = parse.getOutbo();
                // A resultstate of 0 means success, and outbo is then a JSON array. The TypeToken
                // makes Gson build an ArrayList of ChatDataBean rather than generic maps. Any
                // other state shows the server's message text.
                if (resultstate == 0) {
                    Gson gson = new Gson();
                    mListChatData = gson.fromJson(outbo, new TypeToken<ArrayList<ChatDataBean>>() {
                    }.getType());
                    addToPage(mListChatData);
                } else {
                    Toast.makeText(HistoryDataActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onParseFailure(String result) {

            }

            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                // Network failures get a generic toast after the superclass handler has run.
                Toast.makeText(HistoryDataActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addToPage(ArrayList<ChatDataBean> listdata) {
        // Tag values are 1 for text, 2 for image and 3 for voice. setTag is called only inside the
        // matching branch, so any other content type leaves the ChatMessage's tag as constructed.
        int tag = 0;
        for (int i = 0; i < listdata.size(); i++) {
            String identifyName = listdata.get(i).getSendClient().getIdentifyName();
            String headImgFile = listdata.get(i).getSendClient().getHeadImgFile();
            String sendTime = listdata.get(i).getSendTime();
            ChatMessage chat = new ChatMessage();
            chat.setKeyId(listdata.get(i).getId());
            String recType = listdata.get(i).getRecType();
            chat.setChatType(recType);
            String sendClientId = listdata.get(i).getSendClientId();
            chat.setUserId(sendClientId);
            // Compared with equals on the content type, so a null content type throws here.
            if (listdata.get(i).getContentType().equals("Text")) {
                tag = 1;
                chat.setTag(tag);
                chat.setContent(listdata.get(i).getContent());
            }
            if (listdata.get(i).getContentType().equals("Image")) {
                tag = 2;
                chat.setTag(tag);
                // For images, the content is a file name appended to the upload path, so "a.jpg"
                // becomes .../uploads/chat/image/a.jpg.
                chat.setContent("https://mediation.example/arbitrate/uploads/chat/image/" + listdata.get(i).getContent());
            }
            if (listdata.get(i).getContentType().equals("Voice")) {
                // Voice entries whose content does not contain ".mp3" are skipped by continue and
                // never reach mData.
                if (!listdata.get(i).getContent().contains(".mp3")) {
                    continue;
                }
                tag = 3;
                chat.setTag(tag);
                JSONObject backjson = new JSONObject();
                try {
                    // Voice content is stored as a JSON string with "time", taken from
                    // DensityUtil.gettime on the full file URL, and "filePath". A JSONException is
                    // swallowed, leaving the key that failed out of the string.
                    backjson.put("time", DensityUtil.gettime("https://mediation.example/arbitrate/uploads/chat/voice/" + listdata.get(i).getContent()));
                    backjson.put("filePath", "https://mediation.example/arbitrate/uploads/chat/voice/" + listdata.get(i).getContent());
                } catch (JSONException e) {
                }
                chat.setVoiceContent(backjson.toString());
            }
            chat.setUserId(listdata.get(i).getSendClientId());
            chat.setName(identifyName);
            chat.setImage(image);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // sendTime must be a numeric string of epoch milliseconds; a null or non-numeric value
            // throws. Formatting to seconds and parsing back drops the milliseconds, so
            // 1500000000123 becomes a Date of 1500000000000.
            Long timestamp = new Long(sendTime);
            String d = sdf.format(timestamp);
            Date date = null;
            try {
                date = sdf.parse(d);
                chat.setDate(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Replaces the image set earlier in the loop, so the sender's head image file is the
            // value that stays.
            chat.setImage(headImgFile);
            // A message whose sender id matches the stored client id is marked as sent by this
            // user. Both branches mark it delivered with sendSuccess 1.
            if (listdata.get(i).getSendClientId().equals(PreferenceManager.getInstance().getclientid())) {
                chat.setSend(true);
                chat.setSendSuccess(1);
            } else {
                chat.setSend(false);
                chat.setSendSuccess(1);
            }
            // Inserting at 0 reverses the server order: a response of [A, B, C] leaves mData as
            // [C, B, A], and A ends up at the bottom, where the list scrolls to.
            mData.add(0, chat);
        }
        datachange();
        BaseUtil.dismissDialog();
    }

    /**
     * Created during construction of the activity, so it is bound to the main thread's looper;
     * adapter updates therefore run there, whatever thread addToPage was called from.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mAdapter != null) {
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                // Scrolls to the last index so that the bottom of the list is in view after each
                // refresh.
                mRecyclerView.scrollToPosition(mData.size() - 1);
            }
        }
    };

    /**
     * 数据变化
     */

    private void datachange() {
        // The message's what value is not read; any message triggers the full refresh.
        updateHandler.sendEmptyMessage(0);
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
}
