/*
 * Parses manufacturer bytes from an advertisement into a SmartCanDataObject holding engine hours
 * and a fault count. The input is reversed in place first; then byte 0 gives the fault count and
 * bytes 1 to 4 give the engine hours. Any exception is reported through ErrorReporter, and the
 * object is still returned.
 */
package o;

import java.util.Arrays;

public class SmartCanDataParser extends DataObjectParser {
   private static final String LOG_TAG = "SmartCanEnrollmentController" + ": ";
   ParserState detachedState;

   @Override
   public DataObject CreateDataObject(byte[] manufacturerDataArray) {
      SmartCanDataObject ExternalDataObject = new SmartCanDataObject(null);
      SmartCanAdvertisementData advData = new SmartCanAdvertisementData();
      Logger2.addRecordToLog(LOG_TAG + "CreateDataObject: " +   " manufacturerData - " +  Arrays.toString(manufacturerDataArray));
      try {

         if (manufacturerDataArray != null) {
            // This changes the caller's array, so the caller sees the reversed order afterwards.
            reverse(manufacturerDataArray);
            System.out.println("Reverse data "+ Arrays.toString(manufacturerDataArray));
            // engine hrs
            byte[] engHrs = { 0, 0, 0, 0, 0, 0, 0, 0 };
            // An empty array makes this throw, which the catch below handles; arrays of 1 to 4
            // bytes are padded with zeros.
            byte[] engineHrs = Arrays.copyOfRange(manufacturerDataArray, 1, 5);
            System.arraycopy(engineHrs, 0, engHrs, 4, 4);
            double engineHours = ByteUtils.toLong(engHrs) * 1.0;

            advData.setEngineHours(engineHours);

            // total fault count for the advertised asset
            byte[] faultcount = { 0, 0 };
            System.arraycopy(manufacturerDataArray, 0, faultcount, 1, 1);
            short returnShort = ByteUtils.toShort(faultcount);
            advData.setFaultCount(returnShort);
            ExternalDataObject.setSmartCanAdvertisementData(advData);

            Logger2.addRecordToLog(LOG_TAG + "CreateDataObject: " + " faultCount - " + returnShort + " engineHrs - " + engineHours);
         }
      } catch (Exception exe) {


         ErrorReporter.log(exe);



      }
      return ExternalDataObject;
   }

   /**
    * Swaps from both ends toward the middle, so [1, 2, 3] becomes [3, 2, 1]; null is ignored.
    */
   public void reverse(byte[] array) {
      if (array == null) {
         return;
      }
      int i = 0;
      int j = array.length - 1;
      byte tmp;
      while (j > i) {
         tmp = array[j];
         array[j] = array[i];
         array[i] = tmp;
         j--;
         i++;
      }
   }

}
