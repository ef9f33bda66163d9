package com.ixvilor.bienestar_trigo.Activities

import android.content.DialogInterface
import android.content.Intent

/**
 * Confirm button of the finish dialog: closes the summary, completes every active pest's sampling
 * record, then restarts at MainActivity.
 */
internal class MuestreoOnCreate16Click(private val Oc16 : MuestreoOnCreate16) : DialogInterface.OnClickListener {
    // onCreate(16) - terminar()
    // onCreate(16) - DialogClick
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Progress is shown before the dialog closes and is dismissed only after all completar
        // calls return.
        Oc16.activity.pross.show()
        dialog.dismiss()

        // - Terminar registro del Resumen
        Oc16.activity.resumenVM.terminar(Oc16.activity.resumen_id)

        // - Terminar registro del Muestreo
        if (Oc16.activity.plaga_1 == 1) { Oc16.activity.muestreoVM.completar(Oc16.activity.plaga_1_m_id, Oc16.activity.distanceNetwork.toFloat(), Oc16.activity.fenologia_id, Oc16.activity.latitudeNetwork, Oc16.activity.longitudeNetwork, Oc16.activity.accuracyNetwork) }
        // Only pests flagged 1 are completed; all share the same network distance (as Float),
        // phenology and position.
        if (Oc16.activity.plaga_2 == 1) { Oc16.activity.muestreoVM.completar(Oc16.activity.plaga_2_m_id, Oc16.activity.distanceNetwork.toFloat(), Oc16.activity.fenologia_id, Oc16.activity.latitudeNetwork, Oc16.activity.longitudeNetwork, Oc16.activity.accuracyNetwork) }
        if (Oc16.activity.plaga_3 == 1) { Oc16.activity.muestreoVM.completar(Oc16.activity.plaga_3_m_id, Oc16.activity.distanceNetwork.toFloat(), Oc16.activity.fenologia_id, Oc16.activity.latitudeNetwork, Oc16.activity.longitudeNetwork, Oc16.activity.accuracyNetwork) }
        if (Oc16.activity.plaga_4 == 1) { Oc16.activity.muestreoVM.completar(Oc16.activity.plaga_4_m_id, Oc16.activity.distanceNetwork.toFloat(), Oc16.activity.fenologia_id, Oc16.activity.latitudeNetwork, Oc16.activity.longitudeNetwork, Oc16.activity.accuracyNetwork) }
        if (Oc16.activity.plaga_5 == 1) { Oc16.activity.muestreoVM.completar(Oc16.activity.plaga_5_m_id, Oc16.activity.distanceNetwork.toFloat(), Oc16.activity.fenologia_id, Oc16.activity.latitudeNetwork, Oc16.activity.longitudeNetwork, Oc16.activity.accuracyNetwork) }
        if (Oc16.activity.plaga_6 == 1) { Oc16.activity.muestreoVM.completar(Oc16.activity.plaga_6_m_id, Oc16.activity.distanceNetwork.toFloat(), Oc16.activity.fenologia_id, Oc16.activity.latitudeNetwork, Oc16.activity.longitudeNetwork, Oc16.activity.accuracyNetwork) }
        if (Oc16.activity.plaga_7 == 1) { Oc16.activity.muestreoVM.completar(Oc16.activity.plaga_7_m_id, Oc16.activity.distanceNetwork.toFloat(), Oc16.activity.fenologia_id, Oc16.activity.latitudeNetwork, Oc16.activity.longitudeNetwork, Oc16.activity.accuracyNetwork) }
        if (Oc16.activity.plaga_8 == 1) { Oc16.activity.muestreoVM.completar(Oc16.activity.plaga_8_m_id, Oc16.activity.distanceNetwork.toFloat(), Oc16.activity.fenologia_id, Oc16.activity.latitudeNetwork, Oc16.activity.longitudeNetwork, Oc16.activity.accuracyNetwork) }
        if (Oc16.activity.plaga_9 == 1) { Oc16.activity.muestreoVM.completar(Oc16.activity.plaga_9_m_id, Oc16.activity.distanceNetwork.toFloat(), Oc16.activity.fenologia_id, Oc16.activity.latitudeNetwork, Oc16.activity.longitudeNetwork, Oc16.activity.accuracyNetwork) }
        Oc16.activity.pross.dismiss()

        val activity = Oc16.activity
        val intent = Intent(activity, MainActivity::class.java)
        // Hands MainActivity a status value and two message strings.
        intent.putExtra("extra1", 1)
        intent.putExtra("extra2", "Insertado local.")
        intent.putExtra("extra3", "Actividad registrada correctamente")
        // CLEAR_TASK needs NEW_TASK to take effect; together they drop this activity from the back
        // stack, so back cannot return to the finished sampling.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }
}
