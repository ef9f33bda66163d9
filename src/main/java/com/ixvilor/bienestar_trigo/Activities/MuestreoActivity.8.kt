package com.ixvilor.bienestar_trigo.Activities

import android.location.LocationListener
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixvilor.bienestar_trigo.DB.Entities.Detalle
import com.ixvilor.bienestar_trigo.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.fechaHoraSiemple
import com.ixvilor.bienestar_trigo.Util.format
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity
import java.text.SimpleDateFormat
import java.util.Calendar

class MuestreoActivity : ToolBarActivity(), LocationListener {
    private lateinit var detalleVM: DetalleVM
    internal lateinit var muestreoVM: MuestreoVM
    var resumen_id: Long = 0
    /**
     * A flag of 1 enables a pest. m_id is the muestreo its details belong to, and mdet_id holds
     * the id returned by the last saved detail.
     */
    var plaga_1 = 1; var plaga_1_m_id: Long = 0L; private var plaga_1_mdet_id: Long = 0L; private val plaga_id_sys_1: Long =0L
    var plaga_2 = 1; var plaga_2_m_id: Long = 0L; private var plaga_2_mdet_id: Long = 0L; private val plaga_id_sys_2: Long =0L
    var plaga_3 = 1; var plaga_3_m_id: Long = 0L; private var plaga_3_mdet_id: Long = 0L; private val plaga_id_sys_3: Long =0L
    private var puntosR1: MutableList<Int> = ArrayList()
    private var n_punto_r1 = 0
    var longitudeNetwork = 0.0
    var latitudeNetwork = 0.0
    var accuracyNetwork = 0f
    private var timeNetwork: String = ""

