/*
 * Shows the selected contacts as a sideways-scrolling row of small avatars. add builds a 40dp
 * square avatar inside a frame tagged with the contact's uid and appends it to an inner horizontal
 * LinearLayout, created on first use. remove finds a frame by that uid tag and takes it out.
 */
package com.lorleno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.model.ContactBean;

/**
 * A strip of the picked members' avatars; each avatar is tagged with its uid.
 */
public class MyHorizontalScroll extends HorizontalScrollView {

    public MyHorizontalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private LinearLayout getContainer() {
        // A HorizontalScrollView holds a single child, so the row is created once and every avatar
        // goes inside it.
        if (getChildCount() == 0) {
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
            addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return (LinearLayout) getChildAt(0);
    }

    public void add(ContactBean.ResultEntity entity) {
        // 40dp in pixels; for example, 120 px at density 3.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(getContext());
        // Glide keeps its own tag on the image, so the uid goes on a frame around it
        FrameLayout item = new FrameLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // The gap after each avatar is an eighth of its size, 15 px at density 3.
        params.rightMargin = size / 8;
        item.setTag(entity.getUid());
        item.addView(imageView, new FrameLayout.LayoutParams(size, size));
        Glide.with(getContext()).load(entity.getUrl()).placeholder(R.drawable.placeholder_headp).into(imageView);
        getContainer().addView(item, params);
    }

    public void remove(String uid) {
        // findViewWithTag compares tags with equals, so a uid string matches its frame. If uids
        // are duplicated, only the first matching frame is removed.
        View view = getContainer().findViewWithTag(uid);
        if (view != null) {
            getContainer().removeView(view);
        }
    }
}
