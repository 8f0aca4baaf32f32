package app

/** The application type NpmRemoteFetcher is handed: the Hilt application base. */
typealias MainApplication = app.di.InjectedApplication
