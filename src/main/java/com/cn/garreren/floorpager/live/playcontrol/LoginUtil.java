/*
 * Keeps an image in the app's files directory current: loginPng finds a local "cntv*.png" or
 * copies a bundled asset, reads a version number from the file name, and compares it with a
 * version from SplashRequest's base path. When the server version is newer or the local one is
 * missing, login downloads the image on a background thread into a temp file, deletes the old file
 * and renames the temp file to "cntv<version>.png". Each chosen path is passed to
 * ServerTime.setmLogoPh.
 */
package com.cn.garreren.floorpager.live.playcontrol;

import android.content.Context;
import android.text.TextUtils;

import com.cn.garreren.splash.request.SplashRequest;
import com.cn.garreren.utils.Logs;
import com.ixtato.play.utils.ServerTime;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class LoginUtil {
    /**
     * Holds the application context, so the singleton does not keep an Activity alive.
     */
    private Context mContext;
    private static LoginUtil mSingleInstance = null;
    /**
     * Local file chosen by loginPng; the download thread later deletes it, so it is shared between
     * threads.
     */
    private File loginC;


    private LoginUtil(Context context) {
        this.mContext = context.getApplicationContext();
    }


    /**
     * Lazy, synchronized singleton; the context argument is used only on the first call.
     */
    public static synchronized LoginUtil getInstance(Context context) {
        if (null == mSingleInstance) {
            mSingleInstance = new LoginUtil(context);
        }
        return mSingleInstance;
    }

    /**
     * 首先取查看本地是否有登陆图片，有的话取出图片的版本号，与后台进行比较，如果后台版本号大于本地，就直接下载。反正就默认先本地，如果下载新图就替换。
     */
    public void loginPng() {
        try {
            //本地加载图片
            //本地是否有图片，有的话取出版本号
            loginC = loginExit();
            if (loginC == null) {
                loginC = loginError();
            }

            // Stays 0 when there is no local file; loginIn gives -1 for a name it cannot parse.
            int LoginC = 0;

            if (!(loginC == null)) {
                LoginC = loginIn(loginC.getName());
            }
            int sRLoginC = loginIn((String) SplashRequest.getInstance().getBasePath().get("user_status_str"));

            //后台版本号更高或本地没有版本号时下载
            if (sRLoginC > LoginC || LoginC == 0) {
                String cntvLogoImgUrl = "cntv_logoImg_url";
                String url = (String) SplashRequest.getInstance().getBasePath().get(cntvLogoImgUrl);
                login(url, sRLoginC);
            }

        } catch (Exception e) {
            // Any failure, such as a missing base path entry, is only logged and the local image
            // stays.
            e.printStackTrace();
        }

    }

    /**
     * An empty url does nothing; otherwise the network and file work runs on a new thread with no
     * callback.
     */
    private void login(final String url, final int srLoginC) {
        if (!TextUtils.isEmpty(url)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream inputStream = getRemoteFile(url);
                        if (inputStream != null) {
                            // Example: version 7 writes "temp7.png" first and renames it to
                            // "cntv7.png".
                            String loginSC = "cntv" + srLoginC + ".png";
                            String loginUrl = mContext.getFilesDir().getPath() + "/" + loginSC;
                            //先建个临时的图
                             String temp = "/temp";
                            String loginTempUrl = mContext.getFilesDir().getPath() + temp+srLoginC+".png";

                            File loginTemp = new File(loginTempUrl);
                            File loginU= new File(loginUrl);
                            if (!loginTemp.exists()) {
                                loginTemp.createNewFile();
                            }
                            FileOutputStream fos = new FileOutputStream(loginTemp);
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buf)) > 0) {
                                fos.write(buf,
                                        0, len);
                            }
                            fos.close();
                            inputStream.close();
                            // The final path is published before the rename below runs.
                            ServerTime.getInstance().setmLogoPh(loginUrl);

                            //删除原来的旧图片
                            if (loginC != null) {
                                // The old file is deleted before the rename, using whatever loginC
                                // holds at that moment.
                                loginC.delete();
                            }
                            //重命名
                             loginTemp.renameTo(loginU);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).start();


        }
    }

    /**
     * 取出文件名中"cntv"与"."之间的版本号
     *
     * @param url
     * @return
     */

    private int loginIn(String url) {
        // Starts at -1 and returns 0 for null. Otherwise it takes the text between the first
        // "cntv" and the first ".", e.g. "cntv12.png" gives 12 and "cntv12" gives 12. With no
        // "cntv" the text is "", which passes isNumeric, and parseInt then throws, so -1 is
        // returned.
        int version = -1;
        if (url == null) {
            version = 0;
        } else {
            try {
                String flag = "cntv";
                String YMD;
                String hits = ".";
                int start = url.indexOf(flag);
                int end = url.indexOf(hits);
                if (start != -1 && end != -1) {
                    YMD = url.substring(start + flag.length(), end);
                } else if (start != -1 && end == -1) {
                    YMD = url.substring(start + flag.length());
                } else {
                    YMD = "";
                }
                if (isNumeric(YMD)) {
                    version = Integer.parseInt(YMD);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * 取出本地文件名字
     *
     * @param url
     * @return
     */
    private String loginGs(String url) {
        // Returns the text before the first ".", or "" for an empty or null name.
        String relust = "";
        try {

            if (!TextUtils.isEmpty(url)) {
                String[] split = url.split("\\.");
                if (split.length > 0) {
                    relust = split[0];
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return relust;

    }

    /**
     * Picks the first file whose name splits on "." into exactly two parts, with "cntv" in the
     * first and a "png" extension; File.listFiles gives no set order, and the match is also
     * published to ServerTime.
     */
    private File loginExit() {
        File file = null;
        File dir = new File(mContext.getFilesDir().getPath());
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File myFile : files) {
                String[] token = myFile.getName().split("\\.");

                if (token != null && token.length == 2 &&
                        token[0].indexOf("cntv") != -1
                        && "png".equalsIgnoreCase(token[1])) {
                    file = myFile;
                    ServerTime.getInstance().setmLogoPh(myFile.getAbsolutePath());
                    break;
                }
            }

        }
        return file;
    }

    /**
     * Copies the bundled asset of the same name into the files directory; any failure returns
     * null, so loginPng treats the local version as 0.
     */
    private File loginError() {
        File file = null;
        //用本地的assets里面的
        try {
            String fileName = "cntv000120170323.png";
            String cloing = mContext.getFilesDir().getPath() + "/" + fileName;
            file = new File(cloing);
            if (!file.exists()) {
                file.createNewFile();
            }
            InputStream inputStream = mContext.getResources().getAssets().open(fileName);
            FileOutputStream fos = new FileOutputStream(file);

            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) > 0) {
                fos.write(buf,
                        0, len);
            }

            fos.close();
            inputStream.close();
            ServerTime.getInstance().setmLogoPh(cloing);

        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }


    /**
     * A GET request through the NBSInstrumentation wrapper with a fixed user-agent. It returns the
     * open stream, or null for an empty url or any exception, and the caller must close it.
     */
    public static InputStream getRemoteFile(String u) {
        URL url = null;
        HttpURLConnection conn;
        InputStream inputStream = null;
        if (TextUtils.isEmpty(u)) {
            return null;
        }
        try {
            url = new URL(u);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            conn.setRequestProperty("user-agent",
                    "mozilla/4.0 (compatible; msie 6.0; windows 2000)");
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.connect();
            inputStream = conn.getInputStream();

        } catch (Exception e) {
            e.printStackTrace();
            Logs.e("WBAgent", "MalformedURLException:" + e.toString());
        }

        return inputStream;
    }

    public boolean isNumeric(String str) {
        // "[0-9]*" also matches the empty string, so "" counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
