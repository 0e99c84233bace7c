/*
 * Application subclass that builds one AdRequest in onCreate and hands that same object to each ad
 * load in FlashlightActivity.
 */
package com.example;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;

public class AppContext extends Application {

	private AdRequest adRequest;

	@Override
	public void onCreate() {
		super.onCreate();
		adRequest = new AdRequest.Builder().build();
	}

	public AdRequest getAdRequest() {
		return adRequest;
	}

}
