package com.ixvilor.bienestar_trigo.App

import android.app.Application

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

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

class MyApp : Application() {
    companion object {
        var service: AppServices? = null
        var prefs: MySharedPreferences? = null
    }

    override fun onCreate() {
        super.onCreate()
        // Both companion values stay null until this runs; the lazy accessors above throw if
        // read earlier.
        prefs = MySharedPreferences(applicationContext)
        getHttpIntance()

    }

    fun getHttpIntance() {
        if (retrofit == null) {
           val interceptor = HttpLoggingInterceptor()
           // request bodies carry credentials, so only request lines are logged
           interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)

            var client = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(0, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS).build()
            retrofit = Retrofit.Builder().baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        }
        // Runs even when retrofit already exists, so service is rebuilt on the shared instance.
        service = retrofit!!.create(AppServices::class.java)
    }
}
