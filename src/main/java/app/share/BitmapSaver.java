/*
 * Writes a bitmap to a new JPEG file in a subfolder of the app's external Pictures directory and
 * returns a Uri for it. It returns null if the file cannot be opened or written. The image is
 * compressed in memory first; then the folder is created if missing, and a file named after the
 * current time in milliseconds receives the bytes.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapSaver {
    public static final Uri saveBitmap(Context context, Bitmap bmp) {
        Uri uri;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bmp, "bmp");
        ByteArrayOutputStream bytes;
        bytes = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and the whole encoded image is held in memory
        // before any file exists.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File file = new File((new StringBuilder().append(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                .append(File.separator).append("TaskHunt").toString()));
        if (!file.exists()) {
            try {
                // If mkdirs returns false, the folder stays missing and createNewFile below fails
                // into the IOException branch, which returns null.
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A save at currentTimeMillis 1234567 creates 1234567.jpg; a second save in the same
        // millisecond gets the same name, and its write replaces the first file's bytes.
        File f = new File(file, (new StringBuilder().append(System.currentTimeMillis())
                .append(".jpg").toString()));
        FileOutputStream fo = null;
        // Errors are printed, and a failed write returns null, so the caller shares the text alone.
        try {
            f.createNewFile();
            fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
        } catch (FileNotFoundException notFoundException) {
            notFoundException.printStackTrace();
            return null;
        } catch (IOException ioException) {
            ioException.printStackTrace();
            return null;
        } finally {
            // The finally block closes the stream after success and after both error returns; an
            // error while closing is printed and does not change the result.
            try {
                if (fo != null) {
                    fo.close();
                }
            } catch (Exception closeException) {
                closeException.printStackTrace();
            }
        }

        // The Uri is parsed from the plain absolute path, so it carries no scheme, only a path
        // such as /…/1234567.jpg.
        uri = Uri.parse(f.getAbsolutePath());
        Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(f.absolutePath)");
        return uri;
    }
}
