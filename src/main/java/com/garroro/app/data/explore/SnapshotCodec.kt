package com.garroro.app.data.explore

import com.google.gson.annotations.SerializedName

object SnapshotCodec {
    /**
     * The short serialized names set the JSON keys, so changing them changes the stored format.
     */
    data class Snapshot(
        @SerializedName("w") val screenWidth: Int,
        @SerializedName("h") val screenHeight: Int,
        @SerializedName("n") val nodes: List<Node>,
        @SerializedName("tr") val truncated: Boolean,
    )

    data class Node(
        @SerializedName("i") val index: Int,
        @SerializedName("c") val className: String,
        @SerializedName("l") val left: Int,
        @SerializedName("t") val top: Int,
        @SerializedName("r") val right: Int,
        @SerializedName("b") val bottom: Int,
        @SerializedName("d") val depth: Int,
        @SerializedName("cl") val clickable: Boolean,
        @SerializedName("sc") val scrollable: Boolean,
        @SerializedName("ed") val editable: Boolean,
    ) {
        /**
         * Inverted bounds clamp to zero: left 100, right 80 gives width 0.
         */
        val width: Int
            get() = (right - left).coerceAtLeast(0)

        val height: Int
            get() = (bottom - top).coerceAtLeast(0)

        /**
         * True only when the node offers no click, scroll or edit action.
         */
        val isPlain: Boolean
            get() = !clickable && !scrollable && !editable
    }
}
