package com.ixvilor.bienestar_trigo.Activities

import android.app.AlertDialog
import android.location.LocationListener
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.alertDialog
import com.ixvilor.bienestar_trigo.Util.progressDialog
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity

class MuestreoActivity : ToolBarActivity(), LocationListener{

    var resumen_id: Long = 0

    var plaga_1 = 1
    var plaga_2 = 1
    var plaga_3 = 1


    private var n_punto_r1 = 0
    var plantas_r1 = 0
    private lateinit var adFormR1: AlertDialog
    private fun createDialogAddR1() {
        val builderR1 = AlertDialog.Builder(this@MuestreoActivity)
        val inflater = this@MuestreoActivity.layoutInflater
        val dv = inflater.inflate(R.layout.dialog_form_r1, null)
        with(builderR1) {
            setView(dv)
        }
        // Not cancelable, so only the close icon or a successful add dismisses the dialog.
        adFormR1 = builderR1.setCancelable(false).create()

        dv.findViewById<Button>(R.id.dg_btn_editR2).setVisibility(View.GONE)
        dv.findViewById<TextView>(R.id.lbl_df_tituloR1).setText("Punto "+n_punto_r1)

        dv.findViewById<ImageView>(R.id.ivCloseDialogFormR2).setOnClickListener { adFormR1.dismiss() }

        dv.findViewById<Button>(R.id.dg_btn_addR2).setOnClickListener{

            // If GPS is off, accuracy exceeds 15, or validation fails, the click does nothing and
            // the dialog stays open.
            if(isGpsIsEnabled()){

                // Points are only accepted while the location accuracy is 15 or better
                if(accuracyNetwork<=15){

                    if(validarFormularioR1(dv)){
                        var progressD = progressDialog(this@MuestreoActivity,com.ixvilor.bienestar_trigo.R.string.com_title_espere,com.ixvilor.bienestar_trigo.R.string.com_msj_insert_punto,false)
                        progressD.show()

                        // 0 means no summary exists yet, so one is created before the first point
                        // is stored.
                        if(resumen_id==0L){
                            nuevoResumen()
                        }
                        NewMuestreoPlagasR1()

                        // Incremented before the detail record and progress update, so both see
                        // the count including this plant.
                        plantas_r1+=1
                        crearRegistroDetalleR1(dv)
                        generarResumenMuestreoR1()

                        resumenVM.updateActualizaAvanceR1(resumen_id,n_punto_r1,plantas_r1)


                        // The point counter stops at 10. That point disables the view button and
                        // shows the completion alert instead of advancing.
                        if(n_punto_r1==10){
                            val btnView: ImageButton = findViewById(R.id.btnView)
                            btnView.setEnabled(false)
                            var alertDialog = alertDialog(this@MuestreoActivity,com.ixvilor.bienestar_trigo.R.string.com_title_complete_r1,com.ixvilor.bienestar_trigo.R.string.com_msj_complete_r1)
                            alertDialog!!.show()

                        }else{
                            n_punto_r1++
                        }

                        getDetalles()
                        adFormR1.dismiss()
                        progressD.dismiss()

                    }
                }
            }
        }


        adecuarFormularioR1(dv)
        adFormR1.show()
    }


    /**
     * A plaga flag of 1 shows its section; any other value hides it.
     */
    private fun adecuarFormularioR1(dv:View) {
        if(plaga_1==1){
            dv.findViewById<RelativeLayout>(R.id.DivPlaga1).setVisibility(View.VISIBLE)
        }else{
            dv.findViewById<RelativeLayout>(R.id.DivPlaga1).setVisibility(View.GONE)
        }
        if(plaga_2==1){
            dv.findViewById<RelativeLayout>(R.id.DivPlaga2).setVisibility(View.VISIBLE)
        }else{
            dv.findViewById<RelativeLayout>(R.id.DivPlaga2).setVisibility(View.GONE)
        }
        if(plaga_3==1){
            dv.findViewById<RelativeLayout>(R.id.DivPlaga3).setVisibility(View.VISIBLE)
        }else{
            dv.findViewById<RelativeLayout>(R.id.DivPlaga3).setVisibility(View.GONE)
        }
    }

    /**
     * Starts at 0F, which passes the accuracy check of 15 or less until another value is assigned.
     */
    var accuracyNetwork = 0F

}
