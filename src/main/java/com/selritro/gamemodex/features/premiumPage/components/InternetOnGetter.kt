/*
 * Function object that returns the isInternetOn flag of a MainActivityState, usable as a Boolean
 * selector on that state.
 */
package com.selritro.gamemodex.features.premiumPage.components

import com.selritro.gamemodex.features.mainActivityPage.MainActivityState

internal object InternetOnGetter : Function1<MainActivityState, Boolean> {
    override fun invoke(state: MainActivityState): Boolean {
        return state.isInternetOn
    }
}
