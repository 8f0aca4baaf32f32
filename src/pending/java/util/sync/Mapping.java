/*
 * Marker interface with two type parameters and no members.
 */
package util.sync;

public interface Mapping<K, V> {}
