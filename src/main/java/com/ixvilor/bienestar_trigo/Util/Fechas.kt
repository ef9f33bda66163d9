package com.ixvilor.bienestar_trigo.Util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Stored dates use these two patterns; the screens parse them back with the same ones.
private const val FECHA = "yyyy-MM-dd"
private const val FECHA_HORA = "yyyy-MM-dd HH:mm:ss"

/**
 * Long Spanish date for display, e.g. "jueves, 17 de diciembre de 2026".
 */
fun fechaCompleta(calendar: Calendar): String =
    SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", Locale("es")).format(calendar.time)

@JvmName("fechaCompletaDe")
fun Calendar.fechaCompleta(): String = fechaCompleta(this)

fun fechaHoraSiemple(calendar: Calendar): String = fechaHoraSimple(calendar.time)

@JvmName("fechaHoraSiempleDe")
fun Calendar.fechaHoraSiemple(): String = fechaHoraSiemple(this)

fun fechaHoraSimple(date: Date): String = SimpleDateFormat(FECHA_HORA).format(date)

fun fechaSiemple(calendar: Calendar): String = SimpleDateFormat(FECHA).format(calendar.time)

fun HoraSiemple(calendar: Calendar): String = SimpleDateFormat("HH:mm").format(calendar.time)
