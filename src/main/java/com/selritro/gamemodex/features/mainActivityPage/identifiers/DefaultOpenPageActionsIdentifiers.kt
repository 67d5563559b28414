/*
 * Constants naming a page-open action, including a NONE value.
 */
package com.selritro.gamemodex.features.mainActivityPage.identifiers

enum class DefaultOpenPageActionsIdentifiers {
    NONE,
    SELECT_BLOCK_NOTIFICATION_HISTORY
}
