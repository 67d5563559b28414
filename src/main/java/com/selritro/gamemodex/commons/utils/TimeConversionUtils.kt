package com.selritro.gamemodex.commons.utils

import java.util.concurrent.TimeUnit

object TimeConversionUtils {

    /**
     * Hours, minutes and seconds of a duration, leaving out the parts that are zero:
     * 3,720,000 ms gives "1 hour 2 minutes".
     */
    fun displayNonZeroHMS(millis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return listOf(hours to "hour", minutes to "minute", seconds to "second")
            .filter { it.first != 0L }
            .joinToString(" ") { (value, unit) -> "$value $unit" + if (value == 1L) "" else "s" }
    }
}
