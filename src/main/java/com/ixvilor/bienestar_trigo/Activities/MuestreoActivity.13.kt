package com.ixvilor.bienestar_trigo.Activities

import android.location.LocationListener
import com.ixvilor.bienestar_trigo.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_trigo.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_trigo.Util.fechaHoraSiemple
import com.ixvilor.bienestar_trigo.Util.format
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity
import java.text.SimpleDateFormat
import java.util.Calendar

class MuestreoActivity : ToolBarActivity(), LocationListener {
    lateinit var muestreoVM: MuestreoVM
    private lateinit var detalleVM: DetalleVM
    //parametros para plagas
    var plaga_4_m_id : Long = 0
    var plaga_5_m_id : Long = 0
    var plaga_6_m_id : Long = 0
    var plaga_7_m_id : Long = 0
    var plaga_8_m_id : Long = 0
    var plaga_9_m_id : Long = 0
    private var plaga_4_mdet_id : Long = 0
    private var plaga_5_mdet_id : Long = 0
    private var plaga_6_mdet_id : Long = 0
    private var plaga_7_mdet_id : Long = 0
    private var plaga_8_mdet_id : Long = 0
    private var plaga_9_mdet_id : Long = 0
    /**
     * Order matters: time between points is taken from consecutive entries, and the entry equal to
     * 1 seeds the start time.
     */
    private val puntos = mutableListOf<Int>()
    /**
     * A pest is summarised and gets coordinate updates only when its flag equals 1. Any other
     * value skips it everywhere in this class.
     */
    var plaga_4 = 1
    var plaga_5 = 1
    var plaga_6 = 1
    var plaga_7 = 1
    var plaga_8 = 1
    var plaga_9 = 1
    /**
     * Both start at 0.0. updateCoordenadas writes them as they stand, so calling it before a
     * location arrives stores 0.0, 0.0.
     */
    var longitudeNetwork= 0.0
    var latitudeNetwork= 0.0
    // Por cada plaga suma positivos, secciones positivas, infestación y minutos entre puntos, y guarda el resumen
    private fun generarResumenMuestreo(){
        val c = Calendar.getInstance()
        c.fechaHoraSiemple()
        //variables para resumen de secciones
        var positivo4 = 0
        var seccion_positiva4 = 0
        var infestacion4 = 0.0F
        var time_total4 = 0.0F
        var created4 = ""
        var positivo5 = 0
        var seccion_positiva5 = 0
        var infestacion5 = 0.0F
        var time_total5 = 0.0F
        var created5 = ""
        var positivo6 = 0
        var seccion_positiva6 = 0
        var infestacion6 = 0.0F
        var time_total6 = 0.0F
        var created6 = ""
        var positivo7 = 0
        var seccion_positiva7 = 0
        var time_total7 = 0.0F
        var infestacion7 = 0.0F
        var created7 = ""
        var positivo8 = 0
        var seccion_positiva8 = 0
        var time_total8 = 0.0F
        var infestacion8 = 0.0F
        var created8 = ""
        var positivo9 = 0
        var seccion_positiva9 = 0
        var time_total9 = 0.0F
        var infestacion9 = 0.0F
        var created9 = ""
        // Points are read in list order. Each pest keeps its own "previous timestamp", so minutes
        // are only counted between consecutive points that have a detail for that pest.
        puntos.forEach { i->
            if(plaga_4 == 1){
                var detalle = detalleVM.verDetalleForSecMues(i,plaga_4_m_id)
                if (detalle != null) {
                    positivo4 += detalle.positivo
                    if(detalle.positivo > 0) seccion_positiva4 += 1
                    infestacion4 += detalle.infestacion
                    // Point 1 sets the start timestamp and adds no time. If point 1 is not reached
                    // first with a detail, created4 is still "" when a later point parses it, and
                    // parse throws ParseException.
                    if(i == 1) created4 = detalle.created else{
                        val formatoDelTexto = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = Calendar.getInstance()
                        val date2 = Calendar.getInstance()
                        date1.time =
                            formatoDelTexto.parse(created4)
                        date2.time =
                            formatoDelTexto.parse(detalle.created)
                        val milis1 = date1.time.time
                        val milis2 = date2.time.time
                        val diff = milis2 - milis1
                        // The Long division by 1000 drops sub-second parts before converting to
                        // minutes. For example, 150 900 ms becomes 150 s, which is 2.5 min.
                        var time = (diff / 1000).toFloat() / 60
                        time_total4 += time.format(4).toFloat()
                        // The start moves to this point, so the next point adds only its own
                        // interval rather than the time since point 1.
                        created4 = detalle.created
                    }
                }
            }
            if(plaga_5 == 1){
                var detalle = detalleVM.verDetalleForSecMues(i,plaga_5_m_id)
                if (detalle != null) {
                    positivo5 += detalle.positivo
                    if(detalle.positivo > 0) seccion_positiva5 += 1
                    infestacion5 += detalle.infestacion
                    if(i == 1) created5 = detalle.created else{
                        val formatoDelTexto = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = Calendar.getInstance()
                        val date2 = Calendar.getInstance()
                        date1.time =
                            formatoDelTexto.parse(created5)
                        date2.time =
                            formatoDelTexto.parse(detalle.created)
                        val milis1 = date1.time.time
                        val milis2 = date2.time.time
                        val diff = milis2 - milis1
                        var time = (diff / 1000).toFloat() / 60
                        time_total5 += time.format(4).toFloat()
                        created5 = detalle.created
                    }
                }
            }

            if(plaga_6 == 1){
                var detalle = detalleVM.verDetalleForSecMues(i,plaga_6_m_id)
                if (detalle != null) {
                    positivo6 += detalle.positivo
                    if(detalle.positivo > 0) seccion_positiva6 += 1
                    infestacion6 += detalle.infestacion
                    if(i == 1) created6 = detalle.created else{
                        val formatoDelTexto = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = Calendar.getInstance()
                        val date2 = Calendar.getInstance()
                        date1.time =
                            formatoDelTexto.parse(created6)
                        date2.time =
                            formatoDelTexto.parse(detalle.created)
                        val milis1 = date1.time.time
                        val milis2 = date2.time.time
                        val diff = milis2 - milis1
                        var time = (diff / 1000).toFloat() / 60
                        time_total6 += time.format(4).toFloat()
                        created6 = detalle.created
                    }
                }
            }
            if(plaga_7 == 1){
                var detalle = detalleVM.verDetalleForSecMues(i,plaga_7_m_id)
                if (detalle != null) {
                    positivo7 += detalle.positivo
                    if(detalle.positivo > 0) seccion_positiva7 += 1
                    infestacion7 += detalle.infestacion
                    if(i == 1) created7 = detalle.created else{
                        val formatoDelTexto = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = Calendar.getInstance()
                        val date2 = Calendar.getInstance()
                        date1.time =
                            formatoDelTexto.parse(created7)
                        date2.time =
                            formatoDelTexto.parse(detalle.created)
                        val milis1 = date1.time.time
                        val milis2 = date2.time.time
                        val diff = milis2 - milis1
                        var time = (diff / 1000).toFloat() / 60
                        time_total7 += time.format(4).toFloat()
                        created7 = detalle.created
                    }
                }
            }
            if(plaga_8 == 1){
                var detalle = detalleVM.verDetalleForSecMues(i,plaga_8_m_id)
                if (detalle != null) {
                    positivo8 += detalle.positivo
                    if(detalle.positivo > 0) seccion_positiva8 += 1
                    infestacion8 += detalle.infestacion
                    if(i == 1) created8 = detalle.created else{
                        val formatoDelTexto = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = Calendar.getInstance()
                        val date2 = Calendar.getInstance()
                        date1.time =
                            formatoDelTexto.parse(created8)
                        date2.time =
                            formatoDelTexto.parse(detalle.created)
                        val milis1 = date1.time.time
                        val milis2 = date2.time.time
                        val diff = milis2 - milis1
                        var time = (diff / 1000).toFloat() / 60
                        time_total8 += time.format(4).toFloat()
                        created8 = detalle.created
                    }
                }
            }
            if(plaga_9 == 1){
                var detalle = detalleVM.verDetalleForSecMues(i,plaga_9_m_id)
                if (detalle != null) {
                    positivo9 += detalle.positivo
                    if(detalle.positivo > 0) seccion_positiva9 += 1
                    infestacion9 += detalle.infestacion
                    if(i == 1) created9 = detalle.created else{
                        val formatoDelTexto = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = Calendar.getInstance()
                        val date2 = Calendar.getInstance()
                        date1.time =
                            formatoDelTexto.parse(created9)
                        date2.time =
                            formatoDelTexto.parse(detalle.created)
                        val milis1 = date1.time.time
                        val milis2 = date2.time.time
                        val diff = milis2 - milis1
                        var time = (diff / 1000).toFloat() / 60
                        time_total9 += time.format(4).toFloat()
                        created9 = detalle.created
                    }
                }
            }
        }
        if(plaga_4 == 1){
            var infestacion_tmp4 = 0.0F
            // Dividing by 100 and multiplying by 100 gives back the summed infestation, apart from
            // float rounding: 37.5 stays 37.5. It stays 0 when no section was positive, even if
            // infestation values were summed.
            if(seccion_positiva4 > 0) infestacion_tmp4 = (infestacion4 / 100) * 100
            var incidencia4 = 0.0F
            // The divisor is a fixed 10, not puntos.size. For example, 3 positive sections give
            // 30.0, and 12 would give 120.0.
            if(seccion_positiva4 > 0) incidencia4 = (seccion_positiva4.toFloat() / 10)*100
            // Intensity is always written as 0 for pests 4 to 7.
            var intensidad4 = 0.0F

            // Total minutes between consecutive sampled points for this pest. It is 0 when only
            // point 1, or no point, had a detail.
            muestreoVM.updateDuracion(
                plaga_4_m_id,
                time_total4
            )
            // puntos.size counts every point, including those with no detail for this pest, while
            // the other totals cover only points that had one.
            muestreoVM.updateResumenes(
                plaga_4_m_id,
                puntos.size,
                seccion_positiva4,
                infestacion_tmp4,
                incidencia4,
                intensidad4,
                positivo4
            )
        }
        if(plaga_5 == 1){
            var infestacion_tmp5 = 0.0F
            if(seccion_positiva5 > 0) infestacion_tmp5 = (infestacion5 / 100) * 100
            var incidencia5 = 0.0F
            if(seccion_positiva5 > 0) incidencia5 = (seccion_positiva5.toFloat() / 10)*100
            var intensidad5 = 0.0F

            muestreoVM.updateDuracion(
                plaga_5_m_id,
                time_total5
            )
            muestreoVM.updateResumenes(
                plaga_5_m_id,
                puntos.size,
                seccion_positiva5,
                infestacion_tmp5,
                incidencia5,
                intensidad5,
                positivo5
            )
        }
        if(plaga_6 == 1){
            var infestacion_tmp6 = 0.0F
            if(seccion_positiva6 > 0) infestacion_tmp6 = (infestacion6 / 100) * 100
            var incidencia6 = 0.0F
            if(seccion_positiva6 > 0) incidencia6 = (seccion_positiva6.toFloat() / 10)*100
            var intensidad6 = 0.0F

            muestreoVM.updateDuracion(
                plaga_6_m_id,
                time_total6
            )
            muestreoVM.updateResumenes(
                plaga_6_m_id,
                puntos.size,
                seccion_positiva6,
                infestacion_tmp6,
                incidencia6,
                intensidad6,
                positivo6
            )
        }
        if(plaga_7 == 1){
            var infestacion_tmp7 = 0.0F
            if(seccion_positiva7 > 0) infestacion_tmp7 = (infestacion7 / 100) * 100
            var incidencia7 = 0.0F
            if(seccion_positiva7 > 0) incidencia7 = (seccion_positiva7.toFloat() / 10)*100
            var intensidad7 = 0.0F

            muestreoVM.updateDuracion(
                plaga_7_m_id,
                time_total7
            )
            muestreoVM.updateResumenes(
                plaga_7_m_id,
                puntos.size,
                seccion_positiva7,
                infestacion_tmp7,
                incidencia7,
                intensidad7,
                positivo7
            )
        }
        if(plaga_8 == 1){
            var infestacion_tmp8 = 0.0F
            // Unlike pests 4 to 7, infestation here is built from the positive count. For example,
            // 12 positives give 12.0.
            if(seccion_positiva8 > 0) infestacion_tmp8 = (positivo8.toFloat() / 100) * 100
            var incidencia8 = 0.0F
            if(seccion_positiva8 > 0) incidencia8 = (seccion_positiva8.toFloat() / 10)*100
            var intensidad8 = 0.0F
            // Intensity is the summed infestation divided by 10. For example, 45.0 gives 4.5. It
            // stays 0 when the sum is not above zero.
            if(infestacion8 > 0F) intensidad8 = infestacion8 / 10

            muestreoVM.updateDuracion(
                plaga_8_m_id,
                time_total8
            )
            muestreoVM.updateResumenes(
                plaga_8_m_id,
                puntos.size,
                seccion_positiva8,
                infestacion_tmp8,
                incidencia8,
                intensidad8,
                positivo8
            )
        }
        if(plaga_9 == 1){
            var infestacion_tmp9 = 0.0F
            // Same rules as pest 8: infestation comes from the positive count, and intensity is
            // the summed infestation divided by 10.
            if(seccion_positiva9 > 0) infestacion_tmp9 = (positivo9.toFloat() / 100) * 100
            var incidencia9 = 0.0F
            if(seccion_positiva9 > 0) incidencia9 = (seccion_positiva9.toFloat() / 10)*100
            var intensidad9 = 0.0F
            if(infestacion9 > 0F) intensidad9 = infestacion9 / 10

            muestreoVM.updateDuracion(
                plaga_9_m_id,
                time_total9
            )
            muestreoVM.updateResumenes(
                plaga_9_m_id,
                puntos.size,
                seccion_positiva9,
                infestacion_tmp9,
                incidencia9,
                intensidad9,
                positivo9
            )
        }
        // Runs only after every enabled pest has had its duration and summaries sent to
        // muestreoVM.
        printResumenMuestreo()
    }

    /**
     * Writes the same current location to the detail id stored for each enabled pest. Disabled
     * pests keep whatever coordinates they already had.
     */
    private fun updateCoordenadas(){
        if(plaga_4 == 1)detalleVM.updateCoordenadas(plaga_4_mdet_id,latitudeNetwork,longitudeNetwork)
        if(plaga_5 == 1)detalleVM.updateCoordenadas(plaga_5_mdet_id,latitudeNetwork,longitudeNetwork)
        if(plaga_6 == 1)detalleVM.updateCoordenadas(plaga_6_mdet_id,latitudeNetwork,longitudeNetwork)
        if(plaga_7 == 1)detalleVM.updateCoordenadas(plaga_7_mdet_id,latitudeNetwork,longitudeNetwork)
        if(plaga_8 == 1)detalleVM.updateCoordenadas(plaga_8_mdet_id,latitudeNetwork,longitudeNetwork)
        if(plaga_9 == 1)detalleVM.updateCoordenadas(plaga_9_mdet_id,latitudeNetwork,longitudeNetwork)
    }

}
