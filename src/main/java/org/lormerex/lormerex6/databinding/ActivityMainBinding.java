/*
 * Wraps the main screen layout, whose DrawerLayout root holds an app bar, tabs, a toolbar, a view
 * pager, a fragment container for the drawer, a floating action button and two floating action
 * menus. inflate creates the tree and passes it to bind. bind finds each child by ID in a fixed
 * order and builds the binding only when all are present. One field, drawerLayout, is not looked
 * up at all, because it is the root itself.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import org.lormerex.lormerex.theme.widget.ThemeColorFloatingActionButton;
import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex.ui.main.FloatingActionMenu;
import org.lormerex.lormerex.ui.main.plugin.PluginFloatingActionMenu;
import org.lormerex.lormerex.ui.pager.ScrollControllableViewPager;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for {@code activity_main.xml}.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Refers to the same DrawerLayout object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ThemeColorFloatingActionButton fab;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final FragmentContainerView fragmentDrawer;

  @NonNull
  public final PluginFloatingActionMenu pluginFloatingActionMenu;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ThemeColorToolbar toolbar;

  @NonNull
  public final ScrollControllableViewPager viewpager;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull DrawerLayout drawerLayout, @NonNull ThemeColorFloatingActionButton fab,
      @NonNull FloatingActionMenu floatingActionMenu,
      @NonNull FragmentContainerView fragmentDrawer,
      @NonNull PluginFloatingActionMenu pluginFloatingActionMenu, @NonNull TabLayout tab,
      @NonNull ThemeColorToolbar toolbar, @NonNull ScrollControllableViewPager viewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.floatingActionMenu = floatingActionMenu;
    this.fragmentDrawer = fragmentDrawer;
    this.pluginFloatingActionMenu = pluginFloatingActionMenu;
    this.tab = tab;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it supplies layout params for the root. attachToParent set to true
    // with a null parent throws in addView.
    View root = inflater.inflate(ResourceIds.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run app_bar, fab, floating_action_menu, fragment_drawer,
    // plugin_floating_action_menu, tab, toolbar, viewpager. Only the first missing one is named in
    // the exception.
    missingId: {
      id = ResourceIds.id.app_bar;
      AppBarLayout appBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // id is not reassigned here because nothing is searched. A root that is not a DrawerLayout
      // throws ClassCastException at this point, after app_bar was found but before any other
      // child is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = ResourceIds.id.fab;
      ThemeColorFloatingActionButton fab = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.id.floating_action_menu;
      FloatingActionMenu floatingActionMenu = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (floatingActionMenu == null) {
        break missingId;
      }

      id = ResourceIds.id.fragment_drawer;
      FragmentContainerView fragmentDrawer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawer == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_floating_action_menu;
      PluginFloatingActionMenu pluginFloatingActionMenu = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginFloatingActionMenu == null) {
        break missingId;
      }

      id = ResourceIds.id.tab;
      TabLayout tab = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.id.viewpager;
      ScrollControllableViewPager viewpager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView is cast again for the root field, and that cast cannot fail once the cast above
      // has succeeded.
      return new ActivityMainBinding((DrawerLayout) rootView, appBar, drawerLayout, fab,
          floatingActionMenu, fragmentDrawer, pluginFloatingActionMenu, tab, toolbar, viewpager);
    }
    // Reached only through a break, with id set to the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