    /**
     * Saves one detail row per enabled pest for the current point, using the latest network fix
     * and timeNetwork as the GPS time.
     */
    private fun crearRegistroDetalleR1(dv:View){
        //Plaga 1
        if(plaga_1 == 1){
            // String.toInt and toFloat throw NumberFormatException on an empty or non-numeric
            // field. In that case nothing after the throw is saved and the point is not added to
            // puntosR1.
            plaga_1_mdet_id = detalleVM.guardaDetalle(Detalle(
                muestreo_id = plaga_1_m_id,
                seccion_muestra = n_punto_r1.toLong(),
                latitude = latitudeNetwork,
                longitude = longitudeNetwork,
                accuracy = accuracyNetwork.toDouble(),
                positivo = dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt(),
                infestacion = dv.findViewById<EditText>(R.id.infestacion_plaga1).text.toString().toFloat(),
                image = "",
                status = 1,
                created = Calendar.getInstance().fechaHoraSiemple(),
                created_gps = timeNetwork,
                updated = Calendar.getInstance().fechaHoraSiemple()
            ) )
        }
        //Plaga 2
        if(plaga_2 == 1){
            plaga_2_mdet_id = detalleVM.guardaDetalle(Detalle(
                muestreo_id = plaga_2_m_id,
                seccion_muestra = n_punto_r1.toLong(),
                latitude = latitudeNetwork,
                longitude = longitudeNetwork,
                accuracy = accuracyNetwork.toDouble(),
                positivo = dv.findViewById<EditText>(R.id.capturas_plaga2).text.toString().toInt(),
                infestacion = dv.findViewById<EditText>(R.id.infestacion_plaga2).text.toString().toFloat(),
                image = "",
                status = 1,
                created = Calendar.getInstance().fechaHoraSiemple(),
                created_gps = timeNetwork,
                updated = Calendar.getInstance().fechaHoraSiemple()
            ) )
        }
        //Plaga 3
        if(plaga_3 == 1){
            // Pest 3 has no infestation field, so 0 is stored and its summary also writes 0.
            plaga_3_mdet_id = detalleVM.guardaDetalle(Detalle(
                muestreo_id = plaga_3_m_id,
                seccion_muestra = n_punto_r1.toLong(),
                latitude = latitudeNetwork,
                longitude = longitudeNetwork,
                accuracy = accuracyNetwork.toDouble(),
                positivo = dv.findViewById<EditText>(R.id.capturas_plaga3).text.toString().toInt(),
                infestacion = 0f,
                image = "",
                status = 1,
                created = Calendar.getInstance().fechaHoraSiemple(),
                created_gps = timeNetwork,
                updated = Calendar.getInstance().fechaHoraSiemple()
            ) )
        }
        // The point is recorded only after every enabled pest's detail has been saved, so the
        // summary loop finds a detail for each pest.
        puntosR1.add(n_punto_r1)
    }
    /**
     * Adds up the details of every recorded point for each enabled pest, stores its duration and
     * summary, then refreshes the labels.
     */
    private fun generarResumenMuestreoR1() {
        val hora_fin: String = Calendar.getInstance().fechaHoraSiemple()
        var sum_positivo1 = 0; var cont_positivo1 = 0
        var sum_infesta1 = 0f; var temp_hr_ini1 = ""
        var sum_positivo2 = 0; var cont_positivo2 = 0
        var sum_infesta2 = 0f; var temp_hr_ini2 = ""
        var sum_positivo3 = 0; var cont_positivo3 = 0
        var sum_infesta3 = 0f; var temp_hr_ini3 = ""


        var t_minutos_muestra1 = 0f;  var t_minutos_muestra2 = 0f;  var t_minutos_muestra3 = 0f;
        //Recorrer por puntos
        for (p in puntosR1){
            //Detalles plaga 1
            if(plaga_1==1){
                // A point with no stored detail is skipped in the sums, but tot_puntos below still
                // counts every entry in puntosR1.
                val detalle: Detalle? = detalleVM.verDetalleForSecMues(p, plaga_1_m_id)
                detalle?.let {
                    sum_positivo1 += it.positivo
                    if (it.positivo > 0) {
                        cont_positivo1++
                    }
                    sum_infesta1 += it.infestacion
                    //Calcular Duracion
                    if(p==1){ temp_hr_ini1=it.created }
                    else{
                        // The pattern must match the format of the created field, or parse throws
                        // ParseException.
                        val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val cal_inicial2 = Calendar.getInstance()
                        val cal_final2 = Calendar.getInstance()

                        cal_inicial2.time = sdf2.parse(temp_hr_ini1)
                        cal_final2.time = sdf2.parse(it.created)

                        val diffInMillis2 = cal_final2.time.time - cal_inicial2.time.time
                        // Milliseconds divided by 1000 gives seconds, despite the name. The next
                        // line divides by 60 for minutes, so 150000 ms becomes 150 s and then 2.5
                        // minutes.
                        val diffInMinutes2 = diffInMillis2 / 1000
                        val minutosM1 = ((diffInMinutes2).toFloat() / 60).format(4)
                        t_minutos_muestra1 += minutosM1.toFloat()

                        temp_hr_ini1 = it.created
                    }
                }
            }
            //Detalles plaga 2
            if(plaga_2==1){
                val detalle: Detalle? = detalleVM.verDetalleForSecMues(p, plaga_2_m_id)
                detalle?.let {
                    sum_positivo2 += it.positivo
                    if (it.positivo > 0) {
                        cont_positivo2++
                    }
                    sum_infesta2 += it.infestacion
                    //Calcular Duracion
                    if(p==1){ temp_hr_ini2=it.created }
                    else{
                        val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val cal_inicial2 = Calendar.getInstance()
                        val cal_final2 = Calendar.getInstance()

                        cal_inicial2.time = sdf2.parse(temp_hr_ini2)
                        cal_final2.time = sdf2.parse(it.created)

                        val diffInMillis2 = cal_final2.time.time - cal_inicial2.time.time
                        val diffInMinutes2 = diffInMillis2 / 1000
                        val minutosM2 = ((diffInMinutes2).toFloat() / 60).format(4)
                        t_minutos_muestra2 += minutosM2.toFloat()

                        temp_hr_ini2 = it.created
                    }
                }
            }
            //Detalles plaga 3
            if(plaga_3==1){
                val detalle: Detalle? = detalleVM.verDetalleForSecMues(p, plaga_3_m_id)
                detalle?.let {
                    sum_positivo3 += it.positivo
                    if (it.positivo > 0) {
                        cont_positivo3++
                    }
                    if(it.infestacion>sum_infesta1) {sum_infesta3 += it.infestacion}
                    //Calcular Duracion
                    if(p==1){ temp_hr_ini3=it.created }
                    else{
                        val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val cal_inicial2 = Calendar.getInstance()
                        val cal_final2 = Calendar.getInstance()

                        cal_inicial2.time = sdf2.parse(temp_hr_ini3)
                        cal_final2.time = sdf2.parse(it.created)

                        val diffInMillis2 = cal_final2.time.time - cal_inicial2.time.time
                        val diffInMinutes2 = diffInMillis2 / 1000
                        val minutosM3 = ((diffInMinutes2).toFloat() / 60).format(4)
                        t_minutos_muestra3 += minutosM3.toFloat()

                        temp_hr_ini3 = it.created
                    }
                }
            }
        }
        //Resumen Plaga 1
        if(plaga_1 == 1){
            val v1 = sum_positivo1.toFloat()
            val v2 = 100f
            // Dividing by 100 and multiplying by 100 returns the capture sum as it is: 37 captures
            // gives 37.0.
            val totPorciPositivoP = if(cont_positivo1>0){(v1/v2) * 100}else{0f}
            // Positive points are scaled by 10 and then by 100: 4 positive points gives 40.0.
            val totPositivasP = if(cont_positivo1>0){(cont_positivo1.toFloat() / 10f ) * 100}else{0f}
            // The infestation sum is divided by 10: a sum of 25.0 gives 2.5. It stays 0 when no
            // point had a capture, even if infestation was entered.
            val totInfestacionP = if(cont_positivo1>0){(sum_infesta1 / 10f )}else{0f}
            muestreoVM.updateDuracion(plaga_1_m_id, t_minutos_muestra1)
            muestreoVM.updateResumenes(
                muestreo_id = plaga_1_m_id,
                tot_puntos = puntosR1.size,
                tot_puntos_positivo = cont_positivo1,
                tot_porci_positivo = totPorciPositivoP,
                tot_positivas =  totPositivasP,
                tot_infestacion =  totInfestacionP,
                suma_capturas = sum_positivo1
            )
        }
        //Resumen Plaga 2
        if(plaga_2 == 1){
            val v1 = sum_positivo2.toFloat()
            val v2 = 100f
            val totPorciPositivoP = if(cont_positivo2>0){(v1/v2) * 100}else{0f}
            val totPositivasP = if(cont_positivo2>0){(cont_positivo2.toFloat() / 10f ) * 100}else{0f}
            val totInfestacionP = if(cont_positivo2>0){(sum_infesta2 / 10f )}else{0f}
            muestreoVM.updateDuracion(plaga_2_m_id, t_minutos_muestra2)
            muestreoVM.updateResumenes(
                muestreo_id = plaga_2_m_id,
                tot_puntos = puntosR1.size,
                tot_puntos_positivo = cont_positivo2,
                tot_porci_positivo = totPorciPositivoP,
                tot_positivas =  totPositivasP,
                tot_infestacion =  totInfestacionP,
                suma_capturas = sum_positivo2
            )
        }
        //Resumen Plaga 3
        if(plaga_3 == 1){
            val v1 = sum_positivo3.toFloat()
            val v2 = 50f
            // This pest divides by 50 instead of 100: 20 captures gives 40.0.
            val totPorciPositivoP = if(cont_positivo3>0){(v1/v2) * 100}else{0f}
            val totPositivasP = if(cont_positivo3>0){(cont_positivo3.toFloat() / 10f ) * 100}else{0f}
            muestreoVM.updateDuracion(plaga_3_m_id, t_minutos_muestra3)
            muestreoVM.updateResumenes(
                muestreo_id = plaga_3_m_id,
                tot_puntos = puntosR1.size,
                tot_puntos_positivo = cont_positivo3,
                tot_porci_positivo = totPorciPositivoP,
                tot_positivas =  totPositivasP,
                tot_infestacion =  0f,
                suma_capturas = sum_positivo3
            )
        }
        // This runs after the updates, so the labels show the values read back from storage.
        printResumenMuestreoR1()
    }
    private fun printResumenMuestreoR1(){
        //plaga 1
        if(plaga_1==1){
            // The label is left unchanged when no muestreo matches resumen_id and the pest id.
            muestreoVM.verMuestreoPlaga(member_id = resumen_id, plaga_id = plaga_id_sys_1)?.let {
                findViewById<TextView>(R.id.lbl_res_plaga1).text = it.tot_positivas.toString()
            }
        }
        //plaga 2
        if(plaga_2==1){
            muestreoVM.verMuestreoPlaga(member_id = resumen_id, plaga_id = plaga_id_sys_2)?.let {
                findViewById<TextView>(R.id.lbl_res_plaga2).text = it.tot_positivas.toString()
            }
        }
        //plaga 3
        if(plaga_3==1){
            muestreoVM.verMuestreoPlaga(member_id = resumen_id, plaga_id = plaga_id_sys_3)?.let {
                findViewById<TextView>(R.id.lbl_res_plaga3).text = it.tot_positivas.toString()
            }
        }
    }
}
