package com.ixvilor.bienestar_trigo.Activities

import android.location.LocationListener
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity
import com.ixvilor.bienestar_trigo.Util.toast

class MuestreoActivity : ToolBarActivity() , LocationListener {

    /**
     * A value of 1 turns on the checks for that pest's fields in validarFormularioR1.
     */
    private var plaga_1 = 1
    private var plaga_2 = 1
    private var plaga_3 = 1

    // Validates the R1 sampling form: positive plant counts and infestation for each pest.
    private fun validarFormularioR1(dv:View):Boolean{

        val capturas_plaga1 = dv.findViewById<EditText>(R.id.capturas_plaga1)
        val infestacion_plaga1 = dv.findViewById<EditText>(R.id.infestacion_plaga1)
        val capturas_plaga2 = dv.findViewById<EditText>(R.id.capturas_plaga2)
        val infestacion_plaga2 = dv.findViewById<EditText>(R.id.infestacion_plaga2)
        val capturas_plaga3 = dv.findViewById<EditText>(R.id.capturas_plaga3)

        // The positive-plant count must be 0..10. The empty test comes first so `||`
        // short-circuits before toInt(), which throws NumberFormatException on an empty string.
        if (plaga_1 == 1) {
            if (capturas_plaga1.text.isEmpty()
                || capturas_plaga1.text.toString().toInt() < 0 || capturas_plaga1.text.toString()
                    .toInt() > 10
            ) {
                // The messages repeat the test order, so the user sees only the first rule that
                // fails. Nothing is validated after it.
                if (capturas_plaga1.text.isEmpty())
                    toast(
                        "Debe indicar el número de plantas positivas de roya lineal",
                        Toast.LENGTH_LONG,
                        true
                    )
                else if (capturas_plaga1.text.toString().toInt() < 0)
                    toast(
                        "El número de plantas positivas de roya lineal debe ser mayor o igual a 0",
                        Toast.LENGTH_LONG,
                        true
                    )
                else if (capturas_plaga1.text.toString().toInt() > 10)
                    toast(
                        "El número de plantas positivas de roya lineal debe ser menor o igual a 10",
                        Toast.LENGTH_LONG,
                        true
                    )
                return false
            }
        }

        // The infestation must lie in 0..100 and agree with the number of positive plants
        if ((plaga_1 == 1 && (infestacion_plaga1.text.isEmpty() || infestacion_plaga1.text.toString() == "."
                || infestacion_plaga1.text.toString().toFloat() < 0
                || infestacion_plaga1.text.toString().toFloat() > 100))
            || (capturas_plaga1.text.toString().toInt() > 0 && infestacion_plaga1.text.toString()
                .toFloat() == 0f)
            || (capturas_plaga1.text.toString()
                .toInt() == 0 && infestacion_plaga1.text.toString().toFloat() > 0f)
        ) {
            // These branches follow the test order. A lone "." is caught before any toFloat()
            // call, because "." does not parse as a number and would throw.
            if (infestacion_plaga1.text.isEmpty())
                toast(
                    "Debe indicar la infestación de roya lineal",
                    Toast.LENGTH_LONG,
                    true
                )
            else if (infestacion_plaga1.text.toString() == ".")
                toast(
                    "La infestación de roya lineal debe un número mayor a 0 y menor o igual a 100",
                    Toast.LENGTH_LONG,
                    true
                )
            else if (infestacion_plaga1.text.toString().toFloat() < 0) {
                toast(
                    "La infestación de roya lineal debe ser mayor o igual a 0",
                    Toast.LENGTH_LONG,
                    true
                )
            } else if (infestacion_plaga1.text.toString().toFloat() > 100) {
                toast(
                    "La infestación de roya lineal no debe ser mayor a 100",
                    Toast.LENGTH_LONG,
                    true
                )
            } else if (capturas_plaga1.text.toString().toInt() > 0 && infestacion_plaga1.text.toString()
                    .toFloat() == 0f
            ) {
                toast(
                    "La infestación de roya lineal debe ser mayor a 0 (Punto positivo)",
                    Toast.LENGTH_LONG,
                    true
                )
            } else if (capturas_plaga1.text.toString()
                    .toInt() == 0 && infestacion_plaga1.text.toString().toFloat() > 0f
            ) {
                toast(
                    "La infestación de roya lineal debe ser 0, no existen plantas positivas",
                    Toast.LENGTH_LONG,
                    true
                )
            }
            // Rejected after a single message. The later pests are not checked until this one
            // passes.
            return false
        }
        // roya de la hoja
        if (plaga_2 == 1) {
            if (capturas_plaga2.text.isEmpty()
                    || capturas_plaga2.text.toString().toInt() < 0 || capturas_plaga2.text.toString()
                            .toInt() > 10) {
                if (capturas_plaga2.text.isEmpty())
                    toast(
                            "Debe indicar el número de plantas positivas de roya de la hoja",
                            Toast.LENGTH_LONG,
                            true
                    )
                else if (capturas_plaga2.text.toString().toInt() < 0)
                    toast(
                            "El número de plantas positivas de roya de la hoja debe ser mayor o igual a 0",
                            Toast.LENGTH_LONG,
                            true
                    )
                else if (capturas_plaga2.text.toString().toInt() > 10)
                    toast(
                            "El número de plantas positivas de roya de la hoja debe ser menor o igual a 10",
                            Toast.LENGTH_LONG,
                            true
                    )

                return false
            }
        }

        // The infestation must be in 0..100 and agree with the count. It is 0 exactly when no
        // plants are positive, and above 0 when any are.
        if ((plaga_2 == 1 && (infestacion_plaga2.text.isEmpty() || infestacion_plaga2.text.toString() == "."
                    || infestacion_plaga2.text.toString().toFloat() < 0
                    || infestacion_plaga2.text.toString().toFloat() > 100))
                || (capturas_plaga2.text.toString().toInt() > 0 && infestacion_plaga2.text.toString()
                                .toFloat() == 0f)
                || (capturas_plaga2.text.toString()
                                .toInt() == 0 && infestacion_plaga2.text.toString().toFloat() > 0f)
        ) {
            // The order mirrors the condition above. Empty and "." are handled before any parse is
            // attempted.
            if (infestacion_plaga2.text.isEmpty())
                toast(
                        "Debe indicar la infestación de roya de la hoja",
                        Toast.LENGTH_LONG,
                        true
                )
            else if (infestacion_plaga2.text.toString() == ".")
                toast(
                        "La infestación de roya de la hoja debe un número mayor a 0 y menor o igual a 100",
                        Toast.LENGTH_LONG,
                        true
                )
            else if (infestacion_plaga2.text.toString().toFloat() < 0) {
                toast(
                        "La infestación de roya de la hoja debe ser mayor o igual a 0",
                        Toast.LENGTH_LONG,
                        true
                )

            } else if (infestacion_plaga2.text.toString().toFloat() > 100) {
                toast(
                        "La infestación de roya de la hoja no debe ser mayor a 100",
                        Toast.LENGTH_LONG,
                        true
                )
            } else if (capturas_plaga2.text.toString().toInt() > 0 && infestacion_plaga2.text.toString()
                            .toFloat() == 0f
            ) {
                toast(
                        "La infestación de roya de la hoja debe ser mayor a 0 (Punto positivo)",
                        Toast.LENGTH_LONG,
                        true
                )
            } else if (capturas_plaga2.text.toString()
                            .toInt() == 0 && infestacion_plaga2.text.toString().toFloat() > 0f
            ) {
                toast(
                        "La infestación de roya de la hoja debe ser 0, no existen plantas positivas",
                        Toast.LENGTH_LONG,
                        true
                )
            }
            return false
        }
        // The third pest allows at most 5 positive plants, not 10. No infestation value is read
        // for it.
        if (plaga_3 == 1) {
            if (capturas_plaga3.text.isEmpty()
                    || capturas_plaga3.text.toString().toInt() < 0 || capturas_plaga3.text.toString()
                            .toInt() > 5
            ) {
                // Empty input is tested first so that toInt() below never receives an empty
                // string.
                if (capturas_plaga3.text.isEmpty())
                    toast(
                            "Debe indicar el número de plantas positivas de roya lineal",
                            Toast.LENGTH_LONG,
                            true
                    )
                else if (capturas_plaga3.text.toString().toInt() < 0)
                    toast(
                            "El número de plantas positivas de roya lineal debe ser mayor o igual a 0",
                            Toast.LENGTH_LONG,
                            true
                    )
                else if (capturas_plaga3.text.toString().toInt() > 5)
                    toast(
                            "El número de plantas positivas de roya lineal debe ser menor o igual a 5",
                            Toast.LENGTH_LONG,
                            true
                    )
                return false
            }
        }

        // Reached only when every enabled check has passed. No message is shown in that case.
        return true
    }

}
