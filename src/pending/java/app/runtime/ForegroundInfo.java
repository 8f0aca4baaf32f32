package app.runtime;

import android.app.Notification;

public final class ForegroundInfo {
    public final int notificationId;
    public final Notification notification;
    public final int foregroundServiceType;

    /**
     * Argument order differs from field order: id, then service type, then notification.
     */
    public ForegroundInfo(int notificationId, int foregroundServiceType, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    /**
     * notification must be non-null, because equals and hashCode call it directly.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && ForegroundInfo.class == other.getClass()) {
            ForegroundInfo foregroundInfo = (ForegroundInfo) other;
            if (this.notificationId != foregroundInfo.notificationId) {
                return false;
            }
            if (this.foregroundServiceType != foregroundInfo.foregroundServiceType) {
                return false;
            }
            return this.notification.equals(foregroundInfo.notification);
        }
        return false;
    }

    public final int hashCode() {
        // Computes ((id * 31) + type) * 31 + notification hash. For example, id 1 and type 0 give
        // 961 plus the notification's hash.
        int hash = (this.notificationId * 31) + this.foregroundServiceType;
        return this.notification.hashCode() + (hash * 31);
    }

    public final String toString() {
        return "ForegroundInfo{mNotificationId=" + this.notificationId + ", mForegroundServiceType=" + this.foregroundServiceType + ", mNotification=" + this.notification + '}';
    }
}
