/*
 * Binds a list of ChatMessage objects to RecyclerView rows for both one-to-one chats and chat
 * rooms, and the chat type of the first message sets the mode for the whole list. getItemViewType
 * splits rows by sender, and onCreateViewHolder picks a right or left layout from that split.
 * onBindViewHolder then fills each row with a timestamp, a withdrawn notice or an avatar and one
 * of four content kinds (text, image, voice, document), followed by a send-status area. Voice
 * playback and resending go through whichever of ChatActivity or ChatOneActivity has a live static
 * instance. The filePath and voiceSend fields are scratch state that every row's bind and click
 * overwrite.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.ImageMaxActivity;
import com.example.administrator.haicangtiaojie.adapter.OnRecyclerItemLongListener;
import com.example.administrator.haicangtiaojie.adapter.OnRecyclerViewOnClickListener;
import com.example.administrator.haicangtiaojie.model.ImageBean;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {

    /**
     * Held by reference and swapped by setData/setHistoryData; element 0's chat type is read as
     * the mode of the whole list in several places.
     */
    private ArrayList<ChatMessage> mData;
    private Context ctx;
    private LayoutInflater mInflater;
    private int currentWidth;//屏幕当前宽度
    private int mMaxItemWith;//ViewHolder最大宽度
    private int mMinItemWith;//ViewHolder最小宽度
    /**
     * Voice file path of whichever voice row was bound or clicked last; every voice bind and voice
     * click overwrites it.
     */
    private String filePath;
    private String image;
    private boolean voiceSend;//语音消息是否为自己发送
    private AlertDialog dialog;
    /**
     * Each holder copies this listener when it is created, so it must be set before rows are first
     * laid out to reach them.
     */
    private OnRecyclerViewOnClickListener mListener;
    private String myImage;
    private OnRecyclerItemLongListener mOnItemLong = null;

    /**
     * 信息类型
     */
    public interface IMsgViewType {
        int IMVT_SEND_MSG = 0;
        int IMVT_RECEIVE_MSG = 1;
    }

    /**
     * Sizes are computed once from the display at construction, so voice bubble and text widths do
     * not follow later screen changes.
     */
    public ChatAdapter(Context ctx, ArrayList<ChatMessage> mData, String image) {
        this.ctx = ctx;
        this.mData = mData;
        mInflater = LayoutInflater.from(ctx);
        this.image = image;
        myImage = PreferenceManager.getInstance().getHeadImgFile();
        WindowManager wManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);
        currentWidth = DensityUtil.getSystemWidth(ctx);
        // With a 1080-pixel-wide display, the maximum voice bubble width is 540 and the minimum is
        // 162 (1080 × 0.15).
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.5f);
        mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);
    }

    public void setItemClickListener(OnRecyclerViewOnClickListener listener) {
        this.mListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerItemLongListener onItemLong) {
        mOnItemLong = onItemLong;
    }


    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout;
        // This only runs when getItemCount is above zero, so get(0) exists. In ChatRoom mode every
        // row uses chat_left whatever the sender; otherwise sent rows get chat_right.
        if (viewType == ChatAdapter.IMsgViewType.IMVT_SEND_MSG && !mData.get(0).getChatType().equals("ChatRoom")) {
            layout = mInflater.inflate(R.layout.chat_right, null);
        } else {
            layout = mInflater.inflate(R.layout.chat_left, null);
        }
        ChatHolder holder = new ChatHolder(layout, mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ChatHolder holder, final int position) {
        // In ChatRoom mode sent and received rows share one layout, so they are told apart only by
        // text color and background drawables.
        if (mData.get(0).getChatType().equals("ChatRoom")) {
            if (mData.get(position).isSend()) {
                holder.tv_chat_content.setTextColor(ctx.getResources().getColor(R.color.white));
                holder.rl_chat.setBackgroundResource(R.drawable.chat_left);
                holder.tv_chat_content.setBackgroundResource(R.drawable.chat_left);
            } else {
                holder.tv_chat_content.setTextColor(ctx.getResources().getColor(R.color.black));
                holder.rl_chat.setBackgroundResource(R.drawable.icon_me_left);
                holder.tv_chat_content.setBackgroundResource(R.drawable.icon_me_left);
            }
        }

        //时间
        if (position == 0) {
            // The first row always shows its date header.
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(ChatDate.showChatDate(mData.get(position).getDate()));
        } else {
            // Later rows show a header only when ChatDate.getTimeDifference against the previous
            // row returns 60 or more, so a quick run of messages shares one header.
            long time = ChatDate.getTimeDifference(mData.get(position).getDate(), mData.get(position - 1).getDate());
            if (time >= 60) {
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(ChatDate.showChatDate(mData.get(position).getDate()));
            } else {
                holder.tv_time.setVisibility(View.GONE);
            }
        }

        // Withdrawn messages, received or sent, replace the content area with a notice and also
        // hide the time header.
        if (!mData.get(position).isSend()) {
            if (mData.get(position).isRemove()) {
                holder.mRelativeContent.setVisibility(View.GONE);
                holder.tv_remove_msg.setVisibility(View.VISIBLE);
                holder.tv_time.setVisibility(View.GONE);
                holder.tv_remove_msg.setText("对方已撤回一条消息");
                // The early return skips avatar, content, status and retry binding for this row.
                return;
            } else {
                holder.mRelativeContent.setVisibility(View.VISIBLE);
                holder.tv_remove_msg.setVisibility(View.GONE);
            }

            // A non-empty image value that starts with "http" is loaded as is, any other value is
            // appended to the server upload path, and an empty value loads a default avatar.
            if (!TextUtils.isEmpty(mData.get(position).getImage())) {
                if (mData.get(position).getImage().startsWith("http")) {
                    Picasso.with(ctx).load(mData.get(position).getImage()).into(holder.head_image);
                } else {
                    Picasso.with(ctx).load("https://chat.example/arbitrate/uploads/client/" + mData.get(position).getImage()).into(holder.head_image);
                }
            } else {
                Picasso.with(ctx).load("https://chat.example/arbitrate/uploads/client/1.jpg").into(holder.head_image);
            }
        } else {
            if (mData.get(position).isRemove()) {
                holder.mRelativeContent.setVisibility(View.GONE);
                holder.tv_remove_msg.setVisibility(View.VISIBLE);
                holder.tv_time.setVisibility(View.GONE);
                holder.tv_remove_msg.setText("你已撤回一条消息");
                return;
            } else {
                holder.mRelativeContent.setVisibility(View.VISIBLE);
                holder.tv_remove_msg.setVisibility(View.GONE);
            }

            // The own avatar is read from PreferenceManager on every bind, not from the myImage
            // value cached in the constructor.
            Picasso.with(ctx).load("https://chat.example/arbitrate/uploads/client/" + PreferenceManager.getInstance().getHeadImgFile()).into(holder.head_image);
        }

        // Tags used below: 1 text, 2 image, 3 voice, 4 document; other tags leave the content
        // views as the recycled holder had them.
        final int type = mData.get(position).getTag();
        final String content = mData.get(position).getContent();
        final Bitmap imagecontent = mData.get(position).getImagecontent();
        final String voiceContent = mData.get(position).getVoiceContent();
        Long fileLength = mData.get(position).getFileLength();
        // Plain content is set first; case 1 replaces it with the expression-converted text.
        holder.tv_chat_content.setText(content);
        holder.tv_name.setText(mData.get(position).getName());

        switch (type) {
            case 1://文字
                holder.iv_chat_image.setVisibility(View.GONE);
                holder.mRe_doc.setVisibility(View.GONE);
                holder.tv_chat_content.setVisibility(View.VISIBLE);
                holder.rl_chat.setVisibility(View.GONE);
                // With currentWidth 1080, text bubbles cap at 607 pixels (1080 × 9 / 16,
                // truncated).
                holder.tv_chat_content.setMaxWidth(currentWidth * 9 / 16);
                SpannableString spannableString = FaceConversionUtil.getInstance().getExpressionString(ctx, content);
                holder.tv_chat_content.setText(spannableString);
                break;
            case 2://图片
                holder.mRe_doc.setVisibility(View.GONE);
                holder.tv_chat_content.setVisibility(View.GONE);
                holder.rl_chat.setVisibility(View.GONE);
                holder.iv_chat_image.setVisibility(View.VISIBLE);
                holder.rl_voice.setVisibility(View.GONE);
                final String imagePath = mData.get(position).getImagePath();
                // An in-memory bitmap is shown when present; otherwise content is treated as an
                // image URL and loaded with a placeholder.
                if (imagecontent != null) {
                    holder.iv_chat_image.setImageBitmap(imagecontent);
                } else {
                    Picasso.with(ctx).load(content).placeholder(R.drawable.pictures_no).into(holder.iv_chat_image);
                }
                // Both the local path and the content string go to the full-size viewer, so it has
                // both a file and a URL to work with.
                holder.iv_chat_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMaxImage(imagePath, content);
                    }
                });
                break;
            case 3://语音
                holder.mRe_doc.setVisibility(View.GONE);
                holder.tv_chat_content.setVisibility(View.GONE);
                holder.iv_chat_image.setVisibility(View.GONE);
                holder.rl_chat.setVisibility(View.VISIBLE);
                holder.iv_chat_image.setVisibility(View.GONE);
                holder.rl_voice.setVisibility(View.VISIBLE);
                voiceSend = mData.get(position).isSend();
                // Captured so the click listener passes the list-wide chat type to openVoice.
                final String chatType = mData.get(0).getChatType();
                // The unread dot depends on readflag for every voice row in ChatRoom mode, but
                // only for received rows in one-to-one mode; sent one-to-one rows leave mRemind as
                // it was.
                if (chatType.equals("ChatRoom")) {
                    if (mData.get(position).isReadflag()) {
                        holder.mRemind.setVisibility(View.GONE);
                    } else {
                        holder.mRemind.setVisibility(View.VISIBLE);
                    }
                    holder.id_recorder_anim.setBackgroundResource(R.drawable.adj1);
                } else {
                    if (voiceSend) {
                        holder.id_recorder_anim.setBackgroundResource(R.drawable.adj);
                    } else {
                        if (mData.get(position).isReadflag()) {
                            holder.mRemind.setVisibility(View.GONE);
                        } else {
                            holder.mRemind.setVisibility(View.VISIBLE);
                        }
                        holder.id_recorder_anim.setBackgroundResource(R.drawable.adj1);
                    }
                }


                // Stays 0 when the voice JSON fails to parse, which yields the minimum bubble
                // width and a 0" label.
                float time = 0;
                try {
                    JSONObject json = new JSONObject(voiceContent);
                    filePath = json.getString("filePath");
                    time = json.getLong("time");

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                holder.recorder_time.setText(Math.round(time) + "\"");
                ViewGroup.LayoutParams lParams = holder.rl_voice.getLayoutParams();
                // Width grows linearly up to mMaxItemWith at 60. With max 540 and min 162, time 10
                // gives 162 + 9 × 10 = 252, while time 60 gives 702 and is clamped to 540.
                lParams.width = (int) (mMinItemWith + (mMaxItemWith / 60f * time));
                if (lParams.width > mMaxItemWith) {
                    lParams.width = mMaxItemWith;
                }
                if (lParams.width < mMinItemWith) {
                    lParams.width = mMinItemWith;
                }
                lParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.rl_voice.setLayoutParams(lParams);
                // The bubble view is handed to openVoice with the file path and sender flag.
                final View view = holder.rl_chat;
                holder.rl_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 3) {
                            // Marking the message read and rebinding every row hides the unread
                            // dot on the next bind.
                            mData.get(position).setReadflag(true);
                            notifyDataSetChanged();
                            // The JSON is parsed again because filePath and voiceSend may have
                            // been overwritten by other rows bound after this one.
                            String content = mData.get(position).getVoiceContent();
                            voiceSend = mData.get(position).isSend();
                            try {
                                JSONObject json = new JSONObject(content);
                                filePath = json.getString("filePath");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // ChatActivity is tried first; if neither activity is alive and
                            // unfinished, the click does nothing beyond marking the message read.
                            if (ChatActivity.instance != null && !ChatActivity.instance.isFinishing()) {
                                ChatActivity.instance.openVoice(chatType, voiceSend, filePath, view);
                            } else if (ChatOneActivity.instance != null && !ChatOneActivity.instance.isFinishing()) {
                                ChatOneActivity.instance.openVoice(chatType, voiceSend, filePath, view);
                            }
                        }
                    }
                });
                break;
            case 4:
                holder.iv_chat_image.setVisibility(View.GONE);
                holder.rl_chat.setVisibility(View.GONE);
                holder.rl_voice.setVisibility(View.GONE);
                holder.tv_chat_content.setVisibility(View.GONE);
                holder.iv_chat_image.setVisibility(View.GONE);
                holder.mRe_doc.setVisibility(View.VISIBLE);
                holder.tv_doc_name.setText(content);
                holder.tv_doc_length.setText(fileLength + "");
                break;
        }
        //是否显示刷新
        switch (mData.get(position).getSendSuccess()) {
            // Send status 0 shows the status area with neither retry icon nor progress, 1 hides
            // the area, and 2 shows the retry icon. Other values leave the recycled state
            // unchanged.
            case 0:
                holder.recorder_time.setVisibility(View.GONE);
                holder.rl_refresh.setVisibility(View.VISIBLE);
                holder.iv_refresh.setVisibility(View.GONE);
                holder.progress_loading.setVisibility(View.GONE);
                break;
            case 1:
                holder.rl_refresh.setVisibility(View.GONE);
                // The duration label is shown only for delivered voice messages; pending and
                // failed voice rows hide it.
                if (type == 3) {
                    holder.recorder_time.setVisibility(View.VISIBLE);
                } else {
                    holder.recorder_time.setVisibility(View.GONE);
                }
                break;
            case 2://失败
                holder.recorder_time.setVisibility(View.GONE);
                holder.rl_refresh.setVisibility(View.VISIBLE);
                holder.iv_refresh.setVisibility(View.VISIBLE);
                holder.progress_loading.setVisibility(View.GONE);
                break;
        }
        // Final copies let the retry listener switch this row's own views between the icon and the
        // spinner.
        final RelativeLayout rlRefresh = holder.rl_refresh;
        final ImageView ivRefresh = holder.iv_refresh;
        final ProgressBar progress = holder.progress_loading;
        holder.iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlRefresh.setVisibility(View.VISIBLE);
                ivRefresh.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                // The tag is read again at click time. Tag 4 has no case, so a retry on a document
                // only shows the spinner.
                int type = mData.get(position).getTag();
                switch (type) {
                    case 1:
                        if (ChatActivity.instance != null && !ChatActivity.instance.isFinishing()) {
                            // Text and image resends pass the key id, content, tag and row
                            // position, so the activity can update this row when the send
                            // finishes.
                            ChatActivity.instance.send(mData.get(position).getKeyId(), mData.get(position).getContent(), type, position);
                        } else if (ChatOneActivity.instance != null && !ChatOneActivity.instance.isFinishing()) {
                            ChatOneActivity.instance.send(mData.get(position).getKeyId(), mData.get(position).getContent(), type, position);
                        }
                        break;
                    case 2:
                        if (ChatActivity.instance != null && !ChatActivity.instance.isFinishing()) {
                            ChatActivity.instance.send(mData.get(position).getKeyId(), mData.get(position).getContent(), type, position);
                        } else if (ChatOneActivity.instance != null && !ChatOneActivity.instance.isFinishing()) {
                            ChatOneActivity.instance.send(mData.get(position).getKeyId(), mData.get(position).getContent(), type, position);
                        }
                        break;
                    case 3:
                        if (ChatActivity.instance != null && !ChatActivity.instance.isFinishing()) {
                            // Voice resends pass the voice JSON and content instead of a key id
                            // and position.
                            ChatActivity.instance.sendVoice(mData.get(position).getVoiceContent(), mData.get(position).getContent());
                        } else if (ChatOneActivity.instance != null && !ChatOneActivity.instance.isFinishing()) {
                            ChatOneActivity.instance.sendVoice(mData.get(position).getVoiceContent(), mData.get(position).getContent());
                        }
                        break;
                }

            }
        });
    }

    /**
     * Wraps the path and content in an ImageBean extra and starts the full-size image screen from
     * the adapter's context.
     */
    private void showMaxImage(String imagePath, String content) {
        Intent intent = new Intent(ctx, ImageMaxActivity.class);
        ImageBean imageBean = new ImageBean(imagePath, content);
        intent.putExtra("imageBean", imageBean);
        ctx.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Sent messages map to IMVT_SEND_MSG (0) and received ones to IMVT_RECEIVE_MSG (1).
     * onCreateViewHolder depends on this mapping.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage entity = mData.get(position);
        if (entity.isSend()) {
            return IMsgViewType.IMVT_SEND_MSG;
        } else {
            return IMsgViewType.IMVT_RECEIVE_MSG;
        }
    }

    /**
     * The holder caches every row view once; as an inner class it reads the adapter's current
     * mData and mOnItemLong.
     */
    public class ChatHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final TextView mRemind;
        private final RelativeLayout mRe_doc;
        private final TextView tv_doc_name;
        private final TextView tv_doc_length;
        private final RelativeLayout rl_chat;
        private final RelativeLayout rl_refresh;
        private final ImageView iv_refresh;
        private final CircleImageView head_image;
        private final TextView tv_name;
        private final ProgressBar progress_loading;
        private final RelativeLayout rl_voice;
        private final RelativeLayout mRelativeContent;
        private final View id_recorder_anim;
        private final TextView recorder_time;
        private final TextView tv_chat_content;
        private final ImageView iv_chat_image;
        private final TextView tv_time;
        private final TextView tv_remove_msg;
        private final OnRecyclerViewOnClickListener listener;

        public ChatHolder(View itemView, OnRecyclerViewOnClickListener listener) {
            super(itemView);

            mRelativeContent = itemView.findViewById(R.id.relative);
            tv_remove_msg = itemView.findViewById(R.id.tv_remove_msg);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
            recorder_time = itemView.findViewById(R.id.recorder_time);
            tv_chat_content = itemView.findViewById(R.id.tv_chat_content);
            head_image = itemView.findViewById(R.id.head_image);
            rl_chat = itemView.findViewById(R.id.rl_chat);
            rl_refresh = itemView.findViewById(R.id.rl_refresh);
            iv_refresh = itemView.findViewById(R.id.iv_refresh);
            progress_loading = itemView.findViewById(R.id.progress_loading);
            iv_chat_image = itemView.findViewById(R.id.iv_chat_image);
            rl_voice = itemView.findViewById(R.id.rl_voice);
            id_recorder_anim = itemView.findViewById(R.id.id_recorder_anim);
            mRe_doc = itemView.findViewById(R.id.re_doc);
            tv_doc_name = itemView.findViewById(R.id.tv_doc_name);
            tv_doc_length = itemView.findViewById(R.id.tv_doc_length);
            mRemind = itemView.findViewById(R.id.remind);
            this.listener = listener;
            // Click and long-click handlers are attached only when the list is non-empty and in
            // ChatRoom mode at the time the holder is created; one-to-one rows get none.
            if (mData.size() > 0) {
                if (mData.get(0).getChatType().equals("ChatRoom")) {
                    iv_chat_image.setOnLongClickListener(this);
                    rl_chat.setOnLongClickListener(this);
                    tv_chat_content.setOnLongClickListener(this);
                    tv_chat_content.setOnClickListener(this);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                switch (v.getId()) {
                    case R.id.tv_chat_content:
                    case R.id.rl_chat:
                        // getLayoutPosition gives the position as currently laid out rather than
                        // the position captured at bind time.
                        listener.OnItemClick(v, getLayoutPosition());
                        break;
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // mOnItemLong is read at the moment of the long press, so it can be set at any time,
            // unlike the click listener copied at holder creation.
            if (mOnItemLong != null) {
                switch (v.getId()) {
                    case R.id.iv_chat_image:
                    case R.id.tv_chat_content:
                    case R.id.rl_chat:
                        mOnItemLong.onItemLongClick(v, getLayoutPosition());
                        break;
                }
            }
            // Returning true consumes the long press, so Android does not also deliver a click on
            // release.
            return true;
        }
    }


    /**
     * Only the reference is replaced; no notify is issued here, so the caller must call a notify
     * method to redraw.
     */
    public void setData(ArrayList<ChatMessage> mData) {
        this.mData = mData;
    }

    /**
     * Behaves the same as setData: the reference is swapped without a notify.
     */
    public void setHistoryData(ArrayList<ChatMessage> mData) {
        this.mData = mData;
    }
}
