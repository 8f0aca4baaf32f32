package app.types;

import Y8.B_2;

/**
 * Base contract: every element reports a type.
 */
public interface TypedElement {

    B_2 getType();
}
