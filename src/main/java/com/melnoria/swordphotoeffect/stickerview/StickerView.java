/*
 * A sticker that builds its own children in code. The main view and the border share one inset
 * layout, and two square handles sit in opposite corners over that inset margin. A drag on the
 * body moves the sticker with setX/setY, measured from where the gesture began. A drag on the
 * scale handle rewrites the layout width and height, and a tap on the delete handle removes the
 * sticker from its parent. The drag and the resize share the downX/downY fields, and each gesture
 * sets them again on its own ACTION_DOWN. Controls are shown by setControlItemsHidden; they are
 * hidden only when a caller asks.
 */
package com.melnoria.swordphotoeffect.stickerview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnoria.swordphotoeffect.R;

/**
 * A movable sticker: its main view inside a border, a delete handle at the top left and a resize
 * handle at the bottom right. Dragging the sticker moves it; a tap shows its border and handles.
 */
public abstract class StickerView extends FrameLayout {

    private final View mainView;
    private final View iv_border;
    private final ImageView iv_scale;
    private final ImageView iv_delete;
    /**
     * Twice the handle size, so the two corner handles can never overlap. At density 2 a handle is
     * 48 px and minSize is 96 px.
     */
    private final int minSize;
    /**
     * Raw screen coordinates of the finger and the sticker's position at ACTION_DOWN. Each move is
     * computed against these start values, not against the previous event, so small rounding
     * errors do not pile up.
     */
    private float downX, downY, startX, startY;
    private int startWidth, startHeight;

    public StickerView(Context context, View mainView) {
        super(context);
        this.mainView = mainView;
        float density = getResources().getDisplayMetrics().density;
        int handle = (int) (24 * density);
        minSize = handle * 2;

        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A margin of half a handle lets each corner handle straddle the main view's edge, half
        // inside and half outside. At density 2 that is a 24 px inset.
        inner.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(mainView, inner);

        iv_border = new View(context);
        iv_border.setId(R.id.sticker_border);
        iv_border.setBackgroundResource(R.drawable.sticker_border);
        // A copy of the inset params, so the border outlines exactly the main view. It is added
        // after the main view, so it draws on top.
        addView(iv_border, new LayoutParams(inner));

        // The handles are added last, so they draw above the main view and border and receive
        // touches before them.
        iv_delete = handle(context, R.id.sticker_delete, R.drawable.sticker_delete, handle, android.view.Gravity.TOP | android.view.Gravity.LEFT);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches the whole sticker; if it is not attached to anything, the click does
                // nothing.
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(StickerView.this);
                }
            }
        });

        iv_scale = handle(context, R.id.sticker_scale, R.drawable.sticker_scale, handle, android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT);
        iv_scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // Raw coordinates are used because the sticker grows under the finger. Coordinates
                // relative to the handle would shift as the handle itself moves.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startWidth = getWidth();
                    startHeight = getHeight();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // New size is the size at ACTION_DOWN plus the finger's travel, never below
                    // minSize. For example, 300 px dragged 60 px right becomes 360, while a 400 px
                    // drag to the left stops at minSize. x and y are untouched, so only the
                    // bottom-right corner moves.
                    params.width = Math.max(minSize, (int) (startWidth + event.getRawX() - downX));
                    params.height = Math.max(minSize, (int) (startHeight + event.getRawY() - downY));
                    setLayoutParams(params);
                }
                // Returning true claims the whole gesture, so the body's drag and click handling
                // never see touches that start on the handle.
                return true;
            }
        });

        // The default size is a 150 dp square, which a container may replace when it adds the
        // view.
        int size = (int) (150 * density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // Setting a click listener also makes the view clickable. That is what lets onTouchEvent's
        // super call keep receiving the MOVE events the drag needs.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setControlItemsHidden(false);
            }
        });
    }

    private ImageView handle(Context context, int id, int drawable, int size, int gravity) {
        ImageView view = new ImageView(context);
        view.setId(id);
        view.setImageResource(drawable);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    protected View getMainView() {
        return mainView;
    }

    /**
     * Moves the sticker with the finger; a touch that stays within the touch slop is left to the
     * click and long-click handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            startX = getX();
            startY = getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            // Nothing moves until the finger passes the system touch slop, so jitter during a tap
            // still counts as a click. Past the slop, the long press is cancelled and the pressed
            // state cleared, so releasing after a drag does not fire a click.
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                cancelLongPress();
                setPressed(false);
                // Position is the start position plus the finger's travel: a sticker at x 10
                // dragged 100 px right ends at x 110.
                setX(startX + dx);
                setY(startY + dy);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setControlItemsHidden(boolean isHidden) {
        // INVISIBLE views receive no touches, so hidden handles can neither delete nor resize.
        // They also keep their place in the layout.
        int visibility = isHidden ? View.INVISIBLE : View.VISIBLE;
        iv_border.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
        iv_delete.setVisibility(visibility);
    }
}
