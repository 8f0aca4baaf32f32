package app.ui.screen

/** Display tone of one field in a device's detail list. */
enum class DetailTone {
    Default
}
