/*
 * Runs the launch screen. It sets a device id, prepares the local database, finds which server
 * line answers, checks for an app update and logs in, then opens MasterActivity. onCreate starts
 * two worker threads: one steps through an image sequence, and one probes the network line and
 * then runs the version check. The worker threads post Messages to messageHandler, which handles
 * them on the main thread and starts the login thread once update handling allows it. The fields
 * result, jsonHelper and imageindex are written on worker threads and read by the handler, and
 * Config statics carry the device id, line and version data.
 */
package com.belvodex.hmp_007.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.service.impl.LoginService;
import com.belvodex.hmp_007.util.Download;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.belvodex.hmp_007.util.JsonHelper;
import com.belvodex.hmp_007.util.LocationUtil;
import com.belvodex.hmp_007.util.Menu;
import com.belvodex.hmp_007.util.Messages;
import com.belvodex.hmp_007.util.NetworkDetector;
import com.belvodex.hmp_007.util.SDCardOperation;
import com.belvodex.hmp_007.util.StringUtil;
import com.belvodex.hmp_007.util.SysInfo;
import com.belvodex.hmp_007.util.UpdateManager;
import com.belvodex.hmp_007.util.UserInfo;
import com.belvodex.hmp_007.util.VersionControl;
import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.belvodex.hmp_007.vo.entity.Wgzj;
import com.belvodex.hmp_007.vo.user.User;
import com.tt.android.database.TTDataBaseManager;
import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Application singleton cached in onCreate, where it supplies generateDeviceId.
     */
    private GlobleAPP globleapp;
    private ImageView image;
    private TextView versionInfo;
    /**
     * Frames for the launch animation, played by runableSetImage in array order; 27 entries, so
     * the last index is 26.
     */
    private final int[] imagelist = {R.drawable.p101, R.drawable.p102, R.drawable.p103, R.drawable.p104, R.drawable.p105
            , R.drawable.p106, R.drawable.p107, R.drawable.p108, R.drawable.p109, R.drawable.p110, R.drawable.p111
            , R.drawable.p112, R.drawable.p113, R.drawable.p114, R.drawable.p115, R.drawable.p116, R.drawable.p117
            , R.drawable.p118, R.drawable.p119, R.drawable.p120, R.drawable.p121, R.drawable.p122, R.drawable.p123
            , R.drawable.p124, R.drawable.p125, R.drawable.p126, R.drawable.p127};
    /**
     * Filled by getChoose from jumpchoose.txt and matched against fixed words in loginMethod.
     */
    private String choose = "";// 登录后跳转界面的选择

    /**
     * Current frame index, raised on the animation thread and read by messageHandler when a
     * GUIUPDATEIDENTIFIER message arrives.
     */
    private int imageindex = 0;
    /**
     * Message.what for a frame update, kept apart from 1 (login reply) and 2 (version reply).
     */
    private final static int GUIUPDATEIDENTIFIER = 100;
    /**
     * Shared parser, reassigned on the network thread by netWorkLineTest and on the main thread by
     * case 1 of messageHandler.
     */
    private JsonHelper jsonHelper;
    /**
     * Raw login reply. loginAfterVerCheck stores the server text here and netWorkLineTest sets it
     * to "" on failure; case 1 of messageHandler reads it and treats blank as a timeout.
     */
    private String result = "";

    private Messages messages = new Messages();
    /**
     * Created in onCreate before any thread starts; loginMethod uses it to test whether the advert
     * image is already on disk.
     */
    private SDCardOperation sd;
    /**
     * Last path segment of the advert URL, also copied to Config.imagename.
     */
    private String mFileName;
    /**
     * AdvertImgUrl from the login reply, set by messageHandler just before loginMethod reads it.
     */
    private String advertImgUrl;
    /**
     * Assigned in onCreate before the network thread starts, because runAbleVersionCheck and
     * loginAfterVerCheck both call it.
     */
    private LoginService login;

    /**
     * Built at field init with this activity; it gives the version label and decides on and runs
     * updates in case 2 of messageHandler.
     */
    UpdateManager manager = new UpdateManager(this);

    // Android 6.0动态授权权限数组
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };

    // 内网外网监测
    private Runnable netWorkLineTest = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread. It first tries the current line, then switches to the
            // internal line with Config.changeNetWork(0) and tries once more. runAbleVersionCheck starts
            // only if one of the two checks returns Tag 1.
            LoginService loginService = new LoginService();
            // A blank reply skips parsing and goes to the internal-line retry. A non-blank reply
            // must carry a numeric Tag, since Integer.parseInt throws otherwise and the thread
            // ends with no message posted.
            String result = loginService.netWorkLineTest();
            if (StringUtil.isNotBlank(result)) {
                jsonHelper = new JsonHelper(result);
                int tag = Integer.parseInt(jsonHelper.getValue("Tag"));
                if (tag == 1) {
                    // NETWORKLINE is left unchanged on this path; only a success on the internal
                    // line sets it to "in".
                    new Thread(runAbleVersionCheck).start();

                } else {
                    Log.e("外网连接不通，切换自动切换到内网", "外网连接不通，切换自动切换到内网");
                    // From here the retry uses the line that Config.changeNetWork(0) selects.
                    Config.changeNetWork(0);
                    Log.e("请求验证网络", "操作步骤1");
                    String result2 = loginService.netWorkLineTest();
                    if (StringUtil.isNotBlank(result2)) {
                        jsonHelper = new JsonHelper(result2);
                        int tag2 = Integer.parseInt(jsonHelper.getValue("Tag"));
                        if (tag2 == 1) {
                            GlobleAPP.NETWORKLINE = "in";
                            new Thread(runAbleVersionCheck).start();
                        } else {
                            // Clearing result makes case 1 of messageHandler take its blank
                            // branch, a timeout dialog whose button exits the app.
                            Message message = messageHandler.obtainMessage();
                            message.what = 1;
                            WelcomeActivity.this.result = "";
                            Log.e("内网外网都不通", "内网外网都不通");
                            messageHandler.sendMessage(message);
                        }
                    } else {
                        Message message = messageHandler.obtainMessage();
                        message.what = 1;
                        WelcomeActivity.this.result = "";
                        Log.e("内网外网都不通", "内网外网都不通");
                        messageHandler.sendMessage(message);
                    }
                }
            } else {
                // Same switch as in the non-1 branch above; the steps that follow mirror it.
                Config.changeNetWork(0);
                Log.e("请求验证网络", "操作步骤1.1");
                Log.e("请求验证网络", "操作步骤1.3" + Config.NETWORKLINETEST);
                String result2 = loginService.netWorkLineTest();
                if (StringUtil.isNotBlank(result2)) {
                    jsonHelper = new JsonHelper(result2);
                    int tag2 = Integer.parseInt(jsonHelper.getValue("Tag"));
                    if (tag2 == 1) {
                        GlobleAPP.NETWORKLINE = "in";
                        new Thread(runAbleVersionCheck).start();
                    } else {
                        Message message = messageHandler.obtainMessage();
                        message.what = 1;
                        WelcomeActivity.this.result = "";
                        Log.e("内网外网都不通", "内网外网都不通");
                        messageHandler.sendMessage(message);
                    }
                } else {
                    Message message = messageHandler.obtainMessage();
                    message.what = 1;
                    WelcomeActivity.this.result = "";
                    Log.e("内网外网都不通", "内网外网都不通");
                    messageHandler.sendMessage(message);
                }
            }
        }
    };
    // 获取版本更新信息
    private Runnable runAbleVersionCheck = new Runnable() {

        // Runs on its own thread, started only after a line test returns Tag 1.
        public void run() {
            try {
                // The query appends the app id, a fixed platform=3 and Config.DEVICEID, which
                // onCreate sets before this thread can start.
                String cmd = Config.VERSIONUPDATE + Config.APPID + "&platform=3&deviceId=" + Config.DEVICEID;
                String result = login.getVersionInfo(cmd);
                TTLogUtil.i("versionInfo:" + result);

                Message message = messageHandler.obtainMessage();
                // The reply travels in msg.obj as what=2. The handler chooses between update and
                // login, so this thread does not start the login itself.
                message.obj = result;
                message.what = 2;
                messageHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                // Toast.makeText needs a Looper, so the toast is shown on the main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(WelcomeActivity.this, "抱歉，系统出错了" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };
    /**
     * Started from case 2 of messageHandler when no update is pending or the user declines one.
     */
    private Runnable loginAfterVerCheck = new Runnable() {
        @Override
        public void run() {
            // The reply goes into the shared result field, not into the message; case 1 of
            // messageHandler reads it there on the main thread.
            result = login.CallWS_Login();
            messageHandler.sendEmptyMessage(1);
        }
    };
    /**
     * 按顺序播放欢迎界面图片
     */
    private Runnable runableSetImage = new Runnable() {
        public void run() {
            // With 27 frames the loop ends when imageindex reaches 26: 26 updates about 100 ms
            // apart, roughly 2.6 s. Index 0 is never posted, because the index is raised before
            // each message.
            while (imageindex != imagelist.length - 1) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                imageindex++;
                // The message carries no data; the handler reads imageindex itself.
                Message m = new Message();
                m.what = GUIUPDATEIDENTIFIER;
                messageHandler.sendMessage(m);
            }
        }

    };

    /**
     * 处理后台线程发来的消息
     */
    private Handler messageHandler = new Handler() {
        // The Handler is built without a Looper argument, so it binds to the thread that
        // constructs the activity, the main thread. Each case here may therefore show dialogs and
        // set views.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    try {
                        // A blank result comes from either a failed line test or an empty login
                        // reply. Both end in the same timeout dialog, whose button exits the app.
                        if (StringUtil.isBlank(result)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                            builder.setTitle("消息");
                            builder.setMessage("网络连接超时，请稍后再试。");
                            builder.setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.cancel();
                                    GlobleAPP.getInstance().exit();
                                }
                            });
                            builder.show();
                        } else {
                            jsonHelper = new JsonHelper(result);
                            String tag = jsonHelper.getValue("Tag");
                            String message = jsonHelper.getValue("Message");
                            // Saved here because loginMethod reads the field, not the JSON, to
                            // find the advert image.
                            advertImgUrl = jsonHelper.getValue("AdvertImgUrl");
                            // Tag "0" is a refusal whose server text is shown before exit. "2"
                            // offers registration. Every other value is taken as a successful
                            // login and handed to loginMethod.
                            if (tag.equals("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                                builder.setTitle("消息");
                                builder.setMessage(message);
                                builder.setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        GlobleAPP.getInstance().exit();
                                    }
                                });
                                builder.show();
                            } else if (tag.equals("2")) {
                                // Registration keeps the app open and opens LoginActivity; cancel
                                // exits.
                                new AlertDialog.Builder(WelcomeActivity.this).setTitle("消息").setIcon(android.R.drawable.ic_dialog_info).setMessage(message)
                                        .setPositiveButton("注册", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                Intent intent = new Intent();
                                                intent.setClass(WelcomeActivity.this, LoginActivity.class);
                                                startActivity(intent);

                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        GlobleAPP.getInstance().exit();
                                    }
                                }).create().show();
                            } else {
                                loginMethod(jsonHelper);

                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(WelcomeActivity.this, "抱歉，系统出错了" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case 2:

                    // msg.obj is the raw version reply from runAbleVersionCheck.
                    String versionInfo = msg.obj.toString();
                    TTLogUtil.i("versionInfo:" + versionInfo);
                    if (StringUtil.isNotBlank(versionInfo.trim())) {
                        // A new VersionControl replaces the global one on each version reply, so
                        // Config.control holds only this reply's fields.
                        Config.control = new VersionControl();
                        JsonHelper versionJson = new JsonHelper(versionInfo);
                        Config.control.setVersion(versionJson.getValue("Version"));
                        Config.control.setDownLoadURL(versionJson.getValue("DownloadUrl"));
                        Config.control.setFlag(versionJson.getValue("UpdateFlag"));
                        Config.control.setVersion(versionJson.getValue("Version"));
                        Config.control.setUpdateDate(versionJson.getValue("UpdateDate"));
                        Config.control.setDownLoadURL(versionJson.getValue("DownloadUrl"));
                        Config.control.setRemark(versionJson.getValue("Remark"));
                        Config.control.setFlag(versionJson.getValue("UpdateFlag"));
                        Config.control.setVersionType(versionJson.getValue("VersionTitle"));
                        // The QR field and the download URL are also kept in Config as separate
                        // values.
                        Config.APPQUICKMARK = versionJson.getValue("QR");
                        Config.APPQUICKMARKDOWNLOAD = versionJson.getValue("DownloadUrl");

                        // Three outcomes. Flag "1" calls manager.checkUpdate and starts no login
                        // here. Any other flag asks the user, and Cancel goes on to login. When
                        // isUpdate returns false, or the reply is blank, login starts at once.
                        if (manager.isUpdate()) {
                            // The flag is trimmed and compared without case, so an UpdateFlag of "
                            // 1 " also takes this branch.
                            if (Config.control.getFlag().trim().equalsIgnoreCase("1")) {
                                manager.checkUpdate();
                            } else {

                                AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                                builder.setTitle(R.string.soft_update_title);
                                builder.setMessage(R.string.soft_update_info);
                                // 更新
                                builder.setPositiveButton(R.string.soft_update_updatebtn, new OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // 显示下载对话框
                                        manager.showDownloadDialog();
                                    }
                                });
                                // 稍后更新
                                builder.setNegativeButton("取消", new OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Declining the update continues normal start-up by
                                        // logging in.
                                        new Thread(loginAfterVerCheck).start();
                                    }
                                });
                                Dialog noticeDialog = builder.create();
                                noticeDialog.show();

                            }
                        } else {
                            new Thread(loginAfterVerCheck).start();
                        }
                    } else {
                        new Thread(loginAfterVerCheck).start();
                    }

                    break;
                case GUIUPDATEIDENTIFIER:
                    // Uses imageindex as it is when the message is handled, not as it was when the
                    // message was sent.
                    image.setImageResource(imagelist[imageindex]);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, as the platform requires for
        // window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome);
        globleapp = GlobleAPP.getInstance();
        //Android 6.0动态授权获取手机信息
        if (Build.VERSION.SDK_INT >= 23) {//Android 6.0 请求权限获取IMEI号
            //检查是否已获取该权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                SysInfo.DEVICEID = StringUtil.GetString(tm.getDeviceId());
                Config.DEVICEID = StringUtil.GetString(tm.getDeviceId());
                Config.phoneNumber = StringUtil.GetString(tm.getLine1Number());
                // The generated id overwrites the telephony id read just before, so both DEVICEID
                // fields end with the generated value. Only phoneNumber keeps what
                // TelephonyManager returned.
                SysInfo.DEVICEID = globleapp.generateDeviceId(this); //动态生成配置文件中设备标识id
                Config.DEVICEID = globleapp.generateDeviceId(this);
                TTLogUtil.i("动态获取DEVICEID1:" + SysInfo.DEVICEID);
            } else {
                // The generated id needs no permission, so the requests started below carry it.
                SysInfo.DEVICEID = globleapp.generateDeviceId(this);
                Config.DEVICEID = globleapp.generateDeviceId(this);
                //没有权限，申请权限。
                showDialogTipUserRequestPermission();//Android6.0及以上动态申请敏感权限
            }

        } else {//Android 6.0 以下获取IMEI号
            // Below API 23 the permission is granted at install, so telephony is read directly,
            // and the generated id again replaces the hardware id.
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            SysInfo.DEVICEID = StringUtil.GetString(tm.getDeviceId());
            Config.DEVICEID = StringUtil.GetString(tm.getDeviceId());
            Config.phoneNumber = StringUtil.GetString(tm.getLine1Number());
            SysInfo.DEVICEID = globleapp.generateDeviceId(this); //动态生成配置文件中设备标识id
            Config.DEVICEID = globleapp.generateDeviceId(this);
            TTLogUtil.i("动态获取DEVICEID2:" + SysInfo.DEVICEID);
        }

        // The advert image folder named by R.string.AdvPicPath is created at start-up.
        sd = new SDCardOperation();
        // 在SD卡中创建广告图片目录
        sd.CreateFile(StringUtil.GetString(getApplicationContext(), R.string.AdvPicPath));

        // Registers this activity with GlobleAPP, whose exit() the dialogs in this class call to
        // leave the app.
        GlobleAPP.getInstance().addActivity(this);
        image = (ImageView) findViewById(R.id.imageView3);
        versionInfo = (TextView) findViewById(R.id.versionInfo);
        // Label is Config.versionType, a tab, then the installed version name from the
        // UpdateManager.
        versionInfo.setText(Config.versionType + "\t" + manager.getVersionName(this));

        //数据库初始化
        initDatabase();

        // Created before the threads below start, since both network runnables call it.
        // initDatabase has already run by now, before any permission answer, so on a first launch
        // without storage access the database is skipped.
        login = new LoginService();

        // Without a network no thread starts. Either button leaves the app; the positive one first
        // opens the wireless settings screen.
        if (!NetworkDetector.isNetworkAvailable(WelcomeActivity.this)) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(WelcomeActivity.this)
                    .setTitle("没有可用的网!").setMessage("请开启gprs或wifi网路连接后重新打!");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    dialog.cancel();
                    startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);


                    GlobleAPP.getInstance().exit();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    GlobleAPP.getInstance().exit();
                }
            });
            builder.create();
            builder.show();
        } else {
            //获取当前位置经纬度度
            LocationUtil.getInstances().requestCurrentLocation(getApplicationContext());
            // The animation and the network check run side by side. The animation does not wait
            // for the server, and a server reply can be handled before the animation ends.
            new Thread(runableSetImage).start();
            new Thread(netWorkLineTest).start();
        }
    }

    /**
     * 创建数据库
     */
    private void initDatabase() {
        //检测读写SD卡权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // CreateDataBase uses Config.dbName and Config.DB_VER, then tables are created for
            // Wgddc and Wgzj. A failure shows a toast and start-up goes on.
            try {
                TTDataBaseManager.CreateDataBase(this, Config.dbName, Config.DB_VER);
                TTDataBaseManager dbManager = new TTDataBaseManager(this);
                List<Class<?>> tableClazzs = new ArrayList<Class<?>>();
                tableClazzs.add(Wgddc.class);
                tableClazzs.add(Wgzj.class);
                dbManager.CreateTables(tableClazzs);
            } catch (TTDatabaseException e) {
                e.printStackTrace();
                TTDialogUtil.showMyToast(WelcomeActivity.this, "创建数据库失败,原因:" + e.getMessage());
            }

        } else {
            // Without storage permission no database is made in this run; a short toast is shown
            // and start-up continues.
            TTDialogUtil.showMyToast(WelcomeActivity.this, "this way");
        }
    }

    /**
     * 提示用户去开启IO数据存储、文件读写权限
     */
    private void showDialogTipUserRequestPermission() {
        // Back or an outside touch cannot dismiss the dialog. "取消" only closes it, and start-up
        // continues with the generated device id either way.
        new AlertDialog.Builder(this)
                .setTitle("数据存储权限、文件读写权限")
                .setMessage("由于需要\n存储数据、文件，需要开启文件读写权限\n否则无法正常使用")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks the system for all three permissions in one request.
                        startRequestPermission();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false).show();
    }

    /**
     * 动态请求权限
     */
    private static final int REQUEST_CODE = 321;
    private void startRequestPermission() {
        // REQUEST_CODE 321 is the value onRequestPermissionsResult matches to recognise this
        // request.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    //Android 6.0 回调函数 处理权限结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of the result is checked, which is WRITE_EXTERNAL_STORAGE. Nothing
        // is retried after a grant: database setup waits for the next launch.
        if (requestCode == REQUEST_CODE && Build.VERSION.SDK_INT >= 23 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only a centred success toast; a denial produces no message.
            Toast toast = Toast.makeText(WelcomeActivity.this, "获取权限成功", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    /**
     * Turns a successful login reply into session state. The token goes on GlobleAPP, and the user
     * and menu list go into a UserInfo set on GlobleAPP. The advert image is fetched if missing,
     * then MasterActivity starts. Any parse error is caught and shown as a toast, no screen is
     * opened, and the launch screen stays.
     */
    private void loginMethod(JsonHelper jsonHelper) {
        try {
            // The cast requires GlobleAPP to be the application class, or a ClassCastException
            // lands in the catch.
            GlobleAPP app = (GlobleAPP) WelcomeActivity.this.getApplication();
            app.token = jsonHelper.getValue("Token");
            TTLogUtil.i("Token:" + app.token);
            String userJSON = jsonHelper.getValue("User");
            JsonHelper userHelper = new JsonHelper(userJSON);
            Config.username = userHelper.getValue("UserName");
            // advertImgUrl is split before the null and "" checks on the next lines; a missing
            // AdvertImgUrl reads as "" (JsonHelper.getValue), which splits without error.
            String[] pathParts = advertImgUrl.split("/");
            // Example: a URL ending in "/ads/banner.jpg" gives mFileName "banner.jpg".
            mFileName = pathParts[pathParts.length - 1];
            Config.imagename = mFileName;
            boolean exists = sd.fileIsExists(Config.imagePath + mFileName);
            // Downloads only when the URL is set, is not the text "null", and no file of that name
            // exists at Config.imagePath.
            if (!(advertImgUrl == null || advertImgUrl.equals("") || advertImgUrl.equals("null") || exists)) {
                new Download().DownloadImage(advertImgUrl, mFileName);
            }
            User user = new User();

            user.set_username(Config.username);
            user.set_usernum(userHelper.getValue("UserNum"));
            user.set_realname(userHelper.getValue("RealName"));

            UserInfo userinfo = new UserInfo();
            TTLogUtil.i("curuser:" + user.get_username());
            List<Menu> menulist = new ArrayList<Menu>();
            Menu menu = new Menu();
            // Each Menu entry must be a JSON object with the five keys, since getString throws on
            // a missing key. OrderNo goes through Integer.parseInt, so "3" gives 3, but a
            // non-number throws and the whole login ends in the catch below.
            JSONArray ja = jsonHelper.getJSONArray("Menu");
            int len = ja.length();
            for (int i = 0; i < len; i++) {
                menu = new Menu();
                menu.set_menuid(ja.optJSONObject(i).getString("MenuId")
                        .toString());
                menu.set_pmenuid(ja.optJSONObject(i).getString("PMenuId")
                        .toString());
                menu.set_menuname(ja.optJSONObject(i).getString("MenuName")
                        .toString());
                menu.set_classname(ja.optJSONObject(i).getString("ClassName")
                        .toString());
                menu.set_orderno(Integer.parseInt(ja.optJSONObject(i)
                        .getString("OrderNo").toString()));
                // Menus keep the server's array order; OrderNo is stored, not used for sorting
                // here.
                menulist.add(menu);
            }
            userinfo.set_user(user);
            userinfo.set_menulist(menulist);
            // The user info is in place before MasterActivity starts.
            GlobleAPP.getInstance().setUserinfo(userinfo);
            Intent intent = new Intent();
            // Every branch opens MasterActivity; jumpchoose.txt only decides the "button" extra.
            // The text must match exactly, so "spareparts" followed by a newline falls to the
            // plain branch.
            if (!getChoose()) {
                intent.setClass(this, MasterActivity.class);
            } else if (getChoose()) {
                if (choose.equals("spareparts")) {
                    intent.putExtra("button", "sparePartsButton");
                    intent.setClass(this, MasterActivity.class);
                } else if (choose.equals("documentary")) {
                    intent.putExtra("button", "documentaryButton");
                    intent.setClass(this, MasterActivity.class);
                } else {
                    intent.setClass(this, MasterActivity.class);
                }
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(WelcomeActivity.this, "抱歉，系统出错了" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports whether jumpchoose.txt exists under the external storage root. When it does, it
     * loads the file's text into choose and into GlobleAPP.
     */
    boolean getChoose() {
        String sdCardRoot = Environment.getExternalStorageDirectory()
                .toString();
        File file = new File(sdCardRoot + "/HeLiReportWork/jumpchoose.txt");
        if (file.exists()) {
            FileInputStream instream;
            try {
                instream = new FileInputStream(file);
                // Reads at most 1024 bytes in one call. For an empty file, read returns -1, and
                // choose is then "".
                byte[] buf = new byte[1024];
                int realnum = instream.read(buf);
                // Bytes are decoded with the platform default charset; content past the first 1024
                // bytes is ignored.
                choose = new String(buf, 0, Math.max(realnum, 0));
                GlobleAPP.getInstance().setChoose(choose);
                instream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Returns true whenever the file exists, even if reading failed; choose then keeps its
            // earlier value, "" on first use.
            return true;
        } else {

            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calling finish on stop removes the launch screen once another activity such as
        // MasterActivity covers it, so Back does not return here.
        finish();
    }
}
