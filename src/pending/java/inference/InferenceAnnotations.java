/*
 * Holds one constant: a set of two Source names, kotlin.internal.NoInfer and
 * kotlin.internal.Exact, built when the class loads.
 */
package inference;

import naming.Source;

import app.floating.dispatch.CollectionUtils;

import java.util.Set;

public final class InferenceAnnotations {

    public static final Set<Source> INTERNAL_ANNOTATIONS = CollectionUtils.setOf(new Source[]{new Source("kotlin.internal.NoInfer"),
            new Source("kotlin.internal.Exact")});
}
