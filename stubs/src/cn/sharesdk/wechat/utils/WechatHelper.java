// Stand-in for ShareSDK's WechatHelper: holds the share parameters type common to the WeChat
// platforms.
package cn.sharesdk.wechat.utils;

import cn.sharesdk.framework.Platform;

public final class WechatHelper {

    private WechatHelper() {
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
