/*
 * Shows one news item in a WebView with its like and comment counts, and lets the user like it,
 * comment on it or share it. onCreate reads the intent extras, builds the page address in
 * initTitleBar, loads it in initWebView and then fetches the counts with initLikeNum. That order
 * matters because initWebView loads whatever Url already holds. The like state lives in
 * mClickLiked: a tap flips it at once, and AgreeState flips it back if the request fails. Share
 * choices come from a bottom dialog whose buttons route to onClick, and a saved comment comes back
 * through onActivityResult, which reloads both the counts and the page.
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
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.utils.ShareUtil;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsWebActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.re_commend)
    RelativeLayout mReCommend;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    WebView mWebView;
    /**
     * Comes from the "link" extra and is sent as newsId in every request and in the page address.
     */
    private String newsId;
    private String newsdetails;
    private String title;
    private AlertDialog dialog;
    private String unit;
    /**
     * Set only in initTitleBar, so that method must run before initWebView loads it; it is also
     * the link given to the share platforms.
     */
    private String Url;
    /**
     * Read from the "type" extra, default false; true shows the share button and uses the list
     * variant of the page, false hides the comment bar.
     */
    private boolean mType;
    private String mNewsUrl;
    /**
     * Local view of whether this client has liked the item; the server answer in initLikeNum
     * overwrites it, and AgreeState reverts a failed toggle.
     */
    private boolean mClickLiked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web);
        ButterKnife.bind(this);
        initIntentData();
        initTitleBar();
        initWebView();
        initLikeNum();
    }

    /**
     * Posts a form with an action code and an "inbo" field holding JSON of newsId and clientId,
     * for example {"newsId":"12","clientId":"c1"}, then fills the count labels and the like icon
     * from the reply.
     */
    private void initLikeNum() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "newsHeadInfoController_flushNewHeadInfo");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("newsId", newsId);
        hashMap.put("clientId", PreferenceManager.getInstance().getclientid());
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/news/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // A resultstate of 0 means success; any other value only shows the server's
                // message and leaves the labels as they were.
                if (resultstate==0){
                    String outbo = parse.getOutbo();
                    try {
                        JSONObject jsonObject = new JSONObject(outbo);
                        // The counts sit inside a nested "newsHeadInfo" object, read as text and
                        // parsed again; "isClickLike" sits at the top level of outbo instead.
                        String newsHeadInfo = jsonObject.optString("newsHeadInfo");
                        JSONObject newsHeadObject = new JSONObject(newsHeadInfo);
                        String likenums = newsHeadObject.optString("likenums");
                        mClickLiked = jsonObject.optBoolean("isClickLike");
                        // optInt gives 0 when "commentnums" is missing, while optString gives an
                        // empty label when "likenums" is missing.
                        int commentnums = newsHeadObject.optInt("commentnums");
                        mTvLike.setText("" + likenums);
                        mTvComment.setText("" + commentnums);
                        if (mClickLiked){
                            clickAgree();
                        }else{
                            clickNotAgree();
                        }
                    } catch (JSONException e) {
                        // A malformed outbo stops the update part way, so the labels or the icon
                        // may keep their earlier state.
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(NewsWebActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onParseFailure(String result) {

            }

            @Override
            public void onFailureNoData(String result) {

            }
        });
    }

    @OnClick({R.id.me_commend, R.id.tv_comment, R.id.tv_like})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.tv_comment:
            case R.id.me_commend:
                // Request code 0 is not checked on return; only the result code decides whether to
                // refresh.
                startActivityForResult(new Intent(this, AddCommentActivity.class).putExtra("newsId", newsId), 0);
                break;
            case R.id.tv_like:
                // The flag is flipped before the request, so AgreeState's callbacks read the new
                // state, and each failure path flips it back.
                mClickLiked = !mClickLiked;
                if (mClickLiked){
                    addLike();
                }else{
                    cancelLike();
                }
                break;
        }
    }
    /**
     * Same request as addLike except for the action code, which removes the like.
     */
    private void cancelLike() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "newsClickLikeController_deleteClickLike");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("newsId", newsId);
        hashMap.put("clientId", PreferenceManager.getInstance().getclientid());
        formbody.add("inbo", new Gson().toJson(hashMap));
        AgreeState(formbody);
    }
    /**
     * addLike and cancelLike differ only in the "code" action; both send the same newsId and clientId
     * pair.
     */
    private void addLike() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "newsClickLikeController_saveNewsClickLike");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("newsId", newsId);
        hashMap.put("clientId", PreferenceManager.getInstance().getclientid());
        formbody.add("inbo", new Gson().toJson(hashMap));
        AgreeState(formbody);
    }
    /**
     * Sends the like or unlike form. On success it redraws the icon from mClickLiked and calls
     * initLikeNum, so the count shown is the server's rather than a local guess.
     */
    private void AgreeState(FormBody.Builder formbody) {
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/news/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate==0){
                    if (mClickLiked){
                        clickAgree();
                    }else{
                        clickNotAgree();
                    }
                    initLikeNum();
                }else{
                    // The server refused, so the optimistic flip in onViewClicked is undone and
                    // the icon was never changed.
                    mClickLiked = !mClickLiked;
                    Toast.makeText(NewsWebActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                // Each failure path, network, parse or no data, restores the previous flag; only
                // the network case tells the user with a toast.
                mClickLiked = !mClickLiked;
                Toast.makeText(NewsWebActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onParseFailure(String result) {
                mClickLiked = !mClickLiked;
            }

            @Override
            public void onFailureNoData(String result) {
                mClickLiked = !mClickLiked;
            }
        });
    }

    private void clickNotAgree() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_not_agree);
        // setCompoundDrawables draws with the bounds it is given, so without setBounds the icon
        // would have empty bounds and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvLike.setCompoundDrawables(drawable, null, null, null);
    }

    private void clickAgree() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_agree);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvLike.setCompoundDrawables(drawable, null, null, null);
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode, this lays the page out at its own viewport width and zooms
        // out so it fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; at any other value, say 40, it is shown and set to 40.
                if (newProgress==100)
                    mProgressBar.setVisibility(View.GONE);
                else{
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(Url);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // The news id is taken from the "link" extra, and the image address from "newsimage".
        newsId = intent.getStringExtra("link");
        mNewsUrl = intent.getStringExtra("newsimage");
        newsdetails = intent.getStringExtra("newsdetails");
        title = intent.getStringExtra("title");
        unit = intent.getStringExtra("unit");
        mType = intent.getBooleanExtra("type", false);
    }

    private void initTitleBar() {
        if (mType) {
            mEaseTitleBar.setRightImageResource(R.drawable.icon_share);
            mEaseTitleBar.setRightLayoutVisibility(View.VISIBLE);
            mEaseTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare();
                }
            });
            // With newsId "12" and clientId "c1", the query becomes
            // newsId=12&clientId=c1&type=list; the other branch leaves out clientId and uses
            // type=lunbo.
            Url="https://mediation.example/arbitrate/admin/news/newsDetails/getNewsById.shtml?newsId="+newsId+"&clientId="
                    +PreferenceManager.getInstance().getclientid()+"&type=list";
        } else {
            Url="https://mediation.example/arbitrate/admin/news/newsDetails/getNewsById.shtml?newsId="+newsId+"&type=lunbo";
            mReCommend.setVisibility(View.GONE);
        }
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Builds the share sheet. The dialog field set here is the one that onClick later dismisses.
     */
    private void showShare() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
        // show() comes first so the dialog has a window whose size, gravity and content can then
        // be replaced.
        dialog = builder.show();
        Window window = dialog.getWindow();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Makes the sheet as wide as the display, and the gravity below pins it to the bottom.
        lp.width = display.getWidth(); //设置宽度
        window.setAttributes(lp);
        //加载布局
        View view = getLayoutInflater().inflate(R.layout.dialog_share_layout, null);
        TextView weibo = view.findViewById(R.id.tv_share_weibo);
        weibo.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        //设置位置
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        // AlertDialog can set this flag to keep the soft keyboard away from the window; clearing
        // it allows the keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(view);
        window.setWindowAnimations(R.style.dialog_anim);//添加动画
        // The sheet can only be closed through its own buttons or Back, not by a touch outside it.
        dialog.setCanceledOnTouchOutside(false);//点击外面不可取消弹框
    }

    @Override
    public void onClick(View v) {
        // These ids get this listener only inside showShare, after dialog has been assigned, so
        // dialog is set whenever this runs.
        switch (v.getId()) {
            case R.id.tv_share_qq:
                shareQQ();
                dialog.dismiss();
                break;
            case R.id.tv_share_wechat:
                shareWeiXin();
                dialog.dismiss();
                break;
            case R.id.tv_share_weibo:
                shareWeiBo();
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }


    private void shareWeiBo() {
        // Passes only the details text and the image address; the title and page link are not sent
        // on this path.
        ShareUtil.sinaShare(this,newsdetails,mNewsUrl);
    }

    public void shareQQ() {
        // Url serves both as the title link and as the site link, and the "unit" extra is used as
        // the site name.
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(Url); // 标题的超链接
        sp.setText(newsdetails);
        sp.setImageUrl(mNewsUrl);
        sp.setSite(unit);
        sp.setSiteUrl(Url);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "分享失败",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                Toast.makeText(getApplicationContext(), "分享成功",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getApplicationContext(), "取消分享",
                        Toast.LENGTH_SHORT).show();
            }
        });
        qq.share(sp);
    }

    public void shareWeiXin() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);
        sp.setText(newsdetails);
        sp.setImageUrl(mNewsUrl);
        sp.setUrl(Url);
        // The webpage share type makes the link set with setUrl the target of the shared card.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "分享失败",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                Toast.makeText(getApplicationContext(), "分享成功",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getApplicationContext(), "取消分享",
                        Toast.LENGTH_SHORT).show();
            }
        });
        weixin.share(sp);
    }

    /**
     * AddCommentActivity answers 1 once a comment is saved: the counts and the page are read again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with result 1 triggers a refresh; the reload uses the same Url built in
        // initTitleBar.
        if (resultCode == 1) {
            initLikeNum();
            mWebView.loadUrl(Url);
        }
    }
}
