/*
 * Bundles the remark dialog's title, cancel and save lambdas in one object.
 */
package app.ui.devicemgmt

object DeviceRemarkDialogLambdas {
    val remarkTitle = RemarkTitleLambda
    val cancelButton = CancelButtonLambda
    val saveButton = SaveButtonLambda
}
