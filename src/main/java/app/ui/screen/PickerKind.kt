package app.ui.screen

/** A picker the UI state can hold; `app.ui.ResetStateAction` kind 2 stores [ModelPicker]. */
enum class PickerKind {
    ModelPicker,
}
