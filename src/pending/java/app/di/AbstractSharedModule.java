package app.di;

import app.ui.MainActivityInjector;

/**
 * Groups these interfaces under one type; it declares no members of its own.
 */
public abstract class AbstractSharedModule implements
        MainActivityInjector,
        A6.c_2,
        M6.a_2,
        M6.e_2,
        Q6.a_2 {
}
