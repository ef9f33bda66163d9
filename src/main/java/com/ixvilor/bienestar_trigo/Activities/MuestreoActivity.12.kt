package com.ixvilor.bienestar_trigo.Activities

import android.location.LocationListener
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.ixvilor.bienestar_trigo.DB.Entities.Detalle
import com.ixvilor.bienestar_trigo.DB.Entities.Planta
import com.ixvilor.bienestar_trigo.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity
import com.ixvilor.bienestar_trigo.Util.fechaHoraSiemple
import java.util.Calendar

/**
 * Each pest N is handled only while plaga_N == 1. plaga_N_m_id is the parent id for its detail,
 * and plaga_N_mdet_id is the detail row id returned when that detail is saved.
 */
class MuestreoActivity : ToolBarActivity(), LocationListener {

    private lateinit var detalleVM: DetalleVM
    internal lateinit var plantaVM: PlantaVM

    private val puntos: MutableList<Int> = mutableListOf()

    internal var plaga_4: Int = 1
    internal var plaga_5: Int = 1
    internal var plaga_6: Int = 1
    internal var plaga_7: Int = 1
    internal var plaga_8: Int = 1
    internal var plaga_9: Int = 1
    internal var plaga_4_m_id: Long = 0
    internal var plaga_5_m_id: Long = 0
    internal var plaga_6_m_id: Long = 0
    internal var plaga_7_m_id: Long = 0
    internal var plaga_8_m_id: Long = 0
    internal var plaga_9_m_id: Long = 0
    private var plaga_4_mdet_id: Long = 0
    private var plaga_5_mdet_id: Long = 0
    private var plaga_6_mdet_id: Long = 0
    private var plaga_7_mdet_id: Long = 0
    private var plaga_8_mdet_id: Long = 0
    private var plaga_9_mdet_id: Long = 0
    private var sw_plaga_8: Int = 0
    private var sw_plaga_9: Int = 0
    private var n_punto: Int = 0
    private var n_planta: Int = 0
    private var timeNetwork: String? = null

