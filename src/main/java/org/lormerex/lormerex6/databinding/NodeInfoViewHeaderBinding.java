/*
 * Holds typed references to the root LinearLayout and the two TextViews of the
 * node_info_view_header layout. Either inflate overload builds the view tree and passes it to
 * bind. bind looks up each child by id and throws a NullPointerException naming the first id it
 * cannot find, so a returned binding always has both TextViews set.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class NodeInfoViewHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView value;

    @NonNull
    public static NodeInfoViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container until a
        // caller adds getRoot somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NodeInfoViewHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is done by hand
        // below so the inflater returns the layout root that bind expects. Passing attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.node_info_view_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private NodeInfoViewHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
            @NonNull TextView value) {
        this.rootView = rootView;
        this.name = name;
        this.value = value;
    }

    @NonNull
    public static NodeInfoViewHeaderBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the missing view's id;
        // e.g. if name is found but value is not, id is R.id.value and the message names that
        // resource.
        missingId: {
            id = R.id.name;
            TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new NodeInfoViewHeaderBinding((LinearLayout) rootView, name, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
