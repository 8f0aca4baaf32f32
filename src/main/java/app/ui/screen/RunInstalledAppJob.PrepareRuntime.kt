package app.ui.screen

// Nested class RunInstalledAppJob.PrepareRuntime is declared inside RunInstalledAppJob.kt.
