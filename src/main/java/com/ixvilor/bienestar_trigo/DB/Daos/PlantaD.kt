/*
 * Data access for per-plant rows, each tied to a detail row by detalle_id and ordered within it by
 * secuencial_planta. A plant can be updated either by generated id or by the pair
 * secuencial_planta and detalle_id. The pair form lets a caller record a result without first
 * reading the row's id.
 */
package com.ixvilor.bienestar_trigo.DB.Daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvilor.bienestar_trigo.DB.Entities.Planta

@Dao
interface PlantaD {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Planta): Long
    /**
     * Only positivo, infestacion and modified change, and the positivos argument fills positivo.
     */
    @Query("UPDATE " + Planta.TABLE_NAME + " SET positivo=:positivos, infestacion=:infestacion, modified=:modified WHERE id=:id")
    fun updateElementDetalle(id: Long, positivos: Int,infestacion:Float,modified: String?)
    @Query("Select * FROM " + Planta.TABLE_NAME + " WHERE id=:id")
    fun getElement(id:Long): Planta
    /**
     * Deletes every plant whose detalle_id matches.
     */
    @Query("DELETE FROM "+ Planta.TABLE_NAME+ " WHERE detalle_id=:detalle_id")
    fun deleteDetallesMuestreo(detalle_id: Long)
    @Query("DELETE FROM "+ Planta.TABLE_NAME+ " WHERE id=:id")
    fun deleteElementOne(id: Long)
    /**
     * Filters on detalle_id, and the order is whatever SQLite returns.
     */
    @Query("Select * FROM " + Planta.TABLE_NAME + " WHERE detalle_id=:detalle_id")
    fun getAllElementsForMuestreo(detalle_id:Long): List<Planta>
    @Query("Select * FROM " + Planta.TABLE_NAME + " WHERE detalle_id=:detalle_id ORDER BY secuencial_planta ASC")
    fun getAllElementsForMuestreoASC(detalle_id: Long): List<Planta>
    /**
     * Sorts on the modified string, so the order is chronological only if timestamps are stored in
     * a text form that sorts by time.
     */
    @Query("Select * FROM " + Planta.TABLE_NAME + " ORDER BY modified")
    fun getOrderedElements(): LiveData<List<Planta>>
    @Query("Select * FROM " + Planta.TABLE_NAME + " WHERE secuencial_planta=:secuencial AND detalle_id=:detalle_id LIMIT 1")
    fun getElementoForSecDet(secuencial: Long, detalle_id: Long): Planta?
    @Query("UPDATE " + Planta.TABLE_NAME + " SET secuencial_planta=:secuencial WHERE id=:id")
    fun updateSecuencial(id: Long, secuencial: Int)
    /**
     * Updates every row matching the pair: all duplicates change, and if none matches nothing is
     * written.
     */
    @Query("UPDATE " + Planta.TABLE_NAME + " SET positivo=:positivos, infestacion=:infestacion, modified=:modified WHERE secuencial_planta=:secuencial AND detalle_id=:detalle_id")
    fun updateElementDetalleIDSec(secuencial: Long, detalle_id: Long,positivos: Int,infestacion:Float,modified: String?)
    @Query("DELETE FROM "+ Planta.TABLE_NAME)
    fun truncateTable()
}
