/*
 * A List of enum constants that also carries the CollectionMarker type.
 */
package app.util2;

import java.util.List;

import app.util3.CollectionMarker;

public interface EnumList<E extends Enum<E>> extends List<E>, CollectionMarker {
}
