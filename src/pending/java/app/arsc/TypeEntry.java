package app.arsc;

import app.res.ResStringPool;

import java.nio.ByteBuffer;
import java.util.Locale;

public final class TypeEntry {

	public final short id;
	public final Locale locale;
	public final int density;

	public String name;
	public long[] offsets;
	public ByteBuffer data;
	public ResStringPool typeStrings;
	public ResStringPool keyStrings;

	/**
	 * Malformed language or country parts are dropped rather than rejected, so construction does
	 * not fail on bad config text.
	 */
	public TypeEntry(TypeChunk chunk) {
		// Masked to 0-255 since the chunk id is a signed byte; e.g. (byte) 0x80 gives 128.
		this.id = (short) (chunk.id & 0xFF);

		final ResConfig config = chunk.config;
		String lang = config.language;
		String cntr = config.country;

		// Sanitize and Extract
		String l = null;
		if (lang != null) {
			lang = lang.trim();
			if (!lang.isEmpty()) {
				// Keep only alphabets, strip numbers/symbols
				lang = lang.replaceAll("[^A-Za-z]", "");
				// Language: 2 (ISO 639-1) or 3 (ISO 639-2 / 639-3) alphabets
				if (lang.length() == 2 || lang.length() == 3) {
					l = lang.toLowerCase(Locale.ROOT);
				}
			}
		}

		String c = null;
		if (cntr != null) {
			cntr = cntr.trim();
			if (!cntr.isEmpty()) {
				// Keep only alphabets first (standard ISO 3166-1 alpha-2)
				String alpha = cntr.replaceAll("[^A-Za-z]", "");
				if (alpha.length() == 2) {
					c = alpha.toUpperCase(Locale.ROOT);
				} else {
					// If not alphabetic 2-letter, check for numeric region (e.g. "419")
					String numeric = cntr.replaceAll("[^0-9]", "");
					if (numeric.length() == 3) {
						c = numeric;
					}
				}
			}
		}

		// Build Locale
		Locale loc;
		try {
			// Locale.Builder rejects ill-formed subtags with a runtime exception.
			Locale.Builder builder = new Locale.Builder();
			if (l != null) builder.setLanguage(l);
			if (c != null) builder.setRegion(c);
			// With neither part set the result equals the root locale.
			loc = builder.build();
		} catch (RuntimeException e) {
			// Fallback: language tag only, or the root locale
			loc = l != null ? Locale.forLanguageTag(l) : Locale.ROOT;
		}
		this.locale = loc;

		// Keeps density unsigned: a stored short of -1 becomes 65535.
		this.density = config.density & 0xFFFF;
	}

	@Override
	public String toString() {
		return "Type{" +
				"name='" + name + '\'' +
				", id=" + id +
				", locale=" + locale +
				'}';
	}
}
