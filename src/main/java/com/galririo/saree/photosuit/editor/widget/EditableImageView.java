package com.galririo.saree.photosuit.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.galririo.saree.photosuit.editor.R;
import com.galririo.saree.photosuit.editor.Utils.Vector2D;

/**
 * A bitmap sticker. The view fills the editing canvas and draws its bitmap through a matrix, so
 * several stickers can be stacked; a touch that misses the bitmap is left to the views below.
 * One finger moves the sticker, two fingers or the bottom-right handle scale and rotate it. In
 * edit mode a frame shows handles: delete (top-left), flip (top-right), bring to front
 * (bottom-left), zoom and rotate (bottom-right), and at the top centre the eraser (special
 * photo stickers) or the colour picker (plain stickers). Taps, double taps and handle clicks
 * are reported to the StickerActionListener.
 */
public class EditableImageView extends View {

    /**
     * What the sticker reports. Every method has an empty default, so a listener overrides only
     * the ones it needs.
     */
    public interface StickerActionListener {
        /** The delete handle was clicked. */
        default void onDeleted() {
        }

        /** The delete handle was clicked (same moment as onDeleted). */
        default void onDelete() {
        }

        /** A touch landed on the sticker while it was not in edit mode. */
        default void onSelected(EditableImageView view) {
        }

        /** A touch landed on the sticker while it was not in edit mode (same moment as onSelected). */
        default void onEdit(EditableImageView view) {
        }

        /** The eraser handle of a special sticker was clicked. */
        default void onEditRequested(EditableImageView view) {
        }

        /** The bring-to-front handle was clicked; the view is already on top of its siblings. */
        default void onBringToFront(EditableImageView view) {
        }

        /** The colour handle of a plain sticker was clicked. */
        default void onPickColor(EditableImageView view) {
        }

        /** A touch went down on the sticker. */
        default void onStickerTouch(EditableImageView view) {
        }

        /** A single tap on the sticker. */
        default void onTap(EditableImageView view) {
        }

        /** A second tap soon after the first, unless double taps are ignored. */
        default void onDoubleTap(EditableImageView view) {
        }

        /** A single tap on the sticker (same moment as onTap): time for a hint. */
        default void onShowHelp(EditableImageView view) {
        }
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_TWO_FINGERS = 2;
    private static final int MODE_ZOOM_HANDLE = 3;
    private static final int MODE_CLICK_HANDLE = 4;

    private static final int HANDLE_NONE = -1;
    private static final int HANDLE_DELETE = 0;
    private static final int HANDLE_FLIP = 1;
    private static final int HANDLE_FRONT = 2;
    private static final int HANDLE_ZOOM = 3;
    private static final int HANDLE_EDIT = 4;
    private static final int HANDLE_COLOR = 5;

