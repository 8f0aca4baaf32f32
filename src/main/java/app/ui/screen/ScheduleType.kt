package app.ui.screen

/** 定时任务的触发方式。 */
enum class ScheduleType { DAILY, INTERVAL, ONCE }
