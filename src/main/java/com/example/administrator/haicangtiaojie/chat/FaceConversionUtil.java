package com.example.administrator.haicangtiaojie.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.example.administrator.haicangtiaojie.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji table and the conversion of emoji codes such as "[微笑]" into pictures. The table
 * comes from res/raw/chat_emoji, one "drawable_name,[code]" per line.
 */
public class FaceConversionUtil {

    /** Emojis on one page of the panel; the delete key follows them. */
    private static final int PAGE_SIZE = 20;

    /**
     * This matches a bracketed run of one or more non-']' characters. "[微笑]" and "[a[b]" match
     * whole; "[]" does not match.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\]]+\\]");

    private static FaceConversionUtil instance;

    /** Emoji code -> drawable name. */
    public Map<String, String> emojiMap = new HashMap<String, String>();
    /** Every emoji, in file order. */
    public List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
    /** The panel's pages: PAGE_SIZE cells (blank ones fill the last page), then the delete key. */
    public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

    private FaceConversionUtil() {
    }

    /**
     * This is not synchronized. Two threads making the first call at once can each create an
     * instance.
     */
    public static FaceConversionUtil getInstance() {
        if (instance == null) {
            instance = new FaceConversionUtil();
        }
        return instance;
    }

    /**
     * Reads the emoji table and fills emojiMap, emojis and emojiLists. Lines whose drawable does
     * not exist are skipped.
     */
    public void getFileText(Context context) {
        Resources res = context.getResources();
        InputStream in = null;
        try {
            in = res.openRawResource(R.raw.chat_emoji);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int comma = line.indexOf(',');
                // This skips blank lines, lines starting with '#', and lines with no name before
                // the first comma (comma is -1 or 0).
                if (line.length() == 0 || line.startsWith("#") || comma <= 0) {
                    continue;
                }
                String faceName = line.substring(0, comma).trim();
                // Everything after the first comma is the code, so a code may itself contain
                // commas.
                String character = line.substring(comma + 1).trim();
                int resId = res.getIdentifier(faceName, "drawable", context.getPackageName());
                if (resId == 0 || character.length() == 0) {
                    continue;
                }
                // A repeated code replaces the earlier name in emojiMap, but both entries stay in
                // emojis.
                emojiMap.put(character, faceName);
                ChatEmoji emoji = new ChatEmoji();
                emoji.setId(resId);
                emoji.setCharacter(character);
                emoji.setFaceName(faceName);
                emojis.add(emoji);
            }
        } catch (IOException | Resources.NotFoundException e) {
            // After a read error, the emojis read so far are kept and paged below.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This is ceiling division. 45 emojis give 3 pages holding 20, 20 and 5 emojis; with no
        // emojis there are no pages.
        int pages = (emojis.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        for (int i = 0; i < pages; i++) {
            emojiLists.add(getPage(i));
        }
    }

    /**
     * Each page holds PAGE_SIZE + 1 entries: 20 cells, then the delete key.
     */
    private List<ChatEmoji> getPage(int page) {
        int start = page * PAGE_SIZE;
        int end = Math.min(start + PAGE_SIZE, emojis.size());
        // The sublist is copied because subList is a view of emojis. Adding blanks to the view
        // would insert them into emojis.
        List<ChatEmoji> list = new ArrayList<ChatEmoji>(emojis.subList(start, end));
        while (list.size() < PAGE_SIZE) {
            ChatEmoji blank = new ChatEmoji();
            blank.setCharacter("");
            list.add(blank);
        }
        ChatEmoji del = new ChatEmoji();
        del.setId(R.drawable.icon_del);
        del.setCharacter("");
        list.add(del);
        return list;
    }

    /**
     * The emoji code as text that shows the emoji's picture, ready to append to an input box.
     */
    public SpannableString addFace(Context context, int imgId, String spannableString) {
        SpannableString spannable = new SpannableString(spannableString);
        // An empty code gets no span, because a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span throws.
        if (!TextUtils.isEmpty(spannableString)) {
            setPicture(context, spannable, imgId, 0, spannableString.length());
        }
        return spannable;
    }

    /**
     * The text with each known emoji code shown as its picture; other text, and codes not in the
     * table, stay as they are. Null is taken as empty text.
     */
    public SpannableString getExpressionString(Context context, String str) {
        SpannableString spannable = new SpannableString(str == null ? "" : str);
        Matcher matcher = CODE.matcher(spannable);
        while (matcher.find()) {
            String faceName = emojiMap.get(matcher.group());
            if (TextUtils.isEmpty(faceName)) {
                continue;
            }
            int resId = context.getResources().getIdentifier(faceName, "drawable", context.getPackageName());
            if (resId != 0) {
                setPicture(context, spannable, resId, matcher.start(), matcher.end());
            }
        }
        return spannable;
    }

    private void setPicture(Context context, SpannableString spannable, int resId, int start, int end) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return;
        }
        // Every picture is drawn 20dp square, whatever the drawable's own size.
        int size = DensityUtil.dip2px(context, 20);
        drawable.setBounds(0, 0, size, size);
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not join the picture's span.
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
