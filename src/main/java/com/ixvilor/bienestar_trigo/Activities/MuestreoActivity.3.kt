package com.ixvilor.bienestar_trigo.Activities

import android.location.LocationListener
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ixvilor.bienestar_trigo.Adapters.RowsAdapter
import com.ixvilor.bienestar_trigo.Adapters.RowsAdapter2
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity

/**
 * Pest flags plaga_1..plaga_3 make up route 1 and plaga_4..plaga_9 make up route 2; each flag is
 * read as 0 or 1.
 */
class MuestreoActivity : ToolBarActivity(), LocationListener {

    var plaga_1_m_id: Long = 0
    var plaga_2_m_id: Long = 0
    var plaga_3_m_id: Long = 0
    var plaga_4_m_id: Long = 0
    var plaga_5_m_id: Long = 0
    var plaga_6_m_id: Long = 0
    var plaga_7_m_id: Long = 0
    var plaga_8_m_id: Long = 0
    var plaga_9_m_id: Long = 0

    var plantas = 0
    var plantas_r1 = 0

    //LISTAS

    private var puntos: MutableList<Int> = ArrayList()
    private var puntosR1: MutableList<Int> = ArrayList()
    /**
     * Every flag starts at 1, so before any change all nine problems count as present and both
     * routes are shown.
     */
    var plaga_1 = 1
    var plaga_2 = 1
    var plaga_3 = 1
    var plaga_4 = 1
    var plaga_5 = 1
    var plaga_6 = 1
    var plaga_7 = 1
    var plaga_8 = 1
    var plaga_9 = 1

    private lateinit var detalleAdapter: RowsAdapter
    private lateinit var detalleAdapterR2: RowsAdapter2

    private var total_plagas = 0

    private var n_punto_r1 = 0
    private var n_punto = 0
    private var n_planta = 0

    private fun inicioProblemas() {
        // A plain sum of the flags; with the defaults it gives 9, shown as "9 PROBLEMA(S)". It
        // only counts correctly while every flag stays 0 or 1.
        total_plagas = plaga_1 + plaga_2 + plaga_3 + plaga_4 + plaga_5 + plaga_6 + plaga_7 + plaga_8 + plaga_9

        findViewById<EditText>(R.id.etFormProblemas).setText("$total_plagas PROBLEMA(S)")
        // Disabled so the count is display-only and cannot be edited.
        findViewById<EditText>(R.id.etFormProblemas).isEnabled = false

        organizaActividad()

    }

    private fun organizaActividad() {

        //HABILITAR RUTAS, ENABLE
        findViewById<Button>(R.id.btnChangeRuta1).visibility = View.VISIBLE
        findViewById<Button>(R.id.btnChangeRuta2).visibility = View.VISIBLE

        if (plaga_1 == 1) {
            findViewById<TextView>(R.id.lbl_tit_plaga1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.lbl_res_plaga1).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.lbl_tit_plaga1).visibility = View.GONE
            findViewById<TextView>(R.id.lbl_res_plaga1).visibility = View.GONE

        }

