package app.sheet

/** 控制台项目列表的展示方式。 */
enum class ProjectViewMode { LIST, GRID, GALLERY, COMPACT }
