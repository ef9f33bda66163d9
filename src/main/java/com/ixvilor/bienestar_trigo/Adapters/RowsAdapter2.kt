package com.ixvilor.bienestar_trigo.Adapters

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.ixvilor.bienestar_trigo.DB.Repositories.DetalleR
import com.ixvilor.bienestar_trigo.Util.inflate

/**
 * RowsAdapter for route 2: each entry of datos is a point number, and the six plaga ids (pests 4
 * to 9) choose the detail records of the six slots; an id of zero or less hides that slot's icon.
 */
class RowsAdapter2(val context: Context, val layout: Int, var datos: List<Int>,
                   var application: Application, var plaga_4_m_id: Long, var plaga_5_m_id: Long,
                   var plaga_6_m_id: Long, var plaga_7_m_id: Long, var plaga_8_m_id: Long,
                   var plaga_9_m_id: Long) : BaseAdapter() {
    private val detalleR = DetalleR(application)

    override fun getItem(position: Int): Any = datos[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = datos.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val vista: View
        val holder: Row2ViewHolder

        if (convertView == null) {
            vista = parent!!.inflate(layout)
            holder = Row2ViewHolder(vista)
            vista.tag = holder
        } else {
            holder = convertView.tag as Row2ViewHolder
            vista = convertView
        }
        val punto = datos[position]
        holder.punto.text = punto.toString()
        llenarPlaga(punto, plaga_4_m_id, holder.det_id_plaga4, holder.iv_plaga4)
        llenarPlaga(punto, plaga_5_m_id, holder.det_id_plaga5, holder.iv_plaga5)
        llenarPlaga(punto, plaga_6_m_id, holder.det_id_plaga6, holder.iv_plaga6)
        llenarPlaga(punto, plaga_7_m_id, holder.det_id_plaga7, holder.iv_plaga7)
        llenarPlaga(punto, plaga_8_m_id, holder.det_id_plaga8, holder.iv_plaga8)
        llenarPlaga(punto, plaga_9_m_id, holder.det_id_plaga9, holder.iv_plaga9)
        return vista
    }

    /**
     * One slot, by RowsAdapter's rules: the detail id or "0", a red circle when the point is
     * positive and a green one otherwise.
     */
    private fun llenarPlaga(punto: Int, m_id: Long, det_id: TextView, icono: ImageView) {
        det_id.text = "0"
        if (m_id > 0) {
            val elemento = detalleR.getElementForSecID(punto, m_id)
            if (elemento != null) {
                det_id.text = elemento.id.toString()
            }
            val nombre = if (elemento != null && elemento.positivo > 0) "ic_circulo_rojo_16" else "ic_circulo_verde_16"
            val identifier = context.resources.getIdentifier(nombre, "drawable", context.packageName)
            icono.setImageDrawable(context.resources.getDrawable(identifier))
        } else {
            icono.visibility = View.GONE
        }
    }
}
