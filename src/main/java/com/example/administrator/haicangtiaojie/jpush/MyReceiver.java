/*
 * Receives JPush broadcasts, logs the lifecycle actions, and turns custom messages into screen
 * updates and status bar notifications. Each custom message goes through CommonUtil.transResponse,
 * is parsed as JSON, and is routed by the pushtype inside customdata. Chat pushes are copied into
 * a Bundle and sent to the changeHandler of whichever chat or case screen has a static instance
 * that is not finishing. Chat and MediateState notifications appear only while JudgeApk reports
 * the app in the background, while NotifyMediatorProtocol, Certificate and pushes without
 * customdata always show one. The three notification helpers share the static title, text and id
 * counter, and they need onReceive to have set mNotifMan first.
 */
package com.example.administrator.haicangtiaojie.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.App;
import com.example.administrator.haicangtiaojie.activity.CaseDetailActivity;
import com.example.administrator.haicangtiaojie.activity.OnlineMediationActivity;
import com.example.administrator.haicangtiaojie.activity.UserConsultActivity;
import com.example.administrator.haicangtiaojie.activity.WaitClosedActivity;
import com.example.administrator.haicangtiaojie.chat.ChatActivity;
import com.example.administrator.haicangtiaojie.chat.ChatOneActivity;
import com.example.administrator.haicangtiaojie.chat.CommonUtil;
import com.example.administrator.haicangtiaojie.fragment.MediationManageFragment;
import com.example.administrator.haicangtiaojie.tools.JudgeApk;

