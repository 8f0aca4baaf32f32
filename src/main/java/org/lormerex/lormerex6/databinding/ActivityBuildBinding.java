/*
 * Holds typed references to the views of the build screen layout so callers read fields instead of
 * repeating id lookups. Instances come only from bind, which both inflate overloads reach after
 * creating the layout from ResourceIds.layout.activity_build. bind finds each required view by id
 * under the given root and passes them all to the private constructor in one call. If any lookup
 * comes back null it throws instead, so every public field of a returned binding is non-null. The
 * fields are final and refer to views inside the same tree that getRoot returns, so they belong to
 * that one tree for its whole life.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.flexbox.FlexboxLayout;

import org.lormerex.lormerex.theme.widget.ThemeColorFloatingActionButton;
import org.lormerex.lormerex.theme.widget.ThemeColorTextInputLayout;
import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex.ui.widget.PackageNameEditTextView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding so code that handles bindings in general can reach the root through
 * getRoot without knowing this layout; the class is final and its constructor private, leaving
 * bind as the one place an instance is built.
 */
public final class ActivityBuildBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the very view passed to bind, not a copy.
   */
  private final LinearLayout rootView;

  /**
   * Each field type has to match the class of the view that carries the id in the layout, because
   * bind assigns the lookup result straight to a variable of this type, and a mismatch shows up
   * there as a ClassCastException rather than as the missing-view error.
   */
  public final LinearLayout appConfig;

  public final ImageView appIcon;

  public final AppCompatEditText appName;

  public final LinearLayout buildProfilePanel;

  public final Spinner buildProfileSpinner;

  /**
   * The launch checkboxes are found by id whatever their visibility, so one hidden in the layout
   * still has to be present in it or bind throws.
   */
  public final CheckBox checkboxLaunchLauncherVisible;

  public final CheckBox checkboxLaunchLogsVisible;

  public final CheckBox checkboxLaunchRunOnBoot;

  public final CheckBox checkboxLaunchSplashVisible;

  public final ThemeColorFloatingActionButton fab;

  public final FlexboxLayout flexboxAbis;

  public final FlexboxLayout flexboxLibraries;

  public final FlexboxLayout flexboxPermissions;

  public final ImageView ivBuildProfileDelete;

  public final ImageView ivBuildProfileMore;

  public final ImageView ivBuildProfileNew;

  /**
   * launchSlug and launchSlugParent come from separate lookups, and bind never checks that one
   * sits inside the other; each id just has to exist somewhere under the root. The same holds for
   * the packageName, versionCode and versionName pairs below.
   */
  public final AppCompatEditText launchSlug;

  public final ThemeColorTextInputLayout launchSlugParent;

  public final TextView manageKeyStore;

  public final AppCompatEditText outputPath;

  public final PackageNameEditTextView packageName;

  public final ThemeColorTextInputLayout packageNameParent;

  public final ScrollView scrollView;

  public final ImageView selectOutput;

  public final ImageView selectSource;

  public final AppCompatEditText sourcePath;

  public final LinearLayout sourcePathContainer;

  public final Spinner spinnerSignatureSchemes;

  public final Spinner spinnerVerifiedKeyStores;

  public final TextView textAbis;

  public final TextView textApkSignConfigs;

  public final TextView textLaunchConfigs;

  public final TextView textLibs;

  public final TextView textPermissions;

  /**
   * The toolbar id is shared with other bindings in this package; bind searches only under the
   * root it is handed, so the same id in another layout does not interfere.
   */
  public final ThemeColorToolbar toolbar;

  public final FrameLayout toolbarMenu;

  public final AppCompatEditText versionCode;

  public final ThemeColorTextInputLayout versionCodeParent;

  public final AppCompatEditText versionName;

  public final ThemeColorTextInputLayout versionNameParent;

  /**
   * Only stores references and checks nothing, relying on bind to have verified every argument.
   * Its parameter order has to match the call at the end of bind exactly: many parameters share a
   * type, so swapping two Spinners or two TextViews would still compile and wire a field to the
   * wrong view.
   */
  private ActivityBuildBinding(LinearLayout rootView, LinearLayout appConfig,
      ImageView appIcon, AppCompatEditText appName,
      LinearLayout buildProfilePanel, Spinner buildProfileSpinner,
      CheckBox checkboxLaunchLauncherVisible, CheckBox checkboxLaunchLogsVisible,
      CheckBox checkboxLaunchRunOnBoot, CheckBox checkboxLaunchSplashVisible,
      ThemeColorFloatingActionButton fab, FlexboxLayout flexboxAbis,
      FlexboxLayout flexboxLibraries, FlexboxLayout flexboxPermissions,
      ImageView ivBuildProfileDelete, ImageView ivBuildProfileMore,
      ImageView ivBuildProfileNew, AppCompatEditText launchSlug,
      ThemeColorTextInputLayout launchSlugParent, TextView manageKeyStore,
      AppCompatEditText outputPath, PackageNameEditTextView packageName,
      ThemeColorTextInputLayout packageNameParent, ScrollView scrollView,
      ImageView selectOutput, ImageView selectSource,
      AppCompatEditText sourcePath, LinearLayout sourcePathContainer,
      Spinner spinnerSignatureSchemes, Spinner spinnerVerifiedKeyStores,
      TextView textAbis, TextView textApkSignConfigs,
      TextView textLaunchConfigs, TextView textLibs,
      TextView textPermissions, ThemeColorToolbar toolbar,
      FrameLayout toolbarMenu, AppCompatEditText versionCode,
      ThemeColorTextInputLayout versionCodeParent,
      AppCompatEditText versionName,
      ThemeColorTextInputLayout versionNameParent) {
    this.rootView = rootView;
    this.appConfig = appConfig;
    this.appIcon = appIcon;
    this.appName = appName;
    this.buildProfilePanel = buildProfilePanel;
    this.buildProfileSpinner = buildProfileSpinner;
    this.checkboxLaunchLauncherVisible = checkboxLaunchLauncherVisible;
    this.checkboxLaunchLogsVisible = checkboxLaunchLogsVisible;
    this.checkboxLaunchRunOnBoot = checkboxLaunchRunOnBoot;
    this.checkboxLaunchSplashVisible = checkboxLaunchSplashVisible;
    this.fab = fab;
    this.flexboxAbis = flexboxAbis;
    this.flexboxLibraries = flexboxLibraries;
    this.flexboxPermissions = flexboxPermissions;
    this.ivBuildProfileDelete = ivBuildProfileDelete;
    this.ivBuildProfileMore = ivBuildProfileMore;
    this.ivBuildProfileNew = ivBuildProfileNew;
    this.launchSlug = launchSlug;
    this.launchSlugParent = launchSlugParent;
    this.manageKeyStore = manageKeyStore;
    this.outputPath = outputPath;
    this.packageName = packageName;
    this.packageNameParent = packageNameParent;
    this.scrollView = scrollView;
    this.selectOutput = selectOutput;
    this.selectSource = selectSource;
    this.sourcePath = sourcePath;
    this.sourcePathContainer = sourcePathContainer;
    this.spinnerSignatureSchemes = spinnerSignatureSchemes;
    this.spinnerVerifiedKeyStores = spinnerVerifiedKeyStores;
    this.textAbis = textAbis;
    this.textApkSignConfigs = textApkSignConfigs;
    this.textLaunchConfigs = textLaunchConfigs;
    this.textLibs = textLibs;
    this.textPermissions = textPermissions;
    this.toolbar = toolbar;
    this.toolbarMenu = toolbarMenu;
    this.versionCode = versionCode;
    this.versionCodeParent = versionCodeParent;
    this.versionName = versionName;
    this.versionNameParent = versionNameParent;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, giving callers the top of the
   * inflated tree without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent form: with a null parent the inflater has no container to build layout params from,
   * and the result is never attached, so the caller places the root itself.
   */
  public static ActivityBuildBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is needed when attachToParent is true, since addView is then called on it;
   * with false, parent may be null and is only used during inflation.
   */
  public static ActivityBuildBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the call returns the layout's own top view; inflating with true would return the
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(ResourceIds.layout.activity_build, parent, false);
    if (attachToParent) {
      // Adding the view afterwards gives the attached result while keeping root pointing at the
      // inflated layout rather than at its container.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree that was already inflated from this layout, for example one created elsewhere; it
   * inflates nothing. Lookups run in the order written and stop at the first null, so when several
   * views are absent only the earliest in that order is reported.
   */
  public static ActivityBuildBinding bind(View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The labeled block lets each failed check jump past the constructor call to the shared error
    // code below; control leaves the block only through a break or through the return at its end.
    missingId: {
      id = ResourceIds.id.app_config;
      // findChildViewById returns the match typed as the local variable, or null when no view with
      // this id lies under rootView.
      LinearLayout appConfig = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appConfig == null) {
        break missingId;
      }

      id = ResourceIds.id.app_icon;
      ImageView appIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.app_name;
      AppCompatEditText appName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = ResourceIds.id.build_profile_panel;
      LinearLayout buildProfilePanel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buildProfilePanel == null) {
        break missingId;
      }

      id = ResourceIds.id.buildProfileSpinner;
      Spinner buildProfileSpinner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buildProfileSpinner == null) {
        break missingId;
      }

      id = ResourceIds.id.checkbox_launch_launcher_visible;
      CheckBox checkboxLaunchLauncherVisible = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkboxLaunchLauncherVisible == null) {
        break missingId;
      }

      id = ResourceIds.id.checkbox_launch_logs_visible;
      CheckBox checkboxLaunchLogsVisible = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkboxLaunchLogsVisible == null) {
        break missingId;
      }

      id = ResourceIds.id.checkbox_launch_run_on_boot;
      CheckBox checkboxLaunchRunOnBoot = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkboxLaunchRunOnBoot == null) {
        break missingId;
      }

      id = ResourceIds.id.checkbox_launch_splash_visible;
      CheckBox checkboxLaunchSplashVisible = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkboxLaunchSplashVisible == null) {
        break missingId;
      }

      id = ResourceIds.id.fab;
      ThemeColorFloatingActionButton fab = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.id.flexbox_abis;
      FlexboxLayout flexboxAbis = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flexboxAbis == null) {
        break missingId;
      }

      id = ResourceIds.id.flexbox_libraries;
      FlexboxLayout flexboxLibraries = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flexboxLibraries == null) {
        break missingId;
      }

      id = ResourceIds.id.flexbox_permissions;
      FlexboxLayout flexboxPermissions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flexboxPermissions == null) {
        break missingId;
      }

      id = ResourceIds.id.ivBuildProfileDelete;
      ImageView ivBuildProfileDelete = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBuildProfileDelete == null) {
        break missingId;
      }

      id = ResourceIds.id.ivBuildProfileMore;
      ImageView ivBuildProfileMore = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBuildProfileMore == null) {
        break missingId;
      }

      id = ResourceIds.id.ivBuildProfileNew;
      ImageView ivBuildProfileNew = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBuildProfileNew == null) {
        break missingId;
      }

      id = ResourceIds.id.launch_slug;
      AppCompatEditText launchSlug = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (launchSlug == null) {
        break missingId;
      }

      id = ResourceIds.id.launch_slug_parent;
      ThemeColorTextInputLayout launchSlugParent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (launchSlugParent == null) {
        break missingId;
      }

      id = ResourceIds.id.manage_key_store;
      TextView manageKeyStore = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (manageKeyStore == null) {
        break missingId;
      }

      id = ResourceIds.id.output_path;
      AppCompatEditText outputPath = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (outputPath == null) {
        break missingId;
      }

      id = ResourceIds.id.package_name;
      // If the view carrying package_name were of another class, this assignment would throw
      // ClassCastException before the null check below runs, so the missing-view message would not
      // appear.
      PackageNameEditTextView packageName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      id = ResourceIds.id.package_name_parent;
      ThemeColorTextInputLayout packageNameParent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageNameParent == null) {
        break missingId;
      }

      id = ResourceIds.id.scrollView;
      ScrollView scrollView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.id.select_output;
      ImageView selectOutput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectOutput == null) {
        break missingId;
      }

      id = ResourceIds.id.select_source;
      ImageView selectSource = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectSource == null) {
        break missingId;
      }

      id = ResourceIds.id.source_path;
      AppCompatEditText sourcePath = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sourcePath == null) {
        break missingId;
      }

      id = ResourceIds.id.source_path_container;
      LinearLayout sourcePathContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sourcePathContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.spinner_signature_schemes;
      Spinner spinnerSignatureSchemes = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spinnerSignatureSchemes == null) {
        break missingId;
      }

      id = ResourceIds.id.spinner_verified_key_stores;
      Spinner spinnerVerifiedKeyStores = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spinnerVerifiedKeyStores == null) {
        break missingId;
      }

      id = ResourceIds.id.text_abis;
      TextView textAbis = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textAbis == null) {
        break missingId;
      }

      id = ResourceIds.id.text_apk_sign_configs;
      TextView textApkSignConfigs = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textApkSignConfigs == null) {
        break missingId;
      }

      id = ResourceIds.id.text_launch_configs;
      TextView textLaunchConfigs = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textLaunchConfigs == null) {
        break missingId;
      }

      id = ResourceIds.id.text_libs;
      TextView textLibs = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textLibs == null) {
        break missingId;
      }

      id = ResourceIds.id.text_permissions;
      TextView textPermissions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textPermissions == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar_menu;
      FrameLayout toolbarMenu = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = ResourceIds.id.version_code;
      AppCompatEditText versionCode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      id = ResourceIds.id.version_code_parent;
      ThemeColorTextInputLayout versionCodeParent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionCodeParent == null) {
        break missingId;
      }

      id = ResourceIds.id.version_name;
      AppCompatEditText versionName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      id = ResourceIds.id.version_name_parent;
      // Last lookup; a new view field needs its own find-and-check step here, plus a matching
      // constructor parameter and assignment, since every final field must be set in the
      // constructor.
      ThemeColorTextInputLayout versionNameParent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionNameParent == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so the constructor gets no nulls; the cast of
      // rootView is the last check and throws ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new ActivityBuildBinding((LinearLayout) rootView, appConfig, appIcon, appName,
          buildProfilePanel, buildProfileSpinner, checkboxLaunchLauncherVisible,
          checkboxLaunchLogsVisible, checkboxLaunchRunOnBoot, checkboxLaunchSplashVisible, fab,
          flexboxAbis, flexboxLibraries, flexboxPermissions, ivBuildProfileDelete,
          ivBuildProfileMore, ivBuildProfileNew, launchSlug, launchSlugParent, manageKeyStore,
          outputPath, packageName, packageNameParent, scrollView, selectOutput, selectSource,
          sourcePath, sourcePathContainer, spinnerSignatureSchemes, spinnerVerifiedKeyStores,
          textAbis, textApkSignConfigs, textLaunchConfigs, textLibs, textPermissions, toolbar,
          toolbarMenu, versionCode, versionCodeParent, versionName, versionNameParent);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null;
    // getResourceName turns that integer into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field, and the error names
    // the view instead of showing a raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
