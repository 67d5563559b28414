/*
 * Stand-in for outside code that can't be had: com.thinkkers.official, which MainActivity calls
 * first thing with Mod(activity). Its real work is unknown; this stand-in only records the call in
 * the log so the activity can run.
 */
package com.thinkkers

import android.app.Activity
import android.util.Log

@Suppress("ClassName")
object official {
    @JvmStatic
    fun Mod(activity: Activity) {
        Log.d("official", "Mod called by ${activity.localClassName}")
    }
}
