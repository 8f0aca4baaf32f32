package app.runcontrol

/** 一次运行的结束状态。 */
enum class RunStatus { SUCCESS, PARTIAL, FAILED, STOPPED }
