package com.ixvilor.bienestar_trigo.Activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.location.LocationListener
import android.location.LocationManager
import com.ixvilor.bienestar_trigo.Adapters.FenologiaAdapter
import com.ixvilor.bienestar_trigo.Adapters.RowsAdapter
import com.ixvilor.bienestar_trigo.Adapters.RowsAdapter2
import com.ixvilor.bienestar_trigo.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity

class MuestreoActivity : ToolBarActivity(), LocationListener {
    var plantas = 0
    var plantas_r1 = 0
    /**
     * These lateinit properties throw UninitializedPropertyAccessException if read before they are
     * assigned.
     */
    private lateinit var adConfig: AlertDialog
    private lateinit var adForm: AlertDialog
    private lateinit var adFormR1: AlertDialog
    private lateinit var adFormEdit: AlertDialog
    lateinit var adPlantas: AlertDialog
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
     * Each plaga counter starts at 1, not 0.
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
     * Each slot number pairs with its own fixed id; changing one id changes only that slot's
     * mapping.
     */
    private val plaga_id_sys_1: Long = 15
    private val plaga_id_sys_2: Long = 16
    private val plaga_id_sys_3: Long = 17
    private val plaga_id_sys_4: Long = 18
    private val plaga_id_sys_5: Long = 19
    private val plaga_id_sys_6: Long = 20
    /**
     * Slot 7 maps to id 12, so slot order does not follow id order; a loop over 15 + index would
     * be wrong here.
     */
    private val plaga_id_sys_7: Long = 12
    private val plaga_id_sys_8: Long = 21
    private val plaga_id_sys_9: Long = 22
    private var total_plagas = 0;
    private var sw_plaga_1 = 0
    private var sw_plaga_2 = 0
    private var sw_plaga_8 = 0
    private var sw_plaga_9 = 0
    private var p1_det_id: Long = 0
    private var p2_det_id: Long = 0
    private var p3_det_id: Long = 0
    var p4_det_id: Long = 0
    var p5_det_id: Long = 0
    var p6_det_id: Long = 0
    var p7_det_id: Long = 0
    var p8_det_id: Long = 0
    var p9_det_id: Long = 0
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
     * The point lists start empty, not null, so reading one before anything is added sees size 0.
     */
    private var puntos: MutableList<Int> = arrayListOf()
    private var puntosR1: MutableList<Int> = arrayListOf()
    private var ubicacion_name = ""
    var fenologia_id: Long = 0
    /**
     * The point and plant counters start at 1, not 0.
     */
    private var n_punto_r1 = 1
    private var n_punto = 1
    private var n_planta = 1
    var resumen_id: Long = 0
    private lateinit var locationManager: LocationManager
    /**
     * The location fields start as plain numbers, not null, so a read before any update returns
     * -1.0, 1.0, 999.99 and 999.0 instead of failing.
     */
    var longitudeNetwork = -1.0
    var latitudeNetwork = 1.0
    var accuracyNetwork = 999.99F
    var distanceNetwork = 999.0
    private var timeNetwork = ""

    // Default reference coordinates used before a QR location is read
    private var qr_lat: Double = 29.076216
    private var qr_lon: Double = -110.941825
}
