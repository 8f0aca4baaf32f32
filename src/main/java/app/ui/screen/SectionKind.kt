package app.ui.screen

/**
 * The section a workspace menu entry hands its callback (MenuItemAction's variant 1 sends Mcp). The
 * first commit names only Mcp and holds no body for the type.
 */
enum class SectionKind { Mcp }
