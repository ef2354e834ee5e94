/*
 * Wraps the app's HTTP traffic in static helpers: text GET and form POST, image download,
 * multipart upload, Gson decoding of one object or an array, and background-thread variants that
 * hand results to a Handler. Response text from Get or Post feeds analyJson or analyArrayJson, and
 * sendAnalyJson and sendAnalyArrayJson pick GET when there are no parameters and POST otherwise.
 * The Apache-client helpers each build a fresh DefaultHttpClient with the shared 6-second
 * timeouts, so no connection state is kept between calls. Most failures come back as an empty
 * string or null, while the upload methods let exceptions from the request propagate.
 */
package com.obvevia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * API客户端接口：用于数据请求
 * 
 */
public class ApiClient {

    /** 连接超时 */
    private static final int TIMEOUT_CONNECTION = 6000;
    /** 读取数据超时 */
    private static final int TIMEOUT_SOCKET = 6000;

    /**
     * Returns true only when a context is given, an active network exists and it reports itself
     * available. A null context or no active network gives false.
     */
    public static boolean isNetworkConnected(Context context)
    {
        if (context != null)
        {
            ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null)
            {
                return ni.isAvailable();
            }
        }
        return false;
    }

    /**
     * Unlike isNetworkConnected this is an instance method, so callers need an ApiClient object.
     * It looks at the Wi-Fi network specifically and requires it to be connected, not merely
     * available.
     */
    public boolean isWifiConnected(Context context)
    {
        if (context != null)
        {
            ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null)
            {
                return mWiFiNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * Uses isAvailable rather than isConnected, so it reports that a mobile connection is
     * possible, not that one is established.
     */
    public boolean isMobileConnected(Context context)
    {
        if (context != null)
        {
            ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null)
            {
                return mMobileNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Builds a new client for each request. Both values are milliseconds, so the 6000 passed by
     * every caller allows 6 seconds to connect and 6 seconds of socket inactivity while reading.
     */
    private static DefaultHttpClient getHttpClient(int timeoutConnection , int timeoutSocket) {
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        return httpClient;
    }

    // 简单的get,用来获取文本信息
    public static String Get(String url) {
        // Stays empty unless the status is exactly 200, so any other code or any exception returns
        // an empty string, which analyJson then turns into null.
        String uri = "";
        HttpResponse response;
        try {
            HttpGet get = new HttpGet(url);
            DefaultHttpClient httpClient = getHttpClient(TIMEOUT_CONNECTION , TIMEOUT_SOCKET);
            response = httpClient.execute(get);
            if (response.getStatusLine().getStatusCode() == 200) {
                // UTF-8 is only the fallback used when the response declares no charset of its
                // own.
                uri = EntityUtils.toString(response.getEntity(),"UTF-8");
            }
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return uri;
    }

    // 用来获取图片
    public static Bitmap GetImage(String uri) {
        // Stays null on a non-200 status, on any exception, or when BitmapFactory cannot decode
        // the stream.
        Bitmap bitmap = null;
        HttpResponse response;
        DefaultHttpClient httpClient = getHttpClient(TIMEOUT_CONNECTION , TIMEOUT_SOCKET);
        HttpGet get = new HttpGet(uri);
        try {
            response = httpClient.execute(get);
            if (response.getStatusLine().getStatusCode() == 200)
            {
                InputStream is = response.getEntity().getContent();
                BitmapFactory.Options ops = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888 and keeps no
                // alpha, so a 100 x 100 image takes 20,000 bytes.
                ops.inPreferredConfig = Bitmap.Config.RGB_565;
                // These two flags let decoded pixel data be purgeable and share the input, hints
                // that only older Android releases act on.
                ops.inPurgeable = true;
                ops.inInputShareable = true;

                bitmap = BitmapFactory.decodeStream(is, null, ops);
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally because each call owns its client, so the connection is released
            // whether decoding succeeded or threw.
            httpClient.getConnectionManager().shutdown();
        }

        return bitmap;
    }

    /**
     * 以表单形式POST参数，返回响应文本
     * @param url
     * @param post
     * @return
     */
    public static String Post(String url, List< NameValuePair> post) {
        // Returns the body for a 200 reply, the error-stream body for other codes, and an empty
        // string when there is no error body, the URL is malformed, or I/O fails. post must not be
        // null; an empty list sends an empty body.
        String uri = "";
        HttpURLConnection conn = null;
        try {
            String param = "";
            URL realUrl = new URL(url);
            conn = (HttpURLConnection)realUrl.openConnection();
            // Builds the form body. For [(a,1),(b,x y)] it yields a=1&b=x+y, since URLEncoder
            // encodes spaces as a plus sign. A null value is sent as the text null through
            // String.valueOf.
            for(int i = 0;i < post.size(); i++)
            {
                NameValuePair postitem = post.get(i);
                if(i == 0)
                {
                    param += URLEncoder.encode(postitem.getName(), "UTF-8") + "=" + URLEncoder.encode(String.valueOf(postitem.getValue()), "UTF-8");
                }
                else
                {
                    param += "&" + URLEncoder.encode(postitem.getName(), "UTF-8") + "=" + URLEncoder.encode(String.valueOf(postitem.getValue()), "UTF-8");
                }
            }

            // Output has to be enabled before getOutputStream is called, otherwise the connection
            // refuses to take a request body.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.setRequestMethod("POST");
            conn.setInstanceFollowRedirects(true);

            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("content-type", "application/x-www-form-urlencoded;charset=UTF-8");

            // writeBytes keeps only the low byte of each char, which is enough here because the
            // URL-encoded body is plain ASCII.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());

            String content = param.toString();

            // Send it
            out.writeBytes(content);
            out.flush();
            out.close(); // flush and close
            int responseCode;
            BufferedReader br;
            // The status is read only after the body has been written and closed, which completes
            // the request.
            responseCode = conn.getResponseCode();
            conn.getResponseMessage();
            // A non-200 reply is read from the error stream so the server's message still comes
            // back as text. getErrorStream is null when the server sent no body.
            if(responseCode == HttpURLConnection.HTTP_OK)
            {
                InputStream isInput = conn.getInputStream();
                br = new BufferedReader(new InputStreamReader(isInput));
            }
            else
            {
                InputStream isInput = conn.getErrorStream();
                if (isInput == null)
                {
                    return "";
                }
                br = new BufferedReader(new InputStreamReader(isInput));
            }
            StringBuffer sb = new StringBuffer();
            uri = "";
            // readLine drops line breaks, so a multi-line body comes back joined into one line;
            // each line is also echoed to standard error.
            while ((uri = br.readLine()) != null)
            {
                System.err.println(uri);
                sb.append(uri);
            }
            br.close();
            return sb.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            uri = "";
        } finally {
            // Runs on the early empty return and on exceptions too, so the connection is always
            // disconnected.
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        return uri;
    }

    /**
     * 上传图片
     * @param sImgUrl
     * @param postParameters
     * @param Files
     * @return
     * @throws Exception
     */
    public static String PostFile(String sImgUrl, Map<String, String> postParameters, List<File> Files) throws Exception {
        // Sends the map entries as UTF-8 text parts and every file as a part named imgs with type
        // image/jpeg, so repeated file parts share one name. Files must not be null. Exceptions
        // from building or executing the request propagate to the caller, and a non-200 status or
        // a missing entity gives an empty string.
        String respStr = "";
        HttpPost httpPost = new HttpPost(sImgUrl);
        DefaultHttpClient httpClient = getHttpClient(TIMEOUT_CONNECTION , TIMEOUT_SOCKET);
        HttpResponse response;
        MultipartEntity multipartEntity = new MultipartEntity();

        // A null or empty map just adds no text parts.
        if (postParameters != null && postParameters.isEmpty() == false)
        {
            for (Map.Entry<String, String> entry : postParameters.entrySet())
            {
                multipartEntity.addPart(entry.getKey(), new StringBody(entry.getValue(),Charset.forName("UTF-8")));
            }
        }

        for (File file : Files)
        {
            multipartEntity.addPart("imgs", new FileBody(file, "image/jpeg"));
        }

        httpPost.setEntity(multipartEntity);
        response = httpClient.execute(httpPost);
        int statusCode = response.getStatusLine().getStatusCode();
        StringBuffer buffer = new StringBuffer();
        try
        {
            if (statusCode == 200)
            {
                HttpEntity httpEntity = response.getEntity();
                if (httpEntity != null)
                {
                    InputStream input = httpEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    String inputLine = "";
                    while ((inputLine = reader.readLine()) != null)
                    {
                        buffer.append(inputLine);
                    }
                    reader.close();
                }
            }
        }
        finally
        {
            // abort sits in finally so the connection is released even if reading the body throws.
            httpPost.abort();
        }
        respStr = buffer.toString();

        return respStr;
    }


    /**
     * Single-file variant. A null file sends only the text fields, and the file part is named
     * imgFile.
     */
    public static String PostFile(String sImgUrl, Map<String, String> postParameters, File file) throws Exception {
        String respStr = "";
        HttpPost httpPost = new HttpPost(sImgUrl);
        DefaultHttpClient httpClient = getHttpClient(TIMEOUT_CONNECTION , TIMEOUT_SOCKET);
        HttpResponse response;
        MultipartEntity multipartEntity = new MultipartEntity();

        if (postParameters != null && postParameters.isEmpty() == false)
        {
            for (Map.Entry<String, String> entry : postParameters.entrySet())
            {
                multipartEntity.addPart(entry.getKey(), new StringBody(entry.getValue(),Charset.forName("UTF-8")));
            }
        }

        if (file != null)
        {
            multipartEntity.addPart("imgFile", new FileBody(file, "image/jpeg"));
        }

        httpPost.setEntity(multipartEntity);
        response = httpClient.execute(httpPost);
        int statusCode = response.getStatusLine().getStatusCode();
        StringBuffer buffer = new StringBuffer();
        if (statusCode == 200)
        {
            HttpEntity httpEntity = response.getEntity();
            if (httpEntity != null)
            {
                InputStream input = httpEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                String inputLine = "";
                while ((inputLine = reader.readLine()) != null)
                {
                    buffer.append(inputLine);
                }
            }
        }
        httpPost.abort();
        respStr = buffer.toString();

        return respStr;
    }
    
    /**
     * List-based variant that keeps the parameter order, leaves out pairs whose value is null, and
     * sends each file in a part named photo. As in the other uploads, a non-200 status returns an
     * empty string and request failures propagate.
     */
    public static String PostFile01(String sImgUrl, List<BasicNameValuePair> postParameters, List<File> Files) throws Exception {
        String respStr = "";
        HttpPost httpPost = new HttpPost(sImgUrl);
        DefaultHttpClient httpClient = getHttpClient(TIMEOUT_CONNECTION , TIMEOUT_SOCKET);
        HttpResponse response;
        MultipartEntity multipartEntity = new MultipartEntity();

        if (postParameters != null && postParameters.isEmpty() == false)
        {
            for (int i = 0; i < postParameters.size(); i++)
            {
                if(postParameters.get(i).getValue() != null)
                {
                    multipartEntity.addPart(postParameters.get(i).getName(), new StringBody(postParameters.get(i).getValue(),Charset.forName("UTF-8")));
                }
            }
        }

        for (File file : Files)
        {
            multipartEntity.addPart("photo", new FileBody(file, "image/jpeg"));
        }

        httpPost.setEntity(multipartEntity);
        response = httpClient.execute(httpPost);

        int statusCode = response.getStatusLine().getStatusCode();
        StringBuffer buffer = new StringBuffer();
        if (statusCode == 200)
        {
            HttpEntity httpEntity = response.getEntity();
            if (httpEntity != null)
            {
                InputStream input = httpEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                String inputLine = "";
                while ((inputLine = reader.readLine()) != null)
                {
                    buffer.append(inputLine);
                }
            }
        }
        httpPost.abort();
        respStr = buffer.toString();

        return respStr;
    }

    /**
     * 解析JSON，通过反射解析
     * @param URI
     * @param classOfT
     * @return
     */
    public static Object analyJson(String URI, Class<?> classOfT) {
        // URI holds JSON text and must not be null. An empty string or a Gson failure gives null,
        // and callers cast a non-null result to classOfT.
        Object o = null;
        Gson gson;
        if (URI.equals("")) {
            o = null;
        }else {
            try {
                gson = new Gson();
                o = gson.fromJson(URI, classOfT);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        return o;
    }

    /**
     * 请求数据并解析JSON，无参数时用GET，否则用POST
     * @param url
     * @param param
     * @param classOfT
     * @return
     */
    public static Object sendAnalyJson(String url, List<NameValuePair> param, Class<?> classOfT) {
        // A null or empty list means GET, anything else is a form POST. A network failure yields
        // an empty string and so decodes to null, but an error-status body returned by Post is
        // still handed to Gson.
        Object o = null;
        if (param == null || param.size() == 0) {
            o = analyJson(Get(url), classOfT);
        } else {
            o = analyJson(Post(url, param), classOfT);
        }
        return o;
    }

    /**
     * 线程异步获取数据
     * @param url
     * @param param
     * @param classOfT
     * @param success
     * @param handler
     */
    public static void loadNetworkData(final String url, final List<NameValuePair> param, final Class<?> classOfT,
                                       final int success,final Handler handler) {
        // Each call starts a new thread so the request stays off the caller's thread. The result,
        // possibly null, reaches the handler's thread as a Message whose what is success and whose
        // obj is the decoded object. handler must not be null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object obj = sendAnalyJson(url, param, classOfT);
                Message m = new Message();
                m.what = success;
                m.obj = obj;
                handler.sendMessage(m);
            }
        }).start();
    }

    /**
     * Same pattern without decoding: it always uses GET, and obj carries the raw text, which is an
     * empty string on failure.
     */
    public static void getNetworkData(final String url, final int success,final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = Get(url);
                Message m = new Message();
                m.what = success;
                m.obj = data;
                handler.sendMessage(m);
            }
        }).start();
    }

    /**
     * 线程异步获取数据
     * @param url
     * @param param
     * @param classOfT
     * @param success
     * @param handler
     */
    public static void loadNetworkArrayData(final String url, final List<NameValuePair> param, final Class<?> classOfT,
                                            final int success, final Handler handler) {
        // Array counterpart of loadNetworkData: obj is a List of classOfT instances, or null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object obj = sendAnalyArrayJson(url, param, classOfT);
                Message m = new Message();
                m.what = success;
                m.obj = obj;
                handler.sendMessage(m);
            }
        }).start();
    }

    /**
     * 请求数据并解析JSON数组，无参数时用GET，否则用POST
     * @param url
     * @param param
     * @param classOfT
     * @return
     */
    public static Object sendAnalyArrayJson(String url, List<NameValuePair> param, Class<?> classOfT) {
        // Picks GET or POST the same way sendAnalyJson does, but decodes the reply as a JSON
        // array.
        Object o = null;
        if (param == null || param.size() == 0) {
            o = analyArrayJson(Get(url), classOfT);
        } else {
            o = analyArrayJson(Post(url, param), classOfT);
        }
        return o;
    }

    /**
     * The top level must be a JSON array, and each element is decoded separately, so [{...},{...}]
     * gives a two-element list and [] gives an empty list. An empty string, malformed JSON, or a
     * top level that is not an array all return null.
     */
    public static List<Object> analyArrayJson(String URI, Class<?> classOfT) {
        List<Object> list;
        if (URI.equals("")) {
            list = null;
        }else {
            try {
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(URI).getAsJsonArray();
                list = new ArrayList<Object>();
                for(JsonElement obj : array){
                    Object o = gson.fromJson(obj, classOfT);
                    list.add(o);
                }
            }catch(Exception e) {
                e.printStackTrace();
                list = null;
            }
        }
        return list;
    }

    /**
     * 获取参数
     * @param s
     * @return
     */
    public static List<NameValuePair> getParams(String... s) {
        // Arguments are read as name, value, name, value, so getParams("id","5","page","2") gives
        // two pairs. The count must be even, because s[i+1] is read for every name. Calling it
        // with no arguments gives an empty list, which the send methods treat as a GET.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (int i = 0; i < s.length; i+=2) {
            params.add(new BasicNameValuePair(s[i], s[i+1]));
        }
        return params;
    }
}
