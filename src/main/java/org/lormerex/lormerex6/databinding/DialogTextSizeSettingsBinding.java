/*
 * Wraps the text-size dialog layout: a LinearLayout root that holds a preview TextView, a
 * ThemeColorSeekBar and two TextViews for the minimum and maximum values. Callers reach each view
 * through a final field instead of looking it up again. Both inflate overloads end in bind, which
 * looks up every child id once and either returns a complete instance or throws. The private
 * constructor is called only from bind, so every field of a returned instance is non-null.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.theme.widget.ThemeColorSeekBar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class DialogTextSizeSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final ThemeColorSeekBar seekBar;

  @NonNull
  public final TextView textSizeMaxValue;

  @NonNull
  public final TextView textSizeMinValue;

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogTextSizeSettingsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextSizeSettingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, with
    // attachToRoot kept false. Attaching is done by hand below, so bind always receives the
    // layout's own root and never the parent. When attachToParent is true, parent must be non-null
    // or addView throws.
    final View root = inflater.inflate(ResourceIds.layout.dialog_text_size_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogTextSizeSettingsBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView previewText, @NonNull final ThemeColorSeekBar seekBar,
      @NonNull final TextView textSizeMaxValue, @NonNull final TextView textSizeMinValue) {
    this.rootView = rootView;
    this.previewText = previewText;
    this.seekBar = seekBar;
    this.textSizeMaxValue = textSizeMaxValue;
    this.textSizeMinValue = textSizeMinValue;
  }

  @NonNull
  public static DialogTextSizeSettingsBinding bind(@NonNull final View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the first view
    // that was not found. Lookups run in field order: if preview_text exists but seekBar does not,
    // the block exits at the second step and the error names seekBar.
    missingId:{
      id = ResourceIds.id.preview_text;
      final TextView previewText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = ResourceIds.id.seekBar;
      final ThemeColorSeekBar seekBar = (ThemeColorSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ResourceIds.id.text_size_max_value;
      final TextView textSizeMaxValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSizeMaxValue == null) {
        break missingId;
      }

      id = ResourceIds.id.text_size_min_value;
      final TextView textSizeMinValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSizeMinValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DialogTextSizeSettingsBinding((LinearLayout) rootView, previewText, seekBar, textSizeMaxValue, textSizeMinValue);
    }
    // Reached only through a break. The resource name of the failing id becomes part of the
    // NullPointerException message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
