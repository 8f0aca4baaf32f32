/*
 * Wraps one inflated copy of the plugin_info_dialog_items layout and keeps typed references to its
 * child views, so callers can fill them without repeated id lookups. Control enters through
 * inflate, which inflates the layout and passes its root to bind, or directly through bind for a
 * view inflated elsewhere. bind resolves every child id in a fixed order and stops at the first id
 * it cannot find, throwing with that id's resource name; otherwise it passes all views to the
 * private constructor. The views form rows, each with a parent, label, colon, guideline and value,
 * except the state row, which holds three values and two stateSpliter views.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is final
 * and set once by the private constructor, which only bind calls, so a binding always refers to
 * the single view tree it was built from and cannot be re-pointed at another inflation.
 */
public final class PluginInfoDialogItemsBinding implements ViewBinding {
  /**
   * Root of the bound tree. It stays private and is reached through getRoot, whose return type
   * narrows ViewBinding's View to ConstraintLayout. bind gets this value by casting the view it
   * was given, so the layout's root element must be a ConstraintLayout or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Description row. Its five views share the description prefix and are found by id from the
   * root, not through descriptionParent, so the binding does not depend on how the layout nests
   * them. The mechanism, package-name, author, collaborator, time, size, updatable-version and
   * version rows below repeat the same five-view pattern under their own prefixes.
   */
  @NonNull
  public final TextView descriptionColon;

  /**
   * Guideline is a ConstraintLayout helper view used only to position other views. It is still a
   * required field, so a layout that drops the guideline from any row makes bind throw even though
   * nothing visible would be lost.
   */
  @NonNull
  public final Guideline descriptionGuideline;

  @NonNull
  public final TextView descriptionLabel;

  /**
   * Typed as ConstraintLayout because bind casts the looked-up view to that class. If the layout
   * changes this element to another container type, the field, the constructor parameter and the
   * cast in bind must change together, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout descriptionParent;

  /**
   * The view callers write the row's content into. The binding only stores the reference; any
   * text, formatting or visibility is set by the caller after bind returns.
   */
  @NonNull
  public final TextView descriptionValue;

  /**
   * Mechanism row, same five-view shape as the description row. It is looked up right after
   * description_value, so when both rows are missing views, the description view is the one
   * reported.
   */
  @NonNull
  public final TextView mechanismColon;

  @NonNull
  public final Guideline mechanismGuideline;

  @NonNull
  public final TextView mechanismLabel;

  @NonNull
  public final ConstraintLayout mechanismParent;

  @NonNull
  public final TextView mechanismValue;

  /**
   * Package-name row. Like every row, all five of its views are required; a value that is absent
   * for some plugin has to be shown or hidden by the caller at run time, since leaving the view
   * out of the layout fails binding.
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
   * Author row. Its ids carry the plugin_item_info_ prefix, unlike the description, mechanism and
   * package-name rows, so the field names here follow that prefix.
   */
  @NonNull
  public final TextView pluginItemInfoAuthorColon;

  @NonNull
  public final Guideline pluginItemInfoAuthorGuideline;

  @NonNull
  public final TextView pluginItemInfoAuthorLabel;

  @NonNull
  public final ConstraintLayout pluginItemInfoAuthorParent;

  @NonNull
  public final TextView pluginItemInfoAuthorValue;

  /**
   * First of exactly three collaborator rows. The binding exposes a fixed three slots; all three
   * must exist in the layout, so showing fewer collaborators means changing what the caller puts
   * in these views, and supporting more needs new ids, fields, parameters and lookups in matching
   * order.
   */
  @NonNull
  public final TextView pluginItemInfoCollaboratorsFirstColon;

  @NonNull
  public final Guideline pluginItemInfoCollaboratorsFirstGuideline;

  @NonNull
  public final TextView pluginItemInfoCollaboratorsFirstLabel;

  @NonNull
  public final ConstraintLayout pluginItemInfoCollaboratorsFirstParent;

  @NonNull
  public final TextView pluginItemInfoCollaboratorsFirstValue;

  /**
   * Second collaborator row, with the same five views as the first. It is resolved after every
   * view of the first collaborator row.
   */
  @NonNull
  public final TextView pluginItemInfoCollaboratorsSecondColon;

  @NonNull
  public final Guideline pluginItemInfoCollaboratorsSecondGuideline;

  @NonNull
  public final TextView pluginItemInfoCollaboratorsSecondLabel;

  @NonNull
  public final ConstraintLayout pluginItemInfoCollaboratorsSecondParent;

  @NonNull
  public final TextView pluginItemInfoCollaboratorsSecondValue;

