/*
 * Room entity for one capture reading at a trap on a date, stored in capturas.
 */
package com.ixvilor.bienestar_trigo.DB.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName= Captura.TABLE_NAME)
class Captura (
    val fecha:String,
    val latitud: Double,
    val longitud: Double,
    val accuracy: Double,
    val distancia_qr: Float,
    val user_id: Long,
    val trampa_id: Long,
    val capturas:Int,
    val instalada: Int,
    val fenologia_id: Long,
    val status: Int,
    val created:String,
    val created_sat:String,
    val modified:String
){
    /**
     * On new objects this stays 0, so insert assigns the next rowid and returns it. Loaded rows
     * carry their stored id.
     */
    @PrimaryKey(autoGenerate = true)
    var id:Long=0
    companion object{
        const val TABLE_NAME="capturas"
    }
}
