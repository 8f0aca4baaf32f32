/*
 * Collects the five parse-status names into one static set that iterates in declaration order.
 */
package com.garroro.app.data.explore;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ParseStatusConstants {

    public static final Set<String> parseStatuses = SetsKt.setOf(new String[]{"RAW", "PARSING", "PARSED", "FAILED", "NETWORK_FAILED"});
}
