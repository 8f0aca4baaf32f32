/*
 * Binds the circular action view layout, whose root is a CircularActionView, to its single
 * RoundedImageView icon. inflate loads the layout and forwards the view to bind. bind finds the
 * icon by id and wraps the root and the icon, or it throws a NullPointerException naming the
 * missing id.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import org.lormerex.lormerex.ui.floating.CircularActionView;
import org.lormerex.lormerex6.ResourceIds;

public final class CircularActionViewBinding implements ViewBinding {
    private final CircularActionView rootView;

    public final RoundedImageView icon;

    private CircularActionViewBinding(CircularActionView rootView, RoundedImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    public CircularActionView getRoot() {
        return rootView;
    }

    public static CircularActionViewBinding inflate(LayoutInflater inflater) {
        return CircularActionViewBinding.inflate(inflater, null, false);
    }

    public static CircularActionViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the inflated view rather than the parent.
        // addView then attaches it on request, and that requires a non-null parent.
        View root = inflater.inflate(ResourceIds.layout.circular_action_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CircularActionViewBinding.bind(root);
    }

    public static CircularActionViewBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ResourceIds.id.icon;
            RoundedImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound view is not a CircularActionView.
            return new CircularActionViewBinding((CircularActionView) rootView, icon);
        }
        // getResourceName turns the numeric id held in id into its full resource name for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
