package com.ixvilor.bienestar_trigo.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.ixvilor.bienestar_trigo.DB.Entities.Fenologia
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.inflate

/**
 * Spinner rows of fenologías: the name is shown and the id is kept as text in tvSpinnerFenoID,
 * where the forms read it back. Positions follow the list, as Utileria.getPosFeno expects.
 */
class FenologiaAdapter(val context: Context, val layout: Int, var datos: List<Fenologia?>) : BaseAdapter() {

    override fun getItem(position: Int): Any? = datos[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = datos.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val vista = convertView ?: parent!!.inflate(layout)
        vista.findViewById<TextView>(R.id.tvSpinnerFenoName).text = datos[position]?.name ?: ""
        vista.findViewById<TextView>(R.id.tvSpinnerFenoID).text = (datos[position]?.id ?: 0L).toString()
        return vista
    }
}
