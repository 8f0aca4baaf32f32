/*
 * Makes toString final, printing through AdbConnectPort.DEFAULT_FORMAT. The Joda-Convert @ToString
 * annotation marks it as the string form.
 */
package app.time;

import app.format.AdbConnectPort;

import org.joda.convert.ToString;

public abstract class AbstractInstant extends BaseInstant {


    public AbstractInstant() {
    }
    @Override
    @ToString
    public final String toString() {
        return AdbConnectPort.DEFAULT_FORMAT.print(this);
    }
}
