/*
 * Dismisses the summary dialog, then starts MuestreoActivity with the resumen's campo_id and id as
 * extras. These are the same two extras the form tests pass when they open a session.
 */
package com.ixvilor.bienestar_trigo.Fragments

import android.content.Intent
import android.view.View
import com.ixvilor.bienestar_trigo.Activities.MuestreoActivity
import com.ixvilor.bienestar_trigo.DB.Entities.Resumen

/**
 * Continues an unfinished sampling: MuestreoActivity resumes it from its resumen.
 */
internal class MuestreoTerminarClickListener(private val listener: MuestreoItemClickListener, private val resumen: Resumen) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = listener.fragment
        fragment.alertDialog.dismiss()
        fragment.startActivity(Intent(fragment.activity, MuestreoActivity::class.java)
            .putExtra("campo_id", resumen.campo_id)
            .putExtra("resumen_id", resumen.id))
    }
}
