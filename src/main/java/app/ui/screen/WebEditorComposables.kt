/*
 * Shows a code editor that runs as a web page inside a WebView loaded from the app's assets, with
 * Compose dialogs and bars around it, and keeps the page and EditorViewModel in step. EditorScreen
 * collects the view model's UI state, opens the file, and chooses between a spinner, a full-screen
 * error, or the Scaffold holding the editor. CodeEditorWebView creates the WebView once, registers
 * an EditorBridge whose messages are parsed and turned into text, cursor and font-size callbacks,
 * and signals readiness when the page finishes loading. In the other direction, EditorScreen calls
 * page functions through evaluateJavascript, and holds text pushes until that readiness flag is
 * set. escapeString prepares Kotlin strings for use inside double-quoted JavaScript literals.
 */
@file:JvmName("WebEditorComposables")

package app.ui.screen

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import org.json.JSONObject
import app.ui.editor.EditorBridge

/**
 * 位置信息显示
 */
@Composable
fun showPositionInfo(
    line: Int,
    column: Int,
    fontSize: Float
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color(0xFF007ACC),
        contentColor = Color.White
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = "行 $line, 列 $column",
                style = MaterialTheme.typography.bodySmall
            )
            // toInt truncates rather than rounds, so a size of 14.7 shows as 14px; the language
            // label is fixed text whatever the file is.
            Text(
                text = "JavaScript | ${fontSize.toInt()}px",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * 基于WebView的代码编辑器屏幕
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditorScreen(
    filePath: String,
    onExit: () -> Unit,
    viewModel: EditorViewModel
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Holds the WebView so that effects and dialog callbacks can reach the page; it is null until
    // the factory runs, and the ?. calls do nothing until then.
    val webView = remember { mutableStateOf<WebView?>(null) }
    // Becomes true only from onPageFinished, so calls to page functions such as setText are not
    // made before the editor script has loaded.
    val isRunning = remember { mutableStateOf(false) }
    // Font size lives only in this composable, starts at 14 and is not stored in the view model,
    // so it is lost when the screen leaves composition.
    val fontSize = remember { mutableFloatStateOf(14f) }

    // 加载文件
    LaunchedEffect(filePath) {
        // Keyed on the path, so the file is opened again whenever a different path is passed in.
        viewModel.openFile(filePath)
    }

    // 编辑器就绪后同步文本内容
    LaunchedEffect(state.content, isRunning.value) {
        // Keyed on both content and readiness: content that arrives before the page has loaded is
        // sent once isRunning turns true, and every later content change sends the whole text
        // again.
        if (isRunning.value) {
            // escapeString stops quotes, backslashes and line breaks in the content from ending or
            // breaking the double-quoted argument.
            webView.value?.evaluateJavascript("setText(\"${escapeString(state.content)}\")", null)
        }
    }

    // Only the size is a key, so this runs when the size changes; if that happens before the page
    // is ready, the call is skipped.
    LaunchedEffect(fontSize.floatValue) {
        if (isRunning.value) {
            webView.value?.evaluateJavascript("setFontSize(${fontSize.floatValue})", null)
        }
    }

    LaunchedEffect(state.message) {
        state.message?.let {
            // showSnackbar suspends until the snackbar goes away, so the message is cleared only
            // after it has been shown, and the same text can trigger the effect again later.
            snackbarHostState.showSnackbar(it)
            viewModel.clearMessage()
        }
    }

    LaunchedEffect(state.error) {
        state.error?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearError()
        }
    }

    // Behaves like the top bar's back arrow: unsaved changes open the confirmation dialog instead
    // of leaving.
    BackHandler(enabled = true) {
        if (state.isModified) {
            viewModel.showExitDialog()
        } else {
            onExit()
        }
    }

    // 对话框
    if (state.showExitDialog) {
        // Save requests a save and then calls onExit straight away, Don't save dismisses and
        // leaves, and Cancel or a tap outside only dismisses.
        ActionTriple(
            first = {
                viewModel.saveFile()
                onExit()
            },
            second = {
                viewModel.dismissExitDialog()
                onExit()
            },
            third = { viewModel.dismissExitDialog() }
        )
    }

    if (state.showGoToLineDialog) {
        // The dialog is closed before the jump, and the number is passed unchanged to goToLine.
        NumericInputField(
            onDismiss = { viewModel.dismissGoToLineDialog() },
            onValueChange = { line ->
                viewModel.dismissGoToLineDialog()
                webView.value?.evaluateJavascript("goToLine($line)", null)
            }
        )
    }

    if (state.showFindDialog) {
        // state.findText only seeds the field; each press of the search button sends the current
        // query to find while the dialog stays open, and only cancel or dismiss closes it.
        InputField(
            text = state.findText,
            onClick = { viewModel.dismissFindDialog() },
            onTextChange = { text ->
                webView.value?.evaluateJavascript("find(\"${escapeString(text)}\")", null)
            }
        )
    }

    // 大文件警告
    if (state.largeFileWarning) {
        // Continue only hides the warning; Exit, or dismissing the dialog, hides it and leaves the
        // screen.
        ActionPair(
            onClick = { viewModel.dismissLargeFileWarning() },
            onSelect = {
                viewModel.dismissLargeFileWarning()
                onExit()
            }
        )
    }

    // The dialogs above are composed before this early return, so they can still appear over the
    // spinner; the WebView is not created until loading ends.
    if (state.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        return
    }

    // The full-screen error is used only when there is no content; when content exists, the error
    // appears only as a snackbar over the editor.
    if (state.error != null && state.content == null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = state.error ?: "未知错误",
                    color = MaterialTheme.colorScheme.error
                )
                Spacer(modifier = Modifier.height(16.dp))
                Button(onClick = onExit) {
                    Text(text = "返回")
                }
            }
        }
        return
    }

    Scaffold(
        topBar = {
            TopAppBar(
                // 文件名
                title = { Text(text = state.fileName ?: "") },
                navigationIcon = {
                    IconButton(onClick = {
                        if (state.isModified) {
                            viewModel.showExitDialog()
                        } else {
                            onExit()
                        }
                    }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    TextButton(onClick = { viewModel.saveFile() }) {
                        Text(text = "保存")
                    }
                }
            )
        },
        bottomBar = {
            showPositionInfo(state.cursorLine, state.cursorColumn, fontSize.floatValue)
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = Color(0xFF1E1E1E)
    ) { padding ->
        CodeEditorWebView(
            modifier = Modifier.padding(padding).fillMaxSize(),
            fontSize = fontSize.floatValue,
            onTextChanged = { viewModel.handleEditorEvent(EditorEvent.TextChanged(it)) },
            onFontSizeChanged = { fontSize.floatValue = it },
            onReady = { isRunning.value = true },
            onWebViewCreated = { webView.value = it },
            onCursorMoved = { line, column ->
                viewModel.handleEditorEvent(EditorEvent.CursorMoved(line, column))
            }
        )
    }
}

/**
 * WebView代码编辑器
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface", "ClickableViewAccessibility")
@Composable
fun CodeEditorWebView(
    modifier: Modifier,
    fontSize: Float,
    onTextChanged: (String) -> Unit,
    onFontSizeChanged: (Float) -> Unit,
    onReady: () -> Unit,
    onWebViewCreated: (WebView) -> Unit,
    onCursorMoved: (Int, Int) -> Unit
) {
    val context = LocalContext.current
    // Remembered so that recomposition does not replace the instance the page was given; its
    // message handler is set in the factory.
    val bridge = remember { EditorBridge() }

    /**
     * 处理从JavaScript传来的消息
     */
    fun handleMessage(message: String) {
        // Any parse failure is swallowed, so a malformed message is simply dropped.
        try {
            // Messages are sorted by substring tests in this order. A message containing "text"
            // but not "result" is read as JSON, while one containing "result" falls through to the
            // cursor and font-size tests.
            if (message.contains("text") && !message.contains("result")) {
                // The page sends the text as JSON.stringify made it, so it is read back as JSON:
                // quotes and escapes inside the text stay as typed.
                val json = JSONObject(message)
                if (json.has("text")) {
                    onTextChanged(json.getString("text"))
                }
            } else if (message.contains("cursor")) {
                // indexOf gives -1 when a key is missing, which makes the start 6 or 8, and the
                // guard below rejects that. For {"line":12,"column":5}, line reads "12" up to the
                // comma and column reads "5" up to the closing brace. The keys must appear in that
                // order, with column last.
                val lineStart = message.indexOf("\"line\":") + 7
                val lineEnd = message.indexOf(",", lineStart)
                val colStart = message.indexOf("\"column\":") + 9
                val colEnd = message.indexOf("}", colStart)

                if (lineStart > 6 && lineEnd > lineStart && colStart > 8 && colEnd > colStart) {
                    // Text that does not parse, such as " 12" with a leading space, falls back to
                    // 1.
                    val line = message.substring(lineStart, lineEnd).toIntOrNull() ?: 1
                    val column = message.substring(colStart, colEnd).toIntOrNull() ?: 1

                    onCursorMoved(line, column)
                }
            } else if (message.contains("fontSizeChanged")) {
                // For {"type":"fontSizeChanged","size":16}, the value is read from after "size":
                // up to the brace, giving 16f; text that does not parse falls back to 14f.
                val sizeStart = message.indexOf("\"size\":") + 7
                val sizeEnd = message.indexOf("}", sizeStart)

                if (sizeStart > 6 && sizeEnd > sizeStart) {
                    val newSize = message.substring(sizeStart, sizeEnd).toFloatOrNull() ?: 14f
                    onFontSizeChanged(newSize)
                }
            }
        } catch (e: Exception) {
            // 忽略解析错误
        }
    }

    // The factory runs only once and update is empty, so later fontSize arguments do not reach the
    // WebView here; EditorScreen's effect sends them to the page instead.
    AndroidView(
        factory = { viewContext ->
            WebView(viewContext).apply {
                settings.javaScriptEnabled = true
                // The handler is set and the interface is added before loadUrl, so the page can
                // call window.AndroidBridge from its first load.
                bridge.onMessage = { message -> handleMessage(message) }
                addJavascriptInterface(bridge, "AndroidBridge")
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // Runs after each page load finishes, and marks the editor ready for
                        // EditorScreen's effects.
                        onReady()
                    }
                }
                loadUrl("file:///android_asset/editor/index.html")
                // The WebView is handed over before the page has finished, which is why callers
                // check isRunning before pushing text.
                onWebViewCreated(this)
            }
        },
        modifier = modifier,
        update = { }
    )
}

