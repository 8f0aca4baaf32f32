/*
 * Wraps the inflated about-screen function-buttons layout and holds typed references to its four
 * button containers, their icons, four guidelines and five spacer views. Callers either inflate
 * the layout through one of the inflate methods, or pass an already inflated tree to bind. Both
 * paths end in bind, which finds every child by id and fails on the first one it cannot find. A
 * binding is therefore only ever built with all of its views present.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivityAboutFunctionButtonsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Each button is a ConstraintLayout container; its icon is held in the matching ImageView field
   * that follows it.
   */
  public final ConstraintLayout aboutFunctionsButtonFeedback;

  public final ImageView aboutFunctionsButtonFeedbackIcon;

  public final ConstraintLayout aboutFunctionsButtonLicenses;

  public final ImageView aboutFunctionsButtonLicensesIcon;

  public final ConstraintLayout aboutFunctionsButtonReleaseHistory;

  public final ImageView aboutFunctionsButtonReleaseHistoryIcon;

  public final ConstraintLayout aboutFunctionsButtonUpdate;

  public final ImageView aboutFunctionsButtonUpdateIcon;

  /**
   * Guidelines are kept only so callers can reach them; nothing in this class positions them.
   */
  public final Guideline guideline50Feedback;

  public final Guideline guideline50Licenses;

  public final Guideline guideline50ReleaseHistory;

  public final Guideline guideline50Update;

  /**
   * The spacers are typed as plain View because no narrower type is asked for, so no cast is
   * applied when they are found.
   */
  public final View space01;

  public final View space12;

  public final View space23;

  public final View space34;

  public final View space4End;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup returned non-null.
   */
  private ActivityAboutFunctionButtonsBinding(ConstraintLayout rootView,
      ConstraintLayout aboutFunctionsButtonFeedback,
      ImageView aboutFunctionsButtonFeedbackIcon,
      ConstraintLayout aboutFunctionsButtonLicenses,
      ImageView aboutFunctionsButtonLicensesIcon,
      ConstraintLayout aboutFunctionsButtonReleaseHistory,
      ImageView aboutFunctionsButtonReleaseHistoryIcon,
      ConstraintLayout aboutFunctionsButtonUpdate,
      ImageView aboutFunctionsButtonUpdateIcon, Guideline guideline50Feedback,
      Guideline guideline50Licenses, Guideline guideline50ReleaseHistory,
      Guideline guideline50Update, View space01, View space12,
      View space23, View space34, View space4End) {
    this.rootView = rootView;
    this.aboutFunctionsButtonFeedback = aboutFunctionsButtonFeedback;
    this.aboutFunctionsButtonFeedbackIcon = aboutFunctionsButtonFeedbackIcon;
    this.aboutFunctionsButtonLicenses = aboutFunctionsButtonLicenses;
    this.aboutFunctionsButtonLicensesIcon = aboutFunctionsButtonLicensesIcon;
    this.aboutFunctionsButtonReleaseHistory = aboutFunctionsButtonReleaseHistory;
    this.aboutFunctionsButtonReleaseHistoryIcon = aboutFunctionsButtonReleaseHistoryIcon;
    this.aboutFunctionsButtonUpdate = aboutFunctionsButtonUpdate;
    this.aboutFunctionsButtonUpdateIcon = aboutFunctionsButtonUpdateIcon;
    this.guideline50Feedback = guideline50Feedback;
    this.guideline50Licenses = guideline50Licenses;
    this.guideline50ReleaseHistory = guideline50ReleaseHistory;
    this.guideline50Update = guideline50Update;
    this.space01 = space01;
    this.space12 = space12;
    this.space23 = space23;
    this.space34 = space34;
    this.space4End = space4End;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a parent and is not
   * attached anywhere.
   */
  public static ActivityAboutFunctionButtonsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAboutFunctionButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater build layout params from parent,
    // while returning the layout's own root instead of the parent, which bind needs.
    View root = inflater.inflate(ResourceIds.layout.activity_about_function_buttons, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is this layout's ConstraintLayout; the inflate methods are
   * one source of such a tree.
   */
  public static ActivityAboutFunctionButtonsBinding bind(View rootView) {
    // Looks up each required child; the first id not found is reported.
    int id;
    // A break leaves this block with id still holding the lookup that failed, so the code after
    // the block knows what to report.
    missingId: {
      // The lookup order decides which id is named when several are missing: if both the feedback
      // icon and the licenses container are absent, the message names the feedback icon because it
      // is checked first.
      id = ResourceIds.id.about_functions_button_feedback;
      // A child found under this id but of another type raises ClassCastException here, not the
      // missing-view error.
      ConstraintLayout aboutFunctionsButtonFeedback = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aboutFunctionsButtonFeedback == null) {
        break missingId;
      }

      id = ResourceIds.id.about_functions_button_feedback_icon;
      ImageView aboutFunctionsButtonFeedbackIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aboutFunctionsButtonFeedbackIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.about_functions_button_licenses;
      ConstraintLayout aboutFunctionsButtonLicenses = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aboutFunctionsButtonLicenses == null) {
        break missingId;
      }

      id = ResourceIds.id.about_functions_button_licenses_icon;
      ImageView aboutFunctionsButtonLicensesIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aboutFunctionsButtonLicensesIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.about_functions_button_release_history;
      ConstraintLayout aboutFunctionsButtonReleaseHistory = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aboutFunctionsButtonReleaseHistory == null) {
        break missingId;
      }

      id = ResourceIds.id.about_functions_button_release_history_icon;
      ImageView aboutFunctionsButtonReleaseHistoryIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aboutFunctionsButtonReleaseHistoryIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.about_functions_button_update;
      ConstraintLayout aboutFunctionsButtonUpdate = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aboutFunctionsButtonUpdate == null) {
        break missingId;
      }

      id = ResourceIds.id.about_functions_button_update_icon;
      ImageView aboutFunctionsButtonUpdateIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aboutFunctionsButtonUpdateIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_50_feedback;
      Guideline guideline50Feedback = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline50Feedback == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_50_licenses;
      Guideline guideline50Licenses = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline50Licenses == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_50_release_history;
      Guideline guideline50ReleaseHistory = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline50ReleaseHistory == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_50_update;
      Guideline guideline50Update = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline50Update == null) {
        break missingId;
      }

      id = ResourceIds.id.space_0_1;
      View space01 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (space01 == null) {
        break missingId;
      }

      id = ResourceIds.id.space_1_2;
      View space12 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (space12 == null) {
        break missingId;
      }

      id = ResourceIds.id.space_2_3;
      View space23 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (space23 == null) {
        break missingId;
      }

      id = ResourceIds.id.space_3_4;
      View space34 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (space34 == null) {
        break missingId;
      }

      id = ResourceIds.id.space_4_end;
      View space4End = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (space4End == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; a root that is not a ConstraintLayout
      // fails on this cast.
      return new ActivityAboutFunctionButtonsBinding((ConstraintLayout) rootView,
          aboutFunctionsButtonFeedback, aboutFunctionsButtonFeedbackIcon,
          aboutFunctionsButtonLicenses, aboutFunctionsButtonLicensesIcon,
          aboutFunctionsButtonReleaseHistory, aboutFunctionsButtonReleaseHistoryIcon,
          aboutFunctionsButtonUpdate, aboutFunctionsButtonUpdateIcon, guideline50Feedback,
          guideline50Licenses, guideline50ReleaseHistory, guideline50Update, space01, space12,
          space23, space34, space4End);
    }
    // Turns the failed numeric id into its resource name so the message is readable; an id with no
    // resource name makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than a checked exception, so
    // callers need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
