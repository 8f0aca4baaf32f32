/*
 * Two fixed status sets. FAILURE_STATUSES is NON_SUCCESS_STATUSES without VERIFYING, so VERIFYING
 * counts as non-success but not as a failure.
 */
package com.garroro.app.data.explore;

import java.util.Set;

public final class ExplorerStatuses {
    public static final Set<String> NON_SUCCESS_STATUSES = kotlin.collections.ArraysKt.toSet(new String[]{"VERIFYING", "PARTIAL", "FAILED", "FAILED_BUDGET"});
    public static final Set<String> FAILURE_STATUSES = kotlin.collections.ArraysKt.toSet(new String[]{"PARTIAL", "FAILED", "FAILED_BUDGET"});
}
