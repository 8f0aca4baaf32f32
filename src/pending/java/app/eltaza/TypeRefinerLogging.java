/*
 * Holds a single shared Logger, built once when the class initializes.
 */
package app.eltaza;

import app.dispatch.Logger;

public final class TypeRefinerLogging {
    public static final Logger LOGGER = new Logger("KotlinTypeRefiner", 3);
}
