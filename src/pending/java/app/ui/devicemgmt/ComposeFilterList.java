/*
 * Draws the tag filter bar: an all button that is selected when no tag id is selected, one badge
 * button per DeviceTag in entries with its name, color, selection state and the number of devices
 * whose tagIds contain the tag id, and finally DeviceFilterUi.NewItemBar with onBack. Click
 * actions are remembered per tag and rebuilt only when the callback or tag changes.
 */
package app.ui.devicemgmt;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import adapters.InterfaceAdapter0;
import app.share.ActionThunk;
import app.ui.screen.DeviceMgmtDevice;
import app.ui.screen.DeviceTag;
import app.ui.workspace.LogColors;
import kotlin.jvm.functions.Function1;

public final class ComposeFilterList implements kotlin.jvm.functions.Function2 {
    /**
     * Holds tag ids as strings; a tag counts as selected when its id is in this set.
     */
    public final Set<String> selectedTags;
    public final Function1<String, kotlin.Unit> onTagFilter;
    public final List<DeviceTag> entries;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onBack;
    public final List<DeviceMgmtDevice> groups;

    /**
     * Constructor order differs from field order: onBack, entries and groups come first, then
     * selectedTags and onTagFilter.
     */
    public ComposeFilterList(kotlin.jvm.functions.Function0 onBack, List entries, List groups, Set selectedTags, Function1 onTagFilter) {
        this.selectedTags = selectedTags;
        this.onTagFilter = onTagFilter;
        this.entries = entries;
        this.onBack = onBack;
        this.groups = groups;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        // The body runs unless the low two bits of changed equal 2 and the composer can skip;
        // otherwise skipToGroupEnd keeps the earlier output.
        if ((((Number) changed).intValue() & 3) != 2 || !composer2.getSkipping()) {
            long allColor = LogColors.colorTone16;
            Set<String> selectedTags = this.selectedTags;
            boolean isEmpty = selectedTags.isEmpty();
            composer2.startReplaceGroup(-718896467);
            Function1<String, kotlin.Unit> onTagFilter = this.onTagFilter;
            boolean callbackChanged = composer2.changed(onTagFilter);
            Object rememberedAll = composer2.rememberedValue();
            if (callbackChanged || rememberedAll == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // The all action wraps onTagFilter as InterfaceAdapter0 with kind 4 and is reused
                // across passes while the callback stays the same.
                rememberedAll = new InterfaceAdapter0(onTagFilter, 4);
                composer2.updateRememberedValue(rememberedAll);
            }
            kotlin.jvm.functions.Function0 onAllClick = (kotlin.jvm.functions.Function0) rememberedAll;
            composer2.endReplaceGroup();
            BadgeButtonKt.BadgeButton("全部", allColor, isEmpty, onAllClick, null, null, composer2, 54, 48);

            // This outer replace group encloses all per-tag groups and is closed after the loop,
            // before NewItemBar.
            composer2.startReplaceGroup(-718894087);
            for (DeviceTag tag : entries) {
                // Number of devices carrying this tag.
                List<DeviceMgmtDevice> list = this.groups;
                int count = 0;
                // An empty device list skips the scan, leaving the count for this tag at 0.
                if (list == null || !list.isEmpty()) {
                    Iterator<DeviceMgmtDevice> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        // Example: devices with tagIds {a, b} and {b} give tag b a count of 2 and
                        // tag a a count of 1.
                        if (iterator.next().tagIds.contains(tag.id)) {
                            count++;
                            if (count < 0) E7.q_2.y();
                        }
                    }
                }
                String name = tag.name;
                boolean contains = selectedTags.contains(tag.id);
                composer2.startReplaceGroup(-1969478514);
                boolean tagChanged = composer2.changed(onTagFilter) | composer2.changed(tag);
                Object rememberedValue = composer2.rememberedValue();
                if (tagChanged || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                    rememberedValue = new ActionThunk(onTagFilter, tag, 3);
                    composer2.updateRememberedValue(rememberedValue);
                }
                kotlin.jvm.functions.Function0 onTagClick = (kotlin.jvm.functions.Function0) rememberedValue;
                composer2.endReplaceGroup();
                // Each tag supplies its own color, unlike the all button's fixed tone.
                BadgeButtonKt.BadgeButton(name, tag.color, contains, onTagClick, null, count, composer2, 0, 16);
            }
            composer2.endReplaceGroup();
            // NewItemBar is drawn after the outer group ends, with flags 0.
            DeviceFilterUi.NewItemBar(this.onBack, composer2, 0);
        } else {
            composer2.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
