/*
 * Second half of the blink loop: turns the flash off and schedules BlinkOnTask, then advances
 * patternIndex with wraparound. Because scheduling reads the index before it advances, the off gap
 * reuses the entry that timed the preceding on phase.
 */
package com.example;

final class BlinkOffTask implements Runnable {
    final FlashlightActivity activity;

    BlinkOffTask(FlashlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.noBlink || activity.paused) {
            return;
        }
        activity.flashOff();
        activity.scheduleFlashOn();
        if (activity.patternMode) {
            activity.patternIndex = (activity.patternIndex + 1) % activity.pattern.length;
        }
    }
}
