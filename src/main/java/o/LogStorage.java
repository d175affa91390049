package o;

/**
 * Storage for timestamped log text, readable back as bytes or a string.
 */
interface LogStorage {

    /**
     * write given text to log
     */
    void writeToLog(long timestamp, String textToLog);

    /**
     * return log in byte array
     */
    byte[] getLogAsBytes();

    /**
     * return log as string
     */
    String getLogAsString();

    /**
     * close log file
     */
    void closeLogFile();

    /**
     * delete log file
     */
    void deleteLogFile();

}
