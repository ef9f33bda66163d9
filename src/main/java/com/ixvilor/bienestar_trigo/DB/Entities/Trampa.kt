/*
 * Room entity for one trap, keyed by the id it is given rather than a generated one, storing its
 * campo and problema names beside their ids.
 */
package com.ixvilor.bienestar_trigo.DB.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName= Trampa.TABLE_NAME)
class Trampa (
    @PrimaryKey
    val id: Long,
    val nombre: String,
    val campo_id: Long,
    val campo_nombre: String,
    val latitud: Double,
    val longitud: Double,
    val problema_id: Long,
    val problema_nombre: String
){
    var catalogo_id:Long=0
    companion object{
        const val TABLE_NAME="cattrampas"
    }
}
