/*
 * Read-only row shape for the actividadCompleta view, and Room fills each property from the view
 * column of the same name. The join to catPlagas selects none of its columns, so it adds no
 * values. It keeps one row per summary row as long as catPlagas ids are unique.
 */
package com.ixvilor.bienestar_trigo.DB.Entities

import androidx.room.DatabaseView

/**
 * Built on simroya_resumen_muestreo, LEFT JOINed to catPlagas. plaga_id is the row's own pest id,
 * fecha comes from undia, and tot_puntos from n_puntos.
 */
@DatabaseView(
    """
        SELECT c.id,c.plaga_id, c.fenologia_id, c.latitud, c.longitud, c.campo_id, c.resumen_muestreo_id, c.n_puntos as tot_puntos, c.distancia_qr, c.tot_positivas, c.tot_infestacion,c.tot_dispersion,c.tot_severidad,total_individuos, c.undia as fecha, c.status, c.duracion, c.accuracy, c.user_id,c.created,c.created_sat,c.modified 
        FROM simroya_resumen_muestreo c 
        LEFT JOIN catPlagas  m ON c.plaga_id = m.id
        """
)

class ActividadCompleta {
    var id: Long=0
    var resumen_muestreo_id:Long = 0
    var campo_id: Long = 0
    var plaga_id: Long = 0
    var fenologia_id: Long? = null
    var tot_puntos: Int?=null
    var distancia_qr:Float ?=null
    var tot_positivas:Int?=null
    var tot_infestacion:Float?=null
    var tot_dispersion:Float?=null
    var tot_severidad:Float?=null
    var total_individuos:Int?=null
    var latitud: Double? = null
    var longitud: Double? = null
    var accuracy: Double? = null
    var fecha: String? = null
    var duracion: Float? = null
    var created: String? = null
    var created_sat: String? = null
    var modified: String? = null
    var status: Int? = null
    /**
     * Non-null Long properties such as this one read a NULL column as 0.
     */
    var user_id: Long = 0
    var detalles: List<Detalle>? = null
}
