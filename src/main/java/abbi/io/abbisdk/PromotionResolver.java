/*
 * Maps a link URL to the stored promotion it names and to the ImageResources icon for that
 * promotion's class. resolvePromotion takes the id from a safe-start link, or from the text after
 * "promotion/". It looks that id up in PromotionStore and wraps the promotion's name and icon in a
 * PromotionInfo. It returns null when no id can be found or the store has no such promotion.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionClass;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.text.TextUtils;

public class PromotionResolver {

    public static class PromotionInfo {
        /**
         * Stays "" when the constructor receives a null name.
         */
        public String name = "";
        public String targetScreen;

        public PromotionInfo(String name, String targetScreen) {
            if (name != null) {
                this.name = name;
            }
            this.targetScreen = targetScreen;
        }

        public String getTargetScreen() {
            return targetScreen;
        }

        public String getName() {
            return name;
        }
    }

    public static PromotionInfo resolvePromotion(String url) {
        String name = null;
        String targetScreen = null;

        // Safe-start parsing is tried first, so a URL that passes both checks is read as a
        // safe-start link.
        if (PromotionClickHandler.isSafeStartUrl(url)) {
            SafeStartLink link = new SafeStartLink(url);

            if (!TextUtils.isEmpty(link.getPromotionId())) {
                name = link.getPromotionId();
            }
        } else if (PromotionClickHandler.isPromotionUrl(url)) {
            // Only the text between the first and second "promotion/" is kept. "x/promotion/a"
            // gives "a", and "x/promotion/a/promotion/b" gives "a/".
            String[] chunks = url.split("promotion/");
            if (chunks.length > 1) {
                name = chunks[1];
            }
        }

        if (!TextUtils.isEmpty(name)) {
            WMPromotionObject promotion = PromotionStore.getInstance().getPromotion(name);

            if (promotion != null) {
                PromotionClass cls = promotion.getCls();

                // A null or unlisted class leaves targetScreen null, but a PromotionInfo is still
                // returned.
                if (cls != null) {
                    switch (cls) {
                        case PROMOTION:
                            targetScreen = ImageResources.connectedShoutoutIcon;
                            break;
                        case LAUNCHER:
                            targetScreen = ImageResources.connectedLauncherIcon;
                            break;
                        case WALKTHROUGH:
                            targetScreen = ImageResources.connectedWtIcon;
                            break;
                        case SWT:
                            targetScreen = ImageResources.connectedSwtIcon;
                            break;
                        case NATIVE_SURVEY:
                        case SURVEY:
                            targetScreen = ImageResources.connectedSurveyIcon;
                            break;
                        default:
                            break;
                    }
                }

                return new PromotionInfo(promotion.getName(), targetScreen);
            }
        }

        return null;
    }
}
