/*
 * Type parameter, viewed as a classifier, with a name and its upper bounds.
 */
package app.reflect;

import java.util.List;

public interface ReflectTypeParameter extends Classifier {
    String getName();

    List<ReflectType> getUpperBounds();
}
