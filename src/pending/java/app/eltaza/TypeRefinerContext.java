/*
 * ContentLambda extended with an accessor for a TypeContext.
 */
package app.eltaza;

import app.types.ContentLambda;

import app.function.TypeContext;

public interface TypeRefinerContext extends ContentLambda {
    TypeContext getContext();
}
