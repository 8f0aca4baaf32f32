/*
 * Binds the dialog_script_loop layout, a LinearLayout root with three AppCompatEditText fields for
 * loop delay, interval and count. inflate hands the inflated root to bind, which looks up each
 * field in order and throws a NullPointerException naming the first one missing. The fields hold
 * raw edit texts, and nothing here parses or checks their contents.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class DialogScriptLoopBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Holds whatever text is typed; nothing here converts or range-checks it.
   */
  public final AppCompatEditText loopDelay;

  public final AppCompatEditText loopInterval;

  public final AppCompatEditText loopTimes;

  private DialogScriptLoopBinding(LinearLayout rootView, AppCompatEditText loopDelay,
      AppCompatEditText loopInterval, AppCompatEditText loopTimes) {
    this.rootView = rootView;
    this.loopDelay = loopDelay;
    this.loopInterval = loopInterval;
    this.loopTimes = loopTimes;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogScriptLoopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogScriptLoopBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false keeps root as the layout's own LinearLayout for the cast in bind. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.dialog_script_loop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogScriptLoopBinding bind(View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is delay, interval, times, so when several are missing the exception names
      // loop_delay.
      id = ResourceIds.id.loop_delay;
      AppCompatEditText loopDelay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loopDelay == null) {
        break missingId;
      }

      id = ResourceIds.id.loop_interval;
      AppCompatEditText loopInterval = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loopInterval == null) {
        break missingId;
      }

      id = ResourceIds.id.loop_times;
      AppCompatEditText loopTimes = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loopTimes == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three lookups succeed.
      return new DialogScriptLoopBinding((LinearLayout) rootView, loopDelay, loopInterval,
          loopTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
