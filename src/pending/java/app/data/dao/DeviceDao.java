package app.data.dao;

import app.license.IsOnlineContinuation;
import app.ui.screen.SendToLedgerDevice;
import flows.AppsFlow;

/**
 * Device lookup by id, a live device list and last-seen timestamp updates.
 */
public interface DeviceDao {

    Object findDevice(String id, IsOnlineContinuation continuation);

    AppsFlow observeDevices();

    Object updateLastSeen(String id, long lastSeenAt, SendToLedgerDevice continuation);

}
