package app.share;

import android.bluetooth.BluetoothAdapter;

import java.io.Serializable;

import app.transfer.ReachabilityProbe;

/**
 * Null or blank JSON gives FALSE, as does an address when there is no adapter.
 */
public final class BluetoothBondChecker implements ReachabilityProbe {
    public final d5.j_2 jsonParser = new d5.j_2();

    @Override
    public final Serializable checkReachable(String json) {
        Boolean bool = Boolean.FALSE;
        if (json != null && !kotlin.text.StringsKt.isBlank(json)) {
            Serializable outcome;
            try {
                d5.s_2 jsonObject = (d5.s_2) jsonParser.c(d5.s_2.class, json);
                d5.p_2 jsonValue = jsonObject.t("bluetoothAddress");
                String address = jsonValue != null ? jsonValue.l() : null;
                if (address != null && !kotlin.text.StringsKt.isBlank(address)) {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter == null) {
                        return bool;
                    }
                    // True only when the bond state is exactly 12.
                    return adapter.getRemoteDevice(address).getBondState() == 12;
                }
                // Without a usable address, the result is whether the object has a "lanHost" key,
                // whatever its value.
                outcome = jsonObject.q.containsKey("lanHost");
            } catch (Throwable error) {
                outcome = kotlin.ResultKt.createFailure(error);
            }
            // Thrown errors go through D7.p_2.a; a D7.o_2.a_2 result becomes FALSE.
            return outcome instanceof kotlin.Result.Failure ? bool : outcome;
        }
        return bool;
    }
}
