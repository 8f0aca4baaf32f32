/*
 * Base interface whose static refiner field is filled from the shared default checker when the
 * interface initializes.
 */
package app.eltaza;

import app.types.ContentLambda;

public interface TypeRefinerBase {

    TypeRefinerImpl refiner = defaultRefiner();

    static TypeRefinerImpl defaultRefiner() {
        // Dereferences DEFAULT_CHECKER, so a null there throws NullPointerException before the
        // default checker is returned.
        KotlinTypeRefiner.DEFAULT_CHECKER.getClass();
        return KotlinTypeRefiner.TypeRefinerDefaults.DEFAULT_TYPE_CHECKER;
    }

    interface TypeEqualityChecker {
        boolean isEqual(ContentLambda a, ContentLambda b);
    }
}
