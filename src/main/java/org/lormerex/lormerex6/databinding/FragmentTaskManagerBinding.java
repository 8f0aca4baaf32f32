/*
 * Binds the task manager screen: a frame layout root containing a themed swipe-refresh layout and
 * a task list recycler view. inflate builds the tree and passes it to bind, which requires both
 * children by ID. When both are found they are stored with the root. Otherwise bind throws a
 * NullPointerException naming the first one it could not find.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.theme.widget.ThemeColorSwipeRefreshLayout;
import org.lormerex.lormerex.ui.main.task.TaskListRecyclerView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class FragmentTaskManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemeColorSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TaskListRecyclerView taskList;

  private FragmentTaskManagerBinding(@NonNull FrameLayout rootView,
      @NonNull ThemeColorSwipeRefreshLayout swipeRefreshLayout,
      @NonNull TaskListRecyclerView taskList) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.taskList = taskList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; the view joins it solely through addView when
    // attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.fragment_task_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // The swipe-refresh layout is checked first. If it is missing, the task list is never looked
    // up and the message names swipe_refresh_layout even when both are absent.
    missingId: {
      id = ResourceIds.id.swipe_refresh_layout;
      ThemeColorSwipeRefreshLayout swipeRefreshLayout = (ThemeColorSwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.task_list;
      TaskListRecyclerView taskList = (TaskListRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout last, so a root of the wrong type surfaces as
      // ClassCastException.
      return new FragmentTaskManagerBinding((FrameLayout) rootView, swipeRefreshLayout, taskList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
