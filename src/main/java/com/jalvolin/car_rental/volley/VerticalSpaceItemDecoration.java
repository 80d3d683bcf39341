/*
 * Sets each RecyclerView child's bottom inset to a fixed pixel count, so consecutive rows are
 * separated by that gap and the last row gets it too.
 */
package com.jalvolin.car_rental.volley;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given number of pixels below each row of a RecyclerView.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int verticalSpaceHeight;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // RecyclerView zeroes outRect before asking each decoration, so the other three edges stay
        // 0.
        outRect.bottom = verticalSpaceHeight;
    }
}
