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
        // Resolved by name, so the string must match MainActivity's fully qualified name.
        Class<?> cls;
        try {
            cls = Class.forName("com.calriren.youtube.MainActivity");
        } catch (ClassNotFoundException e) {
            // A failed lookup is rethrown as an Error, crashing at launch rather than continuing
            // silently.
            throw new NoClassDefFoundError(e.getMessage());
        }
        Intent intent = new Intent(context, cls);
        startActivity(intent);
		// Removes the splash from the back stack so back does not return to it.
		finish();
	}

}
