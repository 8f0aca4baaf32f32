package app.vault

/** An encrypted-app operation needs the vault component, which is not installed. */
class VaultRequiredException(message: String? = null) : Exception(message)
