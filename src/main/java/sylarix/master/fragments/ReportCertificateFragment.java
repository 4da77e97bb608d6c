/*
 * Fetches the current student's certificate for the current test and shows it as a PDF. A Volley
 * POST returns a certificate record, and on "success" its file name becomes an S3 object key for
 * which a pre-signed GET URL is built. An AsyncTask downloads that URL into the certificate folder
 * on local storage and then loads the saved file into the PDF viewer. The download icon repeats
 * the download once the URL is known, and the back key closes the fragment through the host
 * activity.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.amazonaws.HttpMethod;
import com.amazonaws.SDKGlobalConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.barteksc.pdfviewer.PDFView;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.json.CertificateModel;
import sylarix.master.json.JSONUtils;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ReportCertificateFragment extends Fragment {

    /**
     * Set in onAttach; it is the host used for toasts and back-key navigation.
     */
    private MainActivity mainActivity;
    ImageView icDownload;
    View rootView;
    PDFView pdfView;
    /**
     * Stays null until a pre-signed URL has been built, so the download icon only works after the
     * certificate request has succeeded.
     */
    String certificate_url;
    /**
     * Shared with the download task, which takes the local file name from its file field.
     */
    CertificateModel certificateModel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_report_certificate, container, false);
        initViews();
        getCertificate();
        icDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both null and empty are treated as no certificate yet, for example when the
                // request has not returned.
                if(certificate_url != null && !certificate_url.equals("") ) {
                    new DownloadFileFromURL().execute(certificate_url);
                }else {
                    Toast.makeText(mainActivity, "certificate not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * Volley delivers onResponse on the main thread, so the S3 URL is built and the download
     * started from there.
     */
    private void getCertificate() {
        StringRequest strRequest = new StringRequest(Request.Method.POST, Constant.TEST_CERTIFICATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                certificateModel = JSONUtils.getCertificate(response);
                if (certificateModel != null) {

                    // Only a result of "success" (in any letter case) leads on to the URL and the
                    // download; any other result does nothing.
                    if (certificateModel.result.equalsIgnoreCase("success")) {

                        generateS3ShareUrl(certificateModel.file);
                    }
                } else {
                    Toast.makeText(mainActivity, "No Certificate Available!", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Volley calls getParams to build the form-encoded POST body, so the globals are read
            // when the request is sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                Log.v("testid", Global.testid);
                Log.v("studentid", Global.profileDetail.id);

                params.put("testid", Global.testid);
                params.put("studentid", Global.profileDetail.id);

                return params;
            }
        };
       AppController.getInstance().addToRequestQueue(strRequest);
    }
  private void  downloadCertificate(String url){
        DownloadFileFromURL  download = new DownloadFileFromURL();
        download.execute(url);

    }

    private void initViews() {

    icDownload=rootView.findViewById(R.id.ic_download);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and focused, or back-key events never reach the
        // listener set below.
        getView().setFocusableInTouchMode(true);

        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Key-down and key-up both arrive, so acting only on ACTION_UP handles each back
                // press once; returning true consumes it.
                if (event.getAction() == KeyEvent.ACTION_UP) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        mainActivity.hideNavigation();

                        mainActivity.removeCurrentFragment();
                        mainActivity.navigationShown = false;
                        return true;
                    }

                }
                return false;
            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a MainActivity, or the cast throws ClassCastException.
        this.mainActivity = ((MainActivity) activity);
        super.onAttach(activity);
    }

    /**
     * Resolves the local path for a certificate name and rejects any name whose canonical form
     * falls outside the certificate folder. For example "a.pdf" resolves to a path under the
     * folder, while "../x.pdf" resolves above it and throws. The name is appended with no
     * separator, so the check passes only when the joined string resolves beneath the folder.
     */
    private static File certificateFile(String name) throws IOException {
        File base = new File(Global.SDCARD_CERTIFICATE_LOCATION).getCanonicalFile();
        File target = new File(Global.SDCARD_CERTIFICATE_LOCATION + name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid certificate file name: " + name);
        }
        return target;
    }

    private void  viewPdf(String filename){
        // The viewer is looked up here rather than in initViews and opens the file at its first
        // page.
        pdfView=rootView.findViewById(R.id.pdfview);
        File file=new File(filename);
        pdfView.fromFile(file)
                .defaultPage(0)
                .load();

    }

    /**
     * Inner class, so it reads the fragment's certificateModel; it returns null on success or an
     * error message for onPostExecute to show.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         **/
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            HttpURLConnection conn = null;
            OutputStream output = null;
            InputStream input = null;
            try {
                System.out.println(f_url[0]);
                URL url = new URL(f_url[0]);
                conn = (HttpURLConnection) url.openConnection();

                conn.connect();

                // A non-200 status returns its code and message without writing a file.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return "Server returned HTTP " + conn.getResponseCode()
                            + " " + conn.getResponseMessage();

                int fileLength = conn.getContentLength();

                input = conn.getInputStream();

                // Uses the raw file name from the record, not the space-converted key name, so
                // "a%20b.pdf" is saved as "a%20b.pdf"; onPostExecute builds its path from the same
                // raw name.
                output = new FileOutputStream(certificateFile(certificateModel.file));

                byte[] data = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // Content length is -1 when the server does not send one, so progress is
                    // reported only for a known length. For example 512 of 2048 bytes gives "25".
                    if (fileLength > 0)
                        publishProgress("" + (int) (total * 100 / fileLength));

                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, including an IOException from certificateFile, is returned as its
                // text and shown in a toast.
                return e.toString();
            } finally {
                // Closing the output stream flushes the last bytes to the file before it is read.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (conn != null)
                    conn.disconnect();
            }
            return null;
        }


        /**
         * After the download, show the stored certificate file
         **/
        @Override
        protected void onPostExecute(String result) {
            if (result != null) { // the download failed: its message, and no file to show
                Toast.makeText(mainActivity, result, Toast.LENGTH_SHORT).show();
                return;
            }
            String  filepath=Global.SDCARD_CERTIFICATE_LOCATION  +certificateModel.file;
              viewPdf(filepath);
        }


    }

    /**
     * Builds a pre-signed URL for the certificate object, stores it for the download icon and
     * starts the download at once.
     */
    public void generateS3ShareUrl(String file_name) {

        // Turns encoded spaces back into spaces, for example "my%20cert.pdf" becomes "my
        // cert.pdf", so the URL is signed for the key as stored.
        file_name=file_name.replace("%20", " ");

        String key_id = Global.profileDetail.iamkey;
        String key_secret = Global.profileDetail.iamsecret;
        BasicAWSCredentials awsCredentials = new BasicAWSCredentials(key_id, key_secret);
        AmazonS3Client s3Client = new AmazonS3Client(awsCredentials);
        s3Client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        // Set before the URL is generated so the SDK signs it with Signature Version 4.
        System.setProperty(SDKGlobalConfiguration.ENABLE_S3_SIGV4_SYSTEM_PROPERTY, "true");
        java.util.Date expiration = new java.util.Date();
        long msec = expiration.getTime();
        // 1000 * 60 * 60 * 12 is 43,200,000 ms, which fits in an int.
        msec += 1000 * 60 * 60 * 12; // 12 hour.
        expiration.setTime(msec);
        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest(Global.aws_bucketname, Global.aws_clientname + "/" + Global.certificatepath + file_name);



        generatePresignedUrlRequest.setMethod(HttpMethod.GET); // Default.
        generatePresignedUrlRequest.setExpiration(expiration);

        URL presignedUrl = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
        Log.e("certificate_url", presignedUrl + "");
        certificate_url = String.valueOf(presignedUrl);
         downloadCertificate(String.valueOf(presignedUrl));
    }

}
