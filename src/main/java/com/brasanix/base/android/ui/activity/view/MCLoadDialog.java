/*
 * Builds the dialog from its own layout and finds the message view once in the constructor.
 * show(String) sets that message before showing, so the text can change from one show to the next.
 */
package com.brasanix.base.android.ui.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brasanix.base.forum.android.util.MCResource;

/**
 * A small modal "loading" dialog: a spinner and a message.
 */
public class MCLoadDialog extends Dialog {

    private final TextView loadingText;

    public MCLoadDialog(Context context, int theme) {
        super(context, theme);
        MCResource resource = MCResource.getInstance(context);
        setContentView(resource.getLayoutId("mc_forum_load_dialog"));
        // The back key cannot close it, so the code that shows it must also dismiss it.
        setCancelable(false);
        loadingText = (TextView) findViewById(resource.getViewId("mc_forum_loading_text"));
    }

    public void show(String message) {
        loadingText.setText(message);
        show();
    }
}
