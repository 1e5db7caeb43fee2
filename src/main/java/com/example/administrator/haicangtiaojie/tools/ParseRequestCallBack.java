/*
 * Turns the reply string from RequestCallBack into a RequestBaseParse and routes it to the
 * subclass's handlers. onSucceed parses and dispatches by resultstate, a body-read failure goes to
 * onParseFailure, and a transport failure or an unexpected resultstate goes to onNetWorkFailure,
 * which is empty unless overridden. Subclasses supply onParseSuccess, onParseFailure and
 * onFailureNoData.
 */
package com.example.administrator.haicangtiaojie.tools;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.haicangtiaojie.activity.App;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

public abstract class ParseRequestCallBack extends RequestCallBack {
    public static boolean isCent=false;

    //网络或其他问题
    public void onNetWorkFailure(String result){

    }

    public boolean setCloseProgress() {
        return false;
    }

    public boolean showError404() {
        return true;
    }

    @Override
    public void onSucceed(String result) {
        getData(result);
    }
    @Override
    public void onBaseParesFailure(String error) {
        onParseFailure(error);
    }

    @Override
    public void onFailure(String error) {
        onNetWorkFailure(error);
    }

    /**
     * Both resultstate 0 and 1 reach onParseSuccess, so success handlers must check the state
     * themselves.
     */
    private void  getData(String result){
        if(!setCloseProgress()){

        }
        try {
            // Any exception in this block, including one thrown from a subclass's onParseSuccess,
            // ends in the catch and is reported as onParseFailure.
            RequestBaseParse baseParse = JSONUtil.getInstance().JsonToBean(result, RequestBaseParse.class);
            if (baseParse.getResultstate() == 0) {
                onParseSuccess(baseParse);
            } else if (baseParse.getResultstate() == 1) {
                onParseSuccess(baseParse);
                // If message is null this throws, and the catch below turns it into
                // onParseFailure.
                if(baseParse.getMessage().contains("请重新登陆")){
                    int sequence = PreferenceManager.getInstance().getSequence();
                    JPushInterface.deleteAlias(App.mAppContext,sequence);
                }
            } else {
                // For example resultstate 2 passes the server message to onFailure, which forwards
                // it to onNetWorkFailure.
                onFailure(baseParse.getMessage());
            }
        } catch (Exception e) {
            onParseFailure("RequestBaseParse 解析问题");
            e.printStackTrace();
        }
    }

    private void sessionFailure(){

    }
    private ParseRequestCallBack.SessionOverdue so;

    public void setSessionOverdue(ParseRequestCallBack.SessionOverdue so) {
        this.so = so;
    }

    //网络访问成功，但业务出错(有返回的json值)
    public abstract void onParseFailure(String error);

    //网络访问成功，业务成功（有返回的json值）
    public abstract void onParseSuccess(RequestBaseParse parse);

    //成功，返回空错误（无返回的json值）
    public abstract void onFailureNoData(String result);

    public interface SessionOverdue {
        void onSessionInvalid();//session失效-重登陆

        void onSessionOverdue();//回退

    }
}
