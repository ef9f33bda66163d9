/*
 * Room entity for the catCampos field catalog, keyed by an id the caller supplies rather than a
 * generated one.
 */
package com.ixvilor.bienestar_trigo.DB.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName= Campo.TABLE_NAME)
class Campo (
    @PrimaryKey
    val id: Long,
    val name: String,
    val latitud: Double,
    val longitud: Double,
    val has: Float
){
    /**
     * Room still stores this body property as a column; it starts at 0 until set.
     */
    var catalogo_id:Long=0
    companion object{
        const val TABLE_NAME="catCampos"
    }
}
