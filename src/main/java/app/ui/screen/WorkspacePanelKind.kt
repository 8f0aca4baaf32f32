package app.ui.screen

/** 工作区文件分页：每页对应项目目录下的一个子目录。 */
enum class WorkspacePanelKind(val label: String, val relativePath: String) {
    SCRIPTS("脚本", "scripts"),
    UI("界面", "ui"),
    RESOURCES("资源", "resources"),
}
