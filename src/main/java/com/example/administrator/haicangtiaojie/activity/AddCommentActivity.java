/*
 * Screen that posts one comment on a news item. onCreate binds the views, makes the title bar's
 * left button close the screen and reads the news id from the launching intent. Tapping send shows
 * a wait dialog, captures the trimmed text and posts a form. The form's JSON parameters are the
 * news id, the stored client id and the text. A result state of 0 sets result code 1 and finishes;
 * any other outcome only shows a toast and leaves the screen open.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.FormBody;

public class AddCommentActivity extends BaseActivity {
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.edt_comment)
    EditText mEdtComment;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    private String mNewsId;
    /**
     * Captured on each send tap after trimming; empty text is not rejected here and is sent as an
     * empty content value.
     */
    private String mComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        ButterKnife.bind(this);
        initTitleBar();
        initGetIntent();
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

    private void initGetIntent() {
        // 从intent取出newsId参数
        mNewsId = getIntent().getStringExtra("newsId");
    }

    /**
     * The wait dialog opens before the request and is closed in every callback.
     */
    @OnClick(R.id.btn_send)
    public void onClick() {
        // 显示等待对话框
        showWaitDialog();
        // 获取输入的内容
        mComment = mEdtComment.getText().toString().trim();
        // 上传评论
        AddComment();
    }

    // 上传评论
    private void AddComment() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "newsCommentController_saveNewsComment");
        HashMap<String, String> hashMap = new HashMap<>();
        // 用于发评论接口的参数
        hashMap.put("newsId", mNewsId);// 新闻id
        hashMap.put("clientId", PreferenceManager.getInstance().getclientid());// 客户端id
        hashMap.put("content", mComment);// 内容
        String json = new Gson().toJson(hashMap);
        // The request carries two form fields: code, naming the operation, and inbo, holding the
        // parameter map encoded as one JSON string.
        formbody.add("inbo", json);
        OkHttpManager.getManager().asyncPost("https://mediation-center.example/arbitrate/app/news/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                // 关闭等待对话框
                closeDialog();
                // 解析数据
                int resultstate = parse.getResultstate();
                // The server's message is shown for every parsed response, and only result state 0
                // counts as success.
                Toast.makeText(AddCommentActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                if (resultstate == 0) {
                    // Result code 1 is what a caller started for a result receives after a posted
                    // comment; a back press gives the default cancelled result instead.
                    setResult(1);
                    finish();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                closeDialog();
                Toast.makeText(AddCommentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                closeDialog();
                Toast.makeText(AddCommentActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureNoData(String result) {
                // Only the dialog is closed on this path; unlike the two failure paths above, no
                // toast is shown.
                closeDialog();
            }
        });
    }
}
