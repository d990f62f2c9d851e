/*
 * Stand-in for jfeinstein10's SlidingMenu: takes over an activity's window and puts its content
 * above a menu on the left and a secondary menu on the right. The content slides aside to show a
 * menu, by the calls below or, in TOUCHMODE_FULLSCREEN, by a sideways swipe on it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Serializable because the app hands it in an intent to the activities of its own tabs. */
public class SlidingMenu extends FrameLayout implements Serializable {
    /**
     * The library also defines LEFT (0), RIGHT (1), SLIDING_CONTENT (1) and TOUCHMODE_MARGIN (0);
     * this stub has only the four constants below, with the same numbers the library gives them.
     */
    public static final int LEFT_RIGHT = 2;
    public static final int SLIDING_WINDOW = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout above;
    private final List<View> ignoredViews = new ArrayList<View>();
    private final int touchSlop;
    private View menu;
    private View secondaryMenu;
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;
    private int behindOffset;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean ignoring;
    private boolean dragging;
    private ValueAnimator animator;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        above = new FrameLayout(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Which sides have a menu; the app asks for both (LEFT_RIGHT), so each menu set opens. */
    public void setMode(int mode) {
    }

    /** Width of the shadow between content and menu; no shadow is drawn here. */
    public void setShadowWidthRes(int resId) {
    }

    /** How much of the content stays in sight while a menu shows. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** Whether the menu fades in as it opens; it doesn't here. */
    public void setFadeEnabled(boolean enabled) {
    }

    /**
     * Unlike the library, which throws on a mode other than TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN
     * or TOUCHMODE_NONE, this stub stores any value, and every value but TOUCHMODE_NONE lets a
     * swipe start anywhere on the content, so TOUCHMODE_MARGIN acts here as full screen rather
     * than as a swipe from the edge.
     */
    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /** Swipes that start on this view stay with it. */
    public void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    /** Moves the window's content (with its background) above the menus. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored: this stub always moves the whole window content, as the library's
        // SLIDING_WINDOW does, where SLIDING_CONTENT would move only the child of
        // android.R.id.content; nor does it throw, as the library does, on an unknown style or
        // when the menu already has a parent.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        if (content.getBackground() == null) {
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
            content.setBackgroundResource(a.getResourceId(0, 0));
            a.recycle();
        }
        above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        if (menu != null) {
            removeView(menu);
        }
        menu = addBehind(layoutRes, Gravity.LEFT);
    }

    public void setSecondaryMenu(int layoutRes) {
        if (secondaryMenu != null) {
            removeView(secondaryMenu);
        }
        secondaryMenu = addBehind(layoutRes, Gravity.RIGHT);
    }

    private View addBehind(int layoutRes, int gravity) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
        moveTo(above.getTranslationX());
        return view;
    }

    public View getMenu() {
        return menu;
    }

    public boolean isMenuShowing() {
        return above.getTranslationX() != 0;
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showContent() {
        animateTo(0);
    }

    public void showMenu() {
        animateTo(maxOffset());
    }

    public void showSecondaryMenu() {
        animateTo(minOffset());
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private int maxOffset() {
        return menu != null ? menuWidth() : 0;
    }

    private int minOffset() {
        return secondaryMenu != null ? -menuWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - behindOffset;
        for (View behind : new View[] {menu, secondaryMenu}) {
            if (behind != null) {
                behind.getLayoutParams().width = Math.max(0, width);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean inIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : ignoredViews) {
            if (view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    private boolean onContent(MotionEvent ev) {
        float x = ev.getX() - above.getTranslationX();
        return x >= 0 && x < getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                ignoring = inIgnoredView(ev) || (touchModeAbove == TOUCHMODE_NONE && !isMenuShowing());
                // With a menu open, a touch on the content is for closing it.
                return isMenuShowing() && onContent(ev);
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return false;
        }
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!dragging && !ignoring && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            downX = ev.getX();
            startOffset = above.getTranslationX();
            if (animator != null) {
                animator.cancel();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return isMenuShowing() || !ignoring;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    moveTo(Math.max(minOffset(), Math.min(maxOffset(), startOffset + ev.getX() - downX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float offset = above.getTranslationX();
                if (!dragging) {
                    if (isMenuShowing() && onContent(ev)) {
                        showContent();
                    }
                } else if (offset > maxOffset() / 2f && offset > 0) {
                    showMenu();
                } else if (offset < minOffset() / 2f && offset < 0) {
                    showSecondaryMenu();
                } else {
                    showContent();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(above.getTranslationX(), target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void moveTo(float offset) {
        above.setTranslationX(offset);
        if (menu != null) {
            menu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (secondaryMenu != null) {
            secondaryMenu.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }
}
