/*
 * Holds typed references to the views of the activity_timed_task_setting layout, so callers can
 * reach them without doing their own lookups. Either inflate overload inflates that layout and
 * hands the new root to bind. bind can also be called on a root inflated elsewhere. It finds each
 * required view by id under the root and passes all of them to the private constructor. The
 * instance keeps no other state, and its fields never change after construction; if any required
 * view is absent, no instance is built and bind throws instead.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import org.lormerex.lormerex.theme.widget.ThemeColorImageViewCompat;
import org.lormerex.lormerex.theme.widget.ThemeColorRadioButton;
import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, because the constructor is private; a caller gets one through
 * inflate or bind and then reads the public fields or getRoot.
 */
public final class ActivityTimedTaskSettingBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; its LinearLayout type matches
   * the cast bind applies before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field from here on is final and assigned once in the constructor from a lookup
   * that bind has already checked for null, so none of them is null on a built instance.
   */
  @NonNull
  public final AppCompatEditText action;

  @NonNull
  public final RadioGroup broadcastGroup;

  @NonNull
  public final ThemeColorRadioButton dailyTaskRadio;

  @NonNull
  public final ExpandableRelativeLayout dailyTaskRelativeLayout;

  @NonNull
  public final TimePicker dailyTaskTimePicker;

  @NonNull
  public final TextView disposableTaskDate;

  @NonNull
  public final LinearLayout disposableTaskDateContainer;

  @NonNull
  public final ThemeColorImageViewCompat disposableTaskDateIcon;

  @NonNull
  public final ThemeColorRadioButton disposableTaskRadio;

  @NonNull
  public final TextView disposableTaskTime;

  @NonNull
  public final LinearLayout disposableTaskTimeContainer;

  @NonNull
  public final ThemeColorRadioButton runOnBatteryChange;

  @NonNull
  public final ThemeColorRadioButton runOnBoot;

  @NonNull
  public final ThemeColorRadioButton runOnBroadcast;

  @NonNull
  public final ThemeColorRadioButton runOnConfigChange;

  @NonNull
  public final ThemeColorRadioButton runOnConnChange;

  @NonNull
  public final ThemeColorRadioButton runOnCustomBroadcast;

  @NonNull
  public final ThemeColorRadioButton runOnHeadsetPlug;

  @NonNull
  public final ThemeColorRadioButton runOnPackageInstall;

  @NonNull
  public final ThemeColorRadioButton runOnPackageUninstall;

  @NonNull
  public final ThemeColorRadioButton runOnPackageUpdate;

  @NonNull
  public final ThemeColorRadioButton runOnPowerConnect;

  @NonNull
  public final ThemeColorRadioButton runOnPowerDisconnect;

  @NonNull
  public final ThemeColorRadioButton runOnScreenOff;

  @NonNull
  public final ThemeColorRadioButton runOnScreenOn;

  @NonNull
  public final ThemeColorRadioButton runOnScreenUnlock;

  @NonNull
  public final ThemeColorRadioButton runOnStartup;

  @NonNull
  public final ThemeColorRadioButton runOnTimeTick;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RadioGroup timingGroup;

  @NonNull
  public final ThemeColorToolbar toolbar;

  @NonNull
  public final LinearLayout weeklyTaskContainer;

  @NonNull
  public final ThemeColorRadioButton weeklyTaskRadio;

  @NonNull
  public final TimePicker weeklyTaskTimePicker;

  /**
   * Private so that only bind can create an instance, which is what ensures every argument was
   * actually found; it just stores the arguments, in the same order bind passes them.
   */
  private ActivityTimedTaskSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText action, @NonNull RadioGroup broadcastGroup,
      @NonNull ThemeColorRadioButton dailyTaskRadio,
      @NonNull ExpandableRelativeLayout dailyTaskRelativeLayout,
      @NonNull TimePicker dailyTaskTimePicker, @NonNull TextView disposableTaskDate,
      @NonNull LinearLayout disposableTaskDateContainer,
      @NonNull ThemeColorImageViewCompat disposableTaskDateIcon,
      @NonNull ThemeColorRadioButton disposableTaskRadio, @NonNull TextView disposableTaskTime,
      @NonNull LinearLayout disposableTaskTimeContainer,
      @NonNull ThemeColorRadioButton runOnBatteryChange,
      @NonNull ThemeColorRadioButton runOnBoot, @NonNull ThemeColorRadioButton runOnBroadcast,
      @NonNull ThemeColorRadioButton runOnConfigChange,
      @NonNull ThemeColorRadioButton runOnConnChange,
      @NonNull ThemeColorRadioButton runOnCustomBroadcast,
      @NonNull ThemeColorRadioButton runOnHeadsetPlug,
      @NonNull ThemeColorRadioButton runOnPackageInstall,
      @NonNull ThemeColorRadioButton runOnPackageUninstall,
      @NonNull ThemeColorRadioButton runOnPackageUpdate,
      @NonNull ThemeColorRadioButton runOnPowerConnect,
      @NonNull ThemeColorRadioButton runOnPowerDisconnect,
      @NonNull ThemeColorRadioButton runOnScreenOff,
      @NonNull ThemeColorRadioButton runOnScreenOn,
      @NonNull ThemeColorRadioButton runOnScreenUnlock,
      @NonNull ThemeColorRadioButton runOnStartup,
      @NonNull ThemeColorRadioButton runOnTimeTick, @NonNull ScrollView scrollView,
      @NonNull RadioGroup timingGroup, @NonNull ThemeColorToolbar toolbar,
      @NonNull LinearLayout weeklyTaskContainer, @NonNull ThemeColorRadioButton weeklyTaskRadio,
      @NonNull TimePicker weeklyTaskTimePicker) {
    this.rootView = rootView;
    this.action = action;
    this.broadcastGroup = broadcastGroup;
    this.dailyTaskRadio = dailyTaskRadio;
    this.dailyTaskRelativeLayout = dailyTaskRelativeLayout;
    this.dailyTaskTimePicker = dailyTaskTimePicker;
    this.disposableTaskDate = disposableTaskDate;
    this.disposableTaskDateContainer = disposableTaskDateContainer;
    this.disposableTaskDateIcon = disposableTaskDateIcon;
    this.disposableTaskRadio = disposableTaskRadio;
    this.disposableTaskTime = disposableTaskTime;
    this.disposableTaskTimeContainer = disposableTaskTimeContainer;
    this.runOnBatteryChange = runOnBatteryChange;
    this.runOnBoot = runOnBoot;
    this.runOnBroadcast = runOnBroadcast;
    this.runOnConfigChange = runOnConfigChange;
    this.runOnConnChange = runOnConnChange;
    this.runOnCustomBroadcast = runOnCustomBroadcast;
    this.runOnHeadsetPlug = runOnHeadsetPlug;
    this.runOnPackageInstall = runOnPackageInstall;
    this.runOnPackageUninstall = runOnPackageUninstall;
    this.runOnPackageUpdate = runOnPackageUpdate;
    this.runOnPowerConnect = runOnPowerConnect;
    this.runOnPowerDisconnect = runOnPowerDisconnect;
    this.runOnScreenOff = runOnScreenOff;
    this.runOnScreenOn = runOnScreenOn;
    this.runOnScreenUnlock = runOnScreenUnlock;
    this.runOnStartup = runOnStartup;
    this.runOnTimeTick = runOnTimeTick;
    this.scrollView = scrollView;
    this.timingGroup = timingGroup;
    this.toolbar = toolbar;
    this.weeklyTaskContainer = weeklyTaskContainer;
    this.weeklyTaskRadio = weeklyTaskRadio;
    this.weeklyTaskTimePicker = weeklyTaskTimePicker;
  }

  /**
   * Returns the exact view bind received, typed as LinearLayout rather than plain View, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot build layout params for the root from a parent's type,
   * so the root's layout_ attributes have no effect until it is added to something that supplies
   * params.
   */
  @NonNull
  public static ActivityTimedTaskSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one call; when attachToParent is true, parent must be non-null because
   * addView is called on it, and when it is false the root is returned unattached.
   */
  @NonNull
  public static ActivityTimedTaskSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params that suit the
    // parent's type without adding the view, and it makes the return value the inflated root
    // itself rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_timed_task_setting, parent, false);
    if (attachToParent) {
      // Adds the root after any existing children, using the params created during inflation.
      parent.addView(root);
    }
    // If a required id is missing, bind throws here after the root may already have been added to
    // parent, so the parent can be left holding the view when the exception propagates.
    return bind(root);
  }

  /**
   * Checks each required id in a fixed order under rootView and builds the instance only if all
   * are found; rootView must also be a LinearLayout, or the cast at the end throws
   * ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ActivityTimedTaskSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id still holds the id that failed;
      // because the checks run in this order, the earliest one is reported when several views are
      // missing, e.g. with both scrollView and toolbar absent the error names scrollView.
      id = R.id.action;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // that id; the result is cast to the declared type on assignment, so a view of an
      // incompatible class under this id throws ClassCastException instead of being reported as
      // missing.
      AppCompatEditText action = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.broadcast_group;
      RadioGroup broadcastGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (broadcastGroup == null) {
        break missingId;
      }

      id = R.id.daily_task_radio;
      ThemeColorRadioButton dailyTaskRadio = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskRadio == null) {
        break missingId;
      }

      id = R.id.daily_task_relative_layout;
      ExpandableRelativeLayout dailyTaskRelativeLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskRelativeLayout == null) {
        break missingId;
      }

      id = R.id.daily_task_time_picker;
      TimePicker dailyTaskTimePicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskTimePicker == null) {
        break missingId;
      }

      id = R.id.disposable_task_date;
      TextView disposableTaskDate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (disposableTaskDate == null) {
        break missingId;
      }

      id = R.id.disposable_task_date_container;
      LinearLayout disposableTaskDateContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (disposableTaskDateContainer == null) {
        break missingId;
      }

      id = R.id.disposable_task_date_icon;
      ThemeColorImageViewCompat disposableTaskDateIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (disposableTaskDateIcon == null) {
        break missingId;
      }

      id = R.id.disposable_task_radio;
      ThemeColorRadioButton disposableTaskRadio = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (disposableTaskRadio == null) {
        break missingId;
      }

      id = R.id.disposable_task_time;
      TextView disposableTaskTime = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (disposableTaskTime == null) {
        break missingId;
      }

      id = R.id.disposable_task_time_container;
      LinearLayout disposableTaskTimeContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (disposableTaskTimeContainer == null) {
        break missingId;
      }

      id = R.id.run_on_battery_change;
      ThemeColorRadioButton runOnBatteryChange = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnBatteryChange == null) {
        break missingId;
      }

      id = R.id.run_on_boot;
      ThemeColorRadioButton runOnBoot = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnBoot == null) {
        break missingId;
      }

      id = R.id.run_on_broadcast;
      ThemeColorRadioButton runOnBroadcast = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnBroadcast == null) {
        break missingId;
      }

      id = R.id.run_on_config_change;
      ThemeColorRadioButton runOnConfigChange = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnConfigChange == null) {
        break missingId;
      }

      id = R.id.run_on_conn_change;
      ThemeColorRadioButton runOnConnChange = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnConnChange == null) {
        break missingId;
      }

      id = R.id.run_on_custom_broadcast;
      ThemeColorRadioButton runOnCustomBroadcast = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnCustomBroadcast == null) {
        break missingId;
      }

      id = R.id.run_on_headset_plug;
      ThemeColorRadioButton runOnHeadsetPlug = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnHeadsetPlug == null) {
        break missingId;
      }

      id = R.id.run_on_package_install;
      ThemeColorRadioButton runOnPackageInstall = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnPackageInstall == null) {
        break missingId;
      }

      id = R.id.run_on_package_uninstall;
      ThemeColorRadioButton runOnPackageUninstall = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnPackageUninstall == null) {
        break missingId;
      }

      id = R.id.run_on_package_update;
      ThemeColorRadioButton runOnPackageUpdate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnPackageUpdate == null) {
        break missingId;
      }

      id = R.id.run_on_power_connect;
      ThemeColorRadioButton runOnPowerConnect = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnPowerConnect == null) {
        break missingId;
      }

      id = R.id.run_on_power_disconnect;
      ThemeColorRadioButton runOnPowerDisconnect = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnPowerDisconnect == null) {
        break missingId;
      }

      id = R.id.run_on_screen_off;
      ThemeColorRadioButton runOnScreenOff = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnScreenOff == null) {
        break missingId;
      }

      id = R.id.run_on_screen_on;
      ThemeColorRadioButton runOnScreenOn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnScreenOn == null) {
        break missingId;
      }

      id = R.id.run_on_screen_unlock;
      ThemeColorRadioButton runOnScreenUnlock = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnScreenUnlock == null) {
        break missingId;
      }

      id = R.id.run_on_startup;
      ThemeColorRadioButton runOnStartup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnStartup == null) {
        break missingId;
      }

      id = R.id.run_on_time_tick;
      ThemeColorRadioButton runOnTimeTick = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (runOnTimeTick == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.timing_group;
      RadioGroup timingGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timingGroup == null) {
        break missingId;
      }

      // R.id constants are shared across all layouts, so this is the same toolbar id other
      // bindings use; it is resolved only under this root.
      id = R.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.weekly_task_container;
      LinearLayout weeklyTaskContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (weeklyTaskContainer == null) {
        break missingId;
      }

      id = R.id.weekly_task_radio;
      ThemeColorRadioButton weeklyTaskRadio = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (weeklyTaskRadio == null) {
        break missingId;
      }

      id = R.id.weekly_task_time_picker;
      TimePicker weeklyTaskTimePicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (weeklyTaskTimePicker == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the argument order must match the constructor's
      // parameter order, and since many arguments share the type ThemeColorRadioButton, a swap
      // would still compile but would put the wrong view in a field.
      return new ActivityTimedTaskSettingBinding((LinearLayout) rootView, action, broadcastGroup,
          dailyTaskRadio, dailyTaskRelativeLayout, dailyTaskTimePicker, disposableTaskDate,
          disposableTaskDateContainer, disposableTaskDateIcon, disposableTaskRadio,
          disposableTaskTime, disposableTaskTimeContainer, runOnBatteryChange, runOnBoot,
          runOnBroadcast, runOnConfigChange, runOnConnChange, runOnCustomBroadcast,
          runOnHeadsetPlug, runOnPackageInstall, runOnPackageUninstall, runOnPackageUpdate,
          runOnPowerConnect, runOnPowerDisconnect, runOnScreenOff, runOnScreenOn,
          runOnScreenUnlock, runOnStartup, runOnTimeTick, scrollView, timingGroup, toolbar,
          weeklyTaskContainer, weeklyTaskRadio, weeklyTaskTimePicker);
    }
    // Turns the numeric id left by the failed step into its resource name, of the form
    // package:id/entry, e.g. ending in :id/toolbar when the toolbar is absent, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind or inflate never get a partly filled
    // instance; nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
