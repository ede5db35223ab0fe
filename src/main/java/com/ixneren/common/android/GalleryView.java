/*
 * Draws a horizontally scrolling gallery of folders and their items, and turns touch gestures into
 * scrolling, selection and animated transitions. When no folder is selected (selectedGroupIndex is
 * -1), each folder is drawn as its own thumbnail over a tilted stack of its first three items.
 * Selecting a folder lays its items out in a grid beside a header cell for that folder. Layout
 * methods store pixel positions on the folder and item objects, and the draw methods read them
 * back, shifted by scrollOffset and by any running PositionAnimation. Thumbnails load on
 * background threads while a framed placeholder bitmap is drawn, and a tapped item can zoom into a
 * target rect before the listener hears of it.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;

public class GalleryView extends View implements GestureDetector.OnGestureListener {
	/**
	 * Shared easing for every position tween and for the zoom; at half the elapsed time it yields
	 * 0.75, so motion slows toward the end.
	 */
	private static final Interpolator DECELERATE = new DecelerateInterpolator();

	/**
	 * Tilt in degrees for a stacked preview; ROTATIONS, OFFSETS_X and OFFSETS_Y are read with one
	 * shared index, so the three arrays must keep the same length.
	 */
	private static final int[] ROTATIONS = {8, -5, 4, -7, 4, -2};

	/**
	 * Pixel jitter added to a stacked preview's position, paired by index with ROTATIONS.
	 */
	private static final int[] OFFSETS_X = {-8, 16, -12, 4, 14, 8};
	private static final int[] OFFSETS_Y = {-2, -6, 10, -8, 4, -6};

	/**
	 * Holds GalleryFolder objects; every read casts to that type, so nothing else may be put here.
	 */
	ArrayList groups = new ArrayList();

	/**
	 * -1 means the folder strip is shown; otherwise this is the index into groups of the folder
	 * whose items are laid out.
	 */
	int selectedGroupIndex = -1;

	Paint borderPaint = new Paint();
	Paint selectionPaint = new Paint();

	Paint textPaint = new Paint();

	Paint backgroundPaint = new Paint();

	Matrix matrix = new Matrix();

	Rect textBounds = new Rect();

	/**
	 * Layout metrics set by layoutGroups from the view size; all drawing and hit-testing depend on
	 * them.
	 */
	int cellSize;
	int rowHeight;
	int itemWidth;
	int itemHeight;
	int itemCenterX;
	int itemCenterY;
	int leftPadding;
	int topPadding;
	int textBaseline;
	float strokeWidth;
	/**
	 * Rightmost allowed scrollOffset; initialScroll keeps the strip's value so showGroups can
	 * restore it after the grid has replaced it.
	 */
	float maxScroll;
	float initialScroll;

	GalleryListener onSelectListener = null;

	/**
	 * Horizontal scroll in pixels, subtracted from every x when drawing and added back when
	 * hit-testing.
	 */
	float scrollOffset = 0;
	GestureDetector gestureDetector;
	Scroller scroller;

	/**
	 * Item under the finger since onDown; it is drawn with the selection outline and cleared by
	 * scroll, fling or tap.
	 */
	GalleryItem pressedItem = null;
	Bitmap placeholderBitmap = null;

	/**
	 * Non-null while a tapped item zooms toward zoomTargetRect; while it is set, onDraw draws only
	 * this item.
	 */
	GalleryItem zoomedItem = null;
	Rect zoomTargetRect = null;
	/**
	 * Reset to 0 once the listener has been told, which makes the end-of-zoom notification fire
	 * once.
	 */
	long zoomStartTime = 0;
	long zoomEndTime = 0;

	Rect zoomSourceRect = new Rect();
	Rect zoomDestRect = new Rect();

	public GalleryView(Context context) {
		super(context);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);

		selectionPaint.setStyle(Paint.Style.STROKE);
		selectionPaint.setColor(Color.argb(200, 255, 95, 17));

		textPaint.setColor(Color.WHITE);
		backgroundPaint.setStyle(Paint.Style.FILL);

		// Long press is turned off, so the empty onLongPress never runs.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public void setOnSelectListener(GalleryListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/**
	 * Sets the target rect where the selected item zooms in.
	 */
	public void setSelectedItemAnimateTarget(Rect rect) {
		zoomTargetRect = rect;
	}

	/**
	 * Replaces the folder list but keeps the selection if a new folder has the same name as the
	 * selected one; any zoom is dropped.
	 */
	public void setGroups(ArrayList groups) {
		String selectedGroupName = null;
		if (selectedGroupIndex != -1) {
			// The old list must be read before it is replaced, since selectedGroupIndex indexes
			// into it.
			selectedGroupName = ((GalleryFolder) this.groups.get(selectedGroupIndex)).name;
		}

		this.groups = groups;

		selectedGroupIndex = -1;
		zoomedItem = null;

		if (selectedGroupName != null) {
			for (int i = 0; i < groups.size(); i++) {
				if (selectedGroupName.equals(((GalleryFolder) groups.get(i)).name)) {
					selectedGroupIndex = i;
					break;
				}
			}
		}

		// At zero width the view has not been sized, and onSizeChanged lays out later; layout now
		// would get rowHeight 0 and divide by it.
		if (getWidth() > 0) {
			layoutGroups();
			if (selectedGroupIndex != -1) {
				layoutSelectedGroup();
			}
			// Scrolling restarts at 0 because an old offset may not fit the new content.
			scroller.forceFinished(true);
			scrollOffset = 0;
			invalidate();
		}
	}

	/**
	 * Sizes everything from the shorter side and places folders row by row. For 800x480 this gives
	 * cellSize 216, itemWidth 151, topPadding 21, textSize 23, textMargin 12, rowHeight 190 and
	 * leftPadding 32.
	 */
	private void layoutGroups() {

		int w = getWidth();
		int h = getHeight();

		cellSize = (int)(Math.min(w, h) * 0.45F);
		if (cellSize > 400) cellSize = 400;
		itemWidth = (int) (cellSize * 0.7F);
		// 4:3 thumbnail: 151 / 1.3333334 = 113.25, truncated to 113.
		itemHeight = (int) (itemWidth / 1.3333334F);
		itemCenterX = itemWidth / 2;
		itemCenterY = itemHeight / 2;

		topPadding = (int) (cellSize * 0.1F);

		int textSize =  (int)(cellSize * 0.11F);

		int textMargin = (int)(cellSize * 0.06F);

		textPaint.setTextSize(textSize);

		rowHeight = topPadding + itemHeight + textMargin + textSize + topPadding;
		leftPadding = (cellSize - itemWidth) / 2;
		// ascent() is negative, so subtracting it moves the baseline down by the text's height
		// above it.
		textBaseline = topPadding + itemHeight + textMargin - (int)textPaint.ascent();

		strokeWidth = rowHeight * 0.008F;

		borderPaint.setStrokeWidth(strokeWidth * 2);
		selectionPaint.setStrokeWidth(strokeWidth * 4);

		// Rebuilt on each layout so the placeholder matches the current thumbnail size: a frame
		// inset by strokeWidth.
		placeholderBitmap = Bitmap.createBitmap(itemWidth, itemHeight, Bitmap.Config.RGB_565);
		Canvas placeholderCanvas = new Canvas(placeholderBitmap);
		placeholderCanvas.drawRect(strokeWidth, strokeWidth, itemWidth - strokeWidth, itemHeight - strokeWidth, borderPaint);

		// Folders fill rows left to right, and maxCols is the ceiling of count over rows. At 480
		// high with rowHeight 190 there are 2 rows, so 7 folders need 4 columns and the fifth
		// wraps to row 1, column 0.
		int maxRows = h / rowHeight;
		int maxCols = (groups.size() + maxRows - 1) / maxRows;

		int x = 0;
		int y = 0;
		for (int i = 0; i < groups.size(); i++) {
			GalleryFolder g = (GalleryFolder) groups.get(i);
			g.x = x * cellSize;
			g.y = y * rowHeight;

			textPaint.getTextBounds(g.subtitle, 0, g.subtitle.length(), textBounds);
			// Centers the subtitle in its cell; textX is relative to the cell's left edge.
			g.textX = (int)(cellSize - textBounds.width()) / 2;

			x++;
			if (x == maxCols) {
				x = 0;
				y++;
			}

		}

		// Scrolling stops when the last column reaches mid-screen: 4 * 216 - 400 = 464 in the
		// example above.
		initialScroll = maxScroll = maxCols * cellSize - w / 2;
	}

	/**
	 * Places the selected folder's items in columns filled top to bottom. Portrait keeps row 0 for
	 * the header and starts items at row 1; landscape keeps column 0 and starts items at column 1.
	 */
	private void layoutSelectedGroup() {

		int w = getWidth();
		int h = getHeight();

		boolean horizontal = w < h;

		GalleryFolder groupDir = (GalleryFolder) groups.get(selectedGroupIndex);

		ArrayList items = groupDir.items;

		int maxRows = h / rowHeight;
		if (horizontal) {
			// The header takes one row, so at 800 high with rowHeight 190 there are 4 rows, 3 of
			// them for items.
			maxRows--;
		}

		int maxCols = (items.size() + maxRows - 1) / maxRows;

		int x =  horizontal ? 0 : 1;
		int y = horizontal ? 1 : 0;
		for (int i = 0; i < items.size(); i++) {
			GalleryItem g = (GalleryItem) items.get(i);
			g.x = x * cellSize;
			g.y = y * rowHeight;

			textPaint.getTextBounds(g.subtitle, 0, g.subtitle.length(), textBounds);
			g.textX = (int)(cellSize - textBounds.width()) / 2;

			y++;
			// In portrait y runs 1..maxRows, hence the wrap at maxRows + 1; 10 items over 3 rows
			// fill 4 columns with y cycling 1, 2, 3.
			if (y == (horizontal ? maxRows + 1 : maxRows)) {
				x++;
				y= horizontal ? 1 : 0;
			}

		}

		// The header column adds to the width only in landscape.
		maxScroll = ((horizontal ? 0 : 1) + maxCols) * cellSize - w / 2;

	}

	/**
	 * Drops the bitmaps of the selected folder's items from index 3 on, since the strip draws only
	 * the first three.
	 */
	private void releaseThumbnails() {
		if (selectedGroupIndex == -1) {
			return;
		}

		GalleryFolder groupDir = (GalleryFolder) groups.get(selectedGroupIndex);
		ArrayList items = groupDir.items;

		for (int i = 3; i < items.size(); i++) {
			GalleryItem g = (GalleryItem) items.get(i);

			if (g.bitmap != null) {
				g.bitmap = null;
			}
		}
	}

	/**
	 * Clamps to [0, maxScroll] and redraws only on change. A negative maxScroll yields 0: min(-50,
	 * 30) = -50, then max(0, -50) = 0.
	 */
	private void clampScrollOffset(float offset) {
		offset = Math.max(0, Math.min(maxScroll, offset));

		if (scrollOffset != offset) {
			scrollOffset = offset;
			invalidate();
		}
	}

	private void scrollBy(float distance){
		clampScrollOffset(scrollOffset + distance);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Advances a running fling; the extra invalidate keeps frames coming until the Scroller
		// finishes.
		if (scroller.computeScrollOffset()) {
			clampScrollOffset(scroller.getCurrX());
			invalidate();
		}

		if (zoomedItem != null) {
			drawZoomTransition(canvas);
			return;
		}

		if (selectedGroupIndex == -1) {
			drawGroupStrip(canvas);
		} else {
			drawSelectedGroup(canvas);
		}
	}

	/**
	 * Draws each folder as a stack of up to three items under the folder's own thumbnail, then its
	 * subtitle.
	 */
	private void drawGroupStrip(Canvas canvas) {

		int offset = (int) scrollOffset;

		boolean invalidate = false;

		long now = System.currentTimeMillis();

		for (int i = 0; i < groups.size(); i++) {
			GalleryFolder g = (GalleryFolder) groups.get(i);

			ArrayList items = g.items;
			// Drawn from the third item down to the first, so item 0 lies on top of the stack,
			// just under the folder thumbnail.
			for (int j = Math.min(3, items.size()) - 1; j >= 0; j--) {
				GalleryItem item = (GalleryItem) items.get(j);
				Bitmap b = item.bitmap;
				if (b == null) {
					b = placeholderBitmap;
				}

				matrix.reset();
				// The mask keeps the sum non-negative, so the modulo gives 0..5, and the index
				// depends only on name and position, so a preview keeps its tilt every frame. A
				// masked value of 13 picks index 1: -5 degrees, offset (16, -6).
				int index = ((item.name.hashCode() + j) & 0xFFFFFF) % ROTATIONS.length;

				// Rotates about the thumbnail's center: move the center to the origin, rotate,
				// move it back, then translate to the cell below.
				matrix.postTranslate(-itemWidth / 2, -itemHeight / 2);
				matrix.postRotate(ROTATIONS[index]);
				matrix.postTranslate(itemWidth / 2, itemHeight / 2);

				int x = g.x;
				int y = g.y;

				// Previews without their own tween borrow the folder's, so they travel with it.
				if (item.tween == null) {
					item.tween = g.tween;
				}

				// An unfinished tween replaces the laid-out position with the point it returns and
				// forces another frame; a finished one is cleared.
				if (item.tween != null) {
					if (item.tween.isFinished(now)) {
						item.tween = null;
					} else {
						invalidate = true;
						PointF p = item.tween.getPosition(now, x, y);
						x = (int) p.x;
						y = (int) p.y;
					}
				}

				x += leftPadding + OFFSETS_X[index] - offset;
				y += topPadding + OFFSETS_Y[index];

				matrix.postTranslate(x, y);

				canvas.drawBitmap(b, matrix, null);

			}

			Bitmap b = g.bitmap;
			if (b == null) {
				b = placeholderBitmap;
				// Starts at most one load per item; the placeholder is drawn until the bitmap is
				// set.
				requestThumbnail(g);
			}

			int x = g.x;
			int y = g.y;

			if (g.tween != null) {
				if (g.tween.isFinished(now)) {
					g.tween = null;
				} else {
					invalidate = true;
					PointF p = g.tween.getPosition(now, x, y);
					x = (int) p.x;
					y = (int) p.y;
				}
			}

			x += leftPadding - offset;
			y += topPadding;

			canvas.drawBitmap(b, x, y, null);
			if (g == pressedItem ) {
				canvas.drawRect(x, y, x + itemWidth, y + itemHeight, selectionPaint);
			}

			// text is placed relative to the cell, not the padded thumbnail
			x += g.textX - leftPadding;
			y += textBaseline - topPadding;

			canvas.drawText(g.subtitle, x, y, textPaint);

			if (invalidate) {
				invalidate();
			}
		}
	}

	/**
	 * Draws the selected folder's item grid, then the folder itself in the header cell at (0, 0).
	 */
	private void drawSelectedGroup(Canvas canvas) {

		int offset = (int) scrollOffset;

		boolean invalidate = false;

		long now = System.currentTimeMillis();

		int w = getWidth();
		int h = getHeight();
		boolean horizontal = w < h;

		// Portrait paints a fixed band across the top row; landscape paints the first column,
		// which scrolls with the content.
		if (horizontal) {
			canvas.drawRect(0, 0, w, rowHeight, backgroundPaint);
		} else {
			canvas.drawRect(0 - offset, 0, cellSize - offset, h, backgroundPaint);
		}

		GalleryFolder groupDir = (GalleryFolder) groups.get(selectedGroupIndex);
		ArrayList items = groupDir.items;

		for (int i = 0; i < items.size(); i++) {
			GalleryItem g = (GalleryItem) items.get(i);

			Bitmap b = g.bitmap;
			if (b == null) {
				b = placeholderBitmap;
				requestThumbnail(g);
			}

			int x = g.x;
			int y = g.y;

			if (g.tween != null) {
				if (g.tween.isFinished(now)) {
					g.tween = null;
				} else {
					invalidate = true;
					PointF p = g.tween.getPosition(now, x, y);
					x = (int) p.x;
					y = (int) p.y;
				}
			}

			x += leftPadding - offset;
			y += topPadding;

			canvas.drawBitmap(b, x, y, null);
			if (g == pressedItem ) {
				canvas.drawRect(x, y, x + itemWidth, y + itemHeight, selectionPaint);
			}

			canvas.drawText(g.subtitle, x - leftPadding + g.textX, y - topPadding + textBaseline, textPaint);
		}

		int x = 0;
		int y = 0;

		Bitmap b = groupDir.bitmap;
		if (b == null) {
			b = placeholderBitmap;
			requestThumbnail(groupDir);
		}

		if (groupDir.tween != null) {
			if (groupDir.tween.isFinished(now)) {
				groupDir.tween = null;
			} else {
				invalidate = true;
				PointF p = groupDir.tween.getPosition(now, x, y);
				x = (int) p.x;
				y = (int) p.y;
			}
		}

		canvas.drawBitmap(b, x + leftPadding - offset, y + topPadding, null);

		canvas.drawText(groupDir.subtitle, x + groupDir.textX - offset, y + textBaseline, textPaint);
		if (groupDir == pressedItem) {
			canvas.drawRect(x + leftPadding - offset, y + topPadding, x + leftPadding - offset + itemWidth, y + topPadding + itemHeight, selectionPaint);
		}

		if (invalidate) {
			invalidate();
		}

	}

	/**
	 * Grows the zoomed item from its on-screen thumbnail to zoomTargetRect over 150 ms. At 75 ms
	 * the raw progress 0.5 eases to 0.75, so a left edge at 100 heading to 0 is drawn at 25.
	 */
	private void drawZoomTransition(Canvas canvas) {
		boolean invalidate;
		long now = System.currentTimeMillis();

		int offset = (int) scrollOffset;

		float progress = 1.0f;
		// Once time is up the item stays at the target and the listener is told once, after the
		// zoom has reached full size.
		if (now >= zoomEndTime) {
			invalidate = false;
			if (zoomStartTime > 0) {
				zoomStartTime = 0;
				notifyItemSelected(zoomedItem);
			}
		} else {
			progress = (now - zoomStartTime) / 150.0f;
			progress = DECELERATE.getInterpolation(progress);
			invalidate = true;
		}

		zoomSourceRect.left = 0;
		zoomSourceRect.top = 0;
		zoomSourceRect.right = itemWidth;
		zoomSourceRect.bottom = itemHeight;

		// The start rect is the item's thumbnail as it sits on screen, scroll included.
		int x = zoomedItem.x + leftPadding - offset;
		int y = zoomedItem.y + topPadding;

		zoomDestRect.left = (int) (x + (zoomTargetRect.left - x) * progress);
		zoomDestRect.top = (int) (y + (zoomTargetRect.top - y) * progress);

		int width = (int) (itemWidth + (zoomTargetRect.width() - itemWidth) * progress);
		int height = (int) (itemHeight + (zoomTargetRect.height() - itemHeight) * progress);

		zoomDestRect.right = zoomDestRect.left + width;
		zoomDestRect.bottom = zoomDestRect.top + height;

		Bitmap b =zoomedItem.bitmap;
		if (b == null) {
			b = placeholderBitmap;
		}

		canvas.drawBitmap(b, zoomSourceRect, zoomDestRect, null);

		if (invalidate) {
			invalidate();
		}

	}

	/**
	 * onDraw calls this every frame while a bitmap is null; the loading flag keeps it to one
	 * thread per item.
	 */
	private void requestThumbnail(GalleryItem item) {
		if (item.loading) return; //we've already started fetching
		item.loading = true;

		GalleryRedrawHandler handler = new GalleryRedrawHandler(this);
		Thread t = new ThumbnailLoader(this, handler, item, this.itemWidth, this.itemHeight, getResources());

		t.start();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Layout runs before the shaders are built because they use rowHeight and cellSize.
		layoutGroups();
		if (selectedGroupIndex != -1) {
			layoutSelectedGroup();
		}

		if (w >= h) {
			backgroundPaint.setShader(new LinearGradient(0, 0, rowHeight, 10, Color.rgb(60, 60, 60), Color.rgb(30, 30, 30), Shader.TileMode.CLAMP));
		} else {
			backgroundPaint.setShader(new LinearGradient(0, 0, 10, cellSize, Color.rgb(60, 60, 60), Color.rgb(30, 30, 30), Shader.TileMode.CLAMP));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A touch stops a fling at its current offset and picks the item to highlight.
		scroller.forceFinished(true);

		pressedItem = findItemAt(e.getX(), e.getY());
		invalidate();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Velocity is negated because content moves against the finger, so a leftward swipe raises
		// scrollOffset; the bounds match clampScrollOffset.
		scroller.fling((int)scrollOffset, 0, (int)-velocityX, 0, 0, (int)maxScroll, 0, 0);

		pressedItem = null;
		invalidate();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceX is positive when the finger moves left, which scrolls the content forward.
		scrollBy(distanceX);
		pressedItem = null;

		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// In the strip a tap opens the folder and then tells the listener; in the grid, tapping
		// the header returns to the strip and any other item goes to onItemTapped.
		if (pressedItem != null) {
			if (selectedGroupIndex == -1) {
				selectGroup((GalleryFolder) pressedItem);
				if (onSelectListener != null) {
					onSelectListener.onFolderClick((GalleryFolder) pressedItem);
				}
			} else {
				if (pressedItem == groups.get(selectedGroupIndex)) {
					showGroups();
				} else {
					onItemTapped(pressedItem);
				}
			}
			pressedItem = null;

			invalidate();
			return true;
		} else {
			return false;
		}
	}

	private void notifyItemSelected(GalleryItem item) {
		if (onSelectListener != null) {
			onSelectListener.onItemClick(item);
		}
	}

	private void onItemTapped(GalleryItem item) {
		// Only items marked selected zoom, and only once a target has been set; others are
		// reported at once.
		if (zoomTargetRect != null && item.selected) {
			zoomedItem = item;
			zoomStartTime = System.currentTimeMillis();
			zoomEndTime = zoomStartTime + 150;

		} else if (onSelectListener != null) {
			onSelectListener.onItemClick(item);
		}
	}

	/**
	 * Converts the touch x to content coordinates and tests whole cells, padding included; edges
	 * are inclusive, so a point on a shared edge matches the earlier entry.
	 */
	private GalleryItem findItemAt(float x, float y) {
		x += (int) scrollOffset;

		if (selectedGroupIndex == -1) {
			for (int i = 0; i < groups.size(); i++) {
				GalleryFolder g = (GalleryFolder) groups.get(i);
				if (x >= g.x && y >= g.y && x <= g.x + cellSize && y <= g.y + rowHeight) {
					return g;
				}
			}
		} else {
			GalleryFolder g = (GalleryFolder) groups.get(selectedGroupIndex);

			// The header cell is tested first, so it wins over any item under it.
			if ( x <= cellSize && y <= rowHeight) {
				return g;
			}

			for (int i = 0; i < g.items.size(); i++) {
				GalleryItem gi = (GalleryItem) g.items.get(i);

				if (x >= gi.x && y >= gi.y && x <= gi.x + cellSize && y <= gi.y + rowHeight) {
					return gi;
				}
			}
		}
		return null;

	}

	/**
	 * Matches by identity, not by name; an unknown folder is ignored. The first three items share
	 * the folder's tween so they leave the stack together, and the rest share one tween from
	 * (initialScroll, -rowHeight).
	 */
	public void selectGroup(GalleryFolder groupDir) {
		long now = System.currentTimeMillis();

		int groupIndex = -1;
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i) == groupDir) {
				groupIndex = i;
				break;
			}
		}
		if (groupIndex == -1) {
			return;
		}

		PositionAnimation mt = new PositionAnimation(groupDir.x, groupDir.y, now, 350, DECELERATE);
		groupDir.tween = mt;

		ArrayList items = groupDir.items;

		mt = new PositionAnimation((int)initialScroll, -rowHeight, now, 350, DECELERATE);
		for (int i = 0; i < items.size(); i++) {
			GalleryItem g = (GalleryItem) items.get(i);
			if (i < 3) {
				g.tween = groupDir.tween;
			} else {
				g.tween = mt;
			}
		}

		// Runs while selectedGroupIndex still holds its previous value, so it releases the
		// previously shown folder's bitmaps, if any.
		releaseThumbnails();

		scroller.forceFinished(true);
		selectedGroupIndex = groupIndex;
		// Layout must come before the clamp, since it sets the maxScroll the clamp uses.
		layoutSelectedGroup();
		clampScrollOffset(0);
		invalidate();

	}

	/**
	 * Returns to the strip. The first three items get tweens from their grid cells, the folder
	 * from the header cell, and every other folder one shared tween from (-cellSize, getHeight()).
	 */
	public void showGroups() {
		if (selectedGroupIndex == -1) {
			return;
		}

		// Releases bitmaps before the index is cleared, while it still names the folder being
		// left.
		releaseThumbnails();

		long now = System.currentTimeMillis();
		GalleryFolder groupDir = (GalleryFolder) groups.get(selectedGroupIndex);

		ArrayList items = groupDir.items;

		for (int i = 0; i < items.size() && i < 3; i++) {
			GalleryItem g = (GalleryItem) items.get(i);

			g.tween = new PositionAnimation(g.x, g.y, now, 350, DECELERATE);
		}

		groupDir.tween = new PositionAnimation(0, 0, now, 350, DECELERATE);

		PositionAnimation mt = new PositionAnimation(-cellSize, 
				getHeight(), 
				now, 350, DECELERATE);
		for (int i = 0; i < groups.size(); i ++) {
			if (i != selectedGroupIndex) {
				GalleryFolder g = (GalleryFolder) groups.get(i);

				g.tween = mt;
			}
		}
		selectedGroupIndex = -1;

		zoomedItem = null;

		// Restores the strip's limit saved by layoutGroups.
		maxScroll = initialScroll;
		clampScrollOffset(0);
		invalidate();
	}
}
