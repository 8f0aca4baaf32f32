/*
 * Wraps raw_window, a layout whose FrameLayout root has no child views bound by id, so the binding
 * exposes only getRoot.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class RawWindowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static RawWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RawWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the FrameLayout root; attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.raw_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private RawWindowBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static RawWindowBinding bind(@NonNull View rootView) {
        // Casting null never throws, so without this check a null root would be stored and
        // returned by getRoot.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a FrameLayout.
        return new RawWindowBinding((FrameLayout) rootView);
    }
}
