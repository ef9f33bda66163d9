package com.ixvilor.bienestar_trigo.Activities

import android.app.AlertDialog
import android.location.LocationListener
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.alertDialog
import com.ixvilor.bienestar_trigo.Util.progressDialog
import com.ixvilor.bienestar_trigo.Util.toast
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity

/**
 * Tracks one sampling run of ten points with ten plants each, so `plantas` counts the saved plants
 * from 0 to 100.
 */
class MuestreoActivity : ToolBarActivity(),  LocationListener {
    private var n_punto = 0
    private var n_planta = 0
    private var plantas = 0
    /**
     * 0L means no summary record exists yet; the first successful save creates one.
     */
    private var resumen_id = 0L
    private lateinit var adForm: AlertDialog

    /**
     * A value of 1 shows that pest's section in the form, and any other value hides it.
     */
    private var plaga_4 = 1
    private var plaga_5 = 1
    private var plaga_6 = 1
    private var plaga_7 = 1
    private var plaga_8 = 1
    private var plaga_9 = 1

    /**
     * These hold 1 while the matching switch is on and 0 while it is off.
     */
    private var sw_plaga_8 = 0
    private var sw_plaga_9 = 0

    private fun createDialogAdd(){
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dv = inflater.inflate(R.layout.dialog_form,null)
        builder.setView(dv)
        // The dialog is not cancelable, so it closes only through the close icon or after a
        // successful save.
        adForm = builder.setCancelable(false).create()
        dv.findViewById<Button>(R.id.dg_btn_edit).visibility = GONE
        // Reset with each new dialog, together with the disabled fields below, so a previous
        // plant's switch state does not carry over.
        sw_plaga_8 = 0
        sw_plaga_9 = 0

        dv.findViewById<EditText>(R.id.infestacion_plaga8).isEnabled = false
        dv.findViewById<EditText>(R.id.infestacion_plaga9).isEnabled = false
        dv.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $n_punto / Planta $n_planta"

        dv.findViewById<ImageView>(R.id.ivCloseDialogForm).setOnClickListener { adForm.dismiss() }

        dv.findViewById<Button>(R.id.dg_btn_add).setOnClickListener {
                if( isGpsIsEnabled() ){
                    // Receives the number of the plant about to be saved, which is one more than
                    // the plants already counted.
                    if (validarAcurracy(plantas + 1)) {
                        if (validarFormulario(dv)) {
                            val proceso = progressDialog(
                                this,
                                R.string.com_title_espere,
                                R.string.com_msj_insert_punto,
                                false
                            )
                            proceso.show()

                            // The summary has to exist before the plant and detail records are
                            // written, since they refer to `resumen_id`.
                            if (resumen_id == 0L) {
                                nuevoResumen()
                            }

                            NewMuestreoPlagas()
                            // The count is raised before the checks below, so the first plant of
                            // the run sees 1.
                            plantas++
                            // Each point holds ten plants; its first plant starts a new detail record
                            if (plantas == 1) {
                                crearRegistroDetalle()
                            } else if (plantas == 11) {
                                crearRegistroDetalle()
                            } else if (plantas == 21) {
                                crearRegistroDetalle()
                            } else if (plantas == 31) {
                                crearRegistroDetalle()
                            } else if (plantas == 41) {
                                crearRegistroDetalle()
                            } else if (plantas == 51) {
                                crearRegistroDetalle()
                            } else if (plantas == 61) {
                                crearRegistroDetalle()
                            } else if (plantas == 71) {
                                crearRegistroDetalle()
                            } else if (plantas == 81) {
                                crearRegistroDetalle()
                            } else if (plantas == 91) {
                                crearRegistroDetalle()
                            }

                            // This runs after the detail record, so the tenth-plant rule above has
                            // already opened the record for a new point.
                            savePlanta(dv)
                            generarResumenMuestreo()

                            // The progress is stored before `n_punto` and `n_planta` advance, so
                            // it records the plant just saved.
                            resumenVM.updateActualizaAvance(
                                resumen_id,
                                n_planta,
                                n_punto,
                                plantas
                            )

                            //ACTUALIZAR COORDENADAS
                            when (plantas) {
                                // A count that reaches a multiple of ten closes the current point.
                                // Its coordinates are stored and the next point begins, for
                                // example 20 moves `n_punto` to 3.
                                10 -> {
                                    updateCoordenadas()
                                    toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                    n_punto = 2
                                }
                                20 -> {
                                    updateCoordenadas()
                                    toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                    n_punto = 3
                                }
                                30 -> {
                                    updateCoordenadas()
                                    toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                    n_punto = 4
                                }
                                40 -> {
                                    updateCoordenadas()
                                    toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                    n_punto = 5
                                }
                                50 -> {
                                    updateCoordenadas()
                                    toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                    n_punto = 6
                                }
                                60 -> {
                                    updateCoordenadas()
                                    toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                    n_punto = 7
                                }
                                70 -> {
                                    updateCoordenadas()
                                    toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                    n_punto = 8
                                }
                                80 -> {
                                    updateCoordenadas()
                                    toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                    n_punto = 9
                                }
                                90 -> {
                                    updateCoordenadas()
                                    toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                    n_punto = 10
                                }
                                100 -> {
                                    updateCoordenadas()
                                    toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                    // After the hundredth plant there is no next point, so this
                                    // button is disabled.
                                    findViewById<ImageButton>(R.id.btnViewR2).isEnabled = false
                                }
                            }
                            //FIN ACTUALIZAR COORDENADAS

                            if (plantas < 100) {
                                // At a point boundary, `n_planta` wraps from 10 back to 1. At 100
                                // it stays at 10.
                                if (n_planta == 10) {
                                    n_planta = 1
                                } else {
                                    n_planta++
                                }
                            }

                            getDetallesR2()
                            adForm.dismiss()

                            if (plantas == 100) {
                                // `!!` throws if `alertDialog` returns null.
                                alertDialog(this, R.string.com_title_complete_r2, R.string.com_msj_complete_r2)!!.show()
                            }
                            // When the form fails validation, no progress dialog is ever shown, so
                            // this dismissal is only reached after one was shown.
                            proceso.dismiss()
                        }
                    } else {
                        toast(this,"Esperando precisión", Toast.LENGTH_LONG, true)
                    }
                }else{
                    toast(this,"GPS inactivo", Toast.LENGTH_LONG, true)
                }
        }

        // Listeners and section visibility are set before `show()`, so the form first appears
        // already in its final state.
        spinerFunctions(dv)
        adecuarFormulario(dv)

        adForm.show()
    }

