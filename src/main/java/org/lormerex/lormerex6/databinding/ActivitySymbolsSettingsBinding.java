/*
 * Binds the symbols settings layout to typed fields: three profile action images, a profile
 * spinner, a themed recycler, an empty-hint text with its container, a themed editor toolbar and a
 * toolbar menu frame, all under a LinearLayout root. Callers inflate through the two inflate
 * methods or pass an existing root to bind. bind resolves the nine children in a fixed order and
 * throws, naming the first id it did not find. The root is exposed twice, by getRoot and by the
 * public root field, and both hold the same object.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ThemeColorRecyclerView;

import org.lormerex.lormerex.theme.widget.ThemeColorToolbarEditor;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivitySymbolsSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivDeleteProfile;

  public final ImageView ivMoreProfile;

  public final ImageView ivNewProfile;

  public final Spinner profileSpinner;

  public final ThemeColorRecyclerView recycler;

  /**
   * Same object as rootView and getRoot. bind takes it by casting the root, not by an id lookup.
   */
  public final LinearLayout root;

  public final TextView symbolsEmptyHint;

  public final LinearLayout symbolsEmptyHintContainer;

  public final ThemeColorToolbarEditor toolbar;

  public final FrameLayout toolbarMenu;

  @NonNull
  public static ActivitySymbolsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySymbolsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attachment is a separate step, and a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(ResourceIds.layout.activity_symbols_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation always ends in bind, so a layout that lacks any of the nine required children
    // throws here.
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivitySymbolsSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeleteProfile, @NonNull ImageView ivMoreProfile,
      @NonNull ImageView ivNewProfile, @NonNull Spinner profileSpinner,
      @NonNull ThemeColorRecyclerView recycler, @NonNull LinearLayout root,
      @NonNull TextView symbolsEmptyHint, @NonNull LinearLayout symbolsEmptyHintContainer,
      @NonNull ThemeColorToolbarEditor toolbar, @NonNull FrameLayout toolbarMenu) {
    // bind passes the same cast reference for rootView and root.
    this.rootView = rootView;
    this.ivDeleteProfile = ivDeleteProfile;
    this.ivMoreProfile = ivMoreProfile;
    this.ivNewProfile = ivNewProfile;
    this.profileSpinner = profileSpinner;
    this.recycler = recycler;
    this.root = root;
    this.symbolsEmptyHint = symbolsEmptyHint;
    this.symbolsEmptyHintContainer = symbolsEmptyHintContainer;
    this.toolbar = toolbar;
    this.toolbarMenu = toolbarMenu;
  }

  @NonNull
  public static ActivitySymbolsSettingsBinding bind(@NonNull View rootView) {
    // Leaving this block reports the view whose id is held in "id" as missing.
    int id;
    // The lookup order is ivDeleteProfile, ivMoreProfile, ivNewProfile, profileSpinner, recycler,
    // symbols_empty_hint, its container, toolbar, then toolbar_menu. id always holds the current
    // one, so a break reports it. Example: if only toolbar_menu is missing, the first eight views
    // are found, id is left on toolbar_menu's id, and the message names toolbar_menu.
    missingId: {
      id = ResourceIds.id.ivDeleteProfile;
      ImageView ivDeleteProfile = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteProfile == null) {
        break missingId;
      }

      id = ResourceIds.id.ivMoreProfile;
      ImageView ivMoreProfile = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivMoreProfile == null) {
        break missingId;
      }

      id = ResourceIds.id.ivNewProfile;
      ImageView ivNewProfile = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivNewProfile == null) {
        break missingId;
      }

      id = ResourceIds.id.profileSpinner;
      Spinner profileSpinner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (profileSpinner == null) {
        break missingId;
      }

      id = ResourceIds.id.recycler;
      ThemeColorRecyclerView recycler = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root needs no lookup or null check. The cast runs before the later children are
      // searched, so a root that is not a LinearLayout throws ClassCastException even if a later
      // child is also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = ResourceIds.id.symbols_empty_hint;
      TextView symbolsEmptyHint = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (symbolsEmptyHint == null) {
        break missingId;
      }

      id = ResourceIds.id.symbols_empty_hint_container;
      LinearLayout symbolsEmptyHintContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (symbolsEmptyHintContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbarEditor toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar_menu;
      FrameLayout toolbarMenu = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      // root and rootView receive the same cast object.
      return new ActivitySymbolsSettingsBinding((LinearLayout) rootView, ivDeleteProfile,
          ivMoreProfile, ivNewProfile, profileSpinner, recycler, root, symbolsEmptyHint,
          symbolsEmptyHintContainer, toolbar, toolbarMenu);
    }
    // Names the missing child by its resource name, so the NullPointerException message points at
    // the layout entry that needs that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
