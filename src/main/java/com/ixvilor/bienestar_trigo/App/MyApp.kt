package com.ixvilor.bienestar_trigo.App

import android.app.Application

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MyApp : Application() {
    companion object {
        var service: AppServices? = null
        var prefs: MySharedPreferences? = null
    }

    override fun onCreate() {
        super.onCreate()
        // Both companion values stay null until this runs; the lazy accessors in MyAppKt throw if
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
