package com.ixvilor.bienestar_trigo.Activities

import android.app.ProgressDialog
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.ixvilor.bienestar_trigo.Adapters.FenologiaAdapter
import com.ixvilor.bienestar_trigo.App.preferences
import com.ixvilor.bienestar_trigo.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity
import com.ixvilor.bienestar_trigo.Util.alertDialog
import com.ixvilor.bienestar_trigo.Util.fechaCompleta
import com.ixvilor.bienestar_trigo.Util.format
import com.ixvilor.bienestar_trigo.Util.progressDialog
import kotlinx.android.synthetic.main.activity_muestreo.*
import java.util.Calendar

/**
 * Form for one sampling of a campo, either new or resumed from a stored resumen. It tracks nine
 * problems, each with an on/off flag, a muestreo id and the detail id for the current point.
 */
class MuestreoActivity : ToolBarActivity(), LocationListener {



    //VIEW MODEL
    lateinit var resumenVM: ResumenVM
    lateinit var muestreoVM: MuestreoVM
    private lateinit var detalleVM: DetalleVM
    lateinit var plantaVM: PlantaVM
    private lateinit var campoVM: CampoVM
    private lateinit var fenologiaVM: FenologiaVM

    // PARAMETROS
    private var campo_id: Long = 0
    var fenologia_id: Long = 0

    /**
     * Flags are 1 when the problem is sampled and 0 when it is not. The default of 1 is always
     * replaced in onCreate, first from preferences and then, on resume, by whether a muestreo
     * exists.
     */
    var plaga_1: Int = 1
    var plaga_2: Int = 1
    var plaga_3: Int = 1
    var plaga_4: Int = 1
    var plaga_5: Int = 1
    var plaga_6: Int = 1
    var plaga_7: Int = 1
    var plaga_8: Int = 1
    var plaga_9: Int = 1
    /**
     * A value of 0 means no muestreo is stored for that problem yet.
     */
    var plaga_1_m_id: Long = 0
    var plaga_2_m_id: Long = 0
    var plaga_3_m_id: Long = 0
    var plaga_4_m_id: Long = 0
    var plaga_5_m_id: Long = 0
    var plaga_6_m_id: Long = 0
    var plaga_7_m_id: Long = 0
    var plaga_8_m_id: Long = 0
    var plaga_9_m_id: Long = 0

    /**
     * Detail ids for the last stored point of each problem. They stay 0 when that point has no
     * detail.
     */
    private var plaga_1_mdet_id: Long = 0
    private var plaga_2_mdet_id: Long = 0
    private var plaga_3_mdet_id: Long = 0
    private var plaga_4_mdet_id: Long = 0
    private var plaga_5_mdet_id: Long = 0
    private var plaga_6_mdet_id: Long = 0
    private var plaga_7_mdet_id: Long = 0
    private var plaga_8_mdet_id: Long = 0
    private var plaga_9_mdet_id: Long = 0



    private var p1_det_id: Long = 0
    private var p2_det_id: Long = 0
    private var p3_det_id: Long = 0


    private var ubicacion_name: String? = null

    //QR
    private var qr_lat: Double = 0.0
    private var qr_lon: Double = 0.0

    var pross: ProgressDialog? = null
    private var progress: ProgressDialog? = null

    //VAR INT
    var resumen_id: Long = 0
    /**
     * The next point and plant to capture, not the last ones saved.
     */
    private var n_punto: Int= 0
    private var n_planta: Int= 0

    var plantas_r1: Int= 0
    private var n_punto_r1: Int= 0

    var plantas: Int = 0
    /**
     * Point numbers already captured, always filled as 1..n so the list stays contiguous.
     */
    private val puntos = mutableListOf<Int>()
    private val puntosR1 = mutableListOf<Int>()
    private var total_plagas: Int = 0

    //VAR DE PLAGAS ID SISTEMA
    private val plaga_id_sys_1: Long = 0
    private val plaga_id_sys_2: Long = 0
    private val plaga_id_sys_3: Long = 0
    private val plaga_id_sys_4: Long = 0
    private val plaga_id_sys_5: Long = 0
    private val plaga_id_sys_6: Long = 0
    private val plaga_id_sys_7: Long = 0
    private val plaga_id_sys_8: Long = 0
    private val plaga_id_sys_9: Long = 0

    //GPS
    private var locationManager: LocationManager? = null


