package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.jaredrummler.android.widget.AnimatedSvgView;

import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for R.layout.activity_about. Required views are guaranteed non-null after bind;
 * nullable fields exist only in some layout variants.
 */
@SuppressWarnings("unused")
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActivityAboutFunctionButtonsBinding activityAboutFunctionButtons;

  @NonNull
  public final LinearLayout avatarDeveloper;

  @NonNull
  public final LinearLayout avatarDeveloperUserContents;

  @NonNull
  public final LinearLayout avatarOriginalDeveloper;

  @NonNull
  public final LinearLayout avatarOriginalDeveloperUserContents;

  @Nullable
  public final LinearLayout developersContainer;

  @Nullable
  public final LinearLayout icon1stDeveloperContainer;

  @NonNull
  public final LinearLayout icon1stDeveloperIdentifier;

  @Nullable
  public final LinearLayout icon2ndDeveloperContainer;

  @NonNull
  public final LinearLayout icon2ndDeveloperIdentifier;

  @NonNull
  public final ImageView iconAboutApp;

  @NonNull
  public final AnimatedSvgView iconAboutAppSvgView;

  @NonNull
  public final LinearLayout iconContainer;

  @Nullable
  public final ConstraintLayout mainContentContainer;

  @Nullable
  public final Guideline mainContentGuideline45;

  @Nullable
  public final Guideline mainContentGuideline55;

  @NonNull
  public final TextView since;

  @NonNull
  public final ThemeColorToolbar toolbar;

  @NonNull
  public final TextView version;

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand makes root the layout itself, not
    // the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that is absent. A view with the
   * right id but another type throws ClassCastException instead.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Optional views (present only in some layout variants) are not checked for null.
    int id;
    // Each break jumps past the return to the throw below, with id still holding the id of the
    // view that was missing.
    missingId: {
      // id must be set before every required lookup, or the error would name an earlier view.
      id = R.id.activity_about_function_buttons;
      View activityAboutFunctionButtons = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activityAboutFunctionButtons == null) {
        break missingId;
      }
      // The nested bind can throw on its own for views missing inside the function-buttons layout.
      ActivityAboutFunctionButtonsBinding binding_activityAboutFunctionButtons = ActivityAboutFunctionButtonsBinding.bind(activityAboutFunctionButtons);

      id = R.id.avatar_developer;
      LinearLayout avatarDeveloper = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarDeveloper == null) {
        break missingId;
      }

      id = R.id.avatar_developer_user_contents;
      LinearLayout avatarDeveloperUserContents = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarDeveloperUserContents == null) {
        break missingId;
      }

      id = R.id.avatar_original_developer;
      LinearLayout avatarOriginalDeveloper = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarOriginalDeveloper == null) {
        break missingId;
      }

      id = R.id.avatar_original_developer_user_contents;
      LinearLayout avatarOriginalDeveloperUserContents = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarOriginalDeveloperUserContents == null) {
        break missingId;
      }

      // Optional lookups leave id untouched, because their absence is not an error.
      LinearLayout developersContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.developers_container);

      LinearLayout icon1stDeveloperContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.icon_1st_developer_container);

      id = R.id.icon_1st_developer_identifier;
      LinearLayout icon1stDeveloperIdentifier = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon1stDeveloperIdentifier == null) {
        break missingId;
      }

      LinearLayout icon2ndDeveloperContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.icon_2nd_developer_container);

      id = R.id.icon_2nd_developer_identifier;
      LinearLayout icon2ndDeveloperIdentifier = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon2ndDeveloperIdentifier == null) {
        break missingId;
      }

      id = R.id.icon_about_app;
      ImageView iconAboutApp = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconAboutApp == null) {
        break missingId;
      }

      id = R.id.icon_about_app_svg_view;
      AnimatedSvgView iconAboutAppSvgView = (AnimatedSvgView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconAboutAppSvgView == null) {
        break missingId;
      }

      id = R.id.icon_container;
      LinearLayout iconContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      ConstraintLayout mainContentContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.main_content_container);

      Guideline mainContentGuideline45 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.main_content_guideline_45);

      Guideline mainContentGuideline55 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.main_content_guideline_55);

      id = R.id.since;
      TextView since = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (since == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThemeColorToolbar toolbar = (ThemeColorToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many are LinearLayout, so a
      // swapped pair would still compile.
      return new ActivityAboutBinding(rootView, binding_activityAboutFunctionButtons,
          avatarDeveloper, avatarDeveloperUserContents, avatarOriginalDeveloper,
          avatarOriginalDeveloperUserContents, developersContainer, icon1stDeveloperContainer,
          icon1stDeveloperIdentifier, icon2ndDeveloperContainer, icon2ndDeveloperIdentifier,
          iconAboutApp, iconAboutAppSvgView, iconContainer, mainContentContainer,
          mainContentGuideline45, mainContentGuideline55, since, toolbar, version);
    }
    // getResourceName throws Resources.NotFoundException if id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so instances come only from bind and the required views are already checked.
   */
  private ActivityAboutBinding(@NonNull View rootView,
      @NonNull ActivityAboutFunctionButtonsBinding activityAboutFunctionButtons,
      @NonNull LinearLayout avatarDeveloper, @NonNull LinearLayout avatarDeveloperUserContents,
      @NonNull LinearLayout avatarOriginalDeveloper,
      @NonNull LinearLayout avatarOriginalDeveloperUserContents,
      @Nullable LinearLayout developersContainer,
      @Nullable LinearLayout icon1stDeveloperContainer,
      @NonNull LinearLayout icon1stDeveloperIdentifier,
      @Nullable LinearLayout icon2ndDeveloperContainer,
      @NonNull LinearLayout icon2ndDeveloperIdentifier, @NonNull ImageView iconAboutApp,
      @NonNull AnimatedSvgView iconAboutAppSvgView, @NonNull LinearLayout iconContainer,
      @Nullable ConstraintLayout mainContentContainer, @Nullable Guideline mainContentGuideline45,
      @Nullable Guideline mainContentGuideline55, @NonNull TextView since,
      @NonNull ThemeColorToolbar toolbar, @NonNull TextView version) {
    this.rootView = rootView;
    this.activityAboutFunctionButtons = activityAboutFunctionButtons;
    this.avatarDeveloper = avatarDeveloper;
    this.avatarDeveloperUserContents = avatarDeveloperUserContents;
    this.avatarOriginalDeveloper = avatarOriginalDeveloper;
    this.avatarOriginalDeveloperUserContents = avatarOriginalDeveloperUserContents;
    this.developersContainer = developersContainer;
    this.icon1stDeveloperContainer = icon1stDeveloperContainer;
    this.icon1stDeveloperIdentifier = icon1stDeveloperIdentifier;
    this.icon2ndDeveloperContainer = icon2ndDeveloperContainer;
    this.icon2ndDeveloperIdentifier = icon2ndDeveloperIdentifier;
    this.iconAboutApp = iconAboutApp;
    this.iconAboutAppSvgView = iconAboutAppSvgView;
    this.iconContainer = iconContainer;
    this.mainContentContainer = mainContentContainer;
    this.mainContentGuideline45 = mainContentGuideline45;
    this.mainContentGuideline55 = mainContentGuideline55;
    this.since = since;
    this.toolbar = toolbar;
    this.version = version;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The view given to bind; after inflate this is the inflated layout root.
    return rootView;
  }
}
