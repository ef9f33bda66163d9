package com.ixvilor.bienestar_trigo.Activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.location.LocationListener
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.ixvilor.bienestar_trigo.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity
import com.ixvilor.bienestar_trigo.Util.fechaHoraSiemple
import com.ixvilor.bienestar_trigo.Util.progressDialog
import com.ixvilor.bienestar_trigo.Util.toast
import java.util.Calendar

class MuestreoActivity : ToolBarActivity(), LocationListener {

    private lateinit var adForm: AlertDialog


    var p4_det_id: Long = 0
    var p5_det_id: Long = 0
    var p6_det_id: Long = 0
    var p7_det_id: Long = 0
    var p8_det_id: Long = 0
    var p9_det_id: Long = 0

    private lateinit var detalleVM: DetalleVM
    lateinit var plantaVM: PlantaVM

    private var sw_plaga_8: Int = 0
    private var sw_plaga_9: Int = 0




    var plaga_4 : Int = 1
    var plaga_5 : Int = 1
    var plaga_6 : Int = 1
    var plaga_7 : Int = 1
    var plaga_8 : Int = 1
    var plaga_9 : Int = 1


    /**
     * Opens the edit form for plant pNum of the given point, filled with the stored values of each
     * active plague.
     */
    fun createDialogEdit(punto: Int, pNum: Int) {

        val aldd: AlertDialog.Builder = AlertDialog.Builder(this@MuestreoActivity)
        val inflater: LayoutInflater = layoutInflater
        val dve: View = inflater.inflate(R.layout.dialog_form, null)
        aldd.setView(dve)

        // Not cancelable: it closes only through the close icon or after a successful edit.
        adForm = aldd.setCancelable(false).create()

        // This dialog only edits an existing plant, so the add button is hidden.
        dve.findViewById<Button>(R.id.dg_btn_add).visibility = View.GONE

        // These flags are fields shared by every dialog, so they are cleared here to keep a
        // previous plant's positive state out of this one.
        sw_plaga_8 = 0
        sw_plaga_9 = 0

        dve.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $punto / Planta ${pNum}"

        dve.findViewById<Button>(R.id.dg_btn_edit).setOnClickListener {

            if (validarFormulario(dve)) {

                val pdTransact: ProgressDialog =
                        progressDialog(this@MuestreoActivity,
                                R.string.com_title_espere,
                                R.string.com_msj_insert_punto,
                                false)
                pdTransact.show()

                // editPlanta also rewrites the detalle totals, so it runs before the two refresh
                // calls.
                editPlanta(dve, pNum.toLong())
                generarResumenMuestreo()
                getDetallesR2()
                adForm.dismiss()
                pdTransact.dismiss()
                toast(this@MuestreoActivity, "Planta actualizada", Toast.LENGTH_SHORT, true)
            }
        }

        dve.findViewById<ImageView>(R.id.ivCloseDialogForm).setOnClickListener { adForm.dismiss() }
        spinerFunctions(dve)
        adecuarFormulario(dv = dve)

        // Only plagues whose flag is 1 are loaded here, and editPlanta writes only those same
        // plagues.
        if(plaga_4 == 1)
        this.plantaVM.verForSecDet(pNum,p4_det_id)?.let {
            dve.findViewById<EditText>(R.id.capturas_plaga4).setText(it.positivo.toString())
        }
        if(plaga_5 == 1)
        this.plantaVM.verForSecDet(pNum,p5_det_id)?.let {
            dve.findViewById<EditText>(R.id.capturas_plaga5).setText(it.positivo.toString())
        }
        if(plaga_6 == 1)
        this.plantaVM.verForSecDet(pNum,p6_det_id)?.let {
            dve.findViewById<EditText>(R.id.capturas_plaga6).setText(it.positivo.toString())
        }
        if(plaga_7 == 1)
        this.plantaVM.verForSecDet(pNum,p7_det_id)?.let {
            dve.findViewById<EditText>(R.id.capturas_plaga7).setText(it.positivo.toString())
        }

        if(plaga_8 == 1)
        this.plantaVM.verForSecDet(pNum,p8_det_id)?.let { plantaData ->
            run {
                if (plantaData.positivo == 1) {
                    dve.findViewById<Switch>(R.id.sw_plaga8).isChecked = true
                    sw_plaga_8 = 1
                }
                dve.findViewById<EditText>(R.id.infestacion_plaga8)
                        .setText(plantaData.infestacion.toString())
                // The infestation field stays editable only when the stored record was positive.
                if (sw_plaga_8 == 0) dve.findViewById<EditText>(R.id.infestacion_plaga8).isEnabled =
                        false
            }
        }
        if(plaga_9 == 1)
        this.plantaVM.verForSecDet(pNum, p9_det_id)?.let { plantaData ->
            run {
                if (plantaData.positivo == 1) {
                    dve.findViewById<Switch>(R.id.sw_plaga9).isChecked = true
                    sw_plaga_9 = 1
                }
                dve.findViewById<EditText>(R.id.infestacion_plaga9)
                        .setText(plantaData.infestacion.toString())
                if (sw_plaga_9 == 0) dve.findViewById<EditText>(R.id.infestacion_plaga9).isEnabled =
                        false
            }
        }
        adForm.show()
    }


