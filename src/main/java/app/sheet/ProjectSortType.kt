package app.sheet

/** 控制台项目列表的排序方式。 */
enum class ProjectSortType { NAME, LAST_MODIFIED, SCRIPT_COUNT, TYPE }
