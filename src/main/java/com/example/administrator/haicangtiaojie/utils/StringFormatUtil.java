/*
 * Built with the texts and a colour resource; fillColor() makes the coloured builder and
 * getResult() returns it, or plain text when fillColor() was never called.
 */
package com.example.administrator.haicangtiaojie.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Draws the first occurrence of highlightStr inside wholeStr in the colour of a colour resource.
 */
public class StringFormatUtil {
    private final Context context;
    private final String wholeStr;
    private final String highlightStr;
    private final int colorResId;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorResId) {
        this.context = context;
        // A null whole text becomes "", so fillColor() and getResult() never build from null.
        this.wholeStr = wholeStr == null ? "" : wholeStr;
        this.highlightStr = highlightStr;
        this.colorResId = colorResId;
    }

    public StringFormatUtil fillColor() {
        result = new SpannableStringBuilder(wholeStr);
        // A null or empty highlight leaves the text plain.
        if (highlightStr != null && highlightStr.length() > 0) {
            int start = wholeStr.indexOf(highlightStr);
            if (start >= 0) {
                int color = ContextCompat.getColor(context, colorResId);
                // Example: "Case 12 closed" with "12" gives start 5 and a span over 5 to 7, end
                // excluded; text later inserted at either edge does not take the colour.
                result.setSpan(new ForegroundColorSpan(color), start, start + highlightStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result != null ? result : new SpannableStringBuilder(wholeStr);
    }
}
