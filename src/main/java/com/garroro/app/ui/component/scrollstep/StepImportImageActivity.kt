/*
 * Launches the system image chooser for the component given by comp_id, checks that the picked
 * content is an image, and forwards its URI string to StepFloatingService as IMPORT_IMAGE. The
 * activity finishes on every path, including cancel and rejection.
 */
package com.garroro.app.ui.component.scrollstep

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * 从相册选图入口。
 *
 * 本 Activity 本身只负责启动系统选择器并把 URI 传给 StepFloatingService，
 * 自身无界面。
 */
class StepImportImageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val compId = intent.getIntExtra("comp_id", -1)
        // Without a component id there is no target for the image, so nothing is launched.
        if (compId < 0) { finish(); return }

        val picker = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(Intent.createChooser(picker, "选择图片"), 1001)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // comp_id is read again from the launching intent, which still holds it when the result
        // arrives.
        val compId = intent.getIntExtra("comp_id", -1)
        if (requestCode != 1001) { finish(); return }
        if (resultCode != RESULT_OK) { finish(); return }
        val uri = data?.data
        if (uri == null) { finish(); return }

        try {
            // 校验 URI MIME 类型（仅允许图片）
            val mime = contentResolver.getType(uri)
            // A null MIME type is rejected as well, so content whose type the resolver cannot
            // report is never forwarded.
            if (mime == null || !mime.startsWith("image/")) {
                android.widget.Toast.makeText(this, "请选择图片文件", android.widget.Toast.LENGTH_SHORT).show()
                finish(); return
            }
            // 将 URI 通过 startService 传给 StepFloatingService
            startService(Intent(this, StepFloatingService::class.java).apply {
                action = "com.garroro.app.ui.component.scrollstep.IMPORT_IMAGE"
                putExtra("comp_id", compId)
                putExtra("image_uri", uri.toString())
            })
        } catch (t: Throwable) {
            android.widget.Toast.makeText(this, "导入失败", android.widget.Toast.LENGTH_SHORT).show()
        }
        finish()
    }
}
