/*
 * Runs one sampling session for a field in two routes. Route 1 records up to ten points for pests
 * 1 to 3, and route 2 records up to a hundred plants, ten per point, for pests 4 to 9. Each save
 * goes from a dialog form through its validator into the ViewModels. The first save creates the
 * Resumen, then one Muestreo per active pest, one Detalle per point and, in route 2, one Planta
 * per plant. The summary methods then re-read those records and write totals back to each
 * Muestreo. The pest flags, the point and plant counters and the record ids are shared state that
 * every dialog reads and writes, so onCreate restores them from a stored Resumen before the lists
 * and labels are built. Location updates arrive through the LocationListener callbacks and supply
 * the coordinates, accuracy and satellite time saved with each record.
 */
package com.ixvilor.bienestar_trigo.Activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.ixvilor.bienestar_trigo.Adapters.FenologiaAdapter
import com.ixvilor.bienestar_trigo.Adapters.RowsAdapter
import com.ixvilor.bienestar_trigo.Adapters.RowsAdapter2
import com.ixvilor.bienestar_trigo.App.accuracy_permitida
import com.ixvilor.bienestar_trigo.App.preferences
import com.ixvilor.bienestar_trigo.DB.Entities.Detalle
import com.ixvilor.bienestar_trigo.DB.Entities.Muestreo
import com.ixvilor.bienestar_trigo.DB.Entities.Planta
import com.ixvilor.bienestar_trigo.DB.Entities.Resumen
import com.ixvilor.bienestar_trigo.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity
import com.ixvilor.bienestar_trigo.Util.Utileria
import com.ixvilor.bienestar_trigo.Util.adWarningOut
import com.ixvilor.bienestar_trigo.Util.alertDialog
import com.ixvilor.bienestar_trigo.Util.fechaCompleta
import com.ixvilor.bienestar_trigo.Util.fechaHoraSiemple
import com.ixvilor.bienestar_trigo.Util.fechaHoraSimple
import com.ixvilor.bienestar_trigo.Util.fechaSiemple
import com.ixvilor.bienestar_trigo.Util.format
import com.ixvilor.bienestar_trigo.Util.progressDialog
import com.ixvilor.bienestar_trigo.Util.toast
import kotlinx.android.synthetic.main.activity_muestreo.*
import kotlinx.android.synthetic.main.dialog_config.view.*
import kotlinx.android.synthetic.main.dialog_form_r1.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The activity is its own LocationListener. permisos and onRequestPermissionsResult register it
 * with the LocationManager, and onDestroy removes it, so location callbacks reach the fields below
 * for the screen's whole life.
 */
class MuestreoActivity : ToolBarActivity(), LocationListener {
    /**
     * Number of route 2 plants saved in this session, from 0 to 100, restored from the Resumen on
     * resume. Every tenth value closes a point in createDialogAdd, and validarAcurracy is asked
     * about plantas + 1 before each save.
     */
    var plantas = 0
    /**
     * Number of route 1 points saved. It goes up once per successful add in createDialogAddR1, is
     * stored with updateActualizaAvanceR1 and is shown in the header that getDetalles writes.
     */
    var plantas_r1 = 0
    private lateinit var adConfig: AlertDialog
    /**
     * adForm is shared by the route 2 add and edit dialogs and adFormR1 by the route 1 ones. Each
     * open replaces the field, so the close and save handlers always dismiss the most recently
     * built dialog.
     */
    private lateinit var adForm: AlertDialog
    private lateinit var adFormR1: AlertDialog
    private lateinit var adFormEdit: AlertDialog
    lateinit var adPlantas: AlertDialog
    /**
     * Rebuilt on every getDetalles and getDetallesR2 call so they receive the current Muestreo
     * ids.
     */
    private lateinit var detalleAdapter: RowsAdapter
    private lateinit var detalleAdapterR2: RowsAdapter2
    private lateinit var fenologiaAdapter: FenologiaAdapter
    lateinit var plantaVM: PlantaVM
    private lateinit var campoVM: CampoVM
    lateinit var muestreoVM: MuestreoVM
    private lateinit var detalleVM: DetalleVM
    lateinit var resumenVM: ResumenVM
    private lateinit var fenologiaVM: FenologiaVM
    private var campo_id: Long = 0
    lateinit var pross: ProgressDialog
    private lateinit var progress: ProgressDialog
    /**
     * Active flags for the nine pests, either 1 or 0 so that adding them gives a count. Pests 1 to
     * 3 belong to route 1 and pests 4 to 9 to route 2. They are seeded from preferences, replaced
     * on resume by whether a Muestreo exists, and toggled by the config dialog.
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
    /**
     * Pest ids stored in each Muestreo and used with resumen_id to find it again. plaga_id_sys_N
     * always pairs with plaga_N throughout the class.
     */
    private val plaga_id_sys_1: Long = 15
    private val plaga_id_sys_2: Long = 16
    private val plaga_id_sys_3: Long = 17
    private val plaga_id_sys_4: Long = 18
    private val plaga_id_sys_5: Long = 19
    private val plaga_id_sys_6: Long = 20
    private val plaga_id_sys_7: Long = 12
    private val plaga_id_sys_8: Long = 21
    private val plaga_id_sys_9: Long = 22
    /**
     * Sum of the nine flags, set in inicioProblemas. btnView and btnViewR2 refuse to open their
     * forms while it is 0.
     */
    private var total_plagas = 0;
    private var sw_plaga_1 = 0
    private var sw_plaga_2 = 0
    /**
     * State of the positive switches for pests 8 and 9 in the route 2 form, 1 or 0. savePlanta and
     * editPlanta store it as the plant's positive value, and validarFormulario uses it to demand a
     * nonzero infestation.
     */
    private var sw_plaga_8 = 0
    private var sw_plaga_9 = 0
    /**
     * Detail ids of the route 1 point tapped in form_list_puntos. They are copied from hidden row
     * views and then read by createDialogEditR2 and editDetalleR1.
     */
    private var p1_det_id: Long = 0
    private var p2_det_id: Long = 0
    private var p3_det_id: Long = 0
    /**
     * Detail ids of the route 2 point whose plant is being edited. createDialogEdit, editPlanta
     * and generarResumenDetalleEdit read them, and this class never assigns them, so they must
     * hold the chosen point's ids before createDialogEdit runs.
     */
    var p4_det_id: Long = 0
    var p5_det_id: Long = 0
    var p6_det_id: Long = 0
    var p7_det_id: Long = 0
    var p8_det_id: Long = 0
    var p9_det_id: Long = 0
    /**
     * For each pest, plaga_N_m_id is its Muestreo id, 0 until NewMuestreoPlagas or
     * NewMuestreoPlagasR1 creates it or onCreate restores it. plaga_N_mdet_id is the Detalle of
     * the point currently being filled, replaced each time a new point's detail is saved.
     */
    var plaga_1_m_id: Long = 0
    private var plaga_1_mdet_id: Long = 0
    var plaga_2_m_id: Long = 0
    private var plaga_2_mdet_id: Long = 0
    var plaga_3_m_id: Long = 0
    private var plaga_3_mdet_id: Long = 0
    var plaga_4_m_id: Long = 0
    private var plaga_4_mdet_id: Long = 0
    var plaga_5_m_id: Long = 0
    private var plaga_5_mdet_id: Long = 0
    var plaga_6_m_id: Long = 0
    private var plaga_6_mdet_id: Long = 0
    var plaga_7_m_id: Long = 0
    private var plaga_7_mdet_id: Long = 0
    var plaga_8_m_id: Long = 0
    private var plaga_8_mdet_id: Long = 0
    var plaga_9_m_id: Long = 0
    private var plaga_9_mdet_id: Long = 0
    /**
     * Point numbers that have Detalle records, in save order: puntos for route 2, puntosR1 for
     * route 1. The summary methods iterate them, and the list adapters receive reversed views so
     * the newest point comes first.
     */
    private var puntos: MutableList<Int> = arrayListOf()
    private var puntosR1: MutableList<Int> = arrayListOf()
    /**
     * Field name shown in the warning raised when leaving a session that has already saved
     * records.
     */
    private var ubicacion_name = ""
    /**
     * Phenology id selected in the spinner, kept current by its listener and 0 when nothing is
     * selected.
     */
    var fenologia_id: Long = 0
    /**
     * Next route 1 point to capture, from 1 to 10. After point 10 is saved it stays at 10.
     */
    private var n_punto_r1 = 1
    /**
     * Position of the next route 2 plant: n_punto from 1 to 10 and n_planta from 1 to 10 within
     * that point.
     */
    private var n_punto = 1
    private var n_planta = 1
    /**
     * Id of the session's Resumen. A value of 0 means nothing has been saved yet, which decides
     * whether the first save calls nuevoResumen and whether leaving the screen shows a warning.
     */
    var resumen_id: Long = 0
    private lateinit var locationManager: LocationManager
    /**
     * Latest location reading, written by onLocationChanged and copied into each Muestreo, Detalle
     * and coordinate update. The starting values remain until the first reading arrives.
     * distanceNetwork is the distance in metres to the field coordinate, and timeNetwork is the
     * reading's time as text.
     */
    var longitudeNetwork = -1.0
    var latitudeNetwork = 1.0
    var accuracyNetwork = 999.99F
    var distanceNetwork = 999.0
    private var timeNetwork = ""

    // Default reference coordinates used before a QR location is read
    private var qr_lat: Double = 29.076216
    private var qr_lon: Double = -110.941825

