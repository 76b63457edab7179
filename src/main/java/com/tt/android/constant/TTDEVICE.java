/*
 * Declares five constants in a fixed order and nothing else, so a constant's ordinal and name are
 * all it carries.
 */
package com.tt.android.constant;

/**
 * TF卡(SD卡)的设备信息项，名称小写即/sys/block/mmcblkN/device/下的文件名
 */
public enum TTDEVICE {
	CID, CSD, SCR, NAME, SERIAL
}
