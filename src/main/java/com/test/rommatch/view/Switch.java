/*
 * Draws a switch from its checked state, and every setter calls invalidate so that onDraw
 * repaints. The track is a rounded rectangle in the track colours, unless setStyle has given
 * drawables, which replace it. The thumb is always a painted circle on the left when off and on
 * the right when on.
 */
package com.test.rommatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/** The picture of a settings switch that the guide's finger flips: a track and a round thumb, or two drawables. */
public class Switch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /**
     * Opaque ARGB values used until setColors or setStyle replace them.
     */
    private int trackOn = 0xFF2F7BFF, trackOff = 0xFFCCCCCC, thumbOn = 0xFFFFFFFF, thumbOff = 0xFFFFFFFF;
    private Drawable offDrawable, onDrawable;

    public Switch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Once setStyle has set drawables they are never cleared, so after that only the thumb colours
     * set here show.
     */
    public void setColors(int trackOn, int trackOff, int thumbOn, int thumbOff) {
        this.trackOn = trackOn;
        this.trackOff = trackOff;
        this.thumbOn = thumbOn;
        this.thumbOff = thumbOff;
        invalidate();
    }

    /** Draws offRes or onRes (drawables) by state, the thumb in thumbOn or thumbOff. */
    public void setStyle(int offRes, int onRes, int thumbOn, int thumbOff) {
        offDrawable = ContextCompat.getDrawable(getContext(), offRes);
        onDrawable = ContextCompat.getDrawable(getContext(), onRes);
        this.thumbOn = thumbOn;
        this.thumbOff = thumbOff;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        Drawable track = checked ? onDrawable : offDrawable;
        if (track != null) {
            track.setBounds(0, 0, w, h);
            track.draw(canvas);
        } else {
            paint.setColor(checked ? trackOn : trackOff);
            rect.set(0, 0, w, h);
            // A corner radius of h/2 makes both ends half circles: a view 100 by 40 gets radius
            // 20.
            canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        }
        paint.setColor(checked ? thumbOn : thumbOff);
        // The radius is 2 pixels short of half the height, which leaves a margin. With h = 40, r =
        // 18 and the centre y is 20. The centre x is 20 when off, and w - 20 when on (80 for w =
        // 100).
        float r = h / 2f - 2;
        canvas.drawCircle(checked ? w - h / 2f : h / 2f, h / 2f, r, paint);
    }
}
