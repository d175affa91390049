/*
 * Builds a getConstantWidth from the context's restart, ABBI, dismissCampaign and
 * clearPrivateUserAttributes fields, in that order.
 */
package o;

public final class ConstantWidthFactory implements getConstantHeight.ABBI {
   @Override
   public final getConstantHeight create(getConstantHeight.clearPrivateUserAttributes context) {
      return new getConstantWidth(context.restart, context.ABBI, context.dismissCampaign, context.clearPrivateUserAttributes);
   }
}
