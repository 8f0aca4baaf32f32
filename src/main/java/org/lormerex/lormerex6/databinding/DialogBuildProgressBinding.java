/*
 * Binds the dialog_build_progress layout into typed fields: for each of four steps, named build,
 * clean, prepare and sign, there is an ImageView and two TextViews, plus a title and a content
 * TextView for the overall state. The inflate overloads create the view tree and pass its root to
 * bind, which resolves all fourteen children by id and only then calls the private constructor.
 * Because that is the only way to get an instance, every field of a binding is non-null, and a
 * layout missing any id produces an exception rather than a binding.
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

public final class DialogBuildProgressBinding implements ViewBinding {
    /**
     * bind casts the inflated root to this type, so the layout's top element must be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The icon and text fields form per-step sets that share a suffix, for example iconBuild,
     * textBuild and textBuildDuration for the build step; the grouping exists only in the names
     * and ids, and nothing here ties the views together.
     */
    @NonNull
    public final ImageView iconBuild;

    @NonNull
    public final ImageView iconClean;

    @NonNull
    public final ImageView iconPrepare;

    @NonNull
    public final ImageView iconSign;

    @NonNull
    public final TextView textBuild;

    @NonNull
    public final TextView textBuildDuration;

    @NonNull
    public final TextView textClean;

    @NonNull
    public final TextView textCleanDuration;

    @NonNull
    public final TextView textPrepare;

    @NonNull
    public final TextView textPrepareDuration;

    @NonNull
    public final TextView textSign;

    @NonNull
    public final TextView textSignDuration;

    /**
     * textStateTitle and textStateContent belong to no step; they are looked up last because their
     * ids sort last.
     */
    @NonNull
    public final TextView textStateContent;

    @NonNull
    public final TextView textStateTitle;

    @NonNull
    public static DialogBuildProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied and nothing is
        // attached, so the caller places the returned root, for example as a dialog's content
        // view.
        return DialogBuildProgressBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBuildProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach is false yields LayoutParams of the parent's type;
        // attachToParent true requires a non-null parent because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_build_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is attached before binding, so if a child is missing the exception leaves it
        // inside parent.
        return DialogBuildProgressBinding.bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Arguments are positional and ten of them are TextViews, so swapping two in the call from
     * bind still compiles but wires fields to the wrong views; keep this list and that call in the
     * same order.
     */
    private DialogBuildProgressBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView iconBuild, @NonNull ImageView iconClean, @NonNull ImageView iconPrepare,
            @NonNull ImageView iconSign, @NonNull TextView textBuild, @NonNull TextView textBuildDuration,
            @NonNull TextView textClean, @NonNull TextView textCleanDuration,
            @NonNull TextView textPrepare, @NonNull TextView textPrepareDuration,
            @NonNull TextView textSign, @NonNull TextView textSignDuration,
            @NonNull TextView textStateContent, @NonNull TextView textStateTitle) {
        this.rootView = rootView;
        this.iconBuild = iconBuild;
        this.iconClean = iconClean;
        this.iconPrepare = iconPrepare;
        this.iconSign = iconSign;
        this.textBuild = textBuild;
        this.textBuildDuration = textBuildDuration;
        this.textClean = textClean;
        this.textCleanDuration = textCleanDuration;
        this.textPrepare = textPrepare;
        this.textPrepareDuration = textPrepareDuration;
        this.textSign = textSign;
        this.textSignDuration = textSignDuration;
        this.textStateContent = textStateContent;
        this.textStateTitle = textStateTitle;
    }

    @NonNull
    public static DialogBuildProgressBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Lookups follow the alphabetical order of the id names rather than grouping by step, so
        // with icon_sign and text_build both missing, the exception names icon_sign.
        missingId: {
            id = R.id.icon_build;
            // findChildViewById searches beneath rootView, not rootView itself; a root that is not
            // a ViewGroup makes every lookup return null, so the report names icon_build.
            ImageView iconBuild = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconBuild == null) {
                break missingId;
            }

            id = R.id.icon_clean;
            ImageView iconClean = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconClean == null) {
                break missingId;
            }

            id = R.id.icon_prepare;
            ImageView iconPrepare = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconPrepare == null) {
                break missingId;
            }

            id = R.id.icon_sign;
            ImageView iconSign = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconSign == null) {
                break missingId;
            }

            id = R.id.text_build;
            TextView textBuild = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textBuild == null) {
                break missingId;
            }

            id = R.id.text_build_duration;
            TextView textBuildDuration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textBuildDuration == null) {
                break missingId;
            }

            id = R.id.text_clean;
            TextView textClean = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textClean == null) {
                break missingId;
            }

            id = R.id.text_clean_duration;
            TextView textCleanDuration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textCleanDuration == null) {
                break missingId;
            }

            id = R.id.text_prepare;
            TextView textPrepare = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textPrepare == null) {
                break missingId;
            }

            id = R.id.text_prepare_duration;
            TextView textPrepareDuration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textPrepareDuration == null) {
                break missingId;
            }

            id = R.id.text_sign;
            TextView textSign = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textSign == null) {
                break missingId;
            }

            id = R.id.text_sign_duration;
            TextView textSignDuration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textSignDuration == null) {
                break missingId;
            }

            id = R.id.text_state_content;
            TextView textStateContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textStateContent == null) {
                break missingId;
            }

            id = R.id.text_state_title;
            TextView textStateTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textStateTitle == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all fourteen lookups succeed; any other root
            // type throws ClassCastException here instead of the missing-view error.
            return new DialogBuildProgressBinding((LinearLayout) rootView, iconBuild, iconClean,
                    iconPrepare, iconSign, textBuild, textBuildDuration, textClean, textCleanDuration,
                    textPrepare, textPrepareDuration, textSign, textSignDuration, textStateContent,
                    textStateTitle);
        }
        // getResourceName gives the package:type/entry form, so when text_state_title alone is
        // missing the message ends in id/text_state_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
