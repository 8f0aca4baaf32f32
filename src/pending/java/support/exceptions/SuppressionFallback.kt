/*
 * Overrides a_2's method a so that on Android below API 19 the superclass handles the two
 * throwables, and everywhere else the exception is attached to cause with addSuppressed.
 */
package support.exceptions

import M7.a_2

open class SuppressionFallback : a_2() {
    public final override fun a(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        // A null version, meaning not on Android or not readable, takes the addSuppressed path,
        // and so does 19 or higher. A value of 18 goes to the superclass.
        if (sdkInt != null && sdkInt < 19) {
            super.a(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object SdkVersion {
        // Read reflectively so this also runs outside Android, where the class is missing.
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
        }.mapCatching { withVersion ->
            withVersion.getField("SDK_INT")
        }.mapCatching { withValue ->
            withValue.get(null)
        }.map { value ->
            value as? Int
        }.mapCatching requireKnown@{ version ->
            version?.takeIf { v -> v > 0 }
        }.getOrNull()
    }
}
