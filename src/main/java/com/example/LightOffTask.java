/*
 * Posted by LightSwitchListener when the switch turns off; it switches the flash off on a later
 * main-thread pass.
 */
package com.example;

final class LightOffTask implements Runnable {
    final LightSwitchListener listener;

    LightOffTask(LightSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.flashOff();
    }
}
