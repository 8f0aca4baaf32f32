@file:JvmName("AccountScreenKt")

package app.ui.screen

import android.content.Context
import app.ui.StateUpdateAction2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The "我的" tab's first page: the header, the account (guest, member or signed out) with SMS
 * sign-in and log out, the upgrade banner, the usage card and the list leading to the settings
 * pages. [onOpenRoute] opens a settings route ("settings_home", "settings_usage" …).
 */
@Composable
fun AccountScreen(onOpenRoute: (String) -> Unit, onOpenLicense: () -> Unit) {
    val viewModel: AccountViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val loginDialog = remember { mutableStateOf(false) }
    LaunchedEffect(viewModel, block = MineToastEffect(viewModel, context, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        HomeHeader { onOpenRoute("settings_home") }
        AccountSection(uiState.accountState, StateUpdateAction2(loginDialog, 5) as () -> Unit, MenuActionRef(viewModel))
        if (uiState.accountState == LoginState.NotLoggedIn) {
            TextButton(onClick = { viewModel.guestLogin() }, enabled = !uiState.isLoggingIn) { Text("游客登录") }
        }
        UpgradeBanner(onOpenLicense)
        UsageCard { onOpenRoute("settings_usage") }
        SettingsList(
            uiState.accountState != LoginState.NotLoggedIn,
            { onOpenRoute("settings_home") },
            { onOpenRoute("settings_permissions") },
            { onOpenRoute("device_management") },
            { onOpenRoute("settings_about") },
            MenuActionRef(viewModel),
        )
    }
    if (loginDialog.value) {
        SmsLoginDialog(context, onDismiss = { setDialogVisible(loginDialog, false) }) {
            setDialogVisible(loginDialog, false)
            viewModel.loadSession()
        }
    }
}

internal fun setDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

@Composable
fun HomeHeader(onOpenSettings: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("我的", fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        IconButton(onClick = onOpenSettings) { Icon(Icons.Filled.Settings, contentDescription = "设置") }
    }
}

/** The account card: signed out offers sign-in; a guest may sign in as a member; both may log out. */
@Composable
fun AccountSection(state: LoginState, onLogin: () -> Unit, onLogout: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            when (state) {
                LoginState.NotLoggedIn -> {
                    Text("未登录", fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text("登录后可同步账户与授权", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Spacer(Modifier.padding(4.dp))
                    Button(onClick = onLogin) { Text("手机号登录") }
                }
                is LoginState.GuestLoggedIn -> {
                    Text(state.session.nickname, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text("游客账户", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Spacer(Modifier.padding(4.dp))
                    Row {
                        Button(onClick = onLogin) { Text("手机号登录") }
                        Spacer(Modifier.width(8.dp))
                        OutlinedButton(onClick = onLogout) { Text("退出登录") }
                    }
                }
                is LoginState.MemberLoggedIn -> {
                    Text(state.session.nickname, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text("会员账户", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Spacer(Modifier.padding(4.dp))
                    OutlinedButton(onClick = onLogout) { Text("退出登录") }
                }
            }
        }
    }
}

@Composable
fun UpgradeBanner(onClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("激活授权", fontWeight = FontWeight.Bold)
            Text("输入激活码解锁完整功能", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** The usage summary card: opens the token usage page. */
@Composable
internal fun UsageCard(onClick: () -> Unit) {
    MenuItem(Icons.Filled.BarChart, "Token 用量", "查看近时段消耗", onClick)
}

/** The list of settings pages; log out only shows while an account is signed in. */
@Composable
fun SettingsList(
    loggedIn: Boolean,
    onSettings: () -> Unit,
    onPermissions: () -> Unit,
    onDevices: () -> Unit,
    onAbout: () -> Unit,
    onLogout: () -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        MenuItem(Icons.Filled.Settings, "设置", "模型、工作风格、外观", onSettings)
        MenuItem(Icons.Filled.Security, "权限", "无障碍、悬浮窗", onPermissions)
        MenuItem(Icons.Filled.Devices, "设备管理", "分组、筛选、编辑设备", onDevices)
        MenuItem(Icons.Filled.Info, "关于", "版本与说明", onAbout)
        if (loggedIn) {
            TextButton(onClick = onLogout, modifier = Modifier.fillMaxWidth()) { Text("退出当前账户") }
        }
    }
}

@Composable
fun MenuItem(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null)
        Spacer(Modifier.width(12.dp))
        Column {
            Text(title)
            Text(subtitle, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** SMS sign-in: phone, code with the resend countdown, the agreement; messages show as toasts. */
@Composable
internal fun SmsLoginDialog(context: Context, onDismiss: () -> Unit, onLoggedIn: () -> Unit) {
    val viewModel: PhoneLoginViewModel = viewModel()
    val state = viewModel.uiState.collectAsState()
    LaunchedEffect(viewModel) { SmsLoginCollectContinuation(viewModel, context).run() }
    LaunchedEffect(state.value.loggedIn) { if (state.value.loggedIn) onLoggedIn() }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("手机号登录") },
        text = {
            Column {
                OutlinedTextField(
                    state.value.phone, viewModel::onPhoneChange, label = { Text("手机号") }, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        state.value.code, viewModel::onCodeChange, label = { Text("验证码") }, singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), modifier = Modifier.weight(1f),
                    )
                    val resend = remember(state) { ResendCodeButton(state) }
                    TextButton(onClick = viewModel::sendCode, enabled = !state.value.isSending && state.value.countdownSec <= 0) { resend(this) }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(state.value.agreementAccepted, viewModel::onAgreementChange)
                    Text("我已阅读并同意用户协议", fontSize = 12.sp)
                }
            }
        },
        confirmButton = {
            val content = remember(state) { LoginButtonContent(state) }
            Button(onClick = viewModel::login, enabled = !state.value.isLoggingIn) { content(this) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}
