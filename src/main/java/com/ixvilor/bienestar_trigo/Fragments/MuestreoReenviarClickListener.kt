package com.ixvilor.bienestar_trigo.Fragments

import android.view.View

/**
 * Sends an already sent sampling again, as MuestreoEnviarClickListener does.
 */
internal class MuestreoReenviarClickListener(listener: MuestreoItemClickListener) :
    View.OnClickListener by MuestreoEnviarClickListener(listener)
