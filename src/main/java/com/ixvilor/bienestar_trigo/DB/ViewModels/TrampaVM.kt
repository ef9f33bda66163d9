/*
 * ViewModel that reads one trap by id through the TrampaD DAO, with a nullable result.
 */
package com.ixvilor.bienestar_trigo.DB.ViewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import com.ixvilor.bienestar_trigo.DB.Daos.TrampaD
import com.ixvilor.bienestar_trigo.DB.Entities.Trampa

class TrampaVM(application: Application) : AndroidViewModel(application) {
    private val trampaD: TrampaD = AppDataBase.getInstance(application)!!.trampaD()

    fun ver(id: Long): Trampa? = trampaD.getElement(id)
}