    /**
     * This must run before savePlanta for the same point. Until it does, every plaga_N_mdet_id
     * stays 0 and plants get linked to detail id 0. Each enabled pest gets one detail per point
     * with fixed starting values, and generarResumenDetalle later overwrites its totals.
     */
    private fun crearRegistroDetalle() {

        if (plaga_4 == 1) {
            plaga_4_mdet_id = detalleVM.guardaDetalle(
                Detalle(
                    plaga_4_m_id,
                    n_punto.toLong(),
                    1,
                    -1.0,
                    0,
                    0,
                    0,
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }
        if (plaga_5 == 1) {
            plaga_5_mdet_id = detalleVM.guardaDetalle(
                Detalle(
                    plaga_5_m_id,
                    n_punto.toLong(),
                    1,
                    -1.0,
                    0,
                    0,
                    0,
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }
        if (plaga_6 == 1) {
            plaga_6_mdet_id = detalleVM.guardaDetalle(
                Detalle(
                    plaga_6_m_id,
                    n_punto.toLong(),
                    1,
                    -1.0,
                    0,
                    0,
                    0,
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }
        if (plaga_7 == 1) {
            plaga_7_mdet_id = detalleVM.guardaDetalle(
                Detalle(
                    plaga_7_m_id,
                    n_punto.toLong(),
                    1,
                    -1.0,
                    0,
                    0,
                    0,
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }
        if (plaga_8 == 1) {
            plaga_8_mdet_id = detalleVM.guardaDetalle(
                Detalle(
                    plaga_8_m_id,
                    n_punto.toLong(),
                    1,
                    -1.0,
                    0,
                    0,
                    0,
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }
        if (plaga_9 == 1) {
            plaga_9_mdet_id = detalleVM.guardaDetalle(
                Detalle(
                    plaga_9_m_id,
                    n_punto.toLong(),
                    1,
                    -1.0,
                    0,
                    0,
                    0,
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }

        // The point is recorded after its details are saved. Adding the same n_punto twice is not
        // checked.
        puntos.add(n_punto)
    }

    private fun savePlanta(dv: View) {
        // One timestamp is shared by every plant saved in this call, so all pests' rows for a
        // plant carry the same time.
        val now: String = fechaHoraSiemple(Calendar.getInstance())
        // toInt() throws NumberFormatException on empty or non-numeric text. Pests handled earlier
        // in this method are already saved by then, and the summary at the end is not reached.
        if (plaga_4 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_4_mdet_id,
                    n_planta.toLong(),
                    dv.findViewById<EditText>(R.id.capturas_plaga4).text.toString().toInt(),
                    0f,
                    now,
                    timeNetwork,
                    now
                )
            )
        }
        if (plaga_5 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_5_mdet_id,
                    n_planta.toLong(),
                    dv.findViewById<EditText>(R.id.capturas_plaga5).text.toString().toInt(),
                    0f,
                    now,
                    timeNetwork,
                    now
                )
            )
        }
        if (plaga_6 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_6_mdet_id,
                    n_planta.toLong(),
                    dv.findViewById<EditText>(R.id.capturas_plaga6).text.toString().toInt(),
                    0f,
                    now,
                    timeNetwork,
                    now
                )
            )
        }
        if (plaga_7 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_7_mdet_id,
                    n_planta.toLong(),
                    dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt(),
                    0f,
                    now,
                    timeNetwork,
                    now
                )
            )
        }
        // Pests 8 and 9 store sw_plaga_N as the positive value and the typed field as infestation.
        // toFloat() fails on bad input the same way as toInt() above.
        if (plaga_8 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_8_mdet_id,
                    n_planta.toLong(),
                    sw_plaga_8,
                    dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString()
                        .toFloat(),
                    now,
                    timeNetwork,
                    now
                )
            )
        }
        if (plaga_9 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_9_mdet_id,
                    n_planta.toLong(),
                    sw_plaga_9,
                    dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString()
                        .toFloat(),
                    now,
                    timeNetwork,
                    now
                )
            )
        }

        // The summary is rebuilt from stored plants after every save, so it only covers plants
        // 1..n_planta. n_planta must already hold the current plant's order.
        generarResumenDetalle()
    }

