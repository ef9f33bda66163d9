package com.ixvilor.bienestar_trigo.Activities

import android.app.AlertDialog
import android.location.LocationListener
import android.view.View
import android.widget.Switch
import com.ixvilor.bienestar_trigo.DB.Entities.Detalle
import com.ixvilor.bienestar_trigo.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.fechaHoraSiemple
import com.ixvilor.bienestar_trigo.Util.progressDialog
import com.ixvilor.bienestar_trigo.Util.toast
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity
import kotlinx.android.synthetic.main.activity_muestreo.*
import kotlinx.android.synthetic.main.dialog_form_r1.view.*
import java.util.Calendar

class MuestreoActivity : ToolBarActivity(), LocationListener {

    //Variables globales
    private lateinit var detalleVM: DetalleVM

    /**
     * 1 means the pest is active, 0 means it is not; the counts and visibility checks rely on no
     * other values.
     */
    private var plaga_1: Int = 1
    private var plaga_2: Int = 1
    private var plaga_3: Int = 1
    private var plaga_4: Int = 1
    private var plaga_5: Int = 1
    private var plaga_6: Int = 1
    private var plaga_7: Int = 1
    private var plaga_8: Int = 1
    private var plaga_9: Int = 1

    private var p1_det_id: Long = 0
    private var p2_det_id: Long = 0
    private var p3_det_id: Long = 0
    private lateinit var adFormR1: AlertDialog

