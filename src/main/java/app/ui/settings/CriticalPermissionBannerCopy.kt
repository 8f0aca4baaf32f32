package app.ui.settings

/** Title and detail text shown in the banner for a critical permission problem. */
data class CriticalPermissionBannerCopy(
      val problem: PermissionIssue,
      val title: String,
      val detail: String,
    )
