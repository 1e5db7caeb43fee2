/*
 * Adapts OkHttp's background-thread Callback to three string callbacks run on the thread whose
 * Looper the Handler was built on. onFailure and onResponse post message codes 0, 1 or 2, and
 * dispatchMessage calls onSucceed, onBaseParesFailure or onFailure between the
 * beforeCallBackFinish and afterCallBackFinish hooks.
 */
package com.example.administrator.haicangtiaojie.tools;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class RequestCallBack implements Callback {

    public RequestCallBack() {

    }

    public void afterCallBackFinish() {
    }

    public void beforeCallBackFinish() {
    }

    public abstract void onFailure(String error);

    public abstract void onBaseParesFailure(String error);

    public abstract void onSucceed(String result);

    /**
     * Built with the no-argument constructor, so it binds to the current thread's Looper; an
     * instance must be created on a thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            beforeCallBackFinish();
            try {
                switch (msg.what) {
                    case 0:
                        String result = (String) msg.obj;
                        onSucceed(result);
                        break;
                    case 1:
                        onBaseParesFailure("");
                        break;
                    case 2:
                        onFailure("");
                        break;
                }
            } catch (Exception e) {
            } finally {
                afterCallBackFinish();
            }
        }
    };

    @Override
    public void onFailure(Call call, IOException e) {
        call.cancel();
        mHandler.obtainMessage(2, e.toString()).sendToTarget();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Any HTTP status that yields a readable body goes to code 0; only a failure to read
            // it gives code 1.
            String result = response.body().string();
            call.cancel();
            mHandler.obtainMessage(0, result).sendToTarget();
        } catch (IOException e) {
            e.printStackTrace();
            call.cancel();
            mHandler.sendEmptyMessage(1);
        }
    }


}
