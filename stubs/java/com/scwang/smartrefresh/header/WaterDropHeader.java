/*
 * Stand-in for SmartRefreshHeader's WaterDropHeader: a drop drawn in code that stretches as the
 * content is pulled down and rounds up while refreshing.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class WaterDropHeader extends View implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF tail = new RectF();
    private int offset;
    private boolean refreshing;

    public WaterDropHeader(Context context) {
        super(context);
        paint.setColor(0xFF3F8FD2);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(int offset, int height, boolean refreshing) {
        this.offset = offset;
        this.refreshing = refreshing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (offset <= 0) {
            return;
        }
        float height = getHeight();
        float radius = height / 6f;
        float cx = getWidth() / 2f;
        // Only the bottom offset px of the header are in sight.
        float top = height - offset + radius / 2;
        canvas.drawCircle(cx, top + radius, radius, paint);
        if (!refreshing) {
            tail.set(cx - radius / 2, top + radius, cx + radius / 2, Math.max(height - radius / 2, top + 2 * radius));
            canvas.drawOval(tail, paint);
        }
    }
}
