package com.ixvilor.bienestar_trigo.Util

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import java.util.Locale

/**
 * Shows a toast when show is true.
 */
fun toast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT, show: Boolean = true) {
    if (show) Toast.makeText(context, message, duration).show()
}

fun toast(context: Context, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, resId, duration).show()
}

fun Activity.toast(message: String, duration: Int = Toast.LENGTH_SHORT, show: Boolean = true) =
    toast(this, message, duration, show)

fun Activity.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) = toast(this, resId, duration)

/**
 * Built but not shown: the caller shows and dismisses it.
 */
fun progressDialog(context: Context, @StringRes title: Int, @StringRes message: Int, cancelable: Boolean): ProgressDialog {
    val progress = ProgressDialog(context)
    progress.setTitle(title)
    progress.setMessage(context.getString(message))
    progress.setCancelable(cancelable)
    return progress
}

/**
 * A message with one button that closes it; built but not shown.
 */
fun alertDialog(context: Context, @StringRes title: Int, @StringRes message: Int): AlertDialog? =
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton("Aceptar", null)
        .create()

/**
 * Asks before leaving the screen; the message may hold HTML. Confirming finishes the activity.
 */
fun adWarningOut(activity: Activity, title: String, message: String) {
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setCancelable(false)
        .setMessage(Html.fromHtml(message))
        .setPositiveButton("Sí") { _, _ -> activity.finish() }
        .setNegativeButton("Cancelar", null)
        .setIcon(activity.resources.getIdentifier("alerta", "drawable", activity.packageName))
        .show()
}

/**
 * Always with a point as decimal separator, so that the text parses back with toFloat().
 */
fun format(value: Double, digits: Int): String = String.format(Locale.US, "%.${digits}f", value)

fun Float.format(digits: Int): String = String.format(Locale.US, "%.${digits}f", this)

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/**
 * Whether the device has a connected network.
 */
fun isOnlineNet(context: Context): Boolean {
    val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivity.activeNetworkInfo?.isConnected == true
}
