/*
 * Argument type for Configs.init, which keeps the instance in Configs.info.
 */
package app.utils.config;

public class AppInfo2 {
    public AppInfo2(String appId, String appKey, String channel, String appVersion, int channelDefine){

    }
}
