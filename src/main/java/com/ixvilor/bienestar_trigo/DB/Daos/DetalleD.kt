/*
 * Data access for muestreo_detalle rows, each tied to a sampling by muestreo_id and ordered within
 * it by secuencial_detalle. A row is found either by its generated id or by the pair
 * secuencial_detalle and muestreo_id. Several updates change only named columns, so the rest of
 * the row keeps its stored values. getOrderedElements is the only observable query.
 */
package com.ixvilor.bienestar_trigo.DB.Daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvilor.bienestar_trigo.DB.Entities.Detalle

@Dao
interface DetalleD {
    /**
     * REPLACE deletes any row with the same id before inserting. A Detalle with id 0 therefore
     * creates a new row, and a nonzero id overwrites that row. The returned value is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(detalle: Detalle): Long
    /**
     * The positivos argument is written to the positivo column.
     */
    @Query("UPDATE " + Detalle.TABLE_NAME + " SET positivo=:positivos, infestacion=:infestacion, modified=:modified, det_plantas=:det_plantas WHERE id=:id")
    fun updateElementDetalle(id: Long, positivos: Int,infestacion:Float,modified: String?,det_plantas: String?)
    @Query("Select * FROM " + Detalle.TABLE_NAME + " WHERE id=:id")
    fun getElement(id:Long): Detalle?
    @Query("DELETE FROM "+ Detalle.TABLE_NAME+ " WHERE muestreo_id=:muestreo_id")
    fun deleteDetallesMuestreo(muestreo_id: Long)
    @Query("DELETE FROM "+ Detalle.TABLE_NAME+ " WHERE id=:id")
    fun deleteElementOne(id: Long)
    @Query("Select * FROM " + Detalle.TABLE_NAME + " WHERE muestreo_id=:muestreo_id")
    fun getAllElementsForMuestreo(muestreo_id:Long): List<Detalle>
    @Query("Select * FROM " + Detalle.TABLE_NAME + " WHERE muestreo_id=:muestreo_id ORDER BY secuencial_detalle ASC")
    fun getAllElementsForMuestreoASC(muestreo_id: Long): List<Detalle>
    /**
     * Room re-runs this query off the main thread and emits a new list whenever muestreo_detalle
     * changes.
     */
    @Query("Select * FROM " + Detalle.TABLE_NAME + " ORDER BY created")
    fun getOrderedElements(): LiveData<List<Detalle>>
    @Query("UPDATE " + Detalle.TABLE_NAME + " SET latitud=:latitud, longitud=:longitud WHERE id=:id")
    fun updateCoordenadas(id: Long, latitud: Double, longitud: Double)
    /**
     * Nothing in the entity makes this pair unique, so if duplicates exist LIMIT 1 returns
     * whichever match SQLite reads first.
     */
    @Query("Select * FROM " + Detalle.TABLE_NAME + " WHERE secuencial_detalle=:secuencial AND muestreo_id=:muestreo_id LIMIT 1")
    fun getElementForSecID(secuencial: Long,muestreo_id: Long): Detalle?
    @Query("DELETE FROM "+ Detalle.TABLE_NAME+ " WHERE secuencial_detalle=:rl_id AND muestreo_id=:rh_id")
    fun deleteElement(rl_id: Long,rh_id: Long)
    /**
     * Moves only this row, so gaps or repeats left in the sequence are not renumbered here.
     */
    @Query("UPDATE " + Detalle.TABLE_NAME + " SET secuencial_detalle=:secuencial WHERE id=:id")
    fun updateSecuencial(id: Long, secuencial: Int)
    @Query("DELETE FROM "+ Detalle.TABLE_NAME)
    fun truncateTable()
    /**
     * Returns the same row as getElementForSecID for the same arguments. The ORDER BY changes
     * nothing, since the filter already fixes secuencial_detalle.
     */
    @Query("Select * FROM " + Detalle.TABLE_NAME + " Where muestreo_id=:muestreo_id AND secuencial_detalle=:secuencial ORDER BY secuencial_detalle ASC LIMIT 1")
    fun getElementoForSecMues(secuencial: Long,muestreo_id: Long): Detalle?
}
