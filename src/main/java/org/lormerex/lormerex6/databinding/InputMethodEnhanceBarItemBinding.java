/*
 * Binds a layout whose root is a single text view with no children to look up.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class InputMethodEnhanceBarItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private InputMethodEnhanceBarItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static InputMethodEnhanceBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputMethodEnhanceBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(ResourceIds.layout.input_method_enhance_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputMethodEnhanceBarItemBinding bind(@NonNull View rootView) {
    // Guards against a null view at runtime despite the annotation, and throws with the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Nothing is searched for. A root that is not a TextView throws ClassCastException here.
    return new InputMethodEnhanceBarItemBinding((TextView) rootView);
  }
}
