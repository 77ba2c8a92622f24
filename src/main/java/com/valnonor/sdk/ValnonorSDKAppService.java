package com.valnonor.sdk;

import com.valnonor.sdk.domain.LogincallBack;

public class ValnonorSDKAppService {

    // the signed-in account, null when signed out
    public static LogincallBack userInfo;
    public static String gameId;
    public static DeviceMsg deviceMsg = new DeviceMsg();

    public static class DeviceMsg {
        public String imeil;
    }
}
