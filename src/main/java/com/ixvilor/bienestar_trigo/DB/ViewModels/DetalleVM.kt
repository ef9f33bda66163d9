/*
 * ViewModel over the DetalleD DAO for a point's detalle. guardaDetalle returns the new row id, and
 * the later updates and verDetalle take that id. verDetalleForSecMues finds a detalle by its point
 * number within a muestreo.
 */
package com.ixvilor.bienestar_trigo.DB.ViewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import com.ixvilor.bienestar_trigo.DB.Daos.DetalleD
import com.ixvilor.bienestar_trigo.DB.Entities.Detalle

class DetalleVM(application: Application) : AndroidViewModel(application) {
    private val detalleD: DetalleD = AppDataBase.getInstance(application)!!.detalleD()

    fun guardaDetalle(detalle: Detalle): Long = detalleD.insert(detalle)

    /**
     * Overwrites the positive count, infestation, modified stamp and det_plantas text of detalle
     * id in one DAO call.
     */
    fun updateDetalle(id: Long, positivo: Int, infestacion: Float, modified: String, det_plantas: String) =
        detalleD.updateElementDetalle(id, positivo, infestacion, modified, det_plantas)

    fun verDetalle(id: Long): Detalle? = detalleD.getElement(id)

    /**
     * The detalle of point secuencial in muestreo muestreo_id, or null when that point has none.
     */
    fun verDetalleForSecMues(secuencial: Int, muestreo_id: Long): Detalle? =
        detalleD.getElementoForSecMues(secuencial.toLong(), muestreo_id)

    /**
     * Writes the given latitude and longitude to the detalle with this id.
     */
    fun updateCoordenadas(id: Long, latitud: Double, longitud: Double) =
        detalleD.updateCoordenadas(id, latitud, longitud)
}
