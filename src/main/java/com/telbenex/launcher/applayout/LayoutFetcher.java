/*
 * Fetches a layout over HTTP by posting encoded, compressed request parameters and decoding the
 * compressed reply into a string. fetchLayout builds a query URL from the default locale, the app
 * version and an optional flag, and opens a configured POST connection. It then writes the bytes
 * from encodeRequest and hands the response stream to readResponse. Failures never propagate: they
 * are caught and reported through AppLayoutManager's logMessage and, for some, setResultCode, and
 * the caller gets null instead.
 */
package com.telbenex.launcher.applayout;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownServiceException;
import java.util.Locale;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

public class LayoutFetcher {
    private static LayoutFetcher instance;

    private LayoutFetcher() {
    }

    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static LayoutFetcher getInstance() {
        if (instance == null)
            instance = new LayoutFetcher();
        return instance;
    }

    /**
     * Returns the decoded body, or null on any failure, a non-200 status, a null connection or a
     * reply whose Content-Encoding is not exactly gzip; enabled only adds a query parameter.
     */
    public String fetchLayout(String params, boolean enabled) {
        String result = null;
        String url = buildLayoutUrl(enabled);
        try {
            HttpURLConnection connection = openConnection(url);
            // openConnection returns null when URL parsing or opening threw, and then no request
            // is sent.
            if (null != connection) {
                OutputStream reqOutStream = connection.getOutputStream();
                // For empty params, encodeRequest returns null, so write throws a
                // NullPointerException, which the generic Exception handler logs.
                reqOutStream.write(encodeRequest(params));
                reqOutStream.flush();
                reqOutStream.close();

                // Reading the status completes the request; any status other than 200 is logged
                // and leaves result null.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inStream = connection.getInputStream();
                    String ce = connection.getHeaderField("Content-Encoding");
                    // The header comparison is case-sensitive, so a value such as GZIP also leaves
                    // result null.
                    if (!TextUtils.isEmpty(ce) && ce.equals("gzip"))
                        result = readResponse(inStream);
                } else {
                    AppLayoutManager.getInstance().logMessage("ResponseCode = " +
                            String.valueOf(connection.getResponseCode()));
                }

            }
        } catch (UnknownServiceException e) {
            AppLayoutManager.getInstance().logMessage("UnknownServiceException");
        } catch (SocketTimeoutException e) {
            // Timeouts set result code 2, the same code openConnection uses for them.
            AppLayoutManager.getInstance().setResultCode(2);
            AppLayoutManager.getInstance().logMessage("SocketTimeoutException");
        } catch (ConnectException e) {
            AppLayoutManager.getInstance().logMessage("ConnectException");
        } catch (ConnectTimeoutException e) {
            AppLayoutManager.getInstance().setResultCode(2);
            AppLayoutManager.getInstance().logMessage("ConnectTimeoutException");
        } catch (NoHttpResponseException e) {
            AppLayoutManager.getInstance().logMessage("NoHttpResponseException");
        } catch (IOException e) {
        } catch (Exception e) {
            // Other IOExceptions are dropped silently by the handler above; anything else is
            // logged with its message.
            AppLayoutManager.getInstance().logMessage("exception:" + e.getMessage());
        }

