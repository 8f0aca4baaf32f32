/*
 * Wraps the ef_floaty_container layout, whose root is the container itself. bind casts the root to
 * RelativeLayout and stores that single object in both rootView and container, without searching
 * for children. The inflate overloads inflate the layout and pass its root to bind.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * View layer for {@code ef_floaty_container}.
 */
public final class EfFloatyContainerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public static EfFloatyContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static EfFloatyContainerBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                   @Nullable ViewGroup rootParent, boolean attachToRoot){
        // rootParent only supplies LayoutParams. When attachToRoot is true, the root is added
        // below, so rootParent must not be null in that case.
        View rootView = layoutInflater.inflate(ResourceIds.layout.ef_floaty_container,
                rootParent,false);
        if(attachToRoot){
            rootParent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private EfFloatyContainerBinding(@NonNull RelativeLayout rootView,
                                      @NonNull RelativeLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    public static EfFloatyContainerBinding bind(@NonNull View rootView) {
        // Checks for null explicitly despite the annotation, throwing with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class fails this cast with ClassCastException. On success, container
        // and getRoot() refer to one and the same view.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        return new EfFloatyContainerBinding(relativeLayout, relativeLayout);
    }

}