/**
 * 输入框组件
 */
@Composable
fun InputField(
    text: String,
    onClick: () -> Unit,
    onTextChange: (String) -> Unit
) {
    // Not keyed on text, so the field is seeded once; later changes to text do not reset what the
    // user has typed.
    val input = remember { mutableStateOf(text) }
    AlertDialog(
        onDismissRequest = onClick,
        confirmButton = {
            Button(onClick = { onTextChange(input.value) }) {
                Text(text = "查找")
            }
        },
        dismissButton = {
            TextButton(onClick = onClick) {
                Text(text = "取消")
            }
        },
        title = { Text(text = "查找") },
        text = {
            OutlinedTextField(
                value = input.value,
                onValueChange = { input.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
        }
    )
}

/**
 * 数字输入框组件
 */
@Composable
fun NumericInputField(
    onDismiss: () -> Unit,
    onValueChange: (Int) -> Unit
) {
    // The field starts empty, so the confirm button below starts disabled.
    val input = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = { input.value.toIntOrNull()?.let(onValueChange) },
                enabled = input.value.length > 0
            ) {
                Text(text = "跳转")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "取消")
            }
        },
        title = { Text(text = "跳转到行") },
        text = {
            OutlinedTextField(
                value = input.value,
                onValueChange = { input.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(text = "行号") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Go
                ),
                keyboardActions = KeyboardActions(
                    onGo = { input.value.toIntOrNull()?.let(onValueChange) }
                ),
                singleLine = true
            )
        }
    )
}

