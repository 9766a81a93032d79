/*
 * Lets a list row slide left to reveal buttons laid out past its right edge. onMeasure sizes the
 * row from its first child and adds the other children's widths into mMenuWidth, and onLayout
 * places all children side by side. A mostly horizontal drag scrolls this view's content between 0
 * and mMenuWidth, and on release it snaps fully open or shut.
 */
package com.lorleno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * First child: the row at full width; next children: a menu to its right, shown by dragging left.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Total width of every child after the first; this is the largest allowed scroll offset.
     */
    private int mMenuWidth;
    private int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean isDragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // The first child sets the height, and each menu child is measured to exactly that height
        // so the buttons fill the row.
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        mMenuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            mMenuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content child spans this view's full width. Menu children start at its right
            // edge and stay off screen until scrolled into view.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, getMeasuredHeight());
            left += width;
        }
    }

    //横向移动超过touchSlop时开始拖动
    private boolean checkDrag(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            isDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !isDragging) {
            float dx = Math.abs(ev.getX() - mDownX);
            // A drag needs more than touch slop of movement, and more horizontal than vertical, so
            // vertical list scrolling still reaches the parent.
            if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                isDragging = true;
                mLastX = ev.getX();
                // Keeps the parent list from taking over the gesture once the row is dragging.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Cancels the long press and pressed state started by the touch, so a drag does
                // not also act as a press.
                cancelLongPress();
                setPressed(false);
            }
        }
        return isDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children receive the events until a drag starts; from then on this view takes them.
        return checkDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (checkDrag(ev)) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                int x = getScrollX() + (int) (mLastX - ev.getX());
                // Example: with mMenuWidth 200 and a scroll of 150, a finger moving 80 px left
                // gives 230, which is clamped to 200.
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                mLastX = ev.getX();
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                //超过菜单一半时展开，否则收起
                scrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                isDragging = false;
            }
            return true;
        }
        // With no drag, the usual click handling runs, and returning true keeps the rest of the
        // gesture coming here.
        super.onTouchEvent(ev);
        return true;
    }

    //立即收起菜单
    public void quickClose() {
        scrollTo(0, 0);
    }
}
