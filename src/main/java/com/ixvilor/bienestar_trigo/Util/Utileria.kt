package com.ixvilor.bienestar_trigo.Util

import android.app.Activity
import android.app.Application
import com.ixvilor.bienestar_trigo.App.services
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import com.ixvilor.bienestar_trigo.DB.Entities.Fenologia
import com.ixvilor.bienestar_trigo.Models.Notificacion
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Utileria {

    /**
     * Compass point of a bearing in degrees (-180..180, 0 is north), in Spanish initials.
     */
    fun getOrien(bearing: Float): String {
        val puntos = arrayOf("N", "NE", "E", "SE", "S", "SO", "O", "NO")
        val grados = (bearing % 360 + 360) % 360
        return puntos[((grados + 22.5f) / 45f).toInt() % 8]
    }

    /**
     * Position of the fenología with this id in the list, or -1 when it is not there.
     */
    fun getPosFeno(fenologias: List<Fenologia?>, id: Long): Int = fenologias.indexOfFirst { it?.id == id }

    /**
     * Sends a stored captura to the web service in the background; once the service accepts it,
     * the captura is marked sent. Either way the answer is shown, on the main thread.
     */
    fun enviarActividad(application: Application, activity: Activity, captura_id: Long) {
        val capturaD = AppDataBase.getInstance(application)!!.capturaD()
        val captura = capturaD.getElement(captura_id) ?: return
        services.store(captura).enqueue(object : Callback<Notificacion> {
            override fun onResponse(call: Call<Notificacion>, response: Response<Notificacion>) {
                val notificacion = response.body()
                if (response.isSuccessful && notificacion != null && !notificacion.error) {
                    capturaD.updateElementToEnviado(captura_id)
                }
                activity.runOnUiThread { toast(activity, notificacion?.mensaje ?: "No se pudo enviar la captura.") }
            }

            override fun onFailure(call: Call<Notificacion>, t: Throwable) {
                activity.runOnUiThread { toast(activity, "No se pudo enviar la captura.") }
            }
        })
    }
}
