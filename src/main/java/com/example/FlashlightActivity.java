/*
 * Runs the flashlight screen. It drives the torch through the old Camera API and shows a
 * full-screen view instead when no usable camera is held. Toggles feed updateSpeed, which sets
 * noBlink, delayMs and patternMode. checkFlash then either lights steadily or starts BlinkOnTask
 * and BlinkOffTask, which reschedule each other on the shared handler until noBlink or paused is
 * set. prepareCamera opens the camera; it is released on pause, destroy and surface loss, and
 * cameraReady tells flashOn and flashOff whether to use it. An interstitial ad is requested once
 * at start while an overlay blocks touches.
 */
package com.example;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ToggleButton;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import io.fabric.sdk.android.Fabric;
import xyz.blue.sos.flashlight.R;

public class FlashlightActivity extends AppCompatActivity implements
        SurfaceHolder.Callback {
	private static final String TAG = FlashlightActivity.class.getSimpleName();


    ToggleButton lightSwitch;

    ToggleButton soundSwitch;
	private ToggleButton sosSwitch;
    private SoundPool soundPool;
	private AdView adView;
	InterstitialAd interstitialAd;

    AppContext appContext;
	boolean adsEnabled = true;

	View adLoadingView;
    private int soundOnId = 0;
    private int soundOffId = 0;

    private Boolean unusedFlag = false;
    private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
    private View screenFlashView;
	Vibrator vibrator;
	Camera camera;
	Camera.Parameters cameraParams;
	/**
	 * Both blink tasks check this flag, so setting it true stops the loop at the next tick.
	 */
	Boolean paused = true;
	/**
	 * Length in ms of each on and off phase when patternMode is false.
	 */
	Integer delayMs;
	Integer speedLevel = 0;
	Boolean noBlink = false;
	Boolean patternMode = false;
	View stateOnView;
	Boolean adLoaded = false;
	/**
	 * Phase lengths in ms for pattern mode: a blink's on and off phases share one entry, giving
	 * three 500 ms blinks, three 1000 ms blinks, then three 500 ms blinks, before wrapping to
	 * index 0.
	 */
	int pattern[] = { 500, 500, 500, 1000, 1000, 1000, 500, 500, 500 };
	int patternIndex = 0;
	int initialLevel = 1;
	int maxLevel = 10;
	int minLevel = 0;
	int offset = 0;
	float brightness = 1;
	int flashCount = 0;
	int maxFlashes = 10;
	/**
	 * Set only after prepareCamera holds a camera; flashOn and flashOff use the torch only while
	 * it is true.
	 */
	boolean cameraReady = false;
	boolean soundPlayed = false;
	Boolean stateFlag = false;
	private float startX = -1;
	private float startY = -1;

	long adRequestTime = 0;
	long adLoadedTime = 0;
	long adFailedTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Starts in steady-light mode with no blink loop; updateSpeed overwrites these once the
        // light switch is checked.
        speedLevel = 0;
        delayMs = 100;
        noBlink = true;
        patternMode = false;
		paused = false;
		Log.d("tracktime", "oncreate");
        appContext = ((AppContext) getApplicationContext());
		Fabric.with(this, new Crashlytics());
		AnalyticsHelper.getInstance(getApplicationContext()).trackEvent("InApp", "OpenFlashlightActivity");

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getWindow().setAttributes(layout);
		// The load calls return the sound ids that playSwitchSound passes to play.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 100);
		soundOnId = soundPool.load(this, R.raw.light_switch_on, 1);
		soundOffId = soundPool.load(this, R.raw.light_switch_off, 1);
		setContentView(R.layout.main);
		stateOnView = findViewById(R.id.state_on);
		screenFlashView = findViewById(R.id.screen_flash);
		adLoadingView = findViewById(R.id.ad_loading);
		adView = (AdView) findViewById(R.id.adView);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Must follow setContentView, because prepareCamera looks up the preview SurfaceView.
		prepareCamera();
		lightSwitch = ((ToggleButton) findViewById(R.id.light_switch));
		// Runs before the listener is attached, so it fires no callback.
		lightSwitch.setChecked(false);
		lightSwitch
		.setOnCheckedChangeListener(new LightSwitchListener(this));
		sosSwitch = ((ToggleButton) findViewById(R.id.sos_switch));
		sosSwitch.setChecked(false);
		sosSwitch.setOnCheckedChangeListener(new SosSwitchListener(this));

		soundSwitch = ((ToggleButton) findViewById(R.id.sound_switch));
		soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));
		// The listener is already attached, so if this changes the checked state, the same value
		// is written back to preferences.
		soundSwitch.setChecked(isSoundEnabled());


        // Fires LightSwitchListener, which vibrates, may click and posts LightOnTask to start the
        // light.
        lightSwitch.setChecked(true);

        // Ads stay off on one API level for the listed brand and devices.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (Build.BRAND.toLowerCase().equals("xiaomi") || Build.DEVICE.toLowerCase().equals("a0001") || Build.DEVICE.toLowerCase().equals("mako")) {
                adsEnabled = false;
            }
        }

        // The banner and the interstitial are loaded here; the loading view blocks touches until
        // adListener hears back.
        if (adsEnabled) {
            AnalyticsHelper.getInstance(getApplicationContext()).trackEvent("InApp", "AdEnable");
            adView.loadAd(appContext.getAdRequest());
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdListener(adListener);
            adLoadingView.setOnTouchListener(touchListener);
            adLoadingView.setVisibility(View.VISIBLE);
            // Taken just before loadAd so that AdStatusListener can report load or failure
            // latency.
            adRequestTime = System.currentTimeMillis();
            interstitialAd.loadAd(appContext.getAdRequest());
        }
	} // onCreate end

	/**
	 * Derives noBlink, delayMs and patternMode from the SOS switch alone, overwriting any
	 * speedLevel set earlier: checked gives level 10 with pattern mode, unchecked gives level 0
	 * with steady light. Resetting patternIndex makes each new SOS run begin at the first pattern
	 * entry.
	 */
	final void updateSpeed() {
		patternMode = false;
		patternIndex = 0;
		noBlink = false;
		if (sosSwitch.isChecked()) {
			speedLevel = 10;
		} else {
			speedLevel = 0;
		}

		if (speedLevel == 0) {
			noBlink = true;
			delayMs = 500;
		} else {
			// Higher levels blink faster; for example, level 4 gives 420 ms per phase.
			if (speedLevel < 10) {
				if (speedLevel == 1) {delayMs = 1000;}
				if (speedLevel == 2) {delayMs = 800;}
				if (speedLevel == 3) {delayMs = 600;}
				if (speedLevel == 4) {delayMs = 420;}
				if (speedLevel == 5) {delayMs = 330;}
				if (speedLevel == 6) {delayMs = 280;}
				if (speedLevel == 7) {delayMs = 200;}
				if (speedLevel == 8) {delayMs = 150;}
				if (speedLevel == 9) {delayMs = 100;}
			} else if (speedLevel == 10) {
				delayMs = 50;
				patternMode = true;
			}
		}
        // Applies the new mode only while the light is on; checkFlash then starts steady light or
        // the blink loop.
        if (lightSwitch.isChecked()) {
            checkFlash();
        }
	}


	// LED camera interface

	final void playSwitchSound() {
		// Picks the click by the switch's current state, so call it after the state has changed,
		// as LightSwitchListener does.
		if (lightSwitch.isChecked()) {
			soundPool.play(soundOnId, 1.0f, 1.0f, 1, 0, 1.0f);
		} else {
			soundPool.play(soundOffId, 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}

	/**
	 * Scans the system feature list for the camera-flash feature and returns false when it is
	 * absent.
	 */
	public static boolean hasCameraFlash(Context context) {
		PackageManager pm = context.getPackageManager();
		boolean returnValue = false;
		for (FeatureInfo info : pm.getSystemAvailableFeatures()) {
			if (PackageManager.FEATURE_CAMERA_FLASH.equals(info.name)) {
				returnValue = true;
				break;
			}
		}
		return returnValue;
	}

	/**
	 * Returns true at once when cameraReady. Otherwise, if a flash is reported, it opens the
	 * default camera; a failure is logged and leaves camera null. The first time a camera is held,
	 * it registers this activity on the preview surface, then restarts the preview. The result and
	 * cameraReady say whether a camera is held.
	 */
	final boolean prepareCamera() {
		Log.d("Function", "prepareCamera");
		if (cameraReady) {
			// 2. Camera already ready
			return true;
		} else {
			// 1. Получение статуса наличия вспышки
			if (!hasCameraFlash(appContext)) {
				Log.e("DEBUG", "no camera");
			} else {
				if (camera == null) {
					try {
						camera = Camera.open();
						Log.v("ObjectCode", "LedCamera:whyCamera=" + camera.hashCode());
						Log.v("ObjectCode", "LedCamera:activityObj="
								+ camera.hashCode());
					} catch (Exception ex) {
						Crashlytics.logException(ex);
						ex.printStackTrace();
					}
				}

                // surfaceView stays set after the camera is released, so the callback is
                // registered only once per activity.
                if (camera != null && surfaceView == null) {
                    surfaceView = (SurfaceView) this.findViewById(R.id.surface_view);
                    surfaceHolder = surfaceView.getHolder();
                    surfaceHolder.addCallback(this);
                    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                }
				// Does nothing when the open failed and camera is null.
				restartPreview();
			}

			// 3. Проверка доступности камеры после всего процесса
			if (camera == null) {
				Log.e("DEBUG", "camera not found");
				cameraReady = false;
				return false;
			} else {
				cameraReady = true;
				return true;
			}
		}
	}

	/**
	 * Clears cameraReady first so flashOn and flashOff stop using the camera; without a held
	 * camera nothing else happens.
	 */
	private void releaseCamera() {
		Log.d("Function", "releaseCamera");
		cameraReady = false;
		if (camera != null) {
            camera.release();
			camera = null;
		}
	}

	/**
	 * With a ready camera, hides the screen fallback, attaches the preview and sets torch mode;
	 * otherwise shows screenFlashView instead.
	 */
	final void flashOn() {
		Log.d("Function", "flashOn");
		if (cameraReady) {
            screenFlashView.setVisibility(View.GONE);
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} catch (Exception e) {
				Crashlytics.logException(e);
				Log.e(TAG, "Error starting camera preview: " + e.getMessage(), e);
			}
			try {
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode("torch");
				camera.setParameters(cameraParams);
			} catch (Exception e) {
				// Releasing clears cameraReady, so the retry below takes the screen-flash branch
				// and recurses no further.
				releaseCamera();
				Crashlytics.logException(e);
				Log.e(TAG, "Error mCamera.setParameters: " + e.getMessage(), e);
				// Camera is released now, so this falls back to the screen flash
				flashOn();
			}

		} else {
			screenFlashView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Always hides the screen fallback; with a camera it turns the torch off and stops the
	 * preview. On failure it releases the camera and retries, and the retry then only hides the
	 * view.
	 */
	final void flashOff() {
		Log.d("Function", "flashOff");
        screenFlashView.setVisibility(View.GONE);
		if (cameraReady) {
			try {
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode("off");
				camera.setParameters(cameraParams);
				camera.stopPreview();
            } catch (Exception e) {
				releaseCamera();
				Crashlytics.logException(e);
				Log.e(TAG, "Error mCamera.setParameters: " + e.getMessage(), e);
				flashOff();
			}

        }
	}

	final void scheduleFlashOn() {
		// Removing first keeps at most one pending on-task, so repeated calls never stack blink
		// loops; the delay is pattern[patternIndex] in pattern mode, else delayMs.
		handler.removeCallbacks(blinkOnRunnable);
        handler.postDelayed(blinkOnRunnable, patternMode ? pattern[patternIndex] : delayMs);
	}

	final void scheduleFlashOff() {
		// The same single-pending rule applies to the off-task.
		handler.removeCallbacks(blinkOffRunnable);
        handler.postDelayed(blinkOffRunnable, patternMode ? pattern[patternIndex] : delayMs);
	}

	private void flashContinuous() {
		Log.d("Function", "continuous");
		flashOn();
	}

	/**
	 * Built during construction on the main thread, so blink tasks run on the UI thread, where
	 * views and the camera are used.
	 */
	final Handler handler = new Handler();

	/**
	 * Steady mode just lights. Blink mode cancels any pending on-task and runs one now, starting a
	 * fresh on/off chain.
	 */
	private void checkFlash() {
		Log.d("Function", "check");
		if (noBlink) {
			flashContinuous();
		} else {
            handler.removeCallbacks(blinkOnRunnable);
            blinkOnRunnable.run();
		}
	}

	private Runnable blinkOnRunnable = new BlinkOnTask(this);

	private AdListener adListener = new AdStatusListener(this);

	private Runnable blinkOffRunnable = new BlinkOffTask(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("Function", "onDestroy");
		// Makes any blink task still queued return without acting.
		paused = true;
		adView.destroy();
		soundPool.release();
		releaseCamera();
	}

	@Override
	protected void onPause() {
		Log.d("Function", "onPause");
        Log.d("Ads", "onPause, set loading GONE");
		adLoadingView.setVisibility(View.GONE);

		// Made before call super
		if (interstitialAd != null) {
			// With the listener detached, an ad that finishes loading after the user leaves is not
			// shown.
			interstitialAd.setAdListener(null);
		}
		adView.pause();
		// adLoaded is set just before the interstitial shows, so the pause that showing causes is
		// skipped once and the flag is cleared. Any other pause turns the light off, stops the
		// loop and releases the camera.
		if (adLoaded) {
			adLoaded = false;
		} else {
			// Fires LightSwitchListener, which also sets paused and posts LightOffTask; the direct
			// calls below act at once, before the camera is released.
			lightSwitch.setChecked(false);
			paused = true;
			Log.d("OnPause", "True");
			Log.v("OnPause", "Cam isn't null");
			flashOff();
			Log.v("OnPause", "CamPreview stopped");
			releaseCamera();
			Log.v("OnPause", "CamReleased");
		}
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Lets blink tasks run again; prepareCamera returns at once if the camera was kept, as
		// after the interstitial pause.
		paused = false;
		adView.resume();
		Log.v("OnResume", "True");
		prepareCamera();
	}


	/**
	 * Stops and then restarts the preview on the current surface; each step has its own catch, so
	 * a failed stop does not prevent the start.
	 */
	private void restartPreview() {
		Log.d("Function", "restartPreview");
		if (camera != null) {
			try {
				camera.stopPreview();
			} catch (Exception e) {
				Crashlytics.logException(e);
			}
			try {
				if (surfaceHolder.getSurface() == null) {
					Log.d(TAG, "surface is not ready");
				}
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} catch (Exception e) {
				Crashlytics.logException(e);
				Log.d(TAG, "Error starting camera preview: " + e.getMessage());
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d("Function", "surfaceChanged");
		// Each surface change reattaches the preview, keeping the camera bound to the current
		// surface.
		restartPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("Function", "surfaceCreated");
		restartPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("Function", "surfaceDestroyed");
		// Without a surface the preview cannot run, so the camera is released; prepareCamera in
		// onResume reopens it.
		releaseCamera();
	}

    /**
     * Installed on the ad loading overlay in onCreate.
     */
    private final View.OnTouchListener touchListener = new TouchBlocker(this);

	private final View.OnClickListener
	clickListener = new View.OnClickListener() {
	public void onClick(View v) {
        // Maps btn_1 through btn_10 to levels 1 to 10 and any other id to 0, then calls
        // updateSpeed, which recomputes the level from the SOS switch.
        switch (v.getId()) {
            case R.id.btn_1:
                speedLevel = 1;
        		break;
        	case R.id.btn_2:
        		speedLevel = 2;
        		break;
        	case R.id.btn_3:
        		speedLevel = 3;
        		break;
        	case R.id.btn_4:
        		speedLevel = 4;
        		break;
        	case R.id.btn_5:
        		speedLevel = 5;
        		break;
        	case R.id.btn_6:
        		speedLevel = 6;
        		break;
        	case R.id.btn_7:
        		speedLevel = 7;
        		break;
        	case R.id.btn_8:
        		speedLevel = 8;
        		break;
        	case R.id.btn_9:
        		speedLevel = 9;
        		break;
        	case R.id.btn_10:
        		speedLevel = 10;
        		break;
        	default:
        		speedLevel = 0;
        		break;
        }
        updateSpeed();
		}
	};

	private Boolean isSoundEnabled() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
		// Defaults to true when the key was never saved, so sound starts enabled on first launch.
		return preferences.getBoolean("sound", true);
	}

	void setSoundEnabled(Boolean enabled) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor prefsEditor = preferences.edit();
		prefsEditor.putBoolean("sound", enabled);
		// commit writes synchronously before returning.
		prefsEditor.commit();
	}

}
