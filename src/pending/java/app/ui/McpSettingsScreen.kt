/*
 * Holds the fixed pieces of content the MCP settings screen reuses: button captions, field labels,
 * a URL and JSON example, scope headings and icons, each built once as a ComposableLambda. Each
 * capitalised XxxLambda object holds a body, and each lowercase @JvmField wraps that body with
 * composableLambdaInstance under a fixed integer key with tracked set to false. Callers can then
 * pass one shared instance instead of creating a new lambda on every recomposition. Every body is
 * guarded by a skip test on its changed flags and composer.skipping, and otherwise emits its
 * content through G5_2.b, T.w1_2.a, Caption or HintText.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import T.G5_2
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.internal.ComposableLambda

/**
 * 缓存的可组合 lambda：设置界面中的按钮文字、输入框标签、分组标题与图标。
 */
object McpSettingsScreenComposableLambdas {
    /**
     * Body with no content: whichever branch runs, nothing is emitted, so it works as an empty
     * slot.
     */
    val EmptyContentLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            // Worked case: changed = 2 gives 2 and 0x3 = 2, so when the composer is skipping the
            // group is skipped; changed = 3 gives 3, the test fails and the body simply returns.
            if ((changed and 0x3) == 0x2 && composer.skipping) composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * RowScope bodies take the scope as their first argument, ahead of the composer and the
     * changed flags.
     */
    val DoneButtonLambda = object : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
            // The mask 0x11 keeps bits 0 and 4: changed = 0x10 with a skipping composer jumps to
            // the group end, while 0x11 or 0x00 runs the body. Every RowScope and LazyItemScope
            // entry below uses this same test.
            if ((changed and 0x11) != 0x10 || !composer.skipping) {
                // Only the string and the composer vary across these calls; the trailing 6, 0,
                // 0x1fffe are identical for every plain caption in this object.
                G5_2.b("完成", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Function2 bodies test changed against mask 0x3 and value 0x2 instead, because they have no
     * scope argument ahead of the composer.
     */
    val SearchSkillsLabelLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0x3) != 0x2 || !composer.skipping) {
                G5_2.b("搜索技能", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * The only entry whose T.w1_2.a call passes null as its second argument, where the delete and
     * edit icons pass a string.
     */
    val IconPlaceholderLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            // The last argument 12 sets bits 2 and 3, matching the third and fourth arguments left
            // at null and 0L; compare 4, 8 and 0 in the later icon calls.
            if ((changed and 0x3) != 0x2 || !composer.skipping) T.w1_2.a(R.F_2.a(), null, null, 0L, composer, 48, 12) else composer.skipToGroupEnd()
            return Unit
        }
    }