    private fun editPlanta(dv: View, pnum: Long) {
        val cal: Calendar = Calendar.getInstance()
        // One timestamp is shared by every plague updated in this edit.
        val fecha = fechaHoraSiemple(cal)

        // An empty or non-numeric field makes toInt() throw. This runs only after
        // validarFormulario(dve) returned true.
        if(plaga_4 == 1)
        // Capture plagues store the count as positivo and always 0F as infestation.
        plantaVM.updateIdSec(
                pnum,
                p4_det_id,
                dv.findViewById<EditText>(R.id.capturas_plaga4).text.toString().toInt(),
                0F,
                fecha
        )
        if(plaga_5 == 1)
        plantaVM.updateIdSec(
                pnum,
                p5_det_id,
                dv.findViewById<EditText>(R.id.capturas_plaga5).text.toString().toInt(),
                0F,
                fecha
        )
        if(plaga_6 == 1)
        plantaVM.updateIdSec(
                pnum,
                p6_det_id,
                dv.findViewById<EditText>(R.id.capturas_plaga6).text.toString().toInt(),
                0F,
                fecha
        )
        if(plaga_7 == 1)
        plantaVM.updateIdSec(
                pnum,
                p7_det_id,
                dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt(),
                0F,
                fecha
        )
        if(plaga_8 == 1)
        // Switch plagues store the switch flag (0 or 1) as positivo, with the typed infestation.
        plantaVM.updateIdSec(
                pnum,
                p8_det_id,
                sw_plaga_8,
                dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().toFloat(),
                fecha
        )
        if(plaga_9 == 1)
        plantaVM.updateIdSec(
                pnum,
                p9_det_id,
                sw_plaga_9,
                dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat(),
                fecha
        )

        generarResumenDetalleEdit()
    }

