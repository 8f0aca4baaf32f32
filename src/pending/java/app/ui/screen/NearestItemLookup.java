/*
 * Tap handler that maps an Offset from screen space into content space and stores in selectedId
 * the index of the smallest snapshot node containing that point, or null when none does. For each
 * axis an origin comes from HashHelper.toScreenCoordinate using the start value, scale, the
 * matching packed dimension and 2.0f; the tap is shifted by that origin and divided by scale, then
 * every node's bounds are tested inclusively. Among the hits the node with the least width times
 * height wins, and on a tie the first one seen is kept.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import app.layout.PackedSize;
import app.math.HashHelper;
import com.garroro.app.data.explore.SnapshotCodec;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NearestItemLookup implements Function1 {
    public final PackedSize size;
    public final int startX;
    public final float scale;
    public final int startY;
    public final SnapshotCodec.Snapshot items;
    /**
     * Receives an Integer node index, or null to clear the selection.
     */
    public final MutableState selectedId;

    /**
     * Note the argument order: size, startX, scale, startY, unlike the field order.
     */
    public NearestItemLookup(PackedSize n, int n2, float f, int n3, SnapshotCodec.Snapshot snapshot, MutableState mutableState) {
        this.size = n;
        this.startX = n2;
        this.scale = f;
        this.startY = n3;
        this.items = snapshot;
        this.selectedId = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        Offset offset = (Offset)object;
        PackedSize size = this.size;
        // The high 32 bits of the packed long give the dimension used for the x origin; the int
        // cast keeps the sign before widening to float.
        float f = (int)(size.getPacked() >> 32);
        float f2 = HashHelper.toScreenCoordinate(this.startX, this.scale, f, 2.0f);
        // The low 32 bits give the dimension used for the y origin.
        float f3 = (int)(size.getPacked() & 0xFFFFFFFFL);
        float f4 = HashHelper.toScreenCoordinate(this.startY, this.scale, f3, 2.0f);
        // tap position in content coordinates
        float x = (Offset.e(offset.a) - f2) / this.scale;
        // Same mapping as x, e.g. a tap at 300 with origin 100 and scale 2 lands at 100; a zero
        // scale makes the coordinates infinite or NaN.
        float y = (Offset.f(offset.a) - f4) / this.scale;
        Iterable nodes = this.items.getNodes();
        ArrayList hits = new ArrayList();
        for (Object item : nodes) {
            SnapshotCodec.Node node = (SnapshotCodec.Node)item;
            // Bounds are inclusive on all four sides, so a tap exactly on a shared edge hits both
            // neighbours and the area rule below picks one.
            if (x >= node.getLeft() && x <= node.getRight() && y >= node.getTop() && y <= node.getBottom()) {
                hits.add(item);
            }
        }
        // among the hit nodes pick the one with the smallest area
        Iterator iterator = hits.iterator();
        Object smallest;
        // No hits leaves smallest null, which clears the selection below.
        if (!iterator.hasNext()) {
            smallest = null;
        } else {
            smallest = iterator.next();
            if (iterator.hasNext()) {
                SnapshotCodec.Node node = (SnapshotCodec.Node)smallest;
                // Area is computed as long so large nodes cannot overflow int, e.g. 50000 by 50000
                // is 2500000000, above the int range.
                long area = (long)node.getWidth() * node.getHeight();
                do {
                    Object next = iterator.next();
                    SnapshotCodec.Node other = (SnapshotCodec.Node)next;
                    long otherArea = (long)other.getWidth() * other.getHeight();
                    // Strict greater-than keeps the earlier node on ties, e.g. two 10 by 10 hits
                    // leave the first in iteration order.
                    if (area > otherArea) {
                        smallest = next;
                        area = otherArea;
                    }
                } while (iterator.hasNext());
            }
        }
        SnapshotCodec.Node hit = (SnapshotCodec.Node)smallest;
        // The stored value is the node's own getIndex, not its position in hits or in nodes.
        Integer index = hit != null ? Integer.valueOf(hit.getIndex()) : null;
        this.selectedId.setValue(index);
        return Unit.INSTANCE;
    }
}
