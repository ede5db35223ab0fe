/*
 * Renders a horizontal carousel of covers driven by one integer, scrollPosition, which drags,
 * flings, taps and list transitions all move and which nearestIndex maps back to selectedIndex.
 * computeLayout derives cover size, spacing and scroll bounds from the view size, so it must run
 * with a nonzero width before any position means anything. Each onDraw call advances the Scroller
 * and the scroll and bounce animations, then draws the neighbours rotated through a Camera matrix,
 * then the centre cover and its captions. Cover bitmaps load on one background thread while a
 * shared placeholder is drawn, and bitmaps far from the selection are recycled.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A horizontally scrolling cover-flow view. Item bitmaps are loaded in the
 * background and a shared placeholder is drawn until they are ready.
 */
public class CoverFlowView extends View implements GestureDetector.OnGestureListener {

  static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
  static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
  /**
   * Holds CoverItem entries; it starts as the shared empty list rather than null, so setItems and
   * onDraw can call isEmpty directly.
   */
  ArrayList items = null;
  /**
   * While true, setScrollPosition stops clamping, currentOffset skips its edge damping and onDraw
   * hides the captions, which lets the old list scroll off screen during an animated setItems.
   */
  boolean transitioning = false;
  private Bitmap placeholderBitmap;
  private Rect textBounds = new Rect();
  private GestureDetector gestureDetector;
  private ItemListener selectListener = null;
  private Scroller scroller;
  private Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int selectedIndex = 0;
  int coverWidth;
  private int coverHeight;
  private int bitmapHeight;
  /**
   * Height left under the image for the reflection: coverHeight minus bitmapHeight.
   */
  private int reflectionOffset;
  private int centerX;
  int itemSpacing;
  private int titleX, titleY;
  private int subtitleX, subtitleY;
  private String title = "";
  private String subtitle = "";
  private boolean touching = false;
  private Camera camera = new Camera();
  Matrix matrix = new Matrix();
  private int topOffset;
  /**
   * Direction of the latest scroll change; drawItem adds extra tilt only to the neighbour on the
   * side moving toward the centre.
   */
  private boolean scrollingForward;
  private int previousScroll;
  /**
   * Set by onDown when the press lands on the centre cover, which draws the selection outline;
   * fling, scroll, long press and tap clear it.
   */
  private boolean pressedOnCenter;
  private int maxScroll;
  /**
   * Set by a fling so that, once the Scroller stops, onDraw snaps to the selected item with
   * recenter(500).
   */
  private boolean pendingSnap;
  private ScrollAnimation scrollAnimation;
  private BounceAnimation bounceAnimation;
  /**
   * Number of neighbours drawn on each side of the centre cover.
   */
  private int visibleRadius;

  /** The distance the cover item has been scrolled. This is used for
   * determining the amount the coverflow has been rotated, etc. */
  int scrollPosition;

  /**
   * Scroll distance before the first item's slot begins: half the width left beside the centre
   * cover, minus half a spacing.
   */
  private int startOffset;

  /**
   * One thread, so bitmap loads run one at a time in the order loadBitmap submits them.
   */
  private ExecutorService executor;

  public CoverFlowView(Context context) {
    super(context);
    init(context);
  }

