package com.example.administrator.haicangtiaojie;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

/** Finds the row of a case list (mediation_item rows) that shows a case's explanation, scrolling to each row in turn. */
public final class CaseRows {

    public static View row(RecyclerView list, String caseExplain) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            TextView title = holder == null ? null : (TextView) holder.itemView.findViewById(R.id.tv_title);
            if (title != null && caseExplain.contentEquals(title.getText())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Runs the main looper until the list shows the case, and returns its row. */
    public static View await(final RecyclerView list, final String caseExplain) {
        final View[] found = new View[1];
        Idle.until(() -> (found[0] = row(list, caseExplain)) != null);
        return found[0];
    }
}
