package com.ixneren.common.android;

class BounceAnimation {
    final CoverFlowView coverFlow;
            
    private long startTime;
    private long endTime;
    private boolean finished;
    boolean justFinished;
    private float value;

    BounceAnimation(CoverFlowView coverFlow) {
        this.coverFlow = coverFlow;
        endTime = 0;
        finished = true;
        justFinished = false;
        value = 0f;
    }

    /*
     * Start the bounce animation
     */
    public void start() {
        // The duration is fixed at 200 ms.
        startTime = System.currentTimeMillis();
        endTime = startTime + 200L;
        finished = false;
    }

    /*
     * Return whether the animation is finished
     */
    boolean isFinished() {
        return finished;
    }

    /*
     * Reset the animation
     */
    void reset() {
        finished = true;
        justFinished = false;
    }

    /*
     * Update the interpolation value used to determine the bounce height
     */
    void update() {
        if (finished) {
            justFinished = false;
        } else if (System.currentTimeMillis() >= endTime) {
            finished = true;
            justFinished = true;
            value = 0f;
        } else {
            // Normalized time (0 to 1)
            float t = (System.currentTimeMillis() - startTime) / 200.0f;

            // First half of animation: decelerate to full
            // Second half of animation: back to none
            value = t <= 0.5 ?
                    CoverFlowView.decelerateInterpolator.getInterpolation(2*t) :
                    CoverFlowView.accelerateDecelerateInterpolator.getInterpolation(2*(1-t));
        }
    }

    public float getValue() {
        return value;
    }
}
