package com.example.administrator.haicangtiaojie;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

/** Finds the row of a list that shows a text in its TextView textId, scrolling to each row in turn. */
public final class CaseRows {

    public static View row(RecyclerView list, int textId, String text) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            TextView view = holder == null ? null : (TextView) holder.itemView.findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Runs the main looper until the list shows the text, and returns its row. */
    public static View await(final RecyclerView list, final int textId, final String text) {
        final View[] found = new View[1];
        Idle.until(() -> (found[0] = row(list, textId, text)) != null);
        return found[0];
    }

    /** The row of a case list (mediation_item) that shows the case's explanation. */
    public static View await(RecyclerView list, String caseExplain) {
        return await(list, R.id.tv_title, caseExplain);
    }
}
