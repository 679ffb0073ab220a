/*
 * Builds and shows a wait dialog: a horizontal row with an indeterminate spinner and a "please
 * wait" label, placed in an AlertDialog that is stored in the activity's progressDialog field for
 * DismissDialogRunnable to close. It creates views, so it must run on the UI thread, and
 * GameActivity.showProgressDialog posts it there.
 */
package it.fgs.stickmanworldlostcolors;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressDialogRunnable implements Runnable {
    final GameActivity activity;



    ProgressDialogRunnable(final GameActivity pGameActivity) {
        this.activity = pGameActivity;
    }

    @Override
    public void run() {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(30, 30, 30, 30);
        linearLayout.setGravity(Gravity.CENTER);
        
        // The same params object is used by both the row and the spinner; each wraps its content
        // and is centred.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearLayoutParams);
        ProgressBar progressBar = new ProgressBar(this.activity);
        progressBar.setIndeterminate(true);
        // The 30-pixel right padding separates the spinner from the label.
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(linearLayoutParams);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER;
        
        TextView tvText = new TextView(this.activity);
        tvText.setText(this.activity.getString(R.string.please_wait));
        tvText.setTextColor(Color.parseColor("#000000"));
        // The size 18 is in scaled pixels, the default unit of setTextSize.
        tvText.setTextSize(18);
        tvText.setLayoutParams(tvParams);
        linearLayout.addView(progressBar);
        linearLayout.addView(tvText);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setCancelable(true);
        builder.setView(linearLayout);

        // Overwrites progressDialog, so dismissProgressDialog acts on the most recently built
        // dialog.
        this.activity.progressDialog = builder.create();
        this.activity.progressDialog.show();
        // Setting this after show overrides the builder's true, so neither the back key nor a
        // touch outside can close the dialog.
        this.activity.progressDialog.setCancelable(false);

        // Window attributes are changed after show, once the window exists. copyFrom keeps the
        // other settings and only the size is forced to wrap its content.
        if (this.activity.progressDialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(this.activity.progressDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.activity.progressDialog.getWindow().setAttributes(layoutParams);
        }

    }

}
