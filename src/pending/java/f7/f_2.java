/*
 * Gives Callable of T its own interface type, without adding any members.
 */
package f7;

import java.util.concurrent.Callable;

public interface f_2<T> extends Callable<T> {
}
