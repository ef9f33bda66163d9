/*
 * ViewModel that passes campo lookups by id to CampoR and keeps its nullable result.
 */
package com.ixvilor.bienestar_trigo.DB.ViewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixvilor.bienestar_trigo.DB.Entities.Campo
import com.ixvilor.bienestar_trigo.DB.Repositories.CampoR

class CampoVM(application: Application) : AndroidViewModel(application) {
    private val campoR = CampoR(application)

    fun ver(id: Long): Campo? = campoR.getElemento(id)
}
