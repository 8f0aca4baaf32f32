/*
 * Binds a layout consisting solely of a TimePicker, so the binding holds only the root and bind
 * performs no child lookups.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.ResourceIds;

public final class TimePickerSpinnerBinding implements ViewBinding {
  @NonNull
  private final TimePicker rootView;

  private TimePickerSpinnerBinding(@NonNull TimePicker rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TimePicker getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.time_picker_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerSpinnerBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation. A null view yields a
    // NullPointerException whose message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TimePicker throws ClassCastException here.
    return new TimePickerSpinnerBinding((TimePicker) rootView);
  }
}
