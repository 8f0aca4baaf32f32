/*
 * Filters search suggestions for an adapter through Android's Filter: performFiltering runs the
 * query on a worker thread, and publishResults hands the cursor over on the UI thread. The adapter
 * field must be set, and be a T_2, before filtering starts.
 */
package search;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.T_2;

public final class SuggestionFilter extends Filter {
    public OverlayComponent adapter;

    @Override
    public final CharSequence convertResultToString(Object obj) {
        return ((T_2) this.adapter).d((Cursor) obj);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        String str;
        Cursor cursor;
        T_2 suggestionsAdapter = (T_2) this.adapter;
        // A null constraint is queried as the empty string.
        if (charSequence == null) {
            str = "";
        } else {
            suggestionsAdapter.getClass();
            str = charSequence.toString();
        }
        View view = suggestionsAdapter.A;
        // Visibility 0 is View.VISIBLE; if the view or its window is not visible, no query runs
        // and the results are empty.
        if (view.getVisibility() != 0 || view.getWindowVisibility() != 0) {
            cursor = null;
        } else {
            try {
                Cursor queried = suggestionsAdapter.h(suggestionsAdapter.B, str);
                if (queried != null) {
                    // Reading the count here lets a lazily filled cursor, such as SQLiteCursor, do
                    // that work on the worker thread rather than on the UI thread.
                    queried.getCount();
                    cursor = queried;
                } else {
                    cursor = null;
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        OverlayComponent currentAdapter = this.adapter;
        Cursor cursor = currentAdapter.currentCursor;
        Object obj = filterResults.values;
        // Null results leave the current cursor in place, and the same cursor is never handed over
        // twice.
        if (obj != null && obj != cursor) {
            ((T_2) currentAdapter).c((Cursor) obj);
        }
    }
}
