package com.pelmevex.android.service;

import com.pelmevex.android.base.model.ConfigModel;

public interface ConfigService {

    /** The app configuration, never null. */
    public ConfigModel getConfigModel();
}
