package com.ixvilor.bienestar_trigo.Activities

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.ixvilor.bienestar_trigo.App.accuracy_permitida
import com.ixvilor.bienestar_trigo.App.preferences
import com.ixvilor.bienestar_trigo.DB.Entities.Muestreo
import com.ixvilor.bienestar_trigo.DB.Entities.Resumen
import com.ixvilor.bienestar_trigo.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.adWarningOut
import com.ixvilor.bienestar_trigo.Util.fechaHoraSiemple
import com.ixvilor.bienestar_trigo.Util.fechaHoraSimple
import com.ixvilor.bienestar_trigo.Util.fechaSiemple
import com.ixvilor.bienestar_trigo.Util.toast
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity
import com.ixvilor.bienestar_trigo.Util.Utileria
import java.util.Calendar
import java.util.Date

/**
 * Screen for a sampling session. It creates a summary record, creates per-plague sampling records,
 * and tracks GPS position against the QR coordinate. A nonzero resumen_id marks a session that
 * leaves a pending record if the user exits.
 */
class MuestreoActivity : ToolBarActivity(), LocationListener {

    lateinit var resumenVM: ResumenVM
    lateinit var muestreoVM: MuestreoVM

    //IDS DE LAS PLAGAS PARA EL RESUMEN (SYSTEM).

    var resumen_id: Long = 0

    var plaga_1: Int = 1
    var plaga_2: Int = 1
    var plaga_3: Int = 1
    var plaga_4: Int = 1
    var plaga_5: Int = 1
    var plaga_6: Int = 1
    var plaga_7: Int = 1
    var plaga_8: Int = 1
    var plaga_9: Int = 1

    private val plaga_id_sys_1: Long = 0
    private val plaga_id_sys_2: Long = 0
    private val plaga_id_sys_3: Long = 0
    private val plaga_id_sys_4: Long = 0
    private val plaga_id_sys_5: Long = 0
    private val plaga_id_sys_6: Long = 0
    private val plaga_id_sys_7: Long = 0
    private val plaga_id_sys_8: Long = 0
    private val plaga_id_sys_9: Long = 0


    //PUNTERO POR PLAGA

    var plaga_1_m_id: Long = 0
    var plaga_2_m_id: Long = 0
    var plaga_3_m_id: Long = 0
    var plaga_4_m_id: Long = 0
    var plaga_5_m_id: Long = 0
    var plaga_6_m_id: Long = 0
    var plaga_7_m_id: Long = 0
    var plaga_8_m_id: Long = 0
    var plaga_9_m_id: Long = 0


