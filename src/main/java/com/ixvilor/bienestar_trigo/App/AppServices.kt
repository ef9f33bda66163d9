/*
 * Declares the server's endpoints as a Retrofit interface, where each method only builds a Call
 * that the caller must execute or enqueue. Crop-scoped paths take the crop id in the URL, and
 * other arguments go either as form fields or as a converter-serialized body.
 */
package com.ixvilor.bienestar_trigo.App

import com.ixvilor.bienestar_trigo.DB.Entities.Campo
import com.ixvilor.bienestar_trigo.DB.Entities.Captura
import com.ixvilor.bienestar_trigo.DB.Entities.Fenologia
import com.ixvilor.bienestar_trigo.DB.Entities.Trampa
import com.ixvilor.bienestar_trigo.Models.Catalogos
import com.ixvilor.bienestar_trigo.Models.LoginResponse
import com.ixvilor.bienestar_trigo.Models.MuestreoCompleto
import com.ixvilor.bienestar_trigo.Models.Notificacion
import com.ixvilor.bienestar_trigo.Models.NotificacionFaltantes

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AppServices {
    @GET("bienestar/getFenologias/{cultivo_id}")
    fun actualizaFenologias(@Path("cultivo_id") cultivo_id:Int): Call<List<Fenologia>>
    @FormUrlEncoded
    @POST("bienestar/allcatalogos/{cultivo_id}")
    fun actualizaCatalogos(@Path("cultivo_id") cultivo_id:Int,@Field("user_id") user_id:Long): Call<Catalogos>
    @FormUrlEncoded
    @POST("bienestar/getCampos/{cultivo_id}")
    fun actualizaCampos(@Path("cultivo_id") cultivo_id:Int,@Field("user_id") user_id:Long):Call<List<Campo>>
    @FormUrlEncoded
    @POST("bienestar/getTrampas/{cultivo_id}")
    fun actualizaTrampas(@Path("cultivo_id") cultivo_id:Int,@Field("user_id") user_id:Long): Call<List<Trampa>>

    /**
     * Sends a whole list of captures in one request and gets a different reply type than the
     * single store call.
     */
    @POST("bienestar/masivo")
    fun masivo(@Body data:List<Captura>): Call<NotificacionFaltantes>

    @POST("bienestar/store")
    fun store(@Body data:Captura): Call<Notificacion>

    @FormUrlEncoded
    @POST("login")
    fun iniciarsession(@Field("username")username:String, @Field("password")password:String): Call<LoginResponse>
    @POST("bienestar/storem/{cultivo_id}")
    fun sendMuestreo(@Path("cultivo_id") cultivo_id:Int,@Body data:MuestreoCompleto):Call<Notificacion>


    @POST("bienestar/masivom/{cultivo_id}")
    fun sendFaltantes(@Path("cultivo_id") cultivo_id:Int,@Body data:List<MuestreoCompleto>):Call<NotificacionFaltantes>


}
