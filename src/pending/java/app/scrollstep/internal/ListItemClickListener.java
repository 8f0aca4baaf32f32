/*
 * Dialog click listener that maps the clicked index to an entry of items and passes that entry to
 * the action.
 */
package app.scrollstep.internal;

import android.content.DialogInterface;

import app.dispatch3.ItemAction;

import java.util.List;

public final class ListItemClickListener implements DialogInterface.OnClickListener {
   public final List items;
   public final ItemAction action;

   public ListItemClickListener(List items, ItemAction action) {
      this.items = items;
      this.action = action;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      List items = this.items;
      ItemAction action = this.action;
      // Indices outside the list are ignored: button constants such as -1, or 3 for a three-item
      // list, do nothing.
      if(which >= 0 && which < items.size()) {
         Object item = items.get(which);
         action.invoke(item);
      }

   }
}
