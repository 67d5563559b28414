/*
 * Gives composables the soft keyboard's state as an Opened or Closed value, read from the IME
 * window insets on each recomposition.
 */
package com.selritro.gamemodex.commons.components

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState

/**
 * The two values keyboardAsState returns; readers compare against them.
 */
enum class Keyboard {
    Opened, Closed
}

/**
 * Whether the soft keyboard (IME) is shown, from the window insets.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun keyboardAsState(): State<Keyboard> =
    rememberUpdatedState(if (WindowInsets.isImeVisible) Keyboard.Opened else Keyboard.Closed)
