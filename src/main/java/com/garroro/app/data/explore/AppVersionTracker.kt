package com.garroro.app.data.explore

import app.di.InjectedApplication

/**
 * Tracks the target apps' installed versions for the explore version check. Built once by the
 * app component (provider `appVersionTracker`); nothing in the app reads members of it yet.
 */
class AppVersionTracker(val context: InjectedApplication)
