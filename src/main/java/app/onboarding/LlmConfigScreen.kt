/*
 * Lays out the first-run screen where the user enters their own model settings. A scrolling body
 * holds the heading, an explanation, a warning card and the ApiKeyCard. Below it sits a fixed
 * footer with the step indicator and the next and skip buttons. Config values and their edits pass
 * straight through to ApiKeyCard's callbacks, and the screen itself keeps only the password
 * visibility flag. onNext and onSkip go to the buttons unchanged, so any check that the fields are
 * filled in is up to the caller.
 */
@file:JvmName("LlmConfigScreen")

package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.llm.LlmConfig

/**
 * 首次引导：让用户配置自己的大模型 Key。
 */
@Composable
fun showConfigScreen(
    llmConfig: LlmConfig,
    onUpdateApiKey: (String) -> Unit,
    onUpdateBaseUrl: (String) -> Unit,
    onUpdateModel: (String) -> Unit,
    onNext: () -> Unit,
    onSkip: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts masked. remember keeps the flag across recompositions but does not save it, so it
    // resets to masked when the screen leaves composition or the activity is recreated.
    val passwordVisible = remember { mutableStateOf(false) }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column all the height the footer does not use, which pins the
        // buttons to the bottom while only the form scrolls. verticalScroll comes before padding,
        // so the 20dp side padding sits inside the scrolling content.
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The 32dp gap at the top is part of the scrolling content, so it scrolls away with
            // the form.
            androidx.compose.foundation.layout.Spacer(Modifier.height(32.dp))
            Text("配置大模型", style = MaterialTheme.typography.headlineSmall)
            Text(
                "智流使用你自己的 DeepSeek（或兼容）接口思考与生成脚本。密钥保存在本机加密存储。",
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The warning card takes its whole content from
            // ApiKeyStepComposables.apiKeyWarningCard, so this screen sets only its width and top
            // spacing.
            Card(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                content = ApiKeyStepComposables.apiKeyWarningCard
            )
            androidx.compose.foundation.layout.Spacer(Modifier.height(16.dp))

            Card(modifier = Modifier.fillMaxWidth()) {
                // The same passwordVisible object is passed down, so flipping the toggle inside
                // ApiKeyCard changes the state held here.
                ApiKeyCard(llmConfig, onUpdateApiKey, onUpdateBaseUrl, onUpdateModel, passwordVisible)
            }
        }

        // The footer sits outside the scrolling column, so it stays visible at any scroll
        // position, and its children are centered while the body is start-aligned.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            StepIndicator()
            androidx.compose.foundation.layout.Spacer(Modifier.height(12.dp))
            // let only binds the shared button content as it. The Button forwards onNext directly,
            // without looking at the entered values.
            ApiKeyStepComposables.nextButton.let {
                Button(
                    onClick = onNext,
                    modifier = Modifier.fillMaxWidth(1.0f),
                    content = it
                )
            }
            // The skip button has the same full width as next but an outlined style, and it calls
            // onSkip unchanged.
            ApiKeyStepComposables.skipButton.let {
                OutlinedButton(
                    onClick = onSkip,
                    modifier = Modifier.fillMaxWidth(1.0f),
                    content = it
                )
            }
            // The hint tells the user that skipping still lets them into the app, but AI and the
            // exploration map stay unavailable until configured.
            Text(
                "跳过不影响进入应用；未配置时 AI 与探索地图不可用",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
