package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog with a title, a message and one button that closes it (MainActivity's shared click
 * listener, ControlClickListener, whose default case dismisses this dialog).
 */
public class InfoDialogFragment extends DialogFragment {

    private final int titleId;
    private final int messageId;

    public InfoDialogFragment(int titleId, int messageId) {
        this.titleId = titleId;
        this.messageId = messageId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        int pad = (int) (20 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad / 2);
        TextView title = new TextView(ctx);
        title.setText(ResourceStrings.get(ctx, titleId));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(18);
        layout.addView(title);
        TextView message = new TextView(ctx);
        message.setText(ResourceStrings.get(ctx, messageId));
        message.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(message);
        Button button = new Button(ctx);
        button.setText(android.R.string.ok);
        // Class id 6 is the listener's default case: dismiss this dialog.
        button.setOnClickListener(new ControlClickListener(this, 6));
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
