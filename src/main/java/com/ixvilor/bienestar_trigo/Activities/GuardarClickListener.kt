package com.ixvilor.bienestar_trigo.Activities

import android.app.AlertDialog
import android.text.Html
import android.view.View

/**
 * Guardar button of the sampling form: asks before finishing the sampling; the dialog's confirm
 * button is GuardarDialogClickListener.
 */
internal class GuardarClickListener(val activity: MuestreoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        AlertDialog.Builder(activity)
            .setTitle("¡Atención!")
            .setCancelable(false)
            .setMessage(Html.fromHtml("¿Desea terminar el muestreo?"))
            .setPositiveButton("Sí", GuardarDialogClickListener(this))
            .setNegativeButton("Cancelar", null)
            .setIcon(activity.resources.getIdentifier("alerta", "drawable", activity.packageName))
            .show()
    }
}
