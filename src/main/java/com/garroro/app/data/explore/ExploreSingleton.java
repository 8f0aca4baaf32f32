/*
 * Holds one eagerly created shared instance and has no other members.
 */
package com.garroro.app.data.explore;

public final class ExploreSingleton {

    public static final ExploreSingleton instance = new ExploreSingleton();
}
