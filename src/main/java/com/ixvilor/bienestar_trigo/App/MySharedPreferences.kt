/*
 * Wraps one private SharedPreferences file as typed properties: each getter reads its key with a
 * fixed default, and each setter writes it through its own edit. Setters use apply(), so the
 * getter sees the new value at once while the disk write happens later in the background. Nothing
 * records whether a key was ever stored, so a missing value reads as its default: 0 for ids, an
 * empty string for text, and true for the flags.
 */
package com.ixvilor.bienestar_trigo.App

import android.content.Context
import android.content.SharedPreferences

class MySharedPreferences(context: Context) {
    /**
     * Changing the file name points every property at a new, empty file, so all stored values fall
     * back to their defaults.
     */
    private val fileName = "ixvilor_bienestar_trigo"
    private val prefs: SharedPreferences =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    /**
     * A stored id of 0 and an id that was never stored read back the same.
     */
    var user_id: Long
        get() = prefs.getLong("user_id", 0)
        set(value) {
            prefs.edit().putLong("user_id", value).apply()
        }
    /**
     * Writing null through putString removes the key, so it reads back as an empty string rather
     * than null.
     */
    var nombre: String?
        get() = prefs.getString("nombre", "")
        set(value) {
            prefs.edit().putString("nombre", value).apply()
        }
    var apellido_paterno: String?
        get() = prefs.getString("apellido_paterno", "")
        set(value) {
            prefs.edit().putString("apellido_paterno", value).apply()
        }
    var apellido_materno: String?
        get() = prefs.getString("apellido_materno", "")
        set(value) {
            prefs.edit().putString("apellido_materno", value).apply()
        }

    var junta_id: Long
        get() = prefs.getLong("junta_id", 0)
        set(value) {
            prefs.edit().putLong("junta_id", value).apply()
        }
    var personal_id: Long
        get() = prefs.getLong("personal_id", 0)
        set(value) {
            prefs.edit().putLong("personal_id", value).apply()
        }
    var junta_sicafi_id: Long
        get() = prefs.getLong("junta_sicafi_id", 0)
        set(value) {
            prefs.edit().putLong("junta_sicafi_id", value).apply()
        }
    var junta_name: String?
        get() = prefs.getString("junta_name", "")
        set(value) {
            prefs.edit().putString("junta_name", value).apply()
        }

    var email: String?
        get() = prefs.getString("email", "")
        set(value) {
            prefs.edit().putString("email", value).apply()
        }

    /**
     * This id is stored as an Int, unlike the Long ids, so it must be read with getInt; reading
     * this key as a Long would throw ClassCastException.
     */
    var actividad_id: Int
        get() = prefs.getInt("actividad_id",0)
        set(value) {
            prefs.edit().putInt("actividad_id", value).apply()
        }
    var fenologia_trampeo_id: Long
        get() = prefs.getLong("fenologia_trampeo_id", 0)
        set(value) {
            prefs.edit().putLong("fenologia_trampeo_id", value).apply()
        }
    /**
     * Each flag defaults to true, so a flag that was never written counts as switched on.
     */
    var roya_lineal: Boolean
        get() = prefs.getBoolean("roya_lineal", true)
        set(value) {
            prefs.edit().putBoolean("roya_lineal", value).apply()
        }

    var roya_hoja: Boolean
        get() = prefs.getBoolean("roya_hoja", true)
        set(value) {
            prefs.edit().putBoolean("roya_hoja", value).apply()
        }

    var pulgon_follaje: Boolean
        get() = prefs.getBoolean("pulgon_follaje", true)
        set(value) {
            prefs.edit().putBoolean("pulgon_follaje", value).apply()
        }

    var pulgon_cogollo: Boolean
        get() = prefs.getBoolean("pulgon_cogollo", true)
        set(value) {
            prefs.edit().putBoolean("pulgon_cogollo", value).apply()
        }

    var pulgon_avena: Boolean
        get() = prefs.getBoolean("pulgon_avena", true)
        set(value) {
            prefs.edit().putBoolean("pulgon_avena", value).apply()
        }

    var pulgon_espiga: Boolean
        get() = prefs.getBoolean("pulgon_espiga", true)
        set(value) {
            prefs.edit().putBoolean("pulgon_espiga", value).apply()
        }

    var gusano_soldado: Boolean
        get() = prefs.getBoolean("gusano_soldado", true)
        set(value) {
            prefs.edit().putBoolean("gusano_soldado", value).apply()
        }

    var mancha_borrosa: Boolean
        get() = prefs.getBoolean("mancha_borrosa", true)
        set(value) {
            prefs.edit().putBoolean("mancha_borrosa", value).apply()
        }

    var mancha_foliar: Boolean
        get() = prefs.getBoolean("mancha_foliar", true)
        set(value) {
            prefs.edit().putBoolean("mancha_foliar", value).apply()
        }

}
