/*
 * Run by WelcomeActivity's delayed handler: starts FlashlightActivity and finishes the splash
 * screen, so Back does not return to it.
 */
package com.example;

import android.content.Intent;

final class OpenMainTask implements Runnable {

    final WelcomeActivity activity;

    OpenMainTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //メイン画面に遷移
        Intent intent = new Intent(activity, FlashlightActivity.class);
        activity.startActivity(intent);//遷移先の画面を起動
        activity.finish();//自画面を終了
    }
}
