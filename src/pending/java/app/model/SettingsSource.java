/*
 * Combines two interfaces and adds one method that returns a ChatFilesBrowser.
 */
package app.model;

import app.adb.AdbConnectException;
import app.content.ChatFilesBrowser;
import app.content.ContentLambda;

public interface SettingsSource extends ContentLambda, AdbConnectException {
    ChatFilesBrowser getSettings();
}
