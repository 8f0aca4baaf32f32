package app.ui.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.llm.LlmConfig
import app.ui.screen.StyleScreen
import app.ui.screen.StyleSettingsViewModel

@Composable
internal fun StyleSettingsSection(viewModel: StyleSettingsViewModel, onBack: () -> Unit) {
    StyleScreen(viewModel, Modifier.fillMaxSize(), onRequestClose = onBack, showHeader = true)
}

/** Model settings: API key, base URL, model, temperature and max tokens of [LlmConfig]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LlmConfigScreen(
    modelSettings: LlmConfig,
    selectedPlatformIndex: Int,
    onBack: () -> Unit,
    onOpenUsage: () -> Unit,
    onApiKeyChanged: (String) -> Unit,
    onTextChanged: (String) -> Unit,
    onNumberChanged: (String) -> Unit,
    onFloatChanged: (Float) -> Unit,
    onTopKChanged: (Int) -> Unit,
    onMaxTokensChanged: (Int) -> Unit,
) {
    BackHandler(onBack = onBack)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("模型") },
                navigationIcon = ActionButtonContent(onBack) as @Composable () -> Unit,
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            OutlinedTextField(modelSettings.apiKey, onApiKeyChanged, Modifier.fillMaxWidth(), label = { Text("API Key") }, singleLine = true)
            OutlinedTextField(modelSettings.baseUrl, onTextChanged, Modifier.fillMaxWidth(), label = { Text("Base URL") }, singleLine = true)
            OutlinedTextField(modelSettings.model, onNumberChanged, Modifier.fillMaxWidth(), label = { Text("模型") }, singleLine = true)
            OutlinedTextField(
                modelSettings.temperature.toString(),
                { text -> text.toFloatOrNull()?.let(onFloatChanged) },
                Modifier.fillMaxWidth(),
                label = { Text("Temperature") },
                singleLine = true,
            )
            OutlinedTextField(
                modelSettings.maxTokens.toString(),
                { text -> text.toIntOrNull()?.let(onMaxTokensChanged) },
                Modifier.fillMaxWidth(),
                label = { Text("Max tokens") },
                singleLine = true,
            )
            TextButton(onClick = onOpenUsage) { Text("Token 用量") }
        }
    }
}
