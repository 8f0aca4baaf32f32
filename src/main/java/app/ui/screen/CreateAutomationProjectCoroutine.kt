/*
 * Creates an automation project folder under the projects directory of the scripts root. It makes
 * ui, scripts and resources subfolders, a starter main script, README files, and an app.json that
 * names the main script. Any failure before the files are written sets an error text on the main
 * state and stops. On success it sets a confirmation message and pendingOpenProjectDir, so the
 * screen can open the new project.
 */
package app.ui.screen

import android.util.Log
import kotlinx.coroutines.flow.update
import java.io.File
import java.util.regex.Pattern

internal class CreateAutomationProjectCoroutine(
    private val viewModel: MainViewModel,
    private val projectName: String,
    private val mainScriptName: String?,
) {

    suspend fun run() {
        // The scripts root is initialised before its path is read, so projects can be built under
        // it.
        viewModel.fileRepository.initScriptsRoot()
        val root = viewModel.fileRepository.getScriptsDir()
        val projectsDir = File(root, "projects")
        // mkdirs is tried only when the folder is missing, so an existing projects folder is
        // reused.
        if (!projectsDir.exists() && !projectsDir.mkdirs()) {
            viewModel.state.update { currentState ->
                currentState.copy(error = "创建 projects 目录失败")
            }
            return
        }

        // The return inside onFailure leaves run, so onSuccess never runs after a failed create.
        viewModel.fileRepository.createDirectory(projectsDir, projectName).onFailure { error ->
            viewModel.state.update { currentState ->
                currentState.copy(error = error.message ?: "创建项目失败")
            }
            return
        }.onSuccess { projectDir ->
            val uiDir = File(projectDir, "ui")
            val scriptsDir = File(projectDir, "scripts")
            val resourcesDir = File(projectDir, "resources")
            // mkdirs returns false when a folder already exists or cannot be made. Because ||
            // short-circuits, the remaining folders are not attempted after the first failure.
            if (!uiDir.mkdirs() || !scriptsDir.mkdirs() || !resourcesDir.mkdirs()) {
                viewModel.state.update { currentState ->
                    currentState.copy(error = "创建项目子目录失败")
                }
                return
            }

            // A null or blank name falls back to main.js, and a name without the extension gets
            // one. For example, " bot " becomes bot.js, while "Run.JS" is kept as Run.JS.
            val main = mainScriptName?.trim()?.takeIf { it.isNotEmpty() } ?: "main.js"
            val mainFileName = if (main.endsWith(".js", ignoreCase = true)) main else "$main.js"
            val mainJs = File(scriptsDir, mainFileName)
            val uiReadme = File(uiDir, "README.md")
            val resourcesReadme = File(resourcesDir, "README.md")
            val readme = File(projectDir, "README.md")

            viewModel.fileRepository.writeFile(
                mainJs,
                "// 通用模板：main.js\n" +
                    "toast(\"自动化项目已创建\");\n" +
                    "// TODO: 在这里编写你的自动化逻辑",
            )
            viewModel.fileRepository.writeFile(
                uiReadme,
                "# ui\n\n" +
                    "存放前端页面与组件资源。\n",
            )
            viewModel.fileRepository.writeFile(
                resourcesReadme,
                "# resources\n\n" +
                    "存放图片、配置和其他资源。\n",
            )
            val templateType = "general"
            val templateLabel = when (templateType) {
                "ecommerce" -> "电商流程模板"
                "operations" -> "运维巡检模板"
                else -> "通用模板"
            }
            val projectContent = """
                # $projectName

                模板：$templateLabel

                ## 目录结构
                - ui
                - scripts
                - resources
            """.trimIndent()
            viewModel.fileRepository.writeFile(readme, projectContent)
            writeUiMainScriptToAppJson(projectDir, mainFileName)
            viewModel.state.update { currentState ->
                currentState.copy(
                    message = "项目已创建：" + projectName + "（ui/scripts/resources）",
                    pendingOpenProjectDir = projectDir,
                )
            }
        }
    }

    /**
     * Records the script name as uiMainScript in the project's app.json by editing the text, not
     * by parsing JSON. Any exception is only logged and does not undo or fail project creation.
     */
    private fun writeUiMainScriptToAppJson(projectDir: File, scriptFileName: String) {
        runCatching {
            val jsonFile = File(projectDir, "app.json")
            // With no app.json yet, the starting text is a minimal object holding the folder name.
            val content = if (jsonFile.isFile) {
                jsonFile.readText(Charsets.UTF_8)
            } else {
                "{\"name\":\"${projectDir.name}\"}"
            }
            // An existing key has its string value replaced in place. For example, "uiMainScript":
            // "old.js" becomes "uiMainScript":"main.js".
            val updated = if (content.contains("\"uiMainScript\"")) {
                Pattern.compile("\"uiMainScript\"\\s*:\\s*\"[^\"]*\"")
                    .matcher(content)
                    .replaceAll("\"uiMainScript\":\"$scriptFileName\"")
            } else {
                // Otherwise the field is appended before the closing brace, so {"name":"demo"}
                // becomes {"name":"demo","uiMainScript":"main.js"}.
                content.trimEnd().removeSuffix("}") + ",\"uiMainScript\":\"$scriptFileName\"}"
            }
            jsonFile.writeText(updated)
        }.onFailure { error ->
            Log.e("MainViewModel", "writeUiMainScriptToAppJson failed: " + error.message)
        }
    }
}
