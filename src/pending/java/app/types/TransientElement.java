package app.types;

import Y8.B_2;

public final class TransientElement extends TypedElementBase {
    public TransientElement(B_2 type, TypedElement element) {
        super(type, element);
    }

    @Override
    public String toString() {
        // Prints "{Transient} : " followed by the type.
        return "{Transient} : " + getType();
    }
}
