/*
 * Declares a refiner that exposes its type system and checker, along with a nested holder of
 * shared default instances.
 */
package app.eltaza;

import app.typesystem.TypeSystemContext;

public interface KotlinTypeRefiner extends TypeRefinerBase {
    TypeSystemContext getTypeSystem();

    TypeChecker getTypeChecker();

    /**
     * Implicitly public static final. Initializing it loads TypeRefinerDefaults, which also builds
     * DEFAULT_TYPE_CHECKER.
     */
    KotlinTypeRefiner.TypeRefinerDefaults DEFAULT_CHECKER = KotlinTypeRefiner.TypeRefinerDefaults.instance;

    public final class TypeRefinerDefaults {
        public static final TypeRefinerDefaults instance = new TypeRefinerDefaults();

        public static final TypeRefinerImpl DEFAULT_TYPE_CHECKER = new TypeRefinerImpl(TypeChecker.TypeCheckerDefaults.INSTANCE);
    }
}
