package com.lordalix.hinote.dialog;

import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.lordalix.hinote.MyApplication;
import com.lordalix.hinote.R;
import com.lordalix.hinote.activity.BaseActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Shows the crash report that error.txt in the external cache dir holds; its button removes the
 * file, so a crash is reported once.
 */
public class ErrorDialog extends SimpleMessageDialog {

    public ErrorDialog(BaseActivity activity) {
        super(activity);
        getTitleText().setText(R.string.error_report);
        final File file = new File(MyApplication.getInstance().getExternalCacheDir(), "error.txt");
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        getMsgText().setText(new String(bytes, StandardCharsets.UTF_8));
        // A stack trace scrolls inside a few lines, so the button stays on screen.
        getMsgText().setMaxLines(12);
        getMsgText().setMovementMethod(new ScrollingMovementMethod());
        getLeftText().setVisibility(View.GONE);
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                file.delete();
                dismiss();
            }
        });
    }
}
