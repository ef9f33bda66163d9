/*
 * Data access for the fenologias catalog. It offers a replacing insert, lookup by id, a plain
 * list, two LiveData listings, a caller-built raw query and a delete of all rows.
 */
package com.ixvilor.bienestar_trigo.DB.Daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.ixvilor.bienestar_trigo.DB.Entities.Fenologia

@Dao
interface FenologiaD {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fenologia: Fenologia): Long
    @Query("Select * FROM "+Fenologia.TABLE_NAME+" WHERE id=:id")
    fun getElement(id:Long): Fenologia?
    @Query("Select * FROM "+ Fenologia.TABLE_NAME)
    fun getAllElements(): MutableList<Fenologia>
    @Query("Select * FROM "+ Fenologia.TABLE_NAME+" ORDER BY name")
    fun getOrderedElements(): LiveData<MutableList<Fenologia>>
    /**
     * Returns the same rows as getOrderedElements, sorted by id instead of name. Both emit again
     * after each change to fenologias.
     */
    @Query("Select * FROM "+ Fenologia.TABLE_NAME +" ORDER BY id ASC")
    fun getOrderedIdElements(): LiveData<MutableList<Fenologia>>
    /**
     * Room maps the caller's result columns onto Fenologia by name.
     */
    @RawQuery
    fun getElementForSearch(argumento: SupportSQLiteQuery): MutableList<Fenologia>
    @Query("DELETE FROM "+ Fenologia.TABLE_NAME)
    fun truncateTable()
}
