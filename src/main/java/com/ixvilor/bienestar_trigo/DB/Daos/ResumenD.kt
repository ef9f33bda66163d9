/*
 * Data access for sampling summaries, each for a field (campo_id) and a date span from FIni to
 * FExf. Status tracks progress: obtenerFaltantes returns up to ten rows at status 1,
 * updateStatusTerminada sets 4 and updateStatusEnviada sets 3. obtenerElementoSinTerminar looks
 * for a status-4 row by field and dates. Progress counters are saved with updateActualizaAvance or
 * its R1 form, and truncateTable7dias keeps only rows whose FIni is one of seven given dates.
 */
package com.ixvilor.bienestar_trigo.DB.Daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvilor.bienestar_trigo.DB.Entities.Resumen

@Dao
interface ResumenD {
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(muestreo: Resumen): Long
    @Query("SELECT * FROM " + Resumen.TABLE_NAME + " WHERE id=:id")
    fun getElement(id:Long): Resumen?
    @Query("SELECT * FROM " + Resumen.TABLE_NAME + " WHERE FExf=:fecha LIMIT 1")
    fun getElementDate(fecha: String?): MutableList<Resumen>
    @Query("SELECT * FROM " + Resumen.TABLE_NAME)
    fun getOrderedElements(): LiveData<MutableList<Resumen>>
    @Query("DELETE FROM "+ Resumen.TABLE_NAME+ " WHERE id=:id")
    fun borrarElementoEspecifico(id: Long)
    @Query("Select * FROM " + Resumen.TABLE_NAME + " WHERE status=1 Limit 10")
    fun obtenerFaltantes(): List<Resumen>
    /**
     * Matches status 4, the value updateStatusTerminada writes. A null fini or ffin matches
     * nothing, because = NULL is never true.
     */
    @Query("SELECT * FROM " + Resumen.TABLE_NAME + " WHERE status=4 AND campo_id=:campo_id AND FIni =:fini AND FExf=:ffin")
    fun obtenerElementoSinTerminar(campo_id:Long,fini:String?,ffin:String?): Resumen
    @Query("SELECT * FROM " + Resumen.TABLE_NAME + " WHERE FIni=:fecha")
    fun obtenerElementoPorFecha(fecha:String?): MutableList<Resumen>
    @Query("UPDATE " + Resumen.TABLE_NAME + " SET status=3 WHERE id=:id")
    fun updateStatusEnviada(id:Long)
    @Query("UPDATE " + Resumen.TABLE_NAME + " SET status=4 WHERE id=:id")
    fun updateStatusTerminada(id: Long)
        @Query("UPDATE " + Resumen.TABLE_NAME + " SET n_planta=:n_planta, n_punto=:n_punto, plantas=:plantas WHERE id=:id")
    fun updateActualizaAvance(id: Long ,n_planta: Int,n_punto: Int,plantas: Int)
    /**
     * Unlike updateActualizaAvance, this leaves n_planta unchanged.
     */
    @Query("UPDATE " + Resumen.TABLE_NAME + " SET n_punto=:n_punto, plantas=:plantas WHERE id=:id")
    fun updateActualizaAvanceR1(id: Long ,n_punto: Int,plantas: Int)
    /**
     * A null day matches no row.
     */
    @Query("SELECT * FROM " + Resumen.TABLE_NAME + " WHERE FIni IN (:dia1,:dia2,:dia3,:dia4,:dia5,:dia6,:dia7)")
    fun select7diasAntes(dia1:String?,dia2:String?,dia3:String?,dia4:String?,dia5:String?, dia6:String?,dia7:String?): MutableList<Resumen>
    @Query("DELETE FROM "+ Resumen.TABLE_NAME)
    fun truncateTable()
    /**
     * Deletes each summary whose FIni is none of the seven dates. If any argument is null, NOT IN
     * yields NULL instead of true for every non-matching row, so nothing is deleted. For example,
     * dates ('a', NULL) against FIni 'b' gives NULL, and the row stays. Rows whose FIni is NULL
     * also stay.
     */
    @Query("DELETE FROM "+ Resumen.TABLE_NAME + " WHERE FIni NOT IN (:dia1,:dia2,:dia3,:dia4,:dia5, :dia6,:dia7)")
    fun truncateTable7dias(dia1:String?,dia2:String?,dia3:String?,dia4:String?,dia5:String?, dia6:String?,dia7:String?)
}
