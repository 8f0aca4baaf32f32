/*
 * Holds the saved state of ConnectPortResolver.connect while it is suspended. Its fields keep the
 * iterator over endpoint sources, the current endpoint, the tried and candidate port sets and the
 * last result between resumptions.
 */
package adb;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

@kotlin.coroutines.jvm.internal.DebugMetadata(m = "connect", c = "com.garroro.app.data.virtualscreen.adb.AdbConnectPort", f = "AdbConnectPort.kt", l = {84, 105})
public final class AdbConnectContinuation<T> extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Iterator sourceIterator;
    public int sourceIndex;
    public AdbEndpoint currentSource;
    public Serializable fourthSource;
    public Serializable fifthSource;
    public Serializable thirdSource;
    public ConnectPortResolver holder;
    public Serializable firstSource;
    public Serializable secondSource;
    public Object rawResult;
    public int labelFlags;
    public HashSet triedPorts;
    public kotlin.jvm.functions.Function2 scope;
    public Object lastResult;
    public HashSet candidatePorts;
    public int portIndex;
    public final ConnectPortResolver owner;

    public AdbConnectContinuation(ConnectPortResolver connectPort, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = connectPort;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Setting the sign bit of labelFlags marks this object as a resumption. Connect is then
        // re-entered with a null first argument and this continuation.
        this.labelFlags |= Integer.MIN_VALUE;
        return this.owner.connect(null, this);
    }
}
