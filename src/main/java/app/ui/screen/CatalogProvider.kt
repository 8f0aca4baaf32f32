/*
 * Single-method interface that returns a UsageLedger from getCatalog.
 */
package app.ui.screen

import app.usage.UsageLedger

internal fun interface CatalogProvider { fun getCatalog(): UsageLedger }
