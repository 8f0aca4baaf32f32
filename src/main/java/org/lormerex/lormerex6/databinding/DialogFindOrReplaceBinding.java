/*
 * Binds the dialog_find_or_replace layout under a LinearLayout root: three ThemeColorCheckBox
 * toggles for regex, replace and replace-all, and two AppCompatEditText inputs for keywords and
 * replacement. The inflate overloads inflate the layout and pass the root to bind, which finds all
 * five children by id and only then calls the private constructor. Since that is the only way to
 * get an instance, every field is non-null, and a layout missing any of the ids causes an
 * exception instead of a binding.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex.theme.widget.ThemeColorCheckBox;
import org.lormerex.lormerex6.R;

public final class DialogFindOrReplaceBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The three checkbox fields share a type, as do keywords and replacement, so each is
     * distinguished only by the id it was found under.
     */
    @NonNull
    public final ThemeColorCheckBox checkboxRegex;

    @NonNull
    public final ThemeColorCheckBox checkboxReplace;

    @NonNull
    public final ThemeColorCheckBox checkboxReplaceAll;

    @NonNull
    public final AppCompatEditText keywords;

    @NonNull
    public final AppCompatEditText replacement;

    @NonNull
    public static DialogFindOrReplaceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is not attached and its layout_ attributes are not
        // applied.
        return DialogFindOrReplaceBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFindOrReplaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the root still gets LayoutParams of the parent's type while adding it
        // depends on attachToParent; true there requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_find_or_replace, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already attached when bind runs, so a missing child throws and leaves it in
        // parent.
        return DialogFindOrReplaceBinding.bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Parameters are positional with repeated types, so swapping checkboxReplace and
     * checkboxReplaceAll, or keywords and replacement, in the call from bind still compiles but
     * binds the wrong views; keep both lists in step.
     */
    private DialogFindOrReplaceBinding(@NonNull LinearLayout rootView,
            @NonNull ThemeColorCheckBox checkboxRegex,
            @NonNull ThemeColorCheckBox checkboxReplace,
            @NonNull ThemeColorCheckBox checkboxReplaceAll, @NonNull AppCompatEditText keywords,
            @NonNull AppCompatEditText replacement) {
        this.rootView = rootView;
        this.checkboxRegex = checkboxRegex;
        this.checkboxReplace = checkboxReplace;
        this.checkboxReplaceAll = checkboxReplaceAll;
        this.keywords = keywords;
        this.replacement = replacement;
    }

    @NonNull
    public static DialogFindOrReplaceBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // The lookups run checkboxes first, then the text fields, so with checkbox_replace_all and
        // keywords both missing the message names checkbox_replace_all.
        missingId: {
            id = R.id.checkbox_regex;
            // findChildViewById searches beneath rootView; a root that is not a ViewGroup fails
            // here, reporting checkbox_regex.
            ThemeColorCheckBox checkboxRegex = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (checkboxRegex == null) {
                break missingId;
            }

            id = R.id.checkbox_replace;
            ThemeColorCheckBox checkboxReplace = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (checkboxReplace == null) {
                break missingId;
            }

            id = R.id.checkbox_replace_all;
            ThemeColorCheckBox checkboxReplaceAll = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (checkboxReplaceAll == null) {
                break missingId;
            }

            id = R.id.keywords;
            AppCompatEditText keywords = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (keywords == null) {
                break missingId;
            }

            id = R.id.replacement;
            AppCompatEditText replacement = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (replacement == null) {
                break missingId;
            }

            // All five children were found; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new DialogFindOrReplaceBinding((LinearLayout) rootView, checkboxRegex,
                    checkboxReplace, checkboxReplaceAll, keywords, replacement);
        }
        // id holds the failing lookup, and getResourceName returns it as package:id/entry, for
        // example ending in id/replacement.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
