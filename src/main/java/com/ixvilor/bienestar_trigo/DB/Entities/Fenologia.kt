/*
 * Room entity for the fenologias catalog, keyed by an id the caller supplies.
 */
package com.ixvilor.bienestar_trigo.DB.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName= Fenologia.TABLE_NAME)
class Fenologia (
    @PrimaryKey
    val id: Long,
    val name: String
){
    /**
     * Room stores this body property as a column, and it defaults to 0.
     */
    var catalogo_id:Long=0
    companion object{
        const val TABLE_NAME="fenologias"
    }
}
