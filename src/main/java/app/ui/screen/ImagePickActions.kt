/*
 * Bundles the two image-source callbacks, pickFromGallery and takePhoto, as one value.
 */
package app.ui.screen

internal class ImagePickActions(val pickFromGallery: () -> Unit, val takePhoto: () -> Unit)
