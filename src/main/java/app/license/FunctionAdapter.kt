package app.license

/** LicenseRepo's key store: the symmetric key provider of the licence code. */
typealias FunctionAdapter = SecretKeyProvider
