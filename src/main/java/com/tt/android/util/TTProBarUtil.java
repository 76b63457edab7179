/*
 * Builds a horizontal, determinate ProgressBar whose filled part is an orange rounded rectangle
 * drawn over the platform's stock horizontal progress background. Each call creates a new bar for
 * the given context, with a range of 0 to 100.
 */
package com.tt.android.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.widget.ProgressBar;

public class TTProBarUtil {
	/**
	 * 通过Context上下文获取 颜色代码效果的ProgressBar
	 * @param context
	 * @return
	 */
	public static ProgressBar getProgressBar(Context context){
		//(桔黄色:FF881A)
		float[] roundnessArray = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
		RoundRectShape shape = new RoundRectShape(roundnessArray, null, null);
		ShapeDrawable bgDrawableProgressBar = new ShapeDrawable(shape);
		bgDrawableProgressBar.getPaint().setColor(Color.parseColor("#FF881A"));
		// ProgressBar sets the drawable's level from progress/max, and ClipDrawable shows that
		// fraction from the left: progress 40 of 100 reveals the left 40% of the shape.
		ClipDrawable drawable = new ClipDrawable(bgDrawableProgressBar, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		
		ProgressBar progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(false);
		progressBar.setMax(100);
		progressBar.setProgressDrawable(drawable);
		progressBar.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.progress_horizontal));
		return progressBar;
	}
}
