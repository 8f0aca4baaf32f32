/*
 * Binds the dialog_code_generate_option layout, a JsCheckBox and a TextView under a LinearLayout
 * root, exposing them as public fields. The inflate overloads inflate the layout and pass its root
 * to bind, which finds both children by id and only then calls the private constructor, so a
 * binding never holds a null field and a missing child raises an exception naming its id.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex.core.ui.widget.JsCheckBox;
import org.lormerex.lormerex6.R;

public final class DialogCodeGenerateOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final JsCheckBox checkbox;

    @NonNull
    public final TextView title;

    @NonNull
    public static DialogCodeGenerateOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unapplied and the view unattached.
        return DialogCodeGenerateOptionBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCodeGenerateOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the root gets LayoutParams from parent while adding it stays
        // conditional; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_code_generate_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogCodeGenerateOptionBinding.bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private DialogCodeGenerateOptionBinding(@NonNull LinearLayout rootView,
            @NonNull JsCheckBox checkbox, @NonNull TextView title) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.title = title;
    }

    @NonNull
    public static DialogCodeGenerateOptionBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.checkbox;
            // findChildViewById looks beneath rootView, so an id on the root itself is not found,
            // and a non-ViewGroup root fails here.
            JsCheckBox checkbox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Runs only once checkbox and title are both found; a root that is not a LinearLayout
            // throws ClassCastException.
            return new DialogCodeGenerateOptionBinding((LinearLayout) rootView, checkbox, title);
        }
        // id holds the failing lookup; with both missing it is checkbox, checked first, and the
        // name comes back in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
