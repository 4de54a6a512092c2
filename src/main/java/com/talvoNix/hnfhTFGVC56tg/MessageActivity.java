/*
 * Shows a single alert and finishes the activity once it is dismissed, so the activity lives only
 * as long as the dialog. The title is a string resource, and the message is read from the
 * launching intent's extra whose key is that same string.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(MessageActivity.this);

        builder.setTitle(StringResources.get(MessageActivity.this,
                R.string.CarnaticMagneticLongingBeen));

        // The extra key is the same resource string used as the title, so a caller must put the
        // message under that exact text.
        builder.setMessage(getIntent().getStringExtra(StringResources.get
                (MessageActivity.this, R.string.CarnaticMagneticLongingBeen)));

        builder.setPositiveButton(StringResources.get(MessageActivity.this, R.string.AmongCriticalPhilosophyNonwestern), null);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MessageActivity.this.finish();
            }
        });
        // Showing a dialog on a finishing activity can fail with a bad window token, so it is
        // skipped then.
        if (!isFinishing()) builder.create().show();
    }
}
