/*
 * Config fields filled by TypeChunk: two-letter language and country codes plus a density.
 */
package app.arsc;

public final class ResConfig {

	public String language;
	public String country;
	public short density;

}
