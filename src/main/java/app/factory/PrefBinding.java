/*
 * Bundles a SharedPreferences instance, a key and a long default into three final fields, with no
 * behavior of its own.
 */
package app.factory;

import android.content.SharedPreferences;

public final class PrefBinding {
	public final SharedPreferences prefs;
	public final long defaultValue;
	public final String key;

	public PrefBinding(SharedPreferences prefs, String key, long defaultValue) {
		this.prefs = prefs;
		this.key = key;
		this.defaultValue = defaultValue;
	}
}
