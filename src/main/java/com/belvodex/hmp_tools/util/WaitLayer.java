/*
 * Thin subclass that adds close() as another name for closeDialog.
 */
package com.belvodex.hmp_tools.util;

import android.content.Context;

/**
 * 等待画面：即 hmp_007 的 WaitLayer，close() 关闭
 */
public class WaitLayer extends com.belvodex.hmp_007.dialog.WaitLayer {
	public WaitLayer(Context context) {
		super(context);
	}

	public void close() {
		closeDialog();
	}
}
