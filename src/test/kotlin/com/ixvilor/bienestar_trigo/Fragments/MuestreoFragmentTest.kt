/*
 * Tests the list of samplings on MainActivity and where it leads. setUp seeds four resumenes in
 * different states, each muestreo with one detalle. Each test opens the activity, waits for the
 * list to fill, then taps rows and works the summary dialog that opens. Which button the dialog
 * offers depends on the resumen's status: send for a finished one, resend for a sent one and
 * continue for an unfinished one. Sending posts the resumen with its muestreos and detalles to
 * standIn, and marks them sent only when it is accepted. Continuing starts MuestreoActivity, which
 * resumes from the stored counters.
 */
package com.ixvilor.bienestar_trigo.Fragments

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.ixvilor.bienestar_trigo.Activities.MainActivity
import com.ixvilor.bienestar_trigo.Activities.MuestreoActivity
import com.ixvilor.bienestar_trigo.DB.Entities.Campo
import com.ixvilor.bienestar_trigo.DB.Entities.Detalle
import com.ixvilor.bienestar_trigo.DB.Entities.Fenologia
import com.ixvilor.bienestar_trigo.DB.Entities.Muestreo
import com.ixvilor.bienestar_trigo.DB.Entities.Resumen
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.await
import com.ixvilor.bienestar_trigo.db
import com.ixvilor.bienestar_trigo.gpsOn
import com.ixvilor.bienestar_trigo.latestDialog
import com.ixvilor.bienestar_trigo.resetDatabase
import com.ixvilor.bienestar_trigo.standIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MuestreoFragmentTest {
    private val hora = "2026-12-17 09:41:00"
    /**
     * Counts the resumenes inserted so far, giving each the next minute in its creation time.
     */
    private var creados = 0

    @Before
    fun setUp() {
        // Emptied so that the checks on standIn.muestreos count only this test's sends.
        standIn.muestreos.clear()
        db.campoD().insert(Campo(7, "El Álamo", 29.07, -110.94, 12f))
        db.fenologiaD().insert(Fenologia(2, "Espigado"))
        // 1: finished with roya lineal (15) and pulgón del cogollo (18); 2: unfinished, pests 16
        // and 19; 3: sent; 4: finished with nothing sampled.
        resumen(2, 1, 1, 3, 1).let { muestreo(it, 15, 4); muestreo(it, 18, 2) }
        // The continued form resumes from these counters. n_punto_r1 3 leads to route 1 point 4,
        // and n_punto 1 with n_planta 4 leads to route 2 point 1, plant 5.
        resumen(3, 3, 3, 1, 4).let { muestreo(it, 16, 0); muestreo(it, 19, 0) }
        resumen(1, 1, 1, 1, 1).let { muestreo(it, 17, 0) }
        // A resumen with no muestreos at all; this is the one whose send is refused.
        resumen(2, 0, 0, 0, 0)
    }

    @After
    fun tearDown() = resetDatabase()

    /** Created a minute apart, from 09:41 on, so that the list's order is fixed. */
    private fun resumen(status: Int, n_punto_r1: Int, plantas_r1: Int, n_punto: Int, n_planta: Int): Long {
        // The first call yields minute 41 and the fourth minute 44; the first row shows the
        // earliest of these.
        val creado = "2026-12-17 09:4${++creados}:00"
        return db.resumenD().insert(Resumen("2026-12-17", 7, 1, n_punto, n_planta, n_planta, n_punto_r1, plantas_r1, status, creado, creado, creado))
    }

    private fun muestreo(resumen_id: Long, plaga_id: Long, positivas: Int) {
        val m = Muestreo(resumen_id, "2026-12-17", 7, 29.07, -110.94, 4.0, 10f, plaga_id, 1, 2, 1, positivas, 3f,
            10f, 2.5f, 3, 1f, 3, hora, hora, hora)
        // Each muestreo gets one detalle at point 1 whose positivo equals positivas; this is the 4
        // the send test finds in the first detalle.
        val id = db.muestreoD().insert(m)
        db.detalleD().insert(Detalle(id, 1, 29.07, -110.94, 4.0, positivas, 25f, "", 1, hora, hora, hora))
    }

    private fun open(): Pair<MainActivity, ListView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.lvMuestreos)
        // The list fills asynchronously, and all four resumenes are listed whatever their status.
        await { list.adapter?.count == 4 }
        return activity to list
    }

    /**
     * Builds a new row view from the adapter at that position instead of reading a child of the
     * ListView, so a row can be checked whether or not it was laid out.
     */
    private fun row(list: ListView, position: Int): View = list.adapter.getView(position, null, list)

    /**
     * Passes the built row, its position and id 0 to the item click listener, as a tap would.
     */
    private fun tap(list: ListView, position: Int) = list.performItemClick(row(list, position), position, 0)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun dialogText(id: Int) = latestDialog().findViewById<TextView>(id).text.toString()

    private fun visible(id: Int) = latestDialog().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun listsTheSamplings() {
        val (_, list) = open()
        val rows = (0 until 4).map { row(list, it) }
        assertEquals("El Álamo", text(rows[0], R.id.list_reg_nombre))
        // Rows follow creation order, so row 0 is the first resumen. Its two muestreos give the
        // plural text, row 2's single muestreo the singular wording and the empty resumen 0.
        assertEquals(listOf("2 problemas fitosanitarios", "Un problema fitosanitario", "0 problemas fitosanitarios"),
            listOf(text(rows[0], R.id.list_reg_plagas), text(rows[2], R.id.list_reg_plagas), text(rows[3], R.id.list_reg_plagas)))
        assertEquals("09:41", text(rows[0], R.id.list_reg_hora))
        // Status 2 reads Sin enviar, 3 Sin terminar and 1 Enviado.
        assertEquals(listOf("Sin enviar", "Sin terminar", "Enviado"), rows.take(3).map { text(it, R.id.list_reg_status) })
    }

    @Test
    fun showsASamplingsSummaryWithTheButtonOfItsStatus() {
        val (_, list) = open()
        tap(list, 0)
        assertEquals("El Álamo", dialogText(R.id.dg_tv_campo))
        assertEquals("2 problemas fitosanitarios", dialogText(R.id.dg_tv_plaga))
        assertEquals("Espigado", dialogText(R.id.dg_tv_fenologia))
        assertEquals("Puntos positivos: 4", dialogText(R.id.LblPosPlaga1))
        // The percentages come from the first muestreo's stored values 3 and 10, printed with two
        // decimals.
        assertEquals("Infección: 3.00%", dialogText(R.id.LblInfPlaga1))
        assertEquals("Dispersión: 10.00%", dialogText(R.id.LblDisPlaga4))
        // Only the blocks of the sampled pests show: here 1 and 4, for pests 15 and 18.
        assertEquals(listOf(true, false, true, false), listOf(R.id.DivResPlaga1, R.id.DivResPlaga2, R.id.DivResPlaga4, R.id.DivResPlaga9).map { visible(it) })
        assertEquals(listOf(true, false, false), listOf(R.id.btn_dr_enviar, R.id.btn_dr_reenviar, R.id.btn_dr_terminar).map { visible(it) })
        tap(list, 1)
        // Row 1 is unfinished, so only the continue button shows; row 2 was sent, so only resend
        // shows.
        assertEquals(listOf(false, false, true), listOf(R.id.btn_dr_enviar, R.id.btn_dr_reenviar, R.id.btn_dr_terminar).map { visible(it) })
        tap(list, 2)
        assertEquals(listOf(false, true, false), listOf(R.id.btn_dr_enviar, R.id.btn_dr_reenviar, R.id.btn_dr_terminar).map { visible(it) })
        // Close.
        latestDialog().findViewById<View>(R.id.ivCloseDialogResumen).performClick()
        assertFalse(latestDialog().isShowing)
    }

    @Test
    fun sendsAndResendsAFinishedSampling() {
        val (_, list) = open()
        tap(list, 0)
        latestDialog().findViewById<View>(R.id.btn_dr_enviar).performClick()
        // The send runs in the background, and the resumen's status turning 1 shows it was
        // accepted.
        await { db.resumenD().getElement(1)!!.status == 1 }
        val recibido = standIn.muestreos.single()
        assertEquals(3, recibido.get("cultivo_id").asInt)
        // Muestreos are sent in the order stored, 15 then 18, each carrying its detalles.
        assertEquals(listOf(15L, 18L), recibido.getAsJsonArray("muestreos").map { it.asJsonObject.get("plaga_id").asLong })
        assertEquals(4, recibido.getAsJsonArray("muestreos")[0].asJsonObject.getAsJsonArray("detalles")[0].asJsonObject.get("positivo").asInt)
        // Both muestreos are marked with status 2 as well, and the dialog has closed.
        assertEquals(listOf(2, 2), db.muestreoD().getElementsForResumen(1).map { it.status })
        assertFalse(latestDialog().isShowing)
        assertEquals("El Álamo (2026-12-17): Muestreo 1 del cultivo 3 recibido: 2 problemas", ShadowToast.getTextOfLatestToast())
        // The row's status text is awaited because the list refreshes only after the send
        // completes.
        await { text(row(list, 0), R.id.list_reg_status) == "Enviado" }

        tap(list, 0)
        latestDialog().findViewById<View>(R.id.btn_dr_reenviar).performClick()
        // Resending the sent resumen posts it again, making two received payloads.
        await { standIn.muestreos.size == 2 }
    }

    @Test
    fun aRefusedSendMarksNothing() {
        val (_, list) = open()
        tap(list, 3)
        latestDialog().findViewById<View>(R.id.btn_dr_enviar).performClick()
        await { ShadowToast.getTextOfLatestToast() != null }
        // standIn answers the empty resumen with 422, and the toast carries that code.
        assertEquals("El Álamo (2026-12-17) no se envió (422).", ShadowToast.getTextOfLatestToast())
        // The refused resumen keeps status 2, and standIn records nothing as received.
        assertEquals(2, db.resumenD().getElement(4)!!.status)
        assertEquals(0, standIn.muestreos.size)
    }

    @Test
    fun continuesAnUnfinishedSampling() {
        gpsOn()
        val (activity, list) = open()
        tap(list, 1)
        latestDialog().findViewById<View>(R.id.btn_dr_terminar).performClick()
        // The continue button starts an activity whose intent carries campo_id 7 and resumen_id 2,
        // the unfinished resumen.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(7L, 2L), listOf(intent.getLongExtra("campo_id", 0), intent.getLongExtra("resumen_id", 0)))
        // The form is built from that same intent, so it opens on the stored resumen and its
        // counters.
        val form = Robolectric.buildActivity(MuestreoActivity::class.java, intent).setup().get()
        // Route 1 goes on at point 4; route 2 at point 1, plant 5; only the two sampled pests are on.
        assertEquals(listOf("4", "1", "5"), listOf(R.id.tvPuntoNum, R.id.tvPuntoNumR2, R.id.tvPlantaNumR2).map { text(form.window.decorView, it) })
        assertEquals("2 PROBLEMA(S)", text(form.window.decorView, R.id.etFormProblemas))
        // Title visibility follows the sampled pests: 16 and 19 show blocks 2 and 5, and block 1
        // stays hidden.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), listOf(R.id.lbl_tit_plaga1, R.id.lbl_tit_plaga2, R.id.lbl_tit_plaga5)
            .map { form.findViewById<View>(it).visibility })
        assertEquals(3, form.findViewById<ListView>(R.id.form_list_puntos).adapter.count)
        // btnConfigProblemas stays disabled for a continued sampling.
        assertFalse(form.findViewById<View>(R.id.btnConfigProblemas).isEnabled)
    }
}
