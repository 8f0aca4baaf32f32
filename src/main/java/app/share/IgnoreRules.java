/*
 * Stateless singleton whose only declared member is the shared INSTANCE field.
 */
package app.share;

public final class IgnoreRules {
    public static final IgnoreRules INSTANCE = new IgnoreRules();
}
