package app.scan

import java.io.File
import script.detect.RunPipeline

/** The installed-app repository's names for the script scans of [RunPipeline]. */
object ScriptScanner {
    fun resolveUiMainScript(
        runtimeDir: File,
        mainScript: String,
        packageScriptPaths: List<String>,
    ): RunPipeline.DetectedUiMainScript? = RunPipeline.detectUiMainScript(runtimeDir, mainScript, packageScriptPaths)

    fun findFile(runtimeDir: File, relative: String): File? = RunPipeline.findScriptFile(runtimeDir, relative)

    fun listFiles(runtimeDir: File): List<File> = RunPipeline.listScriptFiles(runtimeDir)
}
