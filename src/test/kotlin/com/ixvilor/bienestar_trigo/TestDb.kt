package com.ixvilor.bienestar_trigo

import com.ixvilor.bienestar_trigo.DB.AppDataBase

/**
 * AppDataBase keeps one instance for the process; each Robolectric test gets a new application and
 * files, so the instance is closed and dropped after every test.
 */
fun resetDatabase() {
    val field = AppDataBase::class.java.getDeclaredField("INSTANCE")
    field.isAccessible = true
    (field.get(null) as AppDataBase?)?.close()
    field.set(null, null)
}
