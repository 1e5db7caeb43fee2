/*
 * Static helpers that send content through ShareSDK to WeChat chat, WeChat Moments, Sina Weibo and
 * QQ. Each one fills a ShareParams, looks up the Platform by name, attaches a listener and calls
 * share. The listener reports success, failure or cancel only as a short Toast, and nothing is
 * returned to the caller.
 */
package com.example.administrator.haicangtiaojie.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatHelper;

import java.util.HashMap;

public class ShareUtil {

    /**
     * @param mContext    上下文场景
     * @param isWechat    是否是微信
     * @param shareWechat 微信分享类型
     * @param strings     分享的文字图片路径
     */
    public static void wechatShare(final Context mContext, boolean isWechat, int shareWechat, String... strings) {
        // 1 means text and 2 means image; any other value does nothing. For both, strings[0] is
        // the title and strings[1] is the body text or image path. Fewer than two strings throws
        // ArrayIndexOutOfBoundsException.
        switch (shareWechat) {
            case 1:
                wechatTxtShare(mContext, isWechat, strings);
                break;
            case 2:
                wechatImageShare(mContext, isWechat, strings);
                break;
            default:
                break;
        }
    }

    /**
     * 分享微信的照片
     *
     * @param mContext           上下文
     * @param isWeChat           朋友圈还是微信
     * @param strings            字符串参数
     */
    private static void wechatImageShare(final Context mContext, boolean isWeChat, String[] strings) {
        // Both Wechat and WechatMoments params are typed as WechatHelper.ShareParams, so one setup
        // path serves chat and Moments.
        WechatHelper.ShareParams sp;
        Platform plat;
        // true targets a WeChat chat and false targets Moments.
        if (isWeChat) {
            sp = new Wechat.ShareParams();
            plat = ShareSDK.getPlatform(Wechat.NAME);
        } else {
            sp = new WechatMoments.ShareParams();
            plat = ShareSDK.getPlatform(WechatMoments.NAME);
        }
        // SHARE_IMAGE makes ShareSDK send the image from setImagePath below.
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setTitle(strings[0]);//标题
        // A local file path, unlike sinaShare, which passes its path as an image URL.
        sp.setImagePath(strings[1]);
        // The listener is set on the platform object, so it handles this share's outcome through
        // Toasts on mContext.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // Returns at once; the result arrives later through the listener above.
        plat.share(sp);
    }


    /**
     * 分享微信的文字
     *
     * @param mContext           上下文
     * @param isWeChat           朋友圈还是微信
     * @param strings            字符串参数
     */
    private static void wechatTxtShare(final Context mContext, boolean isWeChat, String[] strings) {
        WechatHelper.ShareParams sp;
        Platform plat;
        if (isWeChat) {
            sp = new Wechat.ShareParams();
            plat = ShareSDK.getPlatform(Wechat.NAME);
        } else {
            sp = new WechatMoments.ShareParams();
            plat = ShareSDK.getPlatform(WechatMoments.NAME);
        }
        // SHARE_TEXT sends the title and text, with no image.
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setTitle(strings[0]);//标题
        sp.setText(strings[1]);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        plat.share(sp);
    }

    /**
     * 分享新浪微博
     *
     * @param mContext 上下文
     * @param text     文字
     * @param path     图片路径
     */
    public static void sinaShare(final Context mContext, String text, String path) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText(text);
        // A null or empty path sends a text-only Weibo post.
        if (!TextUtils.isEmpty(path)) {
            sp.setImageUrl(path);
        }
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        weibo.share(sp);

    }

    /**
     * QQ的分享
     *
     * @param context
     * @param path    图片路径
     * @param qzone   QQ空间
     */
    public static void shareQQ(final Context context, String path, Platform qzone, Platform.ShareParams sp) {
        // The share goes to the QQ platform looked up here, using the params the caller built.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // The toast listener is attached to the qzone argument, so qzone must not be null.
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        qq.share(sp);
    }
}
