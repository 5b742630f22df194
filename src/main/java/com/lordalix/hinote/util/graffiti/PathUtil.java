package com.lordalix.hinote.util.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class PathUtil {

    /**
     * A page as it is seen: its colour, the template stretched to the content's size, then the
     * content.
     */
    public static Bitmap margetPageAndContent(Context context, Bitmap content, int bgColor, int pageRes) {
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        Bitmap page = BitmapFactory.decodeResource(context.getResources(), pageRes);
        canvas.drawBitmap(page, null, new Rect(0, 0, content.getWidth(), content.getHeight()), null);
        canvas.drawBitmap(content, 0, 0, null);
        return bitmap;
    }
}
