/*
 * Posted when the light switch turns on: it reopens the camera if needed, then applies the SOS
 * state, which starts steady light or blinking.
 */
package com.example;

final class LightOnTask implements Runnable {
    final LightSwitchListener listener;

    LightOnTask(LightSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.prepareCamera();
        listener.activity.updateSpeed();
    }
}
