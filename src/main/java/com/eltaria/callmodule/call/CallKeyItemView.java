/*
 * A LinearLayout that reports each change of its pressed state to a single registered listener, so
 * a caller can react to presses without handling touches itself.
 */
package com.eltaria.callmodule.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CallKeyItemView extends LinearLayout {
    public OnPressedListener pressedListener;

    public CallKeyItemView(Context context) {
        super(context);
    }

    public CallKeyItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CallKeyItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
    }

    public void setOnPressedListener(OnPressedListener listener) {
        this.pressedListener = listener;
    }

    @Override
    public void setPressed(boolean pressed) {
        // The super call runs first, so the view's own pressed state is already updated when the
        // listener is told; with no listener only the default behaviour happens.
        super.setPressed(pressed);
        if (pressedListener != null) {
            pressedListener.onPressedChanged(this, pressed);
        }
    }

    public interface OnPressedListener {
        void onPressedChanged(View view, boolean pressed);
    }
}
