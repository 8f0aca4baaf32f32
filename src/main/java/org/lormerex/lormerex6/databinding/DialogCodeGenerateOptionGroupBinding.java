/*
 * Binds the dialog_code_generate_option_group layout, an ImageView and a TextView under a
 * LinearLayout root, as public fields. The inflate overloads inflate the layout and hand the root
 * to bind, which finds icon and title by id before calling the private constructor, so both fields
 * are non-null in any instance and a missing one raises an exception naming its id.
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
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.R;

public final class DialogCodeGenerateOptionGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public static DialogCodeGenerateOptionGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is returned detached and its layout_ attributes are not
        // applied.
        return DialogCodeGenerateOptionGroupBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCodeGenerateOptionGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so parent only supplies the LayoutParams type; attachToParent true calls
        // addView on parent, which therefore must be non-null.
        View root = inflater.inflate(R.layout.dialog_code_generate_option_group, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogCodeGenerateOptionGroupBinding.bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private DialogCodeGenerateOptionGroupBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public static DialogCodeGenerateOptionGroupBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.icon;
            // Searches beneath rootView only; a root that is not a ViewGroup yields null here and
            // the report names icon.
            ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached with both icon and title found; the LinearLayout cast throws
            // ClassCastException for any other root type.
            return new DialogCodeGenerateOptionGroupBinding((LinearLayout) rootView, icon, title);
        }
        // id still holds whichever lookup failed; if both are missing the message names icon
        // because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
