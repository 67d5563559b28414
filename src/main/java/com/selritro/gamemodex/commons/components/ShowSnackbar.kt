/*
 * Shows the text held in shared mutable state as a snackbar at the bottom of the screen and resets
 * the state once it has been shown.
 */
package com.selritro.gamemodex.commons.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Shows a non-empty message at the bottom, then clears it so the same message can show again.
 */
@Composable
fun ShowSnackbar(message: MutableState<String>) {
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the text, so each new value cancels the running effect, which dismisses a snackbar
    // still showing, and starts over.
    LaunchedEffect(message.value) {
        if (message.value.isNotEmpty()) {
            snackbarHostState.showSnackbar(message.value)
            // Runs only after showSnackbar returns; the change to empty relaunches the effect,
            // which then does nothing.
            message.value = ""
        }
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        SnackbarHost(hostState = snackbarHostState)
    }
}
