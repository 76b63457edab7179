/*
 * Provides a FragmentActivity base whose onCreate only calls through to the superclass.
 */
package com.belvodex.hmp_007.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
}
