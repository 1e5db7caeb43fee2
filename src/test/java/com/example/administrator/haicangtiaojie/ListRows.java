package com.example.administrator.haicangtiaojie;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Reads and taps the rows of a list as a person sees them. */
public final class ListRows {

    /** Texts of the views with this id in the rows on screen, top to bottom. */
    public static List<String> texts(RecyclerView list, int id) {
        // Reads only the rows attached as children, so rows scrolled out of view are missing.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
        }
        return out;
    }

    /** Runs the main looper until the list, scrolled row by row, shows the text in a view with this id; returns that row. */
    public static View await(final RecyclerView list, final int id, final String text) {
        // A one-element array lets the lambda hand back the row, because captured locals must be
        // effectively final.
        final View[] found = new View[1];
        Idle.until(() -> {
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                // Scrolls each position into view and runs the looper so its holder gets bound.
                // findViewHolderForAdapterPosition gives null for a row that is not laid out.
                list.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
                TextView view = holder == null ? null : (TextView) holder.itemView.findViewById(id);
                if (view != null && text.contentEquals(view.getText())) {
                    found[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The row of a case list (mediation_item) that shows the case's explanation. */
    public static View await(RecyclerView list, String caseExplain) {
        return await(list, R.id.tv_title, caseExplain);
    }

    /** Lays the list out on a phone-sized screen and taps the row that shows the text anywhere in it. */
    public static void tap(RecyclerView list, String text) {
        // Measures the list at exactly 720 by 4000 px so its rows become children before the
        // search. A row below 4000 px is not reached.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Matches the whole text of any TextView at any depth in the row, not a part of it.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
