/*
 * Collects the two script-source names into one static set, kept in declaration order.
 */
package com.garroro.app.data.explore;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ScriptSourceConstants {

    public static final Set<String> scriptSources = SetsKt.setOf(new String[]{"WORKSPACE_IMPORT", "AI_GENERATED"});
}
