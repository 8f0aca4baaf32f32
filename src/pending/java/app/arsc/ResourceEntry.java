/*
 * One parsed resource entry: its size, flags and key, plus an optional value that resolve
 * delegates to.
 */
package app.arsc;

import app.res.ResValue;

import java.util.Locale;

public class ResourceEntry {

	public final int size;
	public final int flags;
	public final String key;
	public final ResValue value;

	public ResourceEntry(int size,
						 int flags, String key,
						 ResValue value) {
		this.size = size;
		this.flags = flags;
		this.key = key;
		this.value = value;
	}

	/**
	 * With no value this returns the four-letter string "null", not a null reference, so callers
	 * always get a String back.
	 */
	public String resolve(ResourceTable table, Locale locale) {
		return (this.value != null) ? this.value.resolve(table, locale) : "null";
	}

	@Override
	public String toString() {
		return "ResourceEntry{" +
				"size=" + size +
				", flags=" + flags +
				", key='" + key + '\'' +
				", value=" + value +
				'}';
	}
}
