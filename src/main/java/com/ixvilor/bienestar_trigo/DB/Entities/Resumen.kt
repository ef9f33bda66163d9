package com.ixvilor.bienestar_trigo.DB.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One sampling session of a campo. status is 3 while unfinished, 2 when finished and not sent, 1
 * once sent.
 */
@Entity(tableName= Resumen.TABLE_NAME)
class Resumen (
    val fecha: String,
    val campo_id: Long,
    val user_id: Long,
    val n_punto: Int,
    val n_planta: Int,
    val plantas: Int,
    val n_punto_r1: Int,
    val plantas_r1: Int,
    val status: Int,
    val created: String,
    val created_sat: String,
    val modified: String
){
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    companion object{
        const val TABLE_NAME="simroya_resumen_muestreo"
    }
}
