/*
 * Small view helpers: a short toast, a rounded-corner copy of a bitmap, and saving a view's drawn
 * content as a PNG in the app's external pictures directory.
 */
package com.zalrinex.sdk.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 界面工具: 提示, 圆角图片, 保存界面截图.
 */
public class ViewUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 把图片裁成圆角, radius为像素.
     */
    public static Bitmap createRoundConerImage(Bitmap source, int radius) {
        // ARGB_8888 has an alpha channel, so the area outside the rounded rectangle stays
        // transparent.
        Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source through the rounded shape. CLAMP never takes effect because
        // the rectangle matches the source size.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(target).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return target;
    }

    /**
     * 把界面截图存为PNG(应用的图片目录), 返回文件; 界面未布局或写入失败时为null.
     */
    public static File saveView(Activity activity, View view, String fileName) {
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // returns null before that call.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect. FileOutputStream overwrites
            // any existing file of the same name.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
