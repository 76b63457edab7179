/*
 * Sorts devices reported during a Bluetooth scan into two de-duplicated lists, bonded and not
 * bonded. Discovery start shows a progress dialog. Discovery end sends message what=1 to the
 * handler given at construction and dismisses the dialog, after which the owner reads the lists
 * through the getters. Both lists are emptied when the adapter reaches STATE_OFF.
 */
package com.belvodex.hmp_tools.tools.print.bluetooth;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belvodex.R;

import java.util.ArrayList;

/**
 * 蓝牙接收器
 */
public class BluetoothReceiver extends BroadcastReceiver {

    /**
     * The getters return these lists themselves, so callers see later additions and the clear on
     * STATE_OFF.
     */
    private ArrayList<BluetoothDevice> unbondDevices = new ArrayList<BluetoothDevice>();// 未绑定的设备
    private ArrayList<BluetoothDevice> bondDevices = new ArrayList<BluetoothDevice>();// 已绑定的设备

    private ProgressDialog progressDialog = null;
    private Handler handler = null;

    public BluetoothReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // 取得搜索到的设备
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // 分类存放设备:已绑定过得和未绑定过的
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                // The split uses the bond state at the moment the device is found; a later bonding
                // does not move it between lists.
                this.addBandDevices(device);
            } else {
                this.addUnbondDevices(device);
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            // 指示蓝牙适配器开始搜索
            progressDialog = ProgressDialog.show(context,
                    context.getResources().getString(R.string.bluetoothTitle),
                    context.getResources().getString(R.string.bluetoothSearch),
                    true);
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            // 指示搜索完毕
            Message message = handler.obtainMessage();
            // The message carries no data, so the handler must fetch the device lists through the
            // getters.
            message.what = 1;
            message.obj = "";
            handler.sendMessage(message);
            // Assumes this instance received ACTION_DISCOVERY_STARTED first, since that branch
            // creates the dialog.
            progressDialog.dismiss();
        }

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // 蓝牙关闭时清空设备列表
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // The state is read from the adapter, not from the broadcast's extras; only STATE_OFF
            // clears the lists, so states such as turning off leave them intact.
            int curState = adapter.getState();
            if (curState != BluetoothAdapter.STATE_ON) {
                if (curState == BluetoothAdapter.STATE_OFF) {
                    unbondDevices.clear();
                    bondDevices.clear();
                }
            }
        }
    }

    /**
     * 添加未绑定过的设备
     */
    public void addUnbondDevices(BluetoothDevice device) {
        // BluetoothDevice equality compares hardware addresses, so repeated ACTION_FOUND
        // broadcasts for one device add it once.
        if (!unbondDevices.contains(device)) {
            unbondDevices.add(device);
        }
    }

    /**
     * 添加绑定过的设备
     */
    public void addBandDevices(BluetoothDevice device) {
        if (!bondDevices.contains(device)) {
            bondDevices.add(device);
        }
    }

    /**
     * 获取已绑定的蓝牙设备
     */
    public ArrayList<BluetoothDevice> getBondDevices() {
        return bondDevices;
    }

    /**
     * 获取未绑定的蓝牙设备
     */
    public ArrayList<BluetoothDevice> getUnbondDevices() {
        return unbondDevices;
    }

}
