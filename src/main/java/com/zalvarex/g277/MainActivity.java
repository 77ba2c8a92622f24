/*
 * Hosts a web game in a WebView and connects it to a native login and payment SDK. onCreate reads
 * the game and app ids from manifest metadata, sets up the WebView and its JavaScript bridge named
 * "android", then checks phone-state and storage permissions; once they are granted, login runs
 * after a two-second delay. A successful login builds a signed query, loads the game page and
 * stores a login URL that the page-finished hook passes to the page's checkanLogin function. The
 * page calls back through the bridge for payment, role data upload, remote logout and the login
 * check result, and that result is answered through g2bLogin.
 */
package com.zalvarex.g277;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.LogoutErrorMsg;
import com.valnonor.sdk.domain.LogoutcallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.OnLogoutListener;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;

import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class MainActivity extends Activity {

    private static final String TAG = "ContentValues";

    private Context mContext;
    private Activity mainActivity = this;

    private boolean isLogin = false;

    private WebView webView;
    private ImageView gameBgImageView;

    /**
     * Obtained in checkPermissions before the permission prompt, because onResume, onRestart,
     * onKeyDown and onDestroy call it whatever the permission outcome.
     */
    private ValnonorSDKManager sdkManager;

    private String gameId;
    private String appId;
    private String gameURL;

    /**
     * Set in initGameEngine to zy_app_url with /play turned into /login plus a signed query;
     * onPageFinished hands it to the page, so it must be filled before the game page finishes
     * loading.
     */
    private String login_url;

    /**
     * user_name and logintime come only from a successful SDK login and must both be non-empty for
     * loadGame to build the game URL.
     */
    private String user_name;
    private String logintime;

    private String rolename;
    private String rolelevel;
    /**
     * Overwritten by both sdk_pay and sdk_upload, so it holds whichever value the page sent last.
     */
    private String cproleid;
    private ImageView imv;

    private boolean sdkLoginBtnNeed = false;
    private Button gameLoginbtn;
    private Boolean isAutoLogin;

    private String project;
    private String user_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getResId reads mContext, so it has to be set before setContentView resolves the layout
        // by name.
        mContext = getApplicationContext();
        setContentView(getResId("my_activity_main", "layout"));
        // The ids are read before any login can start, so they are in place when a login callback
        // builds the game URL.
        getMetaData();
        initView();
        // Runs after initView because a granted check starts the login flow, which later uses
        // webView and the background image.
        checkPermissions();
    }

    private void getMetaData() {
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Log.w(TAG, "appInfo====" + appInfo.metaData.toString());
            // Bundle.getInt returns 0 for a missing key, so an absent VALNONOR_GAMEID gives the
            // string "0" rather than an empty one; the + "" turns the int into text for the URL.
            gameId = appInfo.metaData.getInt("VALNONOR_GAMEID") + "";
            appId = appInfo.metaData.getInt("VALNONOR_APPID") + "";
            Log.w(TAG, "gameId=" + gameId + "==appId=" + appId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void checkPermissions(){
        sdkManager = ValnonorSDKManager.getInstance(MainActivity.this);

        try{
            // The prompt is skipped only if both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are
            // already granted; if either is missing both are requested with code 1 and login waits
            // for onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            }else {
                initSdk();
            }
        }catch (Exception e){
            // If the check itself throws, the request is made anyway so the flow still reaches
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }

    }

    private void initView() {


        gameBgImageView = findViewById(R.id.gameBg);

        // The resource is parsed as an int: 0 selects the portrait background v_bg, any other
        // number the landscape h_bg; non-numeric text throws NumberFormatException and stops
        // onCreate.
        int zy_app_orientation = Integer.parseInt(getString(R.string.zy_app_orientation));
        // 横竖屏切换背景图片
        if (zy_app_orientation == 0) {
            gameBgImageView.setImageResource(R.mipmap.v_bg);
        } else {
            gameBgImageView.setImageResource(R.mipmap.h_bg);
        }

        webView = findViewById(R.id.root_web_view);

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        // The client is installed before any page loads so onPageFinished fires for the first game
        // page too.
        configWebViewClient(webView);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 启用 DOM storage
        webSetting.setDomStorageEnabled(true);
        // 设置可显示缩放控制
        webSetting.setDisplayZoomControls(true);
        /* 设置网页编码格式 */
        webSetting.setDefaultTextEncodingName("UTF-8");
        // 设置平滑地转换
        webSetting.setEnableSmoothTransition(true);
        // 地理位置访问使能
        webSetting.setGeolocationEnabled(true);
        // 自动加载图片
        webSetting.setLoadsImagesAutomatically(true);
        // 以概览模式加载页面
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setNeedInitialFocus(true);
        // 允许在窗口中多窗口
        webSetting.setSupportMultipleWindows(true);
        // 设置支持缩放
        webSetting.setSupportZoom(true);
        // 设置是否使用viewport meta tag
        webSetting.setUseWideViewPort(true);
        // 启用内置缩放控件
        webSetting.setBuiltInZoomControls(true);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so the guard keeps older
        // systems from calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSetting.setSafeBrowsingEnabled(true);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Exposed to page scripts as window.android; only @JavascriptInterface methods are
        // callable, and WebView runs them on a background thread, which is why the dialog and
        // evaluateJS paths hop to the UI thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void pay(String payParams) {
                sdk_pay(payParams);
            }
            @JavascriptInterface
            public void upload(String params) {
                sdk_upload(params);
            }
            @JavascriptInterface
            public void logout() {
                Log.w(TAG, "logout--------------->");
                // Dialogs must be built on the UI thread; the dialog cannot be cancelled, so its
                // button, which finishes and ends the process, is the only way out.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(MainActivity.this).setCancelable(false).setTitle("温馨提示")
                                .setMessage("您的账号在其他设备上登录,点击确定退出游戏").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                System.exit(0);
                            }
                        }).show();
                    }
                });
            }

            @JavascriptInterface
            public void checkanLoginCallback(String json){
                Log.w(TAG, "------checkanLoginCallback--------->"+json);
                g2bLoginGame(json);
            }
        }, "android");
    }

    private void initSdk() {
        // Handler() binds to the calling thread's looper, here the UI thread from onCreate or the
        // permission callback, so login runs there 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                login();
            }
        }, 2000);
    }

    private void login() {
        Log.w(TAG, "2----login");
        // On success the username and login time are kept and the game loads; on failure only a
        // toast is shown and nothing retries.
        sdkManager.showLogin(mContext, false, new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                user_name = logincallBack.username;
                logintime = "" + logincallBack.logintime;
                Log.w(TAG, "username=" + user_name + "==logintime=" + logintime);
                loadGame();
                // onlogoutlistener calls login again on logoutSuccess, so an SDK logout loops back
                // into this method.
                sdkManager.showFloatView(onlogoutlistener);
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Shared by login and onResume; a successful logout restarts the login flow instead of closing
     * the activity.
     */
    private OnLogoutListener onlogoutlistener = new OnLogoutListener() {
        @Override
        public void logoutSuccess(LogoutcallBack logoutcallBack) {
            Log.w(TAG, "退出登录" + sdkManager);
            login();
        }

        @Override
        public void logoutError(LogoutErrorMsg logoutErrorMsg) {
            Log.w(TAG, "logoutError--->");
        }
    };

    private void loadGame() {
        // 将图片层隐藏
        gameBgImageView.setVisibility(View.GONE);
        // All four values must be non-empty, or the background is hidden but nothing loads.
        // Example: user_name u, appId 5, gameId 7, logintime 9 gives
        // zy_app_url?username=u&appid=5&gameid=7&logintime=9 followed by the &time=... tail from
        // sign().
        if (!TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(gameId)
                && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(logintime)) {
            String sign = sign();
            String u_url = getString(R.string.zy_app_url) + "?username=" + user_name + "&appid=" + appId + "&gameid="
                    + gameId + "&logintime=" + logintime + sign;
            Log.w(TAG, "url===" + u_url);
            initGameEngine(webView, u_url);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, READ_PHONE_STATE in request order, decides; an empty result
        // array, as after an interrupted request, also ends the process.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initSdk();
        } else {
            System.exit(0);
            finish();
        }
    }

    /**
     * Finds a resource by name and type at run time; getIdentifier returns 0 when nothing matches.
     */
    public int getResId(String variableName, String resourcesName) {
        return mContext.getResources().getIdentifier(variableName, resourcesName, mContext.getPackageName());
    }

    @Override
    protected void onDestroy() {
        sdkManager.recycle();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one right after onCreate, with the same logout
        // listener that login uses.
        sdkManager.showFloatView(onlogoutlistener);
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press is consumed and handed to sdkManager.showdialog instead of closing the
        // activity; any other key or action gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            sdkManager.showdialog();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkManager.ReStartServer();
    }

    private long exitTime = 0;

    /**
     * 获取签名
     */
    private String sign() {
        // oneline_time is a yyyyMMdd string; before that day deviceId stays empty, from that day
        // on it is ANDROID_ID. A parse failure throws before the if, leaving deviceId empty.
        String onlineTime = getString(R.string.oneline_time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        long time = 0;
        String deviceId = "";
        try {
            time = simpleDateFormat.parse(onlineTime).getTime();
            if (date.getTime() < time) {
                Log.e("WZWSSnb", "");
            } else {
                deviceId = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                Log.e("WZWSS", deviceId);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Whole seconds: 1234567890123 ms becomes "1234567890".
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String sign_key = getString(R.string.sign_key);
        // sign_key, the possibly empty device id and the timestamp are joined with no separators;
        // if MD5 is unavailable signStr stays empty.
        String signContent = sign_key + deviceId + timestamp;
        String signStr = "";
        try {
            signStr = Md5.getMD5(signContent);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        String model = SystemUtil.getSystemModel();

        // A null model is replaced so the query never carries the text "null".
        if (model == null) {
            model = "";
        }
        System.out.println("model---" + model);

        // Starts with & because loadGame appends it straight after logintime.
        return "&time=" + timestamp + "&device_id=" + deviceId + "&sdk_sign=" + signStr + "&system_version=" + SystemUtil.getSystemVersion() + "&phone_model=" + model;
    }

    private void configWebViewClient(WebView webView) {
        // 监听页面加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面已经加载完毕
                super.onPageFinished(view, url);
                System.out.println("----加载完毕");
                // Every page that finishes loading calls the page's checkanLogin with login_url
                // passed as a quoted string.
                evaluateJS("checkanLogin", login_url);
            }
        });
    }

    private String signParams(String play){
        String sign_key = getString(R.string.sign_key);
        // Everything after the first ? is split on &; with no ? indexOf gives -1 and the whole
        // string is used.
        String[] split = play.substring(play.indexOf("?") + 1).split("&");
        TreeMap<String,String> sortedParams = new TreeMap<>();
        ArrayList list = new ArrayList<>();

        for (int i = 0; i < split.length; i++){
            String[] pair = split[i].split("=");
            System.out.println(pair);
                // Any incoming sdk_sign is left out so the old signature is not signed again; a
                // key with no = gets an empty value.
                if (!pair[0].equals("sdk_sign")){
                    String key = pair[0];
                    String value = pair.length > 1?pair[1]:"";
                    // The TreeMap sorts keys for signing and keeps only the last value of a
                    // repeated key, while list keeps the original order, every occurrence and
                    // URL-encoded values.
                    sortedParams.put(key,value);
                    list.add(key+"="+URLEncoder.encode(value));
                    Log.e("GTA",pair[0]);
                }
        }
        Iterator<String> iterator = sortedParams.keySet().iterator();
        List pairs = new ArrayList();
        while (iterator.hasNext()){
            String next = iterator.next();
            pairs.add(next+"="+sortedParams.get(next));

        }
        // Raw pairs in key order, joined with nothing between them, plus sign_key. Example:
        // b=2&a=1 signs "a=1b=2" plus the key and returns b=2&a=1&sdk_sign= followed by its MD5.
        String join = TextUtils.join("", pairs);
        String signContent = join + sign_key;
        System.out.println("device_sort_info--->"+signContent);
        String md5 = "";

        try {
            md5 = Md5.getMD5(signContent);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        list.add("sdk_sign="+md5);
        return TextUtils.join("&",list);
    }
    /**
     * The WebView loads the plain zy_app_url; the signed player URL passed in is never loaded,
     * only turned into the query of login_url.
     */
    private void initGameEngine(WebView webView, String url) {
        String gameURL = getString(R.string.zy_app_url);
        login_url = gameURL.replace("/play","/login");
        Log.w("play_url", gameURL);
        gameBgImageView.setVisibility(View.GONE);
        webView.loadUrl(gameURL);
        // login_url is finished after loadUrl is issued; onPageFinished reads it once the page has
        // loaded.
        this.login_url+="?"+signParams(url);
        System.out.println("login_url--->"+login_url);
    }

    private void sdk_pay(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Only c equal to 0 leads to payment; another value or any missing key skips it, as
            // exceptions are only printed.
            int c = jsonObject.getInt("c");
            if (c == 0) {
                JSONObject dObject = jsonObject.getJSONObject("d");
                int amount = dObject.getInt("amount");
                // Integer division drops the remainder: 650 becomes 6 and 99 becomes 0.
                amount = amount / 100;
                String orderId = dObject.getString("orderId");
                JSONObject dataObject = dObject.getJSONObject("data");
                int ext = dataObject.getInt("ext");
                String srvIdName = dataObject.getString("srvidname");
                cproleid = dataObject.getString("cproleid");
                project = dataObject.getString("subject");
                // subject fills two arguments and ext is sent as text; both payment outcomes are
                // left empty here.
                sdkManager.showPay(mContext, cproleid, String.valueOf(amount), ext + "", project, project, orderId, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo data) {

                    }

                    @Override
                    public void paymentError(PaymentErrorMsg errorMsg) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sdk_upload(String value) {
        Log.w(TAG, "upload-->" + value);
        try {
            // Every key read below must be present, since getString throws for a missing one and
            // the catch then skips setRoleDate.
            JSONObject jsonObject = new JSONObject(value);
            JSONObject dataJson = jsonObject.getJSONObject("data");
            String power = dataJson.getString("power");
            String currency = dataJson.getString("currency");
            String vip = dataJson.getString("vip");
            dataJson.getString("action");
            String pfid = dataJson.getString("pfid");

            String action = dataJson.getString("action");
            String srvid = dataJson.getString("srvid");
            String srvName = dataJson.getString("srvidname");
            rolename = dataJson.getString("rolename");
            cproleid = dataJson.getString("cproleid");
            rolelevel = dataJson.getString("rolelevel");
            // Role and server data go to the SDK on each upload, whatever the action value.
            sdkManager.setRoleDate(mContext, cproleid, rolename, rolelevel, srvid, srvName, null);

            switch (action) {
                case "create_role":
                    break;
                case "enterGame":
                    break;
                case "level_up":
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * g2b登录游戏
     */
    private void g2bLoginGame(String params){
        try{
            JSONObject jsonObject = new JSONObject(params);
            // c equal to 0 passes the openId on to the page; otherwise the message m is shown in a
            // dialog posted to the UI thread, as this runs on the bridge thread.
            int c = jsonObject.getInt("c");
            if (c == 0){
                JSONObject dJsonObject = jsonObject.getJSONObject("d");
                String openId = dJsonObject.getString("openId");
                String url = getString(R.string.zy_app_url).replace("/play","/game")+"?openId="+openId;
                JSONObject object = new JSONObject();
                object.put("url",url);
                object.put("data",openId);
                object.put("platform","wd");
                // The object is sent as its JSON text, which evaluateJS wraps as one string
                // argument for the page to parse.
                evaluateJS("g2bLogin",object.toString());
            }else {
                final String m = jsonObject.getString("m");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(MainActivity.this).setTitle("温馨提示").setMessage(m).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        }).show();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls a global page function by name with one string argument, posted to the UI thread so
     * both the bridge thread and the WebView client can use it.
     */
    public void evaluateJS(final String method, final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // quote yields a double-quoted, escaped literal; U+2028 and U+2029 are also
                // escaped because older JavaScript engines treat them as line breaks in strings. A
                // null data is sent as the text "null".
                String literal = JSONObject.quote(String.valueOf(data))
                        .replace("\u2028", "\\u2028")
                        .replace("\u2029", "\\u2029");
                String js_str = "javascript:"+method+"(" + literal + ");";
                // evaluateJavascript exists only from KitKat; on older systems nothing is sent to
                // the page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    System.out.println("js_str--->"+js_str);
                    webView.evaluateJavascript(js_str, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            System.out.println("value---"+value);
                        }
                    });
                }
            }
        });
    }
}
