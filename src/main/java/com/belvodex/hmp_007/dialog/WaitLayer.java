/*
 * Builds a modal wait dialog once, at construction, and then shows or hides it on request. The
 * constructor lays out an animated progress image with a logo drawn over it, and a tip text either
 * beside or below them. The show methods restart the animation and display the dialog. closeDialog
 * dismisses the dialog and cancels the animation, so one instance can be shown and closed many
 * times.
 */
package com.belvodex.hmp_007.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.hmp_007.R;

/**
 * 带滚动信息显示的等待画面
 */
public class WaitLayer {

    private Dialog loadingDialog = null;
    private TextView tipTextView;
    private ImageView spaceshipImage;
    private ImageView logoImage;
    private Animation hyperspaceJumpAnimation;

    /**
     * Defaults to a dialog that the back key can cancel, with the text placed below the images.
     */
    public WaitLayer(Context context) {
        creatDialog(context, true, false);
    }

    public WaitLayer(Context context, boolean isCancel, boolean isHorizontal) {
        creatDialog(context, isCancel, isHorizontal);
    }

    /**
     * 生成提示框
     *
     * @param context
     */
    private void creatDialog(Context context, boolean isCancel, boolean isHorizontal) {
        LinearLayout.LayoutParams linearParams = null;
        RelativeLayout.LayoutParams relativeParams = null;
        RelativeLayout.LayoutParams logoParams = null;
        LinearLayout linearLayout = null;
        RelativeLayout relativeLayout = null;
        /*设置画面布局*/
        linearParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        /*布局*/
        linearLayout = new LinearLayout(context);
        relativeLayout = new RelativeLayout(context);
        // Margins are in pixels. linearParams is shared by the image block and the text, so both
        // get the same outer margins. relativeParams places the progress image inside its block.
        if (isHorizontal) {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearParams.setMargins(10, 0, 35, 0);
            relativeParams.setMargins(35, 25, 0, 25);
        } else {
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearParams.setMargins(10, 5, 10, 15);
            relativeParams.setMargins(35, 25, 35, 0);
        }
        // With no layout rules, both images sit at the block's top-left corner. The logo is added
        // second, so it draws over the progress image.
        logoParams.setMargins(35, 25, 35, 0);
        linearLayout.setGravity(Gravity.CENTER);
        spaceshipImage = new ImageView(context);
        spaceshipImage.setImageResource(R.drawable.hl_bg_progress);
        logoImage = new ImageView(context);
        logoImage.setImageResource(R.drawable.hl_bg_logo);
        tipTextView = new TextView(context);
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(isCancel);
        // Touches outside the dialog never close it. Only the back key can, and only when isCancel
        // is true.
        loadingDialog.setCanceledOnTouchOutside(false);

        // 添加组件到布局
        relativeLayout.addView(spaceshipImage, relativeParams);
        relativeLayout.addView(logoImage, logoParams);
        linearLayout.addView(relativeLayout, linearParams);
        linearLayout.addView(tipTextView, linearParams);

        // 画面生成
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingDialog.addContentView(linearLayout, linearParams);
    }

    public void show() {
        // If the window is missing or already active, the call does nothing. This overload keeps
        // whatever tip text was set before.
        if (loadingDialog.getWindow() != null
                && !loadingDialog.getWindow().isActive()) {
            // Restarted here because closeDialog cancels the animation.
            WaitLayer.this.spaceshipImage.startAnimation(hyperspaceJumpAnimation);
            loadingDialog.show();
        }
    }

    public void show(String info) {
        if (loadingDialog.getWindow() != null
                && !loadingDialog.getWindow().isActive()) {
            // Null or empty info falls back to a fixed please-wait message.
            if (info == null || "".equals(info)) {
                tipTextView.setText("请稍候...");
            } else {
                tipTextView.setText(info);
            }
            WaitLayer.this.spaceshipImage.startAnimation(hyperspaceJumpAnimation);
            loadingDialog.show();
        }
    }

    /**
     * 关闭画面
     */
    public void closeDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cancelled even when the dialog was not showing.
        hyperspaceJumpAnimation.cancel();
    }
}
