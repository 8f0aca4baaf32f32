/*
 * Type reference that pairs its classifier with the projections of its type arguments.
 */
package app.reflect;

import java.util.List;

public interface ReflectType extends HasAnnotations {
    Classifier getClassifier();

    List<TypeProjection> getArguments();
}