    private final Matrix matrix = new Matrix();
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final PointF pivot = new PointF();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderShadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable[] handleIcons = new Drawable[6];
    private final String[] handleLabels = {"X", "F", "^", "+", "E", "C"};
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = performLongClick();
        }
    };
    private float handleRadius;
    private int touchSlop;

    private Bitmap bitmap;
    private boolean placed;
    private boolean inEdit;
    private boolean flipped;
    private int stickerId;
    private boolean special;
    private boolean ignoreDoubleClick;
    private StickerActionListener listener;
    private int mode = MODE_NONE;
    private int activeHandle = HANDLE_NONE;
    private boolean moved;
    private boolean longPressed;
    private float downX;
    private float downY;
    private float oldDistance;
    private Vector2D downVector = new Vector2D();
    private long lastTapTime;

    public EditableImageView(Context context) {
        super(context);
        init(context);
    }

    public EditableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderShadePaint.setStyle(Paint.Style.STROKE);
        borderShadePaint.setColor(Color.argb(120, 0, 0, 0));
        borderShadePaint.setStrokeWidth(3f * density);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setFakeBoldText(true);
        labelPaint.setTextSize(14 * density);
        handleIcons[HANDLE_DELETE] = ContextCompat.getDrawable(context, R.drawable.sticker_handle_delete);
        handleIcons[HANDLE_FLIP] = ContextCompat.getDrawable(context, R.drawable.sticker_handle_flip);
        handleIcons[HANDLE_FRONT] = ContextCompat.getDrawable(context, R.drawable.sticker_handle_front);
        handleIcons[HANDLE_ZOOM] = ContextCompat.getDrawable(context, R.drawable.sticker_handle_zoom);
        handleIcons[HANDLE_EDIT] = ContextCompat.getDrawable(context, R.drawable.sticker_handle_edit);
        handleIcons[HANDLE_COLOR] = ContextCompat.getDrawable(context, R.drawable.sticker_handle_color);
    }

    /**
     * The first bitmap is centred in the view, shrunk to fit within 70% of it. A later bitmap of
     * another size keeps the sticker's centre, scale and rotation.
     */
    public void setBitmap(Bitmap bitmap) {
        Bitmap old = this.bitmap;
        this.bitmap = bitmap;
        if (placed && old != null && bitmap != null) {
            matrix.preTranslate((old.getWidth() - bitmap.getWidth()) / 2f,
                    (old.getHeight() - bitmap.getHeight()) / 2f);
        } else {
            placed = false;
            place();
        }
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * In edit mode the frame and handles are drawn and the handles answer touches.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerActionListener listener) {
        this.listener = listener;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    /**
     * 0 until setStickerId is called.
     */
    public int getStickerID() {
        return stickerId;
    }

    public void setSpecial(boolean special) {
        this.special = special;
        invalidate();
    }

    public boolean isSpecial() {
        return special;
    }

    /**
     * Text-like stickers (signatures) ignore double taps; isText reports the same flag.
     */
    public void setIgnoreDoubleClick(boolean ignoreDoubleClick) {
        this.ignoreDoubleClick = ignoreDoubleClick;
        invalidate();
    }

    public boolean isText() {
        return ignoreDoubleClick;
    }

    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float scale = Math.min(1f, Math.min(getWidth() * 0.7f / w, getHeight() * 0.7f / h));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            drawFrame(canvas, getBoundPoints());
        }
    }

    /**
     * The bitmap's corners on screen: top-left, top-right, bottom-left, bottom-right. After a
     * flip the left and right corners are swapped back, so each handle stays on its side.
     */
    private float[] getBoundPoints() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] p = flipped ? new float[]{w, 0, 0, 0, w, h, 0, h} : new float[]{0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(p);
        return p;
    }

    /**
     * The top centre handle: the eraser for special photo stickers, the colour picker for plain
     * ones, none for signatures.
     */
    private int centreHandle() {
        if (!special) {
            return HANDLE_COLOR;
        }
        return ignoreDoubleClick ? HANDLE_NONE : HANDLE_EDIT;
    }

    private void drawFrame(Canvas canvas, float[] p) {
        float[] lines = {p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]};
        canvas.drawLines(lines, borderShadePaint);
        canvas.drawLines(lines, borderPaint);
        for (int handle = HANDLE_DELETE; handle <= HANDLE_ZOOM; handle++) {
            drawHandle(canvas, handle, handleCentre(handle, p));
        }
        int centre = centreHandle();
        if (centre != HANDLE_NONE) {
            drawHandle(canvas, centre, handleCentre(centre, p));
        }
    }

    private void drawHandle(Canvas canvas, int handle, PointF c) {
        Drawable icon = handleIcons[handle];
        if (icon != null) {
            icon.setBounds((int) (c.x - handleRadius), (int) (c.y - handleRadius),
                    (int) (c.x + handleRadius), (int) (c.y + handleRadius));
            icon.draw(canvas);
        }
        canvas.drawText(handleLabels[handle], c.x,
                c.y - (labelPaint.ascent() + labelPaint.descent()) / 2f, labelPaint);
    }

    private PointF handleCentre(int handle, float[] p) {
        switch (handle) {
            case HANDLE_DELETE:
                return new PointF(p[0], p[1]);
            case HANDLE_FLIP:
                return new PointF(p[2], p[3]);
            case HANDLE_FRONT:
                return new PointF(p[4], p[5]);
            case HANDLE_ZOOM:
                return new PointF(p[6], p[7]);
            default:
                return new PointF((p[0] + p[2]) / 2f, (p[1] + p[3]) / 2f);
        }
    }

    private int findHandle(float x, float y) {
        if (!inEdit || bitmap == null) {
            return HANDLE_NONE;
        }
        float[] p = getBoundPoints();
        float reach = handleRadius * 1.4f;
        for (int handle = HANDLE_DELETE; handle <= HANDLE_ZOOM; handle++) {
            PointF c = handleCentre(handle, p);
            if (distance(c.x, c.y, x, y) <= reach) {
                return handle;
            }
        }
        int centre = centreHandle();
        if (centre != HANDLE_NONE) {
            PointF c = handleCentre(centre, p);
            if (distance(c.x, c.y, x, y) <= reach) {
                return centre;
            }
        }
        return HANDLE_NONE;
    }

    private boolean isOnBitmap(float x, float y) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] >= 0 && pt[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                longPressed = false;
                activeHandle = findHandle(x, y);
                if (activeHandle != HANDLE_NONE) {
                    downMatrix.set(matrix);
                    if (activeHandle == HANDLE_ZOOM) {
                        mode = MODE_ZOOM_HANDLE;
                        float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                        matrix.mapPoints(centre);
                        pivot.set(centre[0], centre[1]);
                        oldDistance = distance(pivot.x, pivot.y, x, y);
                        downVector = vector(pivot.x, pivot.y, x, y);
                    } else {
                        mode = MODE_CLICK_HANDLE;
                    }
                    return true;
                }
                if (!isOnBitmap(x, y)) {
                    // not this sticker: the views below get the touch
                    mode = MODE_NONE;
                    return false;
                }
                mode = MODE_DRAG;
                downMatrix.set(matrix);
                if (listener != null) {
                    listener.onStickerTouch(this);
                }
                if (!inEdit) {
                    if (listener != null) {
                        listener.onSelected(this);
                        listener.onEdit(this);
                    } else {
                        setInEdit(true);
                    }
                }
                if (isLongClickable()) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && (mode == MODE_DRAG || mode == MODE_TWO_FINGERS)) {
                    removeCallbacks(longPressRunnable);
                    mode = MODE_TWO_FINGERS;
                    moved = true;
                    downMatrix.set(matrix);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downVector = vector(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    pivot.set((event.getX(0) + event.getX(1)) / 2f, (event.getY(0) + event.getY(1)) / 2f);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    if (!moved && distance(downX, downY, x, y) > touchSlop) {
                        moved = true;
                        removeCallbacks(longPressRunnable);
                    }
                    if (moved) {
                        moveMatrix.set(downMatrix);
                        moveMatrix.postTranslate(x - downX, y - downY);
                        matrix.set(moveMatrix);
                        invalidate();
                    }
                } else if (mode == MODE_TWO_FINGERS && event.getPointerCount() >= 2) {
                    transform(distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            vector(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
                } else if (mode == MODE_ZOOM_HANDLE) {
                    transform(distance(pivot.x, pivot.y, x, y), vector(pivot.x, pivot.y, x, y));
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_TWO_FINGERS) {
                    // carry on dragging with the finger that stays down
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    downX = event.getX(remaining);
                    downY = event.getY(remaining);
                    downMatrix.set(matrix);
                    mode = MODE_DRAG;
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                if (mode == MODE_CLICK_HANDLE) {
                    // a handle acts only when the finger is lifted on it
                    if (findHandle(x, y) == activeHandle) {
                        onHandleClicked(activeHandle);
                    }
                } else if (mode == MODE_DRAG && !moved && !longPressed) {
                    onTapped(event.getEventTime());
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    private void onTapped(long time) {
        if (!ignoreDoubleClick && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastTapTime = 0;
            if (listener != null) {
                listener.onDoubleTap(this);
            }
            return;
        }
        lastTapTime = time;
        if (listener != null) {
            listener.onTap(this);
            listener.onShowHelp(this);
        }
    }

    private void onHandleClicked(int handle) {
        switch (handle) {
            case HANDLE_DELETE:
                if (listener != null) {
                    listener.onDeleted();
                    listener.onDelete();
                } else if (getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) getParent()).removeView(this);
                }
                break;
            case HANDLE_FLIP:
                matrix.preScale(-1f, 1f, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                flipped = !flipped;
                invalidate();
                break;
            case HANDLE_FRONT:
                bringToFront();
                if (listener != null) {
                    listener.onBringToFront(this);
                }
                break;
            case HANDLE_EDIT:
                if (listener != null) {
                    listener.onEditRequested(this);
                }
                break;
            case HANDLE_COLOR:
                if (listener != null) {
                    listener.onPickColor(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scales by the change of the finger distance and rotates by the angle between the vector at
     * the start of the gesture and the current one, both around the pivot.
     */
    private void transform(float newDistance, Vector2D current) {
        if (oldDistance <= 0 || newDistance <= 0) {
            return;
        }
        float scale = newDistance / oldDistance;
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(scale, scale, pivot.x, pivot.y);
        moveMatrix.postRotate(Vector2D.angleBetween(downVector, current), pivot.x, pivot.y);
        matrix.set(moveMatrix);
        moved = true;
        invalidate();
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static Vector2D vector(float x1, float y1, float x2, float y2) {
        Vector2D v = new Vector2D();
        v.set(x2 - x1, y2 - y1);
        return v;
    }
}
