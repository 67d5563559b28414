/*
 * Loads a Lottie composition from an asset by name and plays it endlessly at the given speed
 * inside the caller's modifier.
 */
package com.selritro.gamemodex.commons.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Plays a Lottie animation from src/main/assets in a loop.
 */
@Composable
fun LottieLoadingView(assetName: String, modifier: Modifier, speed: Float) {
    // The composition is null while the asset loads, and LottieAnimation draws nothing until it
    // arrives.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(assetName))
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        speed = speed,
        iterations = LottieConstants.IterateForever
    )
}
