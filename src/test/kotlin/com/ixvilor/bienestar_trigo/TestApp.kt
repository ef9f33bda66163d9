package com.ixvilor.bienestar_trigo

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import bienestar.StandIn
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The web service's stand-in, started once on the port the build reserved; bienestar.base_url
 * points the app at it.
 */
val standIn: StandIn by lazy { StandIn(Integer.getInteger("standin.port")) }

val app: Application get() = RuntimeEnvironment.getApplication()

/**
 * AppDataBase keeps one instance for the process; each Robolectric test gets a new application and
 * files, so the instance is closed and dropped after every test.
 */
fun resetDatabase() {
    val field = AppDataBase::class.java.getDeclaredField("INSTANCE")
    field.isAccessible = true
    (field.get(null) as AppDataBase?)?.close()
    field.set(null, null)
}

val db: AppDataBase get() = AppDataBase.getInstance(app)!!

/** Location permissions granted and the GPS on, as on a phone in the field. */
fun gpsOn() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
}

/** A GPS fix, delivered to the forms' location listeners. */
fun fix(latitud: Double, longitud: Double, accuracy: Float) {
    val location = Location(LocationManager.GPS_PROVIDER)
    location.latitude = latitud
    location.longitude = longitud
    location.accuracy = accuracy
    location.time = System.currentTimeMillis()
    shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    idle()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

/** Presses a button of the latest dialog; the dialog handles the press on the main looper. */
fun press(which: Int) {
    latestDialog().getButton(which).performClick()
    idle()
}

/** Waits for a background call (the web service's answer) to be handled. */
fun await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        idle()
    }
}
