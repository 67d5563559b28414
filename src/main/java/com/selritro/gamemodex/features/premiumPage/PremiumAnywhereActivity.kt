/*
 * Shows the purchase page in its own activity and dismisses two premium notifications when it is
 * created. The activity finishes when premium becomes active or when the page's close callback
 * runs. The Compose content reads premium state from an activity-scoped view model.
 */
package com.selritro.gamemodex.features.premiumPage

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.selritro.gamemodex.features.gameModeSettingPage.utils.NotificationDisplayUtils
import com.selritro.gamemodex.features.mainActivityPage.MainActivityState
import com.selritro.gamemodex.features.mainActivityPage.MainActivityViewModel
import com.selritro.gamemodex.features.premiumPage.components.IntroPurchasePage
import com.selritro.gamemodex.theme.GameModeXTheme

class PremiumAnywhereActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets a touch outside the window's bounds finish the activity.
        setFinishOnTouchOutside(true)
        NotificationDisplayUtils.dismissPremiumSaleNotification()
        NotificationDisplayUtils.dismissPremiumFeatureNotification()
       initPageUi()
    }



    private fun initPageUi() {
        setContent {
            GameModeXTheme {
                // Scoped to this activity, so its state belongs to this activity's own view model
                // instance.
                val viewModel: MainActivityViewModel = mavericksActivityViewModel()
                // A paid purchase closes the page, as its close does.
                val isPremiumActive by viewModel.collectAsState(MainActivityState::isPremiumActive)
                // The effect is keyed on the flag, so it reruns each time the flag changes and
                // calls finish only once the flag is true.
                LaunchedEffect(isPremiumActive) { if (isPremiumActive) finish() }
                IntroPurchasePage(viewModel) {
                    finish()
                }
            }
        }
    }




}
