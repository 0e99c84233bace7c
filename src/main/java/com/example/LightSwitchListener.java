/*
 * Handles the main light toggle. Either way it vibrates for 15 ms, shows or hides the on indicator
 * and clicks if the sound toggle is on. Turning on clears paused and posts LightOnTask; turning
 * off sets paused and posts LightOffTask.
 */
package com.example;

import android.view.View;
import android.widget.CompoundButton;

final class LightSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FlashlightActivity activity;

    LightSwitchListener(FlashlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Must be cleared before LightOnTask runs, or the blink tasks would return at once.
            activity.paused = false;
            activity.vibrator.vibrate(15);
            activity.stateOnView.setVisibility(View.VISIBLE);
            if (activity.soundSwitch.isChecked()) {
                activity.playSwitchSound();
            }
            // Posting defers the camera work until after the current main-thread message,
            // including the setChecked(true) call in onCreate.
            buttonView.post(new LightOnTask(this));
        } else {
            // Ends the blink loop at its next tick, before LightOffTask turns the light off.
            activity.paused = true;
            activity.vibrator.vibrate(15);
            activity.stateOnView.setVisibility(View.GONE);
            if (activity.soundSwitch.isChecked()) {
                activity.playSwitchSound();
            }
            buttonView.post(new LightOffTask(this));
        }
    } // onChecked end
}
