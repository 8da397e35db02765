/*
 * Callback contract for a click on a RecyclerView item, passing the clicked view and its position.
 */
package com.zalvador.pos.themes;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
}
