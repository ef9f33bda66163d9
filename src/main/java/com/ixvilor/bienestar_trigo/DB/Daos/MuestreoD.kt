/*
 * Data access for sampling rows. A sampling is inserted first and later filled in by separate
 * UPDATEs for location and phenology, totals, point count, duration and send status. An UPDATE for
 * an id with no row changes nothing and reports no error. Samplings belong to a summary through
 * resumen_muestreo_id, and status 2 marks them sent, either one at a time or all of a summary's
 * rows at once.
 */
package com.ixvilor.bienestar_trigo.DB.Daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvilor.bienestar_trigo.DB.Entities.ActividadCompleta
import com.ixvilor.bienestar_trigo.DB.Entities.Muestreo

@Dao
interface MuestreoD {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(muestreo: Muestreo): Long
    /**
     * Arguments map to differently named columns: lat to latitud, lon to longitud and presicion to
     * accuracy.
     */
    @Query("UPDATE " + Muestreo.TABLE_NAME + " SET latitud=:lat,longitud=:lon,accuracy=:presicion,fenologia_id=:fenologia_id,distancia_qr=:distancia_qr WHERE id=:id")
    fun completar(id:Long,distancia_qr:Float,fenologia_id:Long,lat:Double,lon:Double,presicion:Double)
        @Query("UPDATE " + Muestreo.TABLE_NAME + " SET tot_puntos=:tot_puntos,tot_positivas=:tot_positivas,tot_infestacion=:tot_infestacion,tot_dispersion=:tot_dispersion,tot_severidad=:tot_severidad,total_individuos=:total_individuos WHERE id=:id")
    fun updateResumenes(id:Long,tot_puntos:Int,tot_positivas:Int,tot_infestacion:Float,tot_dispersion:Float,tot_severidad:Float,total_individuos:Int)
    @Query("SELECT * FROM normalMuestreo ORDER BY id ASC")
    fun getAllElements(): MutableList<Muestreo>
    @Query("UPDATE " + Muestreo.TABLE_NAME + " SET status=2 WHERE id=:id")
    fun updateStatusEnviada(id: Long)
    @Query("UPDATE " + Muestreo.TABLE_NAME + " SET status=2 WHERE resumen_muestreo_id=:resumen_id")
    fun updateStatusEnviadaAllMuestResumen(resumen_id: Long)
    @Query("UPDATE " + Muestreo.TABLE_NAME + " SET n_puntos=:n_puntos WHERE id=:id")
    fun updateNumOlantas(id: Long, n_puntos:Int)
    /**
     * The result is a list, which is empty when no row has this id.
     */
    @Query("SELECT * FROM " + Muestreo.TABLE_NAME + " WHERE id=:id")
    fun getElements(id:Long): MutableList<Muestreo>
    @Query("SELECT * FROM " + Muestreo.TABLE_NAME + " WHERE resumen_muestreo_id=:resumen_id ORDER BY id ASC")
    fun getElementsForResumen(resumen_id: Long): List<Muestreo>
    /**
     * If a summary holds several samplings for this pest, Room returns the first row SQLite
     * yields.
     */
    @Query("SELECT *  FROM " + Muestreo.TABLE_NAME + " WHERE resumen_muestreo_id=:resumen_id AND plaga_id=:plaga_id")
    fun verMuestreoPlaga(resumen_id: Long, plaga_id: Long): Muestreo?
    @Query("DELETE FROM "+ Muestreo.TABLE_NAME+ " WHERE id=:id")
    fun borrarMuestreo(id: Long)
    @Query("UPDATE " + Muestreo.TABLE_NAME + " SET duracion=:duracion WHERE id=:id")
    fun updateDuracion(id:Long,duracion:Float)
    /**
     * Reads the actividadCompleta view. No such view is created, so the implementation reads the
     * same columns from the muestreo row with this id.
     */
    @Query("SELECT * FROM actividadCompleta WHERE id=:id LIMIT 1")
    fun obtenerAcitivadCompleta(id:Long): ActividadCompleta?
    @Query("DELETE FROM "+ Muestreo.TABLE_NAME)
    fun truncateTable()
}
