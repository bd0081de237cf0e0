// Replaces the SegmentControl library's view (com.sevenheaven.segmentcontrol.SegmentControl): a row
// of equal segments drawn in code, labelled from the layout attribute app:texts ("是|否": labels
// split on '|', declared in res/values/stubs_attrs.xml). A tap selects the segment under it and
// tells the listener its index; no segment is selected (-1) until a tap or setSelectedIndex.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SegmentControl extends View {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private static final int COLOR = 0xFF2E8CEF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String[] texts = new String[0];
    private int selectedIndex = -1;
    private int downIndex = -1;
    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("texts".equals(attrs.getAttributeName(i)) && attrs.getAttributeValue(i) != null) {
                    texts = attrs.getAttributeValue(i).split("\\|");
                }
            }
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || texts.length == 0) {
            return false;
        }
        int index = (int) (event.getX() * texts.length / Math.max(1, getWidth()));
        index = Math.max(0, Math.min(texts.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downIndex = index;
        } else if (event.getAction() == MotionEvent.ACTION_UP && index == downIndex) {
            setSelectedIndex(index);
            performClick();
            if (listener != null) {
                listener.onSegmentControlClick(index);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        float width = 0;
        for (String text : texts) {
            width = Math.max(width, paint.measureText(text));
        }
        int wanted = (int) ((width + 24 * density) * texts.length);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (texts.length == 0) {
            return;
        }
        float stroke = getResources().getDisplayMetrics().density;
        float segment = (getWidth() - stroke) / texts.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < texts.length; i++) {
            rect.set(stroke / 2 + i * segment, stroke / 2, stroke / 2 + (i + 1) * segment, getHeight() - stroke / 2);
            paint.setStyle(i == selectedIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(COLOR);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selectedIndex ? Color.WHITE : COLOR);
            canvas.drawText(texts[i], rect.centerX() - paint.measureText(texts[i]) / 2f, baseline, paint);
        }
    }
}
