/*
 * Lazy-list header that emits a layout node holding two texts: a title with the number of slot
 * annotation rows, and a fixed note on how variable and constant slots are labelled. The node is
 * started, given its measure policy, composition locals, key hash and modifier, filled with both
 * texts and ended. The whole group is skipped when p3 reports no change and the composer is
 * skipping.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier

internal class TagCountHeader(private val tags: List<SlotAnnotationRowData>) :
    (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
      p1: LazyItemScope,
      p2: Composer,
      p3: Int
  ) {
      // Skips only when bit 0x10 is set, bit 0x01 is clear in p3 and the composer is skipping.
      if ((p3 and 0x11) == 16 && p2.skipping) {
          p2.skipToGroupEnd()
      } else {
          // column layout node holding the header texts
          val modifier = Modifier
          val measurePolicy = C.s_2.a(C.d_2.c, androidx.compose.ui.Alignment.Start, p2, 0)
          val compositeKeyHash = p2.compoundKeyHash
          val localMap = p2.currentCompositionLocalMap
          val materialized = p2.materializeModifier(modifier)
          val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
          // invalidApplier is called when the composer's applier is not an Applier.
          if (p2.applier !is Applier<*>) {
              invalidApplier()
          }
          // A new node is created while inserting, otherwise the existing node is reused; endNode
          // at the end must close it.
          p2.startReusableNode()
          if (p2.inserting) {
              p2.createNode(factory)
          } else {
              p2.useNode()
          }
          C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, p2, measurePolicy)
          C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, p2, localMap)
          val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
          // The key hash is written only on insertion or when it differs from the remembered one.
          if (p2.inserting || p2.rememberedValue() != compositeKeyHash) {
              p2.updateRememberedValue(compositeKeyHash)
              p2.apply(compositeKeyHash, setCompositeKeyHash)
          }
          C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, p2, materialized)
          // E.g. 3 rows give "常量 / 变量（3）".
          PaddedText("常量 / 变量（${tags.size}）", 14, p2, 48)
          // The note's style is field o of the typography local, and its colour comes from field s
          // of another local.
          val style = p2.consume(T.M5_2.a_5).o
          T.G5_2.b(
              "按结构槽位标注：变量=标签随内容变化（同结构变体按槽位归并）；常量=稳定入口（跨扫描回灌后逐个探索，不被折叠采样）。你的手动标注优先于观测结论。",
              null, p2.consume(T.x0_2.a_5).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              style, p2, 6, 0, 65530
          )
          // Closes the node started with startReusableNode.
          p2.endNode()
      }
  }
}
