package com.garroro.app.data.explore;

import java.util.Set;

import app.floating.dispatch.CollectionUtils;

public final class ScriptSourceConstants {

    /**
     * The two recognised script source values, held as exact strings.
     */
    public static final Set<String> scriptSources = CollectionUtils.setOf(new String[]{"WORKSPACE_IMPORT", "AI_GENERATED"});
}
