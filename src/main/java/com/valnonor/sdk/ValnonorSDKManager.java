/*
 * Runs the game-facing SDK flow on a single activity. It reads the game id and device id when
 * first constructed, shows a sign-in dialog, and after sign-in adds a floating menu button whose
 * menu opens the centre pages or signs out. Payment and role reports run their HTTP calls through
 * ServerApi on background threads and report back on the main thread. State is shared through the
 * static fields of ValnonorSDKAppService, where the signed-in user lives. The singleton keeps the
 * first activity it was given until recycle clears it.
 */
package com.valnonor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.LogoutcallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.OnLogoutListener;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;
import com.valnonor.sdk.util.ServerApi;

public class ValnonorSDKManager {

    /**
     * Set by the first getInstance call and cleared only by recycle.
     */
    private static ValnonorSDKManager instance;
    /**
     * Every dialog, view and intent of this manager uses this activity, fixed at construction.
     */
    private final Activity activity;
    /**
     * The menu button while it is on screen, null otherwise; showFloatView checks it so that no
     * second button is added.
     */
    private Button floatView;
    /**
     * Kept from the last showFloatView call so that menu sign-out and ReStartServer reuse it.
     */
    private OnLogoutListener logoutListener;

    private ValnonorSDKManager(Activity activity) {
        this.activity = activity;
        try {
            // Reads the game id as an int from the manifest meta-data and stores it as a string,
            // e.g. 1024 becomes "1024"; ServerApi.post sends it with every request, and a failed
            // package lookup leaves the earlier value in place.
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            ValnonorSDKAppService.gameId = appInfo.metaData.getInt("VALNONOR_GAMEID") + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stores the secure ANDROID_ID as the device identifier in the shared device message.
        ValnonorSDKAppService.deviceMsg.imeil = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static ValnonorSDKManager getInstance(Context context) {
        // Only the first context counts: later calls return the existing manager even when given
        // another activity, and the context must be an Activity because of the cast.
        if (instance == null) {
            instance = new ValnonorSDKManager((Activity) context);
        }
        return instance;
    }

    public void showLogin(Context context, boolean auto, final OnLoginListener listener) {
        final EditText account = new EditText(activity);
        account.setId(android.R.id.edit);
        account.setHint("账号");
        // The positive button gets a null listener here and its real one after show(), because a
        // listener set through the builder closes the dialog on every tap.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("登录").setView(account)
                .setCancelable(false).setPositiveButton("登录", null).show();
        // the dialog stays open until the sign-in succeeds
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = account.getText().toString().trim();
                // Blank input reports an error at once without a network call and leaves the
                // dialog up for another try.
                if (name.isEmpty()) {
                    listener.loginError(new LoginErrorMsg());
                    return;
                }
                new AsyncTask<Void, Void, LogincallBack>() {
                    @Override
                    protected LogincallBack doInBackground(Void... params) {
                        // Runs off the main thread; ServerApi answers null on any network or parse
                        // failure.
                        return ServerApi.getInstance(activity).login(name);
                    }

                    @Override
                    protected void onPostExecute(LogincallBack result) {
                        // A null answer reports an error and keeps the dialog open so the user can
                        // retry.
                        if (result == null) {
                            listener.loginError(new LoginErrorMsg());
                            return;
                        }
                        // Stored before the callback so that a showFloatView call made from
                        // loginSuccess already sees a signed-in user.
                        ValnonorSDKAppService.userInfo = result;
                        dialog.dismiss();
                        listener.loginSuccess(result);
                    }
                }.execute();
            }
        });
    }

    public void showFloatView(OnLogoutListener listener) {
        // The listener is recorded even when the method returns early, so a later ReStartServer or
        // sign-out uses the newest one.
        logoutListener = listener;
        // Nothing is added while signed out or while a button already exists.
        if (ValnonorSDKAppService.userInfo == null || floatView != null) {
            return;
        }
        floatView = new Button(activity);
        floatView.setText("菜单");
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        // Laid over the activity's content, pinned to the right edge and centred vertically.
        activity.addContentView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private void showMenu() {
        // Item order matters: indexes 0 to 2 go to SDKCenterActivity as the page extra, and index
        // 3 signs out.
        new AlertDialog.Builder(activity).setItems(new String[]{"福利", "攻略", "任务", "注销"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which < 3) {
                    activity.startActivity(new Intent(activity, SDKCenterActivity.class).putExtra("page", which));
                } else {
                    // Sign-out clears the shared user, removes the button, then notifies the
                    // listener saved by showFloatView.
                    ValnonorSDKAppService.userInfo = null;
                    removeFloatView();
                    logoutListener.logoutSuccess(new LogoutcallBack());
                }
            }
        }).show();
    }

    private void removeFloatView() {
        // Detaches the button from the parent that addContentView gave it and forgets it, so that
        // showFloatView can add a fresh one.
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }

    /**
     * Shows the menu button again with the last stored listener; it appears only if a user is
     * still signed in.
     */
    public void ReStartServer() {
        showFloatView(logoutListener);
    }

    /**
     * Removes the button and drops the singleton, so the next getInstance builds a new manager on
     * the activity it is given.
     */
    public void recycle() {
        removeFloatView();
        instance = null;
    }

    public void showPay(Context context, final String roleid, final String money, final String serverid, final String productname,
                        final String productdesc, final String attach, final OnPaymentListener listener) {
        new AsyncTask<Void, Void, PaymentErrorMsg>() {
            @Override
            protected PaymentErrorMsg doInBackground(Void... params) {
                return ServerApi.getInstance(activity).pay(roleid, money, serverid, productname, productdesc, attach);
            }

            @Override
            protected void onPostExecute(PaymentErrorMsg result) {
                // Success needs a non-null answer with code 0; any other server code is passed on
                // as the server's own PaymentErrorMsg, and a failed request as a new empty one.
                if (result != null && result.code == 0) {
                    listener.paymentSuccess(new PaymentCallbackInfo());
                } else {
                    listener.paymentError(result != null ? result : new PaymentErrorMsg());
                }
            }
        }.execute();
    }

    public void setRoleDate(Context context, final String roleid, final String rolename, final String rolelevel,
                            final String serverid, final String servername, String extra) {
        // Runs on the shared AsyncTask thread pool; the answer is dropped and the caller gets no
        // result, and the extra argument is not sent.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ServerApi.getInstance(activity).setRole(roleid, rolename, rolelevel, serverid, servername);
            }
        });
    }

    /**
     * Asks for confirmation; the positive button finishes the manager's activity, and the negative
     * one only closes the dialog.
     */
    public void showdialog() {
        new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage("确定退出游戏吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).setNegativeButton("取消", null).show();
    }
}
