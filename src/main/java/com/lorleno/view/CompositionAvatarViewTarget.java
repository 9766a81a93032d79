/*
 * Sends a Glide load result into one slot of a composite avatar view.
 */
package com.lorleno.view;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide target that puts the loaded image into one slot of a CompositionAvatarView.
 */
public class CompositionAvatarViewTarget extends SimpleTarget<GlideDrawable> {
    private CompositionAvatarView mView;
    /**
     * Slot id passed to addDrawable. It must be one of the view's composition ids, or the image is
     * ignored.
     */
    private int mId;

    public CompositionAvatarViewTarget(CompositionAvatarView view, int id) {
        mView = view;
        mId = id;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Only a ready image is handled here.
        mView.addDrawable(mId, resource);
    }
}