  /**
   * Third and last collaborator row. Its value view is the final collaborator lookup before the
   * time rows begin.
   */
  @NonNull
  public final TextView pluginItemInfoCollaboratorsThirdColon;

  @NonNull
  public final Guideline pluginItemInfoCollaboratorsThirdGuideline;

  @NonNull
  public final TextView pluginItemInfoCollaboratorsThirdLabel;

  @NonNull
  public final ConstraintLayout pluginItemInfoCollaboratorsThirdParent;

  @NonNull
  public final TextView pluginItemInfoCollaboratorsThirdValue;

  /**
   * First of four timestamp rows: first install, last install, last uninstall and last update.
   * Each value is a plain TextView, so any conversion from a time value to displayed text is done
   * by the caller.
   */
  @NonNull
  public final TextView pluginItemInfoFirstInstallTimeColon;

  @NonNull
  public final Guideline pluginItemInfoFirstInstallTimeGuideline;

  @NonNull
  public final TextView pluginItemInfoFirstInstallTimeLabel;

  @NonNull
  public final ConstraintLayout pluginItemInfoFirstInstallTimeParent;

  @NonNull
  public final TextView pluginItemInfoFirstInstallTimeValue;

  /**
   * Last-install-time row, resolved after the first-install row and before the uninstall row.
   */
  @NonNull
  public final TextView pluginItemInfoLastInstallTimeColon;

  @NonNull
  public final Guideline pluginItemInfoLastInstallTimeGuideline;

  @NonNull
  public final TextView pluginItemInfoLastInstallTimeLabel;

  @NonNull
  public final ConstraintLayout pluginItemInfoLastInstallTimeParent;

  @NonNull
  public final TextView pluginItemInfoLastInstallTimeValue;

  /**
   * Last-uninstall-time row; all five views are required like the others.
   */
  @NonNull
  public final TextView pluginItemInfoLastUninstallTimeColon;

  @NonNull
  public final Guideline pluginItemInfoLastUninstallTimeGuideline;

  @NonNull
  public final TextView pluginItemInfoLastUninstallTimeLabel;

  @NonNull
  public final ConstraintLayout pluginItemInfoLastUninstallTimeParent;

  @NonNull
  public final TextView pluginItemInfoLastUninstallTimeValue;

  /**
   * Last-update-time row, the last of the four timestamp rows in lookup order.
   */
  @NonNull
  public final TextView pluginItemInfoLastUpdateTimeColon;

  @NonNull
  public final Guideline pluginItemInfoLastUpdateTimeGuideline;

  @NonNull
  public final TextView pluginItemInfoLastUpdateTimeLabel;

  @NonNull
  public final ConstraintLayout pluginItemInfoLastUpdateTimeParent;

  @NonNull
  public final TextView pluginItemInfoLastUpdateTimeValue;

  /**
   * Package-size row. The value is a TextView, so the binding carries no number; any unit or
   * formatting applied to a size comes from the caller.
   */
  @NonNull
  public final TextView pluginItemInfoPackageSizeColon;

  @NonNull
  public final Guideline pluginItemInfoPackageSizeGuideline;

  @NonNull
  public final TextView pluginItemInfoPackageSizeLabel;

  @NonNull
  public final ConstraintLayout pluginItemInfoPackageSizeParent;

  @NonNull
  public final TextView pluginItemInfoPackageSizeValue;

  /**
   * State row. It differs from the other rows: instead of one value view it has
   * stateValueContainer holding three value views with stateSpliterFirstSecond and
   * stateSpliterSecondThird between them, making ten views for this row instead of five.
   */
  @NonNull
  public final TextView stateColon;

  @NonNull
  public final Guideline stateGuideline;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final ConstraintLayout stateParent;

  /**
   * The two stateSpliter views sit between the first and second and between the second and third
   * state values. Both are required by bind, whatever the caller shows in them.
   */
  @NonNull
  public final TextView stateSpliterFirstSecond;

  @NonNull
  public final TextView stateSpliterSecondThird;

  /**
   * The state values are typed as a LinearLayout container plus three TextViews. Each of the three
   * is looked up from the root, not from this container, so they are found wherever they sit under
   * the root.
   */
  @NonNull
  public final LinearLayout stateValueContainer;

  /**
   * Three fixed state slots, first to third. As with the collaborator rows, the count is set by
   * the fields and the lookups in bind, not by data.
   */
  @NonNull
  public final TextView stateValueFirst;

  @NonNull
  public final TextView stateValueSecond;

  @NonNull
  public final TextView stateValueThird;

  /**
   * Updatable-version row, same five-view shape, resolved after all ten state-row views.
   */
  @NonNull
  public final TextView updatableVersionColon;

  @NonNull
  public final Guideline updatableVersionGuideline;

  @NonNull
  public final TextView updatableVersionLabel;

