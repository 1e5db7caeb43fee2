// Stand-in for ShareSDK's ShareSDK entry point: initSDK keeps the application context (no other
// effect); getPlatform hands out one Platform per name (the same instance on every call), null
// for a name it does not know.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public final class ShareSDK {

    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();
    private static Context appContext;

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
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
