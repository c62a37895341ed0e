/*
 * Stand-in (stubs/) for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served
 * anywhere. Only the members app.login.onekey.OneKeyLogin and LoginViewDelegate call. It reaches no
 * operator gateway: it reports what the SDK reports when none can be reached, so one-key login falls
 * back as the app intends.
 */
package com.mobile.auth.gatewayauth;

/**
 * How the auth page looks: logo, number, slogan, login button, privacy line, sizes and offsets in dp,
 * colours, drawable and animation names, and the dialog size and orientation.
 */
public class AuthUIConfig {
    private String appPrivacyOneName;
    private String appPrivacyOneUrl;
    private int privacyBaseColor;
    private int privacyLinkColor;
    private int privacyTextSize;
    private int protocolGravity;
    private boolean privacyState;
    private boolean checkboxHidden;
    private boolean navHidden;
    private boolean switchAccHidden;
    private boolean navReturnHidden;
    private boolean dialogBottom;
    private int navColor;
    private int webNavColor;
    private int logoOffsetY;
    private int logoWidth;
    private int logoHeight;
    private String logoImgPath;
    private int numFieldOffsetY;
    private int numberSize;
    private int sloganOffsetY;
    private int sloganTextSize;
    private int logBtnWidth;
    private int logBtnHeight;
    private int logBtnTextSize;
    private String logBtnText;
    private String logBtnBackgroundPath;
    private int logBtnOffsetY;
    private String pageBackgroundPath;
    private int checkBoxWidth;
    private int checkBoxHeight;
    private String authPageInEnter;
    private String authPageInExit;
    private String authPageOutEnter;
    private String authPageOutExit;
    private String vendorPrivacyPrefix;
    private String vendorPrivacySuffix;
    private int dialogWidth;
    private int dialogHeight;
    private int screenOrientation;

    /**
     * Setters only store their values and nothing reads them in this stub, unlike the SDK, which
     * draws its auth page from them.
     */
    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setAppPrivacyOne(String appPrivacyOneName, String appPrivacyOneUrl) {
            config.appPrivacyOneName = appPrivacyOneName;
            config.appPrivacyOneUrl = appPrivacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyColor(int privacyBaseColor, int privacyLinkColor) {
            config.privacyBaseColor = privacyBaseColor;
            config.privacyLinkColor = privacyLinkColor;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            config.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setProtocolGravity(int protocolGravity) {
            config.protocolGravity = protocolGravity;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public Builder setCheckboxHidden(boolean checkboxHidden) {
            config.checkboxHidden = checkboxHidden;
            return this;
        }

        public Builder setNavHidden(boolean navHidden) {
            config.navHidden = navHidden;
            return this;
        }

        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            config.switchAccHidden = switchAccHidden;
            return this;
        }

        public Builder setNavReturnHidden(boolean navReturnHidden) {
            config.navReturnHidden = navReturnHidden;
            return this;
        }

        public Builder setDialogBottom(boolean dialogBottom) {
            config.dialogBottom = dialogBottom;
            return this;
        }

        public Builder setNavColor(int navColor) {
            config.navColor = navColor;
            return this;
        }

        public Builder setWebNavColor(int webNavColor) {
            config.webNavColor = webNavColor;
            return this;
        }

        public Builder setLogoOffsetY(int logoOffsetY) {
            config.logoOffsetY = logoOffsetY;
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            config.logoWidth = logoWidth;
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            config.logoHeight = logoHeight;
            return this;
        }

        public Builder setLogoImgPath(String logoImgPath) {
            config.logoImgPath = logoImgPath;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            config.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            config.numberSize = numberSize;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            config.sloganOffsetY = sloganOffsetY;
            return this;
        }

        public Builder setSloganTextSize(int sloganTextSize) {
            config.sloganTextSize = sloganTextSize;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            config.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            config.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setLogBtnTextSize(int logBtnTextSize) {
            config.logBtnTextSize = logBtnTextSize;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            config.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnBackgroundPath(String logBtnBackgroundPath) {
            config.logBtnBackgroundPath = logBtnBackgroundPath;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            config.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setPageBackgroundPath(String pageBackgroundPath) {
            config.pageBackgroundPath = pageBackgroundPath;
            return this;
        }

        public Builder setCheckBoxWidth(int checkBoxWidth) {
            config.checkBoxWidth = checkBoxWidth;
            return this;
        }

        public Builder setCheckBoxHeight(int checkBoxHeight) {
            config.checkBoxHeight = checkBoxHeight;
            return this;
        }

        public Builder setAuthPageActIn(String authPageInEnter, String authPageInExit) {
            config.authPageInEnter = authPageInEnter;
            config.authPageInExit = authPageInExit;
            return this;
        }

        public Builder setAuthPageActOut(String authPageOutEnter, String authPageOutExit) {
            config.authPageOutEnter = authPageOutEnter;
            config.authPageOutExit = authPageOutExit;
            return this;
        }

        public Builder setVendorPrivacyPrefix(String vendorPrivacyPrefix) {
            config.vendorPrivacyPrefix = vendorPrivacyPrefix;
            return this;
        }

        public Builder setVendorPrivacySuffix(String vendorPrivacySuffix) {
            config.vendorPrivacySuffix = vendorPrivacySuffix;
            return this;
        }

        public Builder setDialogWidth(int dialogWidth) {
            config.dialogWidth = dialogWidth;
            return this;
        }

        public Builder setDialogHeight(int dialogHeight) {
            config.dialogHeight = dialogHeight;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            config.screenOrientation = screenOrientation;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
