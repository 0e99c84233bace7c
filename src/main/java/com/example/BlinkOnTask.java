/*
 * Turns the flash on and schedules BlinkOffTask. When blinking is off or the activity is paused it
 * returns without rescheduling, which ends the loop.
 */
package com.example;

final class BlinkOnTask implements Runnable {
    final FlashlightActivity activity;

    BlinkOnTask(FlashlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.noBlink || activity.paused) {
            return;
        }

        activity.flashOn();
        activity.scheduleFlashOff();
    }
}
