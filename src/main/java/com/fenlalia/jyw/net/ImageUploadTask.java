package com.fenlalia.jyw.net;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

public class ImageUploadTask extends AsyncTask<Object, Object, String> {

    List<File> imageFiles;
    String url = "";
    String memberId;
    String memberKey;

    public ImageUploadTask(final String url, final String memberId,
                           final String memberKey, final List<File> datas) {
        this.memberId = memberId;
        this.url = url;
        this.imageFiles = datas;
        this.memberKey = memberKey;
    }


    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to
     * {@link #execute(Object[])} by the caller of this task.
     * <p>
     * This method can call {@link #publishProgress} to publish updates on the
     * UI thread.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @Override
    protected String doInBackground(final Object... params) {

        return upload(params);
    }


    /**
     * @see android.os.AsyncTask#onPostExecute(Object)
     */
    @Override
    protected void onPostExecute(final String result) {

        handleResult(result);

    }

    protected String upload(final Object... params) {
        MediaType FORM_MEDIA = MediaType.parse("image/png");

        MultipartBody.Builder mb = new MultipartBody.Builder();
        mb.setType(MultipartBody.FORM);

        if (!TextUtils.isEmpty(memberId)) {
            mb.addFormDataPart(
                    "memberId",
                    null,
                    RequestBody.create(
                            MediaType.parse("application/text; charset=utf-8"),
                            memberId
                    )
            );
        }

        if (!TextUtils.isEmpty(memberKey)) {
            mb.addFormDataPart(
                    "memberKey",
                    null,
                    RequestBody.create(
                            MediaType.parse("application/text; charset=utf-8"),
                            memberKey
                    )
            );
        }

        Log.d("resp-UploadImageTask", "url=" + url);
        Log.d("resp-UploadImageTask", "memberId=" + memberId);
        // the key itself is a credential and is not written to the log
        Log.d("resp-UploadImageTask", "memberKey=" + (TextUtils.isEmpty(memberKey) ? "" : "***"));

        int length = imageFiles.size();
        for (int i = 0; i < length; i++) {
            Log.d("resp-UploadImageTask", "uploadImg-i=" + imageFiles.get(i));

            mb.addFormDataPart(
                    "uploadImg",
                    imageFiles.get(i).getName(),
                    RequestBody.create(FORM_MEDIA, imageFiles.get(i))
            );
        }

        MultipartBody rb = mb.build();

        Request request = new Request.Builder()
                .url(url)
                .post(rb)
                .build();

        OkHttpClient client = new OkHttpClient();

        String resp = "";
        try {
            resp = client.newCall(request).execute().body().string();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return resp;
    }

    protected void handleResult(final String result) {
        Log.d("resp-UploadImageTask", "onPostExecute=" + result.toString());

        super.onPostExecute(result);
    }

}
