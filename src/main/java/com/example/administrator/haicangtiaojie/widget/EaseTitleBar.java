package com.example.administrator.haicangtiaojie.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;

/**
 * Title bar of the screens: a back part on the left, the title in the centre and an image part on
 * the right. Both side parts stay hidden until a screen shows them; setting the right image shows
 * the right part. The title can be given in XML with the titleBarTitle attribute.
 */
public class EaseTitleBar extends RelativeLayout {
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private ImageView rightImage;
    private TextView titleView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    /**
     * Every constructor ends in the three-argument one, so the inflation and lookups happen once
     * on each path.
     */
    public EaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this bar, so the ids below must exist in ease_widget_title_bar; otherwise
        // the fields are null and the setters throw.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = findViewById(R.id.ease_titlebar_left_layout);
        rightLayout = findViewById(R.id.ease_titlebar_right_layout);
        rightImage = findViewById(R.id.ease_titlebar_right_image);
        titleView = findViewById(R.id.ease_titlebar_title);
        // Only a default; a background given in XML, already applied by super, is kept.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.ease_titlebar_bg));
        }
        // Only a minimum, so a taller layout_height still applies.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.ease_titlebar_height));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EaseTitleBar);
            String title = a.getString(R.styleable.EaseTitleBar_titleBarTitle);
            // Without the attribute, the title text of the layout stays.
            if (title != null) {
                titleView.setText(title);
            }
            // Recycled after the last read; reading after recycle is not allowed.
            a.recycle();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    /**
     * Setting the image also shows the right part. A later setRightLayoutVisibility can hide it
     * again.
     */
    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightLayout.setVisibility(View.VISIBLE);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }
}
