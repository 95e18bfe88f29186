/*
 * Worker thread that feeds RecordTimerHandler while a recording runs, sharing its counters through
 * LCChatBase.
 */
package com.beldaren.cmcccontacts.Activity;

/**
 * Counts the recording time in 0.2 s steps and samples the level while recordState is 1.
 */
final class RecordThread extends Thread {
    final LCChatBase base;

    RecordThread(LCChatBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        base.recordSeconds = 0;
        while (base.recordState == 1) {
            try {
                // An interrupt is only printed; the loop ends only when recordState leaves 1.
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked again after the sleep so a stop during the wait adds no step; five steps
            // make one second.
            if (base.recordState == 1) {
                base.recordSeconds += 0.2f;
                base.recordDuration = base.recorder.getAmplitude();
                base.recordHandler.sendEmptyMessage(1);
            }
        }
    }
}
