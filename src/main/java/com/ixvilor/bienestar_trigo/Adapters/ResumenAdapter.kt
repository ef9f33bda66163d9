/*
 * Shows one row per Resumen record and reuses row views through a muestreosViewHolder kept in each
 * view's tag. For every bind, getView looks up the field name through CampoR and counts the
 * record's sampling entries through MuestreoR. It then parses the created timestamp for
 * HoraSiemple and turns the numeric status into a label and a colour.
 */
package com.ixvilor.bienestar_trigo.Adapters

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.ixvilor.bienestar_trigo.DB.Entities.Resumen
import com.ixvilor.bienestar_trigo.DB.Repositories.CampoR
import com.ixvilor.bienestar_trigo.DB.Repositories.MuestreoR
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.HoraSiemple
import com.ixvilor.bienestar_trigo.Util.inflate

import java.text.SimpleDateFormat
import java.util.Calendar

class ResumenAdapter( val context: Context, val layout: Int, var datos:MutableList<Resumen>,
                      var application: Application) : BaseAdapter()  {
    /**
     * Both repositories are queried on each getView call, so every row bind makes two lookups.
     */
    private val rc = CampoR(application)
    private val rM = MuestreoR(application)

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
        val holder:muestreosViewHolder

        // A null convertView means there is no recycled row, so one is inflated and tagged with a
        // new holder; a reused row must already carry that holder in its tag, or the cast fails.
        if (convertView == null) {
            val fila = parent!!.inflate(layout)
            holder = muestreosViewHolder(fila)
            fila.tag = holder
            vista = fila
        } else {
            holder = convertView.tag as muestreosViewHolder
            vista = convertView
        }
        val elemento = rc.getElemento(datos.get(position).campo_id)
        // When no field matches campo_id, the row shows "Desconocido".
        val nombre = if(elemento != null) elemento.name else "Desconocido"
        holder.nombre.text = nombre
        //plagas
        val elementos = rM.getElementos(datos.get(position).id)
        // Only a count of exactly one gets the singular text; zero gives "0 problemas
        // fitosanitarios".
        if (elementos.size == 1){
            holder.plagas.text = "Un problema fitosanitario"
        }else{
            holder.plagas.text = "${elementos.size} problemas fitosanitarios"
        }
        //hora
        val calendars = Calendar.getInstance()
        // created must use this year-month-day hour:minute:second form, or parse throws
        // ParseException.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date=sdf.parse(datos[position].created)
        calendars.time = date
        holder.hora.text= HoraSiemple(calendars)

        holder.id.text = datos.get(position).id.toString()
        //fin

        //Poner status
        if (datos.get(position).status == 1){
            holder.status.text = "Enviado"
            holder.status.setTextColor(context.resources.getColor(R.color.enviado))
        }else if (datos.get(position).status== 2){
            holder.status.text = "Sin enviar"
            holder.status.setTextColor(context.resources.getColor(R.color.sinenviar))
        }else if (datos.get(position).status== 3){
            holder.status.text = "Sin terminar"
            holder.status.setTextColor(context.resources.getColor(R.color.proceso))
        }
        return vista
    }

}
