/*
 * An empty abstract base class whose only contract is Serializable.
 */
package L3;

import java.io.Serializable;

public abstract class s_2 implements Serializable {}
