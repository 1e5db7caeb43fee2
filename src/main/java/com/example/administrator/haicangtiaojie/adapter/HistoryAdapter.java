/*
 * Shows a chat history in a RecyclerView, using a right-hand or left-hand bubble layout for each
 * message. Each bubble gets a timestamp, the sender's avatar and name, and then text with
 * emoticons, an image or a voice clip. The chat type of the first message sets the mode of the
 * whole list: in "ChatRoom" mode every message uses the left layout, and sent and received
 * messages differ only in bubble colour. Tapping an image opens ImageMaxActivity, and tapping a
 * voice clip passes its file path to ChatActivity.instance.openVoice. Bubble widths come from the
 * screen width, measured once in the constructor.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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
import com.example.administrator.haicangtiaojie.chat.ChatActivity;
import com.example.administrator.haicangtiaojie.chat.ChatDate;
import com.example.administrator.haicangtiaojie.chat.ChatMessage;
import com.example.administrator.haicangtiaojie.chat.DensityUtil;
import com.example.administrator.haicangtiaojie.chat.FaceConversionUtil;
import com.example.administrator.haicangtiaojie.model.ImageBean;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ChatHolder> {

    private Context ctx = null;
    private LayoutInflater mInflater = null;
    private ArrayList<ChatMessage> mData = null;
    private OnRecyclerViewOnClickListener mListener;
    private String image;
    private String myImage;

    private int mMinItemWith;// 设置对话框的最大宽度和最小宽度
    private int mMaxItemWith;
    /**
     * The screen width from DensityUtil; text bubbles are capped at 9/16 of it.
     */
    private int currentWidth = 0;
    private AlertDialog dialog;


    public HistoryAdapter(Context ctx, ArrayList<ChatMessage> mData, String image) {
        this.ctx = ctx;
        this.mData = mData;
        mInflater = LayoutInflater.from(ctx);
        this.image = image;
        myImage = PreferenceManager.getInstance().getHeadImgFile();

        WindowManager wManager = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);

        currentWidth = DensityUtil.getSystemWidth(ctx);
        // On a 1080 px wide screen, for example, voice bubbles range from 162 px (15%) to 540 px
        // (50%).
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.5f);
        mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);

    }

    public void setItemClickListener(OnRecyclerViewOnClickListener listener) {
        mListener = listener;
    }

    /**
     * getItemViewType returns these values and onCreateViewHolder compares against them to choose
     * a layout.
     */
    public interface IMsgViewType {
        int IMVT_SEND_MSG = 0;
        int IMVT_RECEIVE_MSG = 1;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout;
        // Reading mData.get(0) requires a non-empty list. In ChatRoom mode, sent messages also get
        // the left layout.
        if (viewType == IMsgViewType.IMVT_SEND_MSG && !mData.get(0).getChatType().equals("ChatRoom")) {
            layout = mInflater.inflate(R.layout.chat_right, null);
        } else {
            layout = mInflater.inflate(R.layout.chat_left, null);
        }
        ChatHolder holder = new ChatHolder(layout, mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, final int position) {

        // In ChatRoom mode, the text colour and backgrounds are set on every bind so a recycled
        // holder drops the other side's look. Outside that mode, the choice of layout alone
        // separates the two sides.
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

        // Hidden on every bind; only voice messages make recorder_time visible again.
        holder.rl_refresh.setVisibility(View.GONE);
        holder.recorder_time.setVisibility(View.GONE);

        // The time header shows on the first message, and on any message whose
        // ChatDate.getTimeDifference from the one before is at least 60. For example, a difference
        // of 75 shows the header and 30 hides it.
        if (position == 0) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(ChatDate.showChatDate(mData.get(position).getDate()));
        } else {
            if (ChatDate.getTimeDifference(mData.get(position).getDate(), mData.get(position - 1).getDate()) >= 60) {
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(ChatDate.showChatDate(mData.get(position).getDate()));
            } else {
                holder.tv_time.setVisibility(View.GONE);
            }
        }

        // Received messages load the sender's image file. Sent messages load the user's file from
        // PreferenceManager, read again on each bind. Both are added to the fixed upload base URL.
        if (!mData.get(position).isSend()) {
            Picasso.with(ctx).load("https://files.example/arbitrate/uploads/client/" + mData.get(position).getImage() + "").into(holder.head_image);
        } else {
            Picasso.with(ctx).load("https://files.example/arbitrate/uploads/client/" + PreferenceManager.getInstance().getHeadImgFile() + "").into(holder.head_image);

        }

        // The tag picks the content kind: 1 is text, 2 is an image and 3 is voice. Any other value
        // skips the switch, and only the plain text set below is applied.
        final int type = mData.get(position).getTag();
        String content = mData.get(position).getContent();
        final Bitmap imagecontent = mData.get(position).getImagecontent();
        String voiceContent = mData.get(position).getVoiceContent();
        Long fileLength = mData.get(position).getFileLength();

        // Plain content is set first; case 1 replaces it with a version that has emoticon spans.
        holder.tv_chat_content.setText(content);
        holder.tv_name.setText(mData.get(position).getName());


        switch (type) {
            case 1:
                holder.iv_chat_image.setVisibility(View.GONE);
                holder.mRe_doc.setVisibility(View.GONE);
                holder.tv_chat_content.setVisibility(View.VISIBLE);
                holder.rl_chat.setVisibility(View.GONE);
                // For example, on a 1080 px screen the cap is 1080 * 9 / 16 = 607 px with integer
                // division.
                holder.tv_chat_content.setMaxWidth(currentWidth * 9 / 16);
                SpannableString spannableString = FaceConversionUtil.getInstance()
                        .getExpressionString(ctx, content);
                holder.tv_chat_content.setText(spannableString);

                break;
            case 2:
                holder.mRe_doc.setVisibility(View.GONE);
                holder.tv_chat_content.setVisibility(View.GONE);
                holder.rl_chat.setVisibility(View.GONE);
                holder.iv_chat_image.setVisibility(View.VISIBLE);
                holder.rl_voice.setVisibility(View.GONE);

                final String imagePath = mData.get(position).getImagePath();

                // A bitmap held locally is shown directly. Otherwise content is taken as the
                // image's URL and loaded by Picasso.
                if (imagecontent != null) {
                    holder.iv_chat_image.setImageBitmap(imagecontent);
                } else {
                    Picasso.with(ctx).load(content).into(holder.iv_chat_image);
                }

                holder.iv_chat_image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both the local path and the remote content are passed so the full-size
                        // view has either source.
                        showMaxImage(imagePath, content);

                    }
                });
                break;
            case 3:
                holder.mRe_doc.setVisibility(View.GONE);
                holder.tv_chat_content.setVisibility(View.GONE);
                holder.iv_chat_image.setVisibility(View.GONE);
                holder.rl_chat.setVisibility(View.VISIBLE);
                holder.iv_chat_image.setVisibility(View.GONE);
                holder.rl_voice.setVisibility(View.VISIBLE);
                // isSendVoice and filePath are fields shared by every row and overwritten on each
                // voice bind. The click handler below reads them again from its own message before
                // use.
                isSendVoice = mData.get(position).isSend();
                final String chatType = mData.get(0).getChatType();
                // In ChatRoom mode every voice bubble uses adj1; otherwise sent clips use adj and
                // received ones use adj1.
                if (chatType.equals("ChatRoom")) {
                    holder.id_recorder_anim.setBackgroundResource(R.drawable.adj1);
                } else {
                    if (isSendVoice) {
                        holder.id_recorder_anim.setBackgroundResource(R.drawable.adj);

                    } else {
                        holder.id_recorder_anim.setBackgroundResource(R.drawable.adj1);


                    }
                }

                // voiceContent must be a JSON object with "filePath" and "time". getLong yields a
                // whole number, and if parsing fails, time stays 0 and the bubble gets the minimum
                // width.
                float time = 0.0f;
                try {
                    JSONObject json = new JSONObject(voiceContent);
                    filePath = json.getString("filePath");
                    time = json.getLong("time");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                holder.recorder_time.setText(Math.round(time) + "\"");
                holder.recorder_time.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lParams = holder.rl_voice
                        .getLayoutParams();
                // Width grows with time as min + max / 60 * time and is then clamped to [min,
                // max]. On a 1080 px screen, 20 gives 162 + 9 * 20 = 342 px, and 60 gives 702,
                // clamped to 540.
                lParams.width = (int) (mMinItemWith + (mMaxItemWith / 60f)
                        * time);
                if (lParams.width > mMaxItemWith) {
                    lParams.width = mMaxItemWith;
                }
                if (lParams.width < mMinItemWith) {
                    lParams.width = mMinItemWith;
                }
                lParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.rl_voice.setLayoutParams(lParams);


                // Kept so openVoice receives the tapped bubble view itself.
                final View view = holder.rl_chat;
                holder.rl_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At click time the message at the bound position is read again and the
                        // shared fields are written before the call. ChatActivity.instance is a
                        // static reference that must be set when a clip is tapped.
                        if (type == 3) {
                            String content = mData.get(position).getVoiceContent();
                            isSendVoice = mData.get(position).isSend();
                            try {
                                JSONObject json = new JSONObject(content);
                                filePath = json.getString("filePath");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            ChatActivity.instance.openVoice(chatType, isSendVoice, filePath, view);
                        }
                    }
                });

                break;
        }
    }

    /**
     * Shared by all rows and holding the values of the last voice message bound or clicked.
     */
    private String filePath;
    private boolean isSendVoice;

    /**
     * The path and content are wrapped in an ImageBean, sent as the "imageBean" extra, and the
     * activity is started from the adapter's Context.
     */
    private void showMaxImage(String imagePath, String content) {

        Intent intent = new Intent(ctx, ImageMaxActivity.class);
        ImageBean imageBean = new ImageBean(imagePath, content);
        intent.putExtra("imageBean", imageBean);
        ctx.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        // mData must be non-null, because it is also read in onCreateViewHolder and
        // onBindViewHolder.
        return mData.size();
    }

    /**
     * Sent messages get IMVT_SEND_MSG and received ones IMVT_RECEIVE_MSG; onCreateViewHolder uses this
     * to choose the left or right layout.
     */
    @Override
    public int getItemViewType(int position) {
        // For example, a sent message gives 0, which picks chat_right unless the list is in
        // ChatRoom mode.
        ChatMessage entity = mData.get(position);
        return entity.isSend() ? IMsgViewType.IMVT_SEND_MSG : IMsgViewType.IMVT_RECEIVE_MSG;
    }


    /**
     * Looks up every view once per holder. The bind code uses them with no null checks, so the
     * layouts must contain each view it touches.
     */
    public class ChatHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tv_time;
        private final TextView tv_name;
        private final TextView tv_chat_content;
        private final RelativeLayout rl_chat;
        private final ImageView iv_chat_image;
        private final View id_recorder_anim;
        private final RelativeLayout mRe_doc;
        private final TextView tv_doc_name;
        private final TextView tv_doc_length;
        private OnRecyclerViewOnClickListener listener = null;
        private final ProgressBar progress_loading;
        private final ImageView iv_refresh;
        private final RelativeLayout rl_refresh;
        private final TextView recorder_time;
        private final CircleImageView head_image;
        private final RelativeLayout rl_voice;


        public ChatHolder(View itemView, OnRecyclerViewOnClickListener listener) {
            super(itemView);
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

            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks on the whole row go to the listener given at creation; image and voice
            // bubbles set their own click listeners in onBindViewHolder.
            if (listener != null) {
                listener.OnItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Both setters replace the list reference and do not notify the RecyclerView, so the caller
     * must start the refresh.
     */
    public void setData(ArrayList<ChatMessage> mData) {
        this.mData = mData;
    }

    public void setHistoryData(ArrayList<ChatMessage> mData) {
        this.mData = mData;
    }

    private OnRecyclerItemLongListener mOnItemLong = null;

}
