/*
 * ViewModel that reads fenologías through FenologiaD, either the full list or a single one by id.
 */
package com.ixvilor.bienestar_trigo.DB.ViewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import com.ixvilor.bienestar_trigo.DB.Daos.FenologiaD
import com.ixvilor.bienestar_trigo.DB.Entities.Fenologia

class FenologiaVM(application: Application) : AndroidViewModel(application) {
    private val fenologiaD: FenologiaD = AppDataBase.getInstance(application)!!.fenologiaD()

    /**
     * Every stored fenología, read anew on each access.
     */
    val allelementos: List<Fenologia>?
        get() = fenologiaD.getAllElements()

    /**
     * The result is nullable, so callers must handle an id with no row.
     */
    fun ver(id: Long): Fenologia? = fenologiaD.getElement(id)
}
