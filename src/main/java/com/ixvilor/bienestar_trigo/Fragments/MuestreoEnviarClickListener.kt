package com.ixvilor.bienestar_trigo.Fragments

import android.view.View
import com.ixvilor.bienestar_trigo.App.cultivo_id
import com.ixvilor.bienestar_trigo.App.services
import com.ixvilor.bienestar_trigo.Models.MuestreoCompleto
import com.ixvilor.bienestar_trigo.Models.Notificacion
import com.ixvilor.bienestar_trigo.Util.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the finished sampling of the dialog (the resumen, its muestreos and their detalles) to
 * the web service. Once the service accepts it, the resumen and its muestreos are marked sent and
 * the dialog closes; a refusal or a failed connection is shown and marks nothing.
 */
internal class MuestreoEnviarClickListener(private val listener: MuestreoItemClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = listener.fragment
        val activity = fragment.activity!!
        val resumen_id = fragment.resumen_id
        val resumen = fragment.resumenVM.verResumen(resumen_id) ?: return
        val registro = "${fragment.campo_reg} (${fragment.fecha_reg})"
        val data = MuestreoCompleto(resumen, fragment.muestreoVM.completos(resumen_id))
        services.sendMuestreo(cultivo_id, data).enqueue(object : Callback<Notificacion> {
            override fun onResponse(call: Call<Notificacion>, response: Response<Notificacion>) {
                val notificacion = response.body()
                activity.runOnUiThread {
                    if (response.isSuccessful && notificacion != null && !notificacion.error) {
                        fragment.resumenVM.enviada(resumen_id)
                        fragment.muestreoVM.enviados(resumen_id)
                        fragment.alertDialog.dismiss()
                        toast(activity, "$registro: ${notificacion.mensaje}")
                    } else {
                        toast(activity, "$registro no se envió (${response.code()}).")
                    }
                }
            }

            override fun onFailure(call: Call<Notificacion>, t: Throwable) {
                activity.runOnUiThread { toast(activity, "$registro no se envió: sin conexión con el servicio.") }
            }
        })
    }
}
