/*
 * Exposes one shared instance of an empty class through INSTANCE.
 */
package com.garroro.app.data.plugin;

public final class ObjectHolder {

	public static final ObjectHolder INSTANCE = new ObjectHolder();
}
