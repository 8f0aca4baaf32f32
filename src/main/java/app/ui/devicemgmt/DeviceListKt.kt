/*
 * Renders a collection of devices in one of three view modes: list, card or compact. When both
 * starred and unstarred devices are present, it splits them into two headed sections. DeviceScreen
 * is the entry point. It shows an empty state, or partitions the devices and then either builds
 * swipeable list rows itself or hands them to DeviceGroupedList or DeviceRows, which both lay
 * items out two per row. Two pieces of state are shared across the screen. A map from device id to
 * BringIntoViewRequester is filled by rememberDeviceBringIntoView and read by the scroll-to-device
 * effect. revealedId marks the single swiped-open row in list mode.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package app.ui.devicemgmt

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceMgmtDevice
import app.ui.screen.DeviceTag
import app.ui.screen.DeviceViewMode
import app.ui.workspace.LogColors

/* ═════════════════ 列表 / 分区 / 滑动 ═════════════════ */

@Composable
private fun DeviceGroupedList(
    devices: List<DeviceMgmtDevice>,
    selectedIds: Set<String>,
    isSelectable: Boolean,
    targetIds: Set<String>,
    starredIds: Set<String>,
    highlightedId: String?,
    onOpen: (DeviceMgmtDevice) -> Unit,
    onLongClick: (DeviceMgmtDevice) -> Unit,
    onToggleStar: (DeviceMgmtDevice) -> Unit,
    /* 卡片操作（透传给 DeviceComponents） */
    onDetail: (DeviceMgmtDevice) -> Unit,
    onEdit: (DeviceMgmtDevice) -> Unit,
    onSend: (DeviceMgmtDevice) -> Unit,
    onSchedule: (DeviceMgmtDevice) -> Unit,
    onQuickCommand: (DeviceMgmtDevice, String) -> Unit,
    onUnbind: (DeviceMgmtDevice) -> Unit,
    itemModifier: @Composable (String) -> Modifier,
) {
    // chunked(2) pairs devices in their input order. For example, 5 devices give rows of sizes 2,
    // 2 and 1, and an empty list gives no rows at all.
    val rows = devices.chunked(2)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        rows.forEach { pair ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each card takes weight(1f), so two cards split the row width equally.
                // itemModifier(d.id) is chained after the weight, so the card itself carries the
                // bring-into-view registration for its id.
                pair.forEach { d ->
                    deviceInfoCard(
                        d,
                        selectedIds.contains(d.id),
                        isSelectable,
                        d.id in targetIds,
                        d.id in starredIds,
                        d.id == highlightedId,
                        { onOpen(d) },
                        { onLongClick(d) },
                        { onToggleStar(d) },
                        { onDetail(d) },
                        { onEdit(d) },
                        { onSend(d) },
                        { onSchedule(d) },
                        { command -> onQuickCommand(d, command) },
                        { onUnbind(d) },
                        modifier = Modifier.weight(1f).then(itemModifier(d.id)),
                    )
                }
                // A lone last card is paired with an equal-weight spacer, so it keeps half the
                // width instead of stretching. With 5 devices, the fifth sits in the left half of
                // its row.
                if (pair.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * Owns the scroll-to-device and swipe-reveal state, and chooses the layout by viewMode. Every
 * per-device callback is wrapped so that it receives the concrete device.
 */
@Composable
fun DeviceScreen(
    devices: List<DeviceMgmtDevice>,
    groups: List<DeviceGroup>,
    tags: List<DeviceTag>,
    viewMode: DeviceViewMode,
    isSelectable: Boolean,
    selectedDeviceIds: Set<String>,
    targetDeviceIds: Set<String>,
    starredDeviceIds: Set<String>,
    isFiltered: Boolean,
    onDeviceClick: (DeviceMgmtDevice) -> Unit,
    onDeviceLongClick: (DeviceMgmtDevice) -> Unit,
    onDeviceDetail: (DeviceMgmtDevice) -> Unit,
    onDeviceEdit: (DeviceMgmtDevice) -> Unit,
    onDeviceSend: (DeviceMgmtDevice) -> Unit,
    onDeviceSchedule: (DeviceMgmtDevice) -> Unit,
    onDeviceQuickCommand: (DeviceMgmtDevice, String) -> Unit,
    onDeviceUnbind: (DeviceMgmtDevice) -> Unit,
    onDeviceToggleStar: (DeviceMgmtDevice) -> Unit,
    scrollToDeviceId: String?,
    highlightedDeviceId: String?,
    onScrolledToDevice: () -> Unit,
    listState: LazyListState,
    modifier: Modifier = Modifier,
) {
    // Entries are written only by rememberDeviceBringIntoView after its composition commits. The
    // scroll effect can therefore find only devices whose card has already been composed.
    val requesters = remember { mutableStateMapOf<String, BringIntoViewRequester>() }
    // Holds at most one device id. Every SwipeUnbindRow compares its own id against it, so opening
    // one row replaces the id and closes any other row that was open.
    val revealedId = remember { mutableStateOf<String?>(null) }
    // 列表滚动时收起已展开的滑动项
    LaunchedEffect(listState) {
        // snapshotFlow emits only when isScrollInProgress changes value, and only the change to
        // true clears the revealed row. Keying the effect on listState restarts collection if a
        // different state object is passed in.
        snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
            if (scrolling) revealedId.value = null
        }
    }
    // 将指定设备滚动到可见区域
    LaunchedEffect(scrollToDeviceId) {
        // A null id means no scroll is pending. Because the effect is keyed on the id, setting the
        // same id twice in a row without a change in between would not run it again.
        val target = scrollToDeviceId ?: return@LaunchedEffect
        // bringIntoView suspends until the scroll finishes. If no requester is registered for the
        // id, the call is skipped, but onScrolledToDevice still runs, so the pending request is
        // reported as handled either way.
        requesters[target]?.bringIntoView()
        onScrolledToDevice()
    }
    // With no devices, nothing below runs. No sections are built and no requesters are registered
    // by this composition.
    if (devices.isEmpty()) {
        Box(
            modifier = modifier.fillMaxWidth().padding(32.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // isFiltered chooses between two messages. One says no device matched and suggests
                // adjusting filters or refreshing. The other says there are no devices yet and
                // points to the add button.
                if (isFiltered) {
                    Text(
                        text = "未找到匹配设备",
                        color = LogColors.TextPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = "调整筛选条件或刷新列表",
                        color = LogColors.TextSecondary,
                        fontSize = 12.sp
                    )
                } else {
                    Text(
                        text = "暂无设备",
                        color = LogColors.TextPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = "点击右上角 “+” 按钮配对添加设备",
                        color = LogColors.TextSecondary,
                        fontSize = 12.sp
                    )
                }
            }
        }
        // Returning here skips the view-mode branch entirely, so the empty state is the only
        // content.
        return
    }
    // These id lookups are passed to the list-mode cards. associateBy keeps the last element when
    // two groups or tags share an id.
    val groupsById = groups.associateBy { it.id }
    val tagsById = tags.associateBy { it.id }
    // Both filters preserve input order, and each device falls into exactly one of starred and
    // others.
    val starred = devices.filter { it.id in starredDeviceIds }
    val others = devices.filter { it.id !in starredDeviceIds }
    // Sections appear only when both sides are non-empty. If every device is starred, or none is,
    // a single flat list is shown with no headers or divider.
    val showSections = starred.isNotEmpty() && others.isNotEmpty()
    when (viewMode) {
        // Only this mode wraps devices in SwipeUnbindRow and intercepts taps while a row is
        // revealed. Card and compact modes pass onDeviceClick straight through.
        DeviceViewMode.LIST -> {
            Column(
                modifier = modifier.padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                if (showSections) {
                    // The header count is the size of this section only, not the total number of
                    // devices.
                    DeviceSectionHeader("星标设备", starred.size, true)
                    starred.forEach { device ->
                        SwipeUnbindRow(
                            device.id,
                            revealedId.value == device.id,
                            { open -> revealedId.value = if (open) device.id else null },
                            { onDeviceUnbind(device) },
                            Modifier,
                        ) {
                            // The starred flag is passed as the literal true, because every device
                            // in this section comes from the starred partition.
                            deviceListCard(
                                device,
                                groupsById,
                                tagsById,
                                device.id in selectedDeviceIds,
                                isSelectable,
                                device.id in targetDeviceIds,
                                true,
                                device.id == highlightedDeviceId,
                                {
                                    // A tap while any row is revealed only closes that row. A
                                    // second tap is needed to open the device, which stops a click
                                    // from reaching a card while an unbind action is showing.
                                    if (revealedId.value != null) revealedId.value = null else onDeviceClick(device)
                                },
                                { onDeviceLongClick(device) },
                                { onDeviceToggleStar(device) },
                                { onDeviceDetail(device) },
                                { onDeviceEdit(device) },
                                { onDeviceSend(device) },
                                { onDeviceSchedule(device) },
                                { command -> onDeviceQuickCommand(device, command) },
                                { onDeviceUnbind(device) },
                                modifier = rememberDeviceBringIntoView(requesters, device.id),
                            )
                        }
                    }
                    // The divider is drawn only between the two sections, never in the flat
                    // layout.
                    SectionDivider()
                    DeviceSectionHeader("其他设备", others.size, false)
                    others.forEach { device ->
                        SwipeUnbindRow(
                            device.id,
                            revealedId.value == device.id,
                            { open -> revealedId.value = if (open) device.id else null },
                            { onDeviceUnbind(device) },
                            Modifier,
                        ) {
                            // The starred flag is the literal false here, because these devices
                            // come from the others partition.
                            deviceListCard(
                                device,
                                groupsById,
                                tagsById,
                                device.id in selectedDeviceIds,
                                isSelectable,
                                device.id in targetDeviceIds,
                                false,
                                device.id == highlightedDeviceId,
                                {
                                    if (revealedId.value != null) revealedId.value = null else onDeviceClick(device)
                                },
                                { onDeviceLongClick(device) },
                                { onDeviceToggleStar(device) },
                                { onDeviceDetail(device) },
                                { onDeviceEdit(device) },
                                { onDeviceSend(device) },
                                { onDeviceSchedule(device) },
                                { command -> onDeviceQuickCommand(device, command) },
                                { onDeviceUnbind(device) },
                                modifier = rememberDeviceBringIntoView(requesters, device.id),
                            )
                        }
                    }
                } else {
                    // In the flat layout, starred status is looked up for each device, since
                    // starred and unstarred devices may be mixed here.
                    devices.forEach { device ->
                        SwipeUnbindRow(
                            device.id,
                            revealedId.value == device.id,
                            { open -> revealedId.value = if (open) device.id else null },
                            { onDeviceUnbind(device) },
                            Modifier,
                        ) {
                            deviceListCard(
                                device,
                                groupsById,
                                tagsById,
                                device.id in selectedDeviceIds,
                                isSelectable,
                                device.id in targetDeviceIds,
                                device.id in starredDeviceIds,
                                device.id == highlightedDeviceId,
                                {
                                    if (revealedId.value != null) revealedId.value = null else onDeviceClick(device)
                                },
                                { onDeviceLongClick(device) },
                                { onDeviceToggleStar(device) },
                                { onDeviceDetail(device) },
                                { onDeviceEdit(device) },
                                { onDeviceSend(device) },
                                { onDeviceSchedule(device) },
                                { command -> onDeviceQuickCommand(device, command) },
                                { onDeviceUnbind(device) },
                                modifier = rememberDeviceBringIntoView(requesters, device.id),
                            )
                        }
                    }
                }
            }
        }

        // Card mode has no swipe handling, so revealedId is never set by this branch. The full set
        // of card actions is forwarded unchanged to DeviceGroupedList.
        DeviceViewMode.CARD -> {
            Column(
                modifier = modifier.padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (showSections) {
                    DeviceSectionHeader("星标设备", starred.size, true)
                    // itemModifier is a composable lambda, so each card calls
                    // rememberDeviceBringIntoView inside its own composition and registers its
                    // requester in the shared map.
                    DeviceGroupedList(
                        devices = starred,
                        selectedIds = selectedDeviceIds,
                        isSelectable = isSelectable,
                        targetIds = targetDeviceIds,
                        starredIds = starredDeviceIds,
                        highlightedId = highlightedDeviceId,
                        onOpen = onDeviceClick,
                        onLongClick = onDeviceLongClick,
                        onToggleStar = onDeviceToggleStar,
                        onDetail = onDeviceDetail,
                        onEdit = onDeviceEdit,
                        onSend = onDeviceSend,
                        onSchedule = onDeviceSchedule,
                        onQuickCommand = onDeviceQuickCommand,
                        onUnbind = onDeviceUnbind,
                        itemModifier = { id -> rememberDeviceBringIntoView(requesters, id) },
                    )
                    SectionDivider()
                    DeviceSectionHeader("其他设备", others.size, false)
                    DeviceGroupedList(
                        devices = others,
                        selectedIds = selectedDeviceIds,
                        isSelectable = isSelectable,
                        targetIds = targetDeviceIds,
                        starredIds = starredDeviceIds,
                        highlightedId = highlightedDeviceId,
                        onOpen = onDeviceClick,
                        onLongClick = onDeviceLongClick,
                        onToggleStar = onDeviceToggleStar,
                        onDetail = onDeviceDetail,
                        onEdit = onDeviceEdit,
                        onSend = onDeviceSend,
                        onSchedule = onDeviceSchedule,
                        onQuickCommand = onDeviceQuickCommand,
                        onUnbind = onDeviceUnbind,
                        itemModifier = { id -> rememberDeviceBringIntoView(requesters, id) },
                    )
                } else {
                    DeviceGroupedList(
                        devices = devices,
                        selectedIds = selectedDeviceIds,
                        isSelectable = isSelectable,
                        targetIds = targetDeviceIds,
                        starredIds = starredDeviceIds,
                        highlightedId = highlightedDeviceId,
                        onOpen = onDeviceClick,
                        onLongClick = onDeviceLongClick,
                        onToggleStar = onDeviceToggleStar,
                        onDetail = onDeviceDetail,
                        onEdit = onDeviceEdit,
                        onSend = onDeviceSend,
                        onSchedule = onDeviceSchedule,
                        onQuickCommand = onDeviceQuickCommand,
                        onUnbind = onDeviceUnbind,
                        itemModifier = { id -> rememberDeviceBringIntoView(requesters, id) },
                    )
                }
            }
        }

        // Compact mode forwards only the open, long-click and star callbacks. Detail, edit, send,
        // schedule, quick command and unbind are not reachable from this layout.
        DeviceViewMode.COMPACT -> {
            Column(
                modifier = modifier.padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                if (showSections) {
                    DeviceSectionHeader("星标设备", starred.size, true)
                    DeviceRows(
                        devices = starred,
                        selectedIds = selectedDeviceIds,
                        isSelectable = isSelectable,
                        targetIds = targetDeviceIds,
                        starredIds = starredDeviceIds,
                        highlightedId = highlightedDeviceId,
                        onOpen = onDeviceClick,
                        onLongClick = onDeviceLongClick,
                        onToggleStar = onDeviceToggleStar,
                        itemModifier = { id -> rememberDeviceBringIntoView(requesters, id) },
                    )
                    SectionDivider()
                    DeviceSectionHeader("其他设备", others.size, false)
                    DeviceRows(
                        devices = others,
                        selectedIds = selectedDeviceIds,
                        isSelectable = isSelectable,
                        targetIds = targetDeviceIds,
                        starredIds = starredDeviceIds,
                        highlightedId = highlightedDeviceId,
                        onOpen = onDeviceClick,
                        onLongClick = onDeviceLongClick,
                        onToggleStar = onDeviceToggleStar,
                        itemModifier = { id -> rememberDeviceBringIntoView(requesters, id) },
                    )
                } else {
                    DeviceRows(
                        devices = devices,
                        selectedIds = selectedDeviceIds,
                        isSelectable = isSelectable,
                        targetIds = targetDeviceIds,
                        starredIds = starredDeviceIds,
                        highlightedId = highlightedDeviceId,
                        onOpen = onDeviceClick,
                        onLongClick = onDeviceLongClick,
                        onToggleStar = onDeviceToggleStar,
                        itemModifier = { id -> rememberDeviceBringIntoView(requesters, id) },
                    )
                }
            }
        }
    }
}

/**
 * Uses the same two-per-row pairing and spacer rule as DeviceGroupedList, but with 10dp spacing
 * and itemCard in place of the full info card.
 */
@Composable
private fun DeviceRows(
    devices: List<DeviceMgmtDevice>,
    selectedIds: Set<String>,
    isSelectable: Boolean,
    targetIds: Set<String>,
    starredIds: Set<String>,
    highlightedId: String?,
    onOpen: (DeviceMgmtDevice) -> Unit,
    onLongClick: (DeviceMgmtDevice) -> Unit,
    onToggleStar: (DeviceMgmtDevice) -> Unit,
    itemModifier: @Composable (String) -> Modifier,
) {
    val rows = devices.chunked(2)
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        rows.forEach { pair ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Weight is applied before itemModifier, as in DeviceGroupedList, so each compact
                // card both shares the row width and registers for scroll-to-device.
                pair.forEach { d ->
                    itemCard(
                        d,
                        selectedIds.contains(d.id),
                        isSelectable,
                        d.id in targetIds,
                        d.id in starredIds,
                        d.id == highlightedId,
                        { onOpen(d) },
                        { onLongClick(d) },
                        { onToggleStar(d) },
                        modifier = Modifier.weight(1f).then(itemModifier(d.id)),
                    )
                }
                // The spacer keeps an odd final device at half width, matching the card layout.
                if (pair.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * Draws a faint line at 6 percent black opacity, with 6dp of padding above and below, to separate
 * the starred section from the rest.
 */
@Composable
private fun SectionDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier = modifier.padding(vertical = 6.dp),
        color = Color.Black.copy(alpha = 0.06f),
    )
}

/**
 * The star icon is drawn only when starred is true. The count follows the title in a smaller,
 * secondary-colour text.
 */
@Composable
private fun DeviceSectionHeader(
    title: String,
    count: Int,
    starred: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(top = 2.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (starred) {
            // contentDescription is null, so accessibility services treat the icon as decorative;
            // the title text carries the meaning.
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = LogColors.Highlight,
            )
        }
        Text(
            text = title,
            color = LogColors.TextPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
        // The count sits inside full-width parentheses with a unit suffix. For example, a count of
        // 3 renders 3 between them.
        Text(
            text = "（${count}台）",
            color = LogColors.TextSecondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

// 为设备卡片登记 BringIntoViewRequester，供按设备 id 滚动定位
@Composable
internal fun rememberDeviceBringIntoView(
    requesters: SnapshotStateMap<String, BringIntoViewRequester>,
    deviceId: String,
): Modifier {
    // Keying remember on deviceId creates a new requester only when the id at this call site
    // changes. Otherwise the same requester survives recompositions.
    val requester = remember(deviceId) { BringIntoViewRequester() }
    // SideEffect runs after every committed composition, so the map is written outside composition
    // itself. Re-registering on each recomposition keeps the entry pointing at the requester
    // currently attached to the card.
    SideEffect { requesters[deviceId] = requester }
    // The returned modifier must be attached to the card. Without it, bringIntoView on the
    // registered requester has no layout node to scroll to.
    return Modifier.bringIntoViewRequester(requester)
}
