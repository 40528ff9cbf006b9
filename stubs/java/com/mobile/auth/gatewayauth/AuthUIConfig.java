// Stand-in for the Aliyun number auth (号码认证) Android SDK 2.12.x (com.mobile.auth.gatewayauth),
// which no registry serves. The look of the authorization page. That page is never shown here, so
// the builder takes each setting and keeps none.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {

    private AuthUIConfig() {
    }

    public static class Builder {

        public Builder setAppPrivacyOne(String name, String url) { return this; }

        public Builder setAppPrivacyTwo(String name, String url) { return this; }

        public Builder setAppPrivacyThree(String name, String url) { return this; }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }

        public Builder setPrivacyState(boolean checked) { return this; }

        public Builder setPrivacyMargin(int margin) { return this; }

        public Builder setPrivacyBefore(String text) { return this; }

        public Builder setVendorPrivacyPrefix(String prefix) { return this; }

        public Builder setVendorPrivacySuffix(String suffix) { return this; }

        public Builder setCheckboxHidden(boolean hidden) { return this; }

        public Builder setUncheckedImgPath(String path) { return this; }

        public Builder setCheckedImgPath(String path) { return this; }

        public Builder setNavHidden(boolean hidden) { return this; }

        public Builder setNavColor(int color) { return this; }

        public Builder setNavReturnHidden(boolean hidden) { return this; }

        public Builder setLogoHidden(boolean hidden) { return this; }

        public Builder setLogoImgPath(String path) { return this; }

        public Builder setSloganHidden(boolean hidden) { return this; }

        public Builder setSwitchAccHidden(boolean hidden) { return this; }

        public Builder setLightColor(boolean light) { return this; }

        public Builder setWebViewStatusBarColor(int color) { return this; }

        public Builder setWebNavColor(int color) { return this; }

        public Builder setWebNavTextSizeDp(int size) { return this; }

        public Builder setNumberSizeDp(int size) { return this; }

        public Builder setNumberColor(int color) { return this; }

        public Builder setNumFieldOffsetY(int offsetY) { return this; }

        public Builder setLogBtnText(String text) { return this; }

        public Builder setLogBtnWidth(int width) { return this; }

        public Builder setLogBtnHeight(int height) { return this; }

        public Builder setLogBtnTextSizeDp(int size) { return this; }

        public Builder setLogBtnOffsetY(int offsetY) { return this; }

        public Builder setLogBtnMarginLeftAndRight(int margin) { return this; }

        public Builder setLogBtnBackgroundPath(String path) { return this; }

        public Builder setLogBtnToastHidden(boolean hidden) { return this; }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) { return this; }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) { return this; }

        public Builder setDialogWidth(int width) { return this; }

        public Builder setDialogHeight(int height) { return this; }

        public Builder setDialogBottom(boolean bottom) { return this; }

        public Builder setPackageName(String packageName) { return this; }

        public Builder setScreenOrientation(int orientation) { return this; }

        /**
         * The config built here carries none of the settings, unlike the SDK, whose built config
         * holds every setting given to the builder and sets the look of the authorization page it
         * is applied to.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
