package com.lordalix.hinote.util.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lordalix.hinote.been.PageInfo;

public class PathUtil {

    /**
     * A page as it is seen: its colour, the template stretched to the content's size, then the
     * content.
     */
    public static Bitmap mergePageAndContent(Context context, Bitmap content, int bgColor, int pageRes) {
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        Bitmap page = BitmapFactory.decodeResource(context.getResources(), pageRes);
        canvas.drawBitmap(page, null, new Rect(0, 0, content.getWidth(), content.getHeight()), null);
        canvas.drawBitmap(content, 0, 0, null);
        return bitmap;
    }

    /**
     * A page's content as it is shared: on its page, or else on white.
     */
    public static Bitmap sharePageImage(Context context, Bitmap content, PageInfo pageInfo, boolean withPage) {
        if (withPage) {
            return mergePageAndContent(context, content, pageInfo.getPageBgColor(), pageInfo.takePageResources());
        }
        // JPEG has no alpha channel, so the content is drawn onto
        // opaque white first. Transparent areas then come out white.
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(content, 0, 0, new Paint());
        return bitmap;
    }
}
