package com.garroro.app.data.explore

import android.content.Context

/** Where the version check posts its to-do notification from ([ExplorerVersionCheckService]). */
class ProposalNotifier(val context: Context)
