package com.ixvilor.bienestar_trigo.Adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixvilor.bienestar_trigo.R

/**
 * Holds a row's point label and six pairs of detail-id text and status icon, numbered 4 to 9,
 * which carry on from RowViewHolder's slots 1 to 3. Each view is found once in the constructor, so
 * a reused row needs no new lookups. Every id must exist in the inflated layout, because each
 * property is declared non-null.
 */
internal class Row2ViewHolder(view: View){
    val punto: TextView =view.findViewById(R.id.tv_list_row_puntoR2)

    val det_id_plaga4: TextView = view.findViewById(R.id.tv_list_row_det_id_plaga4)
    val iv_plaga4: ImageView = view.findViewById(R.id.iv_row_plaga4)

    val det_id_plaga5: TextView = view.findViewById(R.id.tv_list_row_det_id_plaga5)
    val iv_plaga5: ImageView = view.findViewById(R.id.iv_row_plaga5)

    val det_id_plaga6: TextView = view.findViewById(R.id.tv_list_row_det_id_plaga6)
    val iv_plaga6: ImageView = view.findViewById(R.id.iv_row_plaga6)

    val det_id_plaga7: TextView = view.findViewById(R.id.tv_list_row_det_id_plaga7)
    val iv_plaga7: ImageView = view.findViewById(R.id.iv_row_plaga7)

    val det_id_plaga8: TextView = view.findViewById(R.id.tv_list_row_det_id_plaga8)
    val iv_plaga8: ImageView = view.findViewById(R.id.iv_row_plaga8)

    val det_id_plaga9: TextView = view.findViewById(R.id.tv_list_row_det_id_plaga9)
    val iv_plaga9: ImageView = view.findViewById(R.id.iv_row_plaga9)

}
