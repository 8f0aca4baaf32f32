package app.runcontrol

/** 运行来源；title 用于提示谁占用了运行槽。 */
enum class RunType(val title: String) {
    CONSOLE("控制台"),
    AI_CHAT("AI 助手"),
    AI_SCRIPT("AI 脚本"),
    CLICKER("连点器"),
    EXPLORE("探索"),
}
