/*
 * Re-exports ParseStatusConstants.parseStatuses as STATUSES, so both names refer to one Set
 * object.
 */
package com.garroro.app.data.explore;

import java.util.Set;

public final class ExplorerStatusAliases {
    public static final Set<String> STATUSES = ParseStatusConstants.parseStatuses;
}
