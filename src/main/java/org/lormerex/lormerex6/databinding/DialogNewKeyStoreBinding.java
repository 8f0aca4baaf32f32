/*
 * Binds the views of the dialog_new_key_store layout, whose root is a CardView, to typed final
 * fields so callers can reach each form widget without their own lookups. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up thirty-two required views in a
 * fixed order and hands them to the private constructor. If any lookup returns null, bind throws a
 * NullPointerException naming the first missing view, so a binding exists only when every field is
 * non-null. The object holds nothing beyond these references, and getRoot returns the root for the
 * caller to show.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import org.lormerex.lormerex.theme.widget.ThemeColorRadioButton;
import org.lormerex.lormerex.theme.widget.ThemeColorTextInputLayout;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, directly or through inflate. Each one refers to the views of
 * exactly one inflated layout and never changes.
 */
public final class DialogNewKeyStoreBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the inflated root to CardView. A layout with any other
   * root class fails with a ClassCastException in bind.
   */
  private final CardView rootView;

  /**
   * Public final fields give callers direct access. They are assigned once in the constructor, and
   * bind guarantees that none of them is null.
   */
  public final TextInputEditText alias;

  /**
   * Bound as a plain TextInputEditText, like every text field in this binding; nothing here
   * configures input type or masking.
   */
  public final TextInputEditText aliasPassword;

  /**
   * Each text field has its own layout field, found by a separate ID lookup. This class never
   * checks how the two relate in the view tree.
   */
  public final ThemeColorTextInputLayout aliasPasswordTextInputLayout;

  public final ThemeColorTextInputLayout aliasTextInputLayout;

  public final Button cancel;

  public final TextInputEditText cityOrLocality;

  public final ThemeColorTextInputLayout cityOrLocalityTextInputLayout;

  public final Button confirm;

  public final TextInputEditText countryCode;

  public final ThemeColorTextInputLayout countryCodeTextInputLayout;

  public final TextInputEditText filename;

  public final ThemeColorTextInputLayout filenameTextInputLayout;

  public final TextInputEditText firstAndLastName;

  public final ThemeColorTextInputLayout firstAndLastNameTextInputLayout;

  /**
   * The switch and moreOptionsContainer are bound as two independent required views; nothing here
   * links their state.
   */
  public final SwitchMaterial moreOptions;

  public final LinearLayout moreOptionsContainer;

  public final TextInputEditText organization;

  public final ThemeColorTextInputLayout organizationTextInputLayout;

  public final TextInputEditText organizationalUnit;

  public final ThemeColorTextInputLayout organizationalUnitTextInputLayout;

  public final TextInputEditText password;

  public final ThemeColorTextInputLayout passwordTextInputLayout;

  /**
   * Only the spinner widget is bound; no adapter or entries are set here, so its contents come
   * from the layout or the caller.
   */
  public final AppCompatSpinner signatureAlgorithms;

  public final TextInputEditText stateOrProvince;

  public final ThemeColorTextInputLayout stateOrProvinceTextInputLayout;

  public final TextInputEditText street;

  public final ThemeColorTextInputLayout streetTextInputLayout;

  /**
   * typeBks, typeJks and typeRadioGroup are looked up separately, and this class never checks that
   * the buttons sit inside the group.
   */
  public final ThemeColorRadioButton typeBks;

  public final ThemeColorRadioButton typeJks;

  public final RadioGroup typeRadioGroup;

  public final TextInputEditText validityYears;

  public final ThemeColorTextInputLayout validityYearsTextInputLayout;

  /**
   * Private so that every argument has already passed bind's null checks; the constructor only
   * stores references and checks nothing itself.
   */
  private DialogNewKeyStoreBinding(CardView rootView, TextInputEditText alias,
      TextInputEditText aliasPassword, ThemeColorTextInputLayout aliasPasswordTextInputLayout,
      ThemeColorTextInputLayout aliasTextInputLayout, Button cancel,
      TextInputEditText cityOrLocality, ThemeColorTextInputLayout cityOrLocalityTextInputLayout,
      Button confirm, TextInputEditText countryCode,
      ThemeColorTextInputLayout countryCodeTextInputLayout, TextInputEditText filename,
      ThemeColorTextInputLayout filenameTextInputLayout, TextInputEditText firstAndLastName,
      ThemeColorTextInputLayout firstAndLastNameTextInputLayout, SwitchMaterial moreOptions,
      LinearLayout moreOptionsContainer, TextInputEditText organization,
      ThemeColorTextInputLayout organizationTextInputLayout, TextInputEditText organizationalUnit,
      ThemeColorTextInputLayout organizationalUnitTextInputLayout, TextInputEditText password,
      ThemeColorTextInputLayout passwordTextInputLayout, AppCompatSpinner signatureAlgorithms,
      TextInputEditText stateOrProvince,
      ThemeColorTextInputLayout stateOrProvinceTextInputLayout, TextInputEditText street,
      ThemeColorTextInputLayout streetTextInputLayout, ThemeColorRadioButton typeBks,
      ThemeColorRadioButton typeJks, RadioGroup typeRadioGroup, TextInputEditText validityYears,
      ThemeColorTextInputLayout validityYearsTextInputLayout) {
    this.rootView = rootView;
    this.alias = alias;
    this.aliasPassword = aliasPassword;
    this.aliasPasswordTextInputLayout = aliasPasswordTextInputLayout;
    this.aliasTextInputLayout = aliasTextInputLayout;
    this.cancel = cancel;
    this.cityOrLocality = cityOrLocality;
    this.cityOrLocalityTextInputLayout = cityOrLocalityTextInputLayout;
    this.confirm = confirm;
    this.countryCode = countryCode;
    this.countryCodeTextInputLayout = countryCodeTextInputLayout;
    this.filename = filename;
    this.filenameTextInputLayout = filenameTextInputLayout;
    this.firstAndLastName = firstAndLastName;
    this.firstAndLastNameTextInputLayout = firstAndLastNameTextInputLayout;
    this.moreOptions = moreOptions;
    this.moreOptionsContainer = moreOptionsContainer;
    this.organization = organization;
    this.organizationTextInputLayout = organizationTextInputLayout;
    this.organizationalUnit = organizationalUnit;
    this.organizationalUnitTextInputLayout = organizationalUnitTextInputLayout;
    this.password = password;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.signatureAlgorithms = signatureAlgorithms;
    this.stateOrProvince = stateOrProvince;
    this.stateOrProvinceTextInputLayout = stateOrProvinceTextInputLayout;
    this.street = street;
    this.streetTextInputLayout = streetTextInputLayout;
    this.typeBks = typeBks;
    this.typeJks = typeJks;
    this.typeRadioGroup = typeRadioGroup;
    this.validityYears = validityYears;
    this.validityYearsTextInputLayout = validityYearsTextInputLayout;
  }

  /**
   * Returns the same CardView on every call, which is the root view produced by inflate or the
   * view given to bind.
   */
  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere.
   */
  public static DialogNewKeyStoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogNewKeyStoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes false even when attachToParent is true. A non-null parent is then used only to build
    // LayoutParams of its type, and addView below does the attaching, so root is always the
    // layout's own CardView and never the parent, which bind would fail to cast.
    View root = inflater.inflate(ResourceIds.layout.dialog_new_key_store, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view whose tree holds all the required IDs and whose root is a
   * CardView. Lookups search below rootView through the androidx ViewBindings helper.
   */
  public static DialogNewKeyStoreBinding bind(View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The success path returns from inside the block, so code after the block runs only when a
    // break has left it.
    missingId: {
      // Each step sets id before its lookup, so after a break id holds the lookup that failed.
      // Order decides the report: if alias and cancel are both missing, the message names alias,
      // because it is checked first.
      id = ResourceIds.id.alias;
      TextInputEditText alias = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = ResourceIds.id.alias_password;
      TextInputEditText aliasPassword = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aliasPassword == null) {
        break missingId;
      }

      id = ResourceIds.id.alias_password_text_input_layout;
      ThemeColorTextInputLayout aliasPasswordTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aliasPasswordTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.alias_text_input_layout;
      ThemeColorTextInputLayout aliasTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aliasTextInputLayout == null) {
        break missingId;
      }

      // The lookup's generic result is cast to Button at assignment. A view with this ID of
      // another class throws a ClassCastException here instead of producing the missing-view
      // error.
      id = ResourceIds.id.cancel;
      Button cancel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ResourceIds.id.city_or_locality;
      TextInputEditText cityOrLocality = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cityOrLocality == null) {
        break missingId;
      }

      id = ResourceIds.id.city_or_locality_text_input_layout;
      ThemeColorTextInputLayout cityOrLocalityTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cityOrLocalityTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.confirm;
      Button confirm = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = ResourceIds.id.country_code;
      TextInputEditText countryCode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = ResourceIds.id.country_code_text_input_layout;
      ThemeColorTextInputLayout countryCodeTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countryCodeTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.filename;
      TextInputEditText filename = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = ResourceIds.id.filename_text_input_layout;
      ThemeColorTextInputLayout filenameTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filenameTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.first_and_last_name;
      TextInputEditText firstAndLastName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstAndLastName == null) {
        break missingId;
      }

      id = ResourceIds.id.first_and_last_name_text_input_layout;
      ThemeColorTextInputLayout firstAndLastNameTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstAndLastNameTextInputLayout == null) {
        break missingId;
      }

      // A missing switch aborts the binding even if its container is present, and the reverse also
      // holds; both are required.
      id = ResourceIds.id.more_options;
      SwitchMaterial moreOptions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = ResourceIds.id.more_options_container;
      LinearLayout moreOptionsContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.organization;
      TextInputEditText organization = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (organization == null) {
        break missingId;
      }

      id = ResourceIds.id.organization_text_input_layout;
      ThemeColorTextInputLayout organizationTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (organizationTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.organizational_unit;
      TextInputEditText organizationalUnit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (organizationalUnit == null) {
        break missingId;
      }

      id = ResourceIds.id.organizational_unit_text_input_layout;
      ThemeColorTextInputLayout organizationalUnitTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (organizationalUnitTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.password;
      TextInputEditText password = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = ResourceIds.id.password_text_input_layout;
      ThemeColorTextInputLayout passwordTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      // The spinner is required like the text fields, and a missing one is reported under its own
      // ID.
      id = ResourceIds.id.signature_algorithms;
      AppCompatSpinner signatureAlgorithms = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signatureAlgorithms == null) {
        break missingId;
      }

      id = ResourceIds.id.state_or_province;
      TextInputEditText stateOrProvince = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateOrProvince == null) {
        break missingId;
      }

      id = ResourceIds.id.state_or_province_text_input_layout;
      ThemeColorTextInputLayout stateOrProvinceTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateOrProvinceTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.street;
      TextInputEditText street = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = ResourceIds.id.street_text_input_layout;
      ThemeColorTextInputLayout streetTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (streetTextInputLayout == null) {
        break missingId;
      }

      // The two radio buttons are checked before their group, so a layout missing all three
      // reports type_bks.
      id = ResourceIds.id.type_bks;
      ThemeColorRadioButton typeBks = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (typeBks == null) {
        break missingId;
      }

      id = ResourceIds.id.type_jks;
      ThemeColorRadioButton typeJks = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (typeJks == null) {
        break missingId;
      }

      id = ResourceIds.id.type_radio_group;
      RadioGroup typeRadioGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (typeRadioGroup == null) {
        break missingId;
      }

      id = ResourceIds.id.validity_years;
      TextInputEditText validityYears = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (validityYears == null) {
        break missingId;
      }

      // Passing this last check means all thirty-two lookups returned a view.
      id = ResourceIds.id.validity_years_text_input_layout;
      ThemeColorTextInputLayout validityYearsTextInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (validityYearsTextInputLayout == null) {
        break missingId;
      }

      // The root's class is first checked here, after every lookup. A root that is not a CardView
      // passes all the lookups and then throws a ClassCastException.
      return new DialogNewKeyStoreBinding((CardView) rootView, alias, aliasPassword,
          aliasPasswordTextInputLayout, aliasTextInputLayout, cancel, cityOrLocality,
          cityOrLocalityTextInputLayout, confirm, countryCode, countryCodeTextInputLayout,
          filename, filenameTextInputLayout, firstAndLastName, firstAndLastNameTextInputLayout,
          moreOptions, moreOptionsContainer, organization, organizationTextInputLayout,
          organizationalUnit, organizationalUnitTextInputLayout, password, passwordTextInputLayout,
          signatureAlgorithms, stateOrProvince, stateOrProvinceTextInputLayout, street,
          streetTextInputLayout, typeBks, typeJks, typeRadioGroup, validityYears,
          validityYearsTextInputLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name, so a missing alias yields a message ending in "id/alias".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never see null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
