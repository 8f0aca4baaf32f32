/*
 * Wraps the ef_expandable_floaty_container layout, whose root is itself the container. bind casts
 * the root to ViewSwitcher and stores that single object in both rootView and container, with no
 * child lookup. The inflate overloads build the layout and pass its root to bind.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.ui.widget.ViewSwitcher;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * View layer for {@code ef_expandable_floaty_container}.
 */
public final class EfExpandableFloatyContainerBinding implements ViewBinding {
    @NonNull
    private final ViewSwitcher rootView;

    @NonNull
    public final ViewSwitcher container;

    @NonNull
    public static EfExpandableFloatyContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static EfExpandableFloatyContainerBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                             @Nullable ViewGroup rootParent, boolean attachToRoot){
        // rootParent only supplies LayoutParams here. If attachToRoot is true, the view is added
        // below, and rootParent must then be non-null.
        View rootView = layoutInflater.inflate(ResourceIds.layout.ef_expandable_floaty_container,
                rootParent,false);
        if(attachToRoot){
            rootParent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public ViewSwitcher getRoot() {
        return rootView;
    }

    private EfExpandableFloatyContainerBinding(@NonNull ViewSwitcher rootView,
                                                @NonNull ViewSwitcher container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    public static EfExpandableFloatyContainerBinding bind(@NonNull View rootView) {
        // An explicit null guard despite the annotation, so a null argument fails here with the
        // message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class fails this cast with ClassCastException. After it succeeds,
        // container and getRoot() return the same instance.
        ViewSwitcher switcher = (ViewSwitcher) rootView;
        return new EfExpandableFloatyContainerBinding(switcher, switcher);
    }

}
