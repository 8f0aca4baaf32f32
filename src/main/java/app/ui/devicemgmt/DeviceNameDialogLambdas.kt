/*
 * Bundles the name dialog's label, close, box and delete lambdas in one object.
 */
package app.ui.devicemgmt

object DeviceNameDialogLambdas {
    val nameLabel = NameLabelLambda
    val closeButton = CloseButtonLambda
    val contentBox = ContentBoxLambda
    val deleteButton = DeleteButtonLambda
}
