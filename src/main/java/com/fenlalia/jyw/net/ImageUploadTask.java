package com.fenlalia.jyw.net;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import c.ab;
import c.ac;
import c.w;
import c.x;
import c.y;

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
        w FORM_MEDIA = w.a("image/png");

        x.a_2 mb = new x.a_2();
        mb.a(x.e);

        if (!TextUtils.isEmpty(memberId)) {
            mb.a(
                    "memberId",
                    null,
                    ac.a(
                            w.a("application/text; charset=utf-8"),
                            memberId
                    )
            );
        }

        if (!TextUtils.isEmpty(memberKey)) {
            mb.a(
                    "memberKey",
                    null,
                    ac.a(
                            w.a("application/text; charset=utf-8"),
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

            mb.a(
                    "uploadImg",
                    imageFiles.get(i).getName(),
                    ac.a(FORM_MEDIA, imageFiles.get(i))
            );
        }

        x rb = mb.a();

        ab request = new ab.a_2()
                .a(url)
                .a(rb)
                .d();

        y client = new y();

        String resp = "";
        try {
            resp = client.a(request).b().h().string();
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
