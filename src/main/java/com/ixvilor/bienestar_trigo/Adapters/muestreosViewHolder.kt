package com.ixvilor.bienestar_trigo.Adapters

import android.view.View
import android.widget.TextView

import com.ixvilor.bienestar_trigo.R

/**
 * Views of one sampling row of ResumenAdapter; id holds the resumen id the row's tap reads.
 */
internal class muestreosViewHolder(view: View){
    val nombre: TextView = view.findViewById(R.id.list_reg_nombre)
    val plagas: TextView = view.findViewById(R.id.list_reg_plagas)
    val hora: TextView = view.findViewById(R.id.list_reg_hora)
    val id: TextView = view.findViewById(R.id.list_reg_id)
    val status: TextView = view.findViewById(R.id.list_reg_status)
}
