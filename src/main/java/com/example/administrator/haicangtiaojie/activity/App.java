/*
 * Sets up shared services when the process starts. It stores the application context in a static
 * field for code that has no Context, starts push with debug output off, then sharing, preferences
 * and the NetEase IM client, passing that client null login info and null options.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class App extends Application {

    public static Context mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        ShareSDK.initSDK(this);
        PreferenceManager.init(getApplicationContext());
        NIMClient.init(this, getLoginInfo(), getOptions());
    }
    private LoginInfo getLoginInfo() {
        return null;
    }
    private SDKOptions getOptions() {
        return null;
    }
}
