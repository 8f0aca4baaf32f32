/*
 * Wraps the drawer menu-item layout: a RelativeLayout root holding an icon inside a FrameLayout, a
 * MaterialProgressBar, title and subtitle TextViews inside a LinearLayout, a PrefSwitch and a
 * plain divider View. The inflate overloads create the view and hand it to bind. bind checks all
 * eight child ids in field order. It builds an instance only when every one is found, so every
 * public field of a returned binding is non-null and can be used without checks.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.lormerex.lormerex.ui.widget.PrefSwitch;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class DrawerMenuItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete RelativeLayout type, so callers can use
   * RelativeLayout methods without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final PrefSwitch sw;

  @NonNull
  public final View switchDivider;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public static DrawerMenuItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned root as this
    // layout's RelativeLayout rather than the parent. A null parent combined with attachToParent
    // true fails at addView.
    final View root = inflater.inflate(ResourceIds.layout.drawer_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Called only from bind once all eight lookups have succeeded. Adding a view means changing this
   * parameter list, the fields and bind together, keeping the argument order in the constructor
   * call matched to these parameters.
   */
  private DrawerMenuItemBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView icon, @NonNull final FrameLayout iconContainer,
      @NonNull final MaterialProgressBar progressBar, @NonNull final TextView subtitle,
      @NonNull final PrefSwitch sw, @NonNull final View switchDivider, @NonNull final TextView title,
      @NonNull final LinearLayout titleContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.sw = sw;
    this.switchDivider = switchDivider;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @NonNull
  public static DrawerMenuItemBinding bind(@NonNull final View rootView) {
    int id;
    // Every lookup writes its id before searching, so on a break id holds the first id that was
    // not found. The order decides what is reported: with icon present and progress_bar missing,
    // the block exits at the third step and the message names progress_bar.
    missingId:{
      id = ResourceIds.id.icon;
      final ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.id.icon_container;
      final FrameLayout iconContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.progress_bar;
      final MaterialProgressBar progressBar = (MaterialProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.id.subtitle;
      final TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.id.sw;
      final PrefSwitch sw = (PrefSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sw == null) {
        break missingId;
      }

      id = ResourceIds.id.switch_divider;
      // No cast is needed because the field is a plain View, so any widget class declared under
      // switch_divider is accepted.
      final View switchDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchDivider == null) {
        break missingId;
      }

      id = ResourceIds.id.title;
      final TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.id.title_container;
      final LinearLayout titleContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a RelativeLayout. That error is
      // separate from the missing-id path below.
      return new DrawerMenuItemBinding((RelativeLayout) rootView, icon, iconContainer, progressBar, subtitle, sw, switchDivider, title, titleContainer);
    }
    // Runs only after a break, and turns the numeric id left in id into its resource name for the
    // exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
