/*
 * Draws a fixed 120-degree arc stroke across the view bounds, and the whole target view is spun a
 * full turn every 600 ms so the arc appears to rotate.
 */
package cn.fenritec.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // Android angles start at the positive x-axis, so -60 with a sweep of 120 gives an arc
        // centred on the right side, spanning -60 to +60 degrees.
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // The 0→180→360 keyframes spread over 600 ms give a constant speed; a repeat count of -1
        // is ValueAnimator.INFINITE, and the animator is started here before it is returned.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        objectAnimator.setDuration(600);
        objectAnimator.setRepeatCount(-1);
        objectAnimator.start();
        animators.add(objectAnimator);
        return animators;
    }
}
