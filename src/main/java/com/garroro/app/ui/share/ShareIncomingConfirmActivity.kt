/*
 * Shows the incoming-share confirmation screen by setting Compose content that wraps
 * ShareConfirmScreen in AppTheme and hands it this activity.
 */
package com.garroro.app.ui.share

import android.os.Bundle
import androidx.activity.compose.setContent
import base.ComposeBaseActivity
import app.theme.AppTheme

class ShareIncomingConfirmActivity : ComposeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                ShareConfirmScreen(activity = this)
            }
        }
    }
}