  @NonNull
  public final ConstraintLayout updatableVersionParent;

  @NonNull
  public final TextView updatableVersionValue;

  /**
   * Version row, the final row in lookup order. Its value view is the last id bind checks before
   * building the binding.
   */
  @NonNull
  public final TextView versionColon;

  @NonNull
  public final Guideline versionGuideline;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final ConstraintLayout versionParent;

  @NonNull
  public final TextView versionValue;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The parameters are positional and most share the TextView type, so bind must pass
   * them in exactly this order; swapping two TextView arguments still compiles but would, for
   * example, put the label view in a value field, and the text would land in the wrong place at
   * run time.
   */
  private PluginInfoDialogItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionColon, @NonNull Guideline descriptionGuideline,
      @NonNull TextView descriptionLabel, @NonNull ConstraintLayout descriptionParent,
      @NonNull TextView descriptionValue, @NonNull TextView mechanismColon,
      @NonNull Guideline mechanismGuideline, @NonNull TextView mechanismLabel,
      @NonNull ConstraintLayout mechanismParent, @NonNull TextView mechanismValue,
      @NonNull TextView packageNameColon, @NonNull Guideline packageNameGuideline,
      @NonNull TextView packageNameLabel, @NonNull ConstraintLayout packageNameParent,
      @NonNull TextView packageNameValue, @NonNull TextView pluginItemInfoAuthorColon,
      @NonNull Guideline pluginItemInfoAuthorGuideline, @NonNull TextView pluginItemInfoAuthorLabel,
      @NonNull ConstraintLayout pluginItemInfoAuthorParent,
      @NonNull TextView pluginItemInfoAuthorValue,
      @NonNull TextView pluginItemInfoCollaboratorsFirstColon,
      @NonNull Guideline pluginItemInfoCollaboratorsFirstGuideline,
      @NonNull TextView pluginItemInfoCollaboratorsFirstLabel,
      @NonNull ConstraintLayout pluginItemInfoCollaboratorsFirstParent,
      @NonNull TextView pluginItemInfoCollaboratorsFirstValue,
      @NonNull TextView pluginItemInfoCollaboratorsSecondColon,
      @NonNull Guideline pluginItemInfoCollaboratorsSecondGuideline,
      @NonNull TextView pluginItemInfoCollaboratorsSecondLabel,
      @NonNull ConstraintLayout pluginItemInfoCollaboratorsSecondParent,
      @NonNull TextView pluginItemInfoCollaboratorsSecondValue,
      @NonNull TextView pluginItemInfoCollaboratorsThirdColon,
      @NonNull Guideline pluginItemInfoCollaboratorsThirdGuideline,
      @NonNull TextView pluginItemInfoCollaboratorsThirdLabel,
      @NonNull ConstraintLayout pluginItemInfoCollaboratorsThirdParent,
      @NonNull TextView pluginItemInfoCollaboratorsThirdValue,
      @NonNull TextView pluginItemInfoFirstInstallTimeColon,
      @NonNull Guideline pluginItemInfoFirstInstallTimeGuideline,
      @NonNull TextView pluginItemInfoFirstInstallTimeLabel,
      @NonNull ConstraintLayout pluginItemInfoFirstInstallTimeParent,
      @NonNull TextView pluginItemInfoFirstInstallTimeValue,
      @NonNull TextView pluginItemInfoLastInstallTimeColon,
      @NonNull Guideline pluginItemInfoLastInstallTimeGuideline,
      @NonNull TextView pluginItemInfoLastInstallTimeLabel,
      @NonNull ConstraintLayout pluginItemInfoLastInstallTimeParent,
      @NonNull TextView pluginItemInfoLastInstallTimeValue,
      @NonNull TextView pluginItemInfoLastUninstallTimeColon,
      @NonNull Guideline pluginItemInfoLastUninstallTimeGuideline,
      @NonNull TextView pluginItemInfoLastUninstallTimeLabel,
      @NonNull ConstraintLayout pluginItemInfoLastUninstallTimeParent,
      @NonNull TextView pluginItemInfoLastUninstallTimeValue,
      @NonNull TextView pluginItemInfoLastUpdateTimeColon,
      @NonNull Guideline pluginItemInfoLastUpdateTimeGuideline,
      @NonNull TextView pluginItemInfoLastUpdateTimeLabel,
      @NonNull ConstraintLayout pluginItemInfoLastUpdateTimeParent,
      @NonNull TextView pluginItemInfoLastUpdateTimeValue,
      @NonNull TextView pluginItemInfoPackageSizeColon,
      @NonNull Guideline pluginItemInfoPackageSizeGuideline,
      @NonNull TextView pluginItemInfoPackageSizeLabel,
      @NonNull ConstraintLayout pluginItemInfoPackageSizeParent,
      @NonNull TextView pluginItemInfoPackageSizeValue, @NonNull TextView stateColon,
      @NonNull Guideline stateGuideline, @NonNull TextView stateLabel,
      @NonNull ConstraintLayout stateParent, @NonNull TextView stateSpliterFirstSecond,
      @NonNull TextView stateSpliterSecondThird, @NonNull LinearLayout stateValueContainer,
      @NonNull TextView stateValueFirst, @NonNull TextView stateValueSecond,
      @NonNull TextView stateValueThird, @NonNull TextView updatableVersionColon,
      @NonNull Guideline updatableVersionGuideline, @NonNull TextView updatableVersionLabel,
      @NonNull ConstraintLayout updatableVersionParent, @NonNull TextView updatableVersionValue,
      @NonNull TextView versionColon, @NonNull Guideline versionGuideline,
      @NonNull TextView versionLabel, @NonNull ConstraintLayout versionParent,
      @NonNull TextView versionValue) {
    // The assignments only store references. No view is read or changed, so building the binding
    // has no visible effect on the layout.
    this.rootView = rootView;
    this.descriptionColon = descriptionColon;
    this.descriptionGuideline = descriptionGuideline;
    this.descriptionLabel = descriptionLabel;
    this.descriptionParent = descriptionParent;
    this.descriptionValue = descriptionValue;
    this.mechanismColon = mechanismColon;
    this.mechanismGuideline = mechanismGuideline;
    this.mechanismLabel = mechanismLabel;
    this.mechanismParent = mechanismParent;
    this.mechanismValue = mechanismValue;
    this.packageNameColon = packageNameColon;
    this.packageNameGuideline = packageNameGuideline;
    this.packageNameLabel = packageNameLabel;
    this.packageNameParent = packageNameParent;
    this.packageNameValue = packageNameValue;
    this.pluginItemInfoAuthorColon = pluginItemInfoAuthorColon;
    this.pluginItemInfoAuthorGuideline = pluginItemInfoAuthorGuideline;
    this.pluginItemInfoAuthorLabel = pluginItemInfoAuthorLabel;
    this.pluginItemInfoAuthorParent = pluginItemInfoAuthorParent;
    this.pluginItemInfoAuthorValue = pluginItemInfoAuthorValue;
    this.pluginItemInfoCollaboratorsFirstColon = pluginItemInfoCollaboratorsFirstColon;
    this.pluginItemInfoCollaboratorsFirstGuideline = pluginItemInfoCollaboratorsFirstGuideline;
    this.pluginItemInfoCollaboratorsFirstLabel = pluginItemInfoCollaboratorsFirstLabel;
    this.pluginItemInfoCollaboratorsFirstParent = pluginItemInfoCollaboratorsFirstParent;
    this.pluginItemInfoCollaboratorsFirstValue = pluginItemInfoCollaboratorsFirstValue;
    this.pluginItemInfoCollaboratorsSecondColon = pluginItemInfoCollaboratorsSecondColon;
    this.pluginItemInfoCollaboratorsSecondGuideline = pluginItemInfoCollaboratorsSecondGuideline;
    this.pluginItemInfoCollaboratorsSecondLabel = pluginItemInfoCollaboratorsSecondLabel;
    this.pluginItemInfoCollaboratorsSecondParent = pluginItemInfoCollaboratorsSecondParent;
    this.pluginItemInfoCollaboratorsSecondValue = pluginItemInfoCollaboratorsSecondValue;
    this.pluginItemInfoCollaboratorsThirdColon = pluginItemInfoCollaboratorsThirdColon;
    this.pluginItemInfoCollaboratorsThirdGuideline = pluginItemInfoCollaboratorsThirdGuideline;
    this.pluginItemInfoCollaboratorsThirdLabel = pluginItemInfoCollaboratorsThirdLabel;
    this.pluginItemInfoCollaboratorsThirdParent = pluginItemInfoCollaboratorsThirdParent;
    this.pluginItemInfoCollaboratorsThirdValue = pluginItemInfoCollaboratorsThirdValue;
    this.pluginItemInfoFirstInstallTimeColon = pluginItemInfoFirstInstallTimeColon;
    this.pluginItemInfoFirstInstallTimeGuideline = pluginItemInfoFirstInstallTimeGuideline;
    this.pluginItemInfoFirstInstallTimeLabel = pluginItemInfoFirstInstallTimeLabel;
    this.pluginItemInfoFirstInstallTimeParent = pluginItemInfoFirstInstallTimeParent;
    this.pluginItemInfoFirstInstallTimeValue = pluginItemInfoFirstInstallTimeValue;
    this.pluginItemInfoLastInstallTimeColon = pluginItemInfoLastInstallTimeColon;
    this.pluginItemInfoLastInstallTimeGuideline = pluginItemInfoLastInstallTimeGuideline;
    this.pluginItemInfoLastInstallTimeLabel = pluginItemInfoLastInstallTimeLabel;
    this.pluginItemInfoLastInstallTimeParent = pluginItemInfoLastInstallTimeParent;
    this.pluginItemInfoLastInstallTimeValue = pluginItemInfoLastInstallTimeValue;
    this.pluginItemInfoLastUninstallTimeColon = pluginItemInfoLastUninstallTimeColon;
    this.pluginItemInfoLastUninstallTimeGuideline = pluginItemInfoLastUninstallTimeGuideline;
    this.pluginItemInfoLastUninstallTimeLabel = pluginItemInfoLastUninstallTimeLabel;
    this.pluginItemInfoLastUninstallTimeParent = pluginItemInfoLastUninstallTimeParent;
    this.pluginItemInfoLastUninstallTimeValue = pluginItemInfoLastUninstallTimeValue;
    this.pluginItemInfoLastUpdateTimeColon = pluginItemInfoLastUpdateTimeColon;
    this.pluginItemInfoLastUpdateTimeGuideline = pluginItemInfoLastUpdateTimeGuideline;
    this.pluginItemInfoLastUpdateTimeLabel = pluginItemInfoLastUpdateTimeLabel;
    this.pluginItemInfoLastUpdateTimeParent = pluginItemInfoLastUpdateTimeParent;
    this.pluginItemInfoLastUpdateTimeValue = pluginItemInfoLastUpdateTimeValue;
    this.pluginItemInfoPackageSizeColon = pluginItemInfoPackageSizeColon;
    this.pluginItemInfoPackageSizeGuideline = pluginItemInfoPackageSizeGuideline;
    this.pluginItemInfoPackageSizeLabel = pluginItemInfoPackageSizeLabel;
    this.pluginItemInfoPackageSizeParent = pluginItemInfoPackageSizeParent;
    this.pluginItemInfoPackageSizeValue = pluginItemInfoPackageSizeValue;
    this.stateColon = stateColon;
    this.stateGuideline = stateGuideline;
    this.stateLabel = stateLabel;
    this.stateParent = stateParent;
    // The two stateSpliter views are assigned between stateParent and stateValueContainer,
    // matching their place in the parameter list and in bind's lookup order.
    this.stateSpliterFirstSecond = stateSpliterFirstSecond;
    this.stateSpliterSecondThird = stateSpliterSecondThird;
    this.stateValueContainer = stateValueContainer;
    this.stateValueFirst = stateValueFirst;
    this.stateValueSecond = stateValueSecond;
    this.stateValueThird = stateValueThird;
    this.updatableVersionColon = updatableVersionColon;
    this.updatableVersionGuideline = updatableVersionGuideline;
    this.updatableVersionLabel = updatableVersionLabel;
    this.updatableVersionParent = updatableVersionParent;
    this.updatableVersionValue = updatableVersionValue;
    this.versionColon = versionColon;
    this.versionGuideline = versionGuideline;
    this.versionLabel = versionLabel;
    this.versionParent = versionParent;
    this.versionValue = versionValue;
  }

  /**
   * Returns the same root instance on every call. When the binding came from inflate with
   * attachToParent false or from the one-argument inflate, this view has no parent yet, and
   * placing it in a hierarchy is up to the caller.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater cannot build
   * LayoutParams for the root, so layout_ attributes on the root element are not applied until the
   * caller adds the view to a container.
   */
  @NonNull
  public static PluginInfoDialogItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with attachToParent false keeps the two-argument form from ever calling addView
    // on a null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Two-step factory: inflate, attach if asked, then bind. The returned binding's getRoot is
   * always the layout's own root, never parent, because of how the inflate call below is made.
   */
  @NonNull
  public static PluginInfoDialogItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching. A non-null parent still lets the inflater
    // create LayoutParams of the parent's type for the root, and keeping attachToRoot false makes
    // inflate return the layout's own root. With true it would return parent, and bind would then
    // look for the ids under the wrong view.
    View root = inflater.inflate(ResourceIds.layout.plugin_info_dialog_items, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the LayoutParams produced
      // during inflation.
      parent.addView(root);
    }
    // Binding runs after attachment. If a required view is missing, the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Can be called on a view inflated in some other way, provided its root is a ConstraintLayout
   * and every id listed below exists beneath it. The return happens only inside the labelled
   * block; every failure path ends in the throw at the bottom.
   */
  @NonNull
  public static PluginInfoDialogItemsBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // The labelled block is the shared failure exit. Any break skips the return and falls through
    // to the code after the block, with id still holding the id being looked up. Because id is
    // assigned before each lookup, the reported id always matches the failed lookup; moving an
    // assignment below its lookup would report the previous id instead.
    missingId: {
      // Lookups run in a fixed order, description first and version last, and only the earliest
      // missing id is reported. Example: if description_label and state_colon are both absent, the
      // block breaks at description_label and the message names it; state_colon is never checked.
      id = ResourceIds.id.description_colon;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. Casting null succeeds, so the null check below catches the missing case; a view of a
      // different class carrying this id would instead throw ClassCastException at the cast.
      TextView descriptionColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionColon == null) {
        break missingId;
      }

      id = ResourceIds.id.description_guideline;
      // Guidelines get the same null check as visible views, so every guideline id must be present
      // in the layout.
      Guideline descriptionGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.description_label;
      TextView descriptionLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.description_parent;
      // The cast to ConstraintLayout fixes the container type for each row's parent view; a
      // different container class in the layout fails here rather than at the null check.
      ConstraintLayout descriptionParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionParent == null) {
        break missingId;
      }

      id = ResourceIds.id.description_value;
      TextView descriptionValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionValue == null) {
        break missingId;
      }

      id = ResourceIds.id.mechanism_colon;
      TextView mechanismColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mechanismColon == null) {
        break missingId;
      }

      id = ResourceIds.id.mechanism_guideline;
      Guideline mechanismGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mechanismGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.mechanism_label;
      TextView mechanismLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mechanismLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.mechanism_parent;
      ConstraintLayout mechanismParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mechanismParent == null) {
        break missingId;
      }

      id = ResourceIds.id.mechanism_value;
      TextView mechanismValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mechanismValue == null) {
        break missingId;
      }

      id = ResourceIds.id.package_name_colon;
      TextView packageNameColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageNameColon == null) {
        break missingId;
      }

      id = ResourceIds.id.package_name_guideline;
      Guideline packageNameGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageNameGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.package_name_label;
      TextView packageNameLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageNameLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.package_name_parent;
      ConstraintLayout packageNameParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageNameParent == null) {
        break missingId;
      }

      id = ResourceIds.id.package_name_value;
      TextView packageNameValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageNameValue == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_author_colon;
      // Author lookups begin the plugin_item_info_ ids. Their order here must match the
      // constructor's parameter order so that each local variable lines up with its field in the
      // final call.
      TextView pluginItemInfoAuthorColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoAuthorColon == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_author_guideline;
      Guideline pluginItemInfoAuthorGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoAuthorGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_author_label;
      TextView pluginItemInfoAuthorLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoAuthorLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_author_parent;
      ConstraintLayout pluginItemInfoAuthorParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoAuthorParent == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_author_value;
      TextView pluginItemInfoAuthorValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoAuthorValue == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_first_colon;
      // The three collaborator rows are checked one after another, first, second, then third, five
      // views each, so a gap in the second row is reported before anything in the third row is
      // examined.
      TextView pluginItemInfoCollaboratorsFirstColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsFirstColon == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_first_guideline;
      Guideline pluginItemInfoCollaboratorsFirstGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsFirstGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_first_label;
      TextView pluginItemInfoCollaboratorsFirstLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsFirstLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_first_parent;
      ConstraintLayout pluginItemInfoCollaboratorsFirstParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsFirstParent == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_first_value;
      TextView pluginItemInfoCollaboratorsFirstValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsFirstValue == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_second_colon;
      TextView pluginItemInfoCollaboratorsSecondColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsSecondColon == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_second_guideline;
      Guideline pluginItemInfoCollaboratorsSecondGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsSecondGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_second_label;
      TextView pluginItemInfoCollaboratorsSecondLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsSecondLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_second_parent;
      ConstraintLayout pluginItemInfoCollaboratorsSecondParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsSecondParent == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_second_value;
      TextView pluginItemInfoCollaboratorsSecondValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsSecondValue == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_third_colon;
      TextView pluginItemInfoCollaboratorsThirdColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsThirdColon == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_third_guideline;
      Guideline pluginItemInfoCollaboratorsThirdGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsThirdGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_third_label;
      TextView pluginItemInfoCollaboratorsThirdLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsThirdLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_third_parent;
      ConstraintLayout pluginItemInfoCollaboratorsThirdParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsThirdParent == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_collaborators_third_value;
      TextView pluginItemInfoCollaboratorsThirdValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoCollaboratorsThirdValue == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_first_install_time_colon;
      // The four timestamp rows follow in the order first install, last install, last uninstall,
      // last update, each checked through all five of its views before the next row starts.
      TextView pluginItemInfoFirstInstallTimeColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoFirstInstallTimeColon == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_first_install_time_guideline;
      Guideline pluginItemInfoFirstInstallTimeGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoFirstInstallTimeGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_first_install_time_label;
      TextView pluginItemInfoFirstInstallTimeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoFirstInstallTimeLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_first_install_time_parent;
      ConstraintLayout pluginItemInfoFirstInstallTimeParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoFirstInstallTimeParent == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_first_install_time_value;
      TextView pluginItemInfoFirstInstallTimeValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoFirstInstallTimeValue == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_install_time_colon;
      TextView pluginItemInfoLastInstallTimeColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastInstallTimeColon == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_install_time_guideline;
      Guideline pluginItemInfoLastInstallTimeGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastInstallTimeGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_install_time_label;
      TextView pluginItemInfoLastInstallTimeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastInstallTimeLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_install_time_parent;
      ConstraintLayout pluginItemInfoLastInstallTimeParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastInstallTimeParent == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_install_time_value;
      TextView pluginItemInfoLastInstallTimeValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastInstallTimeValue == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_uninstall_time_colon;
      TextView pluginItemInfoLastUninstallTimeColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastUninstallTimeColon == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_uninstall_time_guideline;
      Guideline pluginItemInfoLastUninstallTimeGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastUninstallTimeGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_uninstall_time_label;
      TextView pluginItemInfoLastUninstallTimeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastUninstallTimeLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_uninstall_time_parent;
      ConstraintLayout pluginItemInfoLastUninstallTimeParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastUninstallTimeParent == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_uninstall_time_value;
      TextView pluginItemInfoLastUninstallTimeValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastUninstallTimeValue == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_update_time_colon;
      TextView pluginItemInfoLastUpdateTimeColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastUpdateTimeColon == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_update_time_guideline;
      Guideline pluginItemInfoLastUpdateTimeGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastUpdateTimeGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_update_time_label;
      TextView pluginItemInfoLastUpdateTimeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastUpdateTimeLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_update_time_parent;
      ConstraintLayout pluginItemInfoLastUpdateTimeParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastUpdateTimeParent == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_last_update_time_value;
      TextView pluginItemInfoLastUpdateTimeValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoLastUpdateTimeValue == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_package_size_colon;
      // Package-size row lookups; after these, the state row's ten views are checked.
      TextView pluginItemInfoPackageSizeColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoPackageSizeColon == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_package_size_guideline;
      Guideline pluginItemInfoPackageSizeGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoPackageSizeGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_package_size_label;
      TextView pluginItemInfoPackageSizeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoPackageSizeLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_package_size_parent;
      ConstraintLayout pluginItemInfoPackageSizeParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoPackageSizeParent == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_item_info_package_size_value;
      TextView pluginItemInfoPackageSizeValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginItemInfoPackageSizeValue == null) {
        break missingId;
      }

      id = ResourceIds.id.state_colon;
      TextView stateColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateColon == null) {
        break missingId;
      }

      id = ResourceIds.id.state_guideline;
      Guideline stateGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.state_label;
      TextView stateLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.state_parent;
      ConstraintLayout stateParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateParent == null) {
        break missingId;
      }

      id = ResourceIds.id.state_spliter_first_second;
      // Both stateSpliter ids are required. Renaming either in the layout breaks binding until
      // this id reference and the field are updated to match.
      TextView stateSpliterFirstSecond = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateSpliterFirstSecond == null) {
        break missingId;
      }

      id = ResourceIds.id.state_spliter_second_third;
      TextView stateSpliterSecondThird = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateSpliterSecondThird == null) {
        break missingId;
      }

      id = ResourceIds.id.state_value_container;
      // The container is cast to LinearLayout. The three value views after it are looked up from
      // rootView like everything else, so their presence is checked one by one and not just by
      // finding this container.
      LinearLayout stateValueContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateValueContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.state_value_first;
      // The state values are checked in order first, second, third; a missing second value is
      // reported even if the third is missing too.
      TextView stateValueFirst = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateValueFirst == null) {
        break missingId;
      }

      id = ResourceIds.id.state_value_second;
      TextView stateValueSecond = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateValueSecond == null) {
        break missingId;
      }

      id = ResourceIds.id.state_value_third;
      TextView stateValueThird = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateValueThird == null) {
        break missingId;
      }

      id = ResourceIds.id.updatable_version_colon;
      // Updatable-version lookups come after the state row and before the version row, matching
      // the constructor order.
      TextView updatableVersionColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (updatableVersionColon == null) {
        break missingId;
      }

      id = ResourceIds.id.updatable_version_guideline;
      Guideline updatableVersionGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (updatableVersionGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.updatable_version_label;
      TextView updatableVersionLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (updatableVersionLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.updatable_version_parent;
      ConstraintLayout updatableVersionParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (updatableVersionParent == null) {
        break missingId;
      }

      id = ResourceIds.id.updatable_version_value;
      TextView updatableVersionValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (updatableVersionValue == null) {
        break missingId;
      }

      id = ResourceIds.id.version_colon;
      // Version row lookups are the last checks; reaching the return means every one of the ids
      // above resolved to a non-null view.
      TextView versionColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionColon == null) {
        break missingId;
      }

      id = ResourceIds.id.version_guideline;
      Guideline versionGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionGuideline == null) {
        break missingId;
      }

      id = ResourceIds.id.version_label;
      TextView versionLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.version_parent;
      ConstraintLayout versionParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionParent == null) {
        break missingId;
      }

      id = ResourceIds.id.version_value;
      TextView versionValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionValue == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so no partly filled binding is ever built. The
      // root's cast to ConstraintLayout happens here, after the child lookups, so a wrong root
      // type surfaces as ClassCastException only once every id has been found.
      return new PluginInfoDialogItemsBinding((ConstraintLayout) rootView, descriptionColon,
          descriptionGuideline, descriptionLabel, descriptionParent, descriptionValue, mechanismColon,
          mechanismGuideline, mechanismLabel, mechanismParent, mechanismValue, packageNameColon,
          packageNameGuideline, packageNameLabel, packageNameParent, packageNameValue,
          pluginItemInfoAuthorColon, pluginItemInfoAuthorGuideline, pluginItemInfoAuthorLabel,
          pluginItemInfoAuthorParent, pluginItemInfoAuthorValue, pluginItemInfoCollaboratorsFirstColon,
          pluginItemInfoCollaboratorsFirstGuideline, pluginItemInfoCollaboratorsFirstLabel,
          pluginItemInfoCollaboratorsFirstParent, pluginItemInfoCollaboratorsFirstValue,
          pluginItemInfoCollaboratorsSecondColon, pluginItemInfoCollaboratorsSecondGuideline,
          pluginItemInfoCollaboratorsSecondLabel, pluginItemInfoCollaboratorsSecondParent,
          pluginItemInfoCollaboratorsSecondValue, pluginItemInfoCollaboratorsThirdColon,
          pluginItemInfoCollaboratorsThirdGuideline, pluginItemInfoCollaboratorsThirdLabel,
          pluginItemInfoCollaboratorsThirdParent, pluginItemInfoCollaboratorsThirdValue,
          pluginItemInfoFirstInstallTimeColon, pluginItemInfoFirstInstallTimeGuideline,
          pluginItemInfoFirstInstallTimeLabel, pluginItemInfoFirstInstallTimeParent,
          pluginItemInfoFirstInstallTimeValue, pluginItemInfoLastInstallTimeColon,
          pluginItemInfoLastInstallTimeGuideline, pluginItemInfoLastInstallTimeLabel,
          pluginItemInfoLastInstallTimeParent, pluginItemInfoLastInstallTimeValue,
          pluginItemInfoLastUninstallTimeColon, pluginItemInfoLastUninstallTimeGuideline,
          pluginItemInfoLastUninstallTimeLabel, pluginItemInfoLastUninstallTimeParent,
          pluginItemInfoLastUninstallTimeValue, pluginItemInfoLastUpdateTimeColon,
          pluginItemInfoLastUpdateTimeGuideline, pluginItemInfoLastUpdateTimeLabel,
          pluginItemInfoLastUpdateTimeParent, pluginItemInfoLastUpdateTimeValue,
          pluginItemInfoPackageSizeColon, pluginItemInfoPackageSizeGuideline,
          pluginItemInfoPackageSizeLabel, pluginItemInfoPackageSizeParent,
          pluginItemInfoPackageSizeValue, stateColon, stateGuideline, stateLabel, stateParent,
          stateSpliterFirstSecond, stateSpliterSecondThird, stateValueContainer, stateValueFirst,
          stateValueSecond, stateValueThird, updatableVersionColon, updatableVersionGuideline,
          updatableVersionLabel, updatableVersionParent, updatableVersionValue, versionColon,
          versionGuideline, versionLabel, versionParent, versionValue);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the layout id, for example ending in
    // id/description_label. It throws Resources.NotFoundException instead if these resources do
    // not know the id.
    String resourceName = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means inflate and bind never hand back a binding with
    // empty fields. The message is the fixed prefix followed by the resource name of the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
