/*
 * A RecyclerView adapter for the parties to an agreement, with two modes picked by the suffix of
 * tag. In "edit" mode, rows come from userList (TempClientInBo), and the birth and sex fields open
 * a date picker and a sex chooser that write straight into the row's text views. In "save" mode,
 * rows come from dataList (MediationProtocolInBo), shown read-only with the dropdown arrows
 * hidden. setData and setSaveData each set a list and the tag together. A tag must be set before
 * binding, because onBindViewHolder calls tag.endsWith without a null check. The dialogs change
 * only on-screen text, never the lists.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.MediationProtocolInBo;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;

import java.util.ArrayList;
import java.util.Calendar;

public class AgreementAdapter extends RecyclerView.Adapter<AgreementAdapter.AgreeHolder> {

    private Context mContext;
    private final LayoutInflater mInflater;
    private OnRecyclerViewOnClickListener mListener;
    private ArrayList<TempClientInBo> userList = new ArrayList<>();
    private ArrayList<MediationProtocolInBo> dataList = new ArrayList<>();
    private String tag;
    /**
     * These radio buttons and the dialog are replaced on every showSexChooser call; the radio
     * listener reads them, so it always acts on the most recent dialog.
     */
    private RadioButton mRa_boy;
    private RadioButton mRa_girl;
    private AlertDialog dialog;

    public AgreementAdapter(Context applicationContext) {
        mContext = applicationContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 创建点击事件
     *
     * @param listener
     */
    public void setItemClickListener(OnRecyclerViewOnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public AgreeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.agreement_item, null);
        AgreeHolder holder = new AgreeHolder(layout, mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AgreeHolder holder, int position) {
        // Edit mode fills only name, tel, identify and address from userList; birth, sex, nation
        // and job keep whatever text the holder already shows.
        if (tag.endsWith("edit")) {
            // Clicks are turned back on because the same holder type is also bound in save mode,
            // which turns them off.
            holder.mBirth.setClickable(true);
            holder.mSex.setClickable(true);
            holder.mName.setText(userList.get(position).getName());
            holder.mTel.setText(userList.get(position).getTel());
            holder.mNum.setText(userList.get(position).getIdentify());
            holder.mAddress.setText(userList.get(position).getAddress());
            // Each bind installs a new listener that captures this holder, replacing the one set
            // for any row this holder showed before.
            holder.mBirth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTime(holder);
                }
            });

            holder.mSex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSexChooser(holder);
                }
            });

        } else if (tag.endsWith("save")) {
            // Blocks the date picker and sex chooser from opening for saved rows.
            holder.mBirth.setClickable(false);
            holder.mSex.setClickable(false);
            holder.down1.setVisibility(View.GONE);
            holder.down2.setVisibility(View.GONE);
            // For a final version, every field is first blanked to a single space and then filled
            // only from non-empty values. A missing value therefore shows as a blank instead of
            // text left over from a recycled row. For example, an identify value of the literal
            // string "null" leaves the field as " ".
            if (dataList.get(position).isFinalVersion()) {
                resetedit(holder);
                if (!TextUtils.isEmpty(dataList.get(position).getIdentifyName())) {
                    holder.mName.setText(dataList.get(position).getIdentifyName());
                }

                if (!TextUtils.isEmpty(dataList.get(position).getIdentify())&&!"null".equals(dataList.get(position).getIdentify())) {
                    holder.mNum.setText(dataList.get(position).getIdentify());
                }
                if (!TextUtils.isEmpty(dataList.get(position).getBirth())) {
                    holder.mBirth.setText(dataList.get(position).getBirth());
                }
                // Gender is always written, true as 男 and false as 女, so the blank from resetedit
                // never survives in the sex field.
                if (dataList.get(position).isGender()) {
                    holder.mSex.setText("男");
                } else {
                    holder.mSex.setText("女");
                }
                if (!TextUtils.isEmpty(dataList.get(position).getNation())) {
                    holder.mNation.setText(dataList.get(position).getNation());
                }
                if (!TextUtils.isEmpty(dataList.get(position).getProfession())) {
                    holder.mJob.setText(dataList.get(position).getProfession());
                }
                if (!TextUtils.isEmpty(dataList.get(position).getTel())) {
                    holder.mTel.setText(dataList.get(position).getTel());
                }
                if (!TextUtils.isEmpty(dataList.get(position).getAddress())) {
                    holder.mAddress.setText(dataList.get(position).getAddress());
                }
            } else {
                // A non-final version copies every value as is, empty ones included, with no
                // blanking first.
                holder.mName.setText(dataList.get(position).getIdentifyName());
                holder.mNum.setText(dataList.get(position).getIdentify());
                holder.mBirth.setText(dataList.get(position).getBirth());
                if (dataList.get(position).isGender()) {
                    holder.mSex.setText("男");
                } else {
                    holder.mSex.setText("女");
                }
                holder.mNation.setText(dataList.get(position).getNation());
                holder.mJob.setText(dataList.get(position).getProfession());
                holder.mTel.setText(dataList.get(position).getTel());
                holder.mAddress.setText(dataList.get(position).getAddress());
            }
        }
    }

    /**
     * A single space, not an empty string, is written into each of the eight fields.
     */
    private void resetedit(AgreeHolder holder) {
        holder.mName.setText(" ");
        holder.mNum.setText(" ");
        holder.mBirth.setText(" ");
        holder.mNation.setText(" ");
        holder.mJob.setText(" ");
        holder.mTel.setText(" ");
        holder.mAddress.setText(" ");
        holder.mSex.setText(" ");
    }

    /**
     * Opens a date picker set to today's date, and its OnDateSetListener does nothing. The
     * positive button is replaced below, and that button reads the picker directly. DatePicker
     * months count from 0, so one is added, and nothing is zero-padded. January comes out as 1,
     * and single-digit days stay one digit in the year-month-day text.
     */
    private void showTime(final AgreeHolder holder) {
        Calendar calendar = Calendar.getInstance();
        final int years = calendar.get(Calendar.YEAR);
        int monthOfYears = calendar.get(Calendar.MONTH);
        int dayOfMonths = calendar.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.alertDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            }
        }, years, monthOfYears, dayOfMonths);
        // Setting BUTTON_POSITIVE replaces the dialog's default confirm button, so this handler,
        // not the empty listener above, is what writes the birth text.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = datePickerDialog.getDatePicker();
                int int_year = datePicker.getYear();
                int int_month = datePicker.getMonth() + 1;
                int int_day = datePicker.getDayOfMonth();
                holder.mBirth.setText(int_year + "-" + int_month + "-" + int_day);
            }
        });
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling closes the picker and leaves the birth text unchanged.
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.show();
    }

    /**
     * The dialog is shown first so that its window exists. The window is then widened to the full
     * display width, and the dialog_sex layout is set as its content last. Picking a radio button
     * writes that button's label into the sex field and closes the dialog.
     */
    private void showSexChooser(final AgreeHolder holder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Dialog);
        dialog = builder.show();
        Window window = dialog.getWindow();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
