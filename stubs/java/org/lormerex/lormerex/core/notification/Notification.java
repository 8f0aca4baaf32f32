// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.core.notification.Notification
// (the runtime is not in the tree): a posted notification as scripts see it, by package and text.
package org.lormerex.lormerex.core.notification;

public class Notification {
    public final String packageName;
    public final String text;

    public Notification(String packageName, String text) {
        this.packageName = packageName;
        this.text = text;
    }
}
