package com.selritro.gamemodex.features.internetPage.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each item lambda is held once as an object property, so callers get the same instance on every
 * recomposition instead of a new lambda.
 */
object `ComposableSingletons$InternetPageHomeKt` {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = InternetPageHomeLambda1

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = InternetPageHomeLambda2

    internal val lambda_3: @Composable LazyItemScope.() -> Unit = InternetPageHomeLambda3

    internal val lambda_4: @Composable LazyItemScope.() -> Unit = InternetPageHomeLambda4

    internal val lambda_5: @Composable LazyItemScope.() -> Unit = InternetPageHomeLambda5

    internal val lambda_6: @Composable LazyItemScope.() -> Unit = InternetPageHomeLambda6
}
