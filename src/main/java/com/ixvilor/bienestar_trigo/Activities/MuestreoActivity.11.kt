package com.ixvilor.bienestar_trigo.Activities

import android.location.LocationListener
import android.view.View
import android.widget.EditText
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity
import com.ixvilor.bienestar_trigo.Util.toast

class MuestreoActivity : ToolBarActivity(), LocationListener {
    /**
     * Starts at 0, so the positive-infestation checks for plagas 8 and 9 are off unless set to 1.
     */
    private var sw_plaga_8=0
    private var sw_plaga_9=0

    /**
     * Every plaga flag starts at 1, so all field checks are on by default.
     */
    var  plaga_4=1

    var  plaga_5=1

    var  plaga_6=1

    var  plaga_7=1
    var  plaga_8=1
    var  plaga_9=1


    /**
     * Starts at 0.0f, so validarAcurracy passes for every plant count until this is assigned.
     */
    var accuracyNetwork=0.0f

    /**
     * Checks each enabled field in a fixed order and stops at the first failure. That field gets
     * one toast, and later fields are not checked.
     */
    private fun validarFormulario (dv: View): Boolean {
        // A plaga_N value of 1 turns on the check for its field. Any other value skips that field
        // entirely.
        if (plaga_4==1){
            // This outer condition alone decides whether the field is rejected. The nested
            // branches below only pick which message to show.
            if( dv.findViewById<EditText>(R.id.capturas_plaga4).text.isEmpty() || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga4).text.toString())<0) || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga4).text.toString())>1000)){
                // An empty field is tested first so that the parse calls below only run on
                // non-empty text.
                if (dv.findViewById<EditText>(R.id.capturas_plaga4).text.isEmpty()){
                    toast(this, "Debe indicar el número de adultos de pulgon de cogollo", 1, true)

                }else{
                    if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga4).text.toString())<0) ){

                        toast(this, "El número de adultos de pulgon de cogollo debe ser mayor o igual a 0", 1, true)
                    }else{
                        if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga4).text.toString())>999) ){

                            toast(this, "El número de adultos de pulgon de cogollo debe ser menor o igual a 999", 1, true)
                        }
                    }
                }
                return false
            }
        }
        if (plaga_5==1){
            if( dv.findViewById<EditText>(R.id.capturas_plaga5).text.isEmpty() || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga5).text.toString())<0) || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga5).text.toString())>1000)){
                if (dv.findViewById<EditText>(R.id.capturas_plaga5).text.isEmpty()){
                    toast(this, "Debe indicar el número de adultos de pulgon de la avena", 1, true)

                }else{
                    if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga5).text.toString())<0) ){

                        toast(this, "El número de adultos de pulgon de la avena debe ser mayor o igual a 0", 1, true)
                    }else{
                        if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga5).text.toString())>999) ){

                            toast(this, "El número de adultos de pulgon de la avena debe ser menor o igual a 999", 1, true)
                        }
                    }
                }
                return false
            }
        }

        if (plaga_6==1){
            if( dv.findViewById<EditText>(R.id.capturas_plaga6).text.isEmpty() || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga6).text.toString())<0) || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga6).text.toString())>1000)){
                if (dv.findViewById<EditText>(R.id.capturas_plaga6).text.isEmpty()){
                    toast(this, "Debe indicar el número de adultos de pulgon de la espiga", 1, true)

                }else{
                    if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga6).text.toString())<0) ){

                        toast(this, "El número de adultos de pulgon de la espiga debe ser mayor o igual a 0", 1, true)
                    }else{
                        if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga6).text.toString())>999) ){

                            toast(this, "El número de adultos de pulgon de la espiga debe ser menor o igual a 999", 1, true)
                        }
                    }
                }
                return false
            }
        }

        if (plaga_7==1){
            if( dv.findViewById<EditText>(R.id.capturas_plaga7).text.isEmpty() || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString())<0) || (Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString())>1000)){
                if (dv.findViewById<EditText>(R.id.capturas_plaga7).text.isEmpty()){
                    toast(this, "Debe indicar el número de adultos de gusano soldado", 1, true)

                }else{
                    if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString())<0) ){

                        toast(this, "El número de adultos de gusano soldado debe ser mayor o igual a 0", 1, true)
                    }else{
                        if ((Integer.parseInt(dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString())>999) ){

                            toast(this, "El número de adultos de gusano soldado debe ser menor o igual a 999", 1, true)
                        }
                    }
                }
                return false
            }
        }
        if (plaga_8==1){
            // Because || short-circuits, toFloat is only reached once the text is known to be
            // non-empty and not a lone ".". A lone "." does not parse as a float.
            if(( dv.findViewById<EditText>(R.id.infestacion_plaga8).text.isEmpty()) || (dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().equals(".")) || (((dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().toFloat()<0)|| (dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().toFloat()>100)))){
                if (dv.findViewById<EditText>(R.id.infestacion_plaga8).text.isEmpty()){
                    toast(this, "Debe indicar la infestación de Mancha borrosa", 1, true)

                }else{
                    if (dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().equals(".")) {
                        toast(this, "La infestación de Mancha borrosa debe un número mayor a 0 y menor o igual a 100", 1, true)

                    }else{
                        if (dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().toFloat()<0) {
                            toast(this, "La infestación de Mancha borrosa debe ser mayor a 0", 1, true)
                        }else{
                            if (dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().toFloat() >100){
                                toast(this, "La infestación de Mancha borrosa no debe ser mayor a 100", 1, true)
                            }

                        }
                    }
                }
                return false
            }
        }
        // This runs after the plaga_8 block. When plaga_8 is 1, the field has already been
        // confirmed non-empty, not "." and within 0..100, so the toFloat call parses.
        if (sw_plaga_8==1){
            // Infestation 0 passes the range check above but fails here. For example, "0" is
            // rejected while "0.5" is accepted.
            if( dv.findViewById<EditText>(R.id.infestacion_plaga8).text.toString().toFloat()==0.0f){
                toast(this, "La infestación de Mancha borrosa debe ser mayor a 0 (Planta positiva)", 1, true)
                return false
            }
        }
        // Uses the same rules as the plaga_8 block but reads infestacion_plaga9.
        if (plaga_9==1){
            if(( dv.findViewById<EditText>(R.id.infestacion_plaga9).text.isEmpty()) || (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().equals(".")) || (((dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat()<0)|| (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat()>100)))){
                if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.isEmpty()){
                    toast(this, "Debe indicar la infestación de Mancha foliar", 1, true)

                }else{
                    if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().equals(".")) {
                        toast(this, "La infestación de Mancha foliar debe un número mayor a 0 y menor o igual a 100", 1, true)

                    }else{
                        if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat()<0) {
                            toast(this, "La infestación de Mancha foliar debe ser mayor a 0", 1, true)
                        }else{
                            if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat() >100){
                                toast(this, "La infestación de Mancha foliar no debe ser mayor a 100", 1, true)
                            }

                        }
                    }
                }
                return false
            }
        }
        // This depends on the plaga_9 block above in the same way that sw_plaga_8 depends on the
        // plaga_8 block.
        if (sw_plaga_9==1){
            if( dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat()==0.0f){
                toast(this, "La infestación de Mancha foliar debe ser mayor a 0 (Planta positiva)", 1, true)
                return false
            }
        }

        // Reached only when every enabled check has passed.
        return true
    }


    // Sample counts that are multiples of 10 need a network accuracy of at most 15
    private fun validarAcurracy(plantas_temp: Int):Boolean{
        // Only these exact counts are restricted. For example, 40 with accuracy 20 fails, 40 with
        // accuracy 15 passes because the limit is not exceeded, and 45 with accuracy 20 passes.
        val arrSize= listOf<Int>(10,20,30,40,50,60,70,80,90,100)
        var isSquare=false
        isSquare=arrSize.contains(plantas_temp)
        // The limit is strict greater-than, so an accuracy of exactly 15 is still accepted.
        if (isSquare && accuracyNetwork>15){
            return false

        }else{
            return true
        }

    }


}
