/*
 * Builds the home screen's lazy list content when invoked with a LazyListScope, using view-model,
 * state-holder and callback values captured by the constructor. Four header blocks come first,
 * each wrapped in composableLambdaInstance under a fixed string key. The project section is then
 * chosen from the current HomeUiState: an empty placeholder, a single collapsed row, one item per
 * project, or rows of a grid. The selection-related holders selectedProject, menuShown,
 * dialogShown and sheetShown are shared. The expanded paths read them to decide highlighting and
 * capture them in the click and menu handlers passed to every item.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope

/**
 * 首页 LazyColumn 内容:横幅占位、CTA、工具面板、项目标题,
 * 然后是空状态、折叠的项目行,或按布局模式排成列表 / 网格的全部项目。
 */
class HomeListBuilder(
    @JvmField val topSpacing: Float,
    @JvmField val viewModel: HomeViewModel,
    @JvmField val onCtaClick: Function0<*>,
    @JvmField val ctaState: androidx.compose.runtime.State<*>,
    @JvmField val onToolClick: Function0<*>,
    @JvmField val context: Context,
    @JvmField val toolsState: androidx.compose.runtime.MutableState<*>,
    @JvmField val toolsMenuState: androidx.compose.runtime.MutableState<*>,
    @JvmField val uiState: androidx.compose.runtime.MutableState<*>,
    @JvmField val titleMenuState: androidx.compose.runtime.MutableState<*>,
    @JvmField val titleDialogState: androidx.compose.runtime.MutableState<*>,
    @JvmField val onProjectClick: Function1<*, *>,
    @JvmField val cardScale: androidx.compose.runtime.MutableFloatState,
    @JvmField val selectedProject: androidx.compose.runtime.MutableState<*>,
    @JvmField val menuShown: androidx.compose.runtime.MutableState<*>,
    @JvmField val dialogShown: androidx.compose.runtime.MutableState<*>,
    @JvmField val sheetShown: androidx.compose.runtime.MutableState<*>,
) : Function1<Any?, Any?> {

    /**
     * Header items always come in the same order: banner spacer, CTA, tools panel, projects title,
     * then project content, with the bottom spacer always last.
     */
    override fun invoke(o: Any?): Any? {
        // The argument must be a LazyListScope; anything else fails this cast with a
        // ClassCastException before any content is added.
        val scope = o as LazyListScope
        val topSpacing = this.topSpacing
        val bannerSpacer = `j3_2$s`(topSpacing)
        // The string keys here must stay unique within this lazy list alongside the project keys.
        D.A_2.b(scope, "banner-spacer", androidx.compose.runtime.internal.composableLambdaInstance(242587014, true, bannerSpacer), 2)
        val viewModel = this.viewModel
        val ctaState = this.ctaState
        val onCtaClick = this.onCtaClick
        val ctaBlock = `j3_2$t`(viewModel, onCtaClick, ctaState)
        D.A_2.b(scope, "cta-block", androidx.compose.runtime.internal.composableLambdaInstance(1688742397, true, ctaBlock), 2)
        val toolsState = this.toolsState
        val toolsMenuState = this.toolsMenuState
        val onToolClick = this.onToolClick
        val context = this.context
        // ctaState goes to the tools panel as well as to the CTA block, so both blocks read the
        // same state holder.
        val toolsPanel = `j3_2$u`(onToolClick, context, ctaState, toolsState, toolsMenuState)
        D.A_2.b(scope, "tools-panel", androidx.compose.runtime.internal.composableLambdaInstance(-1562436930, true, toolsPanel), 2)
        val uiState = this.uiState
        val titleMenuState = this.titleMenuState
        val titleDialogState = this.titleDialogState
        // uiState is handed to the title block and is also read below to pick the project content,
        // so both work from the same holder.
        val projectsTitle = `j3_2$v`(viewModel, uiState, titleMenuState, titleDialogState)
        D.A_2.b(scope, "projects-title", androidx.compose.runtime.internal.composableLambdaInstance(-518648961, true, projectsTitle), 2)
        // An empty project list takes precedence over the expanded flag, so the grid path never
        // sees zero projects.
        if ((uiState.value as HomeUiState).projects.isEmpty()) {
            D.A_2.b(scope, "projects-empty", O1_2.a_5, 2)
        } else {
            // Each property is read through a fresh cast of uiState.value; a value that is not a
            // HomeUiState fails with ClassCastException.
            val expanded = (uiState.value as HomeUiState).expanded
            val onProjectClick = this.onProjectClick
            val cardScale = this.cardScale
            val selectedProject = this.selectedProject
            val menuShown = this.menuShown
            val dialogShown = this.dialogShown
            val sheetShown = this.sheetShown
            // In the collapsed case a single keyed item built by j3_2$w receives the raw selection
            // state holders itself, instead of the prebuilt handlers used by the expanded paths.
            if (!expanded) {
                val projectsRow = `j3_2$w`(onProjectClick, viewModel, context, uiState, cardScale, selectedProject,
                    menuShown, dialogShown, sheetShown)
                D.A_2.b(scope, "projects-row", androidx.compose.runtime.internal.composableLambdaInstance(-1045638262, true, projectsRow), 2)
            } else {
                val projects: List<ProjectItem> = (uiState.value as HomeUiState).projects
                val layoutMode = (uiState.value as HomeUiState).layoutMode
                // The scale is read from cardScale once per invocation, so every item or row built
                // in this pass uses the same value.
                val scale = cardScale.k()
                var highlighted = selectedProject.value as ProjectItem?
                // 有菜单、对话框或底部面板打开时不高亮选中项
                if (highlighted == null || menuShown.value as Boolean || dialogShown.value as Boolean || sheetShown.value as Boolean) {
                    highlighted = null
                }
                // These eight handlers are created once per invocation, and the same instances go
                // to every item or row. Six of them capture selectedProject, so they all act on
                // the one shared selection.
                val clickHandler = com.garroro.app.service.scriptprocess.G_2(onProjectClick, viewModel, 5)
                val selectHandler = Ta.c_2(selectedProject, 19)
                val clearHandler = j6.d_2(selectedProject, 1)
                val menuHandler = N2_2(selectedProject, menuShown, 0)
                val dialogHandler = app.assistant.ui.F_2(dialogShown, 3)
                val actionHandler = m6.z0_2(selectedProject, viewModel, 6)
                val selectionHandler = j6.f_2(selectedProject, viewModel)
                val contextHandler = org.lormerex.lormerex.core.plugin.center.q_2(context, selectedProject)
                // Scale is clamped to 0.5..2.0. For example, 3.0 becomes 2.0 and 0.3 becomes 0.5.
                val clampedScale = scale.coerceIn(0.5f, 2.0f)
                // Switch-map value 1 lays out one lazy item per project. Every other value builds
                // grid rows.
                when (j3_2.E_2.`$SwitchMap$o6$u_2`[layoutMode.ordinal]) {
                    1 -> {
                        val keyOf = A5.y_2(16)
                        val size = projects.size
                        // Keys and content types are both derived from projects, and size comes
                        // from the same list, so all three agree on the item count.
                        val keys = o3_2(keyOf, projects, 0)
                        val contentType = n3_2.r
                        val contentTypes = app.ui.D1_2(contentType, projects, 2)
                        val item = p3_2(projects, highlighted, clickHandler, selectHandler, clearHandler, menuHandler,
                            dialogHandler, actionHandler, selectionHandler, contextHandler)
                        scope.c(size, keys, contentTypes, androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, item))
                    }
                    else -> {
                        // Column count and cell height each branch on the ordinal separately, so a
                        // new layout mode needs a case in both chains.
                        val ordinal = layoutMode.ordinal
                        val columns: Int
                        // Ordinals 0 and 1 give 3 columns, 2 gives 2, and 3 gives 4. Any other
                        // ordinal throws.
                        if (ordinal != 0 && ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    throw NoWhenBranchMatchedException()
                                }
                                columns = 4
                            } else {
                                columns = 2
                            }
                        } else {
                            columns = 3
                        }
                        val layoutOrdinal = layoutMode.ordinal
                        // Cell height is 118 for ordinal 2, 80 for ordinal 3 and 96 otherwise,
                        // then multiplied by the clamped scale. For example, 96 × 1.5 = 144.
                        val cellHeight: Float = if (layoutOrdinal != 2) (if (layoutOrdinal != 3) 96f else 80f) else 118f
                        // This is ceiling division. For example, 7 projects in 3 columns give 3
                        // rows, with the last row holding a single card.
                        val rowCount = (projects.size + columns - 1) / columns
                        val rowKey = A5.z_2(18)
                        // Each row receives the whole projects list and the column count rather
                        // than a per-row slice, plus an already scaled height. For example,
                        // ordinal 3 with scale 0.3 clamps to 0.5 and gives 80 × 0.5 = 40.
                        val row = q3_2(projects, columns, cellHeight * clampedScale, layoutMode, highlighted,
                            clickHandler, selectHandler, clearHandler, menuHandler, dialogHandler, actionHandler,
                            selectionHandler, contextHandler)
                        val rowContent = androidx.compose.runtime.internal.composableLambdaInstance(-1354099378, true, row)
                        // Each lazy item is one row of projects, so the count passed is rowCount,
                        // not projects.size.
                        scope.c(rowCount, rowKey, D.z_2.q, rowContent)
                    }
                }
            }
        }
        // The bottom spacer follows every branch, including the empty one, so it is always the
        // final entry.
        D.A_2.b(scope, "bottom-spacer", O1_2.b_4, 2)
        // Unit is returned to satisfy Function1; all list content comes from the calls that
        // receive scope.
        return Unit
    }
}
