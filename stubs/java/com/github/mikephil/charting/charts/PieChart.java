// Stand-in for MPAndroidChart 2.x PieChart (MPAndroidChart 2.x is not served).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A pie (or ring) chart. It holds its PieData and draws, in onDraw, one slice per entry in the
 * data set's colours, the value labels (as percentages when setUsePercentValues(true)), the hole
 * with its translucent circle and centre text, the legend and the description. animateY grows
 * the slices in; with rotation enabled a drag turns the pie.
 */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final Set<Integer> highlighted = new HashSet<Integer>();
    private final float density;

    private PieData data;
    private boolean usePercentValues;
    private String noDataText = "No chart data available.";
    private String description = "Description";
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private String centerText;
    private int centerTextColor = Color.BLACK;
    private float centerTextSizeDp = 12f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float phaseY = 1f;
    private float touchStartAngle;
    private float lastAngle;
    private long lastMoveTime;
    private float angularVelocity;

    /** Keeps a released spin going, slowing by the friction coefficient each frame. */
    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            angularVelocity *= dragDecelerationFrictionCoef;
            if (Math.abs(angularVelocity) < 0.01f) {
                angularVelocity = 0f;
                return;
            }
            setRotationAngle(rotationAngle + angularVelocity * 16f);
            invalidate();
            postDelayed(this, 16);
        }
    };

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    /** How fast a spin slows after the finger leaves, 0 (stops at once) to 1 (never slows). */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColorTransparent(boolean transparent) {
        holeColor = transparent ? Color.TRANSPARENT : Color.WHITE;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        // A negative angle stays negative here (−90 gives −90), while the library normalizes the
        // rotation angle into the range 0 to 360.
        rotationAngle = angle % 360f;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float sizeDp) {
        centerTextSizeDp = sizeDp;
    }

    public Legend getLegend() {
        return legend;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted.clear();
        invalidate();
    }

    /** Highlights these values (their slices move out); null or empty clears all highlights. */
    public void highlightValues(Highlight[] highs) {
        highlighted.clear();
        if (highs != null) {
            for (Highlight h : highs) {
                if (h != null) {
                    highlighted.add(h.getXIndex());
                }
            }
        }
        invalidate();
    }

    /** Grows the slices from nothing to full size over durationMillis, eased. */
    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = Easing.ease(easing, (Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    private float dp(float v) {
        return v * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || set.getEntries().isEmpty()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (noDataText != null && noDataText.length() > 0) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        float legendWidth = measureLegendWidth();
        boolean legendRight = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART
                || legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART_CENTER;
        float chartW = legendRight ? w - legendWidth : w;
        float chartH = legendRight ? h : h - measureLegendHeight();
        float shift = dp(set.getSelectionShift());
        float radius = Math.max(0f, Math.min(chartW, chartH) / 2f - shift);
        float cx = getPaddingLeft() + chartW / 2f;
        float cy = getPaddingTop() + chartH / 2f;

        drawSlices(canvas, set, cx, cy, radius, shift);
        drawHoleAndCenter(canvas, cx, cy, radius);
        drawValues(canvas, set, cx, cy, radius);
        drawLegend(canvas, set, legendRight, getPaddingLeft() + chartW, cy, getPaddingTop() + chartH);
        if (description != null && description.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(9));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - dp(10), getHeight() - getPaddingBottom() - dp(10), textPaint);
        }
    }

    private void drawSlices(Canvas canvas, PieDataSet set, float cx, float cy, float radius, float shift) {
        float sum = set.getYValueSum();
        if (sum <= 0f || radius <= 0f) {
            return;
        }
        float inner = drawHole && holeColor == Color.TRANSPARENT ? radius * holeRadiusPercent / 100f : 0f;
        float ring = radius - inner;
        slicePaint.setStyle(Paint.Style.STROKE);
        slicePaint.setStrokeWidth(ring);
        float mid = inner + ring / 2f;
        float angle = rotationAngle;
        List<Entry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = Math.abs(e.getVal()) / sum * 360f * phaseY;
            float gap = Math.min(sweep, set.getSliceSpace());
            float ox = 0f;
            float oy = 0f;
            if (highlighted.contains(e.getXIndex())) {
                double a = Math.toRadians(angle + sweep / 2f);
                ox = (float) Math.cos(a) * shift;
                oy = (float) Math.sin(a) * shift;
            }
            slicePaint.setColor(set.getColor(i));
            RectF oval = new RectF(cx + ox - mid, cy + oy - mid, cx + ox + mid, cy + oy + mid);
            canvas.drawArc(oval, angle + gap / 2f, sweep - gap, false, slicePaint);
            angle += sweep;
        }
    }

    private void drawHoleAndCenter(Canvas canvas, float cx, float cy, float radius) {
        if (drawHole) {
            float hole = radius * holeRadiusPercent / 100f;
            float circle = radius * transparentCircleRadiusPercent / 100f;
            if (circle > hole) {
                slicePaint.setStyle(Paint.Style.STROKE);
                slicePaint.setColor(transparentCircleColor);
                slicePaint.setAlpha(transparentCircleAlpha);
                slicePaint.setStrokeWidth(circle - hole);
                canvas.drawCircle(cx, cy, (hole + circle) / 2f, slicePaint);
                slicePaint.setAlpha(255);
            }
            if (holeColor != Color.TRANSPARENT) {
                slicePaint.setStyle(Paint.Style.FILL);
                slicePaint.setColor(holeColor);
                canvas.drawCircle(cx, cy, hole, slicePaint);
            }
        }
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(dp(centerTextSizeDp));
            textPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(centerText, cx, baseline, textPaint);
        }
    }

    /**
     * Only the values are drawn on the slices; the library by default also draws each slice's x
     * label inside it.
     */
    private void drawValues(Canvas canvas, PieDataSet set, float cx, float cy, float radius) {
        float sum = set.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        float inner = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        float labelRadius = (inner + radius) / 2f;
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        ValueFormatter formatter = data.getValueFormatter();
        float angle = rotationAngle;
        List<Entry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = Math.abs(e.getVal()) / sum * 360f * phaseY;
            double a = Math.toRadians(angle + sweep / 2f);
            float value = usePercentValues ? Math.abs(e.getVal()) / sum * 100f : e.getVal();
            String label = formatter != null ? formatter.getFormattedValue(value, e, 0) : String.valueOf(value);
            canvas.drawText(label, cx + (float) Math.cos(a) * labelRadius, cy + (float) Math.sin(a) * labelRadius, textPaint);
            angle += sweep;
        }
    }

    private float measureLegendWidth() {
        textPaint.setTextSize(dp(legend.getTextSize()));
        float widest = 0f;
        if (data != null) {
            for (String label : data.getXVals()) {
                widest = Math.max(widest, textPaint.measureText(label == null ? "" : label));
            }
        }
        return widest + dp(legend.getFormSize()) + dp(legend.getXEntrySpace()) + dp(legend.getXOffset()) * 2f;
    }

    private float measureLegendHeight() {
        return dp(Math.max(legend.getTextSize(), legend.getFormSize())) + dp(legend.getYOffset()) * 2f;
    }

    private void drawLegend(Canvas canvas, PieDataSet set, boolean right, float chartRight, float cy, float chartBottom) {
        List<String> labels = data.getXVals();
        // Only the x labels are listed here; the library's pie legend also adds the data set's
        // label as a last entry with no colour form.
        int n = Math.min(labels.size(), set.getEntries().size());
        if (n == 0) {
            return;
        }
        float form = dp(legend.getFormSize());
        float lineH = Math.max(dp(legend.getTextSize()), form) + dp(legend.getYEntrySpace());
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        slicePaint.setStyle(Paint.Style.FILL);
        float x = right ? chartRight + dp(legend.getXOffset()) : getPaddingLeft() + dp(legend.getXOffset());
        float y = right ? cy - lineH * n / 2f + lineH / 2f : chartBottom + dp(legend.getYOffset()) + lineH / 2f;
        for (int i = 0; i < n; i++) {
            slicePaint.setColor(set.getColor(i));
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, y, form / 2f, slicePaint);
            } else if (legend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawRect(x, y - dp(1), x + form, y + dp(1), slicePaint);
            } else {
                canvas.drawRect(x, y - form / 2f, x + form, y + form / 2f, slicePaint);
            }
            String label = labels.get(i) == null ? "" : labels.get(i);
            float textX = x + form + dp(legend.getXEntrySpace()) / 2f;
            canvas.drawText(label, textX, y - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
            if (right) {
                y += lineH;
            } else {
                x = textX + textPaint.measureText(label) + dp(legend.getXEntrySpace());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch here only turns the pie. A tap highlights no slice, unlike the library, where
        // tapping a slice highlights it even when rotation is off.
        if (!rotationEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(spin);
                angularVelocity = 0f;
                touchStartAngle = angle - rotationAngle;
                lastAngle = angle;
                lastMoveTime = event.getEventTime();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                long dt = event.getEventTime() - lastMoveTime;
                if (dt > 0) {
                    float delta = angle - lastAngle;
                    if (delta > 180f) {
                        delta -= 360f;
                    } else if (delta < -180f) {
                        delta += 360f;
                    }
                    angularVelocity = delta / dt;
                }
                lastAngle = angle;
                lastMoveTime = event.getEventTime();
                setRotationAngle(angle - touchStartAngle);
                invalidate();
                return true;
            default:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && angularVelocity != 0f) {
                    postDelayed(spin, 16);
                }
                return true;
        }
    }

    private float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return (float) ((a + 360) % 360);
    }
}
