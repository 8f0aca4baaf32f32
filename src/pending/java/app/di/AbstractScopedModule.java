package app.di;

/**
 * Groups these interfaces under one type; it declares no members of its own.
 */
public abstract class AbstractScopedModule implements
        N6.a_2.a_3,
        N6.c_2.c_3,
        Q6.a_2 {
}
