/*
 * Reports whether something is enabled through a single isEnabled query.
 */
package app.render;

public interface Toggleable {
    boolean isEnabled();
}
