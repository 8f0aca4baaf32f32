/*
 * Wraps one inflated item_key_store layout, whose root is a CardView, and exposes four of its
 * child views as final public fields so callers need not look them up again. Both inflate
 * overloads build the view tree and hand it to bind, which finds each required child by id and
 * either returns a fully filled binding or throws. The constructor is private, so bind is the only
 * path to an instance, and every field is non-null once one exists.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ItemKeyStoreBinding implements ViewBinding {
    private final CardView rootView;

    public final TextView alias;

    public final ImageView delete;

    public final TextView filename;

    public final ImageView verify;

    private ItemKeyStoreBinding(CardView rootView, TextView alias, ImageView delete,
            TextView filename, ImageView verify) {
        this.rootView = rootView;
        this.alias = alias;
        this.delete = delete;
        this.filename = filename;
        this.verify = verify;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static ItemKeyStoreBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // layout_ attributes are not applied until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    public static ItemKeyStoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed even when not attaching so the inflater can create layout params
        // that fit it; attaching is done by hand below, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(ResourceIds.layout.item_key_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemKeyStoreBinding bind(View rootView) {
        // id keeps the id of the last lookup, so when a lookup returns null and control drops out
        // of the nested checks, the exception names that first missing child; lookups run alias,
        // delete, filename, verify.
        int id;
        id = ResourceIds.id.alias;
        TextView alias = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (alias != null) {
            id = ResourceIds.id.delete;
            ImageView delete = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (delete != null) {
                id = ResourceIds.id.filename;
                TextView filename = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (filename != null) {
                    id = ResourceIds.id.verify;
                    ImageView verify = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (verify != null) {
                        return new ItemKeyStoreBinding((CardView) rootView, alias, delete, filename, verify);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
