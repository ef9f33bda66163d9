@file:JvmName("MyAppKt")

package com.ixvilor.bienestar_trigo.App

import retrofit2.Retrofit

val accuracy_permitida = 15

val presicion_permitida: Float = 20.0f
val distancia_permitida: Double = 1500.0
val distancia_permitida_trampeo: Double = 100.0

/**
 * Reads MyApp.service once on first use and caches it; throws if MyApp.onCreate has not run yet.
 */
val services: AppServices by lazy { MyApp.service!! }

val preferences: MySharedPreferences by lazy { MyApp.prefs!! }
/**
 * Retrofit requires the base URL to end with a slash. The system property bienestar.base_url
 * points the app at another server, such as a stand-in on this machine.
 */
internal val BASE_URL = System.getProperty("bienestar.base_url", "https://api.example/api/")
var cultivo_id: Int = 3


internal var retrofit: Retrofit? = null
var f_name = ""