    private fun adecuarFormulario(dv:View) {

        //4
        if(plaga_4 == 1){
            dv.findViewById<RelativeLayout>(R.id.DivPlaga4).visibility = VISIBLE
        }else{
            dv.findViewById<RelativeLayout>(R.id.DivPlaga4).visibility = GONE
        }
        //5
        if(plaga_5 == 1){
            dv.findViewById<RelativeLayout>(R.id.DivPlaga5).visibility = VISIBLE
        }else{
            dv.findViewById<RelativeLayout>(R.id.DivPlaga5).visibility = GONE
        }
        //6
        if(plaga_6 == 1){
            dv.findViewById<RelativeLayout>(R.id.DivPlaga6).visibility = VISIBLE
        }else{
            dv.findViewById<RelativeLayout>(R.id.DivPlaga6).visibility = GONE
        }
        //7
        if(plaga_7 == 1){
            dv.findViewById<RelativeLayout>(R.id.DivPlaga7).visibility = VISIBLE
        }else{
            dv.findViewById<RelativeLayout>(R.id.DivPlaga7).visibility = GONE
        }
        //8
        if(plaga_8 == 1){
            dv.findViewById<RelativeLayout>(R.id.DivPlaga8).visibility = VISIBLE
        }else{
            dv.findViewById<RelativeLayout>(R.id.DivPlaga8).visibility = GONE
        }
        //9
        if(plaga_9 == 1){
            dv.findViewById<RelativeLayout>(R.id.DivPlaga9).visibility = VISIBLE
        }else{
            dv.findViewById<RelativeLayout>(R.id.DivPlaga9).visibility = GONE
        }
    }

    /**
     * Switching a pest off disables its infestation field and resets it to "0", so that pest is
     * saved with zero infestation.
     */
    private fun spinerFunctions(dv:View) {
        //SWITCH'S DE PLAGAS
        dv.findViewById<Switch>(R.id.sw_plaga8).setOnCheckedChangeListener { buttonView, isChecked ->

            if(isChecked){
                sw_plaga_8 = 1
                dv.findViewById<TextView>(R.id.lbl_plaga8).text = "SI"
                dv.findViewById<TextView>(R.id.lbl_plaga8).setTextColor(resources.getColor(R.color.seguimiento))
                dv.findViewById<EditText>(R.id.infestacion_plaga8).isEnabled = true
            }else{
                sw_plaga_8 = 0
                dv.findViewById<TextView>(R.id.lbl_plaga8).text = "NO"
                dv.findViewById<TextView>(R.id.lbl_plaga8).setTextColor(resources.getColor(R.color.sinenviar))
                dv.findViewById<EditText>(R.id.infestacion_plaga8).isEnabled = false
                dv.findViewById<EditText>(R.id.infestacion_plaga8).setText("0")
            }
        }

        dv.findViewById<Switch>(R.id.sw_plaga9).setOnCheckedChangeListener { buttonView, isChecked ->

            if(isChecked){
                sw_plaga_9 = 1
                dv.findViewById<TextView>(R.id.lbl_plaga9).text = "SI"
                dv.findViewById<TextView>(R.id.lbl_plaga9).setTextColor(resources.getColor(R.color.seguimiento))
                dv.findViewById<EditText>(R.id.infestacion_plaga9).isEnabled = true
            }else{
                sw_plaga_9 = 0
                dv.findViewById<TextView>(R.id.lbl_plaga9).text = "NO"
                dv.findViewById<TextView>(R.id.lbl_plaga9).setTextColor(resources.getColor(R.color.sinenviar))
                dv.findViewById<EditText>(R.id.infestacion_plaga9).isEnabled = false
                dv.findViewById<EditText>(R.id.infestacion_plaga9).setText("0")
            }
        }
    }
}
