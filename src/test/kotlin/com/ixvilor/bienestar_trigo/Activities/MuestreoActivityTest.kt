/*
 * Robolectric tests that drive MuestreoActivity through its dialogs and check both the screen and
 * the Room rows it writes. setUp turns GPS on, stores campo 7 and two fenologías, and enables all
 * nine pest preferences. Helpers open the form for campo 7, fill fields and click buttons in the
 * latest dialog, add a route-1 point or a route-2 plant, and tap a list's first row. GPS fixes
 * come from fix(), and results are read back through the DAOs, where the first resumen gets id 1.
 */
package com.ixvilor.bienestar_trigo.Activities

import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.ixvilor.bienestar_trigo.App.preferences
import com.ixvilor.bienestar_trigo.DB.Entities.Campo
import com.ixvilor.bienestar_trigo.DB.Entities.Fenologia
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.app
import com.ixvilor.bienestar_trigo.db
import com.ixvilor.bienestar_trigo.fix
import com.ixvilor.bienestar_trigo.gpsOn
import com.ixvilor.bienestar_trigo.idle
import com.ixvilor.bienestar_trigo.latestDialog
import com.ixvilor.bienestar_trigo.press
import com.ixvilor.bienestar_trigo.resetDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MuestreoActivityTest {

    @Before
    fun setUp() {
        gpsOn()
        // Campo 7 matches the campo_id extra that form() passes, and its coordinates are what
        // tvGeopos shows.
        db.campoD().insert(Campo(7, "El Álamo", 29.07, -110.94, 12f))
        // Two fenologías give the phenology spinner two rows; finishesTheSampling picks the
        // second, id 2.
        db.fenologiaD().insert(Fenologia(1, "Amacollo"))
        db.fenologiaD().insert(Fenologia(2, "Espigado"))
        // All nine pest switches start on, which gives the "9 PROBLEMA(S)" count.
        preferences.roya_lineal = true; preferences.roya_hoja = true; preferences.pulgon_follaje = true
        preferences.pulgon_cogollo = true; preferences.pulgon_avena = true; preferences.pulgon_espiga = true
        preferences.gusano_soldado = true; preferences.mancha_borrosa = true; preferences.mancha_foliar = true
    }

    @After
    fun tearDown() = resetDatabase()

    /**
     * form() returns the Robolectric controller so a test can drive the lifecycle. With the
     * default resumen_id 0, each test then finds its session as resumen 1.
     */
    private fun form(resumen_id: Long = 0) = Robolectric.buildActivity(MuestreoActivity::class.java,
        Intent(app, MuestreoActivity::class.java).putExtra("campo_id", 7L).putExtra("resumen_id", resumen_id)).setup()

    private fun open(resumen_id: Long = 0): MuestreoActivity = form(resumen_id).get()

    private fun text(activity: MuestreoActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Writes into the dialog shown last, so the button that opens that dialog must have been
     * clicked first.
     */
    private fun fill(vararg fields: Pair<Int, String>) {
        val dialog = latestDialog()
        fields.forEach { (id, value) -> dialog.findViewById<EditText>(id).setText(value) }
    }

    private fun click(id: Int) = latestDialog().findViewById<View>(id).performClick()

    /** Route 1: one point with pest 1 positive in 3 plants (25 %), pest 2 clean, pest 3 in 1 plant. */
    private fun addPoint(activity: MuestreoActivity, plaga1: String = "3") {
        // btnView opens the route-1 point dialog, and dg_btn_addR2 saves it.
        activity.findViewById<View>(R.id.btnView).performClick()
        fill(R.id.capturas_plaga1 to plaga1, R.id.infestacion_plaga1 to "25", R.id.capturas_plaga2 to "0",
            R.id.infestacion_plaga2 to "0", R.id.capturas_plaga3 to "1")
        click(R.id.dg_btn_addR2)
    }

    /** Route 2: one plant with `adultos` adults of pests 4 to 7 and pests 8 and 9 absent. */
    private fun addPlant(activity: MuestreoActivity, adultos: String = "2") {
        activity.findViewById<View>(R.id.btnViewR2).performClick()
        fill(R.id.capturas_plaga4 to adultos, R.id.capturas_plaga5 to "0", R.id.capturas_plaga6 to "0", R.id.capturas_plaga7 to "0")
        click(R.id.dg_btn_add)
    }

    private fun tapRow(activity: MuestreoActivity, list: Int) {
        val listView = activity.findViewById<ListView>(list)
        // performItemClick with the adapter's view for row 0 runs the list's item listener as a
        // tap on the first row would.
        listView.performItemClick(listView.adapter.getView(0, null, listView), 0, 0)
    }

    @Test
    fun opensTheFormOfAField() {
        val activity = open()
        assertEquals("El Álamo", text(activity, R.id.tvCampo))
        // tvGeopos shows the stored campo coordinates to five decimals.
        assertEquals("29.07000 , -110.94000", text(activity, R.id.tvGeopos))
        assertEquals("9 PROBLEMA(S)", text(activity, R.id.etFormProblemas))
        assertEquals(2, activity.findViewById<Spinner>(R.id.spFormFenologia).count)
        // The fix is 0.0009° of latitude north of the campo, about 100 m. So 99.8 m and "S" are
        // the distance and compass point from the fix to the campo, with a 180° bearing falling in
        // the S sector.
        fix(29.0709, -110.94, 5f)
        assertEquals("5.00", text(activity, R.id.tvPosAcc))
        assertEquals("99.8 m. | Dir: S", text(activity, R.id.tvDistancia))
        assertEquals("GPS listo", activity.supportActionBar!!.subtitle)
        // With 5 m the subtitle reads ready, and with 40 m it returns to waiting, so the accuracy
        // limit lies between the two.
        fix(29.0709, -110.94, 40f)
        assertEquals("Esperando precisión del GPS…", activity.supportActionBar!!.subtitle)
    }

    @Test
    fun configuresTheProblemsAndSamplesOnlyTheActiveOnes() {
        val activity = open()
        // The config dialog holds one switch and one yes/no label per pest.
        activity.findViewById<View>(R.id.btnConfigProblemas).performClick()
        val config = latestDialog()
        val switches = listOf(R.id.config_sw_plaga1, R.id.config_sw_plaga2, R.id.config_sw_plaga3, R.id.config_sw_plaga4,
            R.id.config_sw_plaga5, R.id.config_sw_plaga6, R.id.config_sw_plaga7, R.id.config_sw_plaga8, R.id.config_sw_plaga9)
            .map { config.findViewById<Switch>(it) }
        // Switching pest 1 off at once updates its label, lowers the problem count and hides pest
        // 1's title on the form.
        switches[0].performClick()
        assertEquals("NO", config.findViewById<TextView>(R.id.config_lbl_plaga1).text.toString())
        assertEquals("8 PROBLEMA(S)", text(activity, R.id.etFormProblemas))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lbl_tit_plaga1).visibility)
        // The last active pest is locked on; with route 1 empty its tab goes away.
        switches.subList(1, 8).forEach { it.performClick() }
        assertFalse(switches[8].isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnChangeRuta1).visibility)

        // Pests 2, 3 and 9 on: a route-1 point leaves pest 1's hidden, empty fields unread.
        switches[1].performClick()
        switches[2].performClick()
        // With three pests on, pest 9 is no longer the last one and its switch unlocks.
        assertTrue(switches[8].isEnabled)
        config.findViewById<View>(R.id.ivCloseDialogConfig).performClick()
        fix(29.07, -110.94, 5f)
        addPoint(activity, plaga1 = "")
        // Plaga id 15 is pest 1's system id, as MuestreoFragment lists them. There is no row for
        // it because pest 1 was off.
        assertNull(db.muestreoD().verMuestreoPlaga(1, 15))
        // Only pests 2 and 3 get muestreos, ids 16 and 17. Pest 9 belongs to route 2, so a route-1
        // point writes nothing for it.
        assertEquals(listOf(16L, 17L), db.muestreoD().getElementsForResumen(1).map { it.plaga_id })
        // Once a point is stored, the pest set can no longer be reconfigured.
        assertFalse(activity.findViewById<View>(R.id.btnConfigProblemas).isEnabled)
    }

    @Test
    fun addsARoute1PointAndRefusesAWrongForm() {
        val activity = open()
        fix(29.07, -110.94, 5f)
        // 11 positive plants exceeds the 10-plant limit of a point, so the point is refused and
        // nothing is stored.
        addPoint(activity, plaga1 = "11")
        assertEquals("El número de plantas positivas de roya lineal debe ser menor o igual a 10", ShadowToast.getTextOfLatestToast())
        assertEquals(0, db.muestreoD().getAllElements().size)

        // The refused dialog is still the latest one and keeps its other fields, so only pest 1's
        // count is corrected before saving again.
        fill(R.id.capturas_plaga1 to "3")
        click(R.id.dg_btn_addR2)
        val resumen = db.resumenD().getElement(1)!!
        // Status 3 marks the session unfinished, and route 1 has recorded one point.
        assertEquals(listOf(3, 1, 1), listOf(resumen.status, resumen.n_punto_r1, resumen.plantas_r1))
        val roya = db.muestreoD().verMuestreoPlaga(1, 15)!!
        // One positive point of one: 10 % dispersion, 2.5 severity (25 % over 10 points).
        assertEquals(listOf(1, 1, 3f, 10f, 2.5f, 3), listOf(roya.tot_puntos, roya.tot_positivas, roya.tot_infestacion,
            roya.tot_dispersion, roya.tot_severidad, roya.total_individuos))
        // The point's detalle keeps the raw count of 3 positive plants.
        assertEquals(3, db.detalleD().getElementoForSecMues(1, roya.id)!!.positivo)
        // The label follows tot_positivas: 1 here, and 0 after the edit in editsARoute1Point.
        assertEquals("1", text(activity, R.id.lbl_res_plaga1))
        // The point counter has moved on to the next point, 2.
        assertEquals("2", text(activity, R.id.tvPuntoNum))
        assertEquals(1, activity.findViewById<ListView>(R.id.form_list_puntos).adapter.count)
    }

    @Test
    fun editsARoute1Point() {
        val activity = open()
        fix(29.07, -110.94, 5f)
        addPoint(activity)
        // Tapping the first row reopens that point with its stored values.
        tapRow(activity, R.id.form_list_puntos)
        assertEquals("3", latestDialog().findViewById<EditText>(R.id.capturas_plaga1).text.toString())
        fill(R.id.capturas_plaga1 to "0", R.id.infestacion_plaga1 to "0")
        click(R.id.dg_btn_editR2)
        // The route-1 edit also reports "Planta actualizada".
        assertEquals("Planta actualizada", ShadowToast.getTextOfLatestToast())
        val roya = db.muestreoD().verMuestreoPlaga(1, 15)!!
        assertEquals(0, db.detalleD().getElementoForSecMues(1, roya.id)!!.positivo)
        // Clearing the only positive point recomputes the totals, leaving no positive points and
        // zero severity.
        assertEquals(listOf(0, 0f), listOf(roya.tot_positivas, roya.tot_severidad))
        assertEquals("0", text(activity, R.id.lbl_res_plaga1))
    }

    @Test
    fun addsRoute2PlantsAcrossAPointBoundary() {
        val activity = open()
        fix(29.07, -110.94, 5f)
        // Nine plants with 2 adults of pest 4 each bring the first point up to its last plant.
        repeat(9) { addPlant(activity) }
        // The 10th plant closes the point and needs an accurate fix for its coordinates.
        fix(29.0701, -110.9401, 20f)
        // At 20 m the 10th plant is refused with a toast and is not saved, since point 1 ends with
        // ten plants out of eleven in all.
        addPlant(activity)
        assertEquals("Esperando precisión", ShadowToast.getTextOfLatestToast())
        // The refused dialog stays open, so it is closed before the next addPlant opens a new one.
        latestDialog().dismiss()
        fix(29.0702, -110.9402, 4f)
        // At 4 m the 10th plant is saved, and this fix becomes point 1's coordinates.
        addPlant(activity)
        assertEquals("COORDENADAS OBTENIDAS", ShadowToast.getTextOfLatestToast())
        // The 11th plant, with 5 adults, starts point 2.
        addPlant(activity, adultos = "5")

        val cogollo = db.muestreoD().verMuestreoPlaga(1, 18)!!
        val punto1 = db.detalleD().getElementoForSecMues(1, cogollo.id)!!
        val punto2 = db.detalleD().getElementoForSecMues(2, cogollo.id)!!
        // positivo 20 is ten plants of 2 adults each, and the coordinates are those of the 4 m fix
        // that closed the point.
        assertEquals(listOf(20, 10f, 29.0702, -110.9402), listOf(punto1.positivo, punto1.infestacion, punto1.latitud, punto1.longitud))
        assertEquals(10, db.plantaD().getAllElementsForMuestreoASC(punto1.id).size)
        assertEquals(listOf(5), db.plantaD().getAllElementsForMuestreoASC(punto2.id).map { it.positivo })
        val resumen = db.resumenD().getElement(1)!!
        // The resumen stores plant 1 of point 2, the last one entered, and counts all 11 plants.
        // The screen's counters show the next plant, 2 of point 2.
        assertEquals(listOf(1, 2, 11), listOf(resumen.n_planta, resumen.n_punto, resumen.plantas))
        assertEquals(listOf("2", "2"), listOf(text(activity, R.id.tvPuntoNumR2), text(activity, R.id.tvPlantaNumR2)))
        // Both points are positive, and 25 individuals is 10 × 2 + 5.
        assertEquals(listOf(2, 2, 25), listOf(cogollo.tot_puntos, cogollo.tot_positivas, cogollo.total_individuos))
    }

    @Test
    fun picksAPlantOfAPointAndEditsIt() {
        val activity = open()
        fix(29.07, -110.94, 5f)
        // Three plants go into point 1, so the picker should offer exactly three.
        repeat(3) { addPlant(activity) }
        tapRow(activity, R.id.form_list_puntosR2)
        val plantas = latestDialog()
        // The plant picker shows a button for each stored plant: plant 3 is visible and plant 4 is
        // hidden.
        assertEquals(View.VISIBLE, plantas.findViewById<Button>(R.id.lbl_df_btn_planta3).visibility)
        assertEquals(View.GONE, plantas.findViewById<Button>(R.id.lbl_df_btn_planta4).visibility)
        plantas.findViewById<Button>(R.id.lbl_df_btn_planta2).performClick()
        // Picking plant 2 loads its stored 2 adults.
        assertEquals("2", latestDialog().findViewById<EditText>(R.id.capturas_plaga4).text.toString())
        fill(R.id.capturas_plaga4 to "9")
        click(R.id.dg_btn_edit)
        assertEquals("Planta actualizada", ShadowToast.getTextOfLatestToast())
        val detalle = db.detalleD().getElementoForSecMues(1, db.muestreoD().verMuestreoPlaga(1, 18)!!.id)!!
        // Only plant 2 changes, to 9; the plants come back in plant order.
        assertEquals(listOf(2, 9, 2), db.plantaD().getAllElementsForMuestreoASC(detalle.id).map { it.positivo })
        // The detalle's positivo is recomputed as the plants' sum: 2 + 9 + 2 = 13.
        assertEquals(13, detalle.positivo)
    }

    @Test
    fun finishesTheSampling() {
        val activity = open()
        fix(29.07, -110.94, 5f)
        addPoint(activity)
        val spinner = activity.findViewById<Spinner>(R.id.spFormFenologia)
        spinner.setSelection(1)
        // idle() runs the pending main-looper work after setSelection.
        idle()
        // A selection reported without its row view keeps the phenology at that position.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 1, 1)
        // The last fix before saving becomes the muestreo's position and accuracy, as asserted
        // below.
        fix(29.0705, -110.9405, 3f)
        activity.findViewById<View>(R.id.btnGuardar).performClick()
        // press() confirms the save prompt with its positive button.
        press(DialogInterface.BUTTON_POSITIVE)

        // Status 2 means finished and not yet sent.
        assertEquals(2, db.resumenD().getElement(1)!!.status)
        val roya = db.muestreoD().verMuestreoPlaga(1, 15)!!
        // fenologia_id 2 is the spinner's second row.
        assertEquals(listOf(2L, 29.0705, -110.9405, 3.0), listOf(roya.fenologia_id, roya.latitud, roya.longitud, roya.accuracy))
        val main = shadowOf(activity).nextStartedActivity
        // NEW_TASK with CLEAR_TASK clears the existing task, so back cannot return to the finished
        // form.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        // MainActivity built from that intent shows the saved-locally message.
        val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        assertEquals("Actividad registrada correctamente (Insertado local.)",
            screen.findViewById<TextView>(R.id.tvMensaje).text.toString())
    }

    @Test
    fun leavingWithAPendingRecordWarnsFirst() {
        // A synthetic back key-down event, handed straight to onKeyDown.
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        val empty = open()
        // With nothing recorded, back finishes the form at once.
        empty.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(empty.isFinishing)

        // form() keeps the controller so this activity can be torn down at the end.
        val controller = form()
        val activity = controller.get()
        fix(29.07, -110.94, 5f)
        addPoint(activity)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        // With a stored point, the warning names the campo and the activity keeps running until
        // the positive button is pressed.
        assertTrue(latestDialog().findViewById<TextView>(android.R.id.message).text.contains("El Álamo"))
        assertFalse(activity.isFinishing)
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
        // Leaving keeps the session unfinished, at status 3, which is the state
        // MuestreoTerminarClickListener continues from.
        assertEquals(3, db.resumenD().getElement(1)!!.status)
        // Once the form is gone, GPS fixes no longer reach it.
        controller.pause().stop().destroy()
        fix(29.07, -110.94, 9f)
        // The 9 m fix sent after destroy leaves the last shown accuracy, 5.00, in place.
        assertEquals("5.00", text(activity, R.id.tvPosAcc))
    }
}
