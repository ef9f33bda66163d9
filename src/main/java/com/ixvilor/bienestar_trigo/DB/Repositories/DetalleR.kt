package com.ixvilor.bienestar_trigo.DB.Repositories

import android.app.Application
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import com.ixvilor.bienestar_trigo.DB.Daos.DetalleD
import com.ixvilor.bienestar_trigo.DB.Entities.Detalle

class DetalleR(application: Application) {
    private val detalleD: DetalleD = AppDataBase.getInstance(application)!!.detalleD()

    /**
     * The detalle of point secuencial in muestreo muestreo_id, or null when that point has none.
     */
    fun getElementForSecID(secuencial: Int, muestreo_id: Long): Detalle? =
        detalleD.getElementForSecID(secuencial.toLong(), muestreo_id)
}
