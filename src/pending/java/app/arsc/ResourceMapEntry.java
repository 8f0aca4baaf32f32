/*
 * Map-style entry built by findEntries when flag 0x1 is set. It keeps the parent and count, plus
 * the (name, value) Pair array in read order. It passes null as the value to the base class, so
 * its value field is always null.
 */
package app.arsc;

import kotlin.Pair;

import java.util.Arrays;
import java.util.Locale;

public final class ResourceMapEntry
		extends ResourceEntry {

	public final long parent;
	public final long count;
	public final Pair[] tableMaps;

	public ResourceMapEntry(int size,
							int flags, String key,
							long parent, long count,
							Pair[] tableMaps) {
		super(size, flags, key, null);
		this.parent = parent;
		this.count = count;
		this.tableMaps = tableMaps;
	}

	@Override
	public String resolve(ResourceTable table, Locale locale) {
		if (tableMaps.length > 0) {
			tableMaps[0].getClass();
		}
		return null;
	}

	/**
	 * Prints the pairs through Arrays.toString and leaves out size, flags and key.
	 */
	@Override
	public String toString() {
		return "ResourceMapEntry{" +
				"parent=" + parent +
				", count=" + count +
				", resourceTableMaps=" + Arrays.toString(tableMaps) +
				'}';
	}
}
