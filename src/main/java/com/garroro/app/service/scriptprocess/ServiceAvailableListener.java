/*
 * Single-method callback interface that is handed a ScriptProcessService instance.
 */
package com.garroro.app.service.scriptprocess;

public interface ServiceAvailableListener {
    void onServiceAvailable(ScriptProcessService service);
}
