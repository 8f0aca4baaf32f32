package app.types;

import Y8.B_2;

/**
 * Adds a declared type that is separate from getType().
 */
public interface DeclaredTypeElement extends TypedElement {

    B_2 getDeclaredType();
}
