package com.garroro.app.data.explore

/** How a flow gets the user's consent before it sends data to the model. */
enum class ConsentMode {
    /** Ask the user in the chat each time. */
    ASK,
}
