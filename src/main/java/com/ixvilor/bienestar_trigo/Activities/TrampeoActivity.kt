/*
 * Shows a capture form for one trap, tracks the device's GPS position against the trap's stored
 * coordinates and saves a Captura record locally, sending it on when online. onCreate loads the
 * trap by the "trampa_id" extra, seeds the position from the fused client's last location and
 * wires the spinner, switch and checkbox. GPS updates then arrive through onLocationChanged, which
 * refreshes accuracy, time and distance. guardaCaptura reads those shared position fields, so a
 * save can pass only after a fix has replaced the starting accuracy. A preference remembers the
 * chosen phenology between captures while the checkbox is ticked.
 */
package com.ixvilor.bienestar_trigo.Activities

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.ixvilor.bienestar_trigo.Adapters.FenologiaAdapter
import com.ixvilor.bienestar_trigo.App.accuracy_permitida
import com.ixvilor.bienestar_trigo.App.preferences
import com.ixvilor.bienestar_trigo.App.presicion_permitida
import com.ixvilor.bienestar_trigo.DB.Entities.Captura
import com.ixvilor.bienestar_trigo.DB.Entities.Fenologia
import com.ixvilor.bienestar_trigo.DB.Entities.Trampa
import com.ixvilor.bienestar_trigo.DB.ViewModels.CapturaVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.TrampaVM
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.adWarningOut
import com.ixvilor.bienestar_trigo.Util.fechaCompleta
import com.ixvilor.bienestar_trigo.Util.fechaHoraSimple
import com.ixvilor.bienestar_trigo.Util.fechaHoraSiemple
import com.ixvilor.bienestar_trigo.Util.fechaSiemple
import com.ixvilor.bienestar_trigo.Util.format
import com.ixvilor.bienestar_trigo.Util.isOnlineNet
import com.ixvilor.bienestar_trigo.Util.progressDialog
import com.ixvilor.bienestar_trigo.Util.toast
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity
import com.ixvilor.bienestar_trigo.Util.Utileria

import kotlinx.android.synthetic.main.activity_trampeo.*
import kotlinx.android.synthetic.main.sp_fenologia.view.*

import java.util.Calendar
import java.util.Date

/**
 * The activity registers itself as the LocationListener, so removeUpdates(this) in onDestroy is
 * needed to stop updates once the screen is gone.
 */
class TrampeoActivity : ToolBarActivity(), LocationListener {

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var capturaVM: CapturaVM
    private lateinit var trampaVM: TrampaVM
    private lateinit var fenologiaVM: FenologiaVM
    lateinit var fenologiaAdapter: FenologiaAdapter
    lateinit var progress : ProgressDialog
    lateinit var pross : ProgressDialog

    // Datos capturados de la pantalla
    private var prirev = 0
    /**
     * Filled from the loaded Trampa.
     */
    private var problema_id: Long = 0
    private var trampa_id: Long= 0
    private var trampa_nombre = ""
    private var fenologia_id: Long = 0
    private var fenologia_fav: Long = 0
    private var fenologias: List<Fenologia?> = emptyList()
    /**
     * Mirrors the switch: 1 when on, 0 when off, and is stored as-is in the Captura.
     */
    private var trampa_instalada = 0
    lateinit var locationManager: LocationManager

