/*
 * Supplies the app's format id, computed on the first getConfigModel call and kept in the instance
 * afterwards. The first run reads the asset through readAsset and copies its text into
 * SharedPreferencesDB. Later runs parse the stored copy instead, so the asset is read only while
 * no copy is stored. Only the CONFIG_FORMAT value is used.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.util.MCLogUtil;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.base.model.ConfigModel;
import com.pelmevex.android.constant.AutogenConfigConstant;
import com.pelmevex.android.service.ConfigService;
import com.pelmevex.life.constant.ConfigConstant;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the configuration from the asset config/config.json once, and keeps its JSON in the
 * preferences (config_json) for later reads.
 */
public class ConfigServiceImpl implements ConfigService, AutogenConfigConstant {

    private static final String TAG = "ConfigServiceImpl";

    private Context context;

    /**
     * Null until the first getConfigModel call; after that the same object is returned even if
     * loading failed.
     */
    private ConfigModel configModel;

    public ConfigServiceImpl(Context context) {
        this.context = context;
    }

    /** An unreadable configuration, or a formatId outside 1 to 8, gives the life format (1). */
    @Override
    public ConfigModel getConfigModel() {
        if (configModel == null) {
            configModel = new ConfigModel();
            // The default is set before the try, so a missing asset, a preference error or broken
            // JSON all leave the life format.
            configModel.setFormatId(ConfigConstant.LIFE_FORMAT_ID);
            try {
                SharedPreferencesDB prefs = SharedPreferencesDB.getInstance(context);
                String jsonStr = prefs.getConfigJson();
                // A null copy means none has been stored yet. The asset text is then saved, and
                // later calls skip the asset.
                if (jsonStr == null) {
                    jsonStr = readAsset();
                    prefs.setConfigJson(jsonStr);
                }
                // optInt gives 0 when the key is missing or not numeric. Since 0 is outside 1 to
                // 8, the default stays, and so does a value such as 9.
                int formatId = new JSONObject(jsonStr).optInt(CONFIG_FORMAT);
                if (formatId >= 1 && formatId <= 8) {
                    configModel.setFormatId(formatId);
                }
            } catch (Exception e) {
                MCLogUtil.e(TAG, e.toString());
            }
        }
        return configModel;
    }

    /**
     * Reads the whole asset into memory in 1 KB chunks and decodes it as UTF-8. A missing asset
     * throws from open, and getConfigModel catches that.
     */
    private String readAsset() throws Exception {
        InputStream in = context.getAssets().open(CONFIG_PATH);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 at the end of the stream, which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading or decoding throws.
            in.close();
        }
    }
}