    /**
     * Wires the screen, then either starts fresh or rebuilds counters, flags and ids from a saved
     * Resumen. The order matters: inicioProblemas, getDetalles and getDetallesR2 at the end read
     * everything set above.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muestreo)

        // Both progress dialogs are built here but not shown. The save handlers create their own
        // progress dialogs instead.
        progress = progressDialog(this, R.string.com_title_desc, R.string.com_msj_desc, false)
        pross = progressDialog(this, R.string.msj_tit_insert, R.string.msj_insert, false)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        toolbarToLoad(toolbar, "Formulario")
        enableHomeDisplay(true)

        // Must be assigned before permisos(), which registers this activity for location updates
        // through this manager.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        //VIEW MODEL
        resumenVM = ViewModelProviders.of(this).get(ResumenVM::class.java)
        muestreoVM = ViewModelProviders.of(this).get(MuestreoVM::class.java)
        detalleVM = ViewModelProviders.of(this).get(DetalleVM::class.java)
        plantaVM = ViewModelProviders.of(this).get(PlantaVM::class.java)
        campoVM = ViewModelProviders.of(this).get(CampoVM::class.java)
        fenologiaVM = ViewModelProviders.of(this).get(FenologiaVM::class.java)

        //PERMISOS
        permisos()


        //OBTENER EL CAMPO ACTIVO
        campo_id = intent.getLongExtra("campo_id", 0)
        // When the field is not found, for example with id 0, the default reference coordinates
        // and the field labels are left as they are.
        val campo = campoVM.ver(campo_id)
        if (campo != null) {
            // The field's stored coordinates become the target of the distance and bearing
            // computed in onLocationChanged.
            qr_lat = campo.latitud
            qr_lon = campo.longitud
            tvCampo.text = campo.name
            ubicacion_name = campo.name
            tvGeopos.text = "${format(campo.latitud, 5)} , ${format(campo.longitud, 5)}"
        }
        //OBTENER FECHA ACTUAL
        tvFecha.text = Calendar.getInstance().fechaCompleta()


        // Keeps fenologia_id in step with the spinner selection. Nothing selected sets it back to
        // 0.
        spFormFenologia.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {
                fenologia_id = 0
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
               // The id comes from a hidden TextView in the spinner row, or from the Fenologia at
               // that position when the spinner reports no row view. toLong() throws if that text
               // is not numeric.
               fenologia_id = view?.findViewById<TextView>(R.id.tvSpinnerFenoID)?.text?.toString()?.toLong()
                   ?: fenologiaAdapter.datos[position]?.id ?: 0
            }

        }

        // Falls back to an empty list when the ViewModel's list is null, so the spinner gets an
        // adapter either way.
        fenologiaAdapter = FenologiaAdapter(this,R.layout.sp_fenologia, fenologiaVM.allelementos ?: listOf())
        spFormFenologia.adapter = fenologiaAdapter



        //DIALOG CONFIG PROBLEMAS
        btnConfigProblemas.setOnClickListener{
            this.createDialogConfig()
        }


        //DIALOG ROYA MANCHA
        btnView.setOnClickListener {
            // With total_plagas at 0 the user gets an alert instead of the form. alertDialog
            // returns a nullable value, which is forced with !!.
            if(total_plagas > 0 ){
                this.createDialogAddR1()
            } else {
                val alerta = alertDialog(this, R.string.com_title_atencion, R.string.com_msj_NoPlagasSeleccioandas)
                alerta!!.show()
            }
        }

        //DIALOG PULGONES
        btnViewR2.setOnClickListener {
            if(total_plagas > 0 ){
                this.createDialogAdd()
            } else {
                val alerta = alertDialog(this, R.string.com_title_atencion, R.string.com_msj_NoPlagasSeleccioandas)
                alerta!!.show()
            }
        }

        //LISTENERS R1
        form_list_puntos.onItemClickListener =  AdapterView.OnItemClickListener { _, view, _, _ ->
            val id = view.findViewById<TextView>(R.id.tv_list_row_punto).text.toString().toInt()
            // Each row carries its point number and the three detail ids in hidden TextViews.
            // These are copied into p1_det_id to p3_det_id before the edit dialog reads them, and
            // text that is not numeric throws here.
            p1_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga1).text.toString().toLong()
            p2_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga2).text.toString().toLong()
            p3_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga3).text.toString().toLong()
            createDialogEditR2(id)
        }

        //LISTENERS R2
        form_list_puntosR2.onItemClickListener = PuntosR2ItemClickListener(this)

        // Defaults for a new session come from preferences. A resumed session overrides them below
        // with whatever Muestreo records exist.
        plaga_1 = if (preferences.roya_lineal) 1 else 0
        plaga_2 = if (preferences.roya_hoja) 1 else 0
        plaga_3 = if (preferences.pulgon_follaje) 1 else 0
        plaga_4 = if (preferences.pulgon_cogollo) 1 else 0
        plaga_5 = if (preferences.pulgon_avena) 1 else 0
        plaga_6 = if (preferences.pulgon_espiga) 1 else 0
        plaga_7 = if (preferences.gusano_soldado) 1 else 0
        plaga_8 = if (preferences.mancha_borrosa) 1 else 0
        plaga_9 = if (preferences.mancha_foliar) 1 else 0

        //OBTENER EL RESUMEN ID SI HAY
        resumen_id = intent.getLongExtra("resumen_id", 0)
        // A nonzero resumen_id in the intent resumes an earlier session for this field.
        if(resumen_id != 0L){
            val resumen = resumenVM.verResumen(resumen_id)
            //ABRIR MUESTREO
            if(resumen != null ) {
                plantas_r1 = resumen.plantas_r1
                // Route 1 has at most 10 points. Below 10 the form moves on to the next point. At
                // 10 it stays there and btnView is disabled.
                if(resumen.n_punto_r1 != 10){
                    this.n_punto_r1 = resumen.n_punto_r1 + 1
                }else{
                    btnView.isEnabled = false
                    this.n_punto_r1 = resumen.n_punto_r1
                }

                plantas_r1 = resumen.plantas_r1

                // Route 2 resumes after the last saved plant. At 100 plants it is complete and the
                // add button is disabled. Below plant 10 of a point it moves to the next plant,
                // and otherwise to plant 1 of the next point. Example: n_punto 3, n_planta 10 and
                // plantas 30 give n_punto 4 and n_planta 1.
                if(resumen.plantas == 100){
                    this.n_punto = resumen.n_punto
                    this.n_planta = resumen.n_planta
                    btnViewR2.isEnabled = false
                }else if(resumen.n_planta < 10){
                    this.n_punto = resumen.n_punto
                    this.n_planta = resumen.n_planta + 1
                } else{
                    this.n_punto = resumen.n_punto + 1
                    this.n_planta = 1
                }

                plantas = resumen.plantas
                //OBTENER TODOS LOS MUESTREOS DE CADA UNA DE LAS PLAGAS
                val muestreo_1 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_1)
                val muestreo_2 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_2)
                val muestreo_3 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_3)
                val muestreo_4 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_4)
                val muestreo_5 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_5)
                val muestreo_6 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_6)
                val muestreo_7 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_7)
                val muestreo_8 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_8)
                val muestreo_9 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_9)

                if(muestreo_1 != null){
                    this.plaga_1_m_id = muestreo_1.id
                    // Looks up this Muestreo's Detalle at sequence resumen.n_punto. When one is
                    // found, its id becomes the current detail id that later saves attach to.
                    val detall_1 = detalleVM.verDetalleForSecMues(resumen.n_punto, this.plaga_1_m_id)
                    if(detall_1 != null ){
                        this.plaga_1_mdet_id = detall_1.id
                    }
                    this.plaga_1 = 1
                } else {
                    plaga_1 = 0
                }

                if(muestreo_2 != null){
                    this.plaga_2_m_id = muestreo_2.id
                    val detall_2 = detalleVM.verDetalleForSecMues(resumen.n_punto, this.plaga_2_m_id)
                    if(detall_2 != null ){
                        this.plaga_2_mdet_id = detall_2.id
                    }

                    this.plaga_2 = 1
                } else {
                    plaga_2 = 0
                }

                if(muestreo_3 != null){
                    this.plaga_3_m_id = muestreo_3.id
                    val detall_3 = detalleVM.verDetalleForSecMues(resumen.n_punto, this.plaga_3_m_id)
                    if(detall_3 != null ){
                        this.plaga_3_mdet_id = detall_3.id
                    }
                    this.plaga_3 = 1
                } else {
                    plaga_3 = 0
                }

                if(muestreo_4 != null){
                    this.plaga_4_m_id = muestreo_4.id
                    val detall_4 = detalleVM.verDetalleForSecMues(resumen.n_punto, this.plaga_4_m_id)
                    if(detall_4 != null ){
                        this.plaga_4_mdet_id = detall_4.id
                    }
                    this.plaga_4 = 1
                } else {
                    plaga_4 = 0
                }

                if(muestreo_5 != null){
                    this.plaga_5_m_id = muestreo_5.id
                    val detall_5 = detalleVM.verDetalleForSecMues(resumen.n_punto, this.plaga_5_m_id)
                    if(detall_5 != null ){
                        this.plaga_5_mdet_id = detall_5.id
                    }

                    this.plaga_5 = 1
                } else {
                    plaga_5 = 0
                }
                
                if(muestreo_6 != null){
                    this.plaga_6_m_id = muestreo_6.id
                    val detall_6 = detalleVM.verDetalleForSecMues(resumen.n_punto, this.plaga_6_m_id)
                    if(detall_6 != null ){
                        this.plaga_6_mdet_id = detall_6.id
                    }
                    this.plaga_6 = 1
                } else {
                    plaga_6 = 0
                }

                if(muestreo_7 != null){
                    this.plaga_7_m_id = muestreo_7.id
                    val detall_7 = detalleVM.verDetalleForSecMues(resumen.n_punto, this.plaga_7_m_id)
                    if(detall_7 != null ){
                        this.plaga_7_mdet_id = detall_7.id
                    }
                    this.plaga_7 = 1
                } else {
                    plaga_7 = 0
                }


                if(muestreo_8 != null){
                    this.plaga_8_m_id = muestreo_8.id
                    val detall_8 = detalleVM.verDetalleForSecMues(resumen.n_punto, this.plaga_8_m_id)
                    if(detall_8 != null ){
                        this.plaga_8_mdet_id = detall_8.id
                    }

                    this.plaga_8 = 1
                } else {
                    plaga_8 = 0
                }

                if(muestreo_9 != null){
                    this.plaga_9_m_id = muestreo_9.id
                    val detall_9 = detalleVM.verDetalleForSecMues(resumen.n_punto, this.plaga_9_m_id)
                    if(detall_9 != null ){
                        this.plaga_9_mdet_id = detall_9.id
                    }
                    this.plaga_9 = 1
                } else {
                    plaga_9 = 0
                }

                // Rebuilds the point lists as 1 to n from the stored counters. In Kotlin a range
                // such as 1..0 is empty, so a counter of 0 leaves the list empty.
                val n_punto_actual = resumen.n_punto
                for(i in 1..n_punto_actual){
                    puntos.add(i)
                }

                val n_punto_r1_actual = resumen.n_punto_r1
                for(i in 1..n_punto_r1_actual){
                    puntosR1.add(i)
                }

                printResumenMuestreo()
                // Once records exist the pest set can no longer be changed from the config dialog.
                btnConfigProblemas.isEnabled = false
            }
        }

        btnChangeRuta1.setOnClickListener{
            this.activarRuta1()
        }

        btnChangeRuta2.setOnClickListener{
            this.activarRuta2()
        }

        // Runs for both new and resumed sessions. It applies the flags to the labels and layout
        // and chooses which route panel is visible.
        inicioProblemas()
        getDetalles()
        getDetallesR2()

    // Saving is delegated to a GuardarClickListener built with this activity.
    btnGuardar.setOnClickListener(GuardarClickListener(this))
}

    /**
     * Counts the active pests into total_plagas, shows the count in a disabled field, then lays
     * out the screen. Example: pests 1, 4 and 8 switched on show "3 PROBLEMA(S)".
     */
    private fun inicioProblemas() {
        total_plagas = plaga_1 + plaga_2 + plaga_3 + plaga_4 + plaga_5 + plaga_6 + plaga_7 + plaga_8 + plaga_9

        findViewById<EditText>(R.id.etFormProblemas).setText("$total_plagas PROBLEMA(S)")
        findViewById<EditText>(R.id.etFormProblemas).isEnabled = false

        organizaActividad()

    }

    /**
     * Sets label visibility and picks the visible route from the flags. Both route buttons are
     * made visible first, so a button hidden by an earlier call reappears once its route has a
     * pest again. verificarActivos calls this after every switch change.
     */
    private fun organizaActividad() {

        //HABILITAR RUTAS, ENABLE
        findViewById<Button>(R.id.btnChangeRuta1).visibility = View.VISIBLE
        findViewById<Button>(R.id.btnChangeRuta2).visibility = View.VISIBLE

        // These per-label settings are provisional: organizaTituloResumen, called at the end, sets
        // all nine label pairs again, each from its own flag.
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
        val constraintLayout = findViewById<ConstraintLayout>(R.id.constraint_layout)
        val set = ConstraintSet()
        set.clone(constraintLayout)

        // Only route 2 has pests. Example: pests 1 to 3 off and only pest 7 on give sums 0 and 1,
        // so the route 1 button is hidden and route 2 is activated.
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
            // No pest is active: both route buttons are hidden, and desactivarTodo leaves the
            // route 2 panel showing with both buttons disabled.
            set.applyTo(constraintLayout)

            findViewById<Button>(R.id.btnChangeRuta1).visibility = View.GONE
            findViewById<Button>(R.id.btnChangeRuta2).visibility = View.GONE

            desactivarTodo()
        } else {
            // Both routes have pests: route 1 is shown first and the user switches between routes
            // with the two buttons.
            set.connect(R.id.Divcontenidos, ConstraintSet.TOP, R.id.hrr,ConstraintSet.BOTTOM)
            set.applyTo(constraintLayout)

            activarRuta1()
        }

