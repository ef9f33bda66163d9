/*
 * ViewModel over ResumenD for a sampling session. guardaResumen inserts it, and the two
 * updateActualizaAvance methods write its progress counters. terminar and enviada then move its
 * status from unfinished to finished to sent.
 */
package com.ixvilor.bienestar_trigo.DB.ViewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import com.ixvilor.bienestar_trigo.DB.Daos.ResumenD
import com.ixvilor.bienestar_trigo.DB.Entities.Resumen

class ResumenVM(application: Application) : AndroidViewModel(application) {
    private val resumenD: ResumenD = AppDataBase.getInstance(application)!!.resumenD()

    /**
     * Every resumen in creation order, read again whenever the table changes.
     */
    val elementos: LiveData<MutableList<Resumen>> by lazy { resumenD.getOrderedElements() }

    /**
     * Returns the new row id, which every other method here takes as id.
     */
    fun guardaResumen(resumen: Resumen): Long? = resumenD.insert(resumen)

    fun verResumen(id: Long): Resumen? = resumenD.getElement(id)

    /**
     * Marks the resumen finished and not yet sent.
     */
    fun terminar(id: Long) = resumenD.updateStatusTerminada(id)

    /**
     * MuestreoEnviarClickListener calls this only after the web service accepts the sampling.
     */
    fun enviada(id: Long) = resumenD.updateStatusEnviada(id)

    fun updateActualizaAvance(id: Long, n_planta: Int, n_punto: Int, plantas: Int) =
        resumenD.updateActualizaAvance(id, n_planta, n_punto, plantas)

    /**
     * Writes the route-1 counters n_punto_r1 and plantas_r1.
     */
    fun updateActualizaAvanceR1(id: Long, n_punto_r1: Int, plantas_r1: Int) =
        resumenD.updateActualizaAvanceR1(id, n_punto_r1, plantas_r1)
}
