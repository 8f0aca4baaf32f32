/*
 * Binds the floating_window_collapse layout, which has no required child views, so the holder
 * carries only its LinearLayout root. inflate inflates it detached, adds it to the parent when
 * asked, and returns bind's wrapper.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class FloatingWindowCollapseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FloatingWindowCollapseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingWindowCollapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingWindowCollapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_window_collapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingWindowCollapseBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only guard; a null root throws
    // here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new FloatingWindowCollapseBinding((LinearLayout) rootView);
  }
}
