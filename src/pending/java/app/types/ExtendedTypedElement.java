package app.types;

/**
 * A typed element that also exposes a descriptor.
 */
public interface ExtendedTypedElement extends TypedElement {

    H8.f_2 getDescriptor();
}
