// Stand-in for BRVAH 2.x BaseViewHolder: the app uses it as a plain RecyclerView.ViewHolder.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
