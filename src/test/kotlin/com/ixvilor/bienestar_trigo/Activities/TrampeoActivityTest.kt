/*
 * Drives TrampeoActivity, the trap capture form, under Robolectric. Each test seeds trap T-3 and
 * two phenologies, opens the form with trampa_id 30, feeds it locations and input, and checks what
 * lands in db and what reaches standIn. A capture is saved only with both a location and an adult
 * count, and only after a confirming dialog. The stored capture is then uploaded in the background
 * and marked once standIn acknowledges it. That upload and its toast arrive asynchronously, so
 * checks on them go through await instead of running straight after the click.
 */
package com.ixvilor.bienestar_trigo.Activities

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.ixvilor.bienestar_trigo.App.preferences
import com.ixvilor.bienestar_trigo.DB.Entities.Fenologia
import com.ixvilor.bienestar_trigo.DB.Entities.Trampa
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.app
import com.ixvilor.bienestar_trigo.await
import com.ixvilor.bienestar_trigo.db
import com.ixvilor.bienestar_trigo.fix
import com.ixvilor.bienestar_trigo.gpsOn
import com.ixvilor.bienestar_trigo.latestDialog
import com.ixvilor.bienestar_trigo.press
import com.ixvilor.bienestar_trigo.resetDatabase
import com.ixvilor.bienestar_trigo.standIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TrampeoActivityTest {

    @Before
    fun setUp() {
        // Emptied before each test so that the checks on standIn.capturas see only uploads made by
        // this test.
        standIn.capturas.clear()
        gpsOn()
        // The form is opened with trampa_id 30, which matches this trap's third argument, and the
        // saved capture stores 30 as its trampa_id.
        db.trampaD().insert(Trampa(3, "T-3", 30, "El Álamo", 29.0, -110.0, 18, "Pulgón del cogollo"))
        db.fenologiaD().insert(Fenologia(1, "Amacollo"))
        db.fenologiaD().insert(Fenologia(2, "Espigado"))
        // Makes Espigado, id 2, the kept phenology. With Amacollo at position 0 it shows at
        // spinner position 1, and the capture later stores fenologia_id 2.
        preferences.fenologia_trampeo_id = 2
    }

    @After
    fun tearDown() = resetDatabase()

    /**
     * Returns the controller after setup(), so a test can drive later lifecycle steps itself;
     * open() keeps only the activity.
     */
    private fun form() = Robolectric.buildActivity(TrampeoActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TrampeoActivity::class.java).putExtra("trampa_id", 30L)).setup()

    private fun open() = form().get()

    @Test
    fun captureIsStoredSentAndMarked() {
        val activity = open()
        assertEquals("T-3", activity.findViewById<TextView>(R.id.tvTrampa).text.toString())
        assertEquals("Pulgón del cogollo", activity.findViewById<TextView>(R.id.tvPlaga).text.toString())
        // The kept favourite phenology is selected again.
        val spinner = activity.findViewById<Spinner>(R.id.spFormFenologia)
        assertEquals(1, spinner.selectedItemPosition)
        // A selection reported without its row view keeps the phenology at that position.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 1, 1)
        fix(29.0009, -110.0, 8f)
        // The position is 0.0009 degrees of latitude north of the trap at 29.0, -110.0, about 100
        // m, so the form reports 99.8 m and a direction of S, where the trap lies.
        assertEquals("99.8 m. | Dir: S", activity.findViewById<TextView>(R.id.tvDistancia).text.toString())
        activity.findViewById<EditText>(R.id.etFormAdultos).setText("5")
        activity.findViewById<Button>(R.id.btnGuardar).performClick()
        // The save click opens a confirmation dialog, and its positive button leads to the stored
        // capture checked below.
        press(DialogInterface.BUTTON_POSITIVE)

        val captura = db.capturaD().getElement(1)!!
        // Count 5 comes from the adults field, fenologia_id 2 from the spinner and accuracy 8.0
        // from the reported location's 8f.
        assertEquals(listOf(30L, 5, 2L, 8.0), listOf(captura.trampa_id, captura.capturas, captura.fenologia_id, captura.accuracy))
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // After saving, the form starts MainActivity and passes its success message in extra3.
        assertEquals("Actividad registrada correctamente", main.getStringExtra("extra3"))
        // The upload runs in the background, so the test waits until standIn holds capture id 1
        // and a toast has appeared before checking either.
        await { standIn.capturas.any { it.get("id").asLong == 1L } && ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Captura de la trampa 30 recibida: 5 adultos", ShadowToast.getTextOfLatestToast())
        assertEquals(2, db.capturaD().getElement(1)!!.status)
    }

    @Test
    fun emptyCountOrNoFixRefusesTheCapture() {
        val activity = open()
        val guardar = activity.findViewById<Button>(R.id.btnGuardar)
        guardar.performClick()
        // With no location yet, the location check answers even though the count is also empty.
        assertEquals("Esperando precisión", ShadowToast.getTextOfLatestToast())
        fix(29.0, -110.0, 8f)
        guardar.performClick()
        // With a location but an empty count, the form refuses with the count message, and nothing
        // is stored.
        assertEquals("Debe ingresar de adultos mayor o igual a 0.", ShadowToast.getTextOfLatestToast())
        assertEquals(null, db.capturaD().getElement(1))
    }

    @Test
    fun theFormSavesWhenPermissionIsGrantedAfterItOpens() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = open()
        gpsOn()
        // Request code 100 with three results of 0, PackageManager.PERMISSION_GRANTED, reports all
        // three permissions granted; after that the form takes locations and saves as usual.
        activity.onRequestPermissionsResult(100, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE), intArrayOf(0, 0, 0))
        fix(29.0, -110.0, 8f)
        activity.findViewById<EditText>(R.id.etFormAdultos).setText("4")
        activity.findViewById<Button>(R.id.btnGuardar).performClick()
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(4, db.capturaD().getElement(1)!!.capturas)
        await { standIn.capturas.isNotEmpty() }
    }

    @Test
    fun leavingAsksFirst() {
        val controller = form()
        val activity = controller.get()
        // The back key does not leave directly: it opens a dialog naming the trap, and the
        // activity finishes only on its positive button.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val dialog = latestDialog()
        assertTrue(dialog.findViewById<TextView>(android.R.id.message).text.contains("T-3"))
        assertTrue(!activity.isFinishing)
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
        // Once the form is gone, GPS fixes no longer reach it.
        controller.pause().stop().destroy()
        fix(29.0, -110.0, 8f)
        // An empty tvPosAcc is the evidence here, because a location still delivered to the form
        // would have filled it.
        assertEquals("", activity.findViewById<TextView>(R.id.tvPosAcc).text.toString())
    }
}
