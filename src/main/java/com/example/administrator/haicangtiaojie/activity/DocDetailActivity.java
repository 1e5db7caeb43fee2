/*
 * Shows a legal document form page in a WebView and lets the user share its link. onCreate builds
 * the title bar, then reads the "id" and "title" extras into Url and title, then configures the
 * WebView and loads Url; initWebView depends on that order. The title bar's right button opens a
 * bottom share dialog each time it is tapped. Each option in the dialog is routed to this
 * activity's onClick, which runs the matching share method and then dismisses the dialog through
 * the dialog field.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.AlertDialog;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.utils.ShareUtil;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

import java.util.HashMap;

public class DocDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Built once from the "id" extra; it is both the page loaded in the WebView and the link sent
     * in the QQ and WeChat shares.
     */
    private String Url;
    private String mId;
    /**
     * Holds the most recently shown share dialog so that onClick, which receives the option views,
     * can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Comes from the "title" extra and is used as the share title and text; getStringExtra gives
     * null when the extra is absent.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_detail);
        ButterKnife.bind(this);
        initTitleBar();
        // Must run before initWebView, because initWebView passes Url to loadUrl and Url is only
        // set here.
        initIntentData();
        initWebView();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        // A missing "id" extra gives a null mId, and string concatenation then appends the text
        // "null" to the query.
        Url = "https://mediation.example/arbitrate/admin/mediation/legaldoc/legaldocformpage.shtml?legaldocid=" + mId;
    }

    private void initTitleBar() {
        mEaseTitleBar.setRightImageResource(R.drawable.icon_share);
        mEaseTitleBar.setRightLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEaseTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();
            }
        });
    }

    /**
     * 分享列表
     */
    private void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
        // show() creates and displays the dialog first, so its window exists and can be resized
        // and restyled in the steps below.
        dialog = builder.show();
        Window window = dialog.getWindow();
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Setting the width to the display width, together with the BOTTOM and FILL_HORIZONTAL
        // gravity below, makes the dialog a full-width bar at the bottom of the screen.
        lp.width = display.getWidth();
        window.setAttributes(lp);
        View view = getLayoutInflater().inflate(R.layout.dialog_layout1, null);
        TextView weibo = view.findViewById(R.id.tv_share_weibo);
        // The Weibo entry is made visible here, whatever visibility the layout gives it.
        weibo.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Replaces the dialog's built-in content with the inflated share layout, so only the
        // custom options are shown.
        window.setContentView(view);
        window.setWindowAnimations(R.style.dialog_anim);
        // Touches outside do not close the dialog; a share option or the cancel entry dismisses it
        // through onClick.
        dialog.setCanceledOnTouchOutside(false);

    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        //设置webview推荐使用的窗口，使html界面自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; any lower value shows it again and updates it, so a later
                // page load brings it back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        // With a plain WebViewClient set, links tapped in the page load inside this WebView
        // instead of being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(Url);
    }

    @Override
    public void onClick(View v) {
        // Each share method runs before the dismiss call; view ids not listed here do nothing.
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

    /**
     * 微博分享
     */
    private void shareWeiBo() {
        // Delegates to ShareUtil with the title and an empty second argument; no link is passed
        // for this share.
        ShareUtil.sinaShare(this, title, "");

    }

    /**
     * QQ分享
     */
    private void shareQQ() {
        // The QQ share carries the title as both title and text, with Url as the link behind the
        // title.
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setText(title);
        sp.setTitleUrl(Url);
        sp.setTitle(title);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        ShareUtil.shareQQ(this, Url, qq, sp);
    }

    /**
     * 微信分享
     */
    public void shareWeiXin() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);
        sp.setUrl(Url);
        // SHARE_WEBPAGE makes the WeChat share a link to Url with the document title.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        // The listener reports the outcome of this share only by toast: one message each for
        // failure, success and cancel.
        weixin.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }

        });
        weixin.share(sp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
