/*
 * Abstract RecyclerView view holder that only hands its item view to the superclass constructor.
 */
package com.zalvador.pos.ui.backoffice.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListViewHolder extends RecyclerView.ViewHolder {
    public BaseListViewHolder(View itemView) {
        super(itemView);
    }
}
