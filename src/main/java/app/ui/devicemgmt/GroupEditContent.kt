package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.workspace.AppColors
import app.ui.screen.DemoDataSource
import app.ui.screen.NewGroupDialogState

/**
 * Draws the body for one NewGroupDialogState. group is only read (name and color); every edit
 * leaves through the four callbacks.
 */
@Composable
fun GroupEditContent(
    group: NewGroupDialogState,
    onNameChange: (String) -> Unit,
    onColorPick: (Color) -> Unit,
    onDismiss: Function0<Unit>,
    onConfirm: Function0<Unit>
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(modifier = Modifier.padding(bottom = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)).background(AppColors.accentContainer),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Filled.CreateNewFolder, null, Modifier.size(20.dp), AppColors.accent)
            }
            Column(modifier = Modifier.padding(start = 10.dp)) {
                Text("新建分组", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text("输入名称并选择颜色", color = AppColors.textSecondary, fontSize = 11.sp)
            }
        }
        // The field shows group.name and gets onNameChange as is, so the text changes only
        // through the caller's state.
        OutlinedTextField(
            value = group.name,
            onValueChange = onNameChange,
            modifier = Modifier.fillMaxWidth(),
            label = GroupDialogLambdas.groupNameLabel,
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
        )
        Text(
            "分组颜色",
            modifier = Modifier.padding(top = 12.dp, bottom = 6.dp),
            color = AppColors.textSecondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One clickable swatch per selectable group color
            for (colorValue in DemoDataSource.groupColors) {
                // If no entry of groupColors matches, no swatch gets the 2-unit border.
                val selected = colorValue == group.color
                val onClick = remember(onColorPick, colorValue) { ColorPickAction(onColorPick, colorValue) }
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .background(colorValue)
                        .border(if (selected) 2.dp else 0.dp, if (selected) AppColors.selectionBorder else Color.Transparent, CircleShape)
                        .clickable(onClick = onClick)
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Despite the name, this is the cancel-button content, and it is bound to onDismiss.
            TextButton(onClick = onDismiss, modifier = Modifier.weight(1f), content = GroupDialogLambdas.cancelButton)
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(AppColors.accent)
                    .clickable(onClick = onConfirm)
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text("创建分组", color = Color.White, fontWeight = FontWeight.Medium)
            }
        }
    }
}

/** Picks one swatch's colour for the group being created. */
class ColorPickAction(private val onColorPick: (Color) -> Unit, private val color: Color) : () -> Unit {
    override fun invoke() = onColorPick(color)
}
