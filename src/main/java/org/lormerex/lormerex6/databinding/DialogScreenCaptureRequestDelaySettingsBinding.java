/*
 * Binds the dialog_screen_capture_request_delay_settings layout, whose root is a LinearLayout, to
 * three labels and a seek bar. inflate hands the inflated root to bind, which looks up each view
 * in order and throws a NullPointerException naming the first one missing. A returned binding
 * therefore always has every field non-null.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lormerex.lormerex.theme.widget.ThemeColorSeekBar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class DialogScreenCaptureRequestDelaySettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView requestScreenCaptureDelayMaxValue;

  public final TextView requestScreenCaptureDelayMinValue;

  public final TextView requestScreenCaptureDelayTitle;

  /**
   * Looked up through the same seekBar ID constant as the scheduled restart binding; lookups only
   * search below this binding's own root.
   */
  public final ThemeColorSeekBar seekBar;

  private DialogScreenCaptureRequestDelaySettingsBinding(LinearLayout rootView,
      TextView requestScreenCaptureDelayMaxValue, TextView requestScreenCaptureDelayMinValue,
      TextView requestScreenCaptureDelayTitle, ThemeColorSeekBar seekBar) {
    this.rootView = rootView;
    this.requestScreenCaptureDelayMaxValue = requestScreenCaptureDelayMaxValue;
    this.requestScreenCaptureDelayMinValue = requestScreenCaptureDelayMinValue;
    this.requestScreenCaptureDelayTitle = requestScreenCaptureDelayTitle;
    this.seekBar = seekBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogScreenCaptureRequestDelaySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogScreenCaptureRequestDelaySettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own LinearLayout even when a parent is given, so
    // the cast in bind holds. Attaching is done by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.dialog_screen_capture_request_delay_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogScreenCaptureRequestDelaySettingsBinding bind(View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so if the max label is missing the message names
      // request_screen_capture_delay_max_value, even if later views are missing too.
      id = ResourceIds.id.request_screen_capture_delay_max_value;
      TextView requestScreenCaptureDelayMaxValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (requestScreenCaptureDelayMaxValue == null) {
        break missingId;
      }

      id = ResourceIds.id.request_screen_capture_delay_min_value;
      TextView requestScreenCaptureDelayMinValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (requestScreenCaptureDelayMinValue == null) {
        break missingId;
      }

      id = ResourceIds.id.request_screen_capture_delay_title;
      TextView requestScreenCaptureDelayTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (requestScreenCaptureDelayTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.seekBar;
      ThemeColorSeekBar seekBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The root's class is checked only here, so a root that is not a LinearLayout passes every
      // lookup and then throws a ClassCastException.
      return new DialogScreenCaptureRequestDelaySettingsBinding((LinearLayout) rootView,
          requestScreenCaptureDelayMaxValue, requestScreenCaptureDelayMinValue,
          requestScreenCaptureDelayTitle, seekBar);
    }
    // Reached only through a break; the numeric ID is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
