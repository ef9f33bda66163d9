/*
 * Room data access for the catCampos table. It offers an insert that overwrites any row with the
 * same id, lookup by id, full and name-ordered listings, a caller-built raw query and a delete of
 * all rows.
 */
package com.ixvilor.bienestar_trigo.DB.Daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.ixvilor.bienestar_trigo.DB.Entities.Campo

@Dao
interface CampoD {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(campo: Campo): Long
    @Query("Select * FROM "+Campo.TABLE_NAME+" WHERE id=:id")
    fun getElement(id:Long): Campo?
    @Query("Select * FROM "+Campo.TABLE_NAME)
    fun getAllElements(): MutableList<Campo>
    @Query("Select * FROM "+Campo.TABLE_NAME+" ORDER BY name")
    fun getOrderedElements(): MutableList<Campo>
    /**
     * The caller supplies the whole SQL, and Room maps result columns onto Campo by name, so the
     * query must return catCampos columns.
     */
    @RawQuery
    fun getElementForSearch(argumento: SupportSQLiteQuery): MutableList<Campo>
    @Query("DELETE FROM "+Campo.TABLE_NAME)
    fun truncateTable()
}
