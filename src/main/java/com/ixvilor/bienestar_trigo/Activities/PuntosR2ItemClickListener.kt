/*
 * Handles taps on rows of a list of sampling points, as an item-click listener that works on its
 * MuestreoActivity. A tap reads the point number and six detail ids from the tapped row's text
 * views, then stores the ids on the activity. It counts the plants saved for the last enabled
 * plague in the range plaga_4 to plaga_9. That count decides which plant buttons a non-cancelable
 * dialog shows. Each plant button passes the point and the plant number to createDialogEdit.
 */
package com.ixvilor.bienestar_trigo.Activities

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ixvilor.bienestar_trigo.R

/**
 * Keeps no state of its own; every value it reads or writes lives on muestreoActivity, including
 * the dialog it builds.
 */
internal class PuntosR2ItemClickListener (val muestreoActivity: MuestreoActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, v: View, position: Int, id: Long) {
        // Point number parsed from the row's label; text that is not an integer makes parseInt
        // throw before anything else runs.
        val puntoMuestreo = Integer.parseInt(v.findViewById<TextView>(R.id.tv_list_row_puntoR2).text.toString())
        // The six ids are copied onto the activity before any lookup, so the ForDetalle calls
        // below and later activity code see the tapped row's ids; each must parse as a Long.
        muestreoActivity.p4_det_id = v.findViewById<TextView>(R.id.tv_list_row_det_id_plaga4).text.toString().toLong()
        muestreoActivity.p5_det_id = v.findViewById<TextView>(R.id.tv_list_row_det_id_plaga5).text.toString().toLong()
        muestreoActivity.p6_det_id = v.findViewById<TextView>(R.id.tv_list_row_det_id_plaga6).text.toString().toLong()
        muestreoActivity.p7_det_id = v.findViewById<TextView>(R.id.tv_list_row_det_id_plaga7).text.toString().toLong()
        muestreoActivity.p8_det_id = v.findViewById<TextView>(R.id.tv_list_row_det_id_plaga8).text.toString().toLong()
        muestreoActivity.p9_det_id = v.findViewById<TextView>(R.id.tv_list_row_det_id_plaga9).text.toString().toLong()

        // Número de plantas registradas de la última plaga activa con detalle
        var PlantasBD: Int = 0
        // Flags are checked in order 4 to 9 and each active one overwrites PlantasBD, so the last
        // active flag wins: with plaga_5 giving 6 plants and plaga_7 giving 8, the result is 8.
        if (muestreoActivity.plaga_4 == 1) {
            PlantasBD = muestreoActivity.plantaVM.ForDetalle(muestreoActivity.p4_det_id)?.size ?: 0
        }
        if (muestreoActivity.plaga_5 == 1) {
            // From plague 5 on, a null result keeps the earlier count instead of resetting it;
            // only plague 4 falls back to 0.
            PlantasBD = muestreoActivity.plantaVM.ForDetalle(muestreoActivity.p5_det_id)?.size ?: PlantasBD
        }
        if (muestreoActivity.plaga_6 == 1) {
            PlantasBD = muestreoActivity.plantaVM.ForDetalle(muestreoActivity.p6_det_id)?.size ?: PlantasBD
        }
        if (muestreoActivity.plaga_7 == 1) {
            PlantasBD =  muestreoActivity.plantaVM.ForDetalle(muestreoActivity.p7_det_id)?.size ?: PlantasBD
        }
        if (muestreoActivity.plaga_8 == 1) {
            PlantasBD =  muestreoActivity.plantaVM.ForDetalle(muestreoActivity.p8_det_id)?.size ?: PlantasBD
        }
        if (muestreoActivity.plaga_9 == 1) {
            PlantasBD =  muestreoActivity.plantaVM.ForDetalle(muestreoActivity.p9_det_id)?.size ?: PlantasBD
        }



