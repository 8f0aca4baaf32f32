/*
 * A Function1 with one shared instance that casts its argument to FunctionDescriptor, so other
 * types throw ClassCastException, and always returns an empty string.
 */
package inference;

import app.function.FunctionDescriptor;

import kotlin.jvm.functions.Function1;

public final class NoOpStringMapper implements Function1 {
    public static final NoOpStringMapper INSTANCE = new NoOpStringMapper();

    @Override
    public final Object invoke(Object obj) {
        FunctionDescriptor it = (FunctionDescriptor) obj;
        int i = RendererDefaults.initMarker;
        return "";
    }
}
