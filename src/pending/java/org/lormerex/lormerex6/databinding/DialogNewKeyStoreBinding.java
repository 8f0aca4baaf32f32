package org.lormerex.lormerex6.databinding;

import encode.AutomationBridgeExecutor;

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

import binding.OverlayComponent;

/**
 * Typed handles to the 32 views of the new key store dialog layout. Every field is final and only
 * the private constructor sets them, so an instance can only come from bind(). bind() builds one
 * only when every required view has been found.
 */
public final class DialogNewKeyStoreBinding implements OverlayComponent {
  /**
   * Typed as CardView because bind() casts the root view to that class. A layout whose root is of
   * another type fails in bind() with ClassCastException.
   */
  private final CardView rootView;

  public final TextInputEditText alias;

  public final TextInputEditText aliasPassword;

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

  public final SwitchMaterial moreOptions;

  public final LinearLayout moreOptionsContainer;

  public final TextInputEditText organization;

  public final ThemeColorTextInputLayout organizationTextInputLayout;

  public final TextInputEditText organizationalUnit;

  public final ThemeColorTextInputLayout organizationalUnitTextInputLayout;

  public final TextInputEditText password;

  public final ThemeColorTextInputLayout passwordTextInputLayout;

  public final AppCompatSpinner signatureAlgorithms;

  public final TextInputEditText stateOrProvince;

  public final ThemeColorTextInputLayout stateOrProvinceTextInputLayout;

  public final TextInputEditText street;

  public final ThemeColorTextInputLayout streetTextInputLayout;

  public final ThemeColorRadioButton typeBks;

  public final ThemeColorRadioButton typeJks;

  public final RadioGroup typeRadioGroup;

  public final TextInputEditText validityYears;

  public final ThemeColorTextInputLayout validityYearsTextInputLayout;

  /**
   * Arguments match the fields one to one and in the same order. bind() passes only lookups that
   * came back non-null, so no view field is ever null.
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
   * Returns the same root view object that bind() received, so changes made through it show in the
   * dialog itself.
   */
  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches, so the caller must place the returned root itself.
   * With a null parent, LayoutInflater does not apply the root element's layout_ attributes.
   */
  public static DialogNewKeyStoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogNewKeyStoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent only
    // supplies layout params, and the addView below does the attaching. This keeps the returned
    // view the inflated root, not the parent that inflate(..., true) would return.
    View root = inflater.inflate(ResourceIds.layout.dialog_new_key_store, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching. If a view is missing, the root stays added to parent while the
    // exception propagates.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order. Only the first missing one is
   * reported: with both alias and cancel absent, the message names alias.
   */
  public static DialogNewKeyStoreBinding bind(View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.id.alias;
      TextInputEditText alias = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (alias == null) {
        break missingId;
      }

      id = ResourceIds.id.alias_password;
      TextInputEditText aliasPassword = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (aliasPassword == null) {
        break missingId;
      }

      id = ResourceIds.id.alias_password_text_input_layout;
      ThemeColorTextInputLayout aliasPasswordTextInputLayout = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (aliasPasswordTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.alias_text_input_layout;
      ThemeColorTextInputLayout aliasTextInputLayout = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (aliasTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.cancel;
      Button cancel = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (cancel == null) {
        break missingId;
      }

      id = ResourceIds.id.city_or_locality;
      TextInputEditText cityOrLocality = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (cityOrLocality == null) {
        break missingId;
      }

      id = ResourceIds.id.city_or_locality_text_input_layout;
      ThemeColorTextInputLayout cityOrLocalityTextInputLayout = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (cityOrLocalityTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.confirm;
      Button confirm = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (confirm == null) {
        break missingId;
      }

      id = ResourceIds.id.country_code;
      TextInputEditText countryCode = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (countryCode == null) {
        break missingId;
      }

      id = ResourceIds.id.country_code_text_input_layout;
      ThemeColorTextInputLayout countryCodeTextInputLayout = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (countryCodeTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.filename;
      TextInputEditText filename = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (filename == null) {
        break missingId;
      }

      id = ResourceIds.id.filename_text_input_layout;
      ThemeColorTextInputLayout filenameTextInputLayout = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (filenameTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.first_and_last_name;
      TextInputEditText firstAndLastName = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (firstAndLastName == null) {
        break missingId;
      }

      id = ResourceIds.id.first_and_last_name_text_input_layout;
      ThemeColorTextInputLayout firstAndLastNameTextInputLayout = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (firstAndLastNameTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.more_options;
      SwitchMaterial moreOptions = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (moreOptions == null) {
        break missingId;
      }

      id = ResourceIds.id.more_options_container;
      LinearLayout moreOptionsContainer = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (moreOptionsContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.organization;
      TextInputEditText organization = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (organization == null) {
        break missingId;
      }

      id = ResourceIds.id.organization_text_input_layout;
      ThemeColorTextInputLayout organizationTextInputLayout = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (organizationTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.organizational_unit;
      TextInputEditText organizationalUnit = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (organizationalUnit == null) {
        break missingId;
      }

      id = ResourceIds.id.organizational_unit_text_input_layout;
      ThemeColorTextInputLayout organizationalUnitTextInputLayout = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (organizationalUnitTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.password;
      TextInputEditText password = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (password == null) {
        break missingId;
      }

      id = ResourceIds.id.password_text_input_layout;
      ThemeColorTextInputLayout passwordTextInputLayout = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.signature_algorithms;
      AppCompatSpinner signatureAlgorithms = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (signatureAlgorithms == null) {
        break missingId;
      }

      id = ResourceIds.id.state_or_province;
      TextInputEditText stateOrProvince = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (stateOrProvince == null) {
        break missingId;
      }

      id = ResourceIds.id.state_or_province_text_input_layout;
      ThemeColorTextInputLayout stateOrProvinceTextInputLayout = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (stateOrProvinceTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.street;
      TextInputEditText street = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (street == null) {
        break missingId;
      }

      id = ResourceIds.id.street_text_input_layout;
      ThemeColorTextInputLayout streetTextInputLayout = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (streetTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.type_bks;
      ThemeColorRadioButton typeBks = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (typeBks == null) {
        break missingId;
      }

      id = ResourceIds.id.type_jks;
      ThemeColorRadioButton typeJks = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (typeJks == null) {
        break missingId;
      }

      id = ResourceIds.id.type_radio_group;
      RadioGroup typeRadioGroup = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (typeRadioGroup == null) {
        break missingId;
      }

      id = ResourceIds.id.validity_years;
      TextInputEditText validityYears = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (validityYears == null) {
        break missingId;
      }

      id = ResourceIds.id.validity_years_text_input_layout;
      ThemeColorTextInputLayout validityYearsTextInputLayout = AutomationBridgeExecutor.findChildViewById(id, rootView);
      if (validityYearsTextInputLayout == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The cast still requires rootView itself to be
      // a CardView.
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
    // Runs only after a break, when id still holds the identifier whose lookup came back null.
    // getResourceName returns a full name of the form package:type/entry. If id is not a known
    // resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need not declare it. A layout edit that drops or renames
    // one of these IDs shows up here on first inflation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
