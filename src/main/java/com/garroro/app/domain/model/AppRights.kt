/*
 * Lists two kinds of rights an app can hold: OWN and RECEIVED.
 */
package com.garroro.app.domain.model

enum class AppRights { OWN, RECEIVED }