  public CoverFlowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    scrollAnimation = new ScrollAnimation(this);
    bounceAnimation = new BounceAnimation(this);
    executor = Executors.newSingleThreadExecutor();
    items = emptyItems;
    titlePaint.setColor(Color.WHITE);
    subtitlePaint.setColor(Color.WHITE);
    gestureDetector = new GestureDetector(this);
    gestureDetector.setIsLongpressEnabled(false);
    scroller = new Scroller(context);
    selectionPaint.setStyle(Paint.Style.STROKE);
    selectionPaint.setColor(Color.rgb(255, 128, 0));
    selectionPaint.setStrokeWidth(8);
    selectionPaint.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL));
  }

  /** Always set the items through this method, allowing the cover-flow view
   * to perform necessary computations. */
  public void setItems(ArrayList items) {
    this.setItems(items, false);
  }

  public void setItems(ArrayList items, boolean animate) {
    // Cancel any fling, snap or animation first so they cannot keep moving scrollPosition against
    // the old layout.
    stopScrolling();
    // The selected item's name is kept so the same item stays selected in the new list;
    // findItemIndex falls back to index 0 when it is null or absent.
    String focusedItem = this.items.isEmpty() ? null : ((CoverItem) this.items.get(selectedIndex)).name;
    if (animate && !this.items.isEmpty()) {
      transitioning = true;
      // Scrolls past the last item by maxScroll plus a cover width over 500 ms; transitioning
      // lifts the clamp so the covers slide out before SetItemsRunnable gets the new list and
      // focused name.
      scroller.startScroll(scrollPosition, 0, maxScroll + coverWidth, 0, 500);
      // new Handler() binds to the calling thread's Looper, so this branch needs a Looper thread
      // such as the UI thread.
      new Handler().postDelayed(new SetItemsRunnable(this, items, focusedItem), 500);
    } else {
      this.items = items;
      computeLayout();
      int index = findItemIndex(focusedItem);
      // Forced so captions and scroll are rebuilt even when the index is unchanged, since a
      // different item may now sit at it.
      selectItem(index, true, false);
      scrollPosition = positionOf(index);
    }
    invalidate();
  }

  public void setOnSelectListener(ItemListener l) {
    selectListener = l;
  }

  /**
   * Linear search returning the first item whose name matches, or 0 when none does; a null name
   * matches nothing because equals(null) is false.
   */
  int findItemIndex(String name) {
    for (int i = 0; i < items.size(); ++i) {
      if (((CoverItem) items.get(i)).name.equals(name)) {
        return i;
      }
    }
    return 0;
  }

  public void setFocusedItem(String name, boolean animate) {
    selectItem(findItemIndex(name), false, animate);
    // A transition leaves the scroll position to its caller, so the chosen item is centred here.
    scrollPosition = positionOf(selectedIndex);
  }

  /**
   * Worked example for an 800 x 480 view with 10 items: coverWidth 360 (45 percent, under 86
   * percent of the height), bitmapHeight 270, reflectionOffset 90, itemSpacing 82, visibleRadius
   * 220/82+1 = 3, topOffset 60, startOffset 220-41 = 179, maxScroll 179+820+179 = 1178.
   */
  final void computeLayout() {
    int width = getWidth();
    // Before the first layout pass the size is unknown, so every derived field keeps its previous
    // value, 0 at first.
    if (width == 0) return;
    int height = getHeight();
    float aspectRatio = 1.0f;
    // Landscape uses a smaller share of the width: 45 percent against 60 percent in portrait.
    float coverWidthPercent = width >= height ? 0.45f : 0.6f;
    coverWidth = (int) (width * coverWidthPercent);
    coverHeight = (int) (coverWidth / aspectRatio);
    if (coverHeight > height * 0.86f) {
      coverHeight = (int) (height * 0.86f);
      coverWidth = (int) (coverHeight * aspectRatio);
    }
    // The image takes a 4:3 slice of the cover's width; the rest of coverHeight holds the
    // reflection.
    bitmapHeight = (int) (coverWidth / (4.0f / 3));
    reflectionOffset = coverHeight - bitmapHeight;
    itemSpacing = (int) (coverWidth * 0.23f);
    // Integer division floors the number of spacings that fit beside the centre cover, and one
    // more is added.
    visibleRadius = (width - coverWidth) / 2 / itemSpacing + 1;
    topOffset = (height - coverHeight) / 2;
    startOffset = (width - coverWidth) / 2 - itemSpacing / 2;
    // Each item slot spans itemSpacing, with startOffset of free scroll before the first slot and
    // after the last.
    maxScroll = startOffset + itemSpacing * items.size() + startOffset;
    createPlaceholder();
    float desiredTitleHeight = 0.09f * coverHeight;
    float desiredSubHeight = 0.066f * coverHeight;
    float density = getContext().getResources().getDisplayMetrics().density;
    // Text never shrinks below 18 and 15 density-independent pixels, converted with rounding to
    // physical pixels.
    desiredTitleHeight = Math.max((int) (18.0f * density + 0.5f), desiredTitleHeight);
    desiredSubHeight = Math.max((int) (15.0f * density + 0.5f), desiredSubHeight);
    titlePaint.setTextSize(desiredTitleHeight);
    subtitlePaint.setTextSize(desiredSubHeight);
    final int between = (int) (desiredTitleHeight * 0.3f);
    // ascent is negative, so subtracting it lowers the baseline by the text's ascent, placing the
    // title a small gap below the image.
    titleY = (int) (topOffset + bitmapHeight - titlePaint.ascent() + between);
    subtitleY = (int) (desiredTitleHeight + titleY + between);
  }

  private void createPlaceholder() {
    // Create a place-holder
    Bitmap bitmap = Bitmap.createBitmap(coverWidth, bitmapHeight, Bitmap.Config.RGB_565);
    Paint p = new Paint();
    p.setColor(Color.rgb(30, 30, 30));
    p.setStyle(Paint.Style.FILL);
    Canvas c = new Canvas(bitmap);
    c.drawRect(0, 0, coverWidth, bitmapHeight, p);
    p.setColor(Color.GRAY);
    p.setStyle(Paint.Style.STROKE);
    c.drawRect(0, 0, coverWidth-1, bitmapHeight-1, p);
    placeholderBitmap = BitmapUtils.createReflectionWithGap(bitmap, reflectionOffset, 0);
    bitmap.recycle();
  }

  /**
   * force re-applies an unchanged index; hasTransition chooses between starting scrollAnimation
   * and jumping scrollPosition straight to the item.
   */
  final void selectItem(int position, boolean force, boolean hasTransition) {
    if (!force && position == selectedIndex) {
      // Already selected.
      return;
    }
    int previousIndex = selectedIndex;
    selectedIndex = position;
    // The index is stored before this check, so onSizeChanged can apply it later once a width
    // exists.
    int width = getWidth();
    if (width == 0) {
      // We don't know our size yet.
      return;
    }
    // The caption's first line comes from the item's subtitle field and the second from
    // description, with null shown as an empty string.
    title = subtitle = null;
    if (items != null && items.size() > selectedIndex) {
      CoverItem item = (CoverItem) items.get(selectedIndex);
      title = item.subtitle;
      subtitle = item.description;
    }
    if (title == null) title = "";
    if (subtitle == null) subtitle = "";
    titlePaint.getTextBounds(title, 0, title.length(), textBounds);
    // Centred horizontally: for an 800-pixel view and text 200 pixels wide, titleX is 300.
    titleX = (width - textBounds.width()) / 2;
    subtitlePaint.getTextBounds(subtitle, 0, subtitle.length(), textBounds);
    subtitleX = (width - textBounds.width()) / 2;
    if (hasTransition) {
      scrollAnimation.start(selectedIndex, previousIndex);
    } else {
      scrollPosition = positionOf(selectedIndex);
    }
    // Clear out the images that are no longer in view.
    for (int i = 0; i < selectedIndex - visibleRadius - 2; ++i) {
      recycleItemBitmap((CoverItem) items.get(i));
    }
    for (int i = selectedIndex + visibleRadius + 2; i < items.size(); ++i) {
      recycleItemBitmap((CoverItem) items.get(i));
    }
    invalidate();
  }

  private void recycleItemBitmap(CoverItem item) {
    if (item.bitmap != null) {
      item.bitmap.recycle();
      item.bitmap = null;
      // Clearing loading lets loadBitmap schedule a fresh load the next time the item is drawn; an
      // item still loading, with no bitmap yet, is left alone.
      item.loading = false;
    }
  }

  private void focusItem(int position) {
    selectItem(position, false, true);
  }

  /**
   * Scroll value that centres an item, the middle of its slot: with startOffset 179 and
   * itemSpacing 82, item 0 is at 220 and item 9 at 958.
   */
  private int positionOf(int index) {
    return startOffset + itemSpacing * index + itemSpacing / 2;
  }

  /** The difference in the pixel offset between the scroll position of an item
   * and the current scroll position. This is used to determine the position
   * from which to draw each item on screen.
   */
  private int currentOffset() {
    int position = positionOf(selectedIndex);
    // Zero when the selected cover is exactly centred; positive when scrolled past it toward later
    // items.
    int offset = scrollPosition - position;
    // Dampen the part of the offset that goes beyond one item spacing.
    if (!transitioning) {
      // Past one spacing, for example beyond the first or last item's centre, the excess td is
      // scaled by 1 - td/(2*startOffset): for offset 150 with spacing 82 and startOffset 179, td
      // is 68, the factor about 0.81, and the offset becomes 82 + 55 = 137.
      if (offset < -itemSpacing || offset > itemSpacing) {
        float td = (offset < 0) ? -itemSpacing - offset : offset - itemSpacing;
        float pd = (1f - td / startOffset + 1) / 2;
        int d = (int) (td * pd);
        offset = offset < 0 ? -itemSpacing - d : d + itemSpacing;
      }
    }
    return offset;
  }

  private int nearestIndex() {
    // Slot i covers scroll values from startOffset + i*itemSpacing up to the next slot; with
    // startOffset 179 and spacing 82, scrollPosition 300 gives 121/82 = 1. The clamp keeps the
    // result in range and gives 0 for an empty list.
    return Math.max(0, Math.min((scrollPosition - startOffset) / itemSpacing, items.size() - 1));
  }

  private void scrollToItem(int position, int duration) {
    int delta = positionOf(position) - scrollPosition;
    // A zero delta starts nothing; otherwise onDraw feeds the Scroller's position to
    // setScrollPosition each frame, which reselects items as it passes them.
    if (delta != 0) {
      scroller.startScroll(scrollPosition, 0, delta, 0, duration);
      bounceAnimation.reset();
      invalidate();
    }
  }

  final void recenter(int duration) {
    scrollToItem(selectedIndex, duration);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    centerX = w / 2;
    computeLayout();
    selectItem(selectedIndex, true, false);
    scrollPosition = positionOf(selectedIndex);
    // On the first layout the view starts at 0, or half a spacing before the selected item, and
    // glides to it over 3000 ms.
    if (oldw == 0) {
      if (selectedIndex == 0) {
        scrollPosition = 0;
      } else {
        scrollPosition = positionOf(selectedIndex) - itemSpacing / 2;
      }
      recenter(3000);
    }
  }

  private void setScrollPosition(float scroll) {
    // We make sure that the scroll-position moves
    // between the first item's left to the last item's
    // right. 
    int max;
    if (transitioning) {
      // Don't restrain scroll when transitioning out.
      max = (int) scroll;
    } else {
      // Clamped to [0, maxScroll], so fling and drag stop in the free space beyond the first and
      // last items.
      max = (int) Math.max(0, Math.min(maxScroll, scroll));
    }
    if (scrollPosition != max) {
      previousScroll = scrollPosition;
      scrollPosition = max;
      scrollingForward = scrollPosition > previousScroll;
      // Selects whichever slot now holds scrollPosition; focusItem animates the change and does
      // nothing if the index is unchanged.
      focusItem(nearestIndex());
      invalidate();
    }
  }

  private void scrollByDelta(float scroll) {
    setScrollPosition(scrollPosition + scroll);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // It's significantly cheaper to invalidate when animating, rather than 
    // to do floating point computations and invalidate when not.

    // So we bump up the scroller(s) if necessary (scroll-position and/or
    // animation position.
    if (!items.isEmpty()) {
      // computeScrollOffset advances the Scroller; while it runs, each frame applies its x and
      // requests another frame.
      if (scroller.computeScrollOffset()) {
        setScrollPosition(scroller.getCurrX());
        invalidate();
      } else if (pendingSnap) {
        pendingSnap = false;
        recenter(500);
      }
      scrollAnimation.update();
      if (!scrollAnimation.finished) {
        invalidate();
      }
    } else {
      return;
    }
    // Neighbours are drawn from the outermost inward on each side, then the centre cover last, so
    // nearer covers paint over farther ones.
    int left = -visibleRadius;
    for (int i = left; i < 0; ++i) {
      drawItem(canvas, selectedIndex + i);
    }
    int right = visibleRadius;
    for (int i = right; i > 0; --i) {
      drawItem(canvas, selectedIndex + i);
    }
    drawCenter(canvas);
    if (!transitioning) {
      canvas.drawText(title, titleX, titleY, titlePaint);
      canvas.drawText(subtitle, subtitleX, subtitleY, subtitlePaint);
    }
  }

  private void drawCenter(Canvas canvas) {
    // Advanced every frame, even while the scroll animation runs.
    bounceAnimation.update();
    Bitmap bitmap = loadBitmap((CoverItem) items.get(selectedIndex));
    if (scrollAnimation.isFinished()) {
      int centerOffset = currentOffset();
      // The flat centre cover's left edge, shifted against the current scroll offset.
      int left = centerX - (coverWidth / 2) - centerOffset;
      if (bounceAnimation.isFinished()) {
        if (pressedOnCenter) {
          canvas.drawRect(left, topOffset, left + coverWidth, topOffset + bitmapHeight, selectionPaint);
        }
        canvas.drawBitmap(bitmap, left, topOffset, null);
        // The select listener fires on the frame where the bounce from a centre tap reports
        // justFinished, not at the tap itself.
        if (bounceAnimation.justFinished) notifySelectListener();
      } else {
        // Image and reflection are clipped and drawn apart, the image shifted up and the
        // reflection down by offset: for coverHeight 360 and a bounce value of 1, offset is 21
        // pixels.
        int offset = (int) (bounceAnimation.getValue() * 0.06f * coverHeight);
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(left, topOffset + offset + bitmapHeight, left + coverWidth, topOffset + offset + coverHeight);
        canvas.drawBitmap(bitmap, left, topOffset + offset, null);
        canvas.restore();
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(left, topOffset - offset, left + coverWidth, topOffset - offset + bitmapHeight);
        canvas.drawBitmap(bitmap, left, topOffset - offset, null);
        canvas.restore();
        invalidate();
      }
    } else {
      int centerOffset = currentOffset();
      // During a scroll animation the centre cover takes the rotation, scale and translation that
      // scrollAnimation supplies as leftItem.
      drawCoverTransformed(canvas, bitmap, scrollAnimation.leftItem.rotation, scrollAnimation.leftItem.scale,
          centerX - centerOffset + scrollAnimation.leftItem.translationX);
    }
  }

  private void drawItem(Canvas canvas, int index) {
    if (index < 0 || index >= items.size()) {
      return;
    }
    int centerOffset = currentOffset();
    int offset = index - selectedIndex;
    int direction = index > selectedIndex ? 1 : -1;
    // baseX is the nearest neighbour's centre, half a cover plus half a spacing from the view
    // centre: for centerX 400, coverWidth 360, spacing 82 and no scroll offset, right neighbours
    // sit at 621, 703, 785 and left ones at 179, 97, 15.
    int baseX = centerX + coverWidth * (direction) / 2 + itemSpacing * (direction) / 2 - centerOffset;
    float x = offset * itemSpacing - direction * itemSpacing + baseX;
    float rot = 0f;
    float scale = 0.85f;
    // The item the scroll animation is heading to takes its transform from rightItem instead of
    // the resting tilt.
    if (!scrollAnimation.isFinished() && index == scrollAnimation.toIndex) {
      rot = scrollAnimation.rightItem.rotation;
      scale = scrollAnimation.rightItem.scale;
      x += scrollAnimation.rightItem.translationX;
    } else {
      boolean isRight = index > selectedIndex;
      // Accelerate the outer focused item.
      rot = 70;
      if (touching) {
        if (index == selectedIndex + direction) {
          if (isRight == scrollingForward) {
            // proportion grows as the centre drifts toward this neighbour; the decelerate curve
            // 1-(1-t)^2 turns it into up to 8 extra degrees, so 0.25 gives t 0.5, 6 degrees and a
            // 76-degree tilt.
            float proportion = centerOffset * direction / (float) itemSpacing;
            float accBonus = 8;
            if (proportion > 0) {
              float transform = decelerateInterpolator.getInterpolation(proportion * 2f);
              rot += accBonus * transform;
            }
          }
        }
      }
      // Make the direction negative if the item is to the right,
      // so that it reflects off the edge, rather than away from it.
      rot *= -direction;
    }
    CoverItem item = (CoverItem) items.get(index);
    Bitmap bitmap = loadBitmap(item);
    drawCoverTransformed(canvas, bitmap, rot, scale, x);
  }

  private void drawCoverTransformed(Canvas canvas, Bitmap bitmap, float rotation, float scale, float x) {
    // save and restore around rotateY keep each cover's rotation from accumulating in the shared
    // Camera.
    camera.save();
    camera.rotateY(rotation);
    camera.getMatrix(matrix);
    camera.restore();
    matrix.preScale(scale, scale);
    // Pre-translating moves the cover area's centre to the origin so scale and rotation happen
    // about it; postTranslate then places that centre at x and the cover's vertical middle.
    matrix.preTranslate(-coverWidth / 2, -coverHeight / 2);
    matrix.postTranslate(x, topOffset + (coverHeight / 2));
    canvas.drawBitmap(bitmap, matrix, null);
  }

  private Bitmap loadBitmap(CoverItem item) {
    if (item.bitmap != null) {
      // A bitmap built for an older coverWidth, for instance before a resize, is recycled and
      // reloaded at the current size.
      if (item.bitmap.getWidth() == coverWidth) {
        return item.bitmap;
      }
      recycleItemBitmap(item);
    }
    // The loading flag keeps each item to one queued task, and the shared placeholder is returned
    // until item.bitmap is set.
    if (!item.loading) {
      item.loading = true;
      RedrawHandler handler = new RedrawHandler(this);
      executor.execute(new BitmapLoaderTask(this, handler, item, coverWidth, bitmapHeight,
          reflectionOffset, getResources()));
    }
    return placeholderBitmap;
  }

  private void handleCenterTap() {
    bounceAnimation.start();
    invalidate();
  }

  private void notifySelectListener() {
    if (selectListener != null) 
      selectListener.onItemSelected((CoverItem) items.get(selectedIndex));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean value = gestureDetector.onTouchEvent(event);
    int action = event.getAction();
    int actionCode = action & MotionEvent.ACTION_MASK;
    if (actionCode == MotionEvent.ACTION_DOWN) {
      touching = true;
      invalidate();
    } else if (actionCode == MotionEvent.ACTION_UP) {
      // Recentering only when the Scroller is idle leaves a fling or tap scroll started by the
      // detector on this same event running; after a fling, pendingSnap recenters later.
      if (scroller.isFinished()) {
        recenter(500);
        touching = false;
        invalidate();
      }
    }
    return value;
  }

  @Override
  public boolean onDown(MotionEvent ev) {
    // A touch halts any fling, snap or animation at the current position.
    stopScrolling();
    // This is the moment we stop the animation of center item.
    invalidate();
    int touchY = (int) ev.getY();
    int touchX = (int) ev.getX();
    // The hit area is the centre cover's whole height, image plus reflection, and its width.
    if (touchY >= topOffset && touchY <= topOffset + coverHeight) {
      if (touchX >= centerX - coverWidth / 2 && touchX <= centerX + coverWidth / 2) {
        pressedOnCenter = true;
      }
    }
    return true;
  }

  final void stopScrolling() {
    scroller.forceFinished(true);
    scrollAnimation.reset();
    bounceAnimation.reset();
    pendingSnap = false;
  }

  @Override
  public boolean onFling(MotionEvent ev1, MotionEvent ev2, float velX, float velY) {
    pressedOnCenter = false;
    touching = false;
    pendingSnap = true;
    // Velocity is halved and negated because a rightward swipe moves toward earlier items, and the
    // fling is bounded to [0, maxScroll]; pendingSnap makes onDraw recenter once it stops.
    scroller.fling(scrollPosition, 0, (int) (-velX / 2), 0, 0, maxScroll, 0, 0);
    invalidate();
    return true;
  }

  @Override
  public void onLongPress(MotionEvent ev) {
    pressedOnCenter = false;
    invalidate();
  }

  @Override
  public boolean onScroll(MotionEvent ev1, MotionEvent ev2, float distX, float distY) {
    pressedOnCenter = false;
    // distX is positive when the finger moves left, which advances toward later items; halving
    // makes the carousel move at half the finger's speed.
    scrollByDelta(distX / 2);
    return true;
  }

  @Override
  public void onShowPress(MotionEvent ev) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent ev) {
    pressedOnCenter = false;
    int touchX = (int) ev.getX();
    int touchY = (int) ev.getY();
    if (touchY >= topOffset && touchY <= topOffset + coverHeight) {
      if (touchX >= centerX - coverWidth / 2 && touchX <= centerX + coverWidth / 2) {
        handleCenterTap();
      } else if (touchX > centerX) {
        // Whole spacings past the centre cover's right edge pick the target: with centerX 400,
        // coverWidth 360 and spacing 82, x 650 gives selectedIndex+1 and x 700 gives +2. Taps
        // above or below the cover band do nothing.
        int position = selectedIndex + 1 + (touchX - centerX - coverWidth / 2) / itemSpacing;
        if (position < items.size()) {
          scrollToItem(position, 500);
        }
      } else {
        // Mirror of the right side: x 150 is (220-150)/82 = 0 spacings beyond the left edge, so
        // selectedIndex-1.
        int position = selectedIndex - (centerX - coverWidth / 2 - touchX) / itemSpacing - 1;
        if (position >= 0) {
          scrollToItem(position, 500);
        }
      }
    }
    return true;
  }

  /**
   * Shared zero-capacity list used as the initial item list.
   */
  private static final ArrayList emptyItems = new ArrayList(0);
}
