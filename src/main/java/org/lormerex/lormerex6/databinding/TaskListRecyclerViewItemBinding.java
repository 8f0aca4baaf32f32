/*
 * Binds one row of a task list: a LinearLayoutCompat root plus a name text, a stop image and a
 * file-path text. bind takes the row view itself as the item field and looks up the other three
 * below it, throwing a NullPointerException naming the first one missing. The inflate overloads
 * build the row and pass it to bind.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.ResourceIds;

public final class TaskListRecyclerViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the same object as rootView, so holders of the binding reach the row container through
   * either getRoot or this field.
   */
  @NonNull
  public final LinearLayoutCompat item;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final TextView taskListFilePath;

  private TaskListRecyclerViewItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat item, @NonNull TextView name, @NonNull ImageView stop,
      @NonNull TextView taskListFilePath) {
    this.rootView = rootView;
    this.item = item;
    this.name = name;
    this.stop = stop;
    this.taskListFilePath = taskListFilePath;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the row layout params from the parent
    // without adding it. Adding is done only when attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.task_list_recycler_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListRecyclerViewItemBinding bind(@NonNull View rootView) {
    // The root view itself serves as the item view; each lookup records its id
    // so that a missing view can be reported by name.
    LinearLayoutCompat item = (LinearLayoutCompat) rootView;
    int id;
    // The item cast above runs before this block. A root of the wrong class therefore fails with
    // ClassCastException before any child is checked, and no missing-view message is produced for
    // it.
    missingId: {
      id = ResourceIds.id.name;
      TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.id.stop;
      ImageView stop = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = ResourceIds.id.task_list_file_path;
      TextView taskListFilePath = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (taskListFilePath == null) {
        break missingId;
      }

      return new TaskListRecyclerViewItemBinding((LinearLayoutCompat) rootView, item, name, stop,
          taskListFilePath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
