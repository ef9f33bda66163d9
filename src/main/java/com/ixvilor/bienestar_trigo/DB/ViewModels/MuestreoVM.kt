package com.ixvilor.bienestar_trigo.DB.ViewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import com.ixvilor.bienestar_trigo.DB.Daos.DetalleD
import com.ixvilor.bienestar_trigo.DB.Daos.MuestreoD
import com.ixvilor.bienestar_trigo.DB.Entities.ActividadCompleta
import com.ixvilor.bienestar_trigo.DB.Entities.Muestreo

class MuestreoVM(application: Application) : AndroidViewModel(application) {
    private val muestreoD: MuestreoD = AppDataBase.getInstance(application)!!.muestreoD()
    private val detalleD: DetalleD = AppDataBase.getInstance(application)!!.detalleD()

    fun guardaMuestreo(muestreo: Muestreo): Long? = muestreoD.insert(muestreo)

    fun completar(id: Long, distancia_qr: Float, fenologia_id: Long, lat: Double, lon: Double, accuracy: Float) =
        muestreoD.completar(id, distancia_qr, fenologia_id, lat, lon, accuracy.toDouble())

    fun updateDuracion(id: Long, duracion: Float) = muestreoD.updateDuracion(id, duracion)

    /**
     * The form's names for the totals, stored in this order as tot_positivas, tot_infestacion,
     * tot_dispersion, tot_severidad and total_individuos.
     */
    fun updateResumenes(muestreo_id: Long, tot_puntos: Int, tot_puntos_positivo: Int, tot_porci_positivo: Float,
                        tot_positivas: Float, tot_infestacion: Float, suma_capturas: Int) =
        muestreoD.updateResumenes(muestreo_id, tot_puntos, tot_puntos_positivo, tot_porci_positivo,
            tot_positivas, tot_infestacion, suma_capturas)

    /**
     * The muestreo of one plaga in the resumen member_id, or null when that plaga was not sampled.
     */
    fun verMuestreoPlaga(member_id: Long, plaga_id: Long): Muestreo? = muestreoD.verMuestreoPlaga(member_id, plaga_id)

    fun muestreos(resumen_id: Long): List<Muestreo> = muestreoD.getElementsForResumen(resumen_id)

    /**
     * The muestreos of one resumen as they are sent, each with its detalles.
     */
    fun completos(resumen_id: Long): List<ActividadCompleta> = muestreos(resumen_id).mapNotNull { muestreo ->
        muestreoD.obtenerAcitivadCompleta(muestreo.id)?.also { it.detalles = detalleD.getAllElementsForMuestreo(muestreo.id) }
    }

    fun enviados(resumen_id: Long) = muestreoD.updateStatusEnviadaAllMuestResumen(resumen_id)
}
