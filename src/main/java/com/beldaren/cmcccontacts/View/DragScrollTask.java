package com.beldaren.cmcccontacts.View;

final class DragScrollTask
  implements Runnable
{
  final DraggableGridView gridView;

  DragScrollTask(DraggableGridView paramDraggableGridView)
  {
    this.gridView = paramDraggableGridView;
  }

  /**
   * Self-rescheduling tick every 25 ms; it never stops itself, so removing it from the handler is
   * up to the owner.
   */
  public final void run()
  {
    if (this.gridView.draggedIndex != -1)
    {
      // While dragging near the top or bottom edge, scroll the grid
      if ((this.gridView.lastY < 3 * this.gridView.padding) && (this.gridView.scroll > 0))
        this.gridView.scroll = (-20 + this.gridView.scroll);
      else if ((this.gridView.lastY > -3 * this.gridView.padding + (this.gridView.getBottom() - this.gridView.getTop())) && (this.gridView.scroll < this.gridView.getMaxScroll()))
        this.gridView.scroll = (20 + this.gridView.scroll);
    }
    else if ((this.gridView.scrollVelocity != 0.0F) && (!this.gridView.touching))
    {
      // Fling: keep scrolling and let the velocity decay
      this.gridView.scroll = (int)(this.gridView.scroll + this.gridView.scrollVelocity);
      // Fling decays by 10% per tick and stops below 0.25 px, e.g. 10 falls under 0.25 after about
      // 36 ticks.
      this.gridView.scrollVelocity = ((float)(0.9D * this.gridView.scrollVelocity));
      if (Math.abs(this.gridView.scrollVelocity) < 0.25D)
        this.gridView.scrollVelocity = 0.0F;
    }
    // Clamped before layout so both the edge scroll and the fling stay in range.
    this.gridView.clampScroll();
    this.gridView.onLayout(true, this.gridView.getLeft(), this.gridView.getTop(), this.gridView.getRight(), this.gridView.getBottom());
    this.gridView.handler.postDelayed(this, 25L);
  }
}
