/*
 * Wraps the date picker spinner layout, whose single view is a DatePicker with no named children.
 * inflate loads it and passes it to bind, which casts it after a null check.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.ResourceIds;

public final class DatePickerSpinnerBinding implements ViewBinding {
    private final DatePicker rootView;

    private DatePickerSpinnerBinding(DatePicker rootView) {
        this.rootView = rootView;
    }

    @Override
    public DatePicker getRoot() {
        return rootView;
    }

    public static DatePickerSpinnerBinding inflate(LayoutInflater inflater) {
        return DatePickerSpinnerBinding.inflate(inflater, null, false);
    }

    public static DatePickerSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached so that it, not the parent, is returned. It is attached
        // manually only when requested.
        View root = inflater.inflate(ResourceIds.layout.date_picker_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DatePickerSpinnerBinding.bind(root);
    }

    public static DatePickerSpinnerBinding bind(View rootView) {
        // A null view would cast to DatePicker without error, so this check throws a
        // NullPointerException with the message rootView instead of returning a binding with a
        // null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new DatePickerSpinnerBinding((DatePicker) rootView);
    }
}
