/*
 * Fetches, from the G_Get_StudentTracking_V1 service, the students for the transaction type stored
 * under "typesend", shows them in a two-column grid, and lets the guard filter them by text.
 * onCreate gathers the user id, app version, Wi-Fi IP and device id, then sets the title from the
 * type. It then calls showStudentDataList, whose Volley response fills list and filteredStudents
 * and hands list to showStudentGrid. The search box rebuilds filteredStudents from list on each
 * keystroke and binds a fresh RecyclerAdapter to it. Both the toolbar back button and the system
 * back clear "typesend" before returning to NFCDetect.
 */
package app.pelmevel.guard.ACTIVITIES;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pelmevel.guard.CONSTANTS.DeviceInfo;
import app.pelmevel.guard.CONSTANTS.ErrorMessageClass;
import app.pelmevel.guard.CONSTANTS.MySingleton;
import app.pelmevel.guard.CONSTANTS.NetworkConnection;
import app.pelmevel.guard.HELPERS.StudentDetails;
import app.pelmevel.guard.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Recordbyguard extends AppCompatActivity {
    /**
     * TAG is also the Volley request tag and the location prefix in the error reports passed to
     * DeviceInfo and ErrorMessageClass.
     */
    public static final String TAG = "AlreadyDropTodayActivity";
    ArrayList<StudentDetails> filteredList = new ArrayList<>();
    ImageView alreadydrop_backbutton;
    LinearLayout empty_image;
    TextView absent_countt, maintext;
    RecyclerView recyclerView_absenteesstudent;

    EditText absent_searchmembers;

    View parentLayout;
    ProgressDialog progress;
    NetworkConnection networkConnection = new NetworkConnection();
    /**
     * Per-attempt timeout in milliseconds for the Volley retry policy, so 30000 means 30 seconds.
     */
    int socketTimeout = 30000;
    TelephonyManager tm;
    SharedPreferences preferences;
    String userid, username, versionName;
    /**
     * Holds the rows from the latest response. The grid and the search both read from it, and it
     * is cleared at the start of each response.
     */
    List<StudentDetails> list = new ArrayList<StudentDetails>();
    /**
     * filteredStudents receives parsed rows as well as search results. The adapter bound during a
     * search keeps a reference to this list, not a copy.
     */
    List<StudentDetails> studentDetailList, pendingStudents = new ArrayList<>(), filteredStudents = new ArrayList<>();
    String ipADDRESS = "", deviceid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absentise);
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        alreadydrop_backbutton = findViewById(R.id.alreadydrop_backbutton);

        // The listener reads preferences, which is assigned further down in onCreate. This works
        // because a click can only arrive after onCreate has returned.
        alreadydrop_backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor1 = preferences.edit();
                // With "typesend" cleared, the next opening of this screen sets no title and sends
                // an empty Trantype unless another screen stores a type first.
                editor1.putString("typesend", "");
                editor1.apply();
                Intent intent = new Intent(Recordbyguard.this, NFCDetect.class);
                startActivity(intent);
                finish();
            }
        });
        maintext = findViewById(R.id.maintext);

        progress = new ProgressDialog(Recordbyguard.this);
        progress.setMessage("Please wait...");
        progress.setCanceledOnTouchOutside(false);

        empty_image = findViewById(R.id.empty_image);
        absent_countt = findViewById(R.id.absent_countt);

        absent_searchmembers = findViewById(R.id.absent_searchmembers);
        parentLayout = findViewById(android.R.id.content);

        recyclerView_absenteesstudent = findViewById(R.id.recyclerView_absenteesstudent);
        // Two columns per row; the adapters supply one student card per cell.
        recyclerView_absenteesstudent.setLayoutManager(new GridLayoutManager(this, 2));
        preferences = getSharedPreferences("Login", MODE_PRIVATE);

        // A missing key gives "", and that empty string is then sent as the userid parameter.
        userid = preferences.getString("UserID", "");
        System.out.println("checkusername01m=" + username);
        System.out.println("checkuserid01m=" + userid);


        // If the package lookup fails, versionName stays null and is sent as AppVersion.
        try {
            versionName = getApplicationContext().getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // WifiManager reports the address as an int with the first octet in the low byte.
        // formatIpAddress turns it into dotted text, e.g. 0x0101A8C0 becomes 192.168.1.1.
        ipADDRESS = Formatter.formatIpAddress(((WifiManager) getApplicationContext()
                .getSystemService(WIFI_SERVICE)).getConnectionInfo().getIpAddress());

        // Without READ_PHONE_STATE, onCreate stops here: the title is not set, no request is sent
        // and the search box gets no listener, so the grid stays empty.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null id is replaced by "", so the deviceid parameter is never null.
        if (tm.getDeviceId() != null) {
            deviceid = tm.getDeviceId();
        } else {
            deviceid = "";
        }
        // Only "5" and "6" set a title. Any other value, including the empty string left by the
        // back handlers, keeps the layout's own text.
        if (preferences.getString("typesend", "").equalsIgnoreCase("5")) {
            maintext.setText("School Entry by Guard");
        } else if (preferences.getString("typesend", "").equalsIgnoreCase("6")) {
            maintext.setText("Dropped Off by Guard");
        }

        // The request is asynchronous. The search listener below is attached before any response
        // arrives, so typing early filters a list that may still be empty.
        showStudentDataList();

        absent_searchmembers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query and all four fields are lowercased, and one match is enough; e.g.
                // typing "7a" keeps a student whose class is "7A" even if no other field contains
                // it.
                if (s.toString().length() > 0) {
                    filteredStudents.clear();
                    for (int i = 0; i < list.size(); i++) {
                        String name = list.get(i).getName().toLowerCase();
                        String rollno = list.get(i).getRoll_no().toLowerCase();
                        String className = list.get(i).getClass_name().toLowerCase();
                        String place = list.get(i).getAddress().toLowerCase();
                        if (name.toLowerCase().contains(s.toString().toLowerCase()) || rollno.toLowerCase().contains(s.toString().toLowerCase())
                                || className.toLowerCase().contains(s.toString().toLowerCase()) || place.toLowerCase().contains(s.toString().toLowerCase())) {

                            filteredStudents.add(list.get(i));
                        }
                    }

                    // Each keystroke creates a new adapter over the shared filteredStudents list
                    // instead of notifying the existing one, and the count shows the match total.
                    RecyclerAdapter adapter1 = new RecyclerAdapter(Recordbyguard.this, filteredStudents);
                    recyclerView_absenteesstudent.setAdapter(adapter1);
                    absent_countt.setText(String.valueOf(filteredStudents.size()));

                } else {
                    // An empty box, e.g. after deleting the last character, restores every row of
                    // list.
                    filteredStudents.clear();
                    filteredStudents.addAll(list);
                    RecyclerAdapter adapter1 = new RecyclerAdapter(Recordbyguard.this, filteredStudents);
                    recyclerView_absenteesstudent.setAdapter(adapter1);
                    absent_countt.setText(String.valueOf(filteredStudents.size()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Binds list, not filteredStudents, so it shows every row whatever is in the search box. When
     * list has no rows, the empty-state image replaces the grid.
     */
    private void showStudentGrid() {
        if (list.size() > 0) {
            System.out.println("checkvalue001=" + list.size());
            empty_image.setVisibility(View.GONE);
            recyclerView_absenteesstudent.setVisibility(View.VISIBLE);
            RecyclerAdapter recyclerAdapter = new RecyclerAdapter(Recordbyguard.this, list);
            recyclerView_absenteesstudent.setAdapter(recyclerAdapter);

        } else {
            empty_image.setVisibility(View.VISIBLE);
            recyclerView_absenteesstudent.setVisibility(View.GONE);
        }
    }

    private void showStudentDataList() {
        try {
            // POSTs the form fields from getParams to BaseUrl plus the endpoint name. Volley
            // delivers both listeners on the main thread, so they can update views directly.
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, getString(R.string.BaseUrl) + "G_Get_StudentTracking_V1", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Dismissed first so the dialog closes even if parsing then fails.
                        progress.dismiss();
                        System.out.println("G_Get_StudentTracking_V1==" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Cleared before the status check, so a response whose Status is not
                        // "Success" empties list but does not call showStudentGrid or update the
                        // count.
                        list.clear();
                        if (jsonObject.getString("Status").equals("Success")) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);

                                StudentDetails details = new StudentDetails();
                                // getString throws if a key is missing. The catch below then ends
                                // the loop and shows the rows added so far.
                                details.setStudentImage(object.getString("StudentPhoto"));
                                details.setName(object.getString("Name"));
                                details.setRoll_no(object.getString("Scholar_No"));
                                details.setClass_name(object.getString("Class"));
                                details.setFatherName(object.getString("FatherName"));
                                details.setAddress(object.getString("Address"));
                                list.add(details);
                                filteredStudents.add(details);
                            }
                            absent_countt.setText(String.valueOf(filteredStudents.size()));
                            showStudentGrid();
                        }
                    } catch (Exception e) {
                        progress.dismiss();
                        e.printStackTrace();
                        absent_countt.setText(String.valueOf(filteredStudents.size()));
                        showStudentGrid();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    // Dismissed before any reporting, so the dialog never stays up after a timeout
                    // or an HTTP error.
                    progress.dismiss();
                    try {
                        progress.dismiss();
                        System.out.println(error+"==erroris");
                        // The report goes to DeviceInfo.sendData with the error text and a
                        // location tag. If building or sending it throws, the catch hands the
                        // exception to ErrorMessageClass.ExceptionMethod instead.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new DeviceInfo(Recordbyguard.this, error.toString(),
                                        TAG + ", onErrorResponse in showStudentDataList Method").sendData();
                            }
                        });

                    } catch (Exception e) {
                        progress.dismiss();
                        e.printStackTrace();
                        ErrorMessageClass.ExceptionMethod(Recordbyguard.this, e.toString(), TAG + ",  onErrorResponse in showStudentDataList Method");
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    Log.e(userid+"  "+preferences.getString("typesend", "")+"  "+ipADDRESS+"   "+versionName
                            +"   "+deviceid+"   "+preferences.getString("UserType", ""),"ususeee");

                    params.put("userid", userid);
                    System.out.println("userid=="+userid);
                    // Trantype carries the same "typesend" value that chose the title in onCreate.
                    params.put("Trantype", preferences.getString("typesend", ""));
                    System.out.println("Trantype=="+preferences.getString("typesend", ""));
                    params.put("api_key", getResources().getString(R.string.apikey));
                    params.put("IpAddress", ipADDRESS);
                    System.out.println("IpAddress=="+ipADDRESS);
                    params.put("AppVersion", versionName);
                    System.out.println("AppVersion=="+versionName);
                    params.put("deviceid", deviceid);
                    System.out.println("deviceid=="+deviceid);
                    params.put("usertype", preferences.getString("UserType", ""));
                    System.out.println("usertype=="+preferences.getString("UserType", ""));

                    return params;
                }
            };

            // Each attempt waits up to 30 seconds, with Volley's default retry count and backoff
            // multiplier between attempts.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setTag(TAG);
            MySingleton.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
            // Showing the dialog after enqueueing is enough because Volley posts the response to
            // the main thread, which cannot run it until this method returns.
            progress.show();
        } catch (Exception e) {
            progress.dismiss();
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkConnection = new NetworkConnection();
                    if (networkConnection.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), TAG + ",  show showing list");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }

                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // Does the same steps as the toolbar back button and does not call super.onBackPressed, so
        // navigation always goes to NFCDetect.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("typesend", "");
        editor.apply();
        Intent intent = new Intent(Recordbyguard.this, NFCDetect.class);
        startActivity(intent);
        finish();
    }



    /**
     * Binds the same row layout as RecyclerAdapter, but decodes the photo from Base64 text instead
     * of loading it with Picasso.
     */
    class AbsenteesAdapter extends RecyclerView.Adapter<AbsenteesAdapter.AbsenteeViewHolder> {
        Context context;
        List<StudentDetails> studentDetailsArrayList;

        public AbsenteesAdapter(Context context, List<StudentDetails> studentDetailsArrayList) {
            this.context = context;
            this.studentDetailsArrayList = studentDetailsArrayList;
        }

        @NonNull
        @Override
        public AbsenteeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rlayout_students_details, parent, false);
            return new AbsenteeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AbsenteeViewHolder holder, int position) {
            StudentDetails studentDetails = studentDetailsArrayList.get(position);
            // Every bind overwrites the activity's count with the size of this adapter's list.
            absent_countt.setText(String.valueOf(studentDetailsArrayList.size()));
            holder.txt_studentName.setText(studentDetails.getMotherImage());
            holder.txt_studentroll.setText(studentDetails.getRoll_no());
            holder.txt_studentClass.setText(studentDetails.getClass_name());
            // With the DEFAULT flag, text that is not valid Base64 throws
            // IllegalArgumentException. Bytes that are not an image make decodeByteArray return
            // null, which leaves the view blank.
            byte[] imageBytes = android.util.Base64.decode(studentDetails.getStudentImage().getBytes(), android.util.Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            holder.profile_image.setImageBitmap(decodedImage);

        }

        @Override
        public int getItemCount() {
            return studentDetailsArrayList.size();
        }

        class AbsenteeViewHolder extends RecyclerView.ViewHolder {
            TextView txt_studentName, txt_studentroll, txt_studentClass, txt_time;
            LinearLayout holder_layout;
            ImageView profile_image;

            public AbsenteeViewHolder(@NonNull View itemView) {
                super(itemView);
                holder_layout = itemView.findViewById(R.id.holder_layout);
                profile_image = itemView.findViewById(R.id.profile_image);
                txt_studentName = itemView.findViewById(R.id.txt_studentName);
                txt_studentroll = itemView.findViewById(R.id.txt_studentroll);
                txt_studentClass = itemView.findViewById(R.id.txt_studentClass);
            }
        }
    }

    /**
     * Used by both showStudentGrid and the search listener. It holds whichever list it is given
     * and reads it on each bind.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder> {
        Context context;
        List<StudentDetails> detailsArrayList;

        public RecyclerAdapter(Context context, List<StudentDetails> detailsArrayList) {
            this.context = context;
            this.detailsArrayList = detailsArrayList;
        }

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rlayout_students_details, parent, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {
            try {
                StudentDetails studentDetails = detailsArrayList.get(position);
                System.out.println("checkvalue003");
                System.out.println("rollno001=" + studentDetails.getRoll_no());
                holder.txt_studentName.setText(studentDetails.getName());
                holder.txt_studentroll.setText(studentDetails.getRoll_no());
                holder.txt_studentClass.setText(studentDetails.getClass_name());
                // The address is written into the view whose id is txt_time.
                holder.txt_time.setText(studentDetails.getAddress());
                // Picasso loads StudentPhoto asynchronously as a path or URL, showing nopicture
                // while loading and when the load fails.
                Picasso.get().load(studentDetails.getStudentImage()).placeholder(R.drawable.nopicture)
                        .error(R.drawable.nopicture).into(holder.profile_image);
            } catch (final Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        NetworkConnection networkConnection = new NetworkConnection();
                        if (networkConnection.isConnected(getApplicationContext())) {
                            DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), TAG + ", recycleradapter");
                            deviceInfo.getTelephony();
                            deviceInfo.sendData();
                        }

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return detailsArrayList.size();
        }

        class RecyclerViewHolder extends RecyclerView.ViewHolder {
            LinearLayout holder_layout;
            ImageView profile_image;
            TextView txt_studentName, txt_studentroll, txt_studentClass, txt_time;

            RecyclerViewHolder(@NonNull View itemView) {
                super(itemView);
                try {
                    holder_layout = itemView.findViewById(R.id.holder_layout);
                    profile_image = itemView.findViewById(R.id.profile_image);
                    txt_studentName = itemView.findViewById(R.id.txt_studentName);
                    txt_studentroll = itemView.findViewById(R.id.txt_studentroll);
                    txt_studentClass = itemView.findViewById(R.id.txt_studentClass);
                    txt_time = itemView.findViewById(R.id.txt_time);
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }
    }
}
