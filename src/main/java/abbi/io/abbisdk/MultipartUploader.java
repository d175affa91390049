/*
 * Sends one multipart/form-data POST and returns the response body as lines. The constructor sets
 * the headers and opens the request body, so a connection is made when it runs. addFilePart may
 * then be called any number of times to stream files into that body. readResponseLines must come
 * last: it writes the closing boundary, closes the writer (and with it the body), and reads the
 * reply. The writer carries text headers while file bytes go straight to outputStream, so the two
 * are flushed in turn to keep bytes in order.
 */
package abbi.io.abbisdk;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class MultipartUploader
{
    /**
     * Built from the current time in milliseconds between "===" markers. The same value must
     * appear in the Content-Type header, in each part delimiter and in the closing delimiter.
     */
    public final String boundary;
    /**
     * Wraps outputStream. Part headers are written here, but file contents bypass it, so it is
     * flushed before every raw write.
     */
    public PrintWriter writer;
    public HttpURLConnection connection;
    public OutputStream outputStream;

    /**
     * This constructor initializes a new HTTP POST request with content type
     * is set to multipart/form-data
     */
    public MultipartUploader(String requestURL, String charset, String apiKey, String authToken) throws IOException {
        boundary = "===" + System.currentTimeMillis() + "===";

        URL url = new URL(requestURL);
        // The Firebase Performance wrapper lets the request be measured. The cast assumes the
        // wrapped connection is an HttpURLConnection.
        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.setUseCaches(false);
        connection.setDoOutput(true); // indicates POST method
        connection.setDoInput(true);
        // The receiver splits the body into parts on this boundary.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("User-Agent", "Example SDK Agent");

        // auth header
        if (authToken != null) {
            // Each optional header is set only when its value is non-null.
            connection.setRequestProperty("auth", authToken);
        }

        // api key header
        if (apiKey != null) {
            connection.setRequestProperty("X-ABBI-KEY", apiKey);
        }

        connection.setRequestProperty("OS", "Android");

        // Opening the output stream connects, so every request property must be set before this
        // line.
        outputStream = connection.getOutputStream();
        // Autoflush only reacts to println, printf and format, so the append calls below flush
        // explicitly.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset),
                true);
    }

    /**
     * Completes the request and receives response from the server.
     *
     * @return a list of Strings as response in case the server returned
     * status OK, otherwise an empty list.
     */
    public List<String> readResponseLines() {
        List<String> response = new ArrayList<>();
        BufferedReader reader = null;
        try {
            // Ends the last part's line before the closing delimiter.
            writer.append("\r\n").flush();
            writer.append("--").append(boundary).append("--").append("\r\n");
            // Closing the writer also closes outputStream, which completes the body. After this,
            // addFilePart can no longer write.
            writer.close();

            // Sends the request and blocks until the status line arrives. Any status other than
            // 200 leaves the list empty.
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream(), Charset.defaultCharset()));
                // Line terminators are dropped. The lines are kept in the order they arrive.
                for (String line; (line = reader.readLine()) != null; ) {
                    response.add(line);
                }
                reader.close();
                connection.disconnect();
                // Setting reader to null stops the finally block from closing it a second time.
                reader = null;
            }
        }catch(Exception ex){

        }finally {
            if(reader != null){try{reader.close();}catch(Exception e){}}
        }

        return response;
    }

    /**
     * Adds a upload file section to the request
     *
     * @param fieldName  name attribute in <input type="file" name="..." />
     * @param uploadFile a File to be uploaded
     * @param fileName   file name sent with the part
     */
    public void addFilePart(String fieldName, File uploadFile, String fileName) {

        InputStream inputStream = null;
        try {
            // Opens a new part with "--boundary", then writes its disposition, type and encoding
            // headers. A blank line separates the headers from the content.
            writer.append("--").append(boundary).append("\r\n");
            writer.append("Content-Disposition: form-data; name=\"")
                    .append(fieldName).append("\"; filename=\"")
                    .append(fileName).append("\"").append("\r\n");
            // The type is guessed from the file name's extension. For example, "photo.png" gives
            // image/png.
            writer.append(
                    "Content-Type: "
                            + URLConnection.guessContentTypeFromName(fileName))
                    .append("\r\n");
            writer.append("Content-Transfer-Encoding: binary").append("\r\n");
            writer.append("\r\n");
            // Pushes the header text out before the raw bytes, so the file cannot land ahead of
            // its own headers.
            writer.flush();

            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            inputStream = new FileInputStream(uploadFile);
            // read returns -1 at end of file. Each write uses bytesRead because the last chunk can
            // be shorter than 4096 bytes.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
            inputStream.close();
            // The CRLF after the content ends this part before the next delimiter or the closing
            // one.
            writer.append("\r\n");
            writer.flush();
        }catch(Exception ex){

        }finally {

            // Covers the case where an exception was thrown before the stream was closed inside
            // the try.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                }
            }
        }
    }
}
