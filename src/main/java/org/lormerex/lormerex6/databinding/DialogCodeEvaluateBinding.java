/*
 * Wraps the dialog_code_evaluate layout, an EditText and a TextView under a LinearLayout root, as
 * public fields that bind fills after finding both children by id. The inflate overloads inflate
 * the layout and delegate to bind, and the private constructor keeps bind as the only way to get
 * an instance, so both fields are always non-null.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.R;

public final class DialogCodeEvaluateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText code;

    @NonNull
    public final TextView result;

    @NonNull
    public static DialogCodeEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the root detached and without the LayoutParams its layout_
        // attributes would give it.
        return DialogCodeEvaluateBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCodeEvaluateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach false gives the root parent-typed LayoutParams;
        // attachToParent true calls addView and so needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_code_evaluate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogCodeEvaluateBinding.bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private DialogCodeEvaluateBinding(@NonNull LinearLayout rootView, @NonNull EditText code,
            @NonNull TextView result) {
        this.rootView = rootView;
        this.code = code;
        this.result = result;
    }

    @NonNull
    public static DialogCodeEvaluateBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.code;
            // The search runs beneath rootView only; if rootView is not a ViewGroup this is null
            // and the error names code.
            EditText code = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (code == null) {
                break missingId;
            }

            id = R.id.result;
            TextView result = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (result == null) {
                break missingId;
            }

            // Both lookups succeeded; a root that is not a LinearLayout throws ClassCastException
            // here.
            return new DialogCodeEvaluateBinding((LinearLayout) rootView, code, result);
        }
        // With both children missing, id still holds the code id, the first one checked, so the
        // message names code.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
