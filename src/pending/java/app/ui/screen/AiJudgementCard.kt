/*
 * Composable content for a card with a title line and one summary line built from an
 * ExplorerSession.Graph. When p3 reports nothing changed and the composer is skipping, the whole
 * group is skipped. Otherwise the code starts a layout node and sets its measure policy,
 * composition locals, key hash and modifier. It then emits the two texts and ends the node. The
 * summary always starts with the LLM call count. Further segments, joined by " · ", are added only
 * when their numbers are non-zero: degraded calls with their reasons, the daily used/limit pair,
 * and the variable/constant totals.
 */
package app.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import com.garroro.app.data.explore.ExplorerReasonFormatter
import com.garroro.app.data.explore.ExplorerSession

internal class AiJudgementCard(private val summary: ExplorerSession.Graph) :
    (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
      p1: ColumnScope,
      p2: Composer,
      p3: Int
  ) {
      // Skips only when bit 0x10 is set, bit 0x01 is clear and the composer is skipping; any other
      // combination composes the body.
      if ((p3 and 0x11) == 16 && p2.skipping) {
          p2.skipToGroupEnd()
      } else {
          // column layout node holding the card texts
          val modifier = Modifier
          val padded = androidx.compose.foundation.layout.f_2.f(
              androidx.compose.foundation.layout.g_2.e(modifier, 1.0f), 12
          )
          val measurePolicy = C.s_2.a(C.d_2.c, androidx.compose.ui.Alignment.Start, p2, 0)
          val compositeKeyHash = p2.compoundKeyHash
          val localMap = p2.currentCompositionLocalMap
          val materialized = p2.materializeModifier(padded)
          val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
          // invalidApplier is called when the composer's applier is not an Applier.
          if (p2.applier !is Applier<*>) {
              invalidApplier()
          }
          // Starts a reusable node: a new one is created while inserting, otherwise the existing
          // node is reused; endNode below must close it.
          p2.startReusableNode()
          if (p2.inserting) {
              p2.createNode(factory)
          } else {
              p2.useNode()
          }
          C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, p2, measurePolicy)
          C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, p2, localMap)
          val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
          // The key hash is written only on insertion or when it differs from the remembered one,
          // so unchanged recompositions do not set it again.
          if (p2.inserting || p2.rememberedValue() != compositeKeyHash) {
              p2.updateRememberedValue(compositeKeyHash)
              p2.apply(compositeKeyHash, setCompositeKeyHash)
          }
          C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, p2, materialized)
          val typographyLocal = T.M5_2.a_5
          // Title style is field i of the typography composition local.
          val titleStyle = p2.consume(typographyLocal).i
          T.G5_2.b(
              "脑判断账本", null, 0L, 0L, null, U0.l_2.u, null, 0L, null, null, 0L, 0, false,
              0, 0, null, titleStyle, p2, 196614, 0, 65502
          )
          A2.J_2.b(p2, androidx.compose.foundation.layout.g_2.g(modifier, 4))
          val text = StringBuilder()
          // E.g. llmCalls 3 and llmDegraded 1 with reasons formatted as R give "本次 AI 判断 3 次 · 未解读
          // 1 次（R）".
          text.append("本次 AI 判断 ").append(summary.llmCalls).append(" 次")
          val degraded = summary.llmDegraded
          if (degraded > 0) {
              text.append(" · 未解读 ").append(degraded).append(" 次")
              val it = ExplorerReasonFormatter.formatReasons(5, summary.llmDegradedReasons)
              // The reason suffix is added only when formatReasons returns non-null.
              if (it != null) {
                  text.append("（$it）")
              }
          }
          val dailyUsed = summary.driverDailyUsed
          val dailyLimit = summary.driverDailyLimit
          // Shown if either number is positive, e.g. used 2 with limit 0 still shows "今日 2/0".
          if (dailyLimit > 0 || dailyUsed > 0) {
              text.append(" · 今日 $dailyUsed/$dailyLimit")
          }
          // Both counts are printed when either is positive, e.g. 0 variables and 4 constants give
          // "标注 0 变量/4 常量".
          if (summary.totalVarCount() > 0 || summary.totalConstCount() > 0) {
              text.append(
                  " · 标注 ${summary.totalVarCount()} 变量/${summary.totalConstCount()} 常量"
              )
          }
          val content = text.toString()
          val bodyStyle = p2.consume(typographyLocal).l
          T.G5_2.b(
              content, null, p2.consume(T.x0_2.a_5).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, bodyStyle, p2, 0, 0, 65530
          )
          // Closes the node started with startReusableNode.
          p2.endNode()
      }
  }
}
