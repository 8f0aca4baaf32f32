/*
 * Stateless generic class whose instances carry only a compile-time type argument.
 */
package app.eltaza;

public final class TypeRefinerTag<T> {

    public TypeRefinerTag() {
    }

}
