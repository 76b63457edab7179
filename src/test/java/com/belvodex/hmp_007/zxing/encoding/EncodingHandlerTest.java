/*
 * Encodes a URL-like text that contains non-ASCII characters into a 300x300 QR bitmap with
 * EncodingHandler.createQRCode, then decodes it with zxing's QRCodeReader to check the round trip.
 * The pixels are copied out as ARGB ints, and the transparent ones are made white before decoding.
 * A second call with 3000 multi-byte characters must throw a WriterException instead of returning
 * a bitmap.
 */
package com.belvodex.hmp_007.zxing.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A QR code bitmap for a text, read back with zxing's reader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncodingHandlerTest {

    @Test
    public void qrCodeReadsBackAndTooLongTextIsRefused() throws Exception {
        String text = "http://127.0.0.1:15555/setup/android/HMP_007/质检收货.apk";
        Bitmap bitmap = EncodingHandler.createQRCode(text, 300);
        assertEquals(300, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        assertEquals(0, pixels[0]); // the quiet zone stays transparent
        // A pixel value of 0 is transparent black. RGBLuminanceSource ignores alpha, so without
        // this swap the light areas would read as dark and the code would not be found.
        for (int i = 0; i < pixels.length; i++) {
            // shown on a white background
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i];
        }
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(text, new QRCodeReader().decode(read).getText());

        StringBuilder tooLong = new StringBuilder();
        // 3000 copies of one CJK character are far more data than any QR version can hold.
        for (int i = 0; i < 3000; i++) {
            tooLong.append('码');
        }
        try {
            EncodingHandler.createQRCode(tooLong.toString(), 300);
            fail();
        } catch (WriterException e) {
            // "Data too big" is the message zxing's encoder gives when no version fits the data.
            assertEquals("Data too big", e.getMessage());
        }
    }
}
