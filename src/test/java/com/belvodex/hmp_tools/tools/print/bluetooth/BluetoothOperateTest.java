/*
 * Drives BluetoothOperate and BluetoothReceiver on Robolectric's shadow Bluetooth in one ordered
 * scenario. First the adapter is turned on and discovery starts. Then the test sends the adapter's
 * discovery broadcasts and checks that the receiver shows and hides its dialog, splits found
 * devices by bond state and posts one message. Next it opens a socket to the unbonded printer and
 * writes a page. Last, turning Bluetooth off and broadcasting a state change must empty both
 * lists.
 */
package com.belvodex.hmp_tools.tools.print.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Bluetooth print on Robolectric's Bluetooth: search (the receiver sorts found devices), connect to a printer, send. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothOperateTest {

    @Test
    public void searchSortsDevicesThenConnectsAndSends() throws Exception {
        // The activity is the context that registers the receiver and sends every broadcast below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothOperate.openBluetooth();
        assertTrue(BluetoothOperate.isOpen());

        List<Message> told = new ArrayList<>();
        // Each message is copied with Message.obtain because the looper recycles the original once
        // the callback returns.
        Handler handler = new Handler(Looper.getMainLooper(), m -> told.add(Message.obtain(m)));
        BluetoothReceiver receiver = new BluetoothReceiver(handler);
        // The receiver hears only the actions in the filter that initIntentFilter builds, and
        // every broadcast below relies on them being listed.
        activity.registerReceiver(receiver, new BluetoothOperate().initIntentFilter(receiver));
        BluetoothOperate.searchDevices();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        // what the adapter broadcasts while it searches
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        // Broadcasts are queued on the main looper, so it must be idled before the receiver's
        // dialog can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        BluetoothDevice printer = BluetoothOperate.getBluetoothDevice("00:11:22:33:44:55");
        BluetoothDevice paired = BluetoothOperate.getBluetoothDevice("66:77:88:99:AA:BB");
        // The bond state is set before the found broadcasts, so the receiver already sees paired
        // as bonded when it sorts.
        shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
        // The printer is announced twice, yet the unbonded list holds it once, so the receiver
        // drops repeated devices.
        for (BluetoothDevice d : new BluetoothDevice[]{printer, paired, printer}) {
            activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        }
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(printer), receiver.getUnbondDevices());
        assertEquals(List.of(paired), receiver.getBondDevices());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The three found broadcasts post nothing; only one message, with what 1, arrives over the
        // whole search.
        assertEquals(1, told.size());
        assertEquals(1, told.get(0).what);

        // connect to the printer and send a page
        BluetoothSocket socket = BluetoothOperate.getBluetoothSocket(printer);
        socket.connect();
        OutputStream out = BluetoothOperate.getOutStream(socket);
        byte[] page = "收货单 A1\n".getBytes(StandardCharsets.UTF_8);
        out.write(page);
        out.flush();
        // The shadow socket's sink returns the bytes written to its output stream, so the read
        // compares the UTF-8 byte length rather than the character count.
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] got = new byte[page.length];
        assertEquals(page.length, sink.read(got));
        assertEquals("收货单 A1\n", new String(got, StandardCharsets.UTF_8));
        BluetoothOperate.disconnect(socket, out);
        assertFalse(socket.isConnected());
        // An empty address yields null rather than a device.
        assertNull(BluetoothOperate.getBluetoothDevice(""));

        // turned off: the lists are emptied
        BluetoothOperate.closeBluetooth();
        assertFalse(BluetoothOperate.isOpen());
        // The state-change intent carries no extras; with the adapter now off, the receiver clears
        // both device lists.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(receiver.getUnbondDevices().isEmpty());
        assertTrue(receiver.getBondDevices().isEmpty());
    }
}
