/*
 * Shows one classic mediation case. It reads a ClassicCaseBean from the starting intent, loads
 * that case's form page into a WebView, and fetches like and comment counts from a form-posting
 * API. onCreate's order matters: initIntentData sets newsId first, then initTitleBar builds Url
 * from it, initWebView loads that Url, and initLikeNum posts newsId. A tap on the like text flips
 * mClickLiked at once, and addLike or cancelLike sends the change through AgreeState. The share
 * button opens a bottom dialog whose buttons come back through onClick to QQ, Weibo or WeChat
 * sharing.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.ClassicCaseBean;
import com.example.administrator.haicangtiaojie.model.mediatorClient;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.ShareUtil;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassicDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.re_comment)
    RelativeLayout mReComment;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    /**
     * Case id from the intent. It keys the page Url, every like or count request, and the comment
     * screen.
     */
    private String newsId;
    /**
     * Holds the most recent share dialog. showShare replaces it on each call, and onClick
     * dismisses it.
     */
    private AlertDialog dialog;
    /**
     * Form page of this case. It is loaded in the WebView and used as the link target for QQ and
     * WeChat shares. It stays null until initTitleBar runs.
     */
    private String Url;
    private String mNewsUrl;
    private String newsdetails;
    private String title;
    private boolean mType;
    @BindView(R.id.re_adjuster)
    RelativeLayout mReAdjuster;
    private String unit;
    /**
     * Whether the current user likes this case. initLikeNum sets it from the server, a tap flips
     * it before the request is sent, and AgreeState flips it back if the request fails.
     */
    private boolean mClickLiked;
    @BindView(R.id.head_image)
    CircleImageView mHeadImage;
    /**
     * These are set only when type is "mediate" and the case has a mediator client; otherwise they
     * stay null. Both are passed to AdjusterDetailActivity.
     */
    private String mMediatorId;
    private String mAgencyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classic_detail);
        // Binding must follow setContentView and come before the init calls, because every one of
        // those calls touches bound views.
        ButterKnife.bind(this);
        initIntentData();
        initTitleBar();
        initWebView();
        initLikeNum();
    }

    private void initTitleBar() {
        mEaseTitleBar.setRightImageResource(R.drawable.icon_share);
        mEaseTitleBar.setRightLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        // Built from newsId, so it is correct only because initIntentData ran earlier in onCreate.
        // A null id would end the string in "null".
        Url = "https://portal.example/arbitrate/admin/mediation/legaldoc/legaldocformpage.shtml?legaldocid=" + newsId;
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showShare() {
        // 对话框
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.Dialog); //实例化对话框
        // show() creates and displays the dialog first. Its window is then resized and its content
        // replaced by view1, so the builder itself supplies no content.
        dialog = builder1.show();// 显示对话框
        Window window1 = dialog.getWindow();// 获得窗口
        // 对话框宽度与屏幕同宽
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Full display width combined with bottom gravity makes the dialog a sheet along the
        // bottom edge of the screen.
        lp.width = display.getWidth();
        window1.setAttributes(lp);
        View view1 = getLayoutInflater().inflate(R.layout.dialog_layout1, null);
        TextView save = (TextView) view1.findViewById(R.id.tv_save);
        TextView weibo = (TextView) view1.findViewById(R.id.tv_share_weibo);
        // With save hidden and Weibo shown, the sheet offers QQ, Weibo, WeChat and cancel, and all
        // four route to onClick.
        weibo.setVisibility(View.VISIBLE);
        save.setVisibility(View.GONE);
        view1.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view1.findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        view1.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        view1.findViewById(R.id.tv_cancel).setOnClickListener(this);
        window1.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);// 设置window位置
        window1.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许对话框弹出输入法
        window1.setContentView(view1);// 设置对话框view
        window1.setWindowAnimations(R.style.dialog_anim); // 设置动画
        dialog.setCanceledOnTouchOutside(false);// 触摸对话框外是否可以取消对话框
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);    //支持js
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Any value below 100 shows the bar again, so a later reload, such as the one in
                // onActivityResult, brings the bar back until the load finishes.
                if (newProgress == 100) {
                    //当进度完成隐藏加载进度条
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);//开始加载时候显示进度条
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(Url);
    }

    private void initLikeNum() {
        // Request shape used by every API call here: "code" names the server operation and "inbo"
        // carries JSON parameters. For example, newsId "42" gives inbo {"legaldocid":"42"}.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiLegalDocLikesControllerImpl_refreshLegalDoc");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("legaldocid", newsId);
        String json = new Gson().toJson(hashMap);
        formbody.add("inbo", json);
        OkHttpManager.getManager().asyncPost("https://portal.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // A result state of 0 means success. Any other state shows the server's message as
                // a toast and leaves the counts unchanged.
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    try {
                        final JSONObject jsonObject = new JSONObject(outbo);
                        // The counts are read from "entity", while isClickLike is read from the
                        // top-level outbo object. For example,
                        // {"entity":{"likeCounts":3,"commentCounts":1},"isClickLike":true} gives
                        // "3", "1" and the agree icon. A missing count or flag reads as 0 or
                        // false. A missing entity throws, which is caught, so nothing is updated.
                        final JSONObject entity = jsonObject.getJSONObject("entity");
                        int likenums = entity.optInt("likeCounts");
                        mClickLiked = jsonObject.optBoolean("isClickLike");
                        int commentnums = entity.optInt("commentCounts");
                        // Each int is concatenated into a String because setText(int) would treat
                        // the number as a resource id.
                        mTvLike.setText("" + likenums);
                        mTvComment.setText("" + commentnums);
                        // The icon and mClickLiked now follow the server's state, replacing any
                        // value set locally.
                        if (mClickLiked) {
                            clickAgree();
                        } else {
                            clickNotAgree();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ClassicDetailActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    private void clickNotAgree() {
        Drawable drawable2 = getResources().getDrawable(R.drawable.icon_not_agree);
        // setCompoundDrawables draws only within bounds that are already set, so the bounds are
        // fixed to the drawable's minimum size first.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        mTvLike.setCompoundDrawables(drawable2, null, null, null);
    }

    private void clickAgree() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_agree);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        mTvLike.setCompoundDrawables(drawable1, null, null, null);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // type decides the mediator row. "mediate" with a mediator client shows the row with an
        // avatar. "mediate" without a client, or "sentence", hides the row. Any other value leaves
        // the row visible, with mMediatorId still null.
        String type = intent.getStringExtra("type");
        ClassicCaseBean classicCase = (ClassicCaseBean) intent.getSerializableExtra("list");
        // The "list" extra is required: a missing extra makes classicCase null and this line throws.
        // mNewsUrl is the cover image used as the share picture.
        mNewsUrl = "https://portal.example/arbitrate/uploads/mediation/legaldoc/" + classicCase.getImage();
        newsdetails = classicCase.getContent();
        title = classicCase.getTitle();
        unit = classicCase.getPublishUnit();
        newsId = classicCase.getId();
        if ("mediate".equals(type)) {
            mediatorClient mediatorClient = classicCase.getMediatorClient();
            if (mediatorClient != null) {
                mMediatorId = mediatorClient.getId();
                mAgencyName = mediatorClient.getAgencyName();
                String headImgFile = mediatorClient.getHeadImgFile();
                // Picasso loads the avatar asynchronously into the circular head image.
                Picasso.with(this).load("https://portal.example/arbitrate/uploads/client/" + headImgFile).into(mHeadImage);
            } else {
                mReAdjuster.setVisibility(View.GONE);
            }
        } else if ("sentence".equals(type)) {
            mReAdjuster.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.me_comment, R.id.tv_comment, R.id.tv_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_comment:
            case R.id.tv_comment:
                // Request code 0 is not checked in onActivityResult, which reacts only to result
                // code 1. The "case" type tells the comment screen what kind of item newsId is.
                startActivityForResult(new Intent(this, AddCommentActivity.class).putExtra("newsId", newsId).putExtra("type", "case"), 0);
                break;
            case R.id.tv_like:
                // 点赞
                mClickLiked = !mClickLiked;
                if (mClickLiked) {
                    addLike();
                } else {
                    cancelLike();
                }
                break;
        }
    }

    /**
     * The request differs from addLike only by the "code" value; both send {"legaldocid": newsId}
     * as JSON in "inbo".
     */
    private void cancelLike() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiLegalDocLikesControllerImpl_cancelLegalDocLikes");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("legaldocid", newsId);
        String json = new Gson().toJson(hashMap);
        formbody.add("inbo", json);
        AgreeState(formbody);
    }

    private void addLike() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiLegalDocLikesControllerImpl_addLegalDocLikes");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("legaldocid", newsId);
        String json = new Gson().toJson(hashMap);
        formbody.add("inbo", json);
        AgreeState(formbody);
    }

    /**
     * Sends a prepared like or unlike form to the shared API endpoint and, on success, redraws the
     * icon from mClickLiked; on any failure the tap's flip of mClickLiked is undone.
     */
    private void AgreeState(FormBody.Builder formbody) {
        OkHttpManager.getManager().asyncPost("https://portal.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {
                mClickLiked = !mClickLiked;
            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    // On success the icon follows the flag, and initLikeNum then fetches fresh
                    // counts and the server's isClickLike, which can reset the flag again.
                    if (mClickLiked) {
                        clickAgree();
                    } else {
                        clickNotAgree();
                    }
                    initLikeNum();
                } else {
                    // The server refused the change, so the tap's flip is undone and the server's
                    // message is shown.
                    mClickLiked = !mClickLiked;
                    Toast.makeText(ClassicDetailActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                mClickLiked = !mClickLiked;
                Toast.makeText(ClassicDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                mClickLiked = !mClickLiked;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each share choice starts its share and then closes the sheet. dialog is set whenever
        // these buttons exist, because only showShare's view carries them.
        switch (v.getId()) {
            case R.id.tv_share_qq:
                shareQQ();
                dialog.dismiss();
                break;
            case R.id.tv_share_weibo:
                shareWeiBo();
                dialog.dismiss();
                break;
            case R.id.tv_share_wechat:
                shareWeiXin();
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }

    private void shareWeiBo() {
        // Weibo receives the title and cover image only; Url is not passed to it.
        ShareUtil.sinaShare(this, title, mNewsUrl);
    }

    /**
     * QQ分享
     */
    public void shareQQ() {
        // The QQ card links both its title and its site label to Url, and shows the publishing
        // unit as the site name.
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);// 标题
        sp.setTitleUrl(Url); // 标题的超链接
        sp.setImageUrl(mNewsUrl);//网络图片路径
        sp.setSite(unit);
        sp.setSiteUrl(Url);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // 设置分享事件回调
        qq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // 执行图文分享
        qq.share(sp);
    }

    /**
     * 微信分享
     */
    public void shareWeiXin() {
        // WeChat shares a webpage card. The case content is its description text, the cover image
        // its picture, and Url its target.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);// 标题
        sp.setText(newsdetails);
        sp.setImageUrl(mNewsUrl);//网络图片rul
        sp.setUrl(Url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // 执行图文分享
        weixin.share(sp);
    }

    @OnClick(R.id.re_adjuster)
    public void onViewClicked() {
        // Passes whatever initIntentData stored, so both extras are null unless type was "mediate"
        // with a mediator client.
        startActivity(new Intent(this, AdjusterDetailActivity.class).putExtra("id", mMediatorId).putExtra("agencyName", mAgencyName));
    }

    /**
     * AddCommentActivity answers 1 once a comment is saved: the counts and the page are read again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading counts and page together keeps the comment count and the page in step after a
        // new comment.
        if (resultCode == 1) {
            initLikeNum();
            mWebView.loadUrl(Url);
        }
    }
}
