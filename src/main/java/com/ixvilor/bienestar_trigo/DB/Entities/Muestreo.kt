/*
 * Room entity for one plaga's sampling within a resumen. It links the campo, user and fenología by
 * id and holds where the sampling was taken and how accurately, the QR distance, the running
 * totals, duration, status and timestamp strings.
 */
package com.ixvilor.bienestar_trigo.DB.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The sampling of one plaga within a resumen, with its running totals.
 */
@Entity(tableName= Muestreo.TABLE_NAME)
class Muestreo (
    val resumen_muestreo_id: Long,
    val fecha: String,
    val campo_id: Long,
    val latitud: Double,
    val longitud: Double,
    val accuracy: Double,
    val distancia_qr: Float,
    val plaga_id: Long,
    val user_id: Long,
    val fenologia_id: Long,
    val tot_puntos: Int,
    val tot_positivas: Int,
    val tot_infestacion: Float,
    val tot_dispersion: Float,
    val tot_severidad: Float,
    val total_individuos: Int,
    val duracion: Float,
    val status: Int,
    val created: String,
    val created_sat: String,
    val modified: String
){
    /**
     * While id is 0, Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    companion object{
        const val TABLE_NAME="muestreo"
    }
}
