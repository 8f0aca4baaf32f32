/*
 * Sorts UiObserveHelper.PackageHit values; elements of any other type throw ClassCastException.
 */
package com.garroro.app.data.explore;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CandidateRankComparator<T> implements Comparator {
   // Descending by count
   @Override
   public final int compare(Object first, Object second) {
      // The arguments are swapped: for counts 3 and 7 the result is positive, so 7 comes first.
      return ComparisonsKt.compareValues(((UiObserveHelper.PackageHit)second).getCount(), ((UiObserveHelper.PackageHit)first).getCount());
   }
}
