package com.garroro.app.data.explore;

import java.util.Set;

import app.floating.dispatch.CollectionUtils;

public final class ParseStatusConstants {

    /**
     * Every recognised parse status, stored as these exact strings.
     */
    public static final Set<String> parseStatuses = CollectionUtils.setOf(new String[]{"RAW", "PARSING", "PARSED", "FAILED", "NETWORK_FAILED"});
}
