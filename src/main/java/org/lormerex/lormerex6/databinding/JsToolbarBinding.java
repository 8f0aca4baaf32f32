/*
 * Gives typed access to a layout whose root view is itself a JsToolbar, so there are no child
 * lookups: inflate builds the view from js_toolbar and passes it to bind, which casts the root and
 * stores that one object as both rootView and toolbar.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.core.ui.widget.JsToolbar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * @noinspection ALL
 */
public final class JsToolbarBinding implements ViewBinding {
    @NonNull
    private final JsToolbar rootView;

    @NonNull
    public final JsToolbar toolbar;

    @NonNull
    public static JsToolbarBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JsToolbarBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The parent only supplies layout params here; the view is attached below only when
        // attachToParent is true, and then parent must be non-null.
        final var root = inflater.inflate(ResourceIds.layout.js_toolbar, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public JsToolbar getRoot() {
        return rootView;
    }

    private JsToolbarBinding(@NonNull final JsToolbar rootView, @NonNull final JsToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static JsToolbarBinding bind(@NonNull final View view) {
        // Casting null would succeed and leave both fields null, so null is rejected first with a
        // message naming rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        final var root = (JsToolbar) view;
        return new JsToolbarBinding(root, root);
    }
}
