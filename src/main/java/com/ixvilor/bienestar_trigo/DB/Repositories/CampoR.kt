/*
 * Repository that reads one campo by id through the shared database's CampoD DAO.
 */
package com.ixvilor.bienestar_trigo.DB.Repositories

import android.app.Application
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import com.ixvilor.bienestar_trigo.DB.Daos.CampoD
import com.ixvilor.bienestar_trigo.DB.Entities.Campo

class CampoR(application: Application) {
    /**
     * getInstance's result is forced with !!, so a null database throws here.
     */
    private val campoD: CampoD = AppDataBase.getInstance(application)!!.campoD()

    /**
     * Null when no campo has this id.
     */
    fun getElemento(id: Long): Campo? = campoD.getElement(id)
}
