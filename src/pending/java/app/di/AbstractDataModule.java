package app.di;

/**
 * Groups these interfaces under one type; it declares no members of its own.
 */
public abstract class AbstractDataModule implements
        M6.c_2.d_2,
        dagger.hilt.internal.GeneratedComponent {
}
