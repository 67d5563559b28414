/*
 * Three named kinds of app list; the enum holds no data or behavior.
 */
package com.selritro.gamemodex.features.selectAppPage.identifiers

enum class AppListType() {
    ALL,
    MOST_USED,
    NEVER_USED,
}
