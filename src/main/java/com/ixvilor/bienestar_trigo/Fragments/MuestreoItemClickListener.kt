/*
 * Opens a summary dialog for a tapped row in a sampling list. The handler reads the row's id from
 * a TextView in the row, then loads the summary, its field, its samplings and per-pest results
 * through the fragment's view models. It fills or hides nine pest sections, and the last pest with
 * data sets the phenology label. The summary status decides which action button is visible. The
 * handler writes the id, date, field name and dialog onto the fragment, and it builds every button
 * listener with this listener instance.
 */
package com.ixvilor.bienestar_trigo.Fragments

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.fechaCompleta
import com.ixvilor.bienestar_trigo.Util.format
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Keeps no state of its own. Everything it reads or writes lives on the fragment, so the
 * fragment's view models and plaga_id_sys_1..9 values must be set before a click arrives.
 */
internal class MuestreoItemClickListener(val fragment: MuestreoFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The id comes from the row's visible text, not from the position or id arguments, so
        // every row layout needs a numeric list_reg_id TextView. Non-numeric text throws
        // NumberFormatException. resumen_id is stored before the lookup, so it stays set even when
        // no summary is found.
        fragment.resumen_id = view.findViewById<TextView>(R.id.list_reg_id).text.toString().toLong()
        val resumen = fragment.resumenVM.verResumen(fragment.resumen_id)
        val builder = AlertDialog.Builder(fragment.activity)
        // Throws if the fragment is no longer attached to an activity, because activity is
        // nullable and is forced with !! here.
        val layoutInflater = fragment.activity!!.layoutInflater
        val dv = layoutInflater.inflate(R.layout.dialog_resumen, null)
        builder.setView(dv)
        // The dialog is not cancelable, so back and outside touches do nothing and only the close
        // image or the button listeners end it. It is created before the views are filled; later
        // text changes still show because dv is the same view object.
        fragment.alertDialog = builder.setCancelable(false).create()
        // When no summary exists, the dialog still opens with the layout's default texts and
        // visibilities. Close, send and resend are wired below, but finish is not.
        if (resumen != null) {
            val calendar = Calendar.getInstance()
            // The stored date must match yyyy-MM-dd; any other shape makes parse throw
            // ParseException. Parsing uses the device's default time zone.
            calendar.time = SimpleDateFormat("yyyy-MM-dd").parse(resumen.fecha)
            dv.findViewById<TextView>(R.id.dg_tv_fecha).text = calendar.fechaCompleta()
            // Keeps the raw stored date string, not the long form shown in the dialog.
            fragment.fecha_reg = resumen.fecha
            val verCampo = fragment.campoVM.ver(resumen.campo_id)
            if (verCampo != null) {
                dv.findViewById<TextView>(R.id.dg_tv_campo).text = verCampo.name
                fragment.campo_reg = verCampo.name
            } else {
                // The same fallback text, carrying the unknown campo_id, is both shown and stored
                // in campo_reg.
                dv.findViewById<TextView>(R.id.dg_tv_campo).text = "Desconocido (" + resumen.campo_id + ")"
                fragment.campo_reg = "Desconocido (" + resumen.campo_id + ")"
            }
            val muestreos = fragment.muestreoVM.muestreos(resumen.id)
            // Zero samplings falls to the else branch and reads "0 problemas fitosanitarios". Only
            // exactly one uses the singular text.
            if (muestreos.size == 1) {
                dv.findViewById<TextView>(R.id.dg_tv_plaga).text = "Un problema fitosanitario"
            } else {
                dv.findViewById<TextView>(R.id.dg_tv_plaga).text = muestreos.size.toString() + " problemas fitosanitarios"
            }
            // The phenology shown is the one of the last pest that has a sample
            var fenologia = 0L
            // Pests 1, 2, 8 and 9 fill five labels: points, positive plants, infection, dispersion
            // and severity. Pests 3 to 7 fill only three, labelled "Infestación", so their
            // sections need no plant or severity views.
            val verMuestreoPlaga1 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_1)
            if (verMuestreoPlaga1 != null) {
                dv.findViewById<TextView>(R.id.LblPosPlaga1).text = "Puntos positivos: " + verMuestreoPlaga1.tot_positivas
                dv.findViewById<TextView>(R.id.LblPosPlagaInd1).text = "Plantas positivas: " + verMuestreoPlaga1.total_individuos
                dv.findViewById<TextView>(R.id.LblInfPlaga1).text = "Infección: " + verMuestreoPlaga1.tot_infestacion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblDisPlaga1).text = "Dispersión: " + verMuestreoPlaga1.tot_dispersion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblSevPlaga1).text = "Severidad: " + verMuestreoPlaga1.tot_severidad
                fenologia = verMuestreoPlaga1.fenologia_id
            } else {
                // GONE rather than INVISIBLE, so a pest without a sample takes no space in the
                // dialog.
                dv.findViewById<LinearLayout>(R.id.DivResPlaga1).visibility = View.GONE
            }
            val verMuestreoPlaga2 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_2)
            if (verMuestreoPlaga2 != null) {
                dv.findViewById<TextView>(R.id.LblPosPlaga2).text = "Puntos positivos: " + verMuestreoPlaga2.tot_positivas
                dv.findViewById<TextView>(R.id.LblPosPlagaInd2).text = "Plantas positivas: " + verMuestreoPlaga2.total_individuos
                dv.findViewById<TextView>(R.id.LblInfPlaga2).text = "Infección: " + verMuestreoPlaga2.tot_infestacion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblDisPlaga2).text = "Dispersión: " + verMuestreoPlaga2.tot_dispersion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblSevPlaga2).text = "Severidad: " + verMuestreoPlaga2.tot_severidad
                fenologia = verMuestreoPlaga2.fenologia_id
            } else {
                dv.findViewById<LinearLayout>(R.id.DivResPlaga2).visibility = View.GONE
            }
            val verMuestreoPlaga3 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_3)
            if (verMuestreoPlaga3 != null) {
                dv.findViewById<TextView>(R.id.LblPosPlaga3).text = "Puntos positivos: " + verMuestreoPlaga3.tot_positivas
                // Differs from pests 1 and 2 in both the label word and the missing plant and
                // severity lines. Keep these groups apart when editing the blocks.
                dv.findViewById<TextView>(R.id.LblInfPlaga3).text = "Infestación: " + verMuestreoPlaga3.tot_infestacion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblDisPlaga3).text = "Dispersión: " + verMuestreoPlaga3.tot_dispersion.format(2) + "%"
                fenologia = verMuestreoPlaga3.fenologia_id
            } else {
                dv.findViewById<LinearLayout>(R.id.DivResPlaga3).visibility = View.GONE
            }
            val verMuestreoPlaga4 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_4)
            if (verMuestreoPlaga4 != null) {
                dv.findViewById<TextView>(R.id.LblPosPlaga4).text = "Puntos positivos: " + verMuestreoPlaga4.tot_positivas
                dv.findViewById<TextView>(R.id.LblInfPlaga4).text = "Infestación: " + verMuestreoPlaga4.tot_infestacion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblDisPlaga4).text = "Dispersión: " + verMuestreoPlaga4.tot_dispersion.format(2) + "%"
                fenologia = verMuestreoPlaga4.fenologia_id
            } else {
                dv.findViewById<LinearLayout>(R.id.DivResPlaga4).visibility = View.GONE
            }
            val verMuestreoPlaga5 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_5)
            if (verMuestreoPlaga5 != null) {
                dv.findViewById<TextView>(R.id.LblPosPlaga5).text = "Puntos positivos: " + verMuestreoPlaga5.tot_positivas
                dv.findViewById<TextView>(R.id.LblInfPlaga5).text = "Infestación: " + verMuestreoPlaga5.tot_infestacion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblDisPlaga5).text = "Dispersión: " + verMuestreoPlaga5.tot_dispersion.format(2) + "%"
                fenologia = verMuestreoPlaga5.fenologia_id
            } else {
                dv.findViewById<LinearLayout>(R.id.DivResPlaga5).visibility = View.GONE
            }
            val verMuestreoPlaga6 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_6)
            if (verMuestreoPlaga6 != null) {
                dv.findViewById<TextView>(R.id.LblPosPlaga6).text = "Puntos positivos: " + verMuestreoPlaga6.tot_positivas
                dv.findViewById<TextView>(R.id.LblInfPlaga6).text = "Infestación: " + verMuestreoPlaga6.tot_infestacion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblDisPlaga6).text = "Dispersión: " + verMuestreoPlaga6.tot_dispersion.format(2) + "%"
                fenologia = verMuestreoPlaga6.fenologia_id
            } else {
                dv.findViewById<LinearLayout>(R.id.DivResPlaga6).visibility = View.GONE
            }
            val verMuestreoPlaga7 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_7)
            if (verMuestreoPlaga7 != null) {
                dv.findViewById<TextView>(R.id.LblPosPlaga7).text = "Puntos positivos: " + verMuestreoPlaga7.tot_positivas
                dv.findViewById<TextView>(R.id.LblInfPlaga7).text = "Infestación: " + verMuestreoPlaga7.tot_infestacion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblDisPlaga7).text = "Dispersión: " + verMuestreoPlaga7.tot_dispersion.format(2) + "%"
                fenologia = verMuestreoPlaga7.fenologia_id
            } else {
                dv.findViewById<LinearLayout>(R.id.DivResPlaga7).visibility = View.GONE
            }
            val verMuestreoPlaga8 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_8)
            if (verMuestreoPlaga8 != null) {
                dv.findViewById<TextView>(R.id.LblPosPlaga8).text = "Puntos positivos: " + verMuestreoPlaga8.tot_positivas
                dv.findViewById<TextView>(R.id.LblPosPlagaInd8).text = "Plantas positivas: " + verMuestreoPlaga8.total_individuos
                dv.findViewById<TextView>(R.id.LblInfPlaga8).text = "Infección: " + verMuestreoPlaga8.tot_infestacion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblDisPlaga8).text = "Dispersión: " + verMuestreoPlaga8.tot_dispersion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblSevPlaga8).text = "Severidad: " + verMuestreoPlaga8.tot_severidad
                fenologia = verMuestreoPlaga8.fenologia_id
            } else {
                dv.findViewById<LinearLayout>(R.id.DivResPlaga8).visibility = View.GONE
            }
            val verMuestreoPlaga9 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_9)
            if (verMuestreoPlaga9 != null) {
                dv.findViewById<TextView>(R.id.LblPosPlaga9).text = "Puntos positivos: " + verMuestreoPlaga9.tot_positivas
                dv.findViewById<TextView>(R.id.LblPosPlagaInd9).text = "Plantas positivas: " + verMuestreoPlaga9.total_individuos
                dv.findViewById<TextView>(R.id.LblInfPlaga9).text = "Infección: " + verMuestreoPlaga9.tot_infestacion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblDisPlaga9).text = "Dispersión: " + verMuestreoPlaga9.tot_dispersion.format(2) + "%"
                dv.findViewById<TextView>(R.id.LblSevPlaga9).text = "Severidad: " + verMuestreoPlaga9.tot_severidad
                fenologia = verMuestreoPlaga9.fenologia_id
            } else {
                dv.findViewById<LinearLayout>(R.id.DivResPlaga9).visibility = View.GONE
            }
            // Each later match overwrites fenologia. For example, if only pests 2 and 5 have
            // samples, pest 5's fenologia_id is used. If no pest matches, it stays 0 and the label
            // falls back to "DESCONOCIDA" when that lookup returns null.
            val verFenologia = fragment.fenologiaVM.ver(fenologia)
            dv.findViewById<TextView>(R.id.dg_tv_fenologia).text = if (verFenologia != null) verFenologia.name else "DESCONOCIDA"
            // Status 1 shows only resend, 2 only send, and 3 only finish. Any other value matches
            // no branch, so the three buttons keep their layout visibility.
            when (resumen.status) {
                1 -> {
                    dv.findViewById<Button>(R.id.btn_dr_enviar).visibility = View.GONE
                    dv.findViewById<Button>(R.id.btn_dr_reenviar).visibility = View.VISIBLE
                    dv.findViewById<Button>(R.id.btn_dr_terminar).visibility = View.GONE
                }
                2 -> {
                    dv.findViewById<Button>(R.id.btn_dr_enviar).visibility = View.VISIBLE
                    dv.findViewById<Button>(R.id.btn_dr_reenviar).visibility = View.GONE
                    dv.findViewById<Button>(R.id.btn_dr_terminar).visibility = View.GONE
                }
                3 -> {
                    dv.findViewById<Button>(R.id.btn_dr_enviar).visibility = View.GONE
                    dv.findViewById<Button>(R.id.btn_dr_reenviar).visibility = View.GONE
                    dv.findViewById<Button>(R.id.btn_dr_terminar).visibility = View.VISIBLE
                }
            }
            // Only the finish listener receives the loaded summary, and it is attached only when
            // one exists.
            dv.findViewById<Button>(R.id.btn_dr_terminar).setOnClickListener(MuestreoTerminarClickListener(this, resumen))
        }
        // These three listeners are attached whether or not a summary was found. They receive this
        // listener rather than the dialog.
        dv.findViewById<ImageView>(R.id.ivCloseDialogResumen).setOnClickListener(MuestreoCloseClickListener(this))
        dv.findViewById<Button>(R.id.btn_dr_enviar).setOnClickListener(MuestreoEnviarClickListener(this))
        dv.findViewById<Button>(R.id.btn_dr_reenviar).setOnClickListener(MuestreoReenviarClickListener(this))
        // Shown last, after every view is filled and wired. The dialog reference stays on the
        // fragment, replacing any earlier one.
        fragment.alertDialog.show()
    }
}
