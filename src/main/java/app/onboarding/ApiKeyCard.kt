/*
 * Shows the three editable fields of an LlmConfig: API key, base URL and model. Each field reads
 * its value from the config and sends every edit straight to its own callback. The card keeps no
 * text state, so the caller must pass back an updated config or typed characters will not appear.
 * Password visibility is a MutableState owned by the caller and shared with the trailing toggle.
 */
package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.llm.LlmConfig

/**
 * passwordVisible is read on each recomposition. Only a value of true shows the key as plain text;
 * any other value masks it with PasswordVisualTransformation. The Password keyboard type is used
 * either way.
 */
@Composable
fun ApiKeyCard(
    llmConfig: LlmConfig,
    onUpdateApiKey: (String) -> Unit,
    onUpdateBaseUrl: (String) -> Unit,
    onUpdateModel: (String) -> Unit,
    passwordVisible: MutableState<Boolean>,
) {
    // Fields stack at the start edge with 10dp between them inside 16dp padding.
    // fillMaxWidth(1.0f) makes each field span the card.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // API Key Input
        OutlinedTextField(
            value = llmConfig.apiKey,
            onValueChange = onUpdateApiKey,
            modifier = Modifier.fillMaxWidth(1.0f),
            label = { ApiKeyStepComposables.apiKeyLabel() },
            trailingIcon = { PasswordVisibilityToggle(passwordVisible) },
            visualTransformation = if (passwordVisible.value == true) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
        )

        // Base URL Input
        OutlinedTextField(
            value = llmConfig.baseUrl,
            onValueChange = onUpdateBaseUrl,
            modifier = Modifier.fillMaxWidth(1.0f),
            label = { ApiKeyStepComposables.baseUrlLabel() }
        )

        // Model Input
        OutlinedTextField(
            value = llmConfig.model,
            onValueChange = onUpdateModel,
            modifier = Modifier.fillMaxWidth(1.0f),
            label = { ApiKeyStepComposables.modelLabel() }
        )
    }
}
