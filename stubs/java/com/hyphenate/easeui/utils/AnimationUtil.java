// Stand-in for EaseUI's AnimationUtil (the Hyphenate chat UI kit; the SDK is native, not loadable here).
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    /** A short exit: moves down by toYDelta pixels while fading out. */
    public static Animation createOutAnimation(Context context, int toYDelta) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, toYDelta));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(200);
        set.setFillAfter(true);
        return set;
    }
}