/**
 * 操作对组件
 */
@Composable
fun ActionPair(
    onClick: () -> Unit,
    onSelect: () -> Unit
) {
    // A tap outside or back triggers onSelect, the same action as the dismiss button, not the
    // confirm action.
    AlertDialog(
        onDismissRequest = onSelect,
        confirmButton = {
            Button(onClick = onClick) {
                Text(text = "继续")
            }
        },
        dismissButton = {
            TextButton(onClick = onSelect) {
                Text(text = "退出")
            }
        },
        title = { Text(text = "文件较大") },
        text = { Text(text = "文件较大，编辑时可能会卡顿，是否继续？") }
    )
}

/**
 * 操作三元组组件
 */
@Composable
fun ActionTriple(
    first: () -> Unit,
    second: () -> Unit,
    third: () -> Unit
) {
    // A tap outside or back triggers the third action, the same as the last button.
    AlertDialog(
        onDismissRequest = third,
        confirmButton = {
            Button(onClick = first) {
                Text(text = "保存")
            }
        },
        dismissButton = {
            Row {
                TextButton(onClick = second) {
                    Text(text = "不保存")
                }
                TextButton(onClick = third) {
                    Text(text = "取消")
                }
            }
        },
        title = { Text(text = "未保存的更改") },
        text = { Text(text = "文件已修改，是否在退出前保存？") }
    )
}

/**
 * 转义JavaScript字符串
 */
fun escapeString(str: String): String {
    // Backslashes are escaped first; otherwise the backslashes added for quotes would be doubled
    // again. Worked example: a"b\ becomes a\"b\\.
    return str
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
        .replace("\t", "\\t")
}
