/*
 * Returns the element at a given index of the owner's setEventsFilter array, so indexed lookups
 * read straight from that array.
 */
package o;

final class ArrayAccessor extends min.getApp {
   final min owner;

   ArrayAccessor(min owner) {
      owner.super((byte) 0);
      this.owner = owner;
   }

   @Override
   final Object dismissCampaign(int index) {
      return this.owner.setEventsFilter[index];
   }
}
