/*
 * Declares the Room database of eight tables and one view, and hands out one shared instance of
 * it. The first call to getInstance builds the database from the application context while holding
 * the companion's lock. It stores the result in a volatile field, so later callers on any thread
 * see the built object without taking the lock. Room's generated subclass implements each DAO
 * accessor, and callers reach the tables only through these accessors on the returned instance.
 */
package com.ixvilor.bienestar_trigo.DB

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixvilor.bienestar_trigo.DB.Daos.CampoD
import com.ixvilor.bienestar_trigo.DB.Daos.CapturaD
import com.ixvilor.bienestar_trigo.DB.Daos.DetalleD
import com.ixvilor.bienestar_trigo.DB.Daos.FenologiaD
import com.ixvilor.bienestar_trigo.DB.Daos.MuestreoD
import com.ixvilor.bienestar_trigo.DB.Daos.PlantaD
import com.ixvilor.bienestar_trigo.DB.Daos.ResumenD
import com.ixvilor.bienestar_trigo.DB.Daos.TrampaD
import com.ixvilor.bienestar_trigo.DB.Entities.ActividadCompleta
import com.ixvilor.bienestar_trigo.DB.Entities.Campo
import com.ixvilor.bienestar_trigo.DB.Entities.Captura
import com.ixvilor.bienestar_trigo.DB.Entities.Detalle
import com.ixvilor.bienestar_trigo.DB.Entities.Fenologia
import com.ixvilor.bienestar_trigo.DB.Entities.Muestreo
import com.ixvilor.bienestar_trigo.DB.Entities.Planta
import com.ixvilor.bienestar_trigo.DB.Entities.Resumen
import com.ixvilor.bienestar_trigo.DB.Entities.Trampa

/**
 * Room compares version = 2 with the version stored in the file and needs a registered Migration
 * for each step up. Raising the version without adding a migration makes Room throw when it opens
 * an existing file. exportSchema = false means no schema JSON is written at build time.
 */
@Database(
    entities = [
        Campo::class, Fenologia::class, Trampa::class, Captura::class, Muestreo::class, Detalle::class, Planta::class, Resumen::class
    ],
    views = [ActividadCompleta::class],
    version = 2,
    exportSchema = false
)
abstract class AppDataBase : RoomDatabase() {

    abstract fun campoD(): CampoD
    abstract fun fenologiaD(): FenologiaD
    abstract fun trampaD(): TrampaD
    abstract fun capturaD(): CapturaD
    abstract fun muestreoD(): MuestreoD
    abstract fun detalleD(): DetalleD
    abstract fun plantaD(): PlantaD
    abstract fun resumenD(): ResumenD

    companion object {
        /**
         * This is the SQLite file name inside the app's databases directory, so changing it opens
         * a new, empty database.
         */
        private const val DATABASE_NAME = "ixvilor_bienestar_trigo"
        @Volatile
        private var INSTANCE: AppDataBase? = null
        /**
         * The return type is nullable because the value is read from the field. The field is
         * assigned before the return and never reset, so every call after the first build returns
         * the same object.
         */
        fun getInstance(context: Context): AppDataBase? {
            if (INSTANCE == null) {
                synchronized(this) {
                    // Brings a version-1 file to version 2 by adding two integer columns to
                    // simroya_resumen_muestreo, and existing rows get 0 in both. Room checks the
                    // migrated tables against the entities, so these column names and types must
                    // match the entity that maps this table.
                    val migration1to2 = object : Migration(1, 2) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            database.execSQL("ALTER TABLE simroya_resumen_muestreo ADD COLUMN n_punto_r2 INTEGER DEFAULT 0")
                            database.execSQL("ALTER TABLE simroya_resumen_muestreo ADD COLUMN plantas_r2 INTEGER DEFAULT 0")
                        }
                    }
                    // Only migration1to2 is registered, so a database at any other old version has
                    // no upgrade path.
                    // Checked again under the lock, so two first callers share one database.
                    INSTANCE = INSTANCE ?: Room.databaseBuilder(
                        context.applicationContext,
                        AppDataBase::class.java,
                        DATABASE_NAME
                    )
                        .addMigrations(migration1to2)
                        // Every caller reads its results at once, on the main thread.
                        .allowMainThreadQueries()
                        .build()
                }
            }
            // This is a volatile read, so a thread that skipped the lock still sees the instance
            // another thread built.
            return INSTANCE
        }
    }
}