    /**VALIDACION DE PLAGAS ACTIVAS*/
    private fun verificarActivos(dv: View) {
        // Each plaga_N flag is 1 when that pest is active and 0 when not, so the sum is the count
        // of active pests; all nine start active, giving "9 PROBLEMA(S)".
        val t = plaga_1 + plaga_2 + plaga_3 + plaga_4 + plaga_5 + plaga_6 + plaga_7 + plaga_8 + plaga_9
        etFormProblemas.setText("$t PROBLEMA(S)")

        // With a single active pest its switch is locked so at least one stays active
        if (t == 1) {
            when {
                // With t == 1 exactly one flag is 1, so only the first match matters and just that
                // one switch is disabled.
                plaga_1 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga1).isEnabled = false
                plaga_2 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga2).isEnabled = false
                plaga_3 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga3).isEnabled = false
                plaga_4 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga4).isEnabled = false
                plaga_5 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga5).isEnabled = false
                plaga_6 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga6).isEnabled = false
                plaga_7 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga7).isEnabled = false
                plaga_8 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga8).isEnabled = false
                plaga_9 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga9).isEnabled = false
            }
        } else {
            // With two or more active pests every switch is enabled again, which undoes an earlier
            // lock once a second pest is turned back on.
            dv.findViewById<Switch>(R.id.config_sw_plaga1).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga2).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga3).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga4).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga5).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga6).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga7).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga8).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga9).isEnabled = true
        }
        organizaActividad()
    }

    /**
     * The title and result labels of a pest are shown or hidden together, following its active
     * flag.
     */
    private fun organizaTituloResumen() {
        if (plaga_1 == 1) {
            lbl_tit_plaga1.visibility = View.VISIBLE
            lbl_res_plaga1.visibility = View.VISIBLE
        } else {
            lbl_tit_plaga1.visibility = View.GONE
            lbl_res_plaga1.visibility = View.GONE
        }
        if (plaga_2 == 1) {
            lbl_tit_plaga2.visibility = View.VISIBLE
            lbl_res_plaga2.visibility = View.VISIBLE
        } else {
            lbl_tit_plaga2.visibility = View.GONE
            lbl_res_plaga2.visibility = View.GONE
        }
        if (plaga_3 == 1) {
            lbl_tit_plaga3.visibility = View.VISIBLE
            lbl_res_plaga3.visibility = View.VISIBLE
        } else {
            lbl_tit_plaga3.visibility = View.GONE
            lbl_res_plaga3.visibility = View.GONE
        }
        if (plaga_4 == 1) {
            lbl_tit_plaga4.visibility = View.VISIBLE
            lbl_res_plaga4.visibility = View.VISIBLE
        } else {
            lbl_tit_plaga4.visibility = View.GONE
            lbl_res_plaga4.visibility = View.GONE
        }
        if (plaga_5 == 1) {
            lbl_tit_plaga5.visibility = View.VISIBLE
            lbl_res_plaga5.visibility = View.VISIBLE
        } else {
            lbl_tit_plaga5.visibility = View.GONE
            lbl_res_plaga5.visibility = View.GONE
        }
        if (plaga_6 == 1) {
            lbl_tit_plaga6.visibility = View.VISIBLE
            lbl_res_plaga6.visibility = View.VISIBLE
        } else {
            lbl_tit_plaga6.visibility = View.GONE
            lbl_res_plaga6.visibility = View.GONE
        }
        if (plaga_7 == 1) {
            lbl_tit_plaga7.visibility = View.VISIBLE
            lbl_res_plaga7.visibility = View.VISIBLE
        } else {
            lbl_tit_plaga7.visibility = View.GONE
            lbl_res_plaga7.visibility = View.GONE
        }
        if (plaga_8 == 1) {
            lbl_tit_plaga8.visibility = View.VISIBLE
            lbl_res_plaga8.visibility = View.VISIBLE
        } else {
            lbl_tit_plaga8.visibility = View.GONE
            lbl_res_plaga8.visibility = View.GONE
        }
        if (plaga_9 == 1) {
            lbl_tit_plaga9.visibility = View.VISIBLE
            lbl_res_plaga9.visibility = View.VISIBLE
        } else {
            lbl_tit_plaga9.visibility = View.GONE
            lbl_res_plaga9.visibility = View.GONE
        }
    }

    /*********EDITAR Datos de una muestra */
    private fun createDialogEditR2(punto: Int) {
        val builder = AlertDialog.Builder(this)
        val layoutInflater = this.layoutInflater
        val dve = layoutInflater.inflate(R.layout.dialog_form_r1, null)
        builder.setView(dve)
        // Not cancelable, so the dialog closes only through the close icon or a successful edit.
        adFormR1 = builder.setCancelable(false).create()
        // The shared form layout is used here for editing only, so the add button is hidden.
        dve.dg_btn_addR2.visibility = View.GONE
        dve.lbl_df_tituloR1.text = "Punto $punto"
        dve.ivCloseDialogFormR2.setOnClickListener { adFormR1.dismiss() }
        dve.dg_btn_editR2.setOnClickListener {
            if (validarFormularioR1(dve)) {
                val progress = progressDialog(this, R.string.com_title_espere, R.string.com_msj_insert_punto, false)
                progress.show()
                // The rows are updated before the summary and detail list are rebuilt, so both
                // read the new values.
                editDetalleR1(dve)
                generarResumenMuestreoR1()
                getDetalles()
                adFormR1.dismiss()
                progress.dismiss()
                toast(this, "Planta actualizada", 0, true)
            }
        }

        // The form is adapted before the stored values are written into its fields.
        adecuarFormularioR1(dve)
        /**Obtención de datos de la muestra para ediccion*/
        var detalleNota: Detalle?
        if (plaga_1 == 1) {
            detalleNota = detalleVM.verDetalle(p1_det_id)
            // When no row is found the fields keep their inflated contents.
            if (detalleNota != null) {
                dve.capturas_plaga1.setText(detalleNota.positivo.toString())
                dve.infestacion_plaga1.setText(detalleNota.infestacion.toString())
            }
        }
        if (plaga_2 == 1) {
            detalleNota = detalleVM.verDetalle(p2_det_id)
            if (detalleNota != null) {
                dve.capturas_plaga2.setText(detalleNota.positivo.toString())
                dve.infestacion_plaga2.setText(detalleNota.infestacion.toString())
            }
        }
        // Pest 3 keeps only a capture count, with no infestation field.
        if (plaga_3 == 1) {
            detalleNota = detalleVM.verDetalle(p3_det_id)
            if (detalleNota != null) {
                dve.capturas_plaga3.setText(detalleNota.positivo.toString())
            }
        }
        adFormR1.show()
    }

    private fun editDetalleR1(dv: View) {
        // One timestamp is shared by every row updated in this edit.
        val fecha = Calendar.getInstance()
        val fechaString = fechaHoraSiemple(fecha)
        if (plaga_1 == 1) {
            // Runs only after validarFormularioR1 returns true; a blank or non-numeric field would
            // still throw NumberFormatException in toInt or toFloat.
            detalleVM.updateDetalle(p1_det_id, dv.capturas_plaga1.text.toString().toInt(), dv.infestacion_plaga1.text.toString().toFloat(), fechaString, "")
        }
        if (plaga_2 == 1) {
            detalleVM.updateDetalle(p2_det_id, dv.capturas_plaga2.text.toString().toInt(), dv.infestacion_plaga2.text.toString().toFloat(), fechaString, "")
        }
        if (plaga_3 == 1) {
            // Pest 3 has no infestation input, so 0 is stored for it.
            detalleVM.updateDetalle(p3_det_id, dv.capturas_plaga3.text.toString().toInt(), 0f, fechaString, "")
        }
    }

}
