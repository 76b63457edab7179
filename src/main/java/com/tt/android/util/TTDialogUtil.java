/*
 * Builds Android alert dialogs and a centred toast from plain arguments. getDialog returns an
 * unbuilt AlertDialog.Builder preset for one of two numeric types, while the create methods return
 * a built Dialog that the caller must still show. Button labels, item resources and listeners are
 * passed straight through to the builder.
 */
package com.tt.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

public class TTDialogUtil {

	public static AlertDialog.Builder getDialog(final Context context, int type, String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		// Type 1 gives a single button that shows a long toast; type 2 gives a cancel button and a
		// quit button; any other value returns a builder with no title, message or buttons.
		switch (type) {
		case 1: {
			alert.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Toast.makeText(context, "确定", Toast.LENGTH_LONG).show();
				}
			});
			alert.setTitle(title);
			alert.setMessage(message);
			break;
		}
		case 2: {
			alert.setTitle(title).setMessage(message).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				// The listener is empty, so the button only dismisses the dialog.
				public void onClick(DialogInterface dialog, int which) {
				}
			}).setPositiveButton("退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Ends the whole process immediately, not just the current activity.
					System.exit(0);
				}
			});
			break;
		}
		}
		return alert;
	}

	/**** 普通对话框，又叫公告、声明对话框 */
	public static Dialog createNormalDialog(Context context, int iconId, String title, String message,
			String positiveBtnName, DialogInterface.OnClickListener positiveListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconId);// 图标
		builder.setTitle(title);// 显示标题
		builder.setMessage(message);// 显示消息
		builder.setPositiveButton(positiveBtnName, positiveListener);
		return builder.create();
	}

	/**
	 * 确认对话框：配置确定按钮和取消按钮
	 * 
	 * @param context
	 * @param iconId
	 * @param title
	 * @param message
	 * @param positiveBtnName
	 * @param positiveListener
	 * @param negativeBtnName
	 * @param negativeListener
	 */
	public static Dialog createConfirmDialog(Context context, int iconId, String title, String message,
			String positiveBtnName, DialogInterface.OnClickListener positiveListener, String negativeBtnName,
			DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconId);// 图标
		builder.setTitle(title);// 显示标题
		builder.setMessage(message);// 显示消息
		builder.setPositiveButton(positiveBtnName, positiveListener);
		// 設置一個NegativeButton
		builder.setNegativeButton(negativeBtnName, negativeListener);
		return builder.create();
	}

	/**** 列表对话框，单击某个条目的对话框就消失了 */
	public static Dialog createListDialog(Context context, int iconId, String title, int itemsId, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconId);
		builder.setTitle(title);
		// itemsId names an array resource; tapping an item calls the listener with that item's
		// index and closes the dialog.
		builder.setItems(itemsId, listener);
		return builder.create();
	}

	/**** 单选列表对话框，配置一个确定按钮 */
	public static Dialog createRadioDialog(Context context, int iconId, String title, int itemsId, DialogInterface.OnClickListener itemListener,
			String positiveBtnName, DialogInterface.OnClickListener positiveListener) {
		// Item 0 starts selected; the item listener receives each later choice.
		int which = 0; // 表示默认选中的选项
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconId);
		builder.setTitle(title);
		builder.setSingleChoiceItems(itemsId, which, itemListener);
		builder.setPositiveButton(positiveBtnName, positiveListener);
		return builder.create();
	}

	/**** 多选列表对话框，配置一个确定按钮 */
	public static Dialog createCheckBoxDialog(Context context, int iconId, String title, int itemsId, boolean[] checkItems,
			DialogInterface.OnMultiChoiceClickListener CheckListener, String positiveBtnName, DialogInterface.OnClickListener positiveListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconId);
		builder.setTitle(title);
		// checkItems supplies the initial checked state of each item in the itemsId array
		// resource.
		builder.setMultiChoiceItems(itemsId, checkItems, CheckListener);
		builder.setPositiveButton(positiveBtnName, positiveListener);
		return builder.create();
	}

	/**** 自动消失的ToastDialog */
	public static void showMyToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		// Centres the toast on screen with no offset.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
