/*
 * Sets the splash layout, then at once starts MainActivity and calls finish() so that this
 * activity leaves the back stack.
 */
package com.calriren.youtube;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
        Context context = this.getApplicationContext();
        // The application context is enough to build an explicit intent that names MainActivity.
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
		finish();
	}

}
