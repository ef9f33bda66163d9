/*
 * Fragment that also holds the state the summary dialog's listeners read back: the tapped
 * resumen's id, its campo and date labels, the open AlertDialog and the four ViewModels.
 * onCreateView sets the lateinit ViewModels, so it must run before any listener touches them.
 */
package com.ixvilor.bienestar_trigo.Fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixvilor.bienestar_trigo.Adapters.ResumenAdapter
import com.ixvilor.bienestar_trigo.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_trigo.R

/**
 * The list of samplings, one row per resumen, refreshed whenever the table changes. A tap opens
 * the summary dialog (MuestreoItemClickListener), which keeps the tapped resumen's data here for
 * the dialog's buttons.
 */
class MuestreoFragment : Fragment() {
    /**
     * Stays 0 until a tapped row's resumen is kept here; the send listener reads it to load that
     * resumen.
     */
    var resumen_id: Long = 0
    lateinit var resumenVM: ResumenVM
    lateinit var campoVM: CampoVM
    lateinit var muestreoVM: MuestreoVM
    lateinit var fenologiaVM: FenologiaVM
    /**
     * The close, send and continue listeners all dismiss this field, so it must be assigned before
     * their buttons can be pressed.
     */
    lateinit var alertDialog: AlertDialog
    var fecha_reg: String? = null
    /**
     * campo_reg and fecha_reg form the "campo (fecha)" prefix of the send listener's toasts.
     */
    var campo_reg: String = ""

    // The plagas' ids in the system, as MuestreoActivity stores them (slot 7 is id 12).
    val plaga_id_sys_1: Long = 15
    val plaga_id_sys_2: Long = 16
    val plaga_id_sys_3: Long = 17
    val plaga_id_sys_4: Long = 18
    val plaga_id_sys_5: Long = 19
    val plaga_id_sys_6: Long = 20
    val plaga_id_sys_7: Long = 12
    val plaga_id_sys_8: Long = 21
    val plaga_id_sys_9: Long = 22

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val vista = inflater.inflate(R.layout.fragment_muestreo, container, false)
        // ViewModelProviders.of(this) scopes each ViewModel to this fragment, so a recreated view
        // gets the same instances.
        resumenVM = ViewModelProviders.of(this).get(ResumenVM::class.java)
        campoVM = ViewModelProviders.of(this).get(CampoVM::class.java)
        muestreoVM = ViewModelProviders.of(this).get(MuestreoVM::class.java)
        fenologiaVM = ViewModelProviders.of(this).get(FenologiaVM::class.java)

        val lista = vista.findViewById<ListView>(R.id.lvMuestreos)
        // One listener instance serves every row and reaches back to this fragment for the
        // ViewModels and dialog.
        lista.onItemClickListener = MuestreoItemClickListener(this)
        // viewLifecycleOwner ties the observer to this view, so a recreated view does not pile up
        // observers. Each change builds a new ResumenAdapter over the fresh list.
        resumenVM.elementos.observe(viewLifecycleOwner, Observer { resumenes ->
            lista.adapter = ResumenAdapter(requireContext(), R.layout.list_resumen, resumenes, requireActivity().application)
        })
        return vista
    }
}
