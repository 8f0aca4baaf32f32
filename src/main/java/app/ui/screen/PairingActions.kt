/*
 * Holds fixed composable text slots for buttons, titles, labels and share toggles. Each is built
 * once, so every caller passes the same lambda instance.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object PairingActions {
    /**
     * The RowScope receiver matches button content slots. The plain lambdas below fit title and
     * label slots.
     */
    val queryButtonLambda: @Composable RowScope.() -> Unit = { Text("查询") }

    val downloadInstallLambda: @Composable RowScope.() -> Unit = { Text("下载安装") }

    val cancelButtonLambda: @Composable RowScope.() -> Unit = { Text("取消") }

    val projectPairingTitleLambda: @Composable () -> Unit = { Text("项目配对码") }

    val pairingCodeLabelLambda: @Composable () -> Unit = { Text("配对码") }

    val saveShareScopeLambda: @Composable RowScope.() -> Unit = { Text("保存分享范围") }

    val copyPairingCodeLambda: @Composable RowScope.() -> Unit = { Text("复制配对码") }

    val closeButtonLambda: @Composable RowScope.() -> Unit = { Text("关闭") }

    val appDetailsTitleLambda: @Composable () -> Unit = { Text("应用详情") }

    /**
     * These two are plain lambdas, so they can be used as the label of a toggle or checkbox row.
     */
    val allowBluetoothShareLambda: @Composable () -> Unit = { Text("允许探索者蓝牙再分享") }

    val allowLanShareLambda: @Composable () -> Unit = { Text("允许探索者局域网再分享") }

    private val copyButtonLambda: @Composable RowScope.() -> Unit = { Text("复制") }

    private val projectPairingHeaderLambda: @Composable () -> Unit = { Text("项目配对码") }
}