    //LISTA DE ADAPTERS
    private lateinit var fenologiaAdapter: FenologiaAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muestreo)

        progress = progressDialog(this, R.string.com_title_desc, R.string.com_msj_desc, false)
        pross = progressDialog(this, R.string.msj_tit_insert, R.string.msj_insert, false)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar

        toolbarToLoad(toolbar, "Formulario")
        enableHomeDisplay(true)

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
        val campo = campoVM.ver(campo_id)
        // With no campo, qr_lat and qr_lon stay at 0.0 and the labels keep their layout text.
        if (campo != null) {
            qr_lat = campo.latitud
            qr_lon = campo.longitud
            tvCampo.text = campo.name
            ubicacion_name = campo.name
            tvGeopos.text = "${format(campo.latitud, 5)} , ${format(campo.longitud, 5)}"
        }
        //OBTENER FECHA ACTUAL
        tvFecha.text = Calendar.getInstance().fechaCompleta()


        spFormFenologia.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            // Resets to 0 so a stale id is not kept when nothing is selected.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                fenologia_id = 0
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
               // The id comes from a hidden TextView in the spinner row. toLong() throws if that
               // text is not numeric.
               fenologia_id = view.findViewById<TextView>(R.id.tvSpinnerFenoID).text.toString().toLong()
            }

        }

        // A null list from the view model yields an empty spinner instead of a crash.
        fenologiaAdapter = FenologiaAdapter(this,R.layout.sp_fenologia, fenologiaVM.allelementos ?: listOf())
        spFormFenologia.adapter = fenologiaAdapter



        //DIALOG CONFIG PROBLEMAS
        btnConfigProblemas.setOnClickListener{
            this.createDialogConfig()
        }


        //DIALOG ROYA MANCHA
        btnView.setOnClickListener {
            // The capture dialogs open only when total_plagas is above zero. Otherwise the user
            // gets an alert.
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
            // The detail ids are read from the tapped row before the edit dialog opens, so that
            // dialog works on this row's records.
            p1_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga1).text.toString().toLong()
            p2_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga2).text.toString().toLong()
            p3_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga3).text.toString().toLong()
            createDialogEditR2(id)
        }

        //LISTENERS R2
        form_list_puntosR2.onItemClickListener = PuntosR2ItemClickListener(this)

        // Preferences are read before the resume block, so a stored resumen overrides them.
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
        if(resumen_id != 0L){
            val resumen = resumenVM.verResumen(resumen_id)
            //ABRIR MUESTREO
            if(resumen != null ) {
                plantas_r1 = resumen.plantas_r1
                // Route 1 has at most 10 points. Below 10 the form moves on to the next point. At
                // 10 it stays there and btnViewR2 is disabled.
                if(resumen.n_punto_r1 != 10){
                    this.n_punto_r1 = resumen.n_punto_r1 + 1
                }else{
                    btnViewR2.isEnabled = false
                    this.n_punto_r1 = resumen.n_punto_r1
                }

                plantas_r1 = resumen.plantas_r1

                // 100 plants means sampling is complete (10 points by 10 plants), so the position
                // is kept and capture is disabled. Otherwise it moves to the next plant, rolling
                // over after plant 10. For example, point 3, plant 10 becomes point 4, plant 1,
                // and point 3, plant 4 becomes point 3, plant 5.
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

                // A problem counts as active on resume only when a muestreo exists for it. This
                // replaces the preference flag.
                if(muestreo_1 != null){
                    this.plaga_1_m_id = muestreo_1.id
                    // The detail is looked up with the stored resumen.n_punto, not the advanced
                    // this.n_punto, because that is the last point actually saved.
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

                val n_punto_actual = resumen.n_punto
                // When n_punto is 0 the range 1..0 is empty and nothing is added.
                for(i in 1..n_punto_actual){
                    puntos.add(i)
                }

                val n_punto_r1_actual = resumen.n_punto_r1
                for(i in 1..n_punto_r1_actual){
                    puntosR1.add(i)
                }

                printResumenMuestreo()
                // After resuming, the problem set is fixed because muestreos already exist for it.
                btnConfigProblemas.isEnabled = false
            }
        }

        btnChangeRuta1.setOnClickListener{
            this.activarRuta1()
        }

        btnChangeRuta2.setOnClickListener{
            this.activarRuta2()
        }

        // These run after the flags and ids are settled by preferences or by the stored resumen.
        inicioProblemas()
        getDetalles()
        getDetallesR2()

    btnGuardar.setOnClickListener(GuardarClickListener(this))
}

}
