/*
 * Static helpers around one shared default Bluetooth adapter, used in this order: turn the radio
 * on, start discovery, resolve a MAC address to a device, open an RFCOMM socket to its serial port
 * service, write through the socket's output stream, then close both. The IntentFilter built here
 * lists exactly the broadcasts BluetoothReceiver handles.
 */
package com.belvodex.hmp_tools.tools.print.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙操作
 */
public class BluetoothOperate {

    /**
     * Fetched once when the class loads; getDefaultAdapter yields null on hardware without
     * Bluetooth.
     */
    private static BluetoothAdapter bluetoothAdapter = BluetoothAdapter
            .getDefaultAdapter();

    /**
     * 初始化IntentFilter
     */
    public IntentFilter initIntentFilter(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    /**
     * 打开蓝牙
     */
    public static void openBluetooth(Activity activity) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Shows the system prompt asking the user to enable Bluetooth; the answer reaches the
        // activity's onActivityResult under request code 1.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 打开蓝牙
     */
    public static void openBluetooth() {
        // Unlike the overload above, this turns the radio on without asking the user and returns
        // before the adapter is actually on.
        bluetoothAdapter.enable();
    }

    /**
     * 关闭蓝牙
     */
    public static void closeBluetooth() {
        bluetoothAdapter.disable();
    }

    /**
     * 判断蓝牙是否打开
     *
     * @return 蓝牙是否打开
     */
    public static boolean isOpen() {
        return bluetoothAdapter.isEnabled();
    }

    /**
     * 查找设备
     */
    public static void searchDevices() {
        // Discovery runs asynchronously: each device arrives as an ACTION_FOUND broadcast, and the
        // scan ends with ACTION_DISCOVERY_FINISHED.
        bluetoothAdapter.startDiscovery();
    }

    /**
     * 通过MAC地址获取蓝牙设备
     */
    public static BluetoothDevice getBluetoothDevice(String macAddress) {
        // Null and empty addresses give null without reaching getRemoteDevice.
        if (macAddress == null || macAddress.equals("")) {
            return null;
        } else {
            return bluetoothAdapter.getRemoteDevice(macAddress);
        }
    }

    /**
     * 通过UUID获取蓝牙Socket连接
     *
     * @throws IOException
     */
    public static BluetoothSocket getBluetoothSocket(BluetoothDevice device)
            throws IOException {
        // 串口服务(SPP)的标准UUID，蓝牙打印机以它登记服务
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        // The socket comes back unconnected; connect() must succeed before the stream from
        // getOutStream can carry data.
        return device.createRfcommSocketToServiceRecord(uuid);
    }

    /**
     * 通过蓝牙Socket连接获取流对象OutputStream
     *
     * @throws IOException
     */
    public static OutputStream getOutStream(BluetoothSocket socket)
            throws IOException {
        return socket.getOutputStream();
    }

    /**
     * 断开蓝牙设备连接
     */
    public static void disconnect(BluetoothSocket socket,
                                  OutputStream outputStream) {
        System.out.println("断开蓝牙设备连接");
        try {
            socket.close();
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
