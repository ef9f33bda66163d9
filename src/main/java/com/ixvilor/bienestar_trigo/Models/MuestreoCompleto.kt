package com.ixvilor.bienestar_trigo.Models

import com.ixvilor.bienestar_trigo.DB.Entities.ActividadCompleta
import com.ixvilor.bienestar_trigo.DB.Entities.Resumen

/**
 * One sampling as it is sent: the resumen and each of its muestreos with their detalles.
 */
class MuestreoCompleto(val resumen: Resumen, val muestreos: List<ActividadCompleta>)
