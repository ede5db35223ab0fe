/*
 * Draws a row of pill-shaped labels, one per string resource, and lets the user pick one. setItems
 * rebuilds the items and resets the selection to the first; layoutItems, run from onSizeChanged or
 * from setItems once a width is known, loads each label and sizes and places every pill, and
 * onDraw paints them from those positions. A touch marks the pill under the finger as pressed, and
 * lifting inside that same pill selects it and reports its resource id to the listener.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/** 
 * A single-selection filter. Allows an array of elements to be selected,
 * and shows the current one.
 */
public class FilterBar extends View {

  ArrayList items = new ArrayList();
  private int selectedIndex = 0;
  /**
   * -1 means no pill is pressed.
   */
  private int pressedIndex = -1;
  private float centerY;
  private float circleRadius;
  private float textBaseline;
  private float barTop;
  private float barBottom;
  private SelectionListener selectListener = null;
  private int idleBarColor = Color.LTGRAY;
  private int idleTextColor = Color.rgb(60, 60, 60);
  private int selectedBarColor = Color.rgb(100, 136, 172);
  private int selectedTextColor = Color.WHITE;
  private int pressedBarColor = Color.rgb(255, 128, 0);
  private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public FilterBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    barPaint.setStyle(Paint.Style.FILL);
    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
  }

  public void setItems(int[] resIds) {
    items.clear();
    for (int i = 0; i < resIds.length; ++i) {
      FilterBarItem item = new FilterBarItem(this, resIds[i]);
      items.add(item);
    }
    selectedIndex = 0;
    pressedIndex = -1;
    if (getWidth() > 0) {
      layoutItems();
      invalidate();
    }
  }

  public void setOnSelectListener(SelectionListener listener) {
    this.selectListener = listener;
  }

  /**
   * Selects the first item with this resource id without notifying the listener; an unknown id
   * leaves the selection unchanged.
   */
  public void setSelected(int resId) {
    for (int i = 0; i < items.size(); ++i) {
      if (((FilterBarItem) items.get(i)).resId == resId) {
        if (i != selectedIndex) {
          selectedIndex = i;
          invalidate();
        }
        break;
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    layoutItems();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    for (int i = 0; i < items.size(); ++i) {
      FilterBarItem item = (FilterBarItem) items.get(i);
      boolean isSelected = i == selectedIndex;
      boolean isPressed = i == pressedIndex;
      // The pressed colour takes precedence over the selected one; text colour follows only the
      // selection.
      int barColor = isPressed ? pressedBarColor : isSelected ? selectedBarColor : idleBarColor;
      barPaint.setColor(barColor);
      // leftX and rightX are the centres of the circles that round off the pill's ends.
      canvas.drawRect(item.leftX, barTop, item.rightX, barBottom, barPaint);
      canvas.drawCircle(item.leftX, centerY, circleRadius, barPaint);
      canvas.drawCircle(item.rightX, centerY, circleRadius, barPaint);
      int textColor = isSelected ? selectedTextColor : idleTextColor;
      textPaint.setColor(textColor);
      canvas.drawText(item.label, item.textX, textBaseline, textPaint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false on an empty bar lets the event go to other views.
    if (items.size() == 0) return false;
    float tx = event.getX();
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      pressedIndex = -1;
      // Computing pressed index. We don't really care about y position.
      for (int i = 0; i < items.size(); ++i) {
        FilterBarItem item = (FilterBarItem) items.get(i);
        // A pill's touch span runs from the outer edge of its left cap to the outer edge of its
        // right cap.
        if (tx >= item.leftX - circleRadius && tx <= item.rightX + circleRadius) {
          pressedIndex = i;
          break;
        }
      }
      invalidate();
      return true;
    case MotionEvent.ACTION_UP:
      if (pressedIndex >= 0) {
        FilterBarItem item = (FilterBarItem) items.get(pressedIndex);
        // Selection happens only if the finger is released still over the pressed pill, so sliding
        // off cancels.
        if (tx >= item.leftX - circleRadius && tx <= item.rightX + circleRadius) {
          selectedIndex = pressedIndex;
          if (selectListener != null) {
            selectListener.onSelectionChanged(item.resId);
          }
        }
        pressedIndex = -1;
        invalidate();
      }
      return true;
    case MotionEvent.ACTION_MOVE:
      return true;
    case MotionEvent.ACTION_CANCEL:
      pressedIndex = -1;
      invalidate();
      return true;
    default:
      return false;
    }
  }

  private void layoutItems() {
    if (items.size() == 0) return;
    StringBuilder fullString = new StringBuilder();
    for (int i = 0; i < items.size(); ++i) {
      FilterBarItem item = (FilterBarItem) items.get(i);
      if (item.label == null) {
        // Labels are loaded once and kept on the item.
        item.label = getResources().getString(item.resId);
      }
      fullString.append(item.label);
    }
    String labels = fullString.toString();
    float height = getHeight();
    float width = getWidth();
    float desiredTextHeight = 0.6f * height;
    Rect textBounds = new Rect();
    textPaint.setTextSize(desiredTextHeight);
    textPaint.getTextBounds(labels, 0, labels.length(), textBounds);
    // Text starts at 60 percent of the height and shrinks so all labels fit in half the width:
    // height 40 gives size 24, and if the labels then measure 300 in a 400-wide bar, ratio 1.5
    // brings the size to 16.
    float ratio = textBounds.width() / (getWidth() * 0.5f);
    if (ratio > 1.0f) {
      desiredTextHeight /= ratio;
      textPaint.setTextSize(desiredTextHeight);
      textPaint.getTextBounds(labels, 0, labels.length(), textBounds);
    }
    float barThickness = 0.15f * desiredTextHeight;
    // The pill is the text height plus one bar thickness above and one below: at size 16 that is
    // 2.4 + 16 + 2.4 = 20.8, with end caps of radius 10.4.
    float desiredHeight = barThickness + (barThickness + desiredTextHeight);
    barTop = (height - desiredHeight) / 2;
    barBottom = barTop + desiredHeight;
    centerY = (barTop + barBottom) / 2;
    circleRadius = centerY - barTop;
    // ascent is negative, so the baseline drops from the centre by the ascent less half the text
    // height, roughly centring the text vertically.
    textBaseline = centerY - textPaint.ascent() - desiredTextHeight / 2;
    float desiredPad0 = 0.3f * desiredTextHeight;
    float desiredPad1 = 0.5f * desiredTextHeight;
    float cgap = desiredHeight / 2;
    // Total row length: each pill has two caps of radius cgap and padding desiredPad0 on both
    // sides of its label, with desiredPad1 between pills; margin then centres the row.
    float len0 = textBounds.width() + items.size() * (2 * desiredPad0 + 2 * cgap) + (items.size() - 1) * desiredPad1;
    float margin = (width - len0) / 2;
    float tx = margin;
    for (int i = 0; i < items.size(); ++i) {
      FilterBarItem item = (FilterBarItem) items.get(i);
      textPaint.getTextBounds(item.label, 0, item.label.length(), textBounds);
      // leftX and rightX are the cap centres, so the drawn pill starts cgap before leftX; the
      // label is centred between them and tx moves past the right cap plus the gap.
      item.leftX = tx + cgap;
      item.rightX = item.leftX + desiredPad0 + textBounds.width() + desiredPad0;
      item.textX = item.leftX + (item.rightX - item.leftX - textBounds.width()) / 2;
      tx = item.rightX + cgap + desiredPad1;
    }
  }
}
