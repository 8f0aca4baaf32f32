/*
 * Binds the circular action menu layout to five ImageView fields for the more, layout inspect,
 * record, script list and stop all scripts actions. The root of that layout is a
 * CircularActionMenu. The inflate overloads load the layout and hand its root to bind. bind
 * fetches each image view by id in a fixed order and returns a binding only when all five are
 * present.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex.ui.floating.CircularActionMenu;
import org.lormerex.lormerex6.ResourceIds;

public final class CircularActionMenuBinding implements ViewBinding {
    private final CircularActionMenu rootView;

    public final ImageView actionMenuMore;

    public final ImageView layoutInspect;

    public final ImageView record;

    public final ImageView scriptList;

    public final ImageView stopAllScripts;

    private CircularActionMenuBinding(CircularActionMenu rootView,
            ImageView actionMenuMore, ImageView layoutInspect, ImageView record,
            ImageView scriptList, ImageView stopAllScripts) {
        this.rootView = rootView;
        this.actionMenuMore = actionMenuMore;
        this.layoutInspect = layoutInspect;
        this.record = record;
        this.scriptList = scriptList;
        this.stopAllScripts = stopAllScripts;
    }

    @Override
    public CircularActionMenu getRoot() {
        return rootView;
    }

    public static CircularActionMenuBinding inflate(LayoutInflater inflater) {
        return CircularActionMenuBinding.inflate(inflater, null, false);
    }

    public static CircularActionMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching keeps the menu as the return value, since LayoutInflater
        // would return the parent instead. The parent, if given, still decides the layout params.
        // attachToParent true needs a non-null parent, or addView throws.
        View root = inflater.inflate(ResourceIds.layout.circular_action_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CircularActionMenuBinding.bind(root);
    }

    public static CircularActionMenuBinding bind(View rootView) {
        int id;
        // Any failed lookup breaks out past the return. id is assigned just before each lookup, so
        // when control reaches the throw, id still holds the id of the view that was not found.
        missingId:
        {
            id = ResourceIds.id.action_menu_more;
            ImageView actionMenuMore = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionMenuMore == null) {
                break missingId;
            }

            id = ResourceIds.id.layout_inspect;
            ImageView layoutInspect = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutInspect == null) {
                break missingId;
            }

            id = ResourceIds.id.record;
            ImageView record = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (record == null) {
                break missingId;
            }

            id = ResourceIds.id.script_list;
            ImageView scriptList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scriptList == null) {
                break missingId;
            }

            id = ResourceIds.id.stop_all_scripts;
            ImageView stopAllScripts = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (stopAllScripts == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is given a view that is not a
            // CircularActionMenu. The lookup order decides which id is reported. For example, with
            // both record and script_list absent, only record is named.
            return new CircularActionMenuBinding((CircularActionMenu) rootView, actionMenuMore,
                    layoutInspect, record, scriptList, stopAllScripts);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
