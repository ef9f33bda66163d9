package com.ixvilor.bienestar_trigo.Models

/**
 * The web service's answer to one record: error is false when it was accepted.
 */
class Notificacion(val error: Boolean, val mensaje: String?)
