package com.ixvilor.bienestar_trigo.Fragments

import android.view.View

/**
 * Close icon of the summary dialog.
 */
internal class MuestreoCloseClickListener(private val listener: MuestreoItemClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.fragment.alertDialog.dismiss()
    }
}
