package workspace

import java.io.File

/** Key under which a project directory is attached to the script runtime ("project:<folder name>"). */
object WorkspaceKey {
    fun keyFor(projectRoot: File?): String? = projectRoot?.let { "project:${it.name}" }
}
