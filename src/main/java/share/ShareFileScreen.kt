package share

import android.os.Environment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.ConsolePage
import app.ui.screen.ShareViewModel
import app.ui.screen.copyPathToClipboard
import java.io.File

/**
 * Share a packed project as a file: writes [payload] as `<fileName>.zip` into the app's download
 * folder and shows where it went (the path can be copied).
 */
@Composable
fun ShareFileScreen(payload: ByteArray, fileName: String, onBack: () -> Unit, shareVm: ShareViewModel) {
    val context = LocalContext.current
    val saved = remember { mutableStateOf<File?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    ConsolePage("以文件分享", onBack) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("$fileName（${payload.size} 字节）", fontSize = 15.sp)
            Button(onClick = {
                runCatching {
                    val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
                    File(dir, "$fileName.zip").also { it.writeBytes(payload) }
                }.onSuccess { saved.value = it; error.value = null }
                    .onFailure { error.value = it.message ?: "保存失败" }
            }) { Text("保存文件") }
            saved.value?.let { file ->
                Text("已保存到：" + file.absolutePath, fontSize = 13.sp)
                Button(onClick = { copyPathToClipboard(context, file.absolutePath) }) { Text("复制路径") }
            }
            error.value?.let { Text(it, fontSize = 13.sp) }
        }
    }
}