    //IMPRIME TOTALES POR PLAGA.
    private fun printResumenMuestreo() {
        // Each label is refreshed only when its plague flag is 1 and the lookup returns a row. A
        // null result leaves the previous text on screen.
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
        // If guardaResumen returns null, resumen_id stays 0, and the back handlers then treat the
        // screen as having no pending record. The configuration button is disabled whether or not
        // the save succeeded.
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
        // A plague gets a sampling record only when its flag is 1 and its pointer is still 0. This
        // gives at most one record per plague. nuevoMuestreo returns 0 when the save yields null,
        // so a failed save is attempted again on the next call.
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
        // Round 1 uses the same rule as the sampling phase, but only for plagues 1 to 3.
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


    private var campo_id: Long = 0

    //VARIABLES DE UBIACION PARA LOS INICIOS DE SESION.
    private var ubicacion_name: String = ""
    private var n_punto: Int = 0
    private var n_planta: Int = 0

    //VARIABLES DE UBIACION PARA ROUDA 1 E INICIO DE UNA NUEVA.
    private var n_punto_r1: Int = 0

    //VARIABLES OBTENIDAS DESDE EL QR VARIABLES DE UBICION PARA LA RONDA.
    private var qr_lat: Double = 0.0
    private var qr_lon: Double = 0.0


    // AJUNTA LA LISTA DE PUNTOS A SU CONTENIDO PARA RONDA 1
    private fun ajuntarListView(rows: Int) {

        // Height is set in pixels by row count: 0 rows hides the list, 1 row gives 150, 2 rows
        // give 300, 3–4 rows give 450, and more than 4 gives at least 600. Negative counts fall
        // into the 150 branch. requestLayout is needed for the new height to take effect.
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
                // Above 4 rows the height only grows. A list already taller than 600 keeps its
                // height.
                if (findViewById<ListView>(R.id.form_list_puntos).layoutParams.height < 600) {
                    findViewById<ListView>(R.id.form_list_puntos).layoutParams.height = 600
                    findViewById<ListView>(R.id.form_list_puntos).requestLayout()
                }

            }
        }

    }


    // AJUNTA LA LISTA DE PUNTOS A SU CONTENIDO PARA RONDA 2
    private fun ajuntarListViewR2(rows: Int) {

        // Same height table as ajuntarListView, applied to the round 2 list.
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
    //VARIABLES QUE GUARDAN LAS OBTENCION DE LATITUD LONGITUD Y PRECCION DEL GPS REAL
    var longitudeNetwork = 0.0
    var latitudeNetwork = 0.0
    var accuracyNetwork = 0.0f

    var distanceNetwork: Double = 0.0
    private var timeNetwork: String = ""


    private lateinit var locationManager: LocationManager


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
        // Location accuracy is a radius in meters, so a lower value is better. The subtitle shows
        // "ready" once it is at or below accuracy_permitida.
        subTitulo(estado)
        // The timestamp comes from the fix itself, not the device clock.
        timeNetwork = fechaHoraSimple(Date(location.time))
        //CALCULA LA DISTANCIA CONTRA LA COORDENADA QR

        val location1 = Location("localizacion 1")
        location1.latitude = latitudeNetwork
        location1.longitude = longitudeNetwork
        val location2 = Location("localizacion 2")
        // While qr_lat and qr_lon hold their 0.0 defaults, distance and direction are measured to
        // latitude 0, longitude 0.
        location2.latitude = qr_lat
        location2.longitude = qr_lon
        // distanceTo returns meters. bearingTo returns degrees east of true north, which getOrien
        // turns into a direction label. Example: a point 100 m due north gives 100.0 m and a
        // bearing of 0.
        distanceNetwork = location1.distanceTo(location2).toDouble()
        val bearingTo = location1.bearingTo(location2)
        val orien = Utileria().getOrien(bearingTo)
        findViewById<TextView>(R.id.tvDistancia).text = "${"%.1f".format(distanceNetwork)} m. | Dir: $orien"
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
        toast(this, R.string.com_msj_YesGPS)
    }

    override fun onProviderDisabled(provider: String) {
        toast(this, R.string.com_msj_NotGPS)
    }

    private fun permisos() {
        // Runtime permissions exist only from API 23. Below that, location permissions are granted
        // at install and updates start directly.
        if (Build.VERSION.SDK_INT >= 23) {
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
            // Both fine and coarse location must already be granted to start updates. Otherwise
            // all three permissions are requested with code 100, which onRequestPermissionsResult
            // must match.
            if (checkPersmission1 == PackageManager.PERMISSION_GRANTED && checkPersmission2 == PackageManager.PERMISSION_GRANTED) {
                // A minimum time of 0 ms and distance of 0 m ask for every fix the GPS provider
                // produces. The values are stored in the current distance and accuracy fields,
                // which new sampling records copy.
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
        if (requestCode == 100) {
            // Checking whether user granted the permission or not.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // grantResults[0] corresponds to ACCESS_FINE_LOCATION, the first entry in the
                // requested array. Coarse location is checked separately before updates start. An
                // empty result array, as when the dialog is interrupted, starts nothing.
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

    private fun isGpsIsEnabled(): Boolean {
        return try {
            // Location mode off reports GPS as inactive. Any other mode counts as enabled, even
            // modes that do not use GPS.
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
            // A missing setting is treated the same as location turned off.
            e.printStackTrace()
            toast(this, "GPS inactivo.")
            false

        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // With no summary saved, the screen closes directly. Otherwise the user must confirm
        // leaving the unfinished record for this field.
        if (resumen_id == 0L)
            onBackPressed()
        else
            adWarningOut(
                this,
                "¡Atención!",
                "Dejará un registro pendiente de terminar, para el campo: <b>$ubicacion_name</b>, ¿Desea continuar?."
            )

        // Returning true consumes the navigation event in both branches.
        return true
    }

    /**
     * Only the back key is intercepted and always consumed. It follows the same exit rule as the
     * toolbar's up arrow. All other keys go to the default handling.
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
