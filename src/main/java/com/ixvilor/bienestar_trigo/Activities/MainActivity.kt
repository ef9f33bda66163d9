package com.ixvilor.bienestar_trigo.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.ixvilor.bienestar_trigo.DB.AppDataBase
import com.ixvilor.bienestar_trigo.R
import kotlinx.android.synthetic.main.activity_main.*

/**
 * Start screen: shows the message a form hands back, starts a sampling of a stored campo or a
 * capture of a stored trap, and lists the samplings (MuestreoFragment).
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // extra1 is 1 after a form saved a record; extra3 says what happened and extra2 where.
        if (intent.getIntExtra("extra1", 0) == 1) {
            tvMensaje.text = "${intent.getStringExtra("extra3")} (${intent.getStringExtra("extra2")})"
            tvMensaje.visibility = View.VISIBLE
        }

        val db = AppDataBase.getInstance(this)!!
        val campos = db.campoD().getOrderedElements()
        spCampos.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, campos.map { it.name })
        btnMuestreo.setOnClickListener {
            if (campos.isNotEmpty()) {
                startActivity(Intent(this, MuestreoActivity::class.java)
                    .putExtra("campo_id", campos[spCampos.selectedItemPosition].id))
            }
        }

        val trampas = db.trampaD().getAllElements()
        spTrampas.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
            trampas.map { it.nombre + " - " + it.campo_nombre })
        btnTrampeo.setOnClickListener {
            if (trampas.isNotEmpty()) {
                // TrampeoActivity looks its trap up by campo_id (TrampaD.getElement).
                startActivity(Intent(this, TrampeoActivity::class.java)
                    .putExtra("trampa_id", trampas[spTrampas.selectedItemPosition].campo_id))
            }
        }
    }
}
