package com.selritro.gamemodex.commons.utils

import splitties.init.appCtx

/**
 * Sizes are given for a 360dp wide design and scaled to the screen's width, so a layout keeps its
 * proportions on narrower and wider screens. getDP and getSP return dp and sp values, getPX pixels.
 */
object DisplayUnitConverterCompose {
    private const val DESIGN_WIDTH_DP = 360f

    private val scale: Float
        get() = appCtx.resources.configuration.screenWidthDp / DESIGN_WIDTH_DP

    fun getDP(value: Int): Float = getDP(value.toFloat())

    fun getDP(value: Float): Float = value * scale

    fun getSP(value: Int): Float = getSP(value.toFloat())

    fun getSP(value: Float): Float = value * scale

    fun getPX(value: Int): Float = getDP(value) * appCtx.resources.displayMetrics.density
}
