package io.didomi.sdk.text;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QrCodeGenerator {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Generate a Bitmap containing a QR code with the specified content
         *
         * @param content the content of the QR code
         * @param size the desired size of the QR code
         * @return a Bitmap containing the QR code, or null if there was an error during its creation
         */
        public final Bitmap createQrCode(String content, int size) {
            BitMatrix matrix;
            try {
                // Width and height are both set to size; an encoder rejection by
                // IllegalArgumentException becomes a null result instead of a thrown error.
                matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, null);
            } catch (IllegalArgumentException | WriterException e) {
                return null;
            }
            // The bitmap takes the matrix dimensions, which may differ from the requested size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Pixels are stored row by row: index y * width + x, so for width 3 the point (2, 1)
            // goes to index 5.
            int[] pixels = new int[width * height];
            if (height > 0) {
                int y = 0;
                do {
                    int y2 = y + 1;
                    int offset = y * width;
                    if (width > 0) {
                        int x = 0;
                        do {
                            int x2 = x + 1;
                            // Set modules become opaque black (0xFF000000) and unset ones opaque
                            // white (0xFFFFFFFF).
                            pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                            x = x2;
                        } while (x < width);
                    }
                    y = y2;
                } while (y < height);
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }
    }
}
