/*
 * An abstract base for the app's fragments. onCreateView collects the shared state (host activity,
 * forum key, resource lookups, handler, image loader, input method manager). It then calls the
 * subclass hooks in a fixed order: initData, then initViews, whose returned root becomes view,
 * then initWidgetActions. After those it reads the ad count and calls onTheme, which needs view to
 * be set already. It also offers progress dialog, toast, soft keyboard and notification helpers.
 * On destroy it hides the dialog, recycles the bitmaps for the URLs the subclass reports, and
 * resets ad GIF views keyed by this fragment's toString.
 */
package com.brasanix.base.android.ui.activity.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.base.android.ui.activity.receiver.HeartBeatReceiver;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.base.forum.android.util.MCThemeResource;
import com.brasanix.forum.android.service.impl.ForumServiceImpl;

import java.util.Collection;

public abstract class BaseFragment extends Fragment {

    /**
     * Root view, taken from what initViews returns; onTheme and subclasses look up child views in
     * it.
     */
    protected View view;

    protected MCResource mcResource;

    protected MCThemeResource themeResource;

    protected Activity activity;

    protected Handler mHandler;

    protected ProgressDialog myDialog;

    protected AsyncTaskLoaderImage asyncTaskLoaderImage;

    private InputMethodManager imm;

    /**
     * Ad count parsed from the mc_forum_ad_num string resource during onCreateView.
     */
    protected int AD_NUM;

    protected String appKey;

    @Override
    public View onCreateView(final LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        // Set before initData so subclass setup and ad requests can use the forum key.
        appKey = new ForumServiceImpl().getForumKey(activity);

        mcResource = MCResource.getInstance(getActivity().getApplicationContext());
        themeResource = MCThemeResource.getInstance(getActivity().getApplicationContext(), "packageName");
        
        mHandler = new Handler();

        // The loader instance is keyed by this fragment's toString, the same string onDestroy
        // passes when resetting ad GIF views.
        asyncTaskLoaderImage = AsyncTaskLoaderImage.getInstance(getActivity().getApplicationContext(), BaseFragment.this.toString());

        // initData runs before initViews, so subclasses can build models and services that their
        // views then bind to.
        initData();

        view = initViews(inflater, container, savedInstanceState);

        // Taken only after initViews, so the keyboard helpers work only once onCreateView has run.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        initWidgetActions();
        
        // new Integer(String) throws NumberFormatException if the resource text is not a plain
        // integer.
        AD_NUM = new Integer(activity.getResources().getString(mcResource.getStringId("mc_forum_ad_num")));
        
        onTheme();

        return view;
    }

    protected abstract void initData();

    protected abstract View initViews(LayoutInflater inflater,
            ViewGroup viewGroup, Bundle savedInstanceState);

    protected abstract void initWidgetActions();

    protected abstract Collection<String> getAllImageURL();

    /**
     * All styling sits in one try, so a layout that lacks any of these views, or a missing theme
     * entry, stops the remaining steps without an error.
     */
    protected void onTheme() {
        try {
            view.findViewById(mcResource.getViewId("mc_forum_top_bar_box"))
                    .setBackgroundDrawable(themeResource.getDrawable("mc_forum_top_bar_bg"));
            view.findViewById(mcResource.getViewId("mc_forum_back_btn"))
                    .setBackgroundDrawable(themeResource.getDrawable("mc_forum_top_bar_button1"));
            ((TextView) view.findViewById(mcResource.getViewId("mc_forum_title_text")))
                    .setTextColor(themeResource.getColor("mc_forum_tool_bar_normal_color"));
        } catch (Exception e) {
        }
    }

    /**
     * messageId is a string resource name, not an id. The back key hides the dialog and interrupts
     * the task if it has not finished. The listener returns true for every key, so while the
     * dialog shows it consumes all key events.
     */
    protected void showProgressDialog(String messageId, final AsyncTask task) {
        myDialog = new ProgressDialog(getActivity());
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myDialog.setTitle(getResources().getString(mcResource.getStringId("mc_forum_dialog_tip")));
        myDialog.setMessage(getResources().getString(mcResource.getStringId(messageId)));
        myDialog.setIndeterminate(false);
        myDialog.setCancelable(true);
        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideProgressDialog();
                    if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                        task.cancel(true);
                    }
                }
                return true;
            }
        });
        myDialog.show();
    }

    /**
     * The dialog object is kept after cancel, which lets back() test isShowing instead of null.
     */
    protected void hideProgressDialog() {
        if (myDialog != null) {
            myDialog.cancel();
        }
    }

    /**
     * A first back press closes a visible progress dialog; only when none is showing does it
     * finish the host activity.
     */
    protected void back() {
        if ((myDialog != null) && myDialog.isShowing()) {
            hideProgressDialog();
        } else {
            activity.finish();
        }
    }

    protected void warnMessageById(String warnMessId) {
        // Passes the int resource id, so Toast resolves the text itself.
        Toast.makeText(activity, mcResource.getStringId(warnMessId), Toast.LENGTH_SHORT)
                .show();
    }

    protected void warnMessageByStr(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing would outlive its activity's window.
        hideProgressDialog();

        // The list comes from the subclass hook and is passed as is.
        asyncTaskLoaderImage.recycleBitmaps(getAllImageURL());

        MCAdExhibitionHelper.resetGifView(getActivity(), BaseFragment.this.toString());
    }

    /**
     * Needs a focused view, because the window token comes from the current focus; with nothing
     * focused it does nothing.
     */
    public void hideSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            imm.showSoftInput(getActivity().getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showSoftKeyboard(View view) {
        // Focus is requested first so the input method attaches to this view.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Cancels the three notification ids that HeartBeatReceiver defines.
     */
    public void clearNotification() {
        NotificationManager nm = (NotificationManager) getActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(HeartBeatReceiver.MSG_TOTAL_NUM_ID);
        nm.cancel(HeartBeatReceiver.RELATIONAL_NOTICE_NUM_ID);
        nm.cancel(HeartBeatReceiver.REPLY_NOTICE_NUM_ID);
    }

    /**
     * Fragments get no key callbacks, so the host activity has to forward keys here. It returns
     * true only for back, after calling back().
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            back();
            break;

        default:
            result = false;
            break;
        }

        return result;
    }
}
