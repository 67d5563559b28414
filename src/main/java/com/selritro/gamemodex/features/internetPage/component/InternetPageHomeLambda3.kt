package com.selritro.gamemodex.features.internetPage.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose

/**
 * Full-width empty item of getDP(48) dp; changing the 48 shifts every item placed after it in the
 * list.
 */
internal val InternetPageHomeLambda3: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(DisplayUnitConverterCompose.getDP(48).dp),
    )
}
