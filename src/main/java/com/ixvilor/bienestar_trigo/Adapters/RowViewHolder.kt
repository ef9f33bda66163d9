package com.ixvilor.bienestar_trigo.Adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixvilor.bienestar_trigo.R

/**
 * Caches a row's point label and three text-and-icon pairs, slots 1 to 3, which RowsAdapter fills
 * for each position. The views are found once here, so recycled rows skip repeated findViewById
 * calls.
 */
internal class RowViewHolder(view: View){
    val punto: TextView =view.findViewById(R.id.tv_list_row_punto)

    val det_id_plaga1: TextView = view.findViewById(R.id.tv_list_row_det_id_plaga1)
    val iv_plaga1: ImageView = view.findViewById(R.id.iv_row_plaga1)

    val det_id_plaga2: TextView = view.findViewById(R.id.tv_list_row_det_id_plaga2)
    val iv_plaga2: ImageView = view.findViewById(R.id.iv_row_plaga2)

    val det_id_plaga3: TextView = view.findViewById(R.id.tv_list_row_det_id_plaga3)
    val iv_plaga3: ImageView = view.findViewById(R.id.iv_row_plaga3)

}
