/*
 * Holds fixed Chinese-language labels and empty-state messages for the asset screens as composable
 * lambdas that callers pass into content slots. Each is a property of a Kotlin object, so it is
 * created once when the object initializes, and every read returns that same instance. The
 * receiver type of each lambda decides which slot it fits.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Has no state beyond these properties; none of them reads parameters or screen data, so the text
 * shown never varies.
 */
object AssetLambdas {

  /**
   * Takes no receiver, so it suits parameterless slots such as a text field's placeholder; it uses
   * the small body style to read as a hint.
   */
  val searchPageLambda : @Composable () -> Unit = {
    Text("搜界面 / 控件 / 页面（如：消息、设置）", style = MaterialTheme.typography.bodySmall)
  }

  /**
   * RowScope receivers match Material3 button content slots, whose content runs inside a Row.
   */
  val floatingWindowPlacementLambda : @Composable RowScope.() -> Unit = { Text("放置悬浮窗") }

  val workspaceWriteBackLambda : @Composable RowScope.() -> Unit = { Text("回写工作区") }

  val backToAssetsLambda : @Composable RowScope.() -> Unit = { Text("← 资产列表") }

  /**
   * LazyItemScope receivers let these be passed straight to a lazy list's item call, as the
   * empty-state row.
   */
  val skillNoSavedAssetsLambda : @Composable LazyItemScope.() -> Unit = {
    Text(
      "这个技能还没有保存界面资产。",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall,
    )
  }

  val constantSimpleLambda : @Composable () -> Unit = {
    Text("常量", style = MaterialTheme.typography.labelSmall)
  }

  val variableSimpleLambda : @Composable () -> Unit = {
    Text("变量", style = MaterialTheme.typography.labelSmall)
  }

  val clearAnnotationsLambda : @Composable RowScope.() -> Unit = {
    Text("清除我的标注", style = MaterialTheme.typography.labelSmall)
  }

  val constantOptionLambda : @Composable () -> Unit = {
    Text("常量", style = MaterialTheme.typography.labelSmall)
  }

  val variableOptionLambda : @Composable () -> Unit = {
    Text("变量", style = MaterialTheme.typography.labelSmall)
  }

  val clearAnnotationsOptionLambda : @Composable RowScope.() -> Unit = {
    Text("清除我的标注", style = MaterialTheme.typography.labelSmall)
  }

  val backToAssetOptionLambda : @Composable RowScope.() -> Unit = {
    Text("← 返回资产")
  }

  /**
   * Uses the theme's error color so the destructive action stands apart from neutral options.
   */
  val deleteInterfaceLambda : @Composable RowScope.() -> Unit = {
    Text("删除这个界面", color = MaterialTheme.colorScheme.error)
  }

  val cancelLambda : @Composable RowScope.() -> Unit = {
    Text("取消")
  }

  val deleteOnlyLambda : @Composable RowScope.() -> Unit = {
    Text("仅删除")
  }

  /**
   * Also uses the error color, because this choice deletes the asset and asks that it not be
   * captured again.
   */
  val deleteAndNoRecaptureLambda : @Composable RowScope.() -> Unit = {
    Text("删除并别再采", color = MaterialTheme.colorScheme.error)
  }

  /**
   * Passes the heading text and 16f to PaddedText.
   */
  val reachPathItemLambda : @Composable LazyItemScope.() -> Unit = {
    PaddedText("抵达路径", 16f)
  }

  val noReachPathRecordedLambda : @Composable LazyItemScope.() -> Unit = {
    Text(
      "未记录抵达路径。",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall,
    )
  }

  val reachPathNoStepsLambda : @Composable LazyItemScope.() -> Unit = {
    Text(
      "抵达路径引用的序列没有步骤记录。",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall,
    )
  }

  val noControlRecordedLambda : @Composable LazyItemScope.() -> Unit = {
    Text(
      "未记录控件。",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall,
    )
  }

  /**
   * Parameterless, like the constant and variable labels, for slots that take a plain composable.
   */
  val usefulLambda : @Composable () -> Unit = {
    Text("有用")
  }

  val notUsefulLambda : @Composable () -> Unit = {
    Text("没用")
  }

}
