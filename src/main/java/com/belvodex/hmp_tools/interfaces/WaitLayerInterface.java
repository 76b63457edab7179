package com.belvodex.hmp_tools.interfaces;

/**
 * 带等待画面的界面（BaseActivity 的 showWaitLayer / closeWaitLayer）
 */
public interface WaitLayerInterface {
}
