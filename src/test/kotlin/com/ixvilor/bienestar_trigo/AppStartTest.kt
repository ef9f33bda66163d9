package com.ixvilor.bienestar_trigo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.ixvilor.bienestar_trigo.Activities.MainActivity
import com.ixvilor.bienestar_trigo.App.MyApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start in its host (README: mvn -B test -Dtest=AppStartTest): Robolectric creates MyApp
 * and the manifest's launcher activity, with the web service's stand-in running on this machine and
 * the app pointed at it, and this prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = resetDatabase()

    @Test
    fun startsTheLauncherActivity() {
        println("Web service stand-in on port ${standIn.port()}; the app calls ${System.getProperty("bienestar.base_url")}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(screen, launch).setup().get()
        val shown = mutableListOf<String>()
        collect(activity.window.decorView, shown)
        println("${app.javaClass.simpleName} started ${screen.simpleName}, which shows:")
        shown.forEach { println("  $it") }

        assertTrue(app is MyApp)
        assertEquals(MainActivity::class.java, screen)
        assertTrue(shown.containsAll(listOf("Nuevo muestreo", "Captura de trampa")))
    }

    /** The texts of the visible views, and what each list or spinner holds. */
    private fun collect(view: View, shown: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is TextView -> if (view.text.isNotEmpty()) shown.add(view.text.toString())
            is AdapterView<*> -> shown.add("[" + (0 until view.count).joinToString(" | ") { view.adapter.getItem(it).toString() } + "]")
            is ViewGroup -> (0 until view.childCount).forEach { collect(view.getChildAt(it), shown) }
        }
    }
}
