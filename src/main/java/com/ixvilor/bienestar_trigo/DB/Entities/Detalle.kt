/*
 * Room entity for one sampled point of a sampling, stored in muestreo_detalle; det_plantas is kept
 * as a single string.
 */
package com.ixvilor.bienestar_trigo.DB.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName=Detalle.TABLE_NAME)
class Detalle(
    val muestreo_id:Long,
    val secuencial_detalle:Long,
    val latitud: Double,
    val longitud: Double,
    val accuracy: Double,
    val positivo: Int,
    val infestacion: Float,
    val det_plantas:String,
    val status:Int,
    val created:String,
    val created_sat:String,
    val modified:String
){
    /**
     * At 0, insert generates an id and returns it, while REPLACE with a nonzero id overwrites that
     * row.
     */
    @PrimaryKey(autoGenerate = true)
    var id:Long = 0
    companion object{
        const val TABLE_NAME="muestreo_detalle"
    }
}
