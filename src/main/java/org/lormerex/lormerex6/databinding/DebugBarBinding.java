/*
 * Holds typed references to the views of the debug_bar layout: a LinearLayout root with two
 * ImageViews, a TextView and a ThemeColorRecyclerView. Either inflate overload builds the view
 * tree and hands its root to bind, which finds each child by id and only then calls the private
 * constructor. No other path creates an instance, so every public field of a binding is non-null,
 * and a layout that lacks an id makes bind throw rather than return a partial binding.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ThemeColorRecyclerView;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.R;

public final class DebugBarBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the given view to LinearLayout, so the layout's top element
     * must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView add;

    @NonNull
    public final ImageView execute;

    @NonNull
    public final TextView title;

    @NonNull
    public final ThemeColorRecyclerView variables;

    @NonNull
    public static DebugBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes have nothing to resolve against and the
        // view stays detached; the caller must add it somewhere.
        return DebugBarBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DebugBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false gives the root LayoutParams of the
        // parent's type while leaving attachment to the check below; attachToParent true needs a
        // non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.debug_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already in parent at this point, so if bind throws, the view stays attached.
        return DebugBarBinding.bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private DebugBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
            @NonNull ImageView execute, @NonNull TextView title,
            @NonNull ThemeColorRecyclerView variables) {
        this.rootView = rootView;
        this.add = add;
        this.execute = execute;
        this.title = title;
        this.variables = variables;
    }

    @NonNull
    public static DebugBarBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.add;
            // findChildViewById searches beneath rootView, not rootView itself; a root that is not
            // a ViewGroup makes every lookup return null.
            ImageView add = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }

            id = R.id.execute;
            ImageView execute = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (execute == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.variables;
            ThemeColorRecyclerView variables = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (variables == null) {
                break missingId;
            }

            // The cast runs only after all four lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new DebugBarBinding((LinearLayout) rootView, add, execute, title, variables);
        }
        // id still holds the lookup that failed, so with add and title both missing the message
        // names add, which is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
