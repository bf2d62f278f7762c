/*
 * Renders text as a black-and-white QR code Bitmap with the ZXing QRCodeWriter. createQrBitmap
 * returns null when text is null or empty, or when encoding throws WriterException. Otherwise it
 * returns a width-by-height ARGB_8888 bitmap.
 */
package com.galsaza;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public final class QrCodeUtil {
    public static Bitmap createQrBitmap(String text, int width, int height) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            Log.i("Robin", (new StringBuilder("生成的文本：")).append(text)
                    .toString());
            if (text != null && !"".equals(text) && text.length() > 0) {
                BitMatrix matrix = writer
                        .encode(
                                text,
                                BarcodeFormat.QR_CODE,
                                width,
                                height);
                System.out.println((new StringBuilder("w:")).append(
                        matrix.getWidth()).append("h:")
                        .append(matrix.getHeight())
                        .toString());
                // The pixels come from this second encode, which passes a UTF-8 character-set hint
                // so non-ASCII text is encoded as UTF-8 bytes.
                Hashtable hashtable = new Hashtable();
                hashtable.put(EncodeHintType.CHARACTER_SET,
                        "utf-8");
                QRCodeWriter hintedWriter = new QRCodeWriter();
                BitMatrix hintedMatrix = hintedWriter
                        .encode(text, BarcodeFormat.QR_CODE,
                                width, height, hashtable);
                // The buffer is row-major: index i * width + j is column j of row i. For example,
                // width 200 puts j=5, i=2 at 405. width * height must fit in an int.
                int pixels[] = new int[width * height];
                for (int i = 0; i < height; i++) {
                    for (int j = 0; j < width; j++) {
                        if (hintedMatrix.get(j, i)) {
                            pixels[i * width + j] = 0xff000000;
                        } else {
                            // -1 is 0xFFFFFFFF, opaque white, while set modules become opaque
                            // black 0xff000000.
                            pixels[i * width + j] = -1;
                        }
                    }

                }

                bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
