package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.license2.LicenseState

/** The licence page: the licence state its view model follows, and the repository's message. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LicenseActivationScreen(viewModel: LicenseActivationViewModel, onBack: () -> Unit) {
    val state = viewModel.uiState.collectAsState().value
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("激活授权") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") } },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp)) {
            val text = when (state.state) {
                LicenseState.UNKNOWN -> "未激活"
                LicenseState.ACTIVE -> "已激活"
                LicenseState.GRACE -> "宽限期（剩 ${state.graceDays} 天）"
                LicenseState.EXPIRED -> "已过期"
                LicenseState.REVOKED -> "已吊销"
            }
            Text("授权状态：$text")
            val code = remember { mutableStateOf("") }
            val packageName = LocalContext.current.packageName
            OutlinedTextField(value = code.value, onValueChange = { code.value = it }, label = { Text("激活码") })
            Button(onClick = { viewModel.activate(packageName, code.value.trim()) }, enabled = code.value.isNotBlank()) { Text("激活") }
            state.message?.let { Text(it) }
        }
    }
}
