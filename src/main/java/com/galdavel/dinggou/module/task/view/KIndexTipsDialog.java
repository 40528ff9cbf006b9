/*
 * Shows a tips image in a dialog placed with Gravity.TOP by default, sized to the image, without
 * dimming, and closed by tapping the image.
 */
package com.galdavel.dinggou.module.task.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MyDialog;

public class KIndexTipsDialog extends MyDialog {

    private View rootView, iv_image;

    public KIndexTipsDialog(Context context) {
        // Unlike the other dialogs in this package, the default here passes Gravity.TOP rather
        // than Gravity.CENTER.
        this(context, true, Gravity.TOP);
    }

    public KIndexTipsDialog(Context context, boolean canCancel, int gravity) {
        super(context, canCancel, gravity);
        init(context);
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_k_index_tips, null);
        setContentView(rootView);
        // Width WRAP_CONTENT fits the window to the image, and dimAmount 0 leaves the screen
        // behind at full brightness.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0f;
        this.getWindow().setAttributes(params);
        iv_image = rootView.findViewById(R.id.iv_image);
        // Tapping the image closes the dialog, but no listener is notified, so callers are not
        // told when it goes.
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
