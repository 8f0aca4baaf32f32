/*
 * Shared interface for anything that can report a list of Java annotations.
 */
package app.reflect;

import java.lang.annotation.Annotation;
import java.util.List;

public interface HasAnnotations {
    List<Annotation> getAnnotations();
}
