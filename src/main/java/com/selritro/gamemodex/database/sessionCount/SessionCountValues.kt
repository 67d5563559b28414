package com.selritro.gamemodex.database.sessionCount

import com.selritro.gamemodex.database.core.AppDatabase

/**
 * Game sessions. The detect service calls setSessionCount with status 1 on every pass while a
 * selected game is open, so a session opens only when none is open; status 2 with isSessionEnd
 * ends the open one.
 */
object SessionCountValues {
    private const val SESSION_OPEN = 1

    private fun dao() = AppDatabase.getInstance().sessionCountDao()

    suspend fun getCount(): Long = dao().getCount()

    suspend fun isSessionOpen(): Boolean = dao().getOpenCount(SESSION_OPEN) > 0

    suspend fun setSessionCount(packageName: String = "", isSessionEnd: Boolean = false, sessionStatus: Int) {
        val now = System.currentTimeMillis()
        if (isSessionEnd) {
            dao().endOpenSessions(SESSION_OPEN, sessionStatus, now)
        } else if (!isSessionOpen()) {
            dao().insertSession(SessionCountItemModel(packageName = packageName, sessionStatus = sessionStatus, startTime = now))
        }
    }
}