        organizaTituloResumen()

    }

    /**
     * Highlights the route 1 button and disables it so it cannot be pressed again, enables the
     * route 2 button, and swaps the panels. INVISIBLE keeps the hidden panel's space in the
     * layout, unlike GONE.
     */
    private fun activarRuta1() {
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.blanco))

        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.grisObscuro))


        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = true

        findViewById<View>(R.id.DivRuta1).visibility = View.VISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.INVISIBLE
    }

    /**
     * Mirror of activarRuta1 for route 2: its button is highlighted and disabled, and route 1's
     * button is re-enabled.
     */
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

    /**
     * Disables both route buttons, hides route 1's panel and keeps route 2's panel visible.
     */
    private fun desactivarTodo() {
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = false

        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.VISIBLE
    }

    /**
     * Refreshes route 1's header, point list and summary labels. A new RowsAdapter is built on
     * each call so it receives the current Muestreo ids for pests 1 to 3, which are 0 until the
     * first route 1 save creates them. puntosR1.asReversed() is a live reversed view, so the
     * newest point is listed first.
     */
    private fun getDetalles() {
        findViewById<TextView>(R.id.tvPuntoNum).text = n_punto_r1.toString()
        findViewById<TextView>(R.id.lbl_form_num_plantas).text = getString(R.string.form_lbl_num_puntos, plantas_r1.toString())

        detalleAdapter = RowsAdapter(this, R.layout.list_rows, puntosR1.asReversed(),
            this.application, plaga_1_m_id, plaga_2_m_id, plaga_3_m_id)
        if (findViewById<ListView>(R.id.form_list_puntos).adapter == null) {
            findViewById<ListView>(R.id.form_list_puntos).adapter = detalleAdapter

        } else {
            // The freshly built adapter is notified and then assigned to the list. Assigning it is
            // what replaces the old rows.
            detalleAdapter.notifyDataSetChanged()
            findViewById<ListView>(R.id.form_list_puntos).adapter = detalleAdapter

        }



        // The list height follows the number of points; see ajuntarListView for the steps.
        ajuntarListView(puntosR1.size)

        printResumenMuestreoR1()
    }

    /**
     * Route 2 counterpart of getDetalles. It shows the next point and plant, the plant count and
     * the point list, with an adapter that receives the Muestreo ids of pests 4 to 9.
     */
    private fun getDetallesR2() {
        findViewById<TextView>(R.id.tvPuntoNumR2).text = n_punto.toString()
        findViewById<TextView>(R.id.tvPlantaNumR2).text = n_planta.toString()
        findViewById<TextView>(R.id.lbl_form_num_plantasRoyasR2).text = getString(R.string.form_lbl_num_plantas,plantas.toString())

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

    // Builds the dialog that turns each pest on or off and shows it with the current flags.
    private fun createDialogConfig() {
        // A new view and dialog are inflated on each open, and adConfig always refers to the
        // latest one.
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        @SuppressLint("InflateParams") val dv: View =
            inflater.inflate(R.layout.dialog_config, null)
        builder.setView(dv)
        builder.setCancelable(false)
        adConfig = builder.create()
        // The activity spinner and its label in the shared layout are hidden on this screen.
        dv.config_sp_actividad.visibility = View.GONE
        dv.config_lbl_actividad_principal.visibility = View.GONE
        dv.ivCloseDialogConfig.setOnClickListener {
            adConfig.dismiss()
        }
        // Each switch listener writes its flag, sets the SI or NO label and its colour, then calls
        // verificarActivos. That call recounts the pests and re-lays out the screen at once, so
        // changes apply with no confirm step.
        dv.config_sw_plaga1.setOnCheckedChangeListener { _, isChecked ->
            plaga_1 = if (isChecked) {
                1
            } else {
                0
            }

            if (isChecked) {
                dv.config_lbl_plaga1.text = "SI"
                dv.config_lbl_plaga1.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_1 = 1
            } else {
                dv.config_lbl_plaga1.text = "NO"
                dv.config_lbl_plaga1.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_1 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga2.setOnCheckedChangeListener { _, isChecked ->
            plaga_2 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga2.text = "SI"
                dv.config_lbl_plaga2.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_2 = 1
            } else {
                dv.config_lbl_plaga2.text = "NO"
                dv.config_lbl_plaga2.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_2 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga3.setOnCheckedChangeListener { _, isChecked ->
            plaga_3 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga3.text = "SI"
                dv.config_lbl_plaga3.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_3 = 1
            } else {
                dv.config_lbl_plaga3.text = "NO"
                dv.config_lbl_plaga3.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_3 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga4.setOnCheckedChangeListener { _, isChecked ->
            plaga_4 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga4.text = "SI"
                dv.config_lbl_plaga4.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_4 = 1
            } else {
                dv.config_lbl_plaga4.text = "NO"
                dv.config_lbl_plaga4.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_4 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga5.setOnCheckedChangeListener { _, isChecked ->
            plaga_5 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga5.text = "SI"
                dv.config_lbl_plaga5.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_5 = 1
            } else {
                dv.config_lbl_plaga5.text = "NO"
                dv.config_lbl_plaga5.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_5 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga6.setOnCheckedChangeListener { _, isChecked ->
            plaga_6 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga6.text = "SI"
                dv.config_lbl_plaga6.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_6 = 1
            } else {
                dv.config_lbl_plaga6.text = "NO"
                dv.config_lbl_plaga6.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_6 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga7.setOnCheckedChangeListener { _, isChecked ->
            plaga_7 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga7.text = "SI"
                dv.config_lbl_plaga7.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_7 = 1
            } else {
                dv.config_lbl_plaga7.text = "NO"
                dv.config_lbl_plaga7.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_7 = 0
            }
            verificarActivos(dv)
        }


        dv.config_sw_plaga8.setOnCheckedChangeListener { _, isChecked ->
            plaga_8 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga8.text = "SI"
                dv.config_lbl_plaga8.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_8 = 1
            } else {
                dv.config_lbl_plaga8.text = "NO"
                dv.config_lbl_plaga8.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_8 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga9.setOnCheckedChangeListener { _, isChecked ->
            plaga_9 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga9.text = "SI"
                dv.config_lbl_plaga9.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_9 = 1
            } else {
                dv.config_lbl_plaga9.text = "NO"
                dv.config_lbl_plaga9.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_9 = 0
            }
            verificarActivos(dv)
        }

        // The listeners are attached before the switches are set here, so any switch whose checked
        // state changes runs its listener. A switch already in the requested state keeps the label
        // from the layout.
        if (plaga_1 == 1) {
            dv.config_sw_plaga1.isChecked = true
        } else {
            dv.config_sw_plaga1.isChecked = false
        }

        if (plaga_2 == 1) {
            dv.config_sw_plaga2.isChecked = true
        } else {
            dv.config_sw_plaga2.isChecked = false
        }

        if (plaga_3 == 1) {
            dv.config_sw_plaga3.isChecked = true
        } else {
            dv.config_sw_plaga3.isChecked = false
        }

        if (plaga_4 == 1) {
            dv.config_sw_plaga4.isChecked = true
        } else {
            dv.config_sw_plaga4.isChecked = false
        }

        if (plaga_5 == 1) {
            dv.config_sw_plaga5.isChecked = true
        } else {
            dv.config_sw_plaga5.isChecked = false
        }

        if (plaga_6 == 1) {
            dv.config_sw_plaga6.isChecked = true
        } else {
            dv.config_sw_plaga6.isChecked = false
        }

        if (plaga_7 == 1) {
            dv.config_sw_plaga7.isChecked = true
        } else {
            dv.config_sw_plaga7.isChecked = false
        }

        if (plaga_8 == 1) {
            dv.config_sw_plaga8.isChecked = true
        } else {
            dv.config_sw_plaga8.isChecked = false
        }

        if (plaga_9 == 1) {
            dv.config_sw_plaga9.isChecked = true
        } else {
            dv.config_sw_plaga9.isChecked = false
        }

        adConfig.show()
    }

    /**VALIDACION DE PLAGAS ACTIVAS*/
    private fun verificarActivos(dv: View) {
        // Recounts the flags into a local total and shows it in the problems field. total_plagas
        // itself is set only in inicioProblemas.
        val t = plaga_1 + plaga_2 + plaga_3 + plaga_4 + plaga_5 + plaga_6 + plaga_7 + plaga_8 + plaga_9
        etFormProblemas.setText("$t PROBLEMA(S)")

        // With a single active pest its switch is locked so at least one stays active
        if (t == 1) {
            // when stops at the first match, so only the single active pest's switch is disabled.
            // Example: with only pest 6 on, t is 1 and config_sw_plaga6 is locked; turning pest 2
            // on makes t 2 and enables every switch again.
            when {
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
        // Re-runs the layout so panels and labels follow the new flags immediately.
        organizaActividad()
    }

    /**
     * Shows the title and result label of each active pest and removes both from the layout for
     * inactive ones, one pair per flag.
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
        // Edit dialog for a saved route 1 point. It reuses dialog_form_r1 with the add button
        // hidden and stores the dialog in adFormR1, the same field the add dialog uses.
        val builder = AlertDialog.Builder(this)
        val layoutInflater = this.layoutInflater
        val dve = layoutInflater.inflate(R.layout.dialog_form_r1, null)
        builder.setView(dve)
        adFormR1 = builder.setCancelable(false).create()
        dve.dg_btn_addR2.visibility = View.GONE
        dve.lbl_df_tituloR1.text = "Punto $punto"
        dve.ivCloseDialogFormR2.setOnClickListener { adFormR1.dismiss() }
        // Save path: validate, write the details, recompute the route 1 totals, then rebuild the
        // list. generarResumenMuestreoR1 must read the updated details before getDetalles shows
        // the new totals. The progress dialog is shown and dismissed inside the same click on the
        // main thread.
        dve.dg_btn_editR2.setOnClickListener {
            if (validarFormularioR1(dve)) {
                val progress = progressDialog(this, R.string.com_title_espere, R.string.com_msj_insert_punto, false)
                progress.show()
                editDetalleR1(dve)
                generarResumenMuestreoR1()
                getDetalles()
                adFormR1.dismiss()
                progress.dismiss()
                toast(this, "Planta actualizada", Toast.LENGTH_SHORT, true)
            }
        }

        // Section visibility is applied before the prefill, so only the active pests' inputs
        // appear.
        adecuarFormularioR1(dve)
        /**Obtención de datos de la muestra para ediccion*/
        var detalleNota: Detalle?
        if (plaga_1 == 1) {
            detalleNota = detalleVM.verDetalle(p1_det_id)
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
        // Pest 3 has no infestation input, so only its count is restored.
        if (plaga_3 == 1) {
            detalleNota = detalleVM.verDetalle(p3_det_id)
            if (detalleNota != null) {
                dve.capturas_plaga3.setText(detalleNota.positivo.toString())
            }
        }
        adFormR1.show()
    }

    /**
     * Writes the edited values into the three route 1 details, with a new modification time and
     * empty plant JSON. Pest 3 always stores infestation 0. The caller runs validarFormularioR1
     * first, so the parsed fields are not empty.
     */
    private fun editDetalleR1(dv: View) {
        val fecha = Calendar.getInstance()
        val fechaString = fechaHoraSiemple(fecha)
        if (plaga_1 == 1) {
            detalleVM.updateDetalle(p1_det_id, dv.capturas_plaga1.text.toString().toInt(), dv.infestacion_plaga1.text.toString().toFloat(), fechaString, "")
        }
        if (plaga_2 == 1) {
            detalleVM.updateDetalle(p2_det_id, dv.capturas_plaga2.text.toString().toInt(), dv.infestacion_plaga2.text.toString().toFloat(), fechaString, "")
        }
        if (plaga_3 == 1) {
            detalleVM.updateDetalle(p3_det_id, dv.capturas_plaga3.text.toString().toInt(), 0f, fechaString, "")
        }
    }

    /**
     * Add dialog for the next route 1 point, n_punto_r1. A save needs location mode on,
     * accuracyNetwork within accuracy_permitida and a valid form. If the accuracy check fails, the
     * click returns without a message of its own.
     */
    private fun createDialogAddR1() {
        val builderR1 = AlertDialog.Builder(this@MuestreoActivity)
        val inflater = this@MuestreoActivity.layoutInflater
        val dv = inflater.inflate(R.layout.dialog_form_r1, null)
        with(builderR1) {
            setView(dv)
        }
        adFormR1 = builderR1.setCancelable(false).create()

        dv.findViewById<Button>(R.id.dg_btn_editR2).setVisibility(View.GONE)
        dv.findViewById<TextView>(R.id.lbl_df_tituloR1).setText("Punto "+n_punto_r1)

        dv.findViewById<ImageView>(R.id.ivCloseDialogFormR2).setOnClickListener { adFormR1.dismiss() }

        dv.findViewById<Button>(R.id.dg_btn_addR2).setOnClickListener{

            // isGpsIsEnabled shows its own toast when location is off.
            if(isGpsIsEnabled()){

                // Points are only accepted while the location accuracy is 15 or better
                if(accuracyNetwork<=accuracy_permitida){

                    if(validarFormularioR1(dv)){
                        var progressD = progressDialog(this@MuestreoActivity,R.string.com_title_espere,R.string.com_msj_insert_punto,false)
                        progressD.show()

                        // The Resumen must exist before NewMuestreoPlagasR1 runs, because
                        // nuevoMuestreo copies resumen_id into each Muestreo it saves.
                        if(resumen_id==0L){
                            nuevoResumen()
                        }
                        NewMuestreoPlagasR1()

                        // The point count rises before the details are written. It is then stored
                        // with the point number in the Resumen, which is what onCreate reads when
                        // resuming.
                        plantas_r1+=1
                        // crearRegistroDetalleR1 appends n_punto_r1 to puntosR1, so the summary
                        // that follows already includes this point.
                        crearRegistroDetalleR1(dv)
                        generarResumenMuestreoR1()

                        resumenVM.updateActualizaAvanceR1(resumen_id,n_punto_r1,plantas_r1)


                        // Point 10 closes route 1: the add button is disabled and n_punto_r1 stays
                        // at 10. Otherwise the counter advances. Example: saving point 4 stores 4,
                        // and the form then offers point 5.
                        if(n_punto_r1==10){
                            val btnView: ImageButton = findViewById(R.id.btnView)
                            btnView.setEnabled(false)
                            var alertDialog = alertDialog(this@MuestreoActivity,R.string.com_title_complete_r1,R.string.com_msj_complete_r1)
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
     * Shows the input section of each active route 1 pest and removes the others from the dialog
     * layout.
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

    // Validates the R1 sampling form: positive plant counts and infestation for each pest.
    private fun validarFormularioR1(dv:View):Boolean{

        // Checks run in a fixed order and stop at the first failure, with a toast: pest 1 count
        // from 0 to 10, pest 1 infestation, pest 2 count, pest 2 infestation, then pest 3 count
        // from 0 to 5. Inactive pests are skipped.
        val capturas_plaga1 = dv.findViewById<EditText>(R.id.capturas_plaga1)
        val infestacion_plaga1 = dv.findViewById<EditText>(R.id.infestacion_plaga1)
        val capturas_plaga2 = dv.findViewById<EditText>(R.id.capturas_plaga2)
        val infestacion_plaga2 = dv.findViewById<EditText>(R.id.infestacion_plaga2)
        val capturas_plaga3 = dv.findViewById<EditText>(R.id.capturas_plaga3)

        if (plaga_1 == 1) {
            // isEmpty() is tested first and || short-circuits, so toInt() is never reached for
            // empty text.
            if (capturas_plaga1.text.isEmpty()
                || capturas_plaga1.text.toString().toInt() < 0 || capturas_plaga1.text.toString()
                    .toInt() > 10
            ) {
                if (capturas_plaga1.text.isEmpty())
                    toast(
                        "Debe indicar el número de plantas positivas de roya lineal",
                        Toast.LENGTH_LONG,
                        true
                    )
                else if (capturas_plaga1.text.toString().toInt() < 0)
                    toast(
                        "El número de plantas positivas de roya lineal debe ser mayor o igual a 0",
                        Toast.LENGTH_LONG,
                        true
                    )
                else if (capturas_plaga1.text.toString().toInt() > 10)
                    toast(
                        "El número de plantas positivas de roya lineal debe ser menor o igual a 10",
                        Toast.LENGTH_LONG,
                        true
                    )
                return false
            }
        }

        // The infestation must lie in 0..100 and agree with the number of positive plants
        if (plaga_1 == 1 && ((infestacion_plaga1.text.isEmpty() || infestacion_plaga1.text.toString() == "."
                || infestacion_plaga1.text.toString().toFloat() < 0
                || infestacion_plaga1.text.toString().toFloat() > 100)
            || (capturas_plaga1.text.toString().toInt() > 0 && infestacion_plaga1.text.toString()
                .toFloat() == 0f)
            || (capturas_plaga1.text.toString()
                .toInt() == 0 && infestacion_plaga1.text.toString().toFloat() > 0f)
        )) {
            // The message follows the same order as the test. Example: 3 positive plants with
            // infestation 0 breaks the positive-point rule, and 0 plants with 2.5 breaks the zero
            // rule. The count was validated above, so its toInt() calls here see non-empty text. A
            // lone "." is caught before toFloat(), which would throw on it.
            if (infestacion_plaga1.text.isEmpty())
                toast(
                    "Debe indicar la infestación de roya lineal",
                    Toast.LENGTH_LONG,
                    true
                )
            else if (infestacion_plaga1.text.toString() == ".")
                toast(
                    "La infestación de roya lineal debe un número mayor a 0 y menor o igual a 100",
                    Toast.LENGTH_LONG,
                    true
                )
            else if (infestacion_plaga1.text.toString().toFloat() < 0) {
                toast(
                    "La infestación de roya lineal debe ser mayor o igual a 0",
                    Toast.LENGTH_LONG,
                    true
                )
            } else if (infestacion_plaga1.text.toString().toFloat() > 100) {
                toast(
                    "La infestación de roya lineal no debe ser mayor a 100",
                    Toast.LENGTH_LONG,
                    true
                )
            } else if (capturas_plaga1.text.toString().toInt() > 0 && infestacion_plaga1.text.toString()
                    .toFloat() == 0f
            ) {
                toast(
                    "La infestación de roya lineal debe ser mayor a 0 (Punto positivo)",
                    Toast.LENGTH_LONG,
                    true
                )
            } else if (capturas_plaga1.text.toString()
                    .toInt() == 0 && infestacion_plaga1.text.toString().toFloat() > 0f
            ) {
                toast(
                    "La infestación de roya lineal debe ser 0, no existen plantas positivas",
                    Toast.LENGTH_LONG,
                    true
                )
            }
            return false
        }
        // roya de la hoja
        if (plaga_2 == 1) {
            // Pest 2 gets the same count and infestation rules as pest 1, with its own messages.
            if (capturas_plaga2.text.isEmpty()
                    || capturas_plaga2.text.toString().toInt() < 0 || capturas_plaga2.text.toString()
                            .toInt() > 10) {
                if (capturas_plaga2.text.isEmpty())
                    toast(
                            "Debe indicar el número de plantas positivas de roya de la hoja",
                            Toast.LENGTH_LONG,
                            true
                    )
                else if (capturas_plaga2.text.toString().toInt() < 0)
                    toast(
                            "El número de plantas positivas de roya de la hoja debe ser mayor o igual a 0",
                            Toast.LENGTH_LONG,
                            true
                    )
                else if (capturas_plaga2.text.toString().toInt() > 10)
                    toast(
                            "El número de plantas positivas de roya de la hoja debe ser menor o igual a 10",
                            Toast.LENGTH_LONG,
                            true
                    )

                return false
            }
        }

        if (plaga_2 == 1 && ((infestacion_plaga2.text.isEmpty() || infestacion_plaga2.text.toString() == "."
                    || infestacion_plaga2.text.toString().toFloat() < 0
                    || infestacion_plaga2.text.toString().toFloat() > 100)
                || (capturas_plaga2.text.toString().toInt() > 0 && infestacion_plaga2.text.toString()
                                .toFloat() == 0f)
                || (capturas_plaga2.text.toString()
                                .toInt() == 0 && infestacion_plaga2.text.toString().toFloat() > 0f)
        )) {
            if (infestacion_plaga2.text.isEmpty())
                toast(
                        "Debe indicar la infestación de roya de la hoja",
                        Toast.LENGTH_LONG,
                        true
                )
            else if (infestacion_plaga2.text.toString() == ".")
                toast(
                        "La infestación de roya de la hoja debe un número mayor a 0 y menor o igual a 100",
                        Toast.LENGTH_LONG,
                        true
                )
            else if (infestacion_plaga2.text.toString().toFloat() < 0) {
                toast(
                        "La infestación de roya de la hoja debe ser mayor o igual a 0",
                        Toast.LENGTH_LONG,
                        true
                )

            } else if (infestacion_plaga2.text.toString().toFloat() > 100) {
                toast(
                        "La infestación de roya de la hoja no debe ser mayor a 100",
                        Toast.LENGTH_LONG,
                        true
                )
            } else if (capturas_plaga2.text.toString().toInt() > 0 && infestacion_plaga2.text.toString()
                            .toFloat() == 0f
            ) {
                toast(
                        "La infestación de roya de la hoja debe ser mayor a 0 (Punto positivo)",
                        Toast.LENGTH_LONG,
                        true
                )
            } else if (capturas_plaga2.text.toString()
                            .toInt() == 0 && infestacion_plaga2.text.toString().toFloat() > 0f
            ) {
                toast(
                        "La infestación de roya de la hoja debe ser 0, no existen plantas positivas",
                        Toast.LENGTH_LONG,
                        true
                )
            }
            return false
        }
        if (plaga_3 == 1) {
            // Pest 3 has only a count, and its upper limit is 5 rather than 10.
            if (capturas_plaga3.text.isEmpty()
                    || capturas_plaga3.text.toString().toInt() < 0 || capturas_plaga3.text.toString()
                            .toInt() > 5
            ) {
                if (capturas_plaga3.text.isEmpty())
                    toast(
                            "Debe indicar el número de plantas positivas de roya lineal",
                            Toast.LENGTH_LONG,
                            true
                    )
                else if (capturas_plaga3.text.toString().toInt() < 0)
                    toast(
                            "El número de plantas positivas de roya lineal debe ser mayor o igual a 0",
                            Toast.LENGTH_LONG,
                            true
                    )
                else if (capturas_plaga3.text.toString().toInt() > 5)
                    toast(
                            "El número de plantas positivas de roya lineal debe ser menor o igual a 5",
                            Toast.LENGTH_LONG,
                            true
                    )
                return false
            }
        }

        return true
    }

    /**
     * Saves one Detalle per active route 1 pest for point n_punto_r1, with the current location,
     * the form values and status 1, and keeps each returned id as that pest's current detail. Pest
     * 3 stores infestation 0. The point number is appended to puntosR1 last, even when no pest is
     * active.
     */
    private fun crearRegistroDetalleR1(dv:View){
        //Plaga 1
        if(plaga_1 == 1){
            plaga_1_mdet_id = detalleVM.guardaDetalle(Detalle(
                muestreo_id = plaga_1_m_id,
                secuencial_detalle = n_punto_r1.toLong(),
                latitud = latitudeNetwork,
                longitud = longitudeNetwork,
                accuracy = accuracyNetwork.toDouble(),
                positivo = dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt(),
                infestacion = dv.findViewById<EditText>(R.id.infestacion_plaga1).text.toString().toFloat(),
                det_plantas = "",
                status = 1,
                created = Calendar.getInstance().fechaHoraSiemple(),
                created_sat = timeNetwork,
                modified = Calendar.getInstance().fechaHoraSiemple()
            ) )
        }
        //Plaga 2
        if(plaga_2 == 1){
            plaga_2_mdet_id = detalleVM.guardaDetalle(Detalle(
                muestreo_id = plaga_2_m_id,
                secuencial_detalle = n_punto_r1.toLong(),
                latitud = latitudeNetwork,
                longitud = longitudeNetwork,
                accuracy = accuracyNetwork.toDouble(),
                positivo = dv.findViewById<EditText>(R.id.capturas_plaga2).text.toString().toInt(),
                infestacion = dv.findViewById<EditText>(R.id.infestacion_plaga2).text.toString().toFloat(),
                det_plantas = "",
                status = 1,
                created = Calendar.getInstance().fechaHoraSiemple(),
                created_sat = timeNetwork,
                modified = Calendar.getInstance().fechaHoraSiemple()
            ) )
        }
        //Plaga 3
        if(plaga_3 == 1){
            plaga_3_mdet_id = detalleVM.guardaDetalle(Detalle(
                muestreo_id = plaga_3_m_id,
                secuencial_detalle = n_punto_r1.toLong(),
                latitud = latitudeNetwork,
                longitud = longitudeNetwork,
                accuracy = accuracyNetwork.toDouble(),
                positivo = dv.findViewById<EditText>(R.id.capturas_plaga3).text.toString().toInt(),
                infestacion = 0f,
                det_plantas = "",
                status = 1,
                created = Calendar.getInstance().fechaHoraSiemple(),
                created_sat = timeNetwork,
                modified = Calendar.getInstance().fechaHoraSiemple()
            ) )
        }
        puntosR1.add(n_punto_r1)
    }
    /**
     * Rebuilds the route 1 totals from the stored details for every point in puntosR1 and each
     * active pest. It then writes the duration and summaries to each pest's Muestreo and refreshes
     * the labels.
     */
    private fun generarResumenMuestreoR1() {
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
                // A point with no detail adds nothing. Point 1 sets the reference time, and each
                // later point adds the minutes since the previous point was created.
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
                        // Both created strings are parsed with the stored pattern. The millisecond
                        // difference is cut to whole seconds by integer division, turned into
                        // minutes, rounded to four decimals through format(4) and parsed back.
                        // Example: 10:00:00 then 10:01:30 gives 90000 ms, 90 s and 1.5 minutes. A
                        // created value that does not match the pattern makes parse throw.
                        val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val cal_inicial2 = Calendar.getInstance()
                        val cal_final2 = Calendar.getInstance()

                        cal_inicial2.time = sdf2.parse(temp_hr_ini1)
                        cal_final2.time = sdf2.parse(it.created)

                        val diffInMillis2 = cal_final2.time.time - cal_inicial2.time.time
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
            // tot_porci_positivo divides the summed positives by 100 and multiplies by 100,
            // tot_positivas is the share of positive points out of 10, and tot_infestacion is the
            // summed infestation over 10. Example: 23 positives across 4 positive points, with
            // infestation totalling 35, give 23.0, 40.0 and 3.5. With no positive point all three
            // are 0.
            val v1 = sum_positivo1.toFloat()
            val v2 = 100f
            val totPorciPositivoP = if(cont_positivo1>0){(v1/v2) * 100}else{0f}
            val totPositivasP = if(cont_positivo1>0){(cont_positivo1.toFloat() / 10f ) * 100}else{0f}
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
            // Pest 3 divides by 50 instead of 100 and stores no infestation. Example: 12 positives
            // over 3 positive points give 24.0 and 30.0.
            val v1 = sum_positivo3.toFloat()
            val v2 = 50f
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
        printResumenMuestreoR1()
    }
    /**
     * Shows tot_positivas of each active route 1 pest's Muestreo, found by resumen_id and pest id.
     * When no Muestreo is found the label keeps its text.
     */
    private fun printResumenMuestreoR1(){
        //plaga 1
        if(plaga_1==1){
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

    /**
     * Edit dialog for one plant of a route 2 point, pNum being the plant's order within the point.
     * Saving updates the plants, recomputes the point's details and the Muestreo summaries, then
     * rebuilds the route 2 list.
     */
    fun createDialogEdit(punto: Int, pNum: Int) {

        val aldd: AlertDialog.Builder = AlertDialog.Builder(this@MuestreoActivity)
        val inflater: LayoutInflater = layoutInflater
        val dve: View = inflater.inflate(R.layout.dialog_form, null)
        aldd.setView(dve)

        adForm = aldd.setCancelable(false).create()

        dve.findViewById<Button>(R.id.dg_btn_add).visibility = View.GONE

        // Switch flags start at 0 for every dialog, and the prefill below raises them for positive
        // plants.
        sw_plaga_8 = 0
        sw_plaga_9 = 0

        dve.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $punto / Planta ${pNum}"

        dve.findViewById<Button>(R.id.dg_btn_edit).setOnClickListener {

            // Same order as the route 1 edit: the point's details are recomputed inside editPlanta
            // before generarResumenMuestreo reads them, and the list is rebuilt last.
            if (validarFormulario(dve)) {

                val pdTransact: ProgressDialog =
                        progressDialog(this@MuestreoActivity,
                                R.string.com_title_espere,
                                R.string.com_msj_insert_punto,
                                false)
                pdTransact.show()

                editPlanta(dve, pNum.toLong())
                generarResumenMuestreo()
                getDetallesR2()
                adForm.dismiss()
                pdTransact.dismiss()
                toast(this@MuestreoActivity, "Planta actualizada", Toast.LENGTH_SHORT, true)
            }
        }

        dve.findViewById<ImageView>(R.id.ivCloseDialogForm).setOnClickListener { adForm.dismiss() }
        // Switch listeners are attached before the prefill, so checking a switch below runs them,
        // sets sw_plaga_8 or sw_plaga_9 and enables the infestation field.
        spinerFunctions(dve)
        adecuarFormulario(dv = dve)

        if(plaga_4 == 1)
        // Each active pest's field is filled from the Planta at order pNum under that pest's
        // detail. With no such Planta the field stays empty.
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
                // Only positivo 1 turns the switch on. The infestation text is always copied, and
                // with the switch left off the field is disabled so that value cannot be changed.
                if (plantaData.positivo == 1) {
                    dve.findViewById<Switch>(R.id.sw_plaga8).isChecked = true
                    sw_plaga_8 = 1
                }
                dve.findViewById<EditText>(R.id.infestacion_plaga8)
                        .setText(plantaData.infestacion.toString())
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


    /**
     * Updates the Planta at order pnum under each active pest's detail. Pests 4 to 7 store their
     * count with infestation 0; pests 8 and 9 store the switch flag and the entered infestation.
     * The point's detail totals are then recomputed from all its plants.
     */
    private fun editPlanta(dv: View, pnum: Long) {
        val cal: Calendar = Calendar.getInstance()
        val fecha = fechaHoraSiemple(cal)

        if(plaga_4 == 1)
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
     * Recomputes each active route 2 pest's detail for the point being edited from its stored
     * plants, and writes the totals with the plant list as JSON.
     */
    private fun generarResumenDetalleEdit() {

        // Number of plants: taken from the last active plague that has a plant list
        var puntosLength :Int = if(plaga_4 == 1) plantaVM.ForDetalle(p4_det_id)?.size ?: 0 else 0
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

        // Plants are visited by order from 1 to puntosLength, and orders with no Planta are
        // skipped. Example: pest 4 plants with counts 0, 3, 0 and 5 give total_p4 8 and
        // incidencia_p4 2.
        for (j in 1..puntosLength) {

            if(plaga_4 == 1)
            plantaVM.verForSecDet(j, p4_det_id)?.let {
                total_p4 += it.positivo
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

            // Pests 8 and 9 sum their 0/1 flags and keep the highest infestation instead of
            // counting plants. Example: infestations 5, 12 and 0 leave 12.
            if(plaga_8 ==1)
            plantaVM.verForSecDet(j, p8_det_id)?.let {
                total_p8 += it.positivo
                if (it.infestacion > incidencia_p8) incidencia_p8 = it.infestacion
            }

            if(plaga_9 == 1)
            plantaVM.verForSecDet(j, p9_det_id)?.let {
                total_p9 += it.positivo
                if (it.infestacion > incidencia_p9) incidencia_p9 = it.infestacion
            }

        }

        // The JSON is Gson's tree of the detail's whole plant list, or empty text when the list is
        // null. Plant counts are passed as floats in the infestation position.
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

    /**
     * Add dialog for route 2's next plant at n_punto and n_planta. The infestation fields start
     * disabled, matching sw_plaga_8 and sw_plaga_9 being reset to 0.
     */
    private fun createDialogAdd(){
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dv = inflater.inflate(R.layout.dialog_form,null)
        builder.setView(dv)
        adForm = builder.setCancelable(false).create()
        dv.findViewById<Button>(R.id.dg_btn_edit).visibility = GONE
        sw_plaga_8 = 0
        sw_plaga_9 = 0

        dv.findViewById<EditText>(R.id.infestacion_plaga8).isEnabled = false
        dv.findViewById<EditText>(R.id.infestacion_plaga9).isEnabled = false
        dv.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $n_punto / Planta $n_planta"

        dv.findViewById<ImageView>(R.id.ivCloseDialogForm).setOnClickListener { adForm.dismiss() }

        dv.findViewById<Button>(R.id.dg_btn_add).setOnClickListener {
                if( isGpsIsEnabled() ){
                    // Accuracy is checked for the plant about to be saved, plantas + 1. Example:
                    // with 9 plants saved the next is the tenth, which closes point 1 and needs
                    // accuracyNetwork within accuracy_permitida; plants 1 to 9 of a point pass at
                    // any accuracy.
                    if (validarAcurracy(plantas + 1)) {
                        if (validarFormulario(dv)) {
                            val proceso = progressDialog(
                                this,
                                R.string.com_title_espere,
                                R.string.com_msj_insert_punto,
                                false
                            )
                            proceso.show()

                            // As in route 1, the Resumen must exist before the Muestreo records,
                            // which copy resumen_id.
                            if (resumen_id == 0L) {
                                nuevoResumen()
                            }

                            NewMuestreoPlagas()
                            // plantas now counts the plant being saved, and the checks below read
                            // that new value.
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

                            // savePlanta attaches the plant to the current detail ids, so that
                            // point's detail must already exist. It recomputes the detail, and
                            // generarResumenMuestreo then recomputes the Muestreo totals from all
                            // details.
                            savePlanta(dv)
                            generarResumenMuestreo()

                            // Progress is stored before n_punto and n_planta advance, so the
                            // Resumen holds the position of the plant just saved. onCreate moves
                            // one step past it when resuming.
                            resumenVM.updateActualizaAvance(
                                resumen_id,
                                n_planta,
                                n_punto,
                                plantas
                            )

                            //ACTUALIZAR COORDENADAS
                            when (plantas) {
                                // Each tenth plant closes its point: the point's details receive
                                // the current coordinates, and n_punto becomes plantas / 10 + 1.
                                // Example: plantas 20 writes coordinates into point 2's details
                                // and sets n_punto to 3. At 100 the add button is disabled and
                                // n_punto stays at 10.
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
                                    findViewById<ImageButton>(R.id.btnViewR2).isEnabled = false
                                }
                            }
                            //FIN ACTUALIZAR COORDENADAS

                            if (plantas < 100) {
                                // n_planta wraps from 10 back to 1 when a point closes. After the
                                // hundredth plant it is left at 10.
                                if (n_planta == 10) {
                                    n_planta = 1
                                } else {
                                    n_planta++
                                }
                            }

                            getDetallesR2()
                            adForm.dismiss()

                            if (plantas == 100) {
                                alertDialog(this, R.string.com_title_complete_r2, R.string.com_msj_complete_r2)!!.show()
                            }
                            proceso.dismiss()
                        }
                    } else {
                        // Shown when the tenth plant of a point is attempted before the accuracy
                        // is good enough.
                        toast(this,"Esperando precisión", Toast.LENGTH_LONG, true)
                    }
                }else{
                    toast(this,"GPS inactivo", Toast.LENGTH_LONG, true)
                }
        }

        spinerFunctions(dv)
        adecuarFormulario(dv)

        adForm.show()
    }

    /**
     * Shows the input section of each active route 2 pest and removes the others, so the dialog
     * only asks for what the summaries will read.
     */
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
     * Attaches the positive switches for pests 8 and 9. Switching on sets the flag to 1, shows SI
     * and enables the infestation field. Switching off sets 0, shows NO, disables the field and
     * resets its text to 0.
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

    /**
     * Checks the route 2 inputs for pests 4 to 9 in order and stops at the first failure, with a
     * toast. Counts for pests 4 to 7 must be non-empty and within 0 to 1000. Infestations for
     * pests 8 and 9 must be non-empty, not a lone ".", within 0 to 100, and above 0 when that
     * pest's switch is on.
     */
    private fun validarFormulario (dv: View): Boolean {
        if (plaga_4==1){
            // isEmpty() is tested first so parseInt is not reached for empty text. Text that
            // Integer.parseInt cannot read throws NumberFormatException.
            if( dv.findViewById<EditText>(R.id.capturas_plaga4).text.isEmpty() || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga4).text.toString())<0) || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga4).text.toString())>1000)){
                if (dv.findViewById<EditText>(R.id.capturas_plaga4).text.isEmpty()){
                    toast(this, "Debe indicar el número de adultos de pulgon de cogollo", Toast.LENGTH_LONG, true)

                }else{
                    if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga4).text.toString())<0) ){

                        toast(this, "El número de adultos de pulgon de cogollo debe ser mayor o igual a 0", Toast.LENGTH_LONG, true)
                    }else{
                        if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga4).text.toString())>999) ){

                            toast(this, "El número de adultos de pulgon de cogollo debe ser menor o igual a 999", Toast.LENGTH_LONG, true)
                        }
                    }
                }
                return false
            }
        }
        if (plaga_5==1){
            if( dv.findViewById<EditText>(R.id.capturas_plaga5).text.isEmpty() || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga5).text.toString())<0) || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga5).text.toString())>1000)){
                if (dv.findViewById<EditText>(R.id.capturas_plaga5).text.isEmpty()){
                    toast(this, "Debe indicar el número de adultos de pulgon de la avena", Toast.LENGTH_LONG, true)

                }else{
                    if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga5).text.toString())<0) ){

                        toast(this, "El número de adultos de pulgon de la avena debe ser mayor o igual a 0", Toast.LENGTH_LONG, true)
                    }else{
                        if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga5).text.toString())>999) ){

                            toast(this, "El número de adultos de pulgon de la avena debe ser menor o igual a 999", Toast.LENGTH_LONG, true)
                        }
                    }
                }
                return false
            }
        }

        if (plaga_6==1){
            if( dv.findViewById<EditText>(R.id.capturas_plaga6).text.isEmpty() || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga6).text.toString())<0) || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga6).text.toString())>1000)){
                if (dv.findViewById<EditText>(R.id.capturas_plaga6).text.isEmpty()){
                    toast(this, "Debe indicar el número de adultos de pulgon de la espiga", Toast.LENGTH_LONG, true)

                }else{
                    if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga6).text.toString())<0) ){

                        toast(this, "El número de adultos de pulgon de la espiga debe ser mayor o igual a 0", Toast.LENGTH_LONG, true)
                    }else{
                        if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga6).text.toString())>999) ){

                            toast(this, "El número de adultos de pulgon de la espiga debe ser menor o igual a 999", Toast.LENGTH_LONG, true)
                        }
                    }
                }
                return false
            }
        }

        if (plaga_7==1){
            if( dv.findViewById<EditText>(R.id.capturas_plaga7).text.isEmpty() || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString())<0) || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString())>1000)){
                if (dv.findViewById<EditText>(R.id.capturas_plaga7).text.isEmpty()){
                    toast(this, "Debe indicar el número de adultos de gusano soldado", Toast.LENGTH_LONG, true)

                }else{
                    if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString())<0) ){

                        toast(this, "El número de adultos de gusano soldado debe ser mayor o igual a 0", Toast.LENGTH_LONG, true)
                    }else{
                        if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString())>999) ){

                            toast(this, "El número de adultos de gusano soldado debe ser menor o igual a 999", Toast.LENGTH_LONG, true)
                        }
                    }
                }
                return false
            }
        }
        if (plaga_8==1){
            if(( dv.findViewById<EditText>(R.id.infestacion_plaga8).text.isEmpty()) || (dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().equals(".")) || (((dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().toFloat()<0)|| (dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().toFloat()>100)))){
                if (dv.findViewById<EditText>(R.id.infestacion_plaga8).text.isEmpty()){
                    toast(this, "Debe indicar la infestación de Mancha borrosa", Toast.LENGTH_LONG, true)

                }else{
                    if (dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().equals(".")) {
                        toast(this, "La infestación de Mancha borrosa debe un número mayor a 0 y menor o igual a 100", Toast.LENGTH_LONG, true)

                    }else{
                        if (dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().toFloat()<0) {
                            toast(this, "La infestación de Mancha borrosa debe ser mayor a 0", Toast.LENGTH_LONG, true)
                        }else{
                            if (dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().toFloat() >100){
                                toast(this, "La infestación de Mancha borrosa no debe ser mayor a 100", Toast.LENGTH_LONG, true)
                            }

                        }
                    }
                }
                return false
            }
        }
        // With the switch on, an infestation of 0 is rejected because a positive plant needs a
        // value. With the switch off this check is skipped.
        if (sw_plaga_8==1){
            if( dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().toFloat()==0.0f){
                toast(this, "La infestación de Mancha borrosa debe ser mayor a 0 (Planta positiva)", Toast.LENGTH_LONG, true)
                return false
            }
        }
        if (plaga_9==1){
            if(( dv.findViewById<EditText>(R.id.infestacion_plaga9).text.isEmpty()) || (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().equals(".")) || (((dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat()<0)|| (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat()>100)))){
                if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.isEmpty()){
                    toast(this, "Debe indicar la infestación de Mancha foliar", Toast.LENGTH_LONG, true)

                }else{
                    if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().equals(".")) {
                        toast(this, "La infestación de Mancha foliar debe un número mayor a 0 y menor o igual a 100", Toast.LENGTH_LONG, true)

                    }else{
                        if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat()<0) {
                            toast(this, "La infestación de Mancha foliar debe ser mayor a 0", Toast.LENGTH_LONG, true)
                        }else{
                            if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat() >100){
                                toast(this, "La infestación de Mancha foliar no debe ser mayor a 100", Toast.LENGTH_LONG, true)
                            }

                        }
                    }
                }
                return false
            }
        }
        if (sw_plaga_9==1){
            if( dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat()==0.0f){
                toast(this, "La infestación de Mancha foliar debe ser mayor a 0 (Planta positiva)", Toast.LENGTH_LONG, true)
                return false
            }
        }

        return true
    }


    // Sample counts that are multiples of 10 need a network accuracy of at most 15
    private fun validarAcurracy(plantas_temp: Int):Boolean{
        // Example: 30 is in the list, so with accuracyNetwork above accuracy_permitida the result
        // is false; 31 passes at any accuracy.
        val arrSize= listOf<Int>(10,20,30,40,50,60,70,80,90,100)
        val cierraPunto = arrSize.contains(plantas_temp)
        if (cierraPunto && accuracyNetwork>accuracy_permitida){
            return false

        }else{
            return true
        }

    }

    /**
     * Opens point n_punto for each active route 2 pest with a Detalle holding zero counts, status
     * 1 and fixed starting values. updateCoordenadas later writes the live latitude and longitude
     * into these details at the point's tenth plant. Each returned id becomes the pest's current
     * detail, and n_punto is appended to puntos.
     */
    private fun crearRegistroDetalle() {

        if (plaga_4 == 1) {
            plaga_4_mdet_id = detalleVM.guardaDetalle(
                Detalle(
                    plaga_4_m_id,
                    n_punto.toLong(),
                    1.0,
                    -1.0,
                    0.0,
                    0,
                    0f,
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }
        if (plaga_5 == 1) {
            plaga_5_mdet_id = detalleVM.guardaDetalle(
                Detalle(
                    plaga_5_m_id,
                    n_punto.toLong(),
                    1.0,
                    -1.0,
                    0.0,
                    0,
                    0f,
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }
        if (plaga_6 == 1) {
            plaga_6_mdet_id = detalleVM.guardaDetalle(
                Detalle(
                    plaga_6_m_id,
                    n_punto.toLong(),
                    1.0,
                    -1.0,
                    0.0,
                    0,
                    0f,
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }
        if (plaga_7 == 1) {
            plaga_7_mdet_id = detalleVM.guardaDetalle(
                Detalle(
                    plaga_7_m_id,
                    n_punto.toLong(),
                    1.0,
                    -1.0,
                    0.0,
                    0,
                    0f,
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }
        if (plaga_8 == 1) {
            plaga_8_mdet_id = detalleVM.guardaDetalle(
                Detalle(
                    plaga_8_m_id,
                    n_punto.toLong(),
                    1.0,
                    -1.0,
                    0.0,
                    0,
                    0f,
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }
        if (plaga_9 == 1) {
            plaga_9_mdet_id = detalleVM.guardaDetalle(
                Detalle(
                    plaga_9_m_id,
                    n_punto.toLong(),
                    1.0,
                    -1.0,
                    0.0,
                    0,
                    0f,
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }

        puntos.add(n_punto)
    }

    /**
     * Saves the plant at order n_planta under each active pest's current detail, with one shared
     * timestamp, then recomputes those details. Pests 4 to 7 store the entered count and
     * infestation 0; pests 8 and 9 store the switch flag as the count and the entered infestation.
     */
    private fun savePlanta(dv: View) {
        val now: String = fechaHoraSiemple(Calendar.getInstance())
        if (plaga_4 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_4_mdet_id,
                    n_planta.toLong(),
                    dv.findViewById<EditText>(R.id.capturas_plaga4).text.toString().toInt(),
                    0f,
                    now,
                    timeNetwork,
                    now
                )
            )
        }
        if (plaga_5 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_5_mdet_id,
                    n_planta.toLong(),
                    dv.findViewById<EditText>(R.id.capturas_plaga5).text.toString().toInt(),
                    0f,
                    now,
                    timeNetwork,
                    now
                )
            )
        }
        if (plaga_6 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_6_mdet_id,
                    n_planta.toLong(),
                    dv.findViewById<EditText>(R.id.capturas_plaga6).text.toString().toInt(),
                    0f,
                    now,
                    timeNetwork,
                    now
                )
            )
        }
        if (plaga_7 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_7_mdet_id,
                    n_planta.toLong(),
                    dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt(),
                    0f,
                    now,
                    timeNetwork,
                    now
                )
            )
        }
        if (plaga_8 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_8_mdet_id,
                    n_planta.toLong(),
                    sw_plaga_8,
                    dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString()
                        .toFloat(),
                    now,
                    timeNetwork,
                    now
                )
            )
        }
        if (plaga_9 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_9_mdet_id,
                    n_planta.toLong(),
                    sw_plaga_9,
                    dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString()
                        .toFloat(),
                    now,
                    timeNetwork,
                    now
                )
            )
        }

        generarResumenDetalle()
    }

    /**
     * Recomputes the current point's details from plants 1 to n_planta, where n_planta is the
     * plant just saved. Pests 4 to 7 store the summed counts and the number of plants with a count
     * above 0. Example: counts 2, 0 and 4 give sub 6 and pos 2.
     */
    private fun generarResumenDetalle() {
        val formatoHora: String = fechaHoraSiemple(Calendar.getInstance())
        var plaga4sub = 0
        var plaga5sub = 0
        var plaga6sub = 0
        var plaga7sub = 0
        var plaga4pos = 0f
        var plaga5pos = 0f
        var plaga6pos = 0f
        var plaga7pos = 0f
        var plaga8sub = 0
        var plaga9sub = 0
        var plaga8inf = 0f
        var plaga9inf = 0f
        // Pests 4-7 count positive plants; pests 8 and 9 keep the highest infestation
        for (i in 1..n_planta) {
            if (plaga_4 == 1) {

                val planta = plantaVM.verForSecDet(orden = i, detalle_id = plaga_4_mdet_id)
                planta?.let {
                    plaga4sub += it.positivo
                    if (it.positivo > 0) plaga4pos++
                }
            }
            if (plaga_5 == 1) {
                val planta = plantaVM.verForSecDet(orden = i, detalle_id = plaga_5_mdet_id)
                planta?.let {
                    plaga5sub += it.positivo
                    if (it.positivo > 0) plaga5pos++
                }
            }
            if (plaga_6 == 1) {
                val planta = plantaVM.verForSecDet(orden = i, detalle_id = plaga_6_mdet_id)
                planta?.let {
                    plaga6sub += it.positivo
                    if (it.positivo > 0) plaga6pos++
                }
            }
            if (plaga_7 == 1) {
                val planta = plantaVM.verForSecDet(orden = i, detalle_id = plaga_7_mdet_id)
                planta?.let {
                    plaga7sub += it.positivo
                    if (it.positivo > 0) plaga7pos++
                }
            }

            if (plaga_8 == 1) {
                val planta = plantaVM.verForSecDet(orden = i, detalle_id = plaga_8_mdet_id)
                planta?.let {
                    plaga8sub += it.positivo
                    if (it.infestacion > plaga8inf) plaga8inf = it.infestacion
                }
            }
            if (plaga_9 == 1) {
                val planta = plantaVM.verForSecDet(orden = i, detalle_id = plaga_9_mdet_id)
                planta?.let {
                    plaga9sub += it.positivo
                    if (it.infestacion > plaga9inf) plaga9inf = it.infestacion
                }
            }
        }
        // Stores the plant list as Gson JSON, or empty text when ForDetalle returns null. The
        // totals are written either way.
        if (plaga_4 == 1) {
            val planta = plantaVM.ForDetalle(detalle_id = plaga_4_mdet_id)
            planta?.let {
                val json = Gson().toJsonTree(planta).toString()
                detalleVM.updateDetalle(plaga_4_mdet_id, plaga4sub, plaga4pos, formatoHora, json)
            } ?: kotlin.run {
                detalleVM.updateDetalle(plaga_4_mdet_id, plaga4sub, plaga4pos, formatoHora, "")
            }
        }
        if (plaga_5 == 1) {
            val planta = plantaVM.ForDetalle(detalle_id = plaga_5_mdet_id)
            planta?.let {
                val json = Gson().toJsonTree(planta).toString()
                detalleVM.updateDetalle(plaga_5_mdet_id, plaga5sub, plaga5pos, formatoHora, json)
            } ?: kotlin.run {
                detalleVM.updateDetalle(plaga_5_mdet_id, plaga5sub, plaga5pos, formatoHora, "")
            }
        }
        if (plaga_6 == 1) {
            val planta = plantaVM.ForDetalle(detalle_id = plaga_6_mdet_id)
            planta?.let {
                val json = Gson().toJsonTree(planta).toString()
                detalleVM.updateDetalle(plaga_6_mdet_id, plaga6sub, plaga6pos, formatoHora, json)
            } ?: kotlin.run {
                detalleVM.updateDetalle(plaga_6_mdet_id, plaga6sub, plaga6pos, formatoHora, "")
            }
        }
        if (plaga_7 == 1) {
            val planta = plantaVM.ForDetalle(detalle_id = plaga_7_mdet_id)
            planta?.let {
                val json = Gson().toJsonTree(planta).toString()
                detalleVM.updateDetalle(plaga_7_mdet_id, plaga7sub, plaga7pos, formatoHora, json)
            } ?: kotlin.run {
                detalleVM.updateDetalle(plaga_7_mdet_id, plaga7sub, plaga7pos, formatoHora, "")
            }
        }

        if (plaga_8 == 1) {
            val planta = plantaVM.ForDetalle(detalle_id = plaga_8_mdet_id)
            planta?.let {
                val json = Gson().toJsonTree(planta).toString()
                detalleVM.updateDetalle(plaga_8_mdet_id, plaga8sub, plaga8inf, formatoHora, json)
            } ?: kotlin.run {
                detalleVM.updateDetalle(plaga_8_mdet_id, plaga8sub, plaga8inf, formatoHora, "")
            }
        }

        if (plaga_9 == 1) {
            val planta = plantaVM.ForDetalle(detalle_id = plaga_9_mdet_id)
            planta?.let {
                val json = Gson().toJsonTree(planta).toString()
                detalleVM.updateDetalle(plaga_9_mdet_id, plaga9sub, plaga9inf, formatoHora, json)
            } ?: kotlin.run {
                detalleVM.updateDetalle(plaga_9_mdet_id, plaga9sub, plaga9inf, formatoHora, "")
            }
        }

    }

    // Por cada plaga suma positivos, secciones positivas, infestación y minutos entre puntos, y guarda el resumen
    private fun generarResumenMuestreo(){
        //variables para resumen de secciones
        var positivo4 = 0
        var seccion_positiva4 = 0
        var infestacion4 = 0.0F
        var time_total4 = 0.0F
        var created4 = ""
        var positivo5 = 0
        var seccion_positiva5 = 0
        var infestacion5 = 0.0F
        var time_total5 = 0.0F
        var created5 = ""
        var positivo6 = 0
        var seccion_positiva6 = 0
        var infestacion6 = 0.0F
        var time_total6 = 0.0F
        var created6 = ""
        var positivo7 = 0
        var seccion_positiva7 = 0
        var time_total7 = 0.0F
        var infestacion7 = 0.0F
        var created7 = ""
        var positivo8 = 0
        var seccion_positiva8 = 0
        var time_total8 = 0.0F
        var infestacion8 = 0.0F
        var created8 = ""
        var positivo9 = 0
        var seccion_positiva9 = 0
        var time_total9 = 0.0F
        var infestacion9 = 0.0F
        var created9 = ""
        // Walks every point in puntos for each active pest, and a point without a detail adds
        // nothing. Point 1 sets the reference time, and each later point adds the whole-second
        // difference in minutes, rounded to four decimals, as in generarResumenMuestreoR1.
        puntos.forEach { i->
            if(plaga_4 == 1){
                var detalle = detalleVM.verDetalleForSecMues(i,plaga_4_m_id)
                if (detalle != null) {
                    positivo4 += detalle.positivo
                    if(detalle.positivo > 0) seccion_positiva4 += 1
                    infestacion4 += detalle.infestacion
                    if(i == 1) created4 = detalle.created else{
                        val formatoDelTexto = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = Calendar.getInstance()
                        val date2 = Calendar.getInstance()
                        date1.time =
                            formatoDelTexto.parse(created4)
                        date2.time =
                            formatoDelTexto.parse(detalle.created)
                        val milis1 = date1.time.time
                        val milis2 = date2.time.time
                        val diff = milis2 - milis1
                        var time = (diff / 1000).toFloat() / 60
                        time_total4 += time.format(4).toFloat()
                        created4 = detalle.created
                    }
                }
            }
            if(plaga_5 == 1){
                var detalle = detalleVM.verDetalleForSecMues(i,plaga_5_m_id)
                if (detalle != null) {
                    positivo5 += detalle.positivo
                    if(detalle.positivo > 0) seccion_positiva5 += 1
                    infestacion5 += detalle.infestacion
                    if(i == 1) created5 = detalle.created else{
                        val formatoDelTexto = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = Calendar.getInstance()
                        val date2 = Calendar.getInstance()
                        date1.time =
                            formatoDelTexto.parse(created5)
                        date2.time =
                            formatoDelTexto.parse(detalle.created)
                        val milis1 = date1.time.time
                        val milis2 = date2.time.time
                        val diff = milis2 - milis1
                        var time = (diff / 1000).toFloat() / 60
                        time_total5 += time.format(4).toFloat()
                        created5 = detalle.created
                    }
                }
            }

            if(plaga_6 == 1){
                var detalle = detalleVM.verDetalleForSecMues(i,plaga_6_m_id)
                if (detalle != null) {
                    positivo6 += detalle.positivo
                    if(detalle.positivo > 0) seccion_positiva6 += 1
                    infestacion6 += detalle.infestacion
                    if(i == 1) created6 = detalle.created else{
                        val formatoDelTexto = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = Calendar.getInstance()
                        val date2 = Calendar.getInstance()
                        date1.time =
                            formatoDelTexto.parse(created6)
                        date2.time =
                            formatoDelTexto.parse(detalle.created)
                        val milis1 = date1.time.time
                        val milis2 = date2.time.time
                        val diff = milis2 - milis1
                        var time = (diff / 1000).toFloat() / 60
                        time_total6 += time.format(4).toFloat()
                        created6 = detalle.created
                    }
                }
            }
            if(plaga_7 == 1){
                var detalle = detalleVM.verDetalleForSecMues(i,plaga_7_m_id)
                if (detalle != null) {
                    positivo7 += detalle.positivo
                    if(detalle.positivo > 0) seccion_positiva7 += 1
                    infestacion7 += detalle.infestacion
                    if(i == 1) created7 = detalle.created else{
                        val formatoDelTexto = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = Calendar.getInstance()
                        val date2 = Calendar.getInstance()
                        date1.time =
                            formatoDelTexto.parse(created7)
                        date2.time =
                            formatoDelTexto.parse(detalle.created)
                        val milis1 = date1.time.time
                        val milis2 = date2.time.time
                        val diff = milis2 - milis1
                        var time = (diff / 1000).toFloat() / 60
                        time_total7 += time.format(4).toFloat()
                        created7 = detalle.created
                    }
                }
            }
            if(plaga_8 == 1){
                var detalle = detalleVM.verDetalleForSecMues(i,plaga_8_m_id)
                if (detalle != null) {
                    positivo8 += detalle.positivo
                    if(detalle.positivo > 0) seccion_positiva8 += 1
                    infestacion8 += detalle.infestacion
                    if(i == 1) created8 = detalle.created else{
                        val formatoDelTexto = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = Calendar.getInstance()
                        val date2 = Calendar.getInstance()
                        date1.time =
                            formatoDelTexto.parse(created8)
                        date2.time =
                            formatoDelTexto.parse(detalle.created)
                        val milis1 = date1.time.time
                        val milis2 = date2.time.time
                        val diff = milis2 - milis1
                        var time = (diff / 1000).toFloat() / 60
                        time_total8 += time.format(4).toFloat()
                        created8 = detalle.created
                    }
                }
            }
            if(plaga_9 == 1){
                var detalle = detalleVM.verDetalleForSecMues(i,plaga_9_m_id)
                if (detalle != null) {
                    positivo9 += detalle.positivo
                    if(detalle.positivo > 0) seccion_positiva9 += 1
                    infestacion9 += detalle.infestacion
                    if(i == 1) created9 = detalle.created else{
                        val formatoDelTexto = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = Calendar.getInstance()
                        val date2 = Calendar.getInstance()
                        date1.time =
                            formatoDelTexto.parse(created9)
                        date2.time =
                            formatoDelTexto.parse(detalle.created)
                        val milis1 = date1.time.time
                        val milis2 = date2.time.time
                        val diff = milis2 - milis1
                        var time = (diff / 1000).toFloat() / 60
                        time_total9 += time.format(4).toFloat()
                        created9 = detalle.created
                    }
                }
            }
        }
        // For pests 4 to 7 the detail's infestation value holds the number of positive plants.
        // infestacion_tmp is their sum, divided by 100 then multiplied by 100; incidencia is
        // positive points out of 10; intensidad stays 0. Example: point counts 5, 0, 7 with
        // positive plants 2, 0, 3 give suma 12, 2 positive points, 5.0 and 20.0. The values reach
        // updateResumenes by position.
        if(plaga_4 == 1){
            var infestacion_tmp4 = 0.0F
            if(seccion_positiva4 > 0) infestacion_tmp4 = (infestacion4 / 100) * 100
            var incidencia4 = 0.0F
            if(seccion_positiva4 > 0) incidencia4 = (seccion_positiva4.toFloat() / 10)*100
            var intensidad4 = 0.0F

            muestreoVM.updateDuracion(
                plaga_4_m_id,
                time_total4
            )
            muestreoVM.updateResumenes(
                plaga_4_m_id,
                puntos.size,
                seccion_positiva4,
                infestacion_tmp4,
                incidencia4,
                intensidad4,
                positivo4
            )
        }
        if(plaga_5 == 1){
            var infestacion_tmp5 = 0.0F
            if(seccion_positiva5 > 0) infestacion_tmp5 = (infestacion5 / 100) * 100
            var incidencia5 = 0.0F
            if(seccion_positiva5 > 0) incidencia5 = (seccion_positiva5.toFloat() / 10)*100
            var intensidad5 = 0.0F

            muestreoVM.updateDuracion(
                plaga_5_m_id,
                time_total5
            )
            muestreoVM.updateResumenes(
                plaga_5_m_id,
                puntos.size,
                seccion_positiva5,
                infestacion_tmp5,
                incidencia5,
                intensidad5,
                positivo5
            )
        }
        if(plaga_6 == 1){
            var infestacion_tmp6 = 0.0F
            if(seccion_positiva6 > 0) infestacion_tmp6 = (infestacion6 / 100) * 100
            var incidencia6 = 0.0F
            if(seccion_positiva6 > 0) incidencia6 = (seccion_positiva6.toFloat() / 10)*100
            var intensidad6 = 0.0F

            muestreoVM.updateDuracion(
                plaga_6_m_id,
                time_total6
            )
            muestreoVM.updateResumenes(
                plaga_6_m_id,
                puntos.size,
                seccion_positiva6,
                infestacion_tmp6,
                incidencia6,
                intensidad6,
                positivo6
            )
        }
        if(plaga_7 == 1){
            var infestacion_tmp7 = 0.0F
            if(seccion_positiva7 > 0) infestacion_tmp7 = (infestacion7 / 100) * 100
            var incidencia7 = 0.0F
            if(seccion_positiva7 > 0) incidencia7 = (seccion_positiva7.toFloat() / 10)*100
            var intensidad7 = 0.0F

            muestreoVM.updateDuracion(
                plaga_7_m_id,
                time_total7
            )
            muestreoVM.updateResumenes(
                plaga_7_m_id,
                puntos.size,
                seccion_positiva7,
                infestacion_tmp7,
                incidencia7,
                intensidad7,
                positivo7
            )
        }
        // For pests 8 and 9 the positive value holds the number of positive plants and the
        // infestation value each point's highest infestation. Example: points with 3, 0 and 1
        // positive plants and highest infestations 20, 0 and 8 give 4.0, incidencia 20.0 and
        // intensidad 2.8.
        if(plaga_8 == 1){
            var infestacion_tmp8 = 0.0F
            if(seccion_positiva8 > 0) infestacion_tmp8 = (positivo8.toFloat() / 100) * 100
            var incidencia8 = 0.0F
            if(seccion_positiva8 > 0) incidencia8 = (seccion_positiva8.toFloat() / 10)*100
            var intensidad8 = 0.0F
            if(infestacion8 > 0F) intensidad8 = infestacion8 / 10

            muestreoVM.updateDuracion(
                plaga_8_m_id,
                time_total8
            )
            muestreoVM.updateResumenes(
                plaga_8_m_id,
                puntos.size,
                seccion_positiva8,
                infestacion_tmp8,
                incidencia8,
                intensidad8,
                positivo8
            )
        }
        if(plaga_9 == 1){
            var infestacion_tmp9 = 0.0F
            if(seccion_positiva9 > 0) infestacion_tmp9 = (positivo9.toFloat() / 100) * 100
            var incidencia9 = 0.0F
            if(seccion_positiva9 > 0) incidencia9 = (seccion_positiva9.toFloat() / 10)*100
            var intensidad9 = 0.0F
            if(infestacion9 > 0F) intensidad9 = infestacion9 / 10

            muestreoVM.updateDuracion(
                plaga_9_m_id,
                time_total9
            )
            muestreoVM.updateResumenes(
                plaga_9_m_id,
                puntos.size,
                seccion_positiva9,
                infestacion_tmp9,
                incidencia9,
                intensidad9,
                positivo9
            )
        }
        // Refreshes the route 2 result labels from the Muestreo records just updated.
        printResumenMuestreo()
    }

    /**
     * Writes the live latitude and longitude into the current point's detail for each active route
     * 2 pest. createDialogAdd calls it once per point, at the tenth plant.
     */
    private fun updateCoordenadas(){
        if(plaga_4 == 1)detalleVM.updateCoordenadas(plaga_4_mdet_id,latitudeNetwork,longitudeNetwork)
        if(plaga_5 == 1)detalleVM.updateCoordenadas(plaga_5_mdet_id,latitudeNetwork,longitudeNetwork)
        if(plaga_6 == 1)detalleVM.updateCoordenadas(plaga_6_mdet_id,latitudeNetwork,longitudeNetwork)
        if(plaga_7 == 1)detalleVM.updateCoordenadas(plaga_7_mdet_id,latitudeNetwork,longitudeNetwork)
        if(plaga_8 == 1)detalleVM.updateCoordenadas(plaga_8_mdet_id,latitudeNetwork,longitudeNetwork)
        if(plaga_9 == 1)detalleVM.updateCoordenadas(plaga_9_mdet_id,latitudeNetwork,longitudeNetwork)
    }

    /*
     * Screen for a sampling session. It creates a summary record, creates per-plague sampling records,
     * and tracks GPS position against the QR coordinate. A nonzero resumen_id marks a session that
     * leaves a pending record if the user exits.
     */
    //IMPRIME TOTALES POR PLAGA.
    private fun printResumenMuestreo() {
        // Only the pest 4 lookup belongs to this braceless if; the blocks below are separate
        // statements despite their indentation. Each label shows tot_positivas of its pest's
        // Muestreo.
        if (this.plaga_4 == 1)
            muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_4)?.let {
                findViewById<TextView>(R.id.lbl_res_plaga4).text = it.tot_positivas.toString()
            }
            if (this.plaga_5 == 1) {
                muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_5)?.let {
                    findViewById<TextView>(R.id.lbl_res_plaga5).text = it.tot_positivas.toString()
                }
            }
            if (this.plaga_6 == 1) {
                muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_6)?.let {
                    findViewById<TextView>(R.id.lbl_res_plaga6).text = it.tot_positivas.toString()
                }
            }
            if (this.plaga_7 == 1) {
                muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_7)?.let {
                    findViewById<TextView>(R.id.lbl_res_plaga7).text = it.tot_positivas.toString()
                }
            }
            if (this.plaga_8 == 1) {
                muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_8)?.let {
                    findViewById<TextView>(R.id.lbl_res_plaga8).text = it.tot_positivas.toString()
                }
            }
            if (this.plaga_9 == 1) {
                muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_9)?.let {
                    findViewById<TextView>(R.id.lbl_res_plaga9).text = it.tot_positivas.toString()
                }
            }
        }



    //NUEVO REGISTRO DE RESUMEN. (NO TERMINADO)
    private fun nuevoResumen() {


        //REGISTRA NUEVO RESUMEN CON LA INFORMACI´PON GENERAL.
        resumen_id = resumenVM.guardaResumen(
            Resumen(
                fechaSiemple(Calendar.getInstance()),
                campo_id,
                preferences.user_id,
                n_punto,
                n_planta,
                0,
                n_punto_r1,
                0,
                3,
                fechaHoraSiemple(Calendar.getInstance()),
                timeNetwork,
                fechaHoraSiemple(Calendar.getInstance())
            )
        ) ?: 0
        // With a Resumen saved the pest set is fixed, so the config button is disabled. The saved
        // record takes the date, field, user, current counters and timestamps. If guardaResumen
        // returns null the id falls back to 0, and the next save calls nuevoResumen again.
        val btnConfigProblemas = this.findViewById<ImageButton>(R.id.btnConfigProblemas)
        btnConfigProblemas.isEnabled = false

    }


    //REGISTRO DE MUESTREO (NO TERMINADO)
    private fun nuevoMuestreo(plaga_muestreo_id: Long): Long =
        muestreoVM.guardaMuestreo(
            Muestreo(
                resumen_id,
                fechaSiemple(Calendar.getInstance()),
                campo_id,
                latitudeNetwork,
                longitudeNetwork,
                accuracyNetwork.toDouble(),
                distanceNetwork.toFloat(),
                plaga_muestreo_id,
                preferences.user_id,
                0,
                0,
                0,
                0f,
                0f,
                0f,
                0,
                0f, 3,
                fechaHoraSiemple(Calendar.getInstance()),
                timeNetwork,
                fechaHoraSiemple(Calendar.getInstance())
            )
        ) ?: 0


    //NUEVO MUESTREO POR PLAGA FASE DE MUESTREO.
    private fun NewMuestreoPlagas() {
        // Creates each active route 2 pest's Muestreo only once, on the first plant saved, and
        // reuses a nonzero id set earlier or restored on resume. nuevoMuestreo copies resumen_id,
        // the field, the live position, its accuracy, the distance to the field and the pest id,
        // with zeros in the remaining numeric fields, and returns 0 when the save yields null.
        if (this.plaga_4 == 1)
            if (plaga_4_m_id == 0L) {
                plaga_4_m_id = nuevoMuestreo(plaga_id_sys_4)
            }
        if (this.plaga_5 == 1)
            if (plaga_5_m_id == 0L) {
                plaga_5_m_id = nuevoMuestreo(plaga_id_sys_5)
            }
        if (this.plaga_6 == 1)
            if (plaga_6_m_id == 0L) {
                plaga_6_m_id = nuevoMuestreo(plaga_id_sys_6)
            }
        if (this.plaga_7 == 1)
            if (plaga_7_m_id == 0L) {
                plaga_7_m_id = nuevoMuestreo(plaga_id_sys_7)
            }
        if (this.plaga_8 == 1)
            if (plaga_8_m_id == 0L) {
                plaga_8_m_id = nuevoMuestreo(plaga_id_sys_8)
            }
        if (this.plaga_9 == 1)
            if (plaga_9_m_id == 0L) {
                plaga_9_m_id = nuevoMuestreo(plaga_id_sys_9)
            }
    }

    //NUEVO MUESTREO POR PLAGA PARA RONDA 1.
    private fun NewMuestreoPlagasR1() {
        // Same single creation for the route 1 pests, run before each point's details are saved.
        if (this.plaga_1 == 1)
            if (plaga_1_m_id == 0L) {
                plaga_1_m_id = nuevoMuestreo(plaga_id_sys_1)
            }
        if (this.plaga_2 == 1)
            if (plaga_2_m_id == 0L) {
                plaga_2_m_id = nuevoMuestreo(plaga_id_sys_2)
            }
        if (this.plaga_3 == 1)
            if (plaga_3_m_id == 0L) {
                plaga_3_m_id = nuevoMuestreo(plaga_id_sys_3)
            }
    }


    // AJUNTA LA LISTA DE PUNTOS A SU CONTENIDO PARA RONDA 1
    private fun ajuntarListView(rows: Int) {

        // Sets the list height in pixels by row count: 0 rows give 0, 1 row 150, 2 rows 300, 3 or
        // 4 rows 450, and more than 4 at least 600. The last case only grows the list, so a height
        // already above 600 is kept. Example: 3 points give 450.
        when {
            rows == 0 -> {
                findViewById<ListView>(R.id.form_list_puntos).layoutParams.height = 0
                findViewById<ListView>(R.id.form_list_puntos).requestLayout()
            }
            rows <= 1 -> {
                findViewById<ListView>(R.id.form_list_puntos).layoutParams.height = 150
                findViewById<ListView>(R.id.form_list_puntos).requestLayout()
            }
            rows > 1 && rows <= 2 -> {
                findViewById<ListView>(R.id.form_list_puntos).layoutParams.height = 300
                findViewById<ListView>(R.id.form_list_puntos).requestLayout()
            }
            rows > 2 && rows <= 4 -> {
                findViewById<ListView>(R.id.form_list_puntos).layoutParams.height = 450
                findViewById<ListView>(R.id.form_list_puntos).requestLayout()
            }
            rows > 4 -> {
                if (findViewById<ListView>(R.id.form_list_puntos).layoutParams.height < 600) {
                    findViewById<ListView>(R.id.form_list_puntos).layoutParams.height = 600
                    findViewById<ListView>(R.id.form_list_puntos).requestLayout()
                }

            }
        }

    }


    // AJUNTA LA LISTA DE PUNTOS A SU CONTENIDO PARA RONDA 2
    private fun ajuntarListViewR2(rows: Int) {

        // Same height steps for the route 2 list.
        when {
            rows == 0 -> {
                findViewById<ListView>(R.id.form_list_puntosR2).layoutParams.height = 0
                findViewById<ListView>(R.id.form_list_puntosR2).requestLayout()
            }
            rows <= 1 -> {
                findViewById<ListView>(R.id.form_list_puntosR2).layoutParams.height = 150
                findViewById<ListView>(R.id.form_list_puntosR2).requestLayout()
            }
            rows > 1 && rows <= 2 -> {
                findViewById<ListView>(R.id.form_list_puntosR2).layoutParams.height = 300
                findViewById<ListView>(R.id.form_list_puntosR2).requestLayout()
            }
            rows > 2 && rows <= 4 -> {
                findViewById<ListView>(R.id.form_list_puntosR2).layoutParams.height = 450
                findViewById<ListView>(R.id.form_list_puntosR2).requestLayout()
            }
            rows > 4 -> {
                if (findViewById<ListView>(R.id.form_list_puntosR2).layoutParams.height < 600) {
                    findViewById<ListView>(R.id.form_list_puntosR2).layoutParams.height = 600
                    findViewById<ListView>(R.id.form_list_puntosR2).requestLayout()
                }

            }
        }

    }

    /**
     * Called by the LocationManager for each location update. It stores position and accuracy for
     * later saves, shows them, and sets the subtitle to ready or waiting by comparing against
     * accuracy_permitida. It keeps the reading's time as text, then computes the distance and
     * bearing to the field coordinate.
     */
    override fun onLocationChanged(location: Location) {

        longitudeNetwork = location.longitude
        latitudeNetwork = location.latitude
        accuracyNetwork = location.accuracy

        //SETANDO LOS VALORES.
        findViewById<TextView>(R.id.tvPosLlat).text = "%.6f".format(latitudeNetwork)
        findViewById<TextView>(R.id.tvPosLon).text = "%.6f".format(longitudeNetwork)
        findViewById<TextView>(R.id.tvPosAcc).text = "%.2f".format(accuracyNetwork)

        //ACTUALIZA EL TITULO SI SE HA OBTENIDO LA PROPIACION
        val estado: String = if (accuracyNetwork <= accuracy_permitida) {
            getString(R.string.form_lbl_info_listo)
        } else {
            getString(R.string.form_lbl_info_espera)
        }
        subTitulo(estado)
        timeNetwork = fechaHoraSimple(Date(location.time))
        //CALCULA LA DISTANCIA CONTRA LA COORDENADA QR

        val location1 = Location("localizacion 1")
        location1.latitude = latitudeNetwork
        location1.longitude = longitudeNetwork
        val location2 = Location("localizacion 2")
        location2.latitude = qr_lat
        location2.longitude = qr_lon
        // Location.distanceTo returns metres and bearingTo degrees east of true north, both from
        // the current position to qr_lat and qr_lon. Utileria turns the bearing into the direction
        // label.
        distanceNetwork = location1.distanceTo(location2).toDouble()
        val bearingTo = location1.bearingTo(location2)
        val orien = Utileria().getOrien(bearingTo)
        findViewById<TextView>(R.id.tvDistancia).text = "${"%.1f".format(distanceNetwork)} m. | Dir: $orien"
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    /**
     * Only shows a toast; updates keep arriving through the registration made in permisos.
     */
    override fun onProviderEnabled(provider: String) {
        toast(this, R.string.com_msj_YesGPS)
    }

    override fun onProviderDisabled(provider: String) {
        toast(this, R.string.com_msj_NotGPS)
    }

    /**
     * On API 23 and later, updates start only if both location permissions are already granted;
     * otherwise fine location, coarse location and phone state are requested with code 100, and
     * onRequestPermissionsResult starts the updates. A minimum time and distance of 0 deliver
     * every update. Older versions register directly.
     */
    private fun permisos() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
            )
            val checkPersmission1 = ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            val checkPersmission2 = ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            if (checkPersmission1 == PackageManager.PERMISSION_GRANTED && checkPersmission2 == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
            } else {
                requestPermissions(permissions, 100)
            }
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only code 100 is handled. grantResults[0] is the fine-location answer because that
        // permission comes first in the requested array, and coarse location is checked again
        // before registering.
        if (requestCode == 100) {
            // Checking whether user granted the permission or not.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops the GPS updates that permisos() or onRequestPermissionsResult started.
        locationManager.removeUpdates(this)
        super.onDestroy()
    }

    /**
     * Reads the system location mode. When it is off, or the setting cannot be read, a toast is
     * shown and false is returned. Any other mode counts as enabled.
     */
    private fun isGpsIsEnabled(): Boolean {
        return try {
            if (Settings.Secure.getInt(
                    contentResolver,
                    Settings.Secure.LOCATION_MODE
                ) == Settings.Secure.LOCATION_MODE_OFF
            ) {
                toast(this, "GPS inactivo.")
                false
            } else {
                true
            }
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            toast(this, "GPS inactivo.")
            false

        }
    }

    /**
     * With no Resumen saved the screen simply closes; otherwise adWarningOut warns that a pending
     * record for this field will remain. Returning true marks the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (resumen_id == 0L)
            onBackPressed()
        else
            adWarningOut(
                this,
                "¡Atención!",
                "Dejará un registro pendiente de terminar, para el campo: <b>$ubicacion_name</b>, ¿Desea continuar?."
            )

        return true
    }

    /**
     * The back key follows the same rule as the toolbar's up button and is consumed. Other keys go
     * to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resumen_id == 0L)
                onBackPressed()
            else
                adWarningOut(
                    this,
                    "¡Atención!",
                    "Dejará un registro pendiente de terminar, para el campo: <b>$ubicacion_name</b>, ¿Desea continuar?."
                )
            return true
        }

        return super.onKeyDown(keyCode, event)
    }
}
