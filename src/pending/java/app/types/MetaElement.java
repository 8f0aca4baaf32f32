package app.types;

/**
 * A typed element that also carries meta information.
 */
public interface MetaElement extends TypedElement {

    i8.e_2 getMeta();
}
