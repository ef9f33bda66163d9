package com.ixvilor.bienestar_trigo.DB.Repositories

import android.app.Application
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import com.ixvilor.bienestar_trigo.DB.Daos.MuestreoD
import com.ixvilor.bienestar_trigo.DB.Entities.Muestreo

class MuestreoR(application: Application) {
    private val muestreoD: MuestreoD = AppDataBase.getInstance(application)!!.muestreoD()

    /**
     * The muestreos (one per plaga) of one resumen; empty when it has none.
     */
    fun getElementos(resumen_id: Long): List<Muestreo> = muestreoD.getElementsForResumen(resumen_id)
}
