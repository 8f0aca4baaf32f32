package app.ui.screen;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ItemOrderComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Orders suggestions by ascending matchType (its declaration order). Equal types tie at 0.
      return ComparisonsKt.compareValues(((DeviceSearchSuggestion) first).getMatchType(), ((DeviceSearchSuggestion) second).getMatchType());
   }
}
