/*
 * Reads and writes trap capture rows in capturas, keyed by a generated id and looked up by trap id
 * and date string. Rows move from status 1 to status 2: obtenerFaltantes returns up to ten rows
 * still at 1, and updateElementToEnviado marks one row as 2.
 */
package com.ixvilor.bienestar_trigo.DB.Daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvilor.bienestar_trigo.DB.Entities.Captura

@Dao
interface CapturaD {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Captura): Long
    @Query("Select * FROM " + Captura.TABLE_NAME + " WHERE id=:id")
    fun getElement(id:Long): Captura?
    @Query("UPDATE " + Captura.TABLE_NAME + " SET status=2 WHERE id=:id")
    fun updateElementToEnviado(id: Long)
    /**
     * Dates match fecha by exact string equality, so they must be passed in the stored format. A
     * null day matches nothing, because IN never treats NULL as equal.
     */
    @Query("Select * FROM " + Captura.TABLE_NAME + " WHERE trampa_id=:trampa_id AND fecha IN (:dia1,:dia2,:dia3,:dia4,:dia5,:dia6,:dia7)")
    fun select7dias(trampa_id:Long,dia1:String?,dia2:String?,dia3:String?,dia4:String?,dia5:String?, dia6:String?,dia7:String?): List<Captura>
    @Query("Select * FROM " + Captura.TABLE_NAME + " WHERE trampa_id=:trampa_id AND fecha=:fecha Limit 1")
    fun getElementoporfecha(trampa_id: Long,fecha: String?): Captura
    @Query("Select * FROM " + Captura.TABLE_NAME+" WHERE status=1 Limit 10")
    fun obtenerFaltantes(): List<Captura>
    @Query("DELETE FROM "+ Captura.TABLE_NAME+ " WHERE id=:id")
    fun borrarElementoEspecifico(id: Long)
    @Query("Select * FROM " + Captura.TABLE_NAME + " WHERE fecha=:fecha")
    fun getElementosporfecha(fecha: String?): List<Captura>
    /**
     * Same seven-date match as select7dias, but across every trap.
     */
    @Query("Select * FROM " + Captura.TABLE_NAME + " WHERE fecha IN (:dia1,:dia2,:dia3,:dia4,:dia5,:dia6,:dia7)")
    fun select7diasAntes(dia1:String?,dia2:String?,dia3:String?,dia4:String?,dia5:String?, dia6:String?,dia7:String?): List<Captura>
    @Query("DELETE FROM "+ Captura.TABLE_NAME)
    fun truncateTable()
}