    val EnableAllButtonLambda = object : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) {
                G5_2.b("全部启用", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    val DisableAllButtonLambda = object : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) {
                G5_2.b("全部禁用", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    val ManageButtonLambda = object : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) {
                G5_2.b("管理", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Same R.h_2.a() source, "删除" string and destructiveRed as DeleteLabelButtonLambda, but with
     * null as the third argument.
     */
    val DeleteIconButtonLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            // Last argument 4 sets only bit 2, the position of the null third argument; the fourth
            // argument is destructiveRed here, not 0L.
            if ((changed and 0x3) != 0x2 || !composer.skipping) T.w1_2.a(R.h_2.a(), "删除", null, destructiveRed, composer, 3120, 4) else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Same arguments as DeleteActionButtonLambda, yet a separate instance under its own key, so
     * editing one leaves the other unchanged.
     */
    val DeleteTextButtonLambda = object : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) {
                // Here 390 replaces 6 and 0x1fffa replaces 0x1fffe. The mask differs only by 4
                // (bit 2), the position of destructiveRed, the one argument not left at 0L or
                // null.
                G5_2.b("删除", null, destructiveRed, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 0x1fffa)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * CancelButtonLambda, CloseButtonLambda and CancelActionLambda all pass "取消" with identical
     * arguments.
     */
    val CancelButtonLambda = object : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) {
                G5_2.b("取消", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Function2 form rather than RowScope, so it can sit in a slot that supplies no row receiver.
     */
    val DeleteServerTitleLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0x3) != 0x2 || !composer.skipping) G5_2.b("删除 MCP 服务器", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe) else composer.skipToGroupEnd()
            return Unit
        }
    }

    val NameLabelLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0x3) != 0x2 || !composer.skipping) G5_2.b("名称", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe) else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * The label tells the user the note is shown to the AI, so its wording is part of what users
     * are told about that field.
     */
    val NoteLabelLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0x3) != 0x2 || !composer.skipping) G5_2.b("备注（展示给 AI）", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe) else composer.skipToGroupEnd()
            return Unit
        }
    }

    val ServerUrlLabelLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0x3) != 0x2 || !composer.skipping) G5_2.b("服务器 URL", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe) else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Example URL for the server URL field, kept as a local before the call.
     */
    val ServerUrlPlaceholderLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0x3) != 0x2 || !composer.skipping) {
                val httpsExampleMcp = "https://example.com/mcp"
                G5_2.b(httpsExampleMcp, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * The label states the expected format: one header per line, written as Key: Value.
     */
    val HeadersLabelLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0x3) != 0x2 || !composer.skipping) G5_2.b("请求头（每行 Key: Value）", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe) else composer.skipToGroupEnd()
            return Unit
        }
    }

    val AddButtonLambda = object : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) {
                G5_2.b("添加", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Shows a shortened sample of the import format, with an mcpServers object at the top level.
     */
    val JsonExampleLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0x3) != 0x2 || !composer.skipping) {
                val mcpServersExampleTXT = "{\"mcpServers\": { … }}"
                // The seventh argument U0.d_2.s is the only non-default one. The mask 0x1ffbe is
                // 0x1fffe minus 0x40 (bit 6), the same position as that argument.
                G5_2.b(mcpServersExampleTXT, null, 0L, 0L, null, null, U0.d_2.s, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1ffbe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    val ImportButtonLambda = object : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) {
                G5_2.b("导入", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * LazyItemScope bodies hand a single string to Caption or HintText with 6 as the last
     * argument.
     */
    val SessionScopeItemLambda = object : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) Caption("本会话", composer, 6) else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * The note ties this section to entries the Agent writes with scope=session.
     */
    val SessionScopeNoteLambda = object : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) HintText("仅此会话可见，由 Agent 以 scope=session 写入。", composer, 6) else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Heading for the global section, paired with SharedScopeNoteLambda just as
     * SessionScopeItemLambda is paired with SessionScopeNoteLambda.
     */
    val GlobalScopeItemLambda = object : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) Caption("全局", composer, 6) else composer.skipToGroupEnd()
            return Unit
        }
    }

    val SharedScopeNoteLambda = object : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) HintText("所有会话共享。", composer, 6) else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Same skip test and call shape as the other RowScope captions; only the string differs.
     */
    val SaveButtonLambda = object : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) {
                G5_2.b("保存", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Despite its name, this entry shows "取消", the same text as CancelButtonLambda.
     */
    val CloseButtonLambda = object : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) {
                G5_2.b("取消", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Second copy of the coloured "删除" caption; its 390 / 0x1fffa arguments go along with passing
     * destructiveRed.
     */
    val DeleteActionButtonLambda = object : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) {
                G5_2.b("删除", null, destructiveRed, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 0x1fffa)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Third entry with the "取消" caption, held under its own key.
     */
    val CancelActionLambda = object : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
            if ((changed and 0x11) != 0x10 || !composer.skipping) {
                G5_2.b("取消", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Function2 caption "删除记忆", for slots that give no row receiver.
     */
    val DeleteMemoryButtonLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0x3) != 0x2 || !composer.skipping) G5_2.b("删除记忆", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe) else composer.skipToGroupEnd()
            return Unit
        }
    }

    val EditButtonLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            // Last argument 8 sets bit 3, matching the fourth argument left at 0L, while the third
            // argument is built by g_2.m with 18f.
            if ((changed and 0x3) != 0x2 || !composer.skipping) T.w1_2.a(R.j_2.a(), "编辑", g_2.m(androidx.compose.ui.Modifier, 18f), 0L, composer, 432, 8) else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Combines the delete icon's destructiveRed with the 18f value built by g_2.m, so no argument
     * is left at its default.
     */
    val DeleteLabelButtonLambda = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0x3) != 0x2 || !composer.skipping) {
                val deleteIcon = R.h_2.a()
                val destructiveTextColor = destructiveRed
                val iconSize = g_2.m(androidx.compose.ui.Modifier, 18f)
                // Last argument 0 because all four leading arguments are supplied; 3504 differs
                // from the 3120 in DeleteIconButtonLambda now that the third argument is set too.
                T.w1_2.a(deleteIcon, "删除", iconSize, destructiveTextColor, composer, 3504, 0)
            } else composer.skipToGroupEnd()
            return Unit
        }
    }

    /**
     * Object properties initialise in declaration order, so every XxxLambda above is already set
     * when these wrappers are built. Moving a wrapper above the body it names would hand
     * composableLambdaInstance a null block. The integer is the group key and false leaves the
     * instance untracked.
     */
    @JvmField
    val emptyContent = androidx.compose.runtime.internal.composableLambdaInstance(365497451, false, EmptyContentLambda)

    @JvmField
    val doneButton = androidx.compose.runtime.internal.composableLambdaInstance(445347239, false, DoneButtonLambda)

    @JvmField
    val searchSkillsLabel = androidx.compose.runtime.internal.composableLambdaInstance(-1986012637, false, SearchSkillsLabelLambda)

    @JvmField
    val iconPlaceholder = androidx.compose.runtime.internal.composableLambdaInstance(1271944258, false, IconPlaceholderLambda)

    @JvmField
    val enableAllButton = androidx.compose.runtime.internal.composableLambdaInstance(-2056438197, false, EnableAllButtonLambda)

    @JvmField
    val disableAllButton = androidx.compose.runtime.internal.composableLambdaInstance(-185710718, false, DisableAllButtonLambda)

    @JvmField
    val manageButton = androidx.compose.runtime.internal.composableLambdaInstance(-1985625004, false, ManageButtonLambda)

    @JvmField
    val deleteIconButton = androidx.compose.runtime.internal.composableLambdaInstance(1949275567, false, DeleteIconButtonLambda)

    @JvmField
    val deleteTextButton = androidx.compose.runtime.internal.composableLambdaInstance(1481008681, false, DeleteTextButtonLambda)

    @JvmField
    val cancelButton = androidx.compose.runtime.internal.composableLambdaInstance(-910294937, false, CancelButtonLambda)

    /**
     * Wraps the Function2 title body, so it can fill a slot that expects a plain composable with
     * no receiver.
     */
    @JvmField
    val deleteServerTitle = androidx.compose.runtime.internal.composableLambdaInstance(643933570, false, DeleteServerTitleLambda)

    @JvmField
    val nameLabel = androidx.compose.runtime.internal.composableLambdaInstance(-1190471067, false, NameLabelLambda)

    @JvmField
    val noteLabel = androidx.compose.runtime.internal.composableLambdaInstance(-1177691698, false, NoteLabelLambda)

    @JvmField
    val serverUrlLabel = androidx.compose.runtime.internal.composableLambdaInstance(508208237, false, ServerUrlLabelLambda)

    @JvmField
    val serverUrlPlaceholder = androidx.compose.runtime.internal.composableLambdaInstance(517978798, false, ServerUrlPlaceholderLambda)

    @JvmField
    val headersLabel = androidx.compose.runtime.internal.composableLambdaInstance(-2100859124, false, HeadersLabelLambda)

    @JvmField
    val addButton = androidx.compose.runtime.internal.composableLambdaInstance(1559833570, false, AddButtonLambda)

    @JvmField
    val jsonExample = androidx.compose.runtime.internal.composableLambdaInstance(-505745971, false, JsonExampleLambda)

    @JvmField
    val importButton = androidx.compose.runtime.internal.composableLambdaInstance(158353909, false, ImportButtonLambda)

    /**
     * The four scope-section wrappers take LazyItemScope bodies, so they are meant for lazy-list
     * item slots rather than row slots.
     */
    @JvmField
    val sessionScopeItem = androidx.compose.runtime.internal.composableLambdaInstance(-1566158423, false, SessionScopeItemLambda)

    @JvmField
    val sessionScopeNote = androidx.compose.runtime.internal.composableLambdaInstance(-346947374, false, SessionScopeNoteLambda)

    @JvmField
    val globalScopeItem = androidx.compose.runtime.internal.composableLambdaInstance(2052969170, false, GlobalScopeItemLambda)

    @JvmField
    val sharedScopeNote = androidx.compose.runtime.internal.composableLambdaInstance(1188715451, false, SharedScopeNoteLambda)

    @JvmField
    val saveButton = androidx.compose.runtime.internal.composableLambdaInstance(-862599832, false, SaveButtonLambda)

    /**
     * Holds CloseButtonLambda, whose "取消" caption matches cancelButton and cancelAction, each with
     * a distinct key.
     */
    @JvmField
    val closeButton = androidx.compose.runtime.internal.composableLambdaInstance(-86352278, false, CloseButtonLambda)

    @JvmField
    val deleteActionButton = androidx.compose.runtime.internal.composableLambdaInstance(-1747908271, false, DeleteActionButtonLambda)

    @JvmField
    val cancelAction = androidx.compose.runtime.internal.composableLambdaInstance(1196648915, false, CancelActionLambda)

    @JvmField
    val deleteMemoryButton = androidx.compose.runtime.internal.composableLambdaInstance(-1306269800, false, DeleteMemoryButtonLambda)

    @JvmField
    val editButton = androidx.compose.runtime.internal.composableLambdaInstance(-634808426, false, EditButtonLambda)

    /**
     * Last wrapper; each of the thirty-one keys in this object is a different integer, so no two
     * wrappers share a group key.
     */
    @JvmField
    val deleteLabelButton = androidx.compose.runtime.internal.composableLambdaInstance(-1457404211, false, DeleteLabelButtonLambda)
}