    // Vars de posición
    private var latitud : Double = 1.0
    private var longitud : Double = -1.0
    /**
     * The device's latest reading. It is filled by the last known location or by
     * onLocationChanged, and these values are what guardaCaptura saves.
     */
    private var longitudeNetwork : Double = -1.0
    private var latitudeNetwork : Double = 1.0
    /**
     * Starts high so guardaCaptura answers "Esperando precisión" until a reading lowers it, unless
     * presicion_permitida is at least this value.
     */
    private var accuracyNetwork : Float =  999.99f
    /**
     * Distance in metres from the device to the trap, saved as a Float in the Captura.
     */
    private var distanceNetwork : Double =  999.0
    private var timeNetwork = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trampeo)
        progress= progressDialog(this@TrampeoActivity, R.string.com_title_desc, R.string.com_msj_desc, false)
        pross= progressDialog(this@TrampeoActivity, R.string.msj_tit_insert, R.string.msj_insert, false)

        toolbarToLoad(toolbar,"Formulario")
        enableHomeDisplay(true)

        //Servicio de ubicación
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        capturaVM= ViewModelProviders.of(this).get(CapturaVM::class.java)
        trampaVM= ViewModelProviders.of(this).get(TrampaVM::class.java)
        fenologiaVM= ViewModelProviders.of(this).get(FenologiaVM::class.java)

        permisos()
        trampa_id= intent.getLongExtra("trampa_id", 0)
        // trampaVM.ver may return null; then the labels keep their layout text and the trap
        // coordinates keep their defaults.
        val trampa : Trampa?= trampaVM.ver(trampa_id)
        trampa?.let {
            trampa_nombre= it.nombre
            problema_id= it.problema_id
            latitud= it.latitud
            longitud= it.longitud
            tvCampo.text= it.campo_nombre
            tvTrampa.text= it.nombre
            tvPlaga.text= it.problema_nombre
            tvGeopos.text= format(it.latitud, 5) + " , " + format(it.longitud, 5)
        }

        val calendar: Calendar = Calendar.getInstance()
        tvFecha.text= fechaCompleta(calendar)

        //Servicio de ubicación
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Without either location permission, the last known location is not read. The form is
        // still set up, and updates start once permission is granted.
        var permitido = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED)
            {
                permitido = false
            }
        }
        //Se obtiene la última ubicación conocida
        if (permitido) fusedLocationClient.lastLocation
            .addOnSuccessListener(object: OnSuccessListener<Location>{
                override fun onSuccess(location: Location?) {
                    location?.let {
                        longitudeNetwork = it.longitude
                        latitudeNetwork = it.latitude
                        // The fixed value 20 replaces the location's own accuracy. So whether this
                        // reading alone lets guardaCaptura proceed depends on presicion_permitida.
                        accuracyNetwork = 20f
                        timeNetwork= fechaHoraSimple(Date(it.time))

                        val currentLoc = Location("localizacion 1")
                        currentLoc.latitude = latitudeNetwork
                        currentLoc.longitude = longitudeNetwork
                        val locTrampa = Location("localizacion 2")
                        locTrampa.latitude = latitud
                        locTrampa.longitude = longitud
                        // distanceTo gives metres along the ellipsoid. For example, a result of
                        // 12.34 is shown as "12.3 m. | Dir: " followed by the bearing label from
                        // getOrien.
                        distanceNetwork= currentLoc.distanceTo(locTrampa).toDouble()
                        val angle: Float = currentLoc.bearingTo(locTrampa)
                        val orien = Utileria().getOrien(angle)
                        tvDistancia.text= String.format("%.1f", distanceNetwork) + " m. | Dir: " + orien
                    }
                }
            })



        // Read before the spinner fires, so the checkbox block at the end can restore the
        // remembered phenology.
        fenologia_fav= preferences.fenologia_trampeo_id
        // A null list from the view model becomes empty, and the adapter then shows no rows.
        fenologias= fenologiaVM.allelementos ?: emptyList()
        fenologiaAdapter= FenologiaAdapter(this, R.layout.sp_fenologia, fenologias)
        spFormFenologia.adapter=fenologiaAdapter
        spFormFenologia.onItemSelectedListener= object: AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {
                fenologia_id= 0
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The id is read from the row view's tvSpinnerFenoID text, or from the Fenologia at
                // that position when the spinner reports no row view. A non-numeric id throws.
                fenologia_id= view?.tvSpinnerFenoID?.text?.toString()?.toLong() ?: fenologias[position]?.id ?: 0
                // While the checkbox is ticked, each new selection becomes the remembered
                // phenology. Otherwise the preference is cleared to 0.
                if(cbFormConservarFen.isChecked){
                    preferences.fenologia_trampeo_id= fenologia_id
                } else{
                    preferences.fenologia_trampeo_id= 0
                }
            }
        }

        sw_from_trampa_inst.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                lbl_trampa_inst.text="SI"
                trampa_instalada= 1
            } else{
                lbl_trampa_inst.text="NO"
                trampa_instalada= 0
            }
        }

        // Ticking stores the phenology selected at that moment. Unticking stores 0, which the next
        // onCreate reads as no favourite.
        cbFormConservarFen.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                preferences.fenologia_trampeo_id= fenologia_id
            } else{
                preferences.fenologia_trampeo_id= 0
            }
        }

        btnGuardar.setOnClickListener {
            guardaCaptura()
        }

        //Marcar fenologías fav
        if(fenologia_fav==0L){
            //Marca chk en false
            cbFormConservarFen.isChecked=false
        } else{
            //Ejecuta el marcado
            val posicion= Utileria().getPosFeno(fenologias,fenologia_fav)
            // When the stored id is not in the list, getPosFeno gives -1 and the checkbox and
            // spinner keep their current state.
            if(posicion!=-1){
                cbFormConservarFen.isChecked=true
                //...Aqui marca la fenologia en el spin
                spFormFenologia.setSelection(posicion)
            }
        }
    }

    /**
     * Saving needs three checks in order: location mode on, accuracy within presicion_permitida,
     * and a non-empty adult count. Each failed check shows a toast and writes nothing.
     */
    private fun guardaCaptura(){
        if (isGpsIsEnabled()) { //Verifica que el GPS esté activo
            // The comparison uses presicion_permitida, while the subtitle in onLocationChanged
            // uses accuracy_permitida.
            if (accuracyNetwork <= presicion_permitida) {
                if (etFormAdultos.text.isEmpty()) {
                    toast("Debe ingresar de adultos mayor o igual a 0.", Toast.LENGTH_LONG, true)
                    return
                }
                val adultos = etFormAdultos.text.toString().toInt()
                val dialog = AlertDialog.Builder(this)
                dialog.setTitle("¡Atención!")
                    .setCancelable(false)
                    .setMessage(
                        Html.fromHtml(
                            "¿Desea guardar el registro?"
                        )
                    )
                    .setPositiveButton("Sí",
                        DialogInterface.OnClickListener{ dialog, which ->

                            //Guarda en local
                            pross.show()
                            dialog.dismiss()
                            // The record takes today's date, the latest device position, its
                            // accuracy and distance, the user from preferences, the trap, the
                            // adult count, the switch value, the selected phenology, the literal
                            // 2, timestamps of the save and the reading time. guarda may return
                            // null.
                            val captura_id= capturaVM.guarda(Captura(fechaSiemple(Calendar.getInstance()), latitudeNetwork, longitudeNetwork, accuracyNetwork.toDouble(), distanceNetwork.toFloat(), preferences.user_id, trampa_id, adultos, trampa_instalada, fenologia_id, 2, fechaHoraSiemple(Calendar.getInstance()),timeNetwork, fechaHoraSiemple(Calendar.getInstance())))

                            //Enviar datos a Web service
                            if(isOnlineNet(this)){
                                // Runs only with a network connection. A null id from guarda is
                                // passed as 0L.
                                Utileria().enviarActividad(application, this, captura_id ?: 0L)
                            }

                            pross.dismiss()
                            val intent = Intent(this, MainActivity::class.java).apply{
                                //Le paso las variables a la otra pantalla
                                putExtra("extra1", 1)
                                putExtra("extra2", "Insertado local.")
                                putExtra("extra3", "Actividad registrada correctamente")
                                // NEW_TASK together with CLEAR_TASK clears the existing task.
                                // MainActivity then becomes the only screen and receives the three
                                // extras, and Back cannot return to this form.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                            this.startActivity(intent)

                        })
                    .setNegativeButton("Cancelar", null)
                    .setIcon(this.resources.getIdentifier("alerta", "drawable", this.packageName))
                    .show()

            } else {
                toast("Esperando precisión", Toast.LENGTH_LONG, true)
            }
        } else {
            toast("GPS inactivo", Toast.LENGTH_LONG, true)
        }
    }

    /**
     * The provider is GPS_PROVIDER with zero minimum time and distance, so every fix the provider
     * delivers lands here and refreshes the shared fields.
     */
    override fun onLocationChanged(location: Location) {
        longitudeNetwork= location.longitude
        latitudeNetwork= location.latitude
        accuracyNetwork= location.accuracy
        tvPosLlat.text= String.format("%.6f", latitudeNetwork)
        tvPosLon.text= String.format("%.6f", longitudeNetwork)
        tvPosAcc.text= String.format("%.2f", accuracyNetwork)
        // The subtitle turns to the ready text only when accuracy is at or below
        // accuracy_permitida. For example, with a threshold of 10, a reading of 8.5 shows ready
        // and 15.0 shows waiting.
        val info= if (location.accuracy > accuracy_permitida)
            getString(R.string.form_lbl_info_espera)
        else {
            getString(R.string.form_lbl_info_listo)
        }
        subTitulo(info)

        timeNetwork= fechaHoraSimple(Date(location.time))

        val currentLoc = Location("localizacion 1")
        currentLoc.latitude = latitudeNetwork
        currentLoc.longitude = longitudeNetwork
        val locTrampa = Location("localizacion 2")
        locTrampa.latitude = latitud
        locTrampa.longitude = longitud
        distanceNetwork= currentLoc.distanceTo(locTrampa).toDouble()
        // bearingTo gives degrees east of true north from the device toward the trap. getOrien
        // turns this into the direction label.
        val angle: Float = currentLoc.bearingTo(locTrampa)

        val orien = Utileria().getOrien(angle)
        tvDistancia.text= String.format("%.1f", distanceNetwork) + " m. | Dir: " + orien

    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
        toast(R.string.com_msj_YesGPS)
    }

    override fun onProviderDisabled(provider: String) {
        toast(R.string.com_msj_NotGPS)
    }

    /**
     * Called from onCreate before the trap is loaded. If both location permissions are already
     * granted, updates start at once. Otherwise the request uses code 100, which
     * onRequestPermissionsResult matches.
     */
    private fun permisos(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            val permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
            )
            val result1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            val result2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            if((result1==PackageManager.PERMISSION_GRANTED) and (result2==PackageManager.PERMISSION_GRANTED)){
                // This call is reached only after both checks return PERMISSION_GRANTED.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this)
            } else{
                requestPermissions(permissions, 100)
            }
        } else{
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if(requestCode==100){
            // grantResults[0] corresponds to ACCESS_FINE_LOCATION, the first entry of the
            // requested array. Coarse is checked again before updates start. READ_PHONE_STATE is
            // requested but plays no part in this decision.
            if(grantResults.isNotEmpty() && (grantResults[0]==PackageManager.PERMISSION_GRANTED)){
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED){
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this)
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops the GPS updates that permisos() or onRequestPermissionsResult started.
        locationManager.removeUpdates(this)
        super.onDestroy()
    }

    private fun isGpsIsEnabled(): Boolean {
        var gpsIsEnabled = false
        try {
            // LOCATION_MODE counts as enabled for any mode other than off, including modes that do
            // not use GPS hardware.
            val mode: Int = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
            gpsIsEnabled = mode != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            gpsIsEnabled = false
        }
        // When location is off, the user sees this toast and also the "GPS inactivo" toast from
        // guardaCaptura.
        if(gpsIsEnabled) return gpsIsEnabled
        toast("GPS inactivo.")
        return gpsIsEnabled
    }

    /**
     * Muestra un mensaje al solicitar regresar, si se acepta, entonces se regresa a pantalla anterior
     */
    override fun onSupportNavigateUp(): Boolean {
        // Returning true consumes the toolbar's up action. Leaving the screen is left to
        // adWarningOut's confirmation.
        adWarningOut(this, "¡Atención!", "Se perderán los cambios realizados de la captura para : <b>"+ trampa_nombre +"</b>, ¿Desea continuar?.")
        return true
    }

    /**
     * Muestra un mensaje al solicitar regresar, si se acepta, entonces se regresa a pantalla anterior
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is intercepted. All other keys go to the default handling.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            adWarningOut(this, "¡Atención!", "Se perderán los cambios realizados de la captura para : <b>"+ trampa_nombre +"</b>, ¿Desea continuar?.")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }



}
