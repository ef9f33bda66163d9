package com.ixvilor.bienestar_trigo.DB.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One plant of a route-2 point; secuencial is its number (1..10) within the detalle.
 */
@Entity(tableName= Planta.TABLE_NAME)
class Planta (
    val detalle_id: Long,
    val secuencial: Long,
    val positivo: Int,
    val infestacion: Float,
    val created: String,
    val created_sat: String,
    val modified: String
){
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    companion object{
        const val TABLE_NAME="muestreo_detalle_planta"
    }
}
