/*
 * Looks up resource entries by 32-bit id in the package groups held in packages, and loads a
 * static table of style names from a classpath file once, at class initialization. findEntries
 * splits the id into package, type and entry indexes. It then finds the type's spec and its list
 * of per-configuration TypeEntry records, and parses the entry at that index from each record's
 * data buffer, moving that buffer's position. Each usable result is returned as an EntryMatch, one
 * per configuration that defines the entry.
 */
package app.arsc;

import app.io.Closeables;
import kotlin.Pair;
import kotlin.Unit;
import app.parser.ResValueReader;
import app.parser.ResourceLoader;
import app.res.ResValue;
import app.text.StringUtils2;
import app.util.MiscHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ResourceTable {
	/**
	 * Maps the integer to the right of '=' to the trimmed name on its left, so a line "Title = 16"
	 * stores 16 -> "Title".
	 */
	public static final HashMap styleNames;

	static {
		ResourceLoader loader = ResourceLoader.INSTANCE;
		HashMap<Integer, String> styles = new HashMap<>();

		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(ResourceLoader.class.getResourceAsStream("/r_styles.ini")));
			Throwable failure = null;
			try {
				for (;;) {
					String line = reader.readLine();
					if (line == null) {
						Unit done = Unit.INSTANCE;
						break;
					}
					List split = StringUtils2.split(StringUtils2.trim(line).toString(), new String[]{"="});
					// Lines that do not split into exactly two parts are ignored; a right side
					// that is not an integer makes Integer.valueOf throw, and that error ends
					// initialization.
					if (split.size() == 2) {
						styles.put(Integer.valueOf(StringUtils2.trim((String) split.get(1)).toString()), StringUtils2.trim((String) split.get(0)).toString());
					}
				}
			} catch (Throwable thrown) {
				// The throwable is kept so closeFinally receives it along with the reader, then
				// rethrown unchanged.
				failure = thrown;
				throw thrown;
			} finally {
				Closeables.closeFinally(reader, failure);
			}
		} catch (IOException e) {
			// Thrown from a static initializer, this surfaces as ExceptionInInitializerError and
			// leaves the class unusable.
			throw new RuntimeException(e);
		}
		styleNames = styles;
	}

	/**
	 * Raw map from Short package id to PackageGroup; findEntries looks up with a Short, so keys
	 * stored as Integer would never match.
	 */
	public final HashMap packages = new HashMap();

	/**
	 * Splits the id by bytes: 0x7f020001 gives package 0x7f, type 2 and entry 1. An unknown
	 * package or type, or an entry index not below the spec's flag count, returns an empty list.
	 */
	public final List<EntryMatch> findEntries(final long param) {
		int type = (int) (param >> 16 & 0xFF);
		int  entry = (int) (param & 0xFFFF);
		PackageGroup pkg = (PackageGroup)packages.get(Short.valueOf((short) (int) (param >> 24 & 0xFF)));
		if (pkg == null) {
			return Collections.emptyList();
		}
		TypeSpec tSpec = (TypeSpec)pkg.typeSpecs.get(Short.valueOf((short) type));
		List tEntries = (List)pkg.typeEntries.get(Short.valueOf((short) type));
		if ((tSpec == null) || (tEntries == null)) {
			return Collections.emptyList();
		}
		if (entry >= tSpec.flags.length) {
			return Collections.emptyList();
		}
		List<EntryMatch> matches = new ArrayList<>();
		for (Object item : tEntries) {
			TypeEntry tEntry = (TypeEntry) item;
			// An offset of 0xFFFFFFFF means this configuration has no such entry; the length test
			// comes first so the array index cannot go out of bounds.
			if ((tEntry.offsets.length <= entry) ||
					(tEntry.offsets[entry] == 4294967295L) ||
					(tEntry.offsets[entry] >= tEntry.data.limit())) {
				continue;
			}
			// start is recorded because the entry's size is counted from here and is used to jump
			// past its header.
			MiscHelpers.seek(tEntry.data, tEntry.offsets[entry]);
			long start = tEntry.data.position();
			int size = MiscHelpers.readUInt16(tEntry.data);
			int flags = MiscHelpers.readUInt16(tEntry.data);
			long key_index = tEntry.data.getInt();
			ResourceEntry resEntry;
			// Flag 0x1 marks a map entry: parent and count follow the key index, and the pairs
			// begin at start + size.
			if ((flags & 0x1) != 0) {
				String[] keys = (String[]) tEntry.keyStrings.strings;
				if ((key_index < 0) || (key_index >= keys.length)) {
					continue;
				}
				String key = keys[(int) key_index];
				long parent = MiscHelpers.readUInt32(tEntry.data);
				long count = MiscHelpers.readUInt32(tEntry.data);
				// The header must lie inside the data before seeking, otherwise the entry is
				// skipped rather than read past the limit.
				if (start + size > tEntry.data.limit()) {
					continue;
				}
				MiscHelpers.seek(tEntry.data, start + size);
				// every map entry starts with a 4-byte name, so the count cannot exceed what is left
				if (count > tEntry.data.remaining() / 4) {
					continue;
				}
				Pair[] tableMaps = new Pair[(int) count];
				for (int i = 0; i < count; i++) {
					long name = MiscHelpers.readUInt32(tEntry.data);
					tableMaps[i] = new Pair(name, ResValueReader.readValue(tEntry.data, tEntry.typeStrings));
				}
				resEntry = new ResourceMapEntry(size, flags, key, parent, count, tableMaps);
			} else if ((flags & 0x8) != 0) {
				ResValue.ResReference value = new ResValue.ResReference((int) key_index, tEntry.typeStrings);
				resEntry = new ResourceEntry(size, flags, null, value);
			} else {
				// Plain entry: the key index must be valid and the header must fit, then one value
				// is read right after the header.
				String[] keys = (String[]) tEntry.keyStrings.strings;
				if ((key_index < 0) || (key_index >= keys.length) ||
						(start + size > tEntry.data.limit())) {
					continue;
				}
				String key = keys[(int) key_index];
				MiscHelpers.seek(tEntry.data, start + size);
				ResValue value = ResValueReader.readValue(tEntry.data, tEntry.typeStrings);
				resEntry = new ResourceEntry(size, flags, key, value);
			}
			ResValue value = resEntry.value;
			// entries without a value, or whose id value points back at the requested id, are skipped
			if ((value != null) &&
					!((value instanceof ResValue.ResIdValue) && (param == (((ResValue.ResIdValue) value).id & 0xFFFFFFFFL)))) {
				matches.add(new EntryMatch(tSpec, tEntry, resEntry));
			}
		}
		return matches;
	}

	/**
	 * Pairs the spec, the configuration's TypeEntry and the parsed entry, so callers can tell
	 * which locale and density each match came from.
	 */
	public static final class EntryMatch {
		public final TypeSpec typeSpec;
		public final TypeEntry type;
		public final ResourceEntry entry;

		public EntryMatch(TypeSpec typeSpec,
						  TypeEntry type,
						  ResourceEntry entry) {
			this.typeSpec = typeSpec;
			this.type = type;
			this.entry = entry;
		}
	}
}
