/*
 * Stand-in for pl.pawelkleczkowski.customgauge.CustomGauge (CustomGauge library, not available
 * here). Only what the app calls: setValue(int). Draws a grey 270-degree track and, over it, the
 * share of the arc from start value to end value that the value fills. The range is 0..100
 * unless the layout gives the res-auto attributes gaugeStartValue / gaugeEndValue.
 */
package pl.pawelkleczkowski.customgauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomGauge extends View {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int startValue = 0;
    private int endValue = 100;
    private int value;

    public CustomGauge(Context context) {
        this(context, null);
    }

    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            startValue = attrs.getAttributeIntValue(RES_AUTO, "gaugeStartValue", startValue);
            endValue = attrs.getAttributeIntValue(RES_AUTO, "gaugeEndValue", endValue);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12f * context.getResources().getDisplayMetrics().density);
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, paint);
        int clamped = Math.max(startValue, Math.min(endValue, value));
        float share = endValue == startValue ? 0f : (clamped - startValue) / (float) (endValue - startValue);
        paint.setColor(Color.rgb(0x6D, 0x2F, 0x88));
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * share, false, paint);
    }
}
