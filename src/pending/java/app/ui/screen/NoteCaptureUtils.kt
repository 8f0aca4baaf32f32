/*
 * Wires gallery, camera and camera-permission launchers for adding note images, then returns the
 * gallery and camera actions. The handlers and the camera action share one captureUri state and
 * the same count, limit and notice callbacks. captureNoteImage checks the count, creates a cache
 * file, records its content Uri and launches the camera.
 */
package app.ui.screen

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.FileProvider
import app.dispatch.AppearanceActionTask
import java.io.File

/**
 * 笔记「添加图片」的相册/相机两个动作，超出上限或出错时通过提示文案告知。
 */
object NoteCaptureUtils {
    /**
     * 记住相册导入与拍照两个入口的 launcher，返回对应的两个动作。
     */
    @Composable
    fun rememberNoteCapture(
        context: Context,
        maxCount: Int,
        currentCount: () -> Int,
        onAppend: (Uri) -> Unit,
        onNotice: (String) -> Unit
    ): ImagePickActions {
        // 拍照落盘 Uri，权限或拍照回调里复用
        val captureUri = remember { mutableStateOf<Uri?>(null) }

        // 相册选图
        val galleryLauncher = rememberLauncherForActivityResult(
            contract = h.d_2(),
            onResult = remember(maxCount, onNotice, onAppend) {
                // Rebuilt only when the listed keys change. currentCount is not a key, so the
                // handler keeps the lambda it was first given and calls it when a result arrives.
                ImportLimitHandler(
                    appendImported = onAppend,
                    currentCount = currentCount,
                    onNotice = onNotice,
                    maxCount = maxCount
                )
            }
        )

        // 拍照回调
        val cameraLauncher = rememberLauncherForActivityResult(
            contract = h.i_2(),
            onResult = remember(maxCount, onAppend, onNotice) {
                CameraResultHandler(
                    captureUri = captureUri,
                    onAppend = onAppend,
                    currentCount = currentCount,
                    maxCount = maxCount,
                    onNotice = onNotice
                )
            }
        )

        // 相机权限回调
        val cameraPermissionLauncher = rememberLauncherForActivityResult(
            contract = h.g_2(0),
            onResult = remember(maxCount, onNotice, context, cameraLauncher) {
                // cameraLauncher is also a key, so this handler is replaced whenever the camera
                // launcher changes.
                CameraPermissionResultHandler(
                    operationLauncher = cameraLauncher,
                    context = context,
                    currentCount = currentCount,
                    maxCount = maxCount,
                    onNotice = onNotice,
                    captureUri = captureUri
                )
            }
        )

        // 打开相册
        val pickFromGallery = remember(galleryLauncher) { AppearanceActionTask(galleryLauncher, 12) }

        // 结合相机权限拍照
        val openCameraWithPermission = remember(context, maxCount, onNotice, cameraLauncher, cameraPermissionLauncher) {
            // Gets both launchers and the shared captureUri, and is returned as onTakePhoto.
            CameraPermissionAction(
                context = context,
                permissionLauncher = cameraPermissionLauncher,
                captureUri = captureUri,
                cameraLauncher = cameraLauncher,
                currentCount = currentCount,
                maxCount = maxCount,
                onNotice = onNotice
            )
        }
        return ImagePickActions(onPickGallery = pickFromGallery, onTakePhoto = openCameraWithPermission)
    }

    /**
     * Not composable, so it can be called from click or result callbacks. The caller supplies the
     * launcher and the state that records the Uri.
     */
    fun captureNoteImage(
        maxCount: Int,
        currentCount: () -> Int,
        captureUri: MutableState<Uri?>,
        context: Context,
        cameraLauncher: ManagedActivityResultLauncher<Uri, *>,
        onNotice: (String) -> Unit
    ) {
        if (currentCount() + maxCount >= 9) {
            onNotice("每笔记最多 9 张，无法继续添加")
            return
        }
        val captureDir = File(context.cacheDir, "note_captures").apply { mkdirs() }
        // Named by the current millisecond, so captures taken at different times get separate
        // files.
        val captureFile = File(captureDir, "cap_${System.currentTimeMillis()}.jpg")
        runCatching {
            // FileProvider throws IllegalArgumentException when the authority matches no declared
            // provider or the file lies outside its configured paths. runCatching turns that into
            // the notice below.
            FileProvider.getUriForFile(
                context,
                "org.lormerex.lormerex6.fileprovider",
                captureFile
            )
        }.onFailure {
            onNotice("无法创建拍照落盘文件：${it.message}")
            // onFailure is inline, so this returns from captureNoteImage itself.
            return
        }.onSuccess { uri ->
            captureUri.value = uri
            cameraLauncher.launch(uri)
        }
    }
}
