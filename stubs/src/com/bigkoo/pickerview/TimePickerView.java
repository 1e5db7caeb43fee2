// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): a dialog at the bottom
// of the screen with one number wheel per field of its Type (year, month, day, hour, minute),
// built in code. "确定" hands the picked Date (seconds 0) to the OnTimeSelectListener and closes
// the dialog; "取消" closes it. Fields the Type does not show keep the value set by setTime.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Context context;
    private final Type type;
    private final Calendar time = Calendar.getInstance();
    private boolean cyclic = true;
    private boolean cancelable;
    private OnTimeSelectListener listener;
    private Dialog dialog;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (dialog != null) {
            showTime();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        if (dialog != null) {
            for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
                p.setWrapSelectorWheel(cyclic);
            }
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            dialog = buildDialog();
        }
        showTime();
        dialog.show();
    }

    private Dialog buildDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.rgb(238, 238, 238));
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确定");
        View gap = new View(context);
        bar.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int pad = (int) (8 * density);
        wheels.setPadding(pad, pad, pad, pad);
        year = wheel(wheels, "年", START_YEAR, END_YEAR, showsYear());
        month = wheel(wheels, "月", 1, 12, type != Type.HOURS_MINS);
        day = wheel(wheels, "日", 1, 31, type == Type.ALL || type == Type.YEAR_MONTH_DAY
                || type == Type.MONTH_DAY_HOUR_MIN);
        hour = wheel(wheels, "时", 0, 23, type == Type.ALL || type == Type.HOURS_MINS
                || type == Type.MONTH_DAY_HOUR_MIN);
        minute = wheel(wheels, "分", 0, 59, type == Type.ALL || type == Type.HOURS_MINS
                || type == Type.MONTH_DAY_HOUR_MIN);
        root.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);

        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCancelable(cancelable);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readTime();
                d.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(time.getTime());
                }
            }
        });
        return d;
    }

    private boolean showsYear() {
        return type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH;
    }

    /**
     * Each wheel is a platform NumberPicker, not the library's own wheel view. Its look, its
     * scrolling and its handling of the cyclic setting are therefore those of the Android widget.
     */
    private NumberPicker wheel(LinearLayout parent, String unit, int min, int max, boolean shown) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(cyclic);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        TextView label = new TextView(context);
        label.setText(unit);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(Color.DKGRAY);
        if (shown) {
            parent.addView(picker, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            parent.addView(label, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return picker;
    }

    /** Limits the day wheel to the length of the picked month. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day.getValue() > days) {
            day.setValue(days);
        }
        day.setMaxValue(days);
    }

    private void showTime() {
        int y = Math.max(START_YEAR, Math.min(END_YEAR, time.get(Calendar.YEAR)));
        year.setValue(y);
        month.setValue(time.get(Calendar.MONTH) + 1);
        day.setMaxValue(31);
        day.setValue(time.get(Calendar.DAY_OF_MONTH));
        fitDays();
        hour.setValue(time.get(Calendar.HOUR_OF_DAY));
        minute.setValue(time.get(Calendar.MINUTE));
    }

    private void readTime() {
        time.clear();
        time.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour.getValue(), minute.getValue(), 0);
    }
}
