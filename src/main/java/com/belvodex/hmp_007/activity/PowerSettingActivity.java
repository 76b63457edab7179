/*
 * Lets the user switch the system screen-brightness mode by swiping across a button, and set the
 * brightness with a seek bar. A right swipe turns automatic mode on and moves the bar to the
 * current system brightness. A left swipe turns it off and applies the bar's value to this window.
 * In manual mode, moving the bar above 5 changes both this window's brightness and the system
 * setting. The autoMode flag holds the button's state and decides which swipe direction has any
 * effect.
 */
package com.belvodex.hmp_007.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.util.AnimUtils;

public class PowerSettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView powerButton;
	private SeekBar perSetting;
	/**
	 * Holds the mode this screen last requested. It is not read back from the system.
	 */
	private Boolean autoMode = true;
	private ImageView returnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.power_setting_activity);
		initGUI();
		// autoMode always starts true, so opening this screen always switches the system to automatic
		// mode.
		if (autoMode) {
			setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
		setPowerButtonBG(autoMode);

	}

	/**
	 * X positions of the last down and up events on the button. Their difference gives the swipe
	 * direction.
	 */
	float starX;
	float endX;

	private void initGUI() {
		powerButton = (TextView) findViewById(R.id.powerButton);
		perSetting = (SeekBar) findViewById(R.id.perSetting);

		returnBack = (ImageView) findViewById(R.id.retrunBack);
		returnBack.setOnClickListener(this);
		powerButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					starX = event.getX();
					Log.e(">>>>", "down starx:" + starX);
					break;
				case MotionEvent.ACTION_UP:
					endX = event.getX();
					Log.e(">>>>", "up endX:" + endX);
					float degree = endX - starX;
					Log.e(">>>>", "degree:" + degree);
					// Only a swipe toward the opposite mode acts. A right swipe while automatic, a
					// left swipe while manual, or a tap with no horizontal movement does nothing.
					if (degree > 0 && !autoMode) {
						autoMode = true;
						setPowerButtonBG(autoMode);
						setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
						Log.e(">>>", "currentLight:" + getScreenBrightness());
						perSetting.setProgress(getScreenBrightness());
						starX = 0;
						endX = 0;
					} else if (degree < 0 && autoMode) {
						autoMode = false;
						setPowerButtonBG(autoMode);
						setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
						// The applied value is at least 5. Progress 3 applies 5, about 0.02 of
						// full window brightness.
						if (perSetting.getProgress() > 5) {
							setScreenBrightness(perSetting.getProgress());
						} else {
							setScreenBrightness(5);
						}
						starX = 0;
						endX = 0;
					}

					break;
				default:
					break;
				}
				// Returning true consumes the down event, which this listener needs in order to
				// receive the matching up event.
				return true;
			}
		});
		perSetting.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Changes apply only in manual mode and only above 5, so values 0 to 5 leave both
				// the window and the system setting unchanged.
				if (getScreenMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
					if (progress > 5) {
						setScreenBrightness(progress);
						saveScreenBrightness(progress);
					}
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retrunBack:
			this.finish();
			AnimUtils.bothActivityAnim(PowerSettingActivity.this, R.anim.no_anim,
					R.anim.dialog_right_out);
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		AnimUtils.bothActivityAnim(PowerSettingActivity.this, R.anim.no_anim,
				R.anim.dialog_right_out);
	}

	private void setPowerButtonBG(Boolean autoMode) {
		if (autoMode) {
			powerButton.setBackgroundResource(R.drawable.outo_power_on);
		} else {
			powerButton.setBackgroundResource(R.drawable.auto_power_off);
		}
	}

	private int getScreenMode() {
		// A failed read returns 0, which is the value of SCREEN_BRIGHTNESS_MODE_MANUAL, so the bar
		// then treats the mode as manual.
		int screenMode = 0;
		try {
			screenMode = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Exception e) {

		}
		return screenMode;
	}

	private int getScreenBrightness() {
		// Falls back to 255, full brightness, when the setting cannot be read.
		int screenBrightness = 255;
		try {
			screenBrightness = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			Log.e(">>>>", "screenBrightness:" + screenBrightness);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return screenBrightness;
	}

	private void setScreenMode(int mode) {
		// A failed write is only printed, and the callers update autoMode and the button
		// regardless.
		try {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveScreenBrightness(int brightness) {
		try {
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
					brightness);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setScreenBrightness(int brightness) {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window
				.getAttributes();
		// Converts the 0 to 255 setting scale to the window's 0.0 to 1.0 scale; for example, 128
		// gives about 0.50. This affects only this window, while saveScreenBrightness changes the
		// system value.
		layoutParams.screenBrightness = brightness / 255.0F;
		window.setAttributes(layoutParams);
	}
}
