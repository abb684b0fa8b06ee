/*
 * Builds the main screen, fetches a JSON config from the address in APIInterface and fills the
 * screen from it. onCreate checks connectivity and either starts the fetch or shows a retry dialog
 * that repeats until a network is active. The fetch runs in an AsyncTask: the body is read off the
 * main thread, then parsed back on it. The values of the last entry in the mydata array go to
 * settingData, which sets the title, description, background image and the click targets of the
 * two buttons. Back presses go through a confirm dialog before the activity finishes.
 */
package com.cyrimex.teen.patti.master;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cyrimex.teen.patti.master.Model.Functions;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Holds the no-connection dialog currently on screen; the OK handler reads this field, so it
     * dismisses whichever copy showPopUp created last.
     */
    Dialog myDialog;
    public RelativeLayout relativeLayout;
    public ImageView background;
    public ImageButton btndw,btnp;
    public TextView tvapptitle,tvappdesc;
    /**
     * Helper used here only to load the background image from the bk value in settingData.
     */
    Functions fn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Immersive sticky mode hides the navigation bar; a swipe shows it briefly, and it then
        // hides again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        relativeLayout=findViewById(R.id.ll_main);
        tvapptitle=findViewById(R.id.apptitle);
        tvappdesc=findViewById(R.id.appdesc);
        background=findViewById(R.id.iv_background);
        btndw=findViewById(R.id.btn_dw);
        btnp=findViewById(R.id.btn_policy);
        fn = new Functions();
        // Without a connection the fetch is not attempted, and the popup offers a retry instead.
        if (isNetworkAvailable()) {
            getResponse();
        } else {
            showPopUp();
        }
    }
    /**
     * Tapping outside does not close this dialog. Pressing OK dismisses it and checks the network
     * again, then either opens a fresh copy or starts the fetch, so the user stays in this loop
     * until a network is active.
     */
    public void showPopUp() {
        myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.checkconnection);
        myDialog.setCanceledOnTouchOutside(false);
        Button btnok = myDialog.findViewById(R.id.btnok);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                if (!isNetworkAvailable()) {
                    showPopUp();
                } else {
                    getResponse();
                }
            }
        });
        // A transparent window background replaces the default dialog frame, so only the layout's
        // own drawing shows.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }
    //------------------------------------------Retrive Api Data---------------------------------------------------

    private void getResponse()
    {
        // Only errors raised while setting up the task reach this catch; network and parse
        // failures happen inside the task and are handled there.
        try
        {
            getJSON(APIInterface.JSONURL);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Error : "+e.toString(),Toast.LENGTH_LONG).show();
        }
    }
    //Get Data
    private void getJSON(final String urlWebService) {

        // Local task class that reads urlWebService from the enclosing method rather than from its
        // params.
        class GetJSON extends AsyncTask<String, String, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Log.e("onPreExecute : ","RUNNING");

            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.e("onPostExecute : ","RUNNING");

                try {
                    // A null result, meaning the fetch failed, or an empty body shows a toast and
                    // leaves the screen as laid out.
                    if (!TextUtils.isEmpty(result) && result!=null) {
                        JSONObject jsonObject = new JSONObject(result);

                        JSONArray mydata = jsonObject.getJSONArray("mydata");
                        // Defaults are empty strings, so an empty mydata array sends five empty
                        // values to settingData, which then only makes the download button
                        // visible.
                        String refid="";
                        String bk="";
                        String policy="";
                        String apptitle="";
                        String appdesc="";
                        // Each entry overwrites all five values, so only the last element counts,
                        // and optString gives an empty string for a missing key. For example, if
                        // the second of two entries has no refid, refid ends up empty even when
                        // the first entry set it.
                        for (int i = 0; i < mydata.length(); i++) {
                            JSONObject comingjsonObject = mydata.getJSONObject(i);
                            refid = comingjsonObject.optString("refid");
                            bk = comingjsonObject.optString("bk");
                            policy = comingjsonObject.optString("policy");
                            apptitle = comingjsonObject.optString("apptitle");
                            appdesc = comingjsonObject.optString("appdesc");
                        }

                        settingData(refid,bk,policy,apptitle,appdesc);

                    } else {
                        Toast.makeText(getApplicationContext(), "NULL Data Found", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            protected String doInBackground(String... params) {
                Log.e("doInBackground : ","RUNNING");
                HttpURLConnection con = null;
                HttpURLConnection con1 = null;
                try {
                    URL url = new URL("https://" + urlWebService);
                    // This first connection is opened only to read the status code; its body is
                    // never read.
                    con = (HttpURLConnection) url.openConnection();
                    con.connect();
                    int responseCode = con.getResponseCode();
                    // On HTTP 200 the body is read from a second, fresh connection to the same
                    // URL.
                    if (responseCode == HttpsURLConnection.HTTP_OK) {
                        Log.e("Protocol : ", "https");
                        //Create a URL object holding our url
                        URL myUrl = new URL("https://" + urlWebService);
                        con1 = (HttpURLConnection) myUrl.openConnection();
                        con1.connect();
                        //Create a new InputStreamReader
                        StringBuilder result = new StringBuilder();
                        InputStreamReader streamReader = new InputStreamReader(con1.getInputStream());

                        //Create a new buffered reader
                        BufferedReader reader = new BufferedReader(streamReader);
                        //Check if the line we are reading is not null
                        String inputStr;
                        // Lines are joined with newline separators, and the final trim removes the
                        // trailing one along with any surrounding whitespace.
                        while ((inputStr = reader.readLine()) != null)
                            result.append(inputStr + "\n");
                        //response data
                        return result.toString().trim();
                    } else {
                        // For any other status the body is still requested, through a connection
                        // cast to HttpsURLConnection. For statuses of 400 and up, getInputStream
                        // throws, so the catch below returns null.
                        Log.e("Protocol : ", "https");
                        //Create a URL object holding our url
                        URL myUrl = new URL("https://" + urlWebService);
                        //Create a connection
                        HttpsURLConnection connection = (HttpsURLConnection) myUrl.openConnection();
                        con1 = connection;
                        //Connect to our url
                        connection.connect();
                        //Create a new InputStreamReader
                        StringBuilder result = new StringBuilder();
                        InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());

                        //Create a new buffered reader
                        BufferedReader reader = new BufferedReader(streamReader);
                        //Check if the line we are reading is not null
                        String inputStr;
                        while ((inputStr = reader.readLine()) != null)
                            result.append(inputStr + "\n");
                        //response data
                        return result.toString().trim();
                    }
                } catch (Exception e) {
                    // Any exception, from a malformed URL to a failed read, yields null, which
                    // onPostExecute reports as no data.
                    Log.e("Error : ", e.toString());
                    return null;
                } finally {
                    // Both connections are released whichever branch returned or threw; con1 stays
                    // null when the failure came before the second connection was opened.
                    if (con != null) con.disconnect();
                    if (con1 != null) con1.disconnect();
                }
            }
        }
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        new GetJSON().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    //Setting Data
    private void settingData (String refid,String bk,String policy, String apptitle,String appdesc) {
        // An empty string means the server sent no value for that field. The matching view then
        // keeps its layout default, and the matching button gets no click handler here.
        Log.e("Refid",refid);
        Log.e("Policy",policy);
        Log.e("iurls",bk);
        Log.e("apptitle",apptitle);
        Log.e("appdesc",appdesc);
        // The download button is shown whenever parsed data arrives, even if refid is empty, in
        // which case no handler is attached below.
        btndw.setVisibility(View.VISIBLE);
        if(!refid.equals(""))
        {
            btndw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    // refid is parsed as a URI and opened by whichever app handles it; if no
                    // installed app can, startActivity throws ActivityNotFoundException.
                    i.setData(Uri.parse(refid));
                    startActivity(i);
                }
            });
        }

        if(!policy.equals("")) {
            btnp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), Policy.class);
                    // The policy text travels as an Intent extra, and the Policy screen renders it
                    // as HTML.
                    i.putExtra("policy",policy);
                    startActivity(i);
                }
            });
        }

        if(!apptitle.equals(""))
        tvapptitle.setText(apptitle);

        if(!appdesc.equals(""))
            tvappdesc.setText(appdesc);

        // bk is passed to the helper as the image source for the background view.
        if(!bk.equals(""))
            fn.setImage(background,bk);
    }
    //------------------------------------------Retrive Api Data---------------------------------------------------
    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; the user must confirm first.
        closeapp();
    }
    public void closeapp() {
        // A null listener on the No button just dismisses the dialog, leaving the activity open.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_close)
                .setTitle(R.string.close)
                .setMessage(R.string.closecaption)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                })
                .setNegativeButton(R.string.no, null)
                .show();
        // Styling runs after show() because the dialog creates its buttons and message view only
        // when shown; before that, getButton returns null.
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setBackgroundResource(R.drawable.button);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setBackgroundResource(R.drawable.button);
        TextView textView = dialog.getWindow().findViewById(android.R.id.message);
        // android.R.id.button1 is the positive Yes button and button2 the negative No button, so
        // the two text colors below tell them apart.
        Button btn1 = dialog.getWindow().findViewById(android.R.id.button1);
        Button btn2 = dialog.getWindow().findViewById(android.R.id.button2);
        textView.setTextColor(Color.parseColor("#075E55"));
        btn1.setTextSize(15);
        btn2.setTextSize(15);
        btn1.setTextColor(Color.parseColor("#0e5d0e"));
        btn2.setTextColor(Color.parseColor("#8b0000"));
    }

    /**
     * Reports only whether the device's active network is connected, not whether the service
     * answers; getActiveNetworkInfo returns null when there is no default network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
