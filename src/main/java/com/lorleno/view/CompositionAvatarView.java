/*
 * Builds a group avatar from up to five images, each set by slot id through addDrawable. onDraw
 * counts the filled slots and picks a grid of 1, 2 or 3 columns. It then sizes square cells to fit
 * the padded area, centers the grid and draws the images in slot order, skipping empty slots.
 */
package com.lorleno.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorleno.R;

/**
 * Draws up to five avatars, one per id composition_drawable_1..5, in a grid inside its bounds.
 */
public class CompositionAvatarView extends View {
    private static final int[] DRAWABLE_IDS = {R.id.composition_drawable_1, R.id.composition_drawable_2,
            R.id.composition_drawable_3, R.id.composition_drawable_4, R.id.composition_drawable_5};
    /**
     * Indexed the same way as DRAWABLE_IDS; a null entry is an empty slot.
     */
    private final Drawable[] mDrawables = new Drawable[DRAWABLE_IDS.length];

    public CompositionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An id that is not in DRAWABLE_IDS is ignored. Setting a slot again replaces its image and
     * redraws.
     */
    public void addDrawable(int id, Drawable drawable) {
        for (int i = 0; i < DRAWABLE_IDS.length; i++) {
            if (DRAWABLE_IDS[i] == id) {
                mDrawables[i] = drawable;
                invalidate();
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = 0;
        for (Drawable drawable : mDrawables) {
            if (drawable != null) {
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        // Example: 3 images give 2 columns and 2 rows, with the third image alone on the second
        // row; 5 images give 3 columns and 2 rows.
        int cols = count == 1 ? 1 : (count <= 4 ? 2 : 3);
        int rows = (count + cols - 1) / cols;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Cells are square, so the tighter side decides. Example: a 100 by 60 area with a 2 by 2
        // grid gives min(50, 30) = 30, and the grid is shifted (100 - 60) / 2 = 20 to the right.
        int cell = Math.min(width / cols, height / rows);
        int left = getPaddingLeft() + (width - cell * cols) / 2;
        int top = getPaddingTop() + (height - cell * rows) / 2;
        int i = 0;
        for (Drawable drawable : mDrawables) {
            if (drawable == null) {
                continue;
            }
            int l = left + (i % cols) * cell;
            int t = top + (i / cols) * cell;
            drawable.setBounds(l, t, l + cell, t + cell);
            drawable.draw(canvas);
            i++;
        }
    }
}
