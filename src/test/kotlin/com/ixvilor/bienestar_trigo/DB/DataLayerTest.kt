/*
 * Exercises the data layer without any screen. Resumenes, muestreos, detalles and plantas are
 * written through their view models and repositories, read back, updated and read again, alongside
 * campo and trap lookups and the capture send state. Each save returns an id that the next save
 * uses as its parent key. So a resumen is saved before its muestreos, a muestreo before its
 * detalles and a detalle before its plantas.
 */
package com.ixvilor.bienestar_trigo.DB

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.ixvilor.bienestar_trigo.DB.Entities.Campo
import com.ixvilor.bienestar_trigo.DB.Entities.Captura
import com.ixvilor.bienestar_trigo.DB.Entities.Detalle
import com.ixvilor.bienestar_trigo.DB.Entities.Muestreo
import com.ixvilor.bienestar_trigo.DB.Entities.Planta
import com.ixvilor.bienestar_trigo.DB.Entities.Resumen
import com.ixvilor.bienestar_trigo.DB.Entities.Trampa
import com.ixvilor.bienestar_trigo.DB.Repositories.DetalleR
import com.ixvilor.bienestar_trigo.DB.Repositories.MuestreoR
import com.ixvilor.bienestar_trigo.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.CapturaVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.TrampaVM
import com.ixvilor.bienestar_trigo.app
import com.ixvilor.bienestar_trigo.db
import com.ixvilor.bienestar_trigo.resetDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * One timestamp for every time field the entities below take, so no check depends on the
     * clock.
     */
    private val now = "2026-12-17 10:00:00"

    @After
    fun tearDown() = resetDatabase()

    /**
     * A resumen that differs only by status. 3 marks one still being sampled, 2 one finished and 1
     * one sent, as resumenProgressAndStatusFlow walks through.
     */
    private fun resumen(status: Int) = Resumen("2026-12-17", 7, 1, 1, 1, 0, 1, 0, status, now, now, now)

    private fun muestreo(resumen_id: Long, plaga_id: Long) =
        Muestreo(resumen_id, "2026-12-17", 7, 1.0, -1.0, 5.0, 10f, plaga_id, 1, 0, 0, 0, 0f, 0f, 0f, 0, 0f, 3, now, now, now)

    @Test
    fun route1PointAndRoute2PlantsAreStoredAndSummarised() {
        // Here MuestreoVM is taken from ViewModelProviders on a live activity, while the other
        // view models and the later tests build it directly with app.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val muestreoVM = ViewModelProviders.of(activity).get(MuestreoVM::class.java)
        val resumenVM = ResumenVM(app)
        val detalleVM = DetalleVM(app)
        val plantaVM = PlantaVM(app)
        // Each save returns the new row id, and !! asserts that it is not null.
        val resumen_id = resumenVM.guardaResumen(resumen(3))!!
        val m1 = muestreoVM.guardaMuestreo(muestreo(resumen_id, 15))!!
        val m4 = muestreoVM.guardaMuestreo(muestreo(resumen_id, 18))!!

        // Route 1: one detalle per point, then the totals as the form names them.
        val d1 = detalleVM.guardaDetalle(Detalle(m1, 1, 29.1, -110.9, 4.0, 3, 25f, "", 1, now, now, now))
        assertEquals(d1, detalleVM.verDetalleForSecMues(1, m1)!!.id)
        assertEquals(d1, DetalleR(app).getElementForSecID(1, m1)!!.id)
        // No detalle with sequence 2 exists for m1, so the lookup returns null instead of
        // throwing.
        assertNull(detalleVM.verDetalleForSecMues(2, m1))
        muestreoVM.updateDuracion(m1, 2.5f)
        // The named arguments land in differently named columns. tot_puntos_positivo 1 becomes
        // tot_positivas, tot_porci_positivo 3 becomes tot_infestacion, tot_positivas 10 becomes
        // tot_dispersion, tot_infestacion 2.5 becomes tot_severidad and suma_capturas 3 becomes
        // total_individuos, as the assertion below reads them.
        muestreoVM.updateResumenes(muestreo_id = m1, tot_puntos = 1, tot_puntos_positivo = 1, tot_porci_positivo = 3f,
            tot_positivas = 10f, tot_infestacion = 2.5f, suma_capturas = 3)
        // completar fills distancia_qr 12.5, fenologia_id 4, the coordinates and accuracy 3.5f,
        // which reads back as the Double 3.5.
        muestreoVM.completar(m1, 12.5f, 4, 29.2, -110.8, 3.5f)
        val r1 = muestreoVM.verMuestreoPlaga(member_id = resumen_id, plaga_id = 15)!!
        assertEquals(listOf(1, 1, 3f, 10f, 2.5f, 3, 2.5f), listOf(r1.tot_puntos, r1.tot_positivas, r1.tot_infestacion,
            r1.tot_dispersion, r1.tot_severidad, r1.total_individuos, r1.duracion))
        assertEquals(listOf(12.5f, 4L, 29.2, -110.8, 3.5), listOf(r1.distancia_qr, r1.fenologia_id, r1.latitud, r1.longitud, r1.accuracy))
        // The lookup needs both the resumen and the pest, and pest 16 was never saved under this
        // resumen.
        assertNull(muestreoVM.verMuestreoPlaga(resumen_id, 16))

        // Route 2: plants of point 1, read back in plant order and edited by (plant, detalle).
        val d4 = detalleVM.guardaDetalle(Detalle(m4, 1, 1.0, -1.0, 0.0, 0, 0f, "", 1, now, now, now))
        plantaVM.guarda(Planta(d4, 2, 0, 0f, now, now, now))
        // Plants are saved with sequence 2 before 1 to show that ForDetalle returns them in
        // sequence order, not insert order.
        plantaVM.guarda(Planta(d4, 1, 5, 0f, now, now, now))
        assertEquals(listOf(1L, 2L), plantaVM.ForDetalle(detalle_id = d4)!!.map { it.secuencial })
        plantaVM.updateIdSec(2, d4, 7, 0f, "2026-12-17 10:05:00")
        assertEquals(7, plantaVM.verForSecDet(orden = 2, detalle_id = d4)!!.positivo)
        // updateIdSec touches only the plant with that sequence in that detalle, so plant 1 keeps
        // its 5.
        assertEquals(5, plantaVM.verForSecDet(1, d4)!!.positivo)
        // Sets positivo 12, infestacion 2 and det_plantas "[]"; the coordinates are changed by the
        // separate updateCoordenadas call.
        detalleVM.updateDetalle(d4, 12, 2f, "2026-12-17 10:05:00", "[]")
        detalleVM.updateCoordenadas(d4, 29.3, -110.7)
        val detalle = detalleVM.verDetalle(d4)!!
        assertEquals(listOf(12, 2f, "[]", 29.3, -110.7), listOf(detalle.positivo, detalle.infestacion, detalle.det_plantas, detalle.latitud, detalle.longitud))
        // Both muestreos of the resumen come back in the order they were saved.
        assertEquals(listOf(m1, m4), muestreoVM.muestreos(resumen_id).map { it.id })
    }

    @Test
    fun resumenProgressAndStatusFlow() {
        val resumenVM = ResumenVM(app)
        val id = resumenVM.guardaResumen(resumen(3))!!
        // Sets route 2's n_planta 4, n_punto 2 and plantas 14. Neither progress call changes
        // status, which stays 3.
        resumenVM.updateActualizaAvance(id, 4, 2, 14)
        resumenVM.updateActualizaAvanceR1(id, 3, 3)
        var r = resumenVM.verResumen(id)!!
        // Route 1 progress leaves route 2's counters alone.
        assertEquals(listOf(4, 2, 14, 3, 3, 3), listOf(r.n_planta, r.n_punto, r.plantas, r.n_punto_r1, r.plantas_r1, r.status))
        // terminar moves status from 3 to 2, and updateStatusEnviada then moves it from 2 to 1.
        resumenVM.terminar(id)
        assertEquals(2, resumenVM.verResumen(id)!!.status)
        db.resumenD().updateStatusEnviada(id)
        r = resumenVM.verResumen(id)!!
        assertEquals(1, r.status)
        // An id that was never saved gives null.
        assertNull(resumenVM.verResumen(id + 1))
    }

    @Test
    fun muestreosAreListedPerResumen() {
        val resumenVM = ResumenVM(app)
        val muestreoVM = MuestreoVM(app)
        val a = resumenVM.guardaResumen(resumen(3))!!
        val b = resumenVM.guardaResumen(resumen(3))!!
        muestreoVM.guardaMuestreo(muestreo(a, 15))
        muestreoVM.guardaMuestreo(muestreo(a, 16))
        muestreoVM.guardaMuestreo(muestreo(b, 18))
        // Only the muestreos of resumen a are returned, in the order they were saved.
        assertEquals(listOf(15L, 16L), MuestreoR(app).getElementos(a).map { it.plaga_id })
        assertEquals(listOf(18L), muestreoVM.muestreos(b).map { it.plaga_id })
        // A resumen without muestreos gives an empty list, not null.
        assertEquals(0, muestreoVM.muestreos(b + 1).size)
    }

    @Test
    fun catalogsAndCapturas() {
        db.campoD().insert(Campo(7, "El Álamo", 29.07, -110.94, 12f))
        assertEquals("El Álamo", CampoVM(app).ver(7)!!.name)
        // An unknown campo id gives null.
        assertNull(CampoVM(app).ver(8))
        // A trap is looked up by its campo_id, the id the capture stores as trampa_id.
        db.trampaD().insert(Trampa(3, "T-3", 30, "El Álamo", 29.0, -110.0, 18, "pulgón"))
        assertEquals("T-3", TrampaVM(app).ver(30)!!.nombre)

        val id = CapturaVM(app).guarda(Captura("2026-12-17", 29.0, -110.0, 8.0, 3f, 1, 30, 4, 1, 2, 1, now, now, now))!!
        // A newly saved capture is listed by obtenerFaltantes. Once updateElementToEnviado sets
        // its status to 2, it drops out of that list.
        assertEquals(listOf(id), db.capturaD().obtenerFaltantes().map { it.id })
        db.capturaD().updateElementToEnviado(id)
        assertEquals(2, db.capturaD().getElement(id)!!.status)
        assertEquals(0, db.capturaD().obtenerFaltantes().size)
    }
}
