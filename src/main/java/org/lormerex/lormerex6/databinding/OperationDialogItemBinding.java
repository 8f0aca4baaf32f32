/*
 * Binds operation_dialog_item, a LinearLayout holding an icon ImageView and title and subtitle
 * TextViews. inflate builds the views and delegates to bind. bind looks up icon, subtitle, then
 * title in that order and throws a NullPointerException naming the first id it cannot resolve, so
 * a returned binding always has all three references set.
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

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class OperationDialogItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public static OperationDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent; the caller adds getRoot to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OperationDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root, which bind needs; attaching by
        // hand afterwards requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.operation_dialog_item, parent, false);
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

    private OperationDialogItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public static OperationDialogItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that after a break it holds the missing id; if
        // icon and subtitle resolve but title does not, the message names R.id.title.
        missingId: {
            id = R.id.icon;
            ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the layout root is not a LinearLayout.
            return new OperationDialogItemBinding((LinearLayout) rootView, icon, subtitle, title);
        }
        // getResourceName turns the int id into its package:type/entry name so the message shows a
        // readable id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
