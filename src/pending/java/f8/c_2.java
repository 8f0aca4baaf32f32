/*
 * Declares an empty interface extending app.function.F_2 with no added members.
 */
package f8;

import app.function.F_2;

public interface c_2 extends F_2 {
}