// 设置窗口宽度为充满全屏
        lp.width = display.getWidth();
// 将属性设置给窗体
        window.setAttributes(lp);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sex, null);
        mRa_boy = view.findViewById(R.id.ra_boy);
        mRa_girl = view.findViewById(R.id.ra_girl);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        // If the current text is neither label, for example the blank " ", no button starts
        // checked.
        if (holder.mSex.getText().equals("男")) {
            mRa_boy.setChecked(true);
        } else if (holder.mSex.getText().equals("女")) {
            mRa_girl.setChecked(true);
        }
        // The listener is attached after the preselection, so setChecked above does not write or
        // dismiss anything. Tapping the already-checked button fires no change.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.ra_boy:
                        holder.mSex.setText(mRa_boy.getText().toString());
                        dialog.dismiss();
                        break;
                    case R.id.ra_girl:
                        holder.mSex.setText(mRa_girl.getText().toString());
                        dialog.dismiss();
                        break;
                }
            }
        });
        window.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window take part in soft-keyboard focus like a
        // normal focusable window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 将自定义的布局文件设置给dialog
        window.setContentView(view);
    }

    /**
     * A null tag counts userList, so the count works before any setData call even though binding
     * still needs a tag.
     */
    @Override
    public int getItemCount() {
        // Each mode counts the rows of its own list.
        return tag != null && tag.endsWith("save") ? dataList.size() : userList.size();
    }

    public void setData(ArrayList<TempClientInBo> userList, String tag) {
        // Used for edit mode; like setSaveData, it does not notify the adapter.
        this.userList = userList;
        this.tag = tag;
    }

    /**
     * Sets the save-mode list and the mode; the row count then comes from dataList.
     */
    public void setSaveData(ArrayList<MediationProtocolInBo> dataList, String tag) {
        this.dataList = dataList;
        this.tag = tag;
    }


    /**
     * mName, mNum, mBirth and mSex are plain TextViews set only from code or dialogs; nation, job,
     * address and tel are EditTexts the user can type into directly.
     */
    public class AgreeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnRecyclerViewOnClickListener listener;
        private final TextView mNum;
        private final TextView mName;
        private final EditText mAddress;
        private final EditText mJob;
        private final EditText mNation;
        private final TextView mBirth;
        private final TextView mSex;
        private final EditText mTel;
        private final ImageView down1;
        private final ImageView down2;

        public AgreeHolder(View itemView, OnRecyclerViewOnClickListener listener) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mBirth = itemView.findViewById(R.id.tv_birth);
            mNum = itemView.findViewById(R.id.tv_num);
            mSex = itemView.findViewById(R.id.edt_sex);
            mNation = itemView.findViewById(R.id.edt_nation);
            mJob = itemView.findViewById(R.id.edt_job);
            mAddress = itemView.findViewById(R.id.edt_address);
            mTel = itemView.findViewById(R.id.edt_tel);
            down1 = itemView.findViewById(R.id.im_down1);
            down2 = itemView.findViewById(R.id.im_down2);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Forwards the tapped view and the row's current layout position when a listener is
            // present.
            if (listener != null) {
                listener.OnItemClick(v, getLayoutPosition());
            }
        }
    }

}
