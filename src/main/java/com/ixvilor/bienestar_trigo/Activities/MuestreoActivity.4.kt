package com.ixvilor.bienestar_trigo.Activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.location.LocationListener
import android.view.View
import com.ixvilor.bienestar_trigo.R
import com.ixvilor.bienestar_trigo.Util.ToolBarActivity
import kotlinx.android.synthetic.main.dialog_config.view.*

class MuestreoActivity : ToolBarActivity(), LocationListener {
    // Each pest flag is 1 when the pest is on and 0 when it is off. All nine start at 1, so every
    // pest is on until the dialog changes it.
    var plaga_1 = 1
    var plaga_2 = 1
    var plaga_3 = 1
    var plaga_4 = 1
    var plaga_5 = 1
    var plaga_6 = 1
    var plaga_7 = 1
    var plaga_8 = 1
    var plaga_9 = 1
    // This is reassigned on every call to createDialogConfig, so it always refers to the most
    // recently built dialog.
    private lateinit var adConfig: AlertDialog

    // Builds the dialog that turns each pest on or off and shows it with the current flags.
    private fun createDialogConfig() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        // A null root is used because the view is parented by the dialog through setView, not by
        // any layout in the activity. The lint suppression covers that.
        @SuppressLint("InflateParams") val dv: View =
            inflater.inflate(R.layout.dialog_config, null)
        builder.setView(dv)
        // With cancel disabled, Back and outside touches do nothing. The close icon is the only
        // way out, and the switches save each change as it happens.
        builder.setCancelable(false)
        adConfig = builder.create()
        // This dialog only toggles pests, so the activity spinner and its label are hidden.
        dv.config_sp_actividad.visibility = View.GONE
        dv.config_lbl_actividad_principal.visibility = View.GONE
        // The lambda reads adConfig when the icon is clicked, and by then the field already holds
        // this dialog.
        dv.ivCloseDialogConfig.setOnClickListener {
            adConfig.dismiss()
        }
        // All nine listeners follow one pattern. They set the flag, set the label to SI or NO with
        // its colour, then call verificarActivos. The flag is written before verificarActivos
        // runs, so it sees the new state.
        dv.config_sw_plaga1.setOnCheckedChangeListener { _, isChecked ->
            plaga_1 = if (isChecked) {
                1
            } else {
                0
            }

            // The label and colour must follow the switch. Without this, the text would show the
            // layout default instead of the saved flag.
            if (isChecked) {
                dv.config_lbl_plaga1.text = "SI"
                dv.config_lbl_plaga1.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_1 = 1
            } else {
                dv.config_lbl_plaga1.text = "NO"
                dv.config_lbl_plaga1.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_1 = 0
            }
            // This runs after every toggle and is passed the dialog view so it can inspect all the
            // switches.
            verificarActivos(dv)
        }

        dv.config_sw_plaga2.setOnCheckedChangeListener { _, isChecked ->
            plaga_2 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga2.text = "SI"
                dv.config_lbl_plaga2.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_2 = 1
            } else {
                dv.config_lbl_plaga2.text = "NO"
                dv.config_lbl_plaga2.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_2 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga3.setOnCheckedChangeListener { _, isChecked ->
            plaga_3 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga3.text = "SI"
                dv.config_lbl_plaga3.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_3 = 1
            } else {
                dv.config_lbl_plaga3.text = "NO"
                dv.config_lbl_plaga3.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_3 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga4.setOnCheckedChangeListener { _, isChecked ->
            plaga_4 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga4.text = "SI"
                dv.config_lbl_plaga4.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_4 = 1
            } else {
                dv.config_lbl_plaga4.text = "NO"
                dv.config_lbl_plaga4.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_4 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga5.setOnCheckedChangeListener { _, isChecked ->
            plaga_5 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga5.text = "SI"
                dv.config_lbl_plaga5.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_5 = 1
            } else {
                dv.config_lbl_plaga5.text = "NO"
                dv.config_lbl_plaga5.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_5 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga6.setOnCheckedChangeListener { _, isChecked ->
            plaga_6 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga6.text = "SI"
                dv.config_lbl_plaga6.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_6 = 1
            } else {
                dv.config_lbl_plaga6.text = "NO"
                dv.config_lbl_plaga6.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_6 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga7.setOnCheckedChangeListener { _, isChecked ->
            plaga_7 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga7.text = "SI"
                dv.config_lbl_plaga7.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_7 = 1
            } else {
                dv.config_lbl_plaga7.text = "NO"
                dv.config_lbl_plaga7.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_7 = 0
            }
            verificarActivos(dv)
        }


        dv.config_sw_plaga8.setOnCheckedChangeListener { _, isChecked ->
            plaga_8 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga8.text = "SI"
                dv.config_lbl_plaga8.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_8 = 1
            } else {
                dv.config_lbl_plaga8.text = "NO"
                dv.config_lbl_plaga8.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_8 = 0
            }
            verificarActivos(dv)
        }

        dv.config_sw_plaga9.setOnCheckedChangeListener { _, isChecked ->
            plaga_9 = if (isChecked) {
                1
            } else {
                0
            }
            if (isChecked) {
                dv.config_lbl_plaga9.text = "SI"
                dv.config_lbl_plaga9.setTextColor(
                    resources.getColor(
                        R.color.seguimiento
                    )
                )
                plaga_9 = 1
            } else {
                dv.config_lbl_plaga9.text = "NO"
                dv.config_lbl_plaga9.setTextColor(
                    resources.getColor(
                        R.color.sinenviar
                    )
                )
                plaga_9 = 0
            }
            verificarActivos(dv)
        }

        // The listeners are attached before this point on purpose. Setting isChecked fires a
        // listener only when the state actually changes, so flags that differ from the layout
        // default repaint their label. A flag equal to the default leaves the label as the layout
        // has it. Any value other than 1 is treated as off here.
        if (plaga_1 == 1) {
            dv.config_sw_plaga1.isChecked = true
        } else {
            dv.config_sw_plaga1.isChecked = false
        }

        if (plaga_2 == 1) {
            dv.config_sw_plaga2.isChecked = true
        } else {
            dv.config_sw_plaga2.isChecked = false
        }

        if (plaga_3 == 1) {
            dv.config_sw_plaga3.isChecked = true
        } else {
            dv.config_sw_plaga3.isChecked = false
        }

        if (plaga_4 == 1) {
            dv.config_sw_plaga4.isChecked = true
        } else {
            dv.config_sw_plaga4.isChecked = false
        }

        if (plaga_5 == 1) {
            dv.config_sw_plaga5.isChecked = true
        } else {
            dv.config_sw_plaga5.isChecked = false
        }

        if (plaga_6 == 1) {
            dv.config_sw_plaga6.isChecked = true
        } else {
            dv.config_sw_plaga6.isChecked = false
        }

        if (plaga_7 == 1) {
            dv.config_sw_plaga7.isChecked = true
        } else {
            dv.config_sw_plaga7.isChecked = false
        }

        if (plaga_8 == 1) {
            dv.config_sw_plaga8.isChecked = true
        } else {
            dv.config_sw_plaga8.isChecked = false
        }

        if (plaga_9 == 1) {
            dv.config_sw_plaga9.isChecked = true
        } else {
            dv.config_sw_plaga9.isChecked = false
        }

        // The dialog is shown only after the switches reflect the saved flags, so the user never
        // sees a mismatched state.
        adConfig.show()
    }
}
