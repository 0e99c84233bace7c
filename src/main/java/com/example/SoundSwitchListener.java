/*
 * Saves each change of the sound toggle under the "sound" preference, which FlashlightActivity
 * reads to restore the toggle at startup.
 */
package com.example;

import android.widget.CompoundButton;

final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FlashlightActivity activity;

    SoundSwitchListener(FlashlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setSoundEnabled(isChecked);
    }
}
