/*
 * Data access for traps. getElement and getElementSinRevisar both identify a trap by its campo_id
 * column. getElementSinRevisar compares that column against capturas.trampa_id to find active
 * traps not yet captured on a date.
 */
package com.ixvilor.bienestar_trigo.DB.Daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.ixvilor.bienestar_trigo.DB.Entities.Captura
import com.ixvilor.bienestar_trigo.DB.Entities.Trampa

@Dao
interface TrampaD {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Trampa): Long
    /**
     * Looks up by campo_id, not id, and if several traps share it Room returns the first row.
     */
    @Query("Select * FROM " + Trampa.TABLE_NAME +" WHERE campo_id=:id")
    fun getElement(id:Long): Trampa?
    @Query("Select * FROM " + Trampa.TABLE_NAME +" Order by name")
    fun getOrderedElements(): LiveData<MutableList<Trampa>>
    @Query("Select * FROM "+Trampa.TABLE_NAME)
    fun getAllElements(): MutableList<Trampa>
    @RawQuery
    fun getElementForSearch(argumento: SupportSQLiteQuery): MutableList<Trampa>
    /**
     * A status-1 trap is listed when its campo_id is no capture's trampa_id on that date. For
     * example, traps 5 and 7 with one capture for trampa_id 5 that day leave only trap 7.
     */
    @Query("Select * FROM "+Trampa.TABLE_NAME+" WHERE status=1 AND campo_id NOT IN(SELECT trampa_id FROM " + Captura.TABLE_NAME + " WHERE fecha=:fecha ) ORDER BY campo_id")
    fun getElementSinRevisar(fecha:String?): MutableList<Trampa>
    @Query("DELETE FROM "+ Trampa.TABLE_NAME)
    fun truncateTable()
}
