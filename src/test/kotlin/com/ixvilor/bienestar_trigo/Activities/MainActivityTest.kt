/*
 * Robolectric test of MainActivity's two entry buttons, run with one campo and one trampa stored.
 * The message view starts hidden, the sampling button starts MuestreoActivity with the campo's id,
 * and the trapping button starts TrampeoActivity. The database is reset after each test so rows do
 * not carry over.
 */
package com.ixvilor.bienestar_trigo.Activities

import android.view.View
import com.ixvilor.bienestar_trigo.DB.Entities.Campo
import com.ixvilor.bienestar_trigo.DB.Entities.Trampa
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.db
import com.ixvilor.bienestar_trigo.resetDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() = resetDatabase()

    @Test
    fun startsTheFormsForAStoredFieldAndTrap() {
        db.campoD().insert(Campo(7, "El Álamo", 29.07, -110.94, 12f))
        // By position, 3 is the trap's id, 30 its campo_id and 18 its problema_id.
        db.trampaD().insert(Trampa(3, "T-3", 30, "El Álamo", 29.0, -110.0, 18, "Pulgón"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvMensaje).visibility)

        activity.findViewById<View>(R.id.btnMuestreo).performClick()
        // nextStartedActivity pops the recorded intent, so the second click's intent is read fresh
        // below.
        val muestreo = shadowOf(activity).nextStartedActivity
        assertEquals(MuestreoActivity::class.java.name, muestreo.component!!.className)
        assertEquals(7L, muestreo.getLongExtra("campo_id", 0))

        activity.findViewById<View>(R.id.btnTrampeo).performClick()
        val trampeo = shadowOf(activity).nextStartedActivity
        assertEquals(TrampeoActivity::class.java.name, trampeo.component!!.className)
        assertEquals(30L, trampeo.getLongExtra("trampa_id", 0))
    }
}
