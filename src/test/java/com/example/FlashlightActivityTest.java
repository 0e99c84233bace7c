/*
 * Drives FlashlightActivity under Robolectric, with Device.setUp first giving the host a camera
 * with or without flash. The tests read the torch from the shadow camera's flash mode, private
 * fields through ReflectionHelpers and analytics through Device.hits. They advance the main looper
 * so that posted work runs, such as the SOS blinking and the interstitial callbacks. The ad stubs
 * record loads, pauses and destroys, so the banner and interstitial paths can be checked without
 * an ad service.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.SoundPool;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import xyz.blue.sos.flashlight.R;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {

    /**
     * Device setup has to come before the activity is built. setup then runs create, start, resume
     * and visible in order.
     */
    private static ActivityController<FlashlightActivity> start(boolean cameraFlash) {
        Device.setUp(cameraFlash);
        return Robolectric.buildActivity(FlashlightActivity.class).setup();
    }

    private static String torch(FlashlightActivity activity) {
        // The flash mode reads "torch" while the light is on and "off" otherwise. A null camera
        // makes this throw a NullPointerException.
        return activity.camera.getParameters().getFlashMode();
    }

    private static View view(FlashlightActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void opensWithTheTorchOnAndTheScreenKeptOnAtFullBrightness() {
        FlashlightActivity activity = start(true).get();
        assertEquals("torch", torch(activity));
        assertEquals(View.GONE, view(activity, R.id.screen_flash).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.state_on).getVisibility());
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // 1F is full window brightness; the window default of -1 would leave brightness to the
        // system setting.
        assertEquals(1F, window.screenBrightness, 0F);
        assertTrue(Device.hits().toString().contains("ea=OpenFlashlightActivity"));
    }

    @Test
    public void opensWithTheScreenLightWithoutACameraFlash() {
        FlashlightActivity activity = start(false).get();
        assertNull(activity.camera);
        assertEquals(View.VISIBLE, view(activity, R.id.screen_flash).getVisibility());
    }

    @Test
    public void lightSwitchTurnsTheLightOffAndOnWithVibrationAndSound() {
        FlashlightActivity activity = start(true).get();
        // soundPool is private and is read by reflection. Clearing it drops the sounds played
        // during setup, so only the switch's own sounds are checked.
        ShadowSoundPool sounds = shadowOf(ReflectionHelpers.<SoundPool>getField(activity, "soundPool"));
        sounds.clearPlayed();

        activity.lightSwitch.setChecked(false);
        // This runs whatever the switch change posted to the main looper before the torch and
        // views are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("off", torch(activity));
        assertEquals(View.GONE, view(activity, R.id.state_on).getVisibility());
        // 15 is the vibration length in milliseconds that the switch triggered.
        assertEquals(15, shadowOf(activity.vibrator).getMilliseconds());
        assertTrue(sounds.wasResourcePlayed(R.raw.light_switch_off));
        assertFalse(sounds.wasResourcePlayed(R.raw.light_switch_on));

        activity.lightSwitch.setChecked(true);
        ShadowLooper.idleMainLooper();
        assertEquals("torch", torch(activity));
        assertEquals(View.VISIBLE, view(activity, R.id.state_on).getVisibility());
        assertTrue(sounds.wasResourcePlayed(R.raw.light_switch_on));

        activity.soundSwitch.setChecked(false);
        sounds.clearPlayed();
        // With sound turned off, this switch change must play nothing at all.
        activity.lightSwitch.setChecked(false);
        assertFalse(sounds.wasResourcePlayed(R.raw.light_switch_off));
    }

    @Test
    public void sosBlinksItsPatternThenGoesSteadyWhenUnchecked() {
        FlashlightActivity activity = start(true).get();
        View sos = view(activity, R.id.sos_switch);
        sos.performClick();

        StringBuilder expected = new StringBuilder();
        for (int ms : activity.pattern) {
            // Each pattern entry is a duration in ms, shown as one T per 250 ms of light followed
            // by as many o of darkness. For example, an entry of 750 gives TTTooo.
            expected.append("T".repeat(ms / 250)).append("o".repeat(ms / 250));
        }
        // Doubling the expected string requires the pattern to repeat at least once.
        expected.append(expected);
        StringBuilder seen = new StringBuilder();
        // Sampling starts at 125 ms and then every 250 ms, in the middle of each slot, so a change
        // that falls exactly on a slot boundary never decides a sample.
        ShadowLooper.idleMainLooper(125, TimeUnit.MILLISECONDS);
        for (int i = 0; i < expected.length(); i++) {
            seen.append("torch".equals(torch(activity)) ? "T" : "o");
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        assertEquals(expected.toString(), seen.toString());

        sos.performClick();
        // Five seconds lets any blink in progress finish. Unchecking SOS must then leave the light
        // steadily on.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("torch", torch(activity));
    }

    @Test
    public void sosTurnsTheLightOnFromOff() {
        FlashlightActivity activity = start(true).get();
        activity.lightSwitch.setChecked(false);
        ShadowLooper.idleMainLooper();
        view(activity, R.id.sos_switch).performClick();
        assertTrue(activity.lightSwitch.isChecked());
        assertEquals("torch", torch(activity));
    }

    @Test
    public void soundSettingIsKeptAcrossARestart() {
        ActivityController<FlashlightActivity> first = start(true);
        assertTrue(first.get().soundSwitch.isChecked());
        first.get().soundSwitch.performClick();
        // The second activity is built only after the first is destroyed, so the unchecked sound
        // switch must come from state kept outside the activity.
        first.pause().stop().destroy();

        FlashlightActivity second = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        assertFalse(second.soundSwitch.isChecked());
    }

    @Test
    public void pauseTurnsTheLightOffAndFreesTheCameraAndResumeOpensItAgain() {
        ActivityController<FlashlightActivity> controller = start(true);
        FlashlightActivity activity = controller.get();
        AdView banner = (AdView) view(activity, R.id.adView);
        view(activity, R.id.sos_switch).performClick();

        controller.pause();
        // Idling after the pause checks that the SOS blinking started above neither relights the
        // torch nor reopens the camera.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(activity.lightSwitch.isChecked());
        assertNull(activity.camera);
        assertEquals(View.GONE, view(activity, R.id.screen_flash).getVisibility());
        // paused and destroyed are the AdView stub's package-private flags, read here by
        // reflection.
        assertTrue(ReflectionHelpers.<Boolean>getField(banner, "paused"));

        controller.resume();
        assertNotNull(activity.camera);
        assertFalse(ReflectionHelpers.<Boolean>getField(banner, "paused"));

        controller.pause().stop().destroy();
        assertTrue(ReflectionHelpers.<Boolean>getField(banner, "destroyed"));
    }

    @Test
    public void aTorchThatFailsFallsBackToTheScreenLight() {
        FlashlightActivity activity = start(true).get();
        // flashOn must catch the failure on the null camera, log it through the Crashlytics stub,
        // clear cameraReady and show the screen light instead.
        activity.camera = null; // the camera is gone while still marked ready
        activity.flashOn();
        assertFalse(activity.cameraReady);
        assertEquals(View.VISIBLE, view(activity, R.id.screen_flash).getVisibility());
        assertFalse(ShadowLog.getLogsForTag("Crashlytics").isEmpty());
    }

    @Test
    public void surfaceCallbacksRestartThePreviewOrReleaseTheCamera() {
        FlashlightActivity activity = start(true).get();
        Camera camera = activity.camera;
        camera.stopPreview();
        // surfaceChanged is called directly with no holder; it must restart the preview that was
        // stopped just above.
        activity.surfaceChanged(null, 0, 1, 1);
        assertTrue(shadowOf(camera).isPreviewing());
        activity.surfaceDestroyed(null);
        assertNull(activity.camera);
        assertFalse(activity.cameraReady);
    }

    @Test
    public void bannerLoadsTheSharedRequestWhenAdsAreOn() {
        FlashlightActivity activity = start(true).get();
        // assertSame requires the banner to receive the very request object the application
        // context shares, not an equal one built separately.
        assertSame(activity.appContext.getAdRequest(), ReflectionHelpers.getField(view(activity, R.id.adView), "request"));
        assertTrue(Device.hits().toString().contains("ea=AdEnable"));
    }

    @Test
    public void adsStayOffOnApi22ForTheNamedDevices() {
        // The API level and device name are set before the activity is built, so they are already
        // in place when it decides whether to enable ads.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        ShadowBuild.setDevice("mako");
        FlashlightActivity activity = start(true).get();
        assertFalse(activity.adsEnabled);
        assertNull(ReflectionHelpers.getField(view(activity, R.id.adView), "request"));
        assertNull(activity.interstitialAd);
        assertFalse(Device.hits().toString().contains("ea=AdEnable"));
    }

    @Test
    public void anInterstitialThatFailsToLoadHidesTheLoadingViewAndSendsItsTiming() {
        Device.setUp(true);
        // Only create runs at first, so the loading view can be checked before the looper delivers
        // the stub interstitial's posted load failure.
        ActivityController<FlashlightActivity> controller = Robolectric.buildActivity(FlashlightActivity.class).create();
        FlashlightActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.adLoadingView.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A true result means the loading view consumes a touch that lands on it.
        assertTrue(activity.adLoadingView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        controller.start().resume();
        // The stub InterstitialAd reports every load as a no-fill failure posted to the main
        // looper; idling delivers that failure.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.adLoadingView.getVisibility());
        List<String> hits = Device.hits();
        String timing = hits.get(hits.size() - 1);
        assertTrue(timing, timing.contains("utl=InterstitialAd") && timing.contains("utv=FailedToLoad"));
        // The regex keeps only the utt number, which must be a plausible load time in ms: not
        // negative and under a minute.
        long value = Long.parseLong(timing.replaceAll(".*utt=(-?\\d+).*", "$1"));
        assertTrue(timing, value >= 0 && value < 60_000);
    }

    @Test
    public void aLoadedInterstitialIsShownAndItsPauseLeavesTheLightOn() {
        ActivityController<FlashlightActivity> controller = start(true);
        FlashlightActivity activity = controller.get();
        activity.adLoadingView.setVisibility(View.VISIBLE);
        new AdStatusListener(activity).onAdLoaded(); // the ad service reports the ad loaded
        assertEquals(View.GONE, activity.adLoadingView.getVisibility());
        assertTrue(Device.hits().toString().contains("utv=Loaded"));

        // The first pause after a loaded interstitial leaves the light on; the next ordinary pause
        // turns it off and frees the camera.
        controller.pause();
        assertTrue(activity.lightSwitch.isChecked());
        assertEquals("torch", torch(activity));
        controller.resume().pause();
        assertFalse(activity.lightSwitch.isChecked());
        assertNull(activity.camera);
    }
}
