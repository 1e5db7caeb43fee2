/*
 * Fills the FaceConversionUtil singleton's emoji table, then converts a mixed string. It checks
 * that only codes found in the table get ImageSpans, each over its exact character range and
 * backed by the expected drawable, while the text itself stays unchanged.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Emoji codes in a chat text (J45, J50 message bubbles) become pictures; other text stays. */
public class FaceConversionUtilTest extends AppTest {

    @Test
    public void knownCodesBecomeTheirPicturesAndOtherTextStays() {
        Context app = RuntimeEnvironment.getApplication();
        // As the chat screens load the table on opening.
        FaceConversionUtil faces = FaceConversionUtil.getInstance();
        // The singleton keeps its collections between tests, so they are emptied first and
        // getFileText fills them from scratch rather than on top of earlier entries.
        faces.emojiMap.clear();
        faces.emojis.clear();
        faces.emojiLists.clear();
        faces.getFileText(app);

        String text = "你好[微笑]吗[赞][不存在]";
        SpannableString shown = faces.getExpressionString(app, text);

        assertEquals(text, shown.toString());
        ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        // Worked ranges: the two leading characters sit at 0 and 1, so the four-character "[微笑]"
        // spans 2 to 6, with an exclusive end. "吗" is at 6, so "[赞]" spans 7 to 10. "[不存在]" is not
        // in the table and gets no span, leaving exactly two.
        assertEquals(2, shown.getSpanStart(spans[0]));
        assertEquals(6, shown.getSpanEnd(spans[0]));
        // getCreatedFromResId tells which drawable resource each span's picture was built from.
        assertEquals(R.drawable.emoji_smile, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
        assertEquals(7, shown.getSpanStart(spans[1]));
        assertEquals(10, shown.getSpanEnd(spans[1]));
        assertEquals(R.drawable.emoji_thumb, shadowOf(spans[1].getDrawable()).getCreatedFromResId());
    }
}
