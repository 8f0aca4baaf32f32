/*
 * Holds typed references to the views of the apk_file_info_dialog_items layout, grouped into nine
 * rows that each consist of a ConstraintLayout parent, a Guideline, and label, colon and value
 * TextViews. Both inflate overloads end in bind, which looks up all 45 child views by ID in a
 * fixed order and builds the object only once every one is found. The first absent ID stops the
 * search with a NullPointerException that names that ID. Callers then reach the views through the
 * public final fields and the root through getRoot, with no further lookups.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding so that code written against that interface can get the root through
 * getRoot without knowing this concrete type.
 */
public final class ApkFileInfoDialogItemsBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the view it receives to ConstraintLayout, so it is
   * stored as that type and returned by getRoot without another cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Device SDK row. All five views below are required, and bind looks them up in this same order
   * (colon, guideline, label, parent, value), so a missing colon is reported before a missing
   * value.
   */
  @NonNull
  public final TextView deviceSdkColon;

  @NonNull
  public final Guideline deviceSdkGuideline;

  @NonNull
  public final TextView deviceSdkLabel;

  @NonNull
  public final ConstraintLayout deviceSdkParent;

  @NonNull
  public final TextView deviceSdkValue;

  /**
   * File size row, with the same five-view pattern. Its lookups start only after all five device
   * SDK views have been found.
   */
  @NonNull
  public final TextView fileSizeColon;

  @NonNull
  public final Guideline fileSizeGuideline;

  @NonNull
  public final TextView fileSizeLabel;

  @NonNull
  public final ConstraintLayout fileSizeParent;

  @NonNull
  public final TextView fileSizeValue;

  /**
   * Installed version row. Like every row, its fields are final and set once in the constructor,
   * so binding a different view tree needs a new object from bind.
   */
  @NonNull
  public final TextView installedVersionColon;

  @NonNull
  public final Guideline installedVersionGuideline;

  @NonNull
  public final TextView installedVersionLabel;

  @NonNull
  public final ConstraintLayout installedVersionParent;

  @NonNull
  public final TextView installedVersionValue;

  /**
   * Label name row. Field names follow the layout IDs in camel case, e.g. labelNameValue is found
   * under R.id.label_name_value.
   */
  @NonNull
  public final TextView labelNameColon;

  @NonNull
  public final Guideline labelNameGuideline;

  @NonNull
  public final TextView labelNameLabel;

  @NonNull
  public final ConstraintLayout labelNameParent;

  @NonNull
  public final TextView labelNameValue;

  /**
   * Min SDK row. The guideline field is typed Guideline rather than View, so bind casts the lookup
   * result, and a view of another type under R.id.min_sdk_guideline raises ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final TextView minSdkColon;

  @NonNull
  public final Guideline minSdkGuideline;

  @NonNull
  public final TextView minSdkLabel;

  @NonNull
  public final ConstraintLayout minSdkParent;

  @NonNull
  public final TextView minSdkValue;

  /**
   * Package name row. Its ConstraintLayout parent is a separate field from rootView, found as a
   * descendant of the root rather than being the root itself.
   */
  @NonNull
  public final TextView packageNameColon;

  @NonNull
  public final Guideline packageNameGuideline;

  @NonNull
  public final TextView packageNameLabel;

  @NonNull
  public final ConstraintLayout packageNameParent;

  @NonNull
  public final TextView packageNameValue;

  /**
   * Signature scheme row. bind reaches these lookups only after the first 30, the six rows above,
   * have all succeeded.
   */
  @NonNull
  public final TextView signatureSchemeColon;

  @NonNull
  public final Guideline signatureSchemeGuideline;

  @NonNull
  public final TextView signatureSchemeLabel;

  @NonNull
  public final ConstraintLayout signatureSchemeParent;

  @NonNull
  public final TextView signatureSchemeValue;

  /**
   * Target SDK row, lookups 36 through 40 in bind.
   */
  @NonNull
  public final TextView targetSdkColon;

  @NonNull
  public final Guideline targetSdkGuideline;

  @NonNull
  public final TextView targetSdkLabel;

  @NonNull
  public final ConstraintLayout targetSdkParent;

  @NonNull
  public final TextView targetSdkValue;

  /**
   * Version placeholder row, the last five lookups (41 to 45). Once its value view is found, bind
   * constructs the object.
   */
  @NonNull
  public final TextView versionPlaceholderColon;

  @NonNull
  public final Guideline versionPlaceholderGuideline;

  @NonNull
  public final TextView versionPlaceholderLabel;

  @NonNull
  public final ConstraintLayout versionPlaceholderParent;

  @NonNull
  public final TextView versionPlaceholderValue;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null. Parameters follow the same row order as the fields and the lookups.
   */
  private ApkFileInfoDialogItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceSdkColon, @NonNull Guideline deviceSdkGuideline,
      @NonNull TextView deviceSdkLabel, @NonNull ConstraintLayout deviceSdkParent,
      @NonNull TextView deviceSdkValue, @NonNull TextView fileSizeColon,
      @NonNull Guideline fileSizeGuideline, @NonNull TextView fileSizeLabel,
      @NonNull ConstraintLayout fileSizeParent, @NonNull TextView fileSizeValue,
      @NonNull TextView installedVersionColon, @NonNull Guideline installedVersionGuideline,
      @NonNull TextView installedVersionLabel, @NonNull ConstraintLayout installedVersionParent,
      @NonNull TextView installedVersionValue, @NonNull TextView labelNameColon,
      @NonNull Guideline labelNameGuideline, @NonNull TextView labelNameLabel,
      @NonNull ConstraintLayout labelNameParent, @NonNull TextView labelNameValue,
      @NonNull TextView minSdkColon, @NonNull Guideline minSdkGuideline,
      @NonNull TextView minSdkLabel, @NonNull ConstraintLayout minSdkParent,
      @NonNull TextView minSdkValue, @NonNull TextView packageNameColon,
      @NonNull Guideline packageNameGuideline, @NonNull TextView packageNameLabel,
      @NonNull ConstraintLayout packageNameParent, @NonNull TextView packageNameValue,
      @NonNull TextView signatureSchemeColon, @NonNull Guideline signatureSchemeGuideline,
      @NonNull TextView signatureSchemeLabel, @NonNull ConstraintLayout signatureSchemeParent,
      @NonNull TextView signatureSchemeValue, @NonNull TextView targetSdkColon,
      @NonNull Guideline targetSdkGuideline, @NonNull TextView targetSdkLabel,
      @NonNull ConstraintLayout targetSdkParent, @NonNull TextView targetSdkValue,
      @NonNull TextView versionPlaceholderColon, @NonNull Guideline versionPlaceholderGuideline,
      @NonNull TextView versionPlaceholderLabel,
      @NonNull ConstraintLayout versionPlaceholderParent,
      @NonNull TextView versionPlaceholderValue) {
    // Plain assignments with no checks of their own. The non-null guarantee on every field rests
    // entirely on bind.
    this.rootView = rootView;
    this.deviceSdkColon = deviceSdkColon;
    this.deviceSdkGuideline = deviceSdkGuideline;
    this.deviceSdkLabel = deviceSdkLabel;
    this.deviceSdkParent = deviceSdkParent;
    this.deviceSdkValue = deviceSdkValue;
    this.fileSizeColon = fileSizeColon;
    this.fileSizeGuideline = fileSizeGuideline;
    this.fileSizeLabel = fileSizeLabel;
    this.fileSizeParent = fileSizeParent;
    this.fileSizeValue = fileSizeValue;
    this.installedVersionColon = installedVersionColon;
    this.installedVersionGuideline = installedVersionGuideline;
    this.installedVersionLabel = installedVersionLabel;
    this.installedVersionParent = installedVersionParent;
    this.installedVersionValue = installedVersionValue;
    this.labelNameColon = labelNameColon;
    this.labelNameGuideline = labelNameGuideline;
    this.labelNameLabel = labelNameLabel;
    this.labelNameParent = labelNameParent;
    this.labelNameValue = labelNameValue;
    this.minSdkColon = minSdkColon;
    this.minSdkGuideline = minSdkGuideline;
    this.minSdkLabel = minSdkLabel;
    this.minSdkParent = minSdkParent;
    this.minSdkValue = minSdkValue;
    this.packageNameColon = packageNameColon;
    this.packageNameGuideline = packageNameGuideline;
    this.packageNameLabel = packageNameLabel;
    this.packageNameParent = packageNameParent;
    this.packageNameValue = packageNameValue;
    this.signatureSchemeColon = signatureSchemeColon;
    this.signatureSchemeGuideline = signatureSchemeGuideline;
    this.signatureSchemeLabel = signatureSchemeLabel;
    this.signatureSchemeParent = signatureSchemeParent;
    this.signatureSchemeValue = signatureSchemeValue;
    this.targetSdkColon = targetSdkColon;
    this.targetSdkGuideline = targetSdkGuideline;
    this.targetSdkLabel = targetSdkLabel;
    this.targetSdkParent = targetSdkParent;
    this.targetSdkValue = targetSdkValue;
    this.versionPlaceholderColon = versionPlaceholderColon;
    this.versionPlaceholderGuideline = versionPlaceholderGuideline;
    this.versionPlaceholderLabel = versionPlaceholderLabel;
    this.versionPlaceholderParent = versionPlaceholderParent;
    this.versionPlaceholderValue = versionPlaceholderValue;
  }

  /**
   * Returns the same view bind received, so whatever the caller displays from getRoot is the tree
   * the public fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's own layout params from the XML are not applied
   * and nothing is attached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ApkFileInfoDialogItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the attach step
   * calls parent.addView directly.
   */
  @NonNull
  public static ApkFileInfoDialogItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching. The parent is supplied only so the inflater
    // can build layout params for it, and the explicit addView below does the attaching. As a
    // result, inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.apk_file_info_dialog_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an ID is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Checks that rootView contains every required child before creating the binding. It can be used
   * on a tree inflated elsewhere, but the root must be a ConstraintLayout, or the final cast
   * throws ClassCastException once all lookups pass.
   */
  @NonNull
  public static ApkFileInfoDialogItemsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and identifies
    // the view that was not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call. A full pass
    // returns from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      // Assigned before each lookup, not after, so that at a break id already holds the ID that
      // failed.
      id = R.id.device_sdk_colon;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. The cast then fixes the view type that the field expects.
      TextView deviceSdkColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deviceSdkColon == null) {
        break missingId;
      }

      id = R.id.device_sdk_guideline;
      Guideline deviceSdkGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deviceSdkGuideline == null) {
        break missingId;
      }

      id = R.id.device_sdk_label;
      TextView deviceSdkLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deviceSdkLabel == null) {
        break missingId;
      }

      id = R.id.device_sdk_parent;
      ConstraintLayout deviceSdkParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deviceSdkParent == null) {
        break missingId;
      }

      id = R.id.device_sdk_value;
      TextView deviceSdkValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deviceSdkValue == null) {
        break missingId;
      }

      id = R.id.file_size_colon;
      TextView fileSizeColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fileSizeColon == null) {
        break missingId;
      }

      id = R.id.file_size_guideline;
      Guideline fileSizeGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fileSizeGuideline == null) {
        break missingId;
      }

      id = R.id.file_size_label;
      TextView fileSizeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fileSizeLabel == null) {
        break missingId;
      }

      id = R.id.file_size_parent;
      ConstraintLayout fileSizeParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fileSizeParent == null) {
        break missingId;
      }

      id = R.id.file_size_value;
      TextView fileSizeValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fileSizeValue == null) {
        break missingId;
      }

      id = R.id.installed_version_colon;
      TextView installedVersionColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (installedVersionColon == null) {
        break missingId;
      }

      id = R.id.installed_version_guideline;
      Guideline installedVersionGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (installedVersionGuideline == null) {
        break missingId;
      }

      id = R.id.installed_version_label;
      TextView installedVersionLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (installedVersionLabel == null) {
        break missingId;
      }

      id = R.id.installed_version_parent;
      ConstraintLayout installedVersionParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (installedVersionParent == null) {
        break missingId;
      }

      id = R.id.installed_version_value;
      TextView installedVersionValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (installedVersionValue == null) {
        break missingId;
      }

      id = R.id.label_name_colon;
      TextView labelNameColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelNameColon == null) {
        break missingId;
      }

      id = R.id.label_name_guideline;
      Guideline labelNameGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelNameGuideline == null) {
        break missingId;
      }

      id = R.id.label_name_label;
      TextView labelNameLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelNameLabel == null) {
        break missingId;
      }

      id = R.id.label_name_parent;
      ConstraintLayout labelNameParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelNameParent == null) {
        break missingId;
      }

      id = R.id.label_name_value;
      TextView labelNameValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelNameValue == null) {
        break missingId;
      }

      id = R.id.min_sdk_colon;
      TextView minSdkColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (minSdkColon == null) {
        break missingId;
      }

      id = R.id.min_sdk_guideline;
      Guideline minSdkGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (minSdkGuideline == null) {
        break missingId;
      }

      id = R.id.min_sdk_label;
      TextView minSdkLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (minSdkLabel == null) {
        break missingId;
      }

      id = R.id.min_sdk_parent;
      ConstraintLayout minSdkParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (minSdkParent == null) {
        break missingId;
      }

      id = R.id.min_sdk_value;
      TextView minSdkValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (minSdkValue == null) {
        break missingId;
      }

      id = R.id.package_name_colon;
      TextView packageNameColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageNameColon == null) {
        break missingId;
      }

      id = R.id.package_name_guideline;
      Guideline packageNameGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageNameGuideline == null) {
        break missingId;
      }

      id = R.id.package_name_label;
      TextView packageNameLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageNameLabel == null) {
        break missingId;
      }

      id = R.id.package_name_parent;
      ConstraintLayout packageNameParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageNameParent == null) {
        break missingId;
      }

      id = R.id.package_name_value;
      TextView packageNameValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageNameValue == null) {
        break missingId;
      }

      id = R.id.signature_scheme_colon;
      TextView signatureSchemeColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signatureSchemeColon == null) {
        break missingId;
      }

      id = R.id.signature_scheme_guideline;
      Guideline signatureSchemeGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signatureSchemeGuideline == null) {
        break missingId;
      }

      id = R.id.signature_scheme_label;
      TextView signatureSchemeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signatureSchemeLabel == null) {
        break missingId;
      }

      id = R.id.signature_scheme_parent;
      ConstraintLayout signatureSchemeParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signatureSchemeParent == null) {
        break missingId;
      }

      id = R.id.signature_scheme_value;
      TextView signatureSchemeValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signatureSchemeValue == null) {
        break missingId;
      }

      id = R.id.target_sdk_colon;
      TextView targetSdkColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (targetSdkColon == null) {
        break missingId;
      }

      id = R.id.target_sdk_guideline;
      Guideline targetSdkGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (targetSdkGuideline == null) {
        break missingId;
      }

      id = R.id.target_sdk_label;
      TextView targetSdkLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (targetSdkLabel == null) {
        break missingId;
      }

      id = R.id.target_sdk_parent;
      ConstraintLayout targetSdkParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (targetSdkParent == null) {
        break missingId;
      }

      id = R.id.target_sdk_value;
      TextView targetSdkValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (targetSdkValue == null) {
        break missingId;
      }

      id = R.id.version_placeholder_colon;
      TextView versionPlaceholderColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionPlaceholderColon == null) {
        break missingId;
      }

      id = R.id.version_placeholder_guideline;
      Guideline versionPlaceholderGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionPlaceholderGuideline == null) {
        break missingId;
      }

      id = R.id.version_placeholder_label;
      TextView versionPlaceholderLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionPlaceholderLabel == null) {
        break missingId;
      }

      id = R.id.version_placeholder_parent;
      ConstraintLayout versionPlaceholderParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionPlaceholderParent == null) {
        break missingId;
      }

      id = R.id.version_placeholder_value;
      TextView versionPlaceholderValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionPlaceholderValue == null) {
        break missingId;
      }

      // Reached only after all 45 lookups returned non-null. Arguments must stay in the
      // constructor's parameter order: many neighbours share a type (TextView), so a swap would
      // still compile but bind views to the wrong fields.
      return new ApkFileInfoDialogItemsBinding((ConstraintLayout) rootView, deviceSdkColon,
          deviceSdkGuideline, deviceSdkLabel, deviceSdkParent, deviceSdkValue, fileSizeColon,
          fileSizeGuideline, fileSizeLabel, fileSizeParent, fileSizeValue, installedVersionColon,
          installedVersionGuideline, installedVersionLabel, installedVersionParent,
          installedVersionValue, labelNameColon, labelNameGuideline, labelNameLabel,
          labelNameParent, labelNameValue, minSdkColon, minSdkGuideline, minSdkLabel, minSdkParent,
          minSdkValue, packageNameColon, packageNameGuideline, packageNameLabel, packageNameParent,
          packageNameValue, signatureSchemeColon, signatureSchemeGuideline, signatureSchemeLabel,
          signatureSchemeParent, signatureSchemeValue, targetSdkColon, targetSdkGuideline,
          targetSdkLabel, targetSdkParent, targetSdkValue, versionPlaceholderColon,
          versionPlaceholderGuideline, versionPlaceholderLabel, versionPlaceholderParent,
          versionPlaceholderValue);
    }
    // id still holds the ID whose lookup failed. For example, if only the file size guideline is
    // absent, id is R.id.file_size_guideline, and getResourceName gives a name of the form
    // package:id/file_size_guideline.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned. The caller gets this exception, with the missing view's
    // resource name in its message, instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
