/*
 * Callbacks for a commit flow: a check before the commit, the outcome with its error tip and
 * request code, or a cancel.
 */
package com.belvodex.hmp_007.listener;

import androidx.fragment.app.Fragment;

public interface OnReturnItemListener {

    /**
     * 提交前的数据校验操作
     */
    void OnPreCommit();

    /**
     * 提交后，返回结果
     */
    void onPostCommit(boolean isSuccess, String errorTip, Fragment parent, int requestCode);

    /**
     * 取消
     */
    void onCanceled();
}
