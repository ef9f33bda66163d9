/*
 * Confirm button of the dialog that GuardarClickListener shows. It closes the sampling and returns
 * to the start screen. It reads all its state from the MuestreoActivity held by that listener. In
 * order, it shows the activity's progress dialog, marks the resumen finished through resumenVM,
 * and completes the muestreo of each flagged plaga with the activity's distance, fenología and
 * network location. It then dismisses the progress dialog and starts MainActivity in a new task
 * carrying the message extras.
 */
package com.ixvilor.bienestar_trigo.Activities

import android.content.DialogInterface
import android.content.Intent

internal class GuardarDialogClickListener(private val listener : GuardarClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        listener.activity.pross.show()
        dialog.dismiss()

        // - Terminar registro del Resumen
        listener.activity.resumenVM.terminar(listener.activity.resumen_id)

        // - Terminar registro del Muestreo
        if (listener.activity.plaga_1 == 1) { listener.activity.muestreoVM.completar(listener.activity.plaga_1_m_id, listener.activity.distanceNetwork.toFloat(), listener.activity.fenologia_id, listener.activity.latitudeNetwork, listener.activity.longitudeNetwork, listener.activity.accuracyNetwork) }
        // Each plaga_N flag pairs with its own plaga_N_m_id. Only a flag equal to 1 completes that
        // muestreo; any other value leaves it untouched. All nine calls share one distance,
        // fenología and fix, converted here to the Float that completar takes.
        if (listener.activity.plaga_2 == 1) { listener.activity.muestreoVM.completar(listener.activity.plaga_2_m_id, listener.activity.distanceNetwork.toFloat(), listener.activity.fenologia_id, listener.activity.latitudeNetwork, listener.activity.longitudeNetwork, listener.activity.accuracyNetwork) }
        if (listener.activity.plaga_3 == 1) { listener.activity.muestreoVM.completar(listener.activity.plaga_3_m_id, listener.activity.distanceNetwork.toFloat(), listener.activity.fenologia_id, listener.activity.latitudeNetwork, listener.activity.longitudeNetwork, listener.activity.accuracyNetwork) }
        if (listener.activity.plaga_4 == 1) { listener.activity.muestreoVM.completar(listener.activity.plaga_4_m_id, listener.activity.distanceNetwork.toFloat(), listener.activity.fenologia_id, listener.activity.latitudeNetwork, listener.activity.longitudeNetwork, listener.activity.accuracyNetwork) }
        if (listener.activity.plaga_5 == 1) { listener.activity.muestreoVM.completar(listener.activity.plaga_5_m_id, listener.activity.distanceNetwork.toFloat(), listener.activity.fenologia_id, listener.activity.latitudeNetwork, listener.activity.longitudeNetwork, listener.activity.accuracyNetwork) }
        if (listener.activity.plaga_6 == 1) { listener.activity.muestreoVM.completar(listener.activity.plaga_6_m_id, listener.activity.distanceNetwork.toFloat(), listener.activity.fenologia_id, listener.activity.latitudeNetwork, listener.activity.longitudeNetwork, listener.activity.accuracyNetwork) }
        if (listener.activity.plaga_7 == 1) { listener.activity.muestreoVM.completar(listener.activity.plaga_7_m_id, listener.activity.distanceNetwork.toFloat(), listener.activity.fenologia_id, listener.activity.latitudeNetwork, listener.activity.longitudeNetwork, listener.activity.accuracyNetwork) }
        if (listener.activity.plaga_8 == 1) { listener.activity.muestreoVM.completar(listener.activity.plaga_8_m_id, listener.activity.distanceNetwork.toFloat(), listener.activity.fenologia_id, listener.activity.latitudeNetwork, listener.activity.longitudeNetwork, listener.activity.accuracyNetwork) }
        if (listener.activity.plaga_9 == 1) { listener.activity.muestreoVM.completar(listener.activity.plaga_9_m_id, listener.activity.distanceNetwork.toFloat(), listener.activity.fenologia_id, listener.activity.latitudeNetwork, listener.activity.longitudeNetwork, listener.activity.accuracyNetwork) }
        // Dismissed before the activity change below, so the progress dialog does not outlive the
        // form that owns it.
        listener.activity.pross.dismiss()

        val activity = listener.activity
        val intent = Intent(activity, MainActivity::class.java)
        // MainActivity shows its message only when extra1 is 1, as "extra3 (extra2)", here
        // "Actividad registrada correctamente (Insertado local.)".
        intent.putExtra("extra1", 1)
        intent.putExtra("extra2", "Insertado local.")
        intent.putExtra("extra3", "Actividad registrada correctamente")
        // CLEAR_TASK with NEW_TASK drops the finished form and every screen below it, so Back from
        // MainActivity cannot reopen this sampling.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }
}