    /**
     * Recomputes each active plague's totals from its plant rows and stores them with the plant
     * list serialized as JSON.
     */
    private fun generarResumenDetalleEdit() {

        // Number of plants: taken from the last active plague that has a plant list
        var puntosLength :Int = if(plaga_4 == 1) plantaVM.ForDetalle(p4_det_id)?.size ?: 0 else 0
        // Each later active plague overwrites the count, so plaga_9's list wins when present. The
        // loop below assumes plants are numbered 1..size with no gaps; a missing number is skipped
        // by the null check and never reaches the totals.
        if(plaga_5 == 1) plantaVM.ForDetalle(p5_det_id)?.let { puntosLength = it.size }
        if(plaga_6 == 1) plantaVM.ForDetalle(p6_det_id)?.let { puntosLength = it.size }
        if(plaga_7 == 1) plantaVM.ForDetalle(p7_det_id)?.let { puntosLength = it.size }
        if(plaga_8 == 1) plantaVM.ForDetalle(p8_det_id)?.let { puntosLength = it.size }
        if(plaga_9 == 1) plantaVM.ForDetalle(p9_det_id)?.let { puntosLength = it.size }

        var total_p4 = 0
        var incidencia_p4 = 0
        var total_p5 = 0
        var incidencia_p5 = 0
        var total_p6 = 0
        var incidencia_p6 = 0
        var total_p7 = 0
        var incidencia_p7 = 0
        var total_p8 = 0
        var incidencia_p8 = 0F
        var total_p9 = 0
        var incidencia_p9 = 0F

        val cal: Calendar = Calendar.getInstance()
        val fecha = fechaHoraSiemple(cal)

        // With no plant list the loop does not run, and every active detalle below is still
        // overwritten with zero totals.
        for (j in 1..puntosLength) {

            if(plaga_4 == 1)
            plantaVM.verForSecDet(j, p4_det_id)?.let {
                total_p4 += it.positivo
                // total sums the captures while incidencia counts plants with at least one.
                // Example: captures 3, 0 and 2 give total 5 and incidencia 2.
                if (it.positivo > 0) incidencia_p4++
            }

            if(plaga_5 == 1)
            plantaVM.verForSecDet(j, p5_det_id)?.let {
                total_p5 += it.positivo
                if (it.positivo > 0) incidencia_p5++
            }

            if(plaga_6 == 1)
            plantaVM.verForSecDet(j, p6_det_id)?.let {
                total_p6 += it.positivo
                if (it.positivo > 0) incidencia_p6++
            }

            if(plaga_7 == 1)
            plantaVM.verForSecDet(j, p7_det_id)?.let {
                total_p7 += it.positivo
                if (it.positivo > 0) incidencia_p7++
            }

            if(plaga_8 ==1)
            plantaVM.verForSecDet(j, p8_det_id)?.let {
                total_p8 += it.positivo
                // Plagues 8 and 9 differ from the capture plagues: total counts positive plants
                // (positivo is the 0/1 switch value), and incidencia is the highest infestation
                // seen, not a count. Example: infestations 10, 35 and 20 give 35.
                if (it.infestacion > incidencia_p8) incidencia_p8 = it.infestacion
            }

            if(plaga_9 == 1)
            plantaVM.verForSecDet(j, p9_det_id)?.let {
                total_p9 += it.positivo
                if (it.infestacion > incidencia_p9) incidencia_p9 = it.infestacion
            }

        }

        // An empty string is stored as JSON when the plague has no plant list.
        if(plaga_4 == 1) {
            val jsonPlaga = plantaVM.ForDetalle(p4_det_id)?.let {
                Gson().toJsonTree(it).toString()
            } ?: ""
            detalleVM.updateDetalle(p4_det_id, total_p4, incidencia_p4.toFloat(), fecha, jsonPlaga)
        }
        if(plaga_5 == 1) {
            val jsonPlaga = plantaVM.ForDetalle(p5_det_id)?.let {
                Gson().toJsonTree(it).toString()
            } ?: ""
            detalleVM.updateDetalle(p5_det_id, total_p5, incidencia_p5.toFloat(), fecha, jsonPlaga)
        }
        if(plaga_6 == 1) {
            val jsonPlaga = plantaVM.ForDetalle(p6_det_id)?.let {
                Gson().toJsonTree(it).toString()
            } ?: ""
            detalleVM.updateDetalle(p6_det_id, total_p6, incidencia_p6.toFloat(), fecha, jsonPlaga)
        }
        if(plaga_7 == 1) {
            val jsonPlaga = plantaVM.ForDetalle(p7_det_id)?.let {
                Gson().toJsonTree(it).toString()
            } ?: ""
            detalleVM.updateDetalle(p7_det_id, total_p7, incidencia_p7.toFloat(), fecha, jsonPlaga)
        }
        if(plaga_8 == 1) {
            val jsonPlaga = plantaVM.ForDetalle(p8_det_id)?.let {
                Gson().toJsonTree(it).toString()
            } ?: ""
            detalleVM.updateDetalle(p8_det_id, total_p8, incidencia_p8, fecha, jsonPlaga)
        }
        if(plaga_9 == 1) {
            val jsonPlaga = plantaVM.ForDetalle(p9_det_id)?.let {
                Gson().toJsonTree(it).toString()
            } ?: ""

            detalleVM.updateDetalle(p9_det_id, total_p9, incidencia_p9, fecha, jsonPlaga)
        }
    }

}
