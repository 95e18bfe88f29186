/*
 * Self-repeating tick for DraggableGridView. It scrolls the grid while an item is dragged near an
 * edge, or continues a fling after the finger lifts. Each tick updates scrollOffset, clamps it,
 * lays out the children again and posts itself 25 ms later on the grid's handler.
 */
package com.beldaren.cmcccontacts.View;

final class DragScrollTask
  implements Runnable
{
  final DraggableGridView gridView;

  DragScrollTask(DraggableGridView paramDraggableGridView)
  {
    this.gridView = paramDraggableGridView;
  }

  public final void run()
  {
    // A dragIndex of -1 means no drag is in progress. During a drag, the edge zones are three cell
    // gaps tall at the top and bottom, and each tick moves the grid 20 px.
    if (this.gridView.dragIndex != -1)
    {
      // While dragging near the top or bottom edge, scroll the grid
      if ((this.gridView.touchY < 3 * this.gridView.cellGap) && (this.gridView.scrollOffset > 0))
        this.gridView.scrollOffset = (-20 + this.gridView.scrollOffset);
      else if ((this.gridView.touchY > -3 * this.gridView.cellGap + (this.gridView.getBottom() - this.gridView.getTop())) && (this.gridView.scrollOffset < this.gridView.maxScroll()))
        this.gridView.scrollOffset = (20 + this.gridView.scrollOffset);
    }
    else if ((this.gridView.scrollVelocity != 0.0F) && (!this.gridView.touching))
    {
      // Fling: keep scrolling and let the velocity decay
      this.gridView.scrollOffset = (int)(this.gridView.scrollOffset + this.gridView.scrollVelocity);
      // Velocity decays by 0.9 per tick. A velocity of 10 drops below 0.25 after 36 ticks, about
      // 0.9 s, and is then set to zero.
      this.gridView.scrollVelocity = ((float)(0.9D * this.gridView.scrollVelocity));
      if (Math.abs(this.gridView.scrollVelocity) < 0.25D)
        this.gridView.scrollVelocity = 0.0F;
    }
    this.gridView.clampScroll();
    this.gridView.onLayout(true, this.gridView.getLeft(), this.gridView.getTop(), this.gridView.getRight(), this.gridView.getBottom());
    // Reposted on every path, so the loop keeps running until it is removed from the handler.
    this.gridView.handler.postDelayed(this, 25L);
  }
}