import cn.jpush.android.api.JPushInterface;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    private NotificationManager mNotifMan;
    // 状态栏显示的通知标题内容
    public static String NOTIF_TITLE = "昵称";
    // 状态栏显示的通知文本提示
    public static String NOTIF_Text = "昵称";
    /**
     * Static counter used both as the notification id and as the PendingIntent request code. It
     * starts at 110 and goes up by one per posted notification, so the first is 110 and the next
     * 111, and an earlier notification is never replaced by a later one.
     */
    private static int notif_Id = 110;
    /**
     * Dispatches on the intent action, and only ACTION_MESSAGE_RECEIVED does more than log. The
     * outer catch is empty, so any exception, including one from a null extras Bundle reaching
     * printBundle, ends the broadcast with only what was already logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // Assigned on every broadcast, before any branch, because all three notification
            // helpers call notify on this field.
            mNotifMan = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                // Anything that is not a JSON object after transResponse throws JSONException
                // here, and the message is dropped with only a stack trace.
                String response = CommonUtil.transResponse(bundle.getString(JPushInterface.EXTRA_MESSAGE));
                try {
                    JSONObject push = new JSONObject(response);
                    // getString makes alertmessage required on every custom message, even chat
                    // pushes that never display it.
                    String alertmessage = push.getString("alertmessage");
                    // A missing customdata (the "null" fallback) and a JSON null both give "null",
                    // so both go to the plain notification in the else branch. Any other value must
                    // be a JSON object, or getJSONObject throws and the whole message is dropped
                    // by the catch below.
                    if (!(push.optString("customdata", "null").equals("null"))) {
                        JSONObject customData = push.getJSONObject("customdata");
                        // scid is read with optString, so a missing value gives "" and matches
                        // none of the case status checks below. The room chat paths then post no
                        // notification.
                        String caseStatus = customData.optString("scid");
                        String pushtype = customData.optString("pushtype");
                        // The four chat pushtypes share the field reads below. Every other
                        // pushtype goes to the else branch, where an unknown one does nothing.
                        if (pushtype.equals("OneChat") || pushtype.equals("RoomChat") || pushtype.equals("AdminChat") || pushtype.equals("RevocateMessage")) {
                            // Every field here is read with getString, including pushTime.time, so
                            // a chat push missing any one of them throws and is dropped whole. No
                            // handler message or notification has been sent at that point.
                            JSONObject message = customData.getJSONObject("message");
                            String content = message.getString("content");
                            String contentType = message.getString("contentType");
                            String time = message.getJSONObject("pushTime").getString("time");
                            String caseId = message.getString("caseId");
                            String sendClientImage = message.getString("sendClientImage");
                            String sendClientName = message.getString("sendClientName");
                            String chatRoomId = message.getString("chatRoomId");
                            String receiveClientId = message.getString("receiveClientId");
                            String sendClientId = message.getString("sendClientId");
                            String chatMessageId = message.getString("chatMessageId");
                            String sendClientDesc = message.getString("sendClientDesc");
                            String readflag = message.getString("readflag");
                            // All three known content types set the same text. For any other
                            // contentType, NOTIF_Text keeps whatever the previous message left in
                            // the static field.
                            if (contentType.equals("Text")) {
                                NOTIF_Text = "您有一条新消息";
                            } else if (contentType.equals("Image")) {
                                NOTIF_Text = "您有一条新消息";
                            } else if (contentType.equals("Voice")) {
                                NOTIF_Text = "您有一条新消息";
                            }
                            // Set before any notification on the chat paths, because
                            // showNotification(text, intent) reads NOTIF_TITLE as its title. It
                            // keeps this sender's name until the next chat push.
                            NOTIF_TITLE = sendClientName;
                            if (pushtype.equals("OneChat") || pushtype.equals("RoomChat") || pushtype.equals("AdminChat")) {
                                // 发起单聊的时候
                                if (TextUtils.isEmpty(chatRoomId)) {
                                    // An empty chatRoomId marks a one-to-one message.
                                    // ChatOneActivity is checked first and UserConsultActivity
                                    // second, so at most one of them gets it. If ChatOneActivity
                                    // has an instance that is finishing, neither screen gets the
                                    // message and this block posts no notification.
                                    if (ChatOneActivity.instance != null) {
                                        if (!ChatOneActivity.instance.isFinishing()) {
                                            Message msg = new Message();
                                            msg.what = 258;
                                            Bundle b = new Bundle();
                                            b.putString("content", content);
                                            b.putString("sendClientImage", sendClientImage);
                                            b.putString("sendClientName", sendClientName);
                                            b.putString("contentType", contentType);
                                            b.putString("pushTime", time);
                                            b.putString("chatMessageId", chatMessageId);
                                            b.putString("chatType", "Client");
                                            b.putString("receiveClientId", receiveClientId);
                                            b.putString("sendClientId", sendClientId);
                                            b.putString("pushtype", pushtype);
                                            b.putString("chatRoomId", chatRoomId);
                                            b.putString("caseId", caseId);
                                            b.putString("readflag", readflag);
                                            msg.setData(b);
                                            // The message is delivered before the background
                                            // check, so the open screen is updated even when a
                                            // notification is also posted.
                                            ChatOneActivity.instance.changeHandler.sendMessage(msg);
                                            // The notification opens ChatOneActivity with the
                                            // sender as receiveid. AdminChat adds only its
                                            // pushtype, while OneChat and RoomChat both add the
                                            // case and sender details and are passed on as
                                            // OneChat.
                                            if (JudgeApk.isBackground(context)) {
                                                Intent openIntent = new Intent(context, ChatOneActivity.class);
                                                openIntent.putExtra("tag", "3");
                                                openIntent.putExtra("receiveid", sendClientId);
                                                if (pushtype.equals("AdminChat")) {
                                                    openIntent.putExtra("isInit", true);
                                                    openIntent.putExtra("pushtype", "AdminChat");
                                                } else {
                                                    openIntent.putExtra("isInit", true);
                                                    openIntent.putExtra("caseId", caseId);
                                                    openIntent.putExtra("sendClientName", sendClientName);
                                                    openIntent.putExtra("sendClientDesc", sendClientDesc);
                                                    openIntent.putExtra("pushtype", "OneChat");
                                                }
                                                showNotification(NOTIF_Text, openIntent);
                                            }
                                        }
                                    } else if (UserConsultActivity.instance != null) {
                                        // Same as the ChatOneActivity branch, except that caseId
                                        // is not put in the Bundle. readflag is read with
                                        // getBoolean, which throws unless the JSON value is a
                                        // boolean or the string true or false.
                                        if (!UserConsultActivity.instance.isFinishing()) {
                                            Message msg = new Message();
                                            msg.what = 258;
                                            Bundle b = new Bundle();
                                            b.putString("content", content);
                                            b.putString("sendClientImage", sendClientImage);
                                            b.putString("sendClientName", sendClientName);
                                            b.putString("contentType", contentType);
                                            b.putString("pushTime", time);
                                            b.putString("chatMessageId", chatMessageId);
                                            b.putString("chatType", "Client");
                                            b.putString("receiveClientId", receiveClientId);
                                            b.putString("sendClientId", sendClientId);
                                            b.putString("pushtype", pushtype);
                                            b.putString("chatRoomId", chatRoomId);
                                            b.putBoolean("readflag", message.getBoolean("readflag"));
                                            msg.setData(b);
                                            UserConsultActivity.instance.changeHandler.sendMessage(msg);
                                            if (JudgeApk.isBackground(context)) {
                                                Intent openIntent = new Intent(context, ChatOneActivity.class);
                                                openIntent.putExtra("tag", "3");
                                                openIntent.putExtra("receiveid", sendClientId);
                                                if (pushtype.equals("AdminChat")) {
                                                    openIntent.putExtra("isInit", true);
                                                    openIntent.putExtra("pushtype", "AdminChat");
                                                } else {
                                                    openIntent.putExtra("isInit", true);
                                                    openIntent.putExtra("caseId", caseId);
                                                    openIntent.putExtra("sendClientName", sendClientName);
                                                    openIntent.putExtra("sendClientDesc", sendClientDesc);
                                                    openIntent.putExtra("pushtype", "OneChat");
                                                }
                                                showNotification(NOTIF_Text, openIntent);
                                            }
                                        }
                                    } else {
                                        // No chat screen is open, so the only effect is the
                                        // notification, and only while the app is in the
                                        // background.
                                        if (JudgeApk.isBackground(context)) {
                                            Intent openIntent = new Intent(context, ChatOneActivity.class);
                                            openIntent.putExtra("tag", "3");
                                            openIntent.putExtra("receiveid", sendClientId);
                                            if (pushtype.equals("AdminChat")) {
                                                openIntent.putExtra("isInit", true);
                                                openIntent.putExtra("pushtype", "AdminChat");
                                            } else {
                                                openIntent.putExtra("isInit", true);
                                                openIntent.putExtra("caseId", caseId);
                                                openIntent.putExtra("sendClientName", sendClientName);
                                                openIntent.putExtra("sendClientDesc", sendClientDesc);
                                                openIntent.putExtra("pushtype", "OneChat");
                                            }
                                            showNotification(NOTIF_Text, openIntent);
                                        }
                                    }
                                    // Apart from the routing above, an open ChatActivity also gets
                                    // a copy of the one-to-one message. The copy is tagged with
                                    // chatType ChatRoom and also carries sendClientDesc.
                                    if (ChatActivity.instance != null) {
                                        if (!ChatActivity.instance.isFinishing()) {
                                            Message msg = new Message();
                                            msg.what = 258;
                                            Bundle b = new Bundle();
                                            b.putString("content", content);
                                            b.putString("sendClientImage", sendClientImage);
                                            b.putString("sendClientName", sendClientName);
                                            b.putString("contentType", contentType);
                                            b.putString("pushTime", time);
                                            b.putString("chatMessageId", chatMessageId);
                                            b.putString("chatType", "ChatRoom");
                                            b.putString("caseId", caseId);
                                            b.putString("pushtype", pushtype);
                                            b.putString("sendClientId", sendClientId);
                                            b.putString("receiveClientId", receiveClientId);
                                            b.putString("sendClientDesc", sendClientDesc);
                                            b.putString("chatRoomId", chatRoomId);
                                            b.putString("readflag", readflag);
                                            msg.setData(b);
                                            ChatActivity.instance.changeHandler.sendMessage(msg);
                                        }
                                    }

                                } else {
                                    // A non-empty chatRoomId marks a room message. If ChatActivity
                                    // has an instance that is finishing, nothing happens at all.
                                    // With ChatActivity open, a background notification appears
                                    // only for case status WaitSign or WaitComplete, which opens
                                    // WaitClosedActivity, or Mediating, which opens
                                    // OnlineMediationActivity. Any other status posts nothing.
                                    if (ChatActivity.instance != null) {
                                        if (!ChatActivity.instance.isFinishing()) {
                                            Message msg = new Message();
                                            msg.what = 258;
                                            Bundle b = new Bundle();
                                            b.putString("content", content);
                                            b.putString("sendClientImage", sendClientImage);
                                            b.putString("sendClientName", sendClientName);
                                            b.putString("contentType", contentType);
                                            b.putString("pushTime", time);
                                            b.putString("chatType", "ChatRoom");
                                            b.putString("caseId", caseId);
                                            b.putString("pushtype", pushtype);
                                            b.putString("sendClientId", sendClientId);
                                            b.putString("chatMessageId", chatMessageId);
                                            b.putString("receiveClientId", receiveClientId);
                                            b.putString("sendClientDesc", sendClientDesc);
                                            b.putString("chatRoomId", chatRoomId);
                                            b.putString("readflag", readflag);
                                            msg.setData(b);
                                            ChatActivity.instance.changeHandler.sendMessage(msg);
                                            if (JudgeApk.isBackground(App.mAppContext)) {
                                                if (caseStatus.equals("WaitSign") || caseStatus.equals("WaitComplete")) {
                                                    Intent openIntent = new Intent(context, WaitClosedActivity.class);
                                                    openIntent.putExtra("caseStatus", caseStatus);
                                                    openIntent.putExtra("id", caseId);
                                                    openIntent.putExtra("isInit", true);
                                                    showNotification(NOTIF_Text, openIntent);
                                                } else if (caseStatus.equals("Mediating")) {
                                                    Intent openIntent = new Intent(context, OnlineMediationActivity.class);
                                                    openIntent.putExtra("id", caseId);
                                                    openIntent.putExtra("isInit", true);
                                                    showNotification(NOTIF_Text, openIntent);
                                                }
                                            }
                                        }
                                    } else {
                                        // ChatActivity is not open, so this path acts only while
                                        // the app is in the background, and only for the two
                                        // status groups below.
                                        if (JudgeApk.isBackground(App.mAppContext)) {
                                            if (caseStatus.equals("WaitSign") || caseStatus.equals("WaitComplete")) {
                                                // The what 257 message carries only the caseId. The
                                                // notification below is posted whether or not this
                                                // screen exists.
                                                if (WaitClosedActivity.instance != null) {
                                                    if (!WaitClosedActivity.instance.isFinishing()) {
                                                        Message msgs = new Message();
                                                        msgs.what = 257;
                                                        Bundle c = new Bundle();
                                                        c.putString("caseId", caseId);
                                                        msgs.setData(c);
                                                        WaitClosedActivity.instance.changeHandler.sendMessage(msgs);
                                                    }
                                                }

                                                Intent openIntent = new Intent(context, WaitClosedActivity.class);
                                                openIntent.putExtra("caseStatus", caseStatus);
                                                openIntent.putExtra("id", caseId);
                                                openIntent.putExtra("isInit", true);
                                                showNotification(NOTIF_Text, openIntent);
                                            } else if (caseStatus.equals("Mediating")) {
                                                if (OnlineMediationActivity.instance != null) {
                                                    if (!OnlineMediationActivity.instance.isFinishing()) {
                                                        Message msgs = new Message();
                                                        msgs.what = 257;
                                                        Bundle c = new Bundle();
                                                        c.putString("caseId", caseId);
                                                        msgs.setData(c);
                                                        OnlineMediationActivity.instance.changeHandler.sendMessage(msgs);
                                                    }
                                                }

                                                Intent openIntent = new Intent(context, OnlineMediationActivity.class);
                                                openIntent.putExtra("id", caseId);
                                                openIntent.putExtra("isInit", true);
                                                showNotification(NOTIF_Text, openIntent);
                                            }
                                        }
                                    }
                                }
                            } else if (pushtype.equals("RevocateMessage")) {
                                // A revocation is forwarded only to an open ChatActivity, with
                                // pushtype fixed to RevocateMessage. It posts no notification.
                                if (ChatActivity.instance != null) {
                                    if (!ChatActivity.instance.isFinishing()) {
                                        Message msg = new Message();
                                        msg.what = 258;
                                        Bundle b = new Bundle();
                                        b.putString("content", content);
                                        b.putString("sendClientImage", sendClientImage);
                                        b.putString("sendClientName", sendClientName);
                                        b.putString("chatMessageId", chatMessageId);
                                        b.putString("contentType", contentType);
                                        b.putString("pushTime", time);
                                        b.putString("sendClientId", sendClientId);
                                        b.putString("pushtype", "RevocateMessage");
                                        b.putString("chatType", "ChatRoom");
                                        b.putString("receiveClientId", receiveClientId);
                                        b.putString("chatRoomId", chatRoomId);
                                        b.putString("caseId", caseId);
                                        b.putString("readflag", readflag);
                                        msg.setData(b);
                                        ChatActivity.instance.changeHandler.sendMessage(msg);
                                    }
                                }
                            }
                        } else {
                            // NotifyMediatorProtocol needs message to be a JSON object, or the
                            // push is dropped. Its caseId may be missing and then becomes "". An
                            // open OnlineMediationActivity gets the caseId, and the alert is shown
                            // in both foreground and background.
                            if (pushtype.equals("NotifyMediatorProtocol")) {
                                JSONObject message = customData.getJSONObject("message");
                                String caseId = message.optString("caseId");
                                if (OnlineMediationActivity.instance != null) {
                                    if (!OnlineMediationActivity.instance.isFinishing()) {
                                        Message msg = new Message();
                                        msg.what = 256;
                                        Bundle b = new Bundle();
                                        b.putString("caseId", caseId);
                                        msg.setData(b);
                                        OnlineMediationActivity.instance.changeHandler.sendMessage(msg);
                                    }
                                }
                                // The one-argument showNotification uses this text as the title
                                // and attaches no tap intent.
                                NOTIF_Text = alertmessage;
                                showNotification(NOTIF_Text);
                            } else if (pushtype.equals("MediateState")) {
                                // MediateState does nothing while the app is in the foreground. In
                                // the background, it sends a what 0 message with no data to
                                // MediationManageFragment if that fragment exists and is not being
                                // removed. It then posts a notification that opens
                                // CaseDetailActivity for the case.
                                JSONObject message = customData.getJSONObject("message");
                                String caseId = message.optString("caseId");
                                if (JudgeApk.isBackground(App.mAppContext)) {
                                    if (MediationManageFragment.instance != null) {
                                        if (!MediationManageFragment.instance.isRemoving()) {
                                            Message msgs = new Message();
                                            msgs.what = 0;
                                            MediationManageFragment.instance.changeHandler.sendMessage(msgs);
                                        }
                                    }
                                    Intent openIntent = new Intent(context, CaseDetailActivity.class);
                                    openIntent.putExtra("id", caseId);
                                    openIntent.putExtra("isInit", true);
                                    // This uses showTitleNotification, which puts the alert text in
                                    // the title and sets no content text.
                                    showTitleNotification(alertmessage, openIntent);
                                }
                            } else if (pushtype.equals("Certificate")) {
                                // Certificate pushes only show the alert text, and their message
                                // object is not read.
                                NOTIF_Text = alertmessage;
                                showNotification(NOTIF_Text);
                            }
                        }
                    } else {
                        // Reached when customdata is absent or JSON null. Only the alert text is
                        // shown, with no tap intent.
                        NOTIF_Text = alertmessage;
                        showNotification(NOTIF_Text);
                    }


                } catch (JSONException e) {
                    // On every path, the JSON reads that can throw come before the first handler
                    // message or notification. A malformed push therefore changes nothing on
                    // screen.
                    e.printStackTrace();
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Notifications that JPush displays itself are only logged. getInt gives 0 if the
                // id extra is absent.
                int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds one log line per extras key. The notification id is read as an int and the connection
     * flag as a boolean, so both print their real values. EXTRA_EXTRA JSON is expanded into one
     * line per inner key. Other keys use getString, which gives null for values that are not
     * strings.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // A missing or empty extra JSON is skipped with an info log. Malformed JSON logs
                // an error. In both cases nothing is added to the output.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Posts a tappable notification with NOTIF_TITLE as title and the given text as body.
     * Auto-cancel removes it once tapped.
     */
    private void showNotification(String text, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.mAppContext);
        builder.setAutoCancel(true);
        //设置通知的提醒方式： 震动
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        //自定义震动：延迟0ms，振动100ms，停200ms，再振动300ms
        builder.setVibrate(new long[]{0, 100, 200, 300});
        //设置状态栏的通知图标
        builder.setSmallIcon(R.mipmap.ic_launcher);
        //设置通知的时间
        builder.setWhen(System.currentTimeMillis());
        // The flag is added to the caller's Intent object itself, so the Intent keeps it after
        // this call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using notif_Id as the request code gives each notification its own PendingIntent. With a
        // shared code, FLAG_UPDATE_CURRENT would overwrite the extras of earlier notifications
        // that target the same activity class.
        PendingIntent contentIntent = PendingIntent.getActivity(App.mAppContext, notif_Id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentText(text);
        builder.setContentTitle(NOTIF_TITLE);
        builder.setContentIntent(contentIntent);
        Notification n = builder.build();
        // 发送通知。
        mNotifMan.notify(notif_Id, n);
        // Advanced only after notify, so the next call gets a new id. Being static, the counter
        // carries over between broadcasts in the same process.
        notif_Id++;
    }


    /**
     * Differs from showNotification(text, intent) in that the text becomes the title, and neither
     * content text nor NOTIF_TITLE is set. Only the MediateState path calls it.
     */
    private void showTitleNotification(String text, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.mAppContext);
        builder.setAutoCancel(true);
        //设置通知的提醒方式： 震动
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        //自定义震动：延迟0ms，振动100ms，停200ms，再振动300ms
        builder.setVibrate(new long[]{0, 100, 200, 300});
        //设置状态栏的通知图标
        builder.setSmallIcon(R.mipmap.ic_launcher);
        //设置通知的时间
        builder.setWhen(System.currentTimeMillis());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(App.mAppContext, notif_Id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(text);
        builder.setContentIntent(contentIntent);
        Notification n = builder.build();
        // 发送通知。
        mNotifMan.notify(notif_Id, n);
        notif_Id++;
    }


    /**
     * Sets no content intent, so tapping the notification opens no screen. The single string is
     * used as the title.
     */
    private void showNotification(String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.mAppContext);
        builder.setAutoCancel(true);
        //设置通知的提醒方式： 震动
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        //自定义震动：延迟0ms，振动100ms，停200ms，再振动300ms
        builder.setVibrate(new long[]{0, 100, 200, 300});
        //设置状态栏的通知图标
        builder.setSmallIcon(R.mipmap.ic_launcher);
        //设置通知的时间
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(text);
        Notification n = builder.build();
        // 发送通知。
        mNotifMan.notify(notif_Id, n);
        // Shares the same static counter as the other two helpers, so ids stay unique across all
        // three.
        notif_Id++;
    }


}
