/*
 * Any SOS toggle change first makes sure the light is on, then reapplies blink settings.
 */
package com.example;

import android.widget.CompoundButton;

final class SosSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FlashlightActivity activity;

    SosSwitchListener(FlashlightActivity activity) {
        this.activity = activity;
    }

    // Обработчик переключения уровня скорости

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the light on posts LightOnTask, which calls updateSpeed again later; the direct
        // call below applies the new SOS state immediately.
        if (!activity.lightSwitch.isChecked()) {
            activity.lightSwitch.setChecked(true);
        }
        activity.updateSpeed();
    }
}