    private fun generarResumenDetalle() {
        val formatoHora: String = fechaHoraSiemple(Calendar.getInstance())
        var plaga4sub = 0
        var plaga5sub = 0
        var plaga6sub = 0
        var plaga7sub = 0
        var plaga4pos = 0f
        var plaga5pos = 0f
        var plaga6pos = 0f
        var plaga7pos = 0f
        var plaga8sub = 0
        var plaga9sub = 0
        var plaga8inf = 0f
        var plaga9inf = 0f
        // Pests 4-7 count positive plants; pests 8 and 9 keep the highest infestation
        for (i in 1..n_planta) {
            if (plaga_4 == 1) {

                // If n_planta is 0 the loop does not run, so every total stays zero. A missing
                // plant for an order is skipped rather than counted.
                val planta = plantaVM.verForSecDet(orden = i, detalle_id = plaga_4_mdet_id)
                planta?.let {
                    plaga4sub += it.positivo
                    // For example, positivo values 3, 0 and 2 give plaga4sub = 5 and plaga4pos =
                    // 2.
                    if (it.positivo > 0) plaga4pos++
                }
            }
            if (plaga_5 == 1) {
                val planta = plantaVM.verForSecDet(orden = i, detalle_id = plaga_5_mdet_id)
                planta?.let {
                    plaga5sub += it.positivo
                    if (it.positivo > 0) plaga5pos++
                }
            }
            if (plaga_6 == 1) {
                val planta = plantaVM.verForSecDet(orden = i, detalle_id = plaga_6_mdet_id)
                planta?.let {
                    plaga6sub += it.positivo
                    if (it.positivo > 0) plaga6pos++
                }
            }
            if (plaga_7 == 1) {
                val planta = plantaVM.verForSecDet(orden = i, detalle_id = plaga_7_mdet_id)
                planta?.let {
                    plaga7sub += it.positivo
                    if (it.positivo > 0) plaga7pos++
                }
            }

            if (plaga_8 == 1) {
                val planta = plantaVM.verForSecDet(orden = i, detalle_id = plaga_8_mdet_id)
                planta?.let {
                    plaga8sub += it.positivo
                    // The maximum starts at 0f, so a negative infestation is never reported. For
                    // example, 12.5, 40.0 and 7.0 give 40.0.
                    if (it.infestacion > plaga8inf) plaga8inf = it.infestacion
                }
            }
            if (plaga_9 == 1) {
                val planta = plantaVM.verForSecDet(orden = i, detalle_id = plaga_9_mdet_id)
                planta?.let {
                    plaga9sub += it.positivo
                    if (it.infestacion > plaga9inf) plaga9inf = it.infestacion
                }
            }
        }
        if (plaga_4 == 1) {
            // Whatever ForDetalle returns is serialized to JSON and stored on the detail. When it
            // returns null, the totals are still written with an empty JSON string.
            val planta = plantaVM.ForDetalle(detalle_id = plaga_4_mdet_id)
            planta?.let {
                val json = Gson().toJsonTree(planta).toString()
                detalleVM.updateDetalle(plaga_4_mdet_id, plaga4sub, plaga4pos, formatoHora, json)
            } ?: kotlin.run {
                detalleVM.updateDetalle(plaga_4_mdet_id, plaga4sub, plaga4pos, formatoHora, "")
            }
        }
        if (plaga_5 == 1) {
            val planta = plantaVM.ForDetalle(detalle_id = plaga_5_mdet_id)
            planta?.let {
                val json = Gson().toJsonTree(planta).toString()
                detalleVM.updateDetalle(plaga_5_mdet_id, plaga5sub, plaga5pos, formatoHora, json)
            } ?: kotlin.run {
                detalleVM.updateDetalle(plaga_5_mdet_id, plaga5sub, plaga5pos, formatoHora, "")
            }
        }
        if (plaga_6 == 1) {
            val planta = plantaVM.ForDetalle(detalle_id = plaga_6_mdet_id)
            planta?.let {
                val json = Gson().toJsonTree(planta).toString()
                detalleVM.updateDetalle(plaga_6_mdet_id, plaga6sub, plaga6pos, formatoHora, json)
            } ?: kotlin.run {
                detalleVM.updateDetalle(plaga_6_mdet_id, plaga6sub, plaga6pos, formatoHora, "")
            }
        }
        if (plaga_7 == 1) {
            val planta = plantaVM.ForDetalle(detalle_id = plaga_7_mdet_id)
            planta?.let {
                val json = Gson().toJsonTree(planta).toString()
                detalleVM.updateDetalle(plaga_7_mdet_id, plaga7sub, plaga7pos, formatoHora, json)
            } ?: kotlin.run {
                detalleVM.updateDetalle(plaga_7_mdet_id, plaga7sub, plaga7pos, formatoHora, "")
            }
        }

        if (plaga_8 == 1) {
            val planta = plantaVM.ForDetalle(detalle_id = plaga_8_mdet_id)
            planta?.let {
                val json = Gson().toJsonTree(planta).toString()
                // For pests 8 and 9 the third argument is the highest infestation, not a count of
                // positive plants as for pests 4-7.
                detalleVM.updateDetalle(plaga_8_mdet_id, plaga8sub, plaga8inf, formatoHora, json)
            } ?: kotlin.run {
                detalleVM.updateDetalle(plaga_8_mdet_id, plaga8sub, plaga8inf, formatoHora, "")
            }
        }

        if (plaga_9 == 1) {
            val planta = plantaVM.ForDetalle(detalle_id = plaga_9_mdet_id)
            planta?.let {
                val json = Gson().toJsonTree(planta).toString()
                detalleVM.updateDetalle(plaga_9_mdet_id, plaga9sub, plaga9inf, formatoHora, json)
            } ?: kotlin.run {
                detalleVM.updateDetalle(plaga_9_mdet_id, plaga9sub, plaga9inf, formatoHora, "")
            }
        }

    }
}
