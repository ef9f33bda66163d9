package com.ixvilor.bienestar_trigo.Util

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Base of the forms: the layout's Toolbar is the action bar, with a title and a subtitle.
 */
open class ToolBarActivity : AppCompatActivity() {

    fun toolbarToLoad(toolbar: Toolbar, title: String) {
        setSupportActionBar(toolbar)
        supportActionBar?.title = title
    }

    fun enableHomeDisplay(value: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(value)
    }

    fun subTitulo(subtitle: String) {
        supportActionBar?.subtitle = subtitle
    }
}
