package app.ui.screen

/** 定时任务的触发方式。 */
enum class ScheduleType(val label: String) { DAILY("每天"), WEEKLY("每周"), INTERVAL("间隔"), ONCE("单次") }
