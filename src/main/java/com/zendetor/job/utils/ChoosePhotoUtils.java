package com.zendetor.job.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a photo (or a video) from the gallery or the camera through the system's own screens, and
 * reads the picked one into a file of the app's cache.
 */
public class ChoosePhotoUtils {

    /**
     * Longest side, in pixels, of a picture after compress.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Static helpers only, so no instances.
     */
    private ChoosePhotoUtils() {
    }

    /**
     * Opens the system chooser for an image (isImage) or a video from the gallery; withCamera also
     * offers taking one with the camera. The result arrives in the activity's onActivityResult
     * under requestCode, and MainViewModel.getPhoto reads it.
     */
    public static void takePhoto(Activity activity, boolean withCamera, boolean isImage, int requestCode) {
        // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which
        // readPhoto needs.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(isImage ? "image/*" : "video/*");
        Intent chooser = Intent.createChooser(pick, isImage ? "选择图片" : "选择视频");
        if (withCamera) {
            // Without EXTRA_OUTPUT, the image capture result carries a small Bitmap in the "data"
            // extra and no uri. readPhoto's uri == null branch handles that case.
            Intent camera = new Intent(isImage ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
            // EXTRA_INITIAL_INTENTS lists the camera alongside the apps that can pick content.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        activity.startActivityForResult(chooser, requestCode);
    }

    /**
     * The picked photo as a new file in the cache: the content at the result's address, or the
     * camera's picture in the "data" extra. With compress, a picture is shrunk to at most 1280
     * pixels a side and saved as a JPEG; otherwise the content is copied as it is.
     */
    public static File readPhoto(Context context, Intent data, boolean compress) throws IOException {
        // Under the cache dir, so CacheUtils counts these files and clearAllCache deletes them.
        File dir = new File(context.getCacheDir(), "photo");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("No cache folder " + dir);
        }
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        Uri uri = data.getData();
        if (uri == null) {
            // Camera result with no uri: the picture can only be in the "data" extra.
            Object extra = data.getExtras() == null ? null : data.getExtras().get("data");
            if (!(extra instanceof Bitmap)) {
                throw new IOException("The result holds no photo");
            }
            // This branch always writes a JPEG; compress only decides whether the picture is
            // shrunk first.
            writeJpeg(shrink((Bitmap) extra, compress), file);
            return file;
        }
        if (compress) {
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for content that is not a decodable image, such as a
                // video. That falls through to the raw copy below.
                bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            }
            if (bitmap != null) {
                writeJpeg(shrink(bitmap, true), file);
                return file;
            }
        }
        // The uri is opened again because the stream above was consumed and closed by the decode
        // attempt.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        return file;
    }

    private static Bitmap shrink(Bitmap bitmap, boolean compress) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (!compress || side <= MAX_SIDE) {
            return bitmap;
        }
        // For example, 4000x3000 gives scale 0.32 and 1280x960. The aspect ratio is kept and the
        // longest side becomes exactly MAX_SIDE.
        float scale = MAX_SIDE / (float) side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 85 on the 0 to 100 scale. try-with-resources closes the file even
            // when compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
    }
}
