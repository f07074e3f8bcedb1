package com.galririo.saree.photosuit.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galririo.saree.photosuit.editor.R;
import com.galririo.saree.photosuit.editor.stickerview.StickerGesture;
import com.galririo.saree.photosuit.editor.stickerview.StickerHandles;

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

    private static final int HANDLE_NONE = StickerHandles.NONE;
    private static final int HANDLE_DELETE = 0;
    private static final int HANDLE_FLIP = 1;
    private static final int HANDLE_FRONT = 2;
    private static final int HANDLE_ZOOM = 3;
    private static final int HANDLE_EDIT = 4;
    private static final int HANDLE_COLOR = 5;

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = performLongClick();
        }
    };
    private StickerHandles handles;
    private StickerGesture gesture;

    private Bitmap bitmap;
    private boolean placed;
    private boolean inEdit;
    private boolean flipped;
    private int stickerId;
    private boolean special;
    private boolean ignoreDoubleClick;
    private StickerActionListener listener;
    private int activeHandle = HANDLE_NONE;
    private boolean longPressed;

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
        // icons and letters in the order of the HANDLE_ numbers
        handles = new StickerHandles(context, new int[]{R.drawable.sticker_handle_delete,
                R.drawable.sticker_handle_flip, R.drawable.sticker_handle_front,
                R.drawable.sticker_handle_zoom, R.drawable.sticker_handle_edit,
                R.drawable.sticker_handle_color}, new String[]{"X", "F", "^", "+", "E", "C"});
        gesture = new StickerGesture(context);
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
            handles.draw(canvas, getBoundPoints(), centreHandle());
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

    private int findHandle(float x, float y) {
        if (!inEdit || bitmap == null) {
            return HANDLE_NONE;
        }
        return handles.find(x, y, getBoundPoints(), centreHandle());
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
                gesture.down(x, y);
                longPressed = false;
                activeHandle = findHandle(x, y);
                if (activeHandle != HANDLE_NONE) {
                    if (activeHandle == HANDLE_ZOOM) {
                        float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                        matrix.mapPoints(centre);
                        gesture.startZoom(matrix, centre[0], centre[1], x, y);
                    } else {
                        gesture.start(StickerGesture.CLICK_HANDLE, matrix);
                    }
                    return true;
                }
                if (!isOnBitmap(x, y)) {
                    // not this sticker: the views below get the touch
                    gesture.end();
                    return false;
                }
                gesture.start(StickerGesture.DRAG, matrix);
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
                if (gesture.pointerDown(event, matrix)) {
                    removeCallbacks(longPressRunnable);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                Matrix m = gesture.move(event);
                if (gesture.isMoved()) {
                    // a finger that moved makes no long press
                    removeCallbacks(longPressRunnable);
                }
                if (m != null) {
                    matrix.set(m);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                gesture.pointerUp(event, matrix);
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                if (gesture.getMode() == StickerGesture.CLICK_HANDLE) {
                    // a handle acts only when the finger is lifted on it
                    if (findHandle(x, y) == activeHandle) {
                        onHandleClicked(activeHandle);
                    }
                } else if (gesture.getMode() == StickerGesture.DRAG && !gesture.isMoved() && !longPressed) {
                    onTapped(event.getEventTime());
                }
                gesture.end();
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                gesture.end();
                return true;
            default:
                return true;
        }
    }

    private void onTapped(long time) {
        if (gesture.isDoubleTap(time, !ignoreDoubleClick)) {
            if (listener != null) {
                listener.onDoubleTap(this);
            }
            return;
        }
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
}