        if (plaga_2  == 1) {
            findViewById<TextView>(R.id.lbl_tit_plaga2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.lbl_res_plaga2).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.lbl_tit_plaga2).visibility = View.GONE
            findViewById<TextView>(R.id.lbl_res_plaga2).visibility = View.GONE

        }

        // The plaga_5 and plaga_6 labels follow the plaga_3 flag here, not their own flags.
        if (plaga_3  == 1) {

            findViewById<TextView>(R.id.lbl_tit_plaga3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.lbl_res_plaga3).visibility = View.VISIBLE

            findViewById<TextView>(R.id.lbl_tit_plaga5).visibility = View.VISIBLE
            findViewById<TextView>(R.id.lbl_res_plaga5).visibility = View.VISIBLE

            findViewById<TextView>(R.id.lbl_tit_plaga6).visibility = View.VISIBLE
            findViewById<TextView>(R.id.lbl_res_plaga6).visibility = View.VISIBLE

        } else {
            findViewById<TextView>(R.id.lbl_tit_plaga3).visibility = View.GONE
            findViewById<TextView>(R.id.lbl_res_plaga3).visibility = View.GONE

            findViewById<TextView>(R.id.lbl_tit_plaga5).visibility = View.GONE
            findViewById<TextView>(R.id.lbl_res_plaga5).visibility = View.GONE

            findViewById<TextView>(R.id.lbl_tit_plaga6).visibility = View.GONE
            findViewById<TextView>(R.id.lbl_res_plaga6).visibility = View.GONE

        }

        if (plaga_4  == 1) {
            findViewById<TextView>(R.id.lbl_tit_plaga4).visibility = View.VISIBLE
            findViewById<TextView>(R.id.lbl_res_plaga4).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.lbl_tit_plaga4).visibility = View.GONE
            findViewById<TextView>(R.id.lbl_res_plaga4).visibility = View.GONE

        }


        //Organizacion del Layout
        val constraintLayout = findViewById<View>(R.id.constraint_layout) as ConstraintLayout
        val set = ConstraintSet()
        set.clone(constraintLayout)

        // Example: flags 1–3 are all 0 and plaga_4 is 1, so only route 2 applies. The content
        // moves under hrr_roya and route 2 is opened.
        if ((plaga_1 + plaga_2 + plaga_3) == 0  && (plaga_4 + plaga_5 + plaga_6 + plaga_7 + plaga_8 + plaga_9) > 0) {
            //Si sólo hay problemas en la ruta 2
            set.connect(R.id.Divcontenidos, ConstraintSet.TOP, R.id.hrr_roya, ConstraintSet.BOTTOM)
            set.applyTo(constraintLayout)

            findViewById<Button>(R.id.btnChangeRuta1).visibility = View.GONE
            activarRuta2()
        } else if ((plaga_4 + plaga_5 + plaga_6 + plaga_7 + plaga_8 + plaga_9) == 0 &&
                    (plaga_1 + plaga_2 + plaga_3) > 0) {
            //Si sólo hay problemas en la ruta 1
            set.connect(R.id.Divcontenidos, ConstraintSet.TOP, R.id.hrr, ConstraintSet.BOTTOM)
            set.applyTo(constraintLayout)

            findViewById<Button>(R.id.btnChangeRuta2).visibility = View.GONE
            activarRuta1()
        } else if (plaga_1 + plaga_2 + plaga_3 + plaga_4 + plaga_5 + plaga_6 + plaga_7 + plaga_8 + plaga_9 == 0){
            //Si no hay problemas en ambas rutas
            set.connect(R.id.Divcontenidos, ConstraintSet.TOP, R.id.hr2, ConstraintSet.BOTTOM)
            set.applyTo(constraintLayout)

            findViewById<Button>(R.id.btnChangeRuta1).visibility = View.GONE
            findViewById<Button>(R.id.btnChangeRuta2).visibility = View.GONE

            desactivarTodo()
        } else {
            set.connect(R.id.Divcontenidos, ConstraintSet.TOP, R.id.hrr,ConstraintSet.BOTTOM)
            set.applyTo(constraintLayout)

            activarRuta1()
        }

        organizaTituloResumen()

    }

    private fun activarRuta1() {
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.blanco))

        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.grisObscuro))


        // The active route's button is disabled so it cannot be chosen again; the other stays
        // clickable to switch.
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = true

        findViewById<View>(R.id.DivRuta1).visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the hidden route's space in the layout.
        findViewById<View>(R.id.DivRuta2).visibility = View.INVISIBLE
    }

    private fun activarRuta2() {
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.grisObscuro))

        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.blanco))

        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = false

        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.VISIBLE
    }

    private fun desactivarTodo() {
        // Both buttons are disabled, yet DivRuta2 stays visible.
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = false

        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.VISIBLE
    }

    private fun getDetalles() {
        findViewById<TextView>(R.id.tvPuntoNum).text = n_punto_r1.toString()
        findViewById<TextView>(R.id.lbl_form_num_plantas).text = getString(R.string.form_lbl_num_puntos, plantas_r1.toString())

        // asReversed gives a reversed view of puntosR1, so the last point added is listed first.
        // Only the route 1 ids (1–3) reach this adapter.
        detalleAdapter = RowsAdapter(this, R.layout.list_rows, puntosR1.asReversed(),
            this.application, plaga_1_m_id, plaga_2_m_id, plaga_3_m_id)
        // A new adapter is built on every call, so the ListView is handed the new one in both
        // branches.
        if (findViewById<ListView>(R.id.form_list_puntos).adapter == null) {
            findViewById<ListView>(R.id.form_list_puntos).adapter = detalleAdapter

        } else {
            detalleAdapter.notifyDataSetChanged()
            findViewById<ListView>(R.id.form_list_puntos).adapter = detalleAdapter

        }



        // Receives the point count only after the adapter is set.
        ajuntarListView(puntosR1.size)

        printResumenMuestreoR1()
    }

    private fun getDetallesR2() {
        findViewById<TextView>(R.id.tvPuntoNumR2).text = n_punto.toString()
        findViewById<TextView>(R.id.tvPlantaNumR2).text = n_planta.toString()
        findViewById<TextView>(R.id.lbl_form_num_plantasRoyasR2).text = getString(R.string.form_lbl_num_plantas,plantas.toString())

        // Only the route 2 ids (4–9) reach this adapter, again over a reversed view of the points.
        detalleAdapterR2 = RowsAdapter2(this, R.layout.list_rows2, puntos.asReversed(),
            this.application, plaga_4_m_id, plaga_5_m_id, plaga_6_m_id, plaga_7_m_id, plaga_8_m_id, plaga_9_m_id)
        if (findViewById<ListView>(R.id.form_list_puntosR2).adapter == null) {
            findViewById<ListView>(R.id.form_list_puntosR2).adapter = detalleAdapterR2

        } else {
            detalleAdapterR2.notifyDataSetChanged()
            findViewById<ListView>(R.id.form_list_puntosR2).adapter = detalleAdapterR2
        }


        ajuntarListViewR2(puntos.size)

        printResumenMuestreo()
    }

}
