/*
 * Exception for key-loading failures, with a message and optional cause.
 */
package adb

class AdbKeyException(message: String, cause: Throwable? = null) : Exception(message, cause)