        // Inflated with no parent, so the layout's root params are not applied until the dialog
        // holds the view.
        val dialogo1 = AlertDialog.Builder(muestreoActivity)
        val inflater = muestreoActivity.layoutInflater
        val cuadro = inflater.inflate(R.layout.dialog_plantas, null)
        dialogo1.setView(cuadro)
        // The dialog is stored on the activity so the close icon and possibly other activity code
        // can dismiss it; a new tap replaces the stored dialog. Not cancelable, so back or an
        // outside touch does not close it.
        muestreoActivity.adPlantas = dialogo1.setCancelable(false).create()
        var lbl_puntoMuestreo = cuadro.findViewById<TextView>(R.id.lbl_df_tituloPlantas)
        lbl_puntoMuestreo.text = "Punto $puntoMuestreo"

        // Buttons 4 to 9 appear when the count reaches their number: with a count of 7, buttons 4
        // to 7 show and 8, 9 and 10 are gone. Buttons 1 to 3 are never changed here and keep the
        // visibility set in the layout.
        if ( PlantasBD >= 4 ) {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta4).visibility = View.VISIBLE
        } else {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta4).visibility = View.GONE
        }
        if ( PlantasBD >= 5 ) {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta5).visibility = View.VISIBLE
        } else {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta5).visibility = View.GONE
        }
        if ( PlantasBD >= 6 ) {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta6).visibility = View.VISIBLE
        } else {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta6).visibility = View.GONE
        }
        if ( PlantasBD >= 7 ) {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta7).visibility = View.VISIBLE
        } else {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta7).visibility = View.GONE
        }
        if ( PlantasBD >= 8 ) {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta8).visibility = View.VISIBLE
        } else {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta8).visibility = View.GONE
        }
        if ( PlantasBD >= 9 ) {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta9).visibility = View.VISIBLE
        } else {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta9).visibility = View.GONE
        }
        // Unlike the others, button 10 shows only when the count is exactly 10, so a count of 11
        // shows buttons 4 to 9 but not 10.
        if ( PlantasBD.equals(10) ) {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta10).visibility = View.VISIBLE
        } else {
            cuadro.findViewById<Button>(R.id.lbl_df_btn_planta10).visibility = View.GONE
        }

        // Dismisses through the stored field, which already holds this dialog because create() ran
        // before show().
        cuadro.findViewById<ImageView>(R.id.ivCloseDialogPlantas).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                muestreoActivity.adPlantas.dismiss()
            }
        })

        // Every plant button captures the same puntoMuestreo, so the edit dialog gets this row's
        // point and that button's fixed plant number, from 1 to 10.
        cuadro.findViewById<Button>(R.id.lbl_df_btn_planta1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                muestreoActivity.createDialogEdit(puntoMuestreo, 1)
            }
        })

        cuadro.findViewById<Button>(R.id.lbl_df_btn_planta2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                muestreoActivity.createDialogEdit(puntoMuestreo, 2)
            }
        })

        cuadro.findViewById<Button>(R.id.lbl_df_btn_planta3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                muestreoActivity.createDialogEdit(puntoMuestreo, 3)
            }
        })

        cuadro.findViewById<Button>(R.id.lbl_df_btn_planta4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                muestreoActivity.createDialogEdit(puntoMuestreo,4)
            }
        })

        cuadro.findViewById<Button>(R.id.lbl_df_btn_planta5).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                muestreoActivity.createDialogEdit(puntoMuestreo,5)
            }
        })

        cuadro.findViewById<Button>(R.id.lbl_df_btn_planta6).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                muestreoActivity.createDialogEdit(puntoMuestreo,6)
            }
        })

        cuadro.findViewById<Button>(R.id.lbl_df_btn_planta7).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                muestreoActivity.createDialogEdit(puntoMuestreo, 7)
            }
        })

        cuadro.findViewById<Button>(R.id.lbl_df_btn_planta8).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                muestreoActivity.createDialogEdit(puntoMuestreo, 8)
            }
        })

        cuadro.findViewById<Button>(R.id.lbl_df_btn_planta9).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                muestreoActivity.createDialogEdit(puntoMuestreo, 9)
            }
        })

        cuadro.findViewById<Button>(R.id.lbl_df_btn_planta10).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                muestreoActivity.createDialogEdit(puntoMuestreo, 10)
            }
        })

        // Shown only after all visibility rules and listeners are set, so the user never sees the
        // dialog half configured.
        muestreoActivity.adPlantas.show()


    }
}
