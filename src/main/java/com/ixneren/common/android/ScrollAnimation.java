package com.ixneren.common.android;

class ScrollAnimation {
    final CoverFlowView coverFlow;
            
    int fromIndex;
    int toIndex;

    private long startTime;
    private long endTime;
    boolean finished;

    ItemTransform leftItem;
    ItemTransform rightItem;

    ScrollAnimation(CoverFlowView coverFlow) {
        this.coverFlow = coverFlow;
        endTime = 0;
        finished = true;
        leftItem = new ItemTransform(this);
        rightItem = new ItemTransform(this);
    }

    /*
     * Start the animation
     */
    public void start(final int fromIndex, final int toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        startTime = System.currentTimeMillis();
        endTime = startTime + 400L;
        finished = false;
    }

    /*
     * Returns whether the animation has exceeded its duration
     */
    boolean isFinished() {
        return finished;
    }

    /*
     * Reset the animation
     */
    void reset() {
        finished = true;
    }

    /*
     * Update the transformation variables used to draw the covers
     */
    void update() {
        if (System.currentTimeMillis() >= endTime) {
            finished = true;
        } else {
            // Normalized time (0 to 1)
            float t = (System.currentTimeMillis() - startTime) / 400.0f;

            float interpolation = CoverFlowView.decelerateInterpolator.getInterpolation(t);

            // v is 1 if current selected index is greater than new index, else -1
            final int v = fromIndex > toIndex ? 1 : -1;

            leftItem.scale = 0.85f + (1 - 0.85f) * interpolation;
            leftItem.rotation = (1 - interpolation) * 78f * -v;
            leftItem.translationX = (1 - interpolation) * v * (coverFlow.coverWidth - coverFlow.itemSpacing) / 2f;
            rightItem.scale = 0.85f + (1 - 0.85f) * (1 - interpolation);
            rightItem.rotation = 70f * interpolation * v;
            rightItem.translationX = v * (1 - interpolation) * (coverFlow.coverWidth - coverFlow.itemSpacing) / 2f;
        }
    }
}
