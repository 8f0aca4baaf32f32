/*
 * Per-package holder; typeSpecs and typeEntries are raw maps keyed by Short type id, holding a
 * TypeSpec and a List of TypeEntry.
 */
package app.arsc;

import app.res.ResStringPool;

import java.util.HashMap;

public final class PackageGroup {

	public short id;
	public ResStringPool typeStrings;
	public ResStringPool keyStrings;

	public HashMap typeSpecs;
	public HashMap typeEntries;
}