        return result;
    }

    private String buildLayoutUrl(boolean enabled) {
        // Appends the default locale's country and language and the app version name; for example,
        // a US English locale gives cn=US and lan=en.
        StringBuffer buffer = new StringBuffer("http://layout-api.example/s/?act=layout");
        String cn = Locale.getDefault().getCountry();
        String lan = Locale.getDefault().getLanguage();
        String ver = com.telbenex.launcher.util.AppInfoUtils.getVersionName();

        buffer.append("&cn=").append(cn);
        buffer.append("&lan=").append(lan);
        buffer.append("&ver=").append(ver);
        // qfc=1 is present only when enabled is true; otherwise the parameter is left out.
        if (enabled) {
            buffer.append("&qfc=1");
        }
        // The request goes to the string returned by ServerUrls.of, not to the buffer as built.
        return com.telbenex.launcher.util.ServerUrls.of(buffer.toString());
    }

    /**
     * Only configures the connection; no request is made until its streams or status are used.
     * Returns null if parsing or opening failed, or a partly configured connection if a later
     * setter threw.
     */
    public static HttpURLConnection openConnection(String url) {
        HttpURLConnection connection = null;
        try {
            URL urlObject = new URL(url);
            connection = (HttpURLConnection) urlObject.openConnection();
            // Connecting and each read are limited to 15000 ms, so a single stalled step waits at
            // most 15 seconds.
            connection.setConnectTimeout(15000);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setReadTimeout(15000);
            connection.setDoInput(true);
            // Output must be enabled before fetchLayout calls getOutputStream to send the POST
            // body.
            connection.setDoOutput(true);

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Content-Encoding", "cze");
            // Requesting gzip matters because fetchLayout reads only replies declared as gzip.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.setRequestProperty("Connection", "close");
        } catch (SocketTimeoutException e) {
            AppLayoutManager.getInstance().setResultCode(2);
            AppLayoutManager.getInstance().logMessage("SocketTimeoutException");
        } catch (MalformedURLException | IllegalArgumentException | IllegalStateException
                | IllegalAccessError | ProtocolException | NullPointerException e) {
        } catch (ConnectException e) {
            // Connection and generic I/O failures set result code 1 and timeouts set 2; the
            // remaining handlers only log.
            AppLayoutManager.getInstance().setResultCode(1);
            AppLayoutManager.getInstance().logMessage("ConnectException");
        } catch (SocketException e) {
            AppLayoutManager.getInstance().logMessage("SocketException");
        } catch (ConnectTimeoutException e) {
            AppLayoutManager.getInstance().setResultCode(2);
            AppLayoutManager.getInstance().logMessage("ConnectTimeoutException");
        } catch (IOException e) {
            AppLayoutManager.getInstance().setResultCode(1);
            AppLayoutManager.getInstance().logMessage("IOException");
        } catch (Exception e) {
            AppLayoutManager.getInstance().logMessage("exception:" + e.getMessage());
        }
        return connection;
    }

    /**
     * Returns null for null or empty input, or when DataCodec.encode yields null or no bytes.
     * Otherwise the encoded bytes go to gzipCompress; getBytes uses the platform default charset.
     */
    public static byte[] encodeRequest(String paramJson) {
        byte[] param = null;
        if (!TextUtils.isEmpty(paramJson)) {
            byte[] srcBytes = paramJson.getBytes();
            byte[] desBytes = com.telbenex.launcher.util.DataCodec.encode(srcBytes, null, null);
            if (null != desBytes && desBytes.length != 0)
                param = LauncherHelper.gzipCompress(desBytes);
        }
        return param;
    }

    /**
     * Reads the whole stream into memory, then applies gzipDecompress and DataCodec.decode, the
     * reverse of encodeRequest's order, and builds UTF-8 text. Returns null if reading fails.
     */
    public static String readResponse(InputStream inStream) {
        String result = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            while (true) {
                int len = inStream.read(buffer);
                // read returns -1 only at the end of the stream; a return of 0 just loops again.
                if (len < 0) {
                    break;
                }
                outputStream.write(buffer, 0, len);
            }
            byte[] responseBytes = LauncherHelper.gzipDecompress(outputStream.toByteArray());
            byte[] dataBytes = com.telbenex.launcher.util.DataCodec.decode(responseBytes, null, null);
            result = new String(dataBytes, "utf-8");
            try {
                // Close failures are ignored, since result is already set by this point.
                outputStream.close();
                inStream.close();
            } catch (IOException e) {
            }
        } catch (IOException e) {
        }
        return result;
    }
}
