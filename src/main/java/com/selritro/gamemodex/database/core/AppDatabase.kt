/*
 * Room database holding the switch status, selected apps and session count tables, each reached
 * through its DAO; getInstance hands out one shared instance per process.
 */
package com.selritro.gamemodex.database.core

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selritro.gamemodex.database.selectedApps.SelectedAppsDao
import com.selritro.gamemodex.database.selectedApps.SelectedAppsItemModel
import com.selritro.gamemodex.database.sessionCount.SessionCountDao
import com.selritro.gamemodex.database.sessionCount.SessionCountItemModel
import com.selritro.gamemodex.database.switchStatus.SwitchStatusDao
import com.selritro.gamemodex.database.switchStatus.SwitchStatusItemModel
import splitties.init.appCtx

/**
 * Version 1 with no migrations given; changing an entity needs a higher version and a migration,
 * or Room fails on opening an existing file.
 */
@Database(
    entities = [SwitchStatusItemModel::class, SelectedAppsItemModel::class, SessionCountItemModel::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun switchStatusDao(): SwitchStatusDao
    abstract fun selectedAppsDao(): SelectedAppsDao
    abstract fun sessionCountDao(): SessionCountDao

    companion object {
        /**
         * Volatile, so a thread that skips the lock sees an instance that another thread has fully
         * built.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /** The process-wide database, built on the application context. */
        fun getInstance(): AppDatabase = instance ?: synchronized(this) {
            // Checked again inside the lock, so two threads that both saw null cannot build two
            // databases.
            instance ?: Room.databaseBuilder(appCtx, AppDatabase::class.java, "gamemodex_database")
                .build().also { instance = it }
        }
    }
}
