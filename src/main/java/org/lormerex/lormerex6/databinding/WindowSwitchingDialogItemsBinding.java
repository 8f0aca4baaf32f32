/*
 * Binds a window-switching dialog row made of an order value plus four groups named for package,
 * root node, title and type, each with parent, label, colon and value views. bind resolves all
 * seventeen children below the ConstraintLayout root one at a time, in alphabetical id order. It
 * stops at the first one absent and throws a NullPointerException with its resource name, so only
 * a complete set reaches the constructor. The inflate overloads just produce the tree and hand it
 * to bind.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.ResourceIds;

public final class WindowSwitchingDialogItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * orderValue has no label, colon or parent counterpart; it is the only standalone value in the
   * row.
   */
  @NonNull
  public final TextView orderValue;

  @NonNull
  public final TextView packageColon;

  @NonNull
  public final TextView packageLabel;

  /**
   * The four parent fields are the only children typed as ConstraintLayout; the remaining thirteen
   * are TextViews.
   */
  @NonNull
  public final ConstraintLayout packageParent;

  @NonNull
  public final TextView packageValue;

  @NonNull
  public final TextView rootNodeColon;

  @NonNull
  public final TextView rootNodeLabel;

  @NonNull
  public final ConstraintLayout rootNodeParent;

  @NonNull
  public final TextView rootNodeValue;

  @NonNull
  public final TextView titleColon;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout titleParent;

  @NonNull
  public final TextView titleValue;

  @NonNull
  public final TextView typeColon;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final ConstraintLayout typeParent;

  @NonNull
  public final TextView typeValue;

  /**
   * Arguments are positional and thirteen of them share the TextView type. Swapping two TextView
   * parameters here or at the call in bind still compiles but wires the wrong view to a field, so
   * keep both lists in field order.
   */
  private WindowSwitchingDialogItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView orderValue, @NonNull TextView packageColon, @NonNull TextView packageLabel,
      @NonNull ConstraintLayout packageParent, @NonNull TextView packageValue,
      @NonNull TextView rootNodeColon, @NonNull TextView rootNodeLabel,
      @NonNull ConstraintLayout rootNodeParent, @NonNull TextView rootNodeValue,
      @NonNull TextView titleColon, @NonNull TextView titleLabel,
      @NonNull ConstraintLayout titleParent, @NonNull TextView titleValue,
      @NonNull TextView typeColon, @NonNull TextView typeLabel,
      @NonNull ConstraintLayout typeParent, @NonNull TextView typeValue) {
    this.rootView = rootView;
    this.orderValue = orderValue;
    this.packageColon = packageColon;
    this.packageLabel = packageLabel;
    this.packageParent = packageParent;
    this.packageValue = packageValue;
    this.rootNodeColon = rootNodeColon;
    this.rootNodeLabel = rootNodeLabel;
    this.rootNodeParent = rootNodeParent;
    this.rootNodeValue = rootNodeValue;
    this.titleColon = titleColon;
    this.titleLabel = titleLabel;
    this.titleParent = titleParent;
    this.titleValue = titleValue;
    this.typeColon = typeColon;
    this.typeLabel = typeLabel;
    this.typeParent = typeParent;
    this.typeValue = typeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowSwitchingDialogItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowSwitchingDialogItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView is called on it when attachToParent is true,
    // so it must then be non-null.
    View root = inflater.inflate(ResourceIds.layout.window_switching_dialog_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowSwitchingDialogItemsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id left at that lookup. For instance, if everything
    // through title_label exists but title_parent does not, the exception names title_parent and
    // the remaining four lookups never run.
    missingId: {
      id = ResourceIds.id.order_value;
      TextView orderValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (orderValue == null) {
        break missingId;
      }

      // The package group starts here; reaching it means order_value was found.
      id = ResourceIds.id.package_colon;
      TextView packageColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageColon == null) {
        break missingId;
      }

      id = ResourceIds.id.package_label;
      TextView packageLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.package_parent;
      ConstraintLayout packageParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageParent == null) {
        break missingId;
      }

      id = ResourceIds.id.package_value;
      TextView packageValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageValue == null) {
        break missingId;
      }

      // This starts the root-node group of colon, label, parent and value. A failure anywhere in
      // it means all five earlier lookups succeeded.
      id = ResourceIds.id.root_node_colon;
      TextView rootNodeColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rootNodeColon == null) {
        break missingId;
      }

      id = ResourceIds.id.root_node_label;
      TextView rootNodeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rootNodeLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.root_node_parent;
      ConstraintLayout rootNodeParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rootNodeParent == null) {
        break missingId;
      }

      id = ResourceIds.id.root_node_value;
      TextView rootNodeValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rootNodeValue == null) {
        break missingId;
      }

      // This starts the title group; reaching it means nine lookups have already succeeded.
      id = ResourceIds.id.title_colon;
      TextView titleColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleColon == null) {
        break missingId;
      }

      id = ResourceIds.id.title_label;
      TextView titleLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.title_parent;
      ConstraintLayout titleParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleParent == null) {
        break missingId;
      }

      id = ResourceIds.id.title_value;
      TextView titleValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleValue == null) {
        break missingId;
      }

      // This starts the type group; reaching it means thirteen lookups have already succeeded.
      id = ResourceIds.id.type_colon;
      TextView typeColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (typeColon == null) {
        break missingId;
      }

      id = ResourceIds.id.type_label;
      TextView typeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.type_parent;
      ConstraintLayout typeParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (typeParent == null) {
        break missingId;
      }

      // type_value is the seventeenth and last lookup. Once it succeeds, only the root cast below
      // can still throw.
      id = ResourceIds.id.type_value;
      TextView typeValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (typeValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // seventeen lookups.
      return new WindowSwitchingDialogItemsBinding((ConstraintLayout) rootView, orderValue,
          packageColon, packageLabel, packageParent, packageValue, rootNodeColon, rootNodeLabel,
          rootNodeParent, rootNodeValue, titleColon, titleLabel, titleParent, titleValue, typeColon,
          typeLabel, typeParent, typeValue);
    }
    // getResourceName turns the failed id into its full resource name. If the id is not present in
    // the resources, it throws Resources.NotFoundException instead of building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
