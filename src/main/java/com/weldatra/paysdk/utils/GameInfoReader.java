/*
 * Serves named string settings from the xggameinfo.txt asset through one lazily created shared
 * instance. The asset is read once as UTF-8 text and parsed once as a JSON object. Every public
 * getter passes a fixed key to getValue, and the Context is only used for that first read. A read
 * or parse failure is logged and returned as an empty string rather than thrown, so callers must
 * handle empty values.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏参数读取工具类
 */
public class GameInfoReader {

    private static GameInfoReader instance;
    /**
     * Raw asset text; null until the first lookup, and left empty rather than null if the read
     * failed.
     */
    private String  cachedInfo;
    private JSONObject parsedInfo;

    public static GameInfoReader getInstance() {
        if (null == instance)
            instance = new GameInfoReader();
        return instance;
    }

    /**
     * 获取游戏参数相应字段值
     * @param field 字段
     * @return  String  字段值
     */
    private String getValue(Context mContext, String field){
        // Because a failed read stores empty text rather than null, the asset file is never read
        // again for the life of the instance.
        if (cachedInfo == null) {
            cachedInfo = readGameInfoFile(mContext);
            Logger.log("AssetsUtils", "读取信息：" + cachedInfo);
        }

        try {
            // The parsed object is reused, so calling getGameId and then getChannel parses the
            // text once and only performs two key lookups.
            if (parsedInfo != null) {
                return parsedInfo.getString(field);
            }
            // If the text is empty or is not valid JSON, the constructor throws before the
            // assignment, so parsedInfo stays null and every later call reparses and fails again.
            parsedInfo = new JSONObject(cachedInfo);
            // A key that is absent from the top-level object throws JSONException and ends in the
            // empty-string return below.
            String value = parsedInfo.getString(field);
            return value;
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("AssetsUtils", "游戏参数读取失败");
        }
        return "";
    }


    /**
     * 读取游戏参数文件内容
     */
    private String readGameInfoFile(Context mContext) {
        Resources resources = mContext.getResources();
        AssetManager am = resources.getAssets();
        try {
            InputStream open = am.open("xggameinfo.txt");
            InputStreamReader isr = new InputStreamReader(open, "UTF-8");
            BufferedReader in = new BufferedReader(isr);
            StringBuilder buffer = new StringBuilder();
            String line = "";
            // readLine strips line terminators, so each line gets a newline appended, and any
            // non-empty result ends with one.
            while ((line = in.readLine()) != null) {
                buffer.append(line + "\n");
            }
            in.close();
            isr.close();
            open.close();
            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log("AssetsUtils", "游戏参数文件读取失败，请参阅对接文档，检查参数文件路径配置是否正确");
        }
        return "";
    }

    /**
     * 获取游戏appid
     * @return 游戏appid
     */
    public String getGameAppId(Context mContext) {
        // Keys are matched case-sensitively against the top-level JSON object.
        return getValue(mContext, "gameappid");
    }

    /**
     * 获取游戏id
     * @return  游戏id
     */
    public String getGameId(Context mContext) {
        return getValue(mContext, "gameid");
    }

    /**
     * 获取游戏accessKey
     * @return  游戏accessKey
     */
    public String getAccessKey(Context mContext) {
        return getValue(mContext, "access_key");
    }

    /**
     * 获取游戏名称
     * @return  游戏名称
     */
    public String getGameName(Context mContext) {
        return getValue(mContext, "gamename");
    }

    /**
     * 获取游戏官网地址url
     * @return 游戏官网地址url
     */
    public String getGameUrl(Context mContext){
        return getValue(mContext,"gameurl");
    }

    /**
     * 获取SDK服务端地址
     * @return SDK服务端地址
     */
    public String getSdkUrl(Context mContext){
        return getValue(mContext,"sdkurl");
    }

    /**
     * 获取渠道
     * @return 渠道
     */
    public String getChannel(Context mContext){
        return getValue(mContext,"channel");
    }

}
