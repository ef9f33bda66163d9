/*
 * ViewModel over the PlantaD DAO for the plants of a route-2 point. Each plant is inserted under
 * its detalle, then found or updated by its secuencial within that detalle.
 */
package com.ixvilor.bienestar_trigo.DB.ViewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import com.ixvilor.bienestar_trigo.DB.Daos.PlantaD
import com.ixvilor.bienestar_trigo.DB.Entities.Planta

class PlantaVM(application: Application) : AndroidViewModel(application) {
    private val plantaD: PlantaD = AppDataBase.getInstance(application)!!.plantaD()

    /**
     * Returns the new row id.
     */
    fun guarda(planta: Planta): Long = plantaD.insert(planta)

    /**
     * The plantas of one detalle in plant order.
     */
    fun ForDetalle(detalle_id: Long): List<Planta>? = plantaD.getAllElementsForMuestreoASC(detalle_id)

    /**
     * orden is widened to Long to match secuencial.
     */
    fun verForSecDet(orden: Int, detalle_id: Long): Planta? = plantaD.getElementoForSecDet(orden.toLong(), detalle_id)

    /**
     * Matches the plant by secuencial and detalle_id, not by its row id.
     */
    fun updateIdSec(secuencial: Long, detalle_id: Long, positivo: Int, infestacion: Float, modified: String) =
        plantaD.updateElementDetalleIDSec(secuencial, detalle_id, positivo, infestacion, modified)
}
