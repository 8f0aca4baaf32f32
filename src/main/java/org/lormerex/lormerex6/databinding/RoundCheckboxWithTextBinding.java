/*
 * Binds round_checkbox_with_text: a root LinearLayout, exposed both through getRoot and as
 * wrapper, plus a CheckBox and a TextView looked up by id. inflate creates the tree and hands it
 * to bind. bind throws a NullPointerException naming the first of the two ids it cannot find.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class RoundCheckboxWithTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView text;

    /**
     * The same object as rootView; bind casts the root twice and passes it for both arguments.
     */
    @NonNull
    public final LinearLayout wrapper;

    @NonNull
    public static RoundCheckboxWithTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent; the caller attaches getRoot later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundCheckboxWithTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root; attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.round_checkbox_with_text, parent, false);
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

    private RoundCheckboxWithTextBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox checkbox, @NonNull TextView text, @NonNull LinearLayout wrapper) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.text = text;
        this.wrapper = wrapper;
    }

    @NonNull
    public static RoundCheckboxWithTextBinding bind(@NonNull View rootView) {
        int id;
        // If checkbox is missing, id stays R.id.checkbox and text is never searched.
        missingId: {
            id = R.id.checkbox;
            CheckBox checkbox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Both root casts throw ClassCastException if the root is not a LinearLayout, even
            // after both children were found.
            return new RoundCheckboxWithTextBinding((LinearLayout) rootView, checkbox, text,
                    (LinearLayout) rootView);
        }
        // Turns the id left by the break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
