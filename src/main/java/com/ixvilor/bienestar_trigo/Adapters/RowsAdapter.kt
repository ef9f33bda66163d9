/*
 * Lists point numbers from datos, one row each, with up to three pest slots tied to plaga_1_m_id,
 * plaga_2_m_id and plaga_3_m_id. For each enabled slot, getView asks DetalleR for the detail that
 * matches the point and the slot's id. It writes that detail's id into the slot's text and shows a
 * red circle if positivo is above zero. A green circle shows when positivo is zero or below, or
 * when no detail exists. A slot whose id is zero or below has its icon hidden.
 */
package com.ixvilor.bienestar_trigo.Adapters

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.ixvilor.bienestar_trigo.DB.Repositories.DetalleR
import com.ixvilor.bienestar_trigo.Util.inflate

/**
 * The three slot ids apply to every row, so all rows enable the same slots; a value of 0 or below
 * turns a slot off.
 */
class RowsAdapter(val context: Context, val layout: Int, var datos:List<Int>,
                   var application: Application, var plaga_1_m_id:Long, var plaga_2_m_id:Long
                   , var plaga_3_m_id:Long) : BaseAdapter()  {
    private val detalleR = DetalleR(application)
    override fun getItem(position: Int): Any {
        return this.datos.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return this.datos.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val vista: View
        val holder: RowViewHolder

        // A fresh row is inflated and tagged with its holder; a recycled row must already carry a
        // RowViewHolder tag.
        if (convertView == null) {
            val fila = parent!!.inflate(layout)
            holder = RowViewHolder(fila)
            fila.tag = holder
            vista = fila
        } else {
            holder = convertView.tag as RowViewHolder
            vista = convertView
        }
        holder.punto.text = datos[position].toString()
        // The texts are reset first, so a recycled row does not keep an earlier point's detail id
        // when a slot is off or nothing is found.
        holder.det_id_plaga1.text = "0"
        holder.det_id_plaga2.text = "0"
        holder.det_id_plaga3.text = "0"

        //Plaga 1
        if (plaga_1_m_id > 0){
            // The lookup uses the point value and this slot's id; for example, the row for point 3
            // with plaga_1_m_id 7 queries (3, 7).
            val elemento = detalleR.getElementForSecID(datos[position],plaga_1_m_id)
            if (elemento != null){
                holder.det_id_plaga1.text = elemento.id.toString()
                if (elemento.positivo > 0){
                    // The drawable is found by name at runtime on every bind, not through a
                    // compiled R reference.
                    val identifier = context.resources.getIdentifier(
                        "ic_circulo_rojo_16",
                        "drawable", context.packageName)
                    holder.iv_plaga1.setImageDrawable(context.resources.getDrawable(identifier))
                }else{
                    val identifier = context.resources.getIdentifier(
                        "ic_circulo_verde_16",
                        "drawable", context.packageName)
                    holder.iv_plaga1.setImageDrawable(context.resources.getDrawable(identifier))
                }
            }else{
                // A missing detail is drawn the same way as a negative one, with the green circle.
                val identifier = context.resources.getIdentifier(
                    "ic_circulo_verde_16",
                    "drawable", context.packageName)
                holder.iv_plaga1.setImageDrawable(context.resources.getDrawable(identifier))
            }
        }else{
            // Only the icon is hidden, and its text stays at the "0" set above.
            holder.iv_plaga1.visibility = View.GONE
        }
        //Plaga 2
        if (plaga_2_m_id > 0){
            // Same rule as slot 1, applied with plaga_2_m_id to the second text and icon.
            val elemento = detalleR.getElementForSecID(datos[position],plaga_2_m_id)
            if (elemento != null){
                holder.det_id_plaga2.text = elemento.id.toString()
                if (elemento.positivo > 0){
                    val identifier = context.resources.getIdentifier(
                        "ic_circulo_rojo_16",
                        "drawable", context.packageName)
                    holder.iv_plaga2.setImageDrawable(context.resources.getDrawable(identifier))
                }else{
                    val identifier = context.resources.getIdentifier(
                        "ic_circulo_verde_16",
                        "drawable", context.packageName)
                    holder.iv_plaga2.setImageDrawable(context.resources.getDrawable(identifier))
                }
            }else{
                val identifier = context.resources.getIdentifier(
                    "ic_circulo_verde_16",
                    "drawable", context.packageName)
                holder.iv_plaga2.setImageDrawable(context.resources.getDrawable(identifier))
            }
        }else{
            holder.iv_plaga2.visibility = View.GONE
        }
        //Plaga 3
        if (plaga_3_m_id > 0){
            // Same rule as slot 1, applied with plaga_3_m_id to the third text and icon.
            val elemento = detalleR.getElementForSecID(datos[position],plaga_3_m_id)
            if (elemento != null){
                holder.det_id_plaga3.text = elemento.id.toString()
                if (elemento.positivo > 0){
                    val identifier = context.resources.getIdentifier(
                        "ic_circulo_rojo_16",
                        "drawable", context.packageName)
                    holder.iv_plaga3.setImageDrawable(context.resources.getDrawable(identifier))
                }else{
                    val identifier = context.resources.getIdentifier(
                        "ic_circulo_verde_16",
                        "drawable", context.packageName)
                    holder.iv_plaga3.setImageDrawable(context.resources.getDrawable(identifier))
                }
            }else{
                val identifier = context.resources.getIdentifier(
                    "ic_circulo_verde_16",
                    "drawable", context.packageName)
                holder.iv_plaga3.setImageDrawable(context.resources.getDrawable(identifier))
            }
        }else{
            holder.iv_plaga3.visibility = View.GONE
        }
        return vista
    }

}
