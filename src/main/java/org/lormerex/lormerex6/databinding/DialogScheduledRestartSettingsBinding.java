/*
 * Binds the dialog_scheduled_restart_settings layout, whose root is a LinearLayout, to six typed
 * fields: two radio options, three text labels and a seek bar. inflate inflates the layout and
 * calls bind, and bind looks up each view in a fixed order and throws a NullPointerException
 * naming the first one missing. A binding therefore exists only when every field is non-null, and
 * getRoot returns the root.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lormerex.lormerex.theme.widget.ThemeColorRadioButton;
import org.lormerex.lormerex.theme.widget.ThemeColorSeekBar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class DialogScheduledRestartSettingsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to LinearLayout, which throws a
   * ClassCastException for any other root class.
   */
  private final LinearLayout rootView;

  public final ThemeColorRadioButton optionAlarmManager;

  public final ThemeColorRadioButton optionWorkManager;

  public final TextView scheduledRestartStartDelayMaxValue;

  public final TextView scheduledRestartStartDelayMinValue;

  public final TextView scheduledRestartStartDelayTitle;

  /**
   * Only the widget is bound. Its range is not read or set here, and nothing here syncs it with
   * the min and max labels.
   */
  public final ThemeColorSeekBar seekBar;

  private DialogScheduledRestartSettingsBinding(LinearLayout rootView,
      ThemeColorRadioButton optionAlarmManager, ThemeColorRadioButton optionWorkManager,
      TextView scheduledRestartStartDelayMaxValue, TextView scheduledRestartStartDelayMinValue,
      TextView scheduledRestartStartDelayTitle, ThemeColorSeekBar seekBar) {
    this.rootView = rootView;
    this.optionAlarmManager = optionAlarmManager;
    this.optionWorkManager = optionWorkManager;
    this.scheduledRestartStartDelayMaxValue = scheduledRestartStartDelayMaxValue;
    this.scheduledRestartStartDelayMinValue = scheduledRestartStartDelayMinValue;
    this.scheduledRestartStartDelayTitle = scheduledRestartStartDelayTitle;
    this.seekBar = seekBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogScheduledRestartSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogScheduledRestartSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root; a non-null parent only supplies
    // LayoutParams. parent must be non-null whenever attachToParent is true, because addView is
    // then called on it.
    View root = inflater.inflate(ResourceIds.layout.dialog_scheduled_restart_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogScheduledRestartSettingsBinding bind(View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups set id first, so a break leaves id on the failing view. For example, if both option
    // views are missing, option_alarm_manager is reported because it is checked first.
    missingId: {
      id = ResourceIds.id.option_alarm_manager;
      ThemeColorRadioButton optionAlarmManager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionAlarmManager == null) {
        break missingId;
      }

      id = ResourceIds.id.option_work_manager;
      ThemeColorRadioButton optionWorkManager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionWorkManager == null) {
        break missingId;
      }

      id = ResourceIds.id.scheduled_restart_start_delay_max_value;
      TextView scheduledRestartStartDelayMaxValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scheduledRestartStartDelayMaxValue == null) {
        break missingId;
      }

      id = ResourceIds.id.scheduled_restart_start_delay_min_value;
      TextView scheduledRestartStartDelayMinValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scheduledRestartStartDelayMinValue == null) {
        break missingId;
      }

      id = ResourceIds.id.scheduled_restart_start_delay_title;
      TextView scheduledRestartStartDelayTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scheduledRestartStartDelayTitle == null) {
        break missingId;
      }

      // The ID constant seekBar is shared with the screen capture delay binding. Each lookup
      // searches only below its own root, so both layouts can use it.
      id = ResourceIds.id.seekBar;
      ThemeColorSeekBar seekBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The root's class is checked here, after every lookup has succeeded.
      return new DialogScheduledRestartSettingsBinding((LinearLayout) rootView, optionAlarmManager,
          optionWorkManager, scheduledRestartStartDelayMaxValue, scheduledRestartStartDelayMinValue,
          scheduledRestartStartDelayTitle, seekBar);
    }
    // Runs only after a break; getResourceName gives the full package:type/entry name of the
    // missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
