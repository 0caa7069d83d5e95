/*
 * Every check ends in doInterceptor, which returns true at once for a logged-in user. Otherwise it
 * builds a dialog around the login panel, shows it and returns false, so the caller must not go on
 * with the action. bindLoginPanel wires the panel's two buttons to one listener that logs in or
 * registers on a background thread. On success, the dialog's Runnable dismisses the dialog and,
 * when a target class was given, starts that screen with the param map copied in as extras.
 */
package com.brasanix.base.android.ui.activity.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Guards actions that need a logged-in user. Each check returns true when a user is logged in.
 * Otherwise the action does not run: a login prompt shows instead, and after a login there the
 * guarded screen (when one is given) opens with its extras.
 */
public class LoginInterceptor {

    public static boolean doInterceptorByDialog(Context context, MCResource resource, Class<?> goToActivityClass,
            HashMap<String, Serializable> param) {
        // Takes the same dialog path as doInterceptor, with a target screen and its extras.
        return doInterceptor(context, goToActivityClass, param);
    }

    public static boolean doInterceptor(Context context, Class<?> goToActivityClass) {
        // A null map means no extras are added to the started screen.
        return doInterceptor(context, goToActivityClass, null);
    }

    public static boolean doInterceptor(final Context context, final Class<?> goToActivityClass,
            final HashMap<String, Serializable> param) {
        // A logged-in user gets no dialog, and the caller runs its action.
        if (new UserServiceImpl(context).isLogin()) {
            return true;
        }
        MCResource resource = MCResource.getInstance(context);
        // Inflated without a parent because the dialog becomes its container.
        View panel = LayoutInflater.from(context).inflate(resource.getLayoutId("mc_forum_user_login_panle"), null);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(resource.getStringId("mc_forum_not_login_warn")).setView(panel).create();
        // This Runnable runs only after a login or registration with no error code, so a failed
        // attempt leaves the dialog open.
        bindLoginPanel(context, panel, new Runnable() {

            @Override
            public void run() {
                dialog.dismiss();
                if (goToActivityClass != null) {
                    Intent intent = new Intent(context, goToActivityClass);
                    if (param != null) {
                        // Each map entry becomes a Serializable extra under its key. For example,
                        // {"boardId": 5L} arrives as the extra "boardId".
                        for (Map.Entry<String, Serializable> extra : param.entrySet()) {
                            intent.putExtra(extra.getKey(), extra.getValue());
                        }
                    }
                    context.startActivity(intent);
                }
            }
        });
        dialog.show();
        // Returns false even if the user logs in later. After that login, the guarded action is
        // reached only by the screen started from goToActivityClass.
        return false;
    }

    /**
     * Wires a login panel (layout mc_forum_user_login_panle, here or inside a screen): its email and
     * password log in, or register and log in, through UserService. A refusal shows its message;
     * onLogin runs on the UI thread once the user is logged in.
     */
    public static void bindLoginPanel(final Context context, View panel, final Runnable onLogin) {
        final MCResource resource = MCResource.getInstance(context);
        final EditText emailEdit = (EditText) panel.findViewById(resource.getViewId("mc_forum_user_login_email_edit"));
        final EditText passwordEdit = (EditText) panel.findViewById(
                resource.getViewId("mc_forum_user_login_password_edit"));
        // The id is kept so that the one shared listener can tell the register button from the
        // login button.
        final int registerId = resource.getViewId("mc_forum_user_register_submit_btn");
        View.OnClickListener submit = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Both fields are read on the UI thread before the task starts. The email is
                // trimmed, but the password is taken as typed, so spaces in it count.
                final String email = emailEdit.getText().toString().trim();
                final String password = passwordEdit.getText().toString();
                new AsyncTask<Void, Void, UserInfoModel>() {

                    @Override
                    protected UserInfoModel doInBackground(Void... params) {
                        UserService userService = new UserServiceImpl(context);
                        // The register button calls regUser, and any other view with this listener
                        // calls loginUser.
                        return v.getId() == registerId ? userService.regUser(email, password)
                                : userService.loginUser(email, password);
                    }

                    @Override
                    protected void onPostExecute(UserInfoModel user) {
                        // A model with an empty error code counts as success. Otherwise the code
                        // is turned into a message, shown as a toast, and the panel stays as it
                        // was.
                        if (StringUtil.isEmpty(user.getErrorCode())) {
                            onLogin.run();
                        } else {
                            Toast.makeText(context, MCForumErrorUtil.convertErrorCode(context, user.getErrorCode()),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
            }
        };
        panel.findViewById(resource.getViewId("mc_forum_user_login_submit_btn")).setOnClickListener(submit);
        panel.findViewById(registerId).setOnClickListener(submit);
    }
}
