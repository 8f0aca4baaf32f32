package app.dispatch2

import android.content.Context

/** The helper's owner of its virtual displays, built on the shell context. */
class DisplayController(val context: Context)
