// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.main.task.TaskListRecyclerView
// (the runtime is not in the tree): the list of running and scheduled tasks, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.main.task;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.ThemeColorRecyclerView;

public class TaskListRecyclerView extends ThemeColorRecyclerView {
    public TaskListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
