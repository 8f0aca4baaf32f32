/*
 * Wraps a layout whose root view is a ThemeColorSwitch, with no child views to look up. Both
 * inflate overloads build the view from mt_theme_color_check_box_preference and pass it to bind.
 * bind casts the root and uses that single object for both rootView and checkbox, so getRoot() and
 * checkbox always return the same instance.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.theme.widget.ThemeColorSwitch;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * @noinspection ALL
 */
public final class MtThemeColorCheckBoxPreferenceBinding implements ViewBinding {
    @NonNull
    private final ThemeColorSwitch rootView;

    @NonNull
    public final ThemeColorSwitch checkbox;

    @NonNull
    public static MtThemeColorCheckBoxPreferenceBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtThemeColorCheckBoxPreferenceBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // Inflated detached so that the parent, if any, only shapes the layout params; addView
        // below runs only when attachToParent is true and needs a non-null parent.
        final var root = inflater.inflate(ResourceIds.layout.mt_theme_color_check_box_preference, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public ThemeColorSwitch getRoot() {
        return rootView;
    }

    private MtThemeColorCheckBoxPreferenceBinding(
        @NonNull final ThemeColorSwitch rootView,
        @NonNull final ThemeColorSwitch checkbox
    ) {
        this.rootView = rootView;
        this.checkbox = checkbox;
    }

    @NonNull
    public static MtThemeColorCheckBoxPreferenceBinding bind(@NonNull final View view) {
        // Without this check a null view would pass the cast below and yield a binding with two
        // null fields.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        final var root = (ThemeColorSwitch) view;
        return new MtThemeColorCheckBoxPreferenceBinding(root, root);
    }
}
