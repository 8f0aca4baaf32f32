/*
 * Binds the item_symbol_config row: a LinearLayout root holding a ThemeColorCheckBox, an EditText,
 * three ImageViews, an edit panel, an editor FrameLayout and a TextView. inflate creates the tree
 * and hands it to bind, which checks the eight children one by one and builds the binding only
 * when every one is present; otherwise it throws NullPointerException naming the first missing id.
 * Callers therefore get either a complete binding or none.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lormerex.lormerex.theme.widget.ThemeColorCheckBox;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ItemSymbolConfigBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ThemeColorCheckBox cbEnabled;

    public final EditText etSymbol;

    public final ImageView ivAdd;

    public final ImageView ivDelete;

    public final ImageView ivDrag;

    public final LinearLayout symbolEditPanel;

    public final FrameLayout symbolEditorContainer;

    public final TextView tvSymbol;

    /**
     * Arguments arrive in bind's lookup order and are stored unchanged; this runs only after all
     * eight lookups succeeded, so no field is null.
     */
    private ItemSymbolConfigBinding(LinearLayout rootView, ThemeColorCheckBox cbEnabled,
            EditText etSymbol, ImageView ivAdd, ImageView ivDelete, ImageView ivDrag,
            LinearLayout symbolEditPanel, FrameLayout symbolEditorContainer, TextView tvSymbol) {
        this.rootView = rootView;
        this.cbEnabled = cbEnabled;
        this.etSymbol = etSymbol;
        this.ivAdd = ivAdd;
        this.ivDelete = ivDelete;
        this.ivDrag = ivDrag;
        this.symbolEditPanel = symbolEditPanel;
        this.symbolEditorContainer = symbolEditorContainer;
        this.tvSymbol = tvSymbol;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSymbolConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSymbolConfigBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Parent supplies layout params only; when attachToParent is true the view is added below,
        // which requires parent to be non-null.
        View root = inflater.inflate(ResourceIds.layout.item_symbol_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSymbolConfigBinding bind(View rootView) {
        // Each lookup overwrites id before searching, so a failure leaves id on the child that was
        // missing. For instance, if cbEnabled, etSymbol and ivAdd are found but ivDelete is not,
        // control falls out with id equal to ResourceIds.id.ivDelete, and ivDrag through tvSymbol
        // are not searched.
        int id;
        id = ResourceIds.id.cbEnabled;
        // The cast to the custom check box assumes the layout declares exactly that class or a
        // subclass; any other type at this id fails with ClassCastException.
        ThemeColorCheckBox cbEnabled = (ThemeColorCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (cbEnabled != null) {
            id = ResourceIds.id.etSymbol;
            EditText etSymbol = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etSymbol != null) {
                id = ResourceIds.id.ivAdd;
                ImageView ivAdd = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (ivAdd != null) {
                    id = ResourceIds.id.ivDelete;
                    ImageView ivDelete = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (ivDelete != null) {
                        id = ResourceIds.id.ivDrag;
                        ImageView ivDrag = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (ivDrag != null) {
                            id = ResourceIds.id.symbolEditPanel;
                            LinearLayout symbolEditPanel = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (symbolEditPanel != null) {
                                id = ResourceIds.id.symbolEditorContainer;
                                FrameLayout symbolEditorContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (symbolEditorContainer != null) {
                                    id = ResourceIds.id.tvSymbol;
                                    TextView tvSymbol = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (tvSymbol != null) {
                                        return new ItemSymbolConfigBinding((LinearLayout) rootView, cbEnabled, etSymbol, ivAdd, ivDelete, ivDrag, symbolEditPanel, symbolEditorContainer, tvSymbol);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the stored id to its resource name for the message; an id unknown to these
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
