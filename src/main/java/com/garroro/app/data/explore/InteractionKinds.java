/*
 * A constant set of the two strings TEXT and CONTROL; lookups are exact and case-sensitive.
 */
package com.garroro.app.data.explore;

import java.util.Set;

public final class InteractionKinds {
   public static final Set<String> allowedKinds = kotlin.collections.ArraysKt.toSet(new String[]{"TEXT", "CONTROL"});
}
