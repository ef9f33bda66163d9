/*
 * ViewModel that inserts capturas directly through the CapturaD DAO, with no repository in
 * between.
 */
package com.ixvilor.bienestar_trigo.DB.ViewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import com.ixvilor.bienestar_trigo.DB.Daos.CapturaD
import com.ixvilor.bienestar_trigo.DB.Entities.Captura

class CapturaVM(application: Application) : AndroidViewModel(application) {
    /**
     * A null database from getInstance throws here through !!.
     */
    private val capturaD: CapturaD = AppDataBase.getInstance(application)!!.capturaD()

    /**
     * Stores the captura and returns its new id.
     */
    fun guarda(item: Captura): Long? = capturaD.insert(item)
}
