package com.lordalix.hinote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lordalix.hinote.R;
import com.lordalix.hinote.been.DirInfo;

/**
 * A folder name field with OK and cancel. The caller handles OK.
 */
public class CreateDirDialog extends Dialog {
    EditText mNameEd;
    TextView mOkBtn;

    /**
     * dirInfo, when given, fills in its name; a new folder passes null.
     */
    public CreateDirDialog(Context context, DirInfo dirInfo) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_create_dir);
        mNameEd = findViewById(R.id.name_ed);
        mOkBtn = findViewById(R.id.ok_btn);
        if (dirInfo != null) {
            mNameEd.setText(dirInfo.getName());
        }
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public EditText getNameEd() {
        return mNameEd;
    }

    public TextView getOkBtn() {
        return mOkBtn;
    }
}
