/*
 * Binds the project-configuration layout to typed fields, so callers reach its twelve child views
 * without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each child by id in a fixed order and builds the immutable holder only when every
 * one is present. Otherwise it throws, naming the first id that was not found. getRoot hands back
 * the root LinearLayout.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import org.lormerex.lormerex.core.ui.widget.JsCheckBox;
import org.lormerex.lormerex.theme.widget.ThemeColorFloatingActionButton;
import org.lormerex.lormerex.theme.widget.ThemeColorTextInputLayout;
import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex.ui.widget.PackageNameEditTextView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivityProjectConfigBinding implements ViewBinding {
  /**
   * The layout's root, kept apart from the public child fields and reachable only through getRoot.
   */
  private final LinearLayout rootView;

  public final ImageView appIcon;

  public final AppCompatEditText appName;

  public final JsCheckBox defaultStableMode;

  public final ThemeColorFloatingActionButton fab;

  public final AppCompatEditText mainFileName;

  public final PackageNameEditTextView packageName;

  public final AppCompatEditText projectLocation;

  public final ThemeColorTextInputLayout projectLocationWrapper;

  public final ScrollView scrollView;

  public final ThemeColorToolbar toolbar;

  public final AppCompatEditText versionCode;

  public final AppCompatEditText versionName;

  @NonNull
  public static ActivityProjectConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is a separate step below, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(ResourceIds.layout.activity_project_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout that lacks a required child fails here rather
    // than later at a field access.
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityProjectConfigBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull AppCompatEditText appName, @NonNull JsCheckBox defaultStableMode,
      @NonNull ThemeColorFloatingActionButton fab, @NonNull AppCompatEditText mainFileName,
      @NonNull PackageNameEditTextView packageName, @NonNull AppCompatEditText projectLocation,
      @NonNull ThemeColorTextInputLayout projectLocationWrapper, @NonNull ScrollView scrollView,
      @NonNull ThemeColorToolbar toolbar, @NonNull AppCompatEditText versionCode,
      @NonNull AppCompatEditText versionName) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.defaultStableMode = defaultStableMode;
    this.fab = fab;
    this.mainFileName = mainFileName;
    this.packageName = packageName;
    this.projectLocation = projectLocation;
    this.projectLocationWrapper = projectLocationWrapper;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.versionCode = versionCode;
    this.versionName = versionName;
  }

  @NonNull
  public static ActivityProjectConfigBinding bind(@NonNull View rootView) {
    // Leaving this block reports the view whose id is held in "id" as missing.
    int id;
    // Each lookup sets id before searching, so when a check breaks out, id still names the view
    // that was not found and the code after the block reports it. Example: if app_icon through
    // version_code are found but version_name is not, id holds version_name's id, the message
    // names it, and the eleven views already found are discarded.
    missingId: {
      id = ResourceIds.id.app_icon;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches, which is the case every check below tests.
      ImageView appIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.app_name;
      AppCompatEditText appName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = ResourceIds.id.default_stable_mode;
      JsCheckBox defaultStableMode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (defaultStableMode == null) {
        break missingId;
      }

      id = ResourceIds.id.fab;
      ThemeColorFloatingActionButton fab = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.id.main_file_name;
      AppCompatEditText mainFileName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mainFileName == null) {
        break missingId;
      }

      id = ResourceIds.id.package_name;
      PackageNameEditTextView packageName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      id = ResourceIds.id.project_location;
      AppCompatEditText projectLocation = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (projectLocation == null) {
        break missingId;
      }

      id = ResourceIds.id.project_location_wrapper;
      ThemeColorTextInputLayout projectLocationWrapper = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (projectLocationWrapper == null) {
        break missingId;
      }

      id = ResourceIds.id.scrollView;
      ScrollView scrollView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.id.version_code;
      AppCompatEditText versionCode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      id = ResourceIds.id.version_name;
      AppCompatEditText versionName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityProjectConfigBinding((LinearLayout) rootView, appIcon, appName,
          defaultStableMode, fab, mainFileName, packageName, projectLocation,
          projectLocationWrapper, scrollView, toolbar, versionCode, versionName);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent child is reported as a NullPointerException with its resource name appended, so
    // the message tells which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
