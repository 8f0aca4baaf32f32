/*
 * Binds the console view layout, a LinearLayout holding one ThemeColorRecyclerView for the log
 * list. inflate loads the layout and passes its root to bind. bind finds the list by id and wraps
 * both views, or throws a NullPointerException naming the id it could not find.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ThemeColorRecyclerView;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.ResourceIds;

public final class ConsoleViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ThemeColorRecyclerView logList;

    private ConsoleViewBinding(LinearLayout rootView, ThemeColorRecyclerView logList) {
        this.rootView = rootView;
        this.logList = logList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ConsoleViewBinding inflate(LayoutInflater inflater) {
        return ConsoleViewBinding.inflate(inflater, null, false);
    }

    public static ConsoleViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching returns the LinearLayout rather than the parent. Attaching
        // happens afterwards through addView, which needs a non-null parent.
        View root = inflater.inflate(ResourceIds.layout.console_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConsoleViewBinding.bind(root);
    }

    public static ConsoleViewBinding bind(View rootView) {
        int id;
        missingId:
        {
            // id is set before the lookup so that it names the failed view if the break below is
            // taken.
            id = ResourceIds.id.log_list;
            ThemeColorRecyclerView logList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (logList == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ConsoleViewBinding((LinearLayout) rootView, logList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
