/*
 * Binds the dialog_list_view layout, a LinearLayout root holding one ThemeColorRecyclerView, as a
 * public field. The inflate overloads inflate the layout and pass the root to bind, which returns
 * a binding only when the list child is found, so the field is never null.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ThemeColorRecyclerView;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.R;

public final class DialogListViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThemeColorRecyclerView list;

    @NonNull
    public static DialogListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent returns the root detached, without applying its layout_ attributes.
        return DialogListViewBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so parent only decides the LayoutParams type; attachToParent true needs
        // a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogListViewBinding.bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private DialogListViewBinding(@NonNull LinearLayout rootView,
            @NonNull ThemeColorRecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @NonNull
    public static DialogListViewBinding bind(@NonNull View rootView) {
        int id = R.id.list;
        // Only descendants of rootView are searched, so an id on the root itself, or a
        // non-ViewGroup root, gives null.
        ThemeColorRecyclerView list = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (list != null) {
            // A root that is not a LinearLayout throws ClassCastException here.
            return new DialogListViewBinding((LinearLayout) rootView, list);
        }
        // With a single child there is no label block; reaching here always means list was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
