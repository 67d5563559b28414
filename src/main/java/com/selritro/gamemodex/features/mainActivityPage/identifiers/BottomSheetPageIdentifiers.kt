/*
 * Constants naming the bottom sheet pages, including a NONE value.
 */
package com.selritro.gamemodex.features.mainActivityPage.identifiers

enum class BottomSheetPageIdentifiers {
    NONE,
    SELECT_APP,
    SESSION_HISTORY
}
