/*
 * Binds the legacy console view layout: a LinearLayout with a log list, plus an input container
 * holding an EditText and a submit Button. The inflate overloads load the layout and forward its
 * root to bind. bind fetches the four child views by id in a fixed order and builds the binding
 * only when all are present. Otherwise it throws a NullPointerException naming the first id not
 * found.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ThemeColorRecyclerView;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.ResourceIds;

public final class ConsoleViewLegacyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EditText input;

    public final LinearLayout inputContainer;

    public final ThemeColorRecyclerView logList;

    public final Button submit;

    private ConsoleViewLegacyBinding(LinearLayout rootView, EditText input,
            LinearLayout inputContainer, ThemeColorRecyclerView logList, Button submit) {
        this.rootView = rootView;
        this.input = input;
        this.inputContainer = inputContainer;
        this.logList = logList;
        this.submit = submit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ConsoleViewLegacyBinding inflate(LayoutInflater inflater) {
        return ConsoleViewLegacyBinding.inflate(inflater, null, false);
    }

    public static ConsoleViewLegacyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached so that inflate returns it rather than the parent. It is
        // added afterwards only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(ResourceIds.layout.console_view_legacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConsoleViewLegacyBinding.bind(root);
    }

    public static ConsoleViewLegacyBinding bind(View rootView) {
        int id;
        // Each break jumps past the return to the throw, with id still set to the id whose lookup
        // returned null.
        missingId:
        {
            // Lookups run as input, input_container, log_list, submit. If both input and submit
            // are absent, only input is reported.
            id = ResourceIds.id.input;
            EditText input = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = ResourceIds.id.input_container;
            // The container is looked up on its own, so a layout that keeps input and submit but
            // drops input_container still fails binding.
            LinearLayout inputContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            id = ResourceIds.id.log_list;
            ThemeColorRecyclerView logList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (logList == null) {
                break missingId;
            }

            id = ResourceIds.id.submit;
            Button submit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ConsoleViewLegacyBinding((LinearLayout) rootView, input, inputContainer,
                    logList, submit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
