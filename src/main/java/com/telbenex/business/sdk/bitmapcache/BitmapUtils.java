/*
 * Decodes images from files or byte arrays into bitmaps kept under a pixel budget, and cuts a
 * bitmap into a circle. The public decoders try a full-size decode first and fall back to a
 * sampled decode when that runs out of memory or when the caller asks for sampling. The sampled
 * path reads only the image bounds, derives inSampleSize from the budget through
 * calculateInSampleSize and computeSampleSize, then decodes, raising the sample size on further
 * memory errors. File input goes through decodeFileWithOptions, which decodes from a file
 * descriptor and closes the stream it opened. Out-of-memory and I/O failures come back as null
 * instead of as exceptions.
 */
package com.telbenex.business.sdk.bitmapcache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BitmapUtils {

    private final static String tag = null;

    /**
     * 此方法降低原始数据的内存大小，scale是一个近似值，图片的尺寸一般不会特别精确地等于预设尺寸
     */
    public static Bitmap decodeSampledFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        // 1200 by 1200 gives a budget of 1,440,000 pixels. Passing isMips false means the full
        // decode is tried first, and the budget applies only if that fails.
        int iconScaleSize = 1200;
        int iconPixel = 1200;
        return decodeFileScaled(filePath, false, iconScaleSize, iconPixel);
    }

    /**
     * 此方法降低原始数据的内存大小，scale是一个近似值，图片的尺寸一般不会特别精确地等于预设尺寸
     */
    public static Bitmap decodeSampledBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        int iconScaleSize = 1200;
        int iconPixel = 1200;
        return decodeBytesScaled(data, false, iconScaleSize, iconPixel);
    }

    // 缩放bitmap
    @SuppressLint("NewApi")
    public static Bitmap decodeBytesScaled(byte[] data, boolean isMips, int iconScaleSize, int iconPixel) {
        // 无效数据直接返回
        if (null == data) {
            return null;
        }

        Bitmap finalBitmap = null;
        // 非标识位图直接原图加载
        if (!isMips) {
            try {
                // A null result from unreadable data is returned as is; only an OutOfMemoryError
                // falls through to the sampled decode.
                finalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                return finalBitmap;
            } catch (OutOfMemoryError e) {
                // nothing
            }
        }

        // 标识位图缩放加载
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        try {
            // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小信息
            option.inJustDecodeBounds = true;
            // With inJustDecodeBounds true, only outWidth and outHeight are filled and no pixels
            // are allocated. A value of -1 there means the data could not be read, and the result
            // stays null.
            BitmapFactory.decodeByteArray(data, 0, data.length, option);
            // Calculate inSampleSize
            if (!option.mCancel && option.outWidth != -1 && option.outHeight != -1) {
                // 此方法降低原始数据的内存大小，scale是一个近似值，图片的尺寸一般不会特别精确地等于预设尺寸
                int size = iconPixel * iconScaleSize;
                // A 4000 by 3000 image against the 1,440,000 budget gives sqrt(12,000,000 /
                // 1,440,000) ≈ 2.89. That rounds up to 3 and then to the power of two 4, so the
                // decode yields about 1000 by 750.
                option.inSampleSize = BitmapUtils.computeSampleSize(option, -1, size);
                // Decode bitmap with inSampleSize set,使用inSampleSize进行比例缩放
                option.inJustDecodeBounds = false;
                // inScaled false keeps density scaling from resizing the output, so its size
                // depends only on inSampleSize.
                option.inScaled = false;
                finalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, option);
            }
        } catch (OutOfMemoryError e) {
            try {
                // 使用options.inSampleSize进行比例缩放
                option.inSampleSize += 1;
                option.inJustDecodeBounds = false;
                finalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, option);
            } catch (OutOfMemoryError e1) {
                try {
                    option.inSampleSize += 1;
                    option.inJustDecodeBounds = false;
                    finalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, option);
                } catch (OutOfMemoryError e2) {
                }
            }
        }
        return finalBitmap;
    }

    // 缩放bitmap
    @SuppressLint("NewApi")
    public static Bitmap decodeFileScaled(String path, boolean isMips, int iconScaleSize, int iconPixel) {
        // 无效路径直接返回
        if (null == path || path.length() <= 0) {
            return null;
        }

        Bitmap finalBitmap = null;
        // 非标识位图直接原图加载
        if (!isMips) {
            try {
                // Null options decode at full size. An OutOfMemoryError requests a garbage
                // collection before the sampled attempt.
                finalBitmap = decodeFileWithOptions(path, null);
                return finalBitmap;
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }

        // 标识位图缩放加载
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        try {
            // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小信息
            option.inJustDecodeBounds = true;
            // Same bounds-then-decode sequence as decodeBytesScaled: the file is read once for its
            // size and again for its pixels.
            BitmapFactory.decodeFile(path, option);
            // Calculate inSampleSize
            if (!option.mCancel && option.outWidth != -1 && option.outHeight != -1) {
                // 此方法降低原始数据的内存大小，scale是一个近似值，图片的尺寸一般不会特别精确地等于预设尺寸
                int size = iconPixel * iconScaleSize;
                option.inSampleSize = BitmapUtils.computeSampleSize(option, -1, size);
                // Decode bitmap with inSampleSize set,使用inSampleSize进行比例缩放
                option.inJustDecodeBounds = false;
                option.inScaled = false;
                finalBitmap = decodeFileWithOptions(path, option);
            }
        } catch (OutOfMemoryError e) {
            try {
                // 使用options.inSampleSize进行比例缩放
                option.inSampleSize += 1;
                option.inJustDecodeBounds = false;
                finalBitmap = decodeFileWithOptions(path, option);
            } catch (OutOfMemoryError e1) {
                try {
                    option.inSampleSize += 1;
                    option.inJustDecodeBounds = false;
                    finalBitmap = decodeFileWithOptions(path, option);
                } catch (OutOfMemoryError e2) {
                    System.gc();
                }
            }
        }
        return finalBitmap;
    }

    // 读取原始数据，stream解码
    private static Bitmap decodeFileWithOptions(String filename, BitmapFactory.Options options) {
        Bitmap result = null;
        FileInputStream fileInput = null;
        try {
            fileInput = new FileInputStream(filename);
            // Decodes from the descriptor of an open stream, and the finally block closes that
            // stream whether or not decoding succeeded. A missing file or read error is printed
            // and null is returned.
            result = (options == null) ? BitmapFactory.decodeFileDescriptor(fileInput.getFD()) : BitmapFactory
                    .decodeFileDescriptor(fileInput.getFD(), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /*
     * Returned result is 2^n or 8*n, n is {1,2,3,...}
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Rounds the raw ratio. Up to 8 it becomes the smallest power of two at or above it (1 →
        // 1, 3 → 4, 5 → 8); above 8 it rounds up to a multiple of 8 (10 → 16, 17 → 24).
        int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double width = options.outWidth;
        double height = options.outHeight;
        // lowerBound is the smallest whole factor that brings the pixel count within the budget:
        // an 800 by 600 image against 1,440,000 gives sqrt(0.33) ≈ 0.58, hence 1. upperBound is
        // the largest factor that keeps both sides at least minSideLength, or 128 when that is -1.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(width * height
                / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(width
                / minSideLength), Math.floor(height / minSideLength));

        // When both limits are set and conflict, the pixel budget wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // Both callers in this class pass minSideLength -1, so the result is lowerBound whenever a
        // budget is set.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 创建按照指定宽高居中裁剪成正方形的缩略图,这张图也成为center
     *
     * @param diameter  获取指定大小的Bitmap的直径(diameter)
     */
    public static Bitmap toCircleBitmap(Bitmap srcBitmap, int diameter) {
        // extractThumbnail crops the middle of the source and scales it to diameter by diameter.
        // The result is square, so the height/width order passed to createBitmap below does not
        // matter.
        Bitmap centerSquare = ThumbnailUtils.extractThumbnail(srcBitmap, diameter,diameter);
        Bitmap circleBitmap =
                Bitmap.createBitmap(centerSquare.getHeight(),
                        centerSquare.getWidth(),
                        Bitmap.Config.ARGB_8888); // 创建圆形位图
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿
        paint.setColor(Color.WHITE); // 设置前景色
        Rect rect = new Rect(0, 0, centerSquare.getWidth(), centerSquare.getHeight()); // 指定图像中用于覆盖画布的裁剪区域
        RectF rectF = new RectF(rect); // 和rect差不多，指定包含圆形的区域
        // The white oval must be drawn first, because it provides the opaque area that the
        // SRC_ATOP draw depends on.
        canvas.drawOval(rectF, paint);
        // SRC_ATOP draws source pixels only where the destination is already opaque, so the image
        // shows inside the oval and the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)); // 设置两层绘制相交模式
        canvas.drawBitmap(centerSquare, rect, rectF, paint);
        return circleBitmap;
    }
}
