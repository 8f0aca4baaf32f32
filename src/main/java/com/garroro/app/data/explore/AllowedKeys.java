/*
 * Exposes one shared, fixed set of five string keys, built from an array.
 */
package com.garroro.app.data.explore;

import java.util.Set;

public final class AllowedKeys {
    public static final Set<String> KEYS = kotlin.collections.ArraysKt.toSet(new String[]{"ID", "TEXT", "DESC", "CLASS_NAME", "TEXT_TO_CLICKABLE"});
}
