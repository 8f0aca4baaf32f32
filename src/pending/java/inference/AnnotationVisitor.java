/*
 * Declares only abstract methods: lifecycle calls with no arguments, setters for a policy,
 * strategy, modifier set and annotation set, and a getter that returns annotations as Source
 * values.
 */
package inference;

import naming.Source;

import java.util.LinkedHashSet;
import java.util.Set;

public interface AnnotationVisitor {
    void begin();

    void close();

    void finish();

    Set<Source> getAnnotations();

    void pause();

    void reset();

    void resume();

    void setPolicy(RenderPolicy policy);

    void setModifiers(Set<? extends RenderModifier> modifiers);

    void setAnnotations(LinkedHashSet annotations);

    void setStrategy(RenderStrategy strategy);

    void commit();

    void release();
}
