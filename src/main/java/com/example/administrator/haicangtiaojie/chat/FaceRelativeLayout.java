package com.example.administrator.haicangtiaojie.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout for the emoji panel; the chat screens fill the panel themselves and name its
 * listener type.
 */
public class FaceRelativeLayout extends RelativeLayout {

    /**
     * Told of each emoji picked in the panel.
     */
    public interface OnCorpusSelectedListener {
        /**
         * Called once for each pick, with the emoji that was chosen.
         */
        void onCorpusSelected(ChatEmoji emoji);
    }

    public FaceRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Used when the layout is inflated from XML; attrs carries that XML's attributes.
     */
    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
