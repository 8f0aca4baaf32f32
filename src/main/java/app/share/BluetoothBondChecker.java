/*
 * Decides from a JSON string whether a peer counts as reachable. A non-blank bluetoothAddress
 * field means the default Bluetooth adapter must report that device as bonded; otherwise the
 * presence of a lanHost key decides. Blank input, a missing adapter or any parse or lookup error
 * all yield false.
 */
package app.share;

import android.bluetooth.BluetoothAdapter;

import java.io.Serializable;

import app.transfer.ReachabilityProbe;

public final class BluetoothBondChecker implements ReachabilityProbe {
    public final com.google.gson.Gson jsonParser = new com.google.gson.Gson();

    @Override
    public final Serializable checkReachable(String json) {
        Boolean bool = Boolean.FALSE;
        if (json != null && !kotlin.text.StringsKt.isBlank(json)) {
            Serializable outcome;
            try {
                com.google.gson.JsonObject jsonObject = jsonParser.fromJson(json, com.google.gson.JsonObject.class);
                com.google.gson.JsonElement jsonValue = jsonObject.get("bluetoothAddress");
                String address = jsonValue != null ? jsonValue.getAsString() : null;
                if (address != null && !kotlin.text.StringsKt.isBlank(address)) {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter == null) {
                        return bool;
                    }
                    // Bond state 12 is BluetoothDevice.BOND_BONDED, so a paired address returns
                    // true and an unpaired one returns false.
                    return adapter.getRemoteDevice(address).getBondState() == 12;
                }
                // Reached only when bluetoothAddress is absent or blank; lanHost only has to
                // exist, and its value is never read.
                outcome = jsonObject.has("lanHost");
            } catch (Throwable error) {
                // Malformed JSON, a non-object root or an invalid address format throws inside the
                // try and ends up here as a Result failure.
                outcome = (Serializable) kotlin.ResultKt.createFailure(error);
            }
            // A captured failure becomes false, so errors in the try block never escape to the
            // caller.
            return outcome instanceof kotlin.Result.Failure ? bool : outcome;
        }
        return bool;
    }
}
