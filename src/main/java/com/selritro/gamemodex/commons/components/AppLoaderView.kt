/*
 * Covers the space its parent gives with a dark overlay and a centered spinner in the accent
 * color.
 */
package com.selritro.gamemodex.commons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.selritro.gamemodex.R
import com.selritro.gamemodex.theme.overlay_dark_60

/**
 * Full-screen loader over the page; it takes the taps so the page below can't be used meanwhile.
 */
@Composable
fun AppLoaderView() {
    // The empty clickable consumes taps that land on the overlay, so they never reach the controls
    // drawn below it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(overlay_dark_60)
            .clickable { },
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = colorResource(id = R.color.accent_color))
    }
}
