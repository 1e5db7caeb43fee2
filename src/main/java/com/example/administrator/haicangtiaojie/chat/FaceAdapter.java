/*
 * Supplies the cells of one emoji grid page from a list of ChatEmoji. Real emojis show their
 * drawable, entries with an empty code become invisible placeholders, and the entry whose id is
 * icon_del shows the delete key. Each cell is an ImageView of fixed height, reused when the grid
 * passes one back.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.administrator.haicangtiaojie.R;

import java.util.List;

/**
 * One page of the emoji panel: a cell per emoji, blank cells for the filler entries, and the
 * delete key.
 */
public class FaceAdapter extends BaseAdapter {

    private Context context;
    private List<ChatEmoji> list;
    private int cellHeight;

    public FaceAdapter(Context context, List<ChatEmoji> list) {
        this.context = context;
        this.list = list;
        // 40dp is turned into pixels once and used as the height of every cell. At density 2.0 it
        // is (int)(80 + 0.5) = 80 px.
        cellHeight = DensityUtil.dip2px(context, 40);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell;
        // A recycled ImageView keeps the layout and padding it got when it was made, so only the
        // picture and visibility change below.
        if (convertView instanceof ImageView) {
            cell = (ImageView) convertView;
        } else {
            cell = new ImageView(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
            cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int pad = DensityUtil.dip2px(context, 4);
            cell.setPadding(pad, pad, pad, pad);
        }
        ChatEmoji emoji = list.get(position);
        // This is tested before the empty-code case because the delete entry also has an empty
        // code and would otherwise be hidden as a blank.
        if (emoji.getId() == R.drawable.icon_del) {
            cell.setImageResource(R.drawable.icon_del);
            cell.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(emoji.getCharacter())) {
            // The old picture is cleared and the cell is made INVISIBLE rather than GONE, so it
            // still holds its place in the grid. Visibility is set in every branch because a
            // reused cell may carry the previous state.
            cell.setImageDrawable(null);
            cell.setVisibility(View.INVISIBLE);
        } else {
            cell.setImageResource(emoji.getId());
            cell.setVisibility(View.VISIBLE);
        }
        return cell;
    }
}
