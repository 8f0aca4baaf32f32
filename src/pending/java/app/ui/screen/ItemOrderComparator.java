package app.ui.screen;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ItemOrderComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Orders suggestions by ascending matchType.rank. Equal ranks tie at 0.
      return ComparisonsKt.compareValues(((DeviceSearchSuggestion) first).matchType.rank, ((DeviceSearchSuggestion) second).matchType.rank);
   }
}
