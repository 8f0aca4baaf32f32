/*
 * Immutable linked cell that pairs an EcPoint with the following node. Both fields are fixed at
 * construction.
 */
package app.eltaza;

import app.types.EcPoint;

public final class TypeRefinerNode {
    public final EcPoint type;
    public final TypeRefinerNode next;

    public TypeRefinerNode(EcPoint type, TypeRefinerNode next) {
        this.type = type;
        this.next = next;
    }
}
