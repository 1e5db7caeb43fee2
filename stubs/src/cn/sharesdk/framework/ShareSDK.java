// Stand-in for ShareSDK's ShareSDK entry point: initSDK keeps the application context, through
// which the platforms start their apps; getPlatform hands out one Platform per name (the same
// instance on every call), with the package of its app (WeChat com.tencent.mm, QQ
// com.tencent.mobileqq, Weibo com.sina.weibo), null for a name it does not know.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public final class ShareSDK {

    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();
    static Context appContext;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
                platform.app = "com.tencent.mm";
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
                platform.app = "com.tencent.mm";
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
                platform.app = "com.tencent.mobileqq";
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
                platform.app = "com.sina.weibo";
            } else {
                return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
