/*
 * Binds the color info dialog items layout, a ConstraintLayout holding five rows for hex, HSL,
 * HSV, int and RGB color values. Each row has its own ConstraintLayout parent, a label, a colon, a
 * value TextView and a Guideline. The inflate overloads load the layout and pass its root to bind.
 * bind looks up all 25 views by id, one at a time, stopping at the first that is missing. It
 * either returns a binding with all 26 references or throws a NullPointerException naming that id.
 * Each field refers to a view in the inflated tree, so a binding is tied to the views it was made
 * from.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.ResourceIds;

public final class ColorInfoDialogItemsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The fields come in groups of five per row, named by the row prefix (hex, hsl, hsv, int, rgb)
     * and the part (colon, guideline, label, parent, value).
     */
    public final TextView colorHexColon;

    /**
     * Each row's Guideline is a ConstraintLayout helper found by id like the other views, so it
     * must exist in the layout for bind to succeed.
     */
    public final Guideline colorHexGuideline;

    public final TextView colorHexLabel;

    /**
     * The row parent is a ConstraintLayout nested inside the root. Its children are still found by
     * searching from the root, not from this parent.
     */
    public final ConstraintLayout colorHexParent;

    public final TextView colorHexValue;

    public final TextView colorHslColon;

    public final Guideline colorHslGuideline;

    public final TextView colorHslLabel;

    public final ConstraintLayout colorHslParent;

    public final TextView colorHslValue;

    public final TextView colorHsvColon;

    public final Guideline colorHsvGuideline;

    public final TextView colorHsvLabel;

    public final ConstraintLayout colorHsvParent;

    public final TextView colorHsvValue;

    public final TextView colorIntColon;

    public final Guideline colorIntGuideline;

    public final TextView colorIntLabel;

    public final ConstraintLayout colorIntParent;

    public final TextView colorIntValue;

    public final TextView colorRgbColon;

    public final Guideline colorRgbGuideline;

    public final TextView colorRgbLabel;

    public final ConstraintLayout colorRgbParent;

    public final TextView colorRgbValue;

    /**
     * Arguments are positional, in the same order as the fields. Swapping two of the same type,
     * such as two TextViews, compiles but binds the wrong views.
     */
    private ColorInfoDialogItemsBinding(ConstraintLayout rootView, TextView colorHexColon,
        Guideline colorHexGuideline, TextView colorHexLabel, ConstraintLayout colorHexParent,
        TextView colorHexValue, TextView colorHslColon, Guideline colorHslGuideline,
        TextView colorHslLabel, ConstraintLayout colorHslParent, TextView colorHslValue,
        TextView colorHsvColon, Guideline colorHsvGuideline, TextView colorHsvLabel,
        ConstraintLayout colorHsvParent, TextView colorHsvValue, TextView colorIntColon,
        Guideline colorIntGuideline, TextView colorIntLabel, ConstraintLayout colorIntParent,
        TextView colorIntValue, TextView colorRgbColon, Guideline colorRgbGuideline,
        TextView colorRgbLabel, ConstraintLayout colorRgbParent, TextView colorRgbValue) {
        this.rootView = rootView;
        this.colorHexColon = colorHexColon;
        this.colorHexGuideline = colorHexGuideline;
        this.colorHexLabel = colorHexLabel;
        this.colorHexParent = colorHexParent;
        this.colorHexValue = colorHexValue;
        this.colorHslColon = colorHslColon;
        this.colorHslGuideline = colorHslGuideline;
        this.colorHslLabel = colorHslLabel;
        this.colorHslParent = colorHslParent;
        this.colorHslValue = colorHslValue;
        this.colorHsvColon = colorHsvColon;
        this.colorHsvGuideline = colorHsvGuideline;
        this.colorHsvLabel = colorHsvLabel;
        this.colorHsvParent = colorHsvParent;
        this.colorHsvValue = colorHsvValue;
        this.colorIntColon = colorIntColon;
        this.colorIntGuideline = colorIntGuideline;
        this.colorIntLabel = colorIntLabel;
        this.colorIntParent = colorIntParent;
        this.colorIntValue = colorIntValue;
        this.colorRgbColon = colorRgbColon;
        this.colorRgbGuideline = colorRgbGuideline;
        this.colorRgbLabel = colorRgbLabel;
        this.colorRgbParent = colorRgbParent;
        this.colorRgbValue = colorRgbValue;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout params from a parent and is not attached to
     * anything.
     */
    public static ColorInfoDialogItemsBinding inflate(LayoutInflater inflater) {
        return ColorInfoDialogItemsBinding.inflate(inflater, null, false);
    }

    public static ColorInfoDialogItemsBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Passing attach as false makes inflate return the inflated ConstraintLayout itself, not
        // the parent. The manual addView below then attaches it only on request.
        View root = inflater.inflate(ResourceIds.layout.color_info_dialog_items, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws a NullPointerException here, before
            // bind is reached.
            parent.addView(root);
        }
        return ColorInfoDialogItemsBinding.bind(root);
    }

    /**
     * rootView must be the root of this layout: bind casts it to ConstraintLayout and needs all 25
     * ids somewhere beneath it.
     */
    public static ColorInfoDialogItemsBinding bind(View rootView) {
        int id;
        // The labeled block gives a single exit for every failed lookup. Each break skips the
        // constructor call and falls through to the throw, with id left at the value of the lookup
        // that failed.
        missingId:
        {
            // Lookups run row by row (hex, hsl, hsv, int, rgb) and within a row as colon,
            // guideline, label, parent, value. That order decides which id is reported when
            // several are absent.
            id = ResourceIds.id.color_hex_colon;
            TextView colorHexColon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHexColon == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hex_guideline;
            Guideline colorHexGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHexGuideline == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hex_label;
            TextView colorHexLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHexLabel == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hex_parent;
            ConstraintLayout colorHexParent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHexParent == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hex_value;
            TextView colorHexValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHexValue == null) {
                break missingId;
            }

            // For example, if only color_hsl_label were absent, the five hex views, the HSL colon
            // and the HSL guideline would already be found. id would then be left at
            // color_hsl_label and the break taken at its null check.
            id = ResourceIds.id.color_hsl_colon;
            TextView colorHslColon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHslColon == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hsl_guideline;
            Guideline colorHslGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHslGuideline == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hsl_label;
            TextView colorHslLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHslLabel == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hsl_parent;
            ConstraintLayout colorHslParent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHslParent == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hsl_value;
            TextView colorHslValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHslValue == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hsv_colon;
            TextView colorHsvColon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHsvColon == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hsv_guideline;
            Guideline colorHsvGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHsvGuideline == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hsv_label;
            TextView colorHsvLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHsvLabel == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hsv_parent;
            ConstraintLayout colorHsvParent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHsvParent == null) {
                break missingId;
            }

            id = ResourceIds.id.color_hsv_value;
            TextView colorHsvValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorHsvValue == null) {
                break missingId;
            }

            // The int row is checked after hex, hsl and hsv. A missing int view is reported only
            // when every earlier view was found.
            id = ResourceIds.id.color_int_colon;
            TextView colorIntColon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorIntColon == null) {
                break missingId;
            }

            id = ResourceIds.id.color_int_guideline;
            Guideline colorIntGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorIntGuideline == null) {
                break missingId;
            }

            id = ResourceIds.id.color_int_label;
            TextView colorIntLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorIntLabel == null) {
                break missingId;
            }

            id = ResourceIds.id.color_int_parent;
            ConstraintLayout colorIntParent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorIntParent == null) {
                break missingId;
            }

            id = ResourceIds.id.color_int_value;
            TextView colorIntValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorIntValue == null) {
                break missingId;
            }

            id = ResourceIds.id.color_rgb_colon;
            TextView colorRgbColon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorRgbColon == null) {
                break missingId;
            }

            id = ResourceIds.id.color_rgb_guideline;
            Guideline colorRgbGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorRgbGuideline == null) {
                break missingId;
            }

            id = ResourceIds.id.color_rgb_label;
            TextView colorRgbLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorRgbLabel == null) {
                break missingId;
            }

            id = ResourceIds.id.color_rgb_parent;
            ConstraintLayout colorRgbParent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorRgbParent == null) {
                break missingId;
            }

            // This is the last of the 25 lookups. Reaching the return below means every row view
            // was found.
            id = ResourceIds.id.color_rgb_value;
            TextView colorRgbValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorRgbValue == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind is handed a view other than a
            // ConstraintLayout, even when every child was found.
            return new ColorInfoDialogItemsBinding((ConstraintLayout) rootView, colorHexColon,
                colorHexGuideline, colorHexLabel, colorHexParent, colorHexValue, colorHslColon,
                colorHslGuideline, colorHslLabel, colorHslParent, colorHslValue, colorHsvColon,
                colorHsvGuideline, colorHsvLabel, colorHsvParent, colorHsvValue, colorIntColon,
                colorIntGuideline, colorIntLabel, colorIntParent, colorIntValue, colorRgbColon,
                colorRgbGuideline, colorRgbLabel, colorRgbParent, colorRgbValue);
        }
        // getResourceName gives the full name, ending in id/color_hsl_label for the case above, so
        // the message names the view instead of a raw integer. The String shares the label's name
        // without conflict, since labels are a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
