/*
 * Shows the login form, checks the entered credentials against a remote endpoint, and on success
 * stores them through CustomUtility and opens MainActivity. Every time this screen is created it
 * clears the stored data first, so a login always starts from an empty store. Editing either field
 * returns both fields to the normal colour and hides the failure label. The login button checks
 * connectivity and non-empty fields, then sends a Volley GET whose query carries both values after
 * getEncryptedValue and URL encoding. A non-empty JSON array means success, an empty array means
 * rejected credentials, and any Volley error opens NotConnectedActivity.
 */
package com.example.digitalassessment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;

public class LoginActivity extends AppCompatActivity {
    /**
     * Counts back presses. It starts at 0 and is never reset, so once the first warning toast has
     * been shown, every later press goes straight to the home screen.
     */
    int backButtonCount;
    TextInputLayout etlUsername, etlPassword;
    EditText etUsername, etPassword;
    TextView lbFailed;
    CheckBox cbRemember;
    Button btLogin, btRegister, btForgot;
    CustomUtility customUtility;
    LinearLayout vlLoader;
    ProgressBar pbLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        customUtility = new CustomUtility(getApplicationContext());
        customUtility.initStoredData(getApplicationContext());
        // Runs after initStoredData has been given the context. It clears values saved by an
        // earlier session, including the username and password that MainActivity reads to build
        // its start URL.
        customUtility.destroyStoredData();

        etlUsername = findViewById(R.id.etlUsername);
        etlPassword = findViewById(R.id.etlPassword);
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        lbFailed = findViewById(R.id.lbFailed);
        // The failure label and the loader stay hidden until a login attempt needs them.
        lbFailed.setVisibility(View.GONE);
        cbRemember = findViewById(R.id.cbRemember);
        btLogin = findViewById(R.id.btLogin);
        btRegister = findViewById(R.id.btRegister);
        btForgot = findViewById(R.id.btForgot);
        vlLoader = findViewById(R.id.vlLoader);
        pbLoader = findViewById(R.id.pbLoader);

        vlLoader.setVisibility(View.GONE);
        pbLoader.setVisibility(View.GONE);

        // Any edit clears the red error state left by an empty-field check or a rejected login.
        // Both fields are reset because a rejected login colours both.
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setUsernameColorPattern(R.color.mediatama_blue);
                setPasswordColorPattern(R.color.mediatama_blue);
                lbFailed.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Mirrors the username watcher, so typing in either field removes the error state from
        // both.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setUsernameColorPattern(R.color.mediatama_blue);
                setPasswordColorPattern(R.color.mediatama_blue);
                lbFailed.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands forgotPasswordUrl to whichever installed app handles ACTION_VIEW for it,
                // usually a browser.
                Intent forgotPage = new Intent(Intent.ACTION_VIEW, Uri.parse(customUtility.forgotPasswordUrl));
                Log.i("DEBUGGING", customUtility.forgotPasswordUrl);
                startActivity(forgotPage);
            }
        });

        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent registerPage = new Intent(Intent.ACTION_VIEW, Uri.parse(customUtility.registerUrl));
                startActivity(registerPage);
            }
        });

        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order (connectivity, then empty email, then empty password),
                // and only the first failing one is reported. The comparison is against ""
                // exactly, so a value of only spaces counts as filled in.
                if(!customUtility.isInetConnected()) {
                    startActivity(new Intent(LoginActivity.this, NotConnectedActivity.class));
                } else if (etUsername.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Isian email masih kosong!", Toast.LENGTH_LONG).show();
                    setUsernameColorPattern(R.color.red);
                    etUsername.requestFocus();
                } else if(etPassword.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Isian password masih kosong!", Toast.LENGTH_LONG).show();
                    setPasswordColorPattern(R.color.red);
                    etPassword.requestFocus();
                } else {
                    if(!customUtility.isInetConnected()) {
                        startActivity(new Intent(getApplicationContext(), NotConnectedActivity.class));
                        finish();
                    }

                    // The loader covers the form while the request is in flight. Both the success
                    // and error callbacks hide it again.
                    vlLoader.setVisibility(View.VISIBLE);
                    pbLoader.setVisibility(View.VISIBLE);

                    // url stays empty unless both encryptions succeed. If either throws, the
                    // exception message is shown as a toast.
                    String url = "";

                    try {
                        // Each value is passed through getEncryptedValue, trimmed, then escaped by
                        // Uri.encode so characters such as +, / and = cannot alter the query. For
                        // example, "a+b=" becomes "a%2Bb%3D".
                        url = customUtility.usernameCheckUrl
                                + "?email="
                                + Uri.encode(customUtility.getEncryptedValue(etUsername.getText().toString()).trim())
                                + "&password="
                                + Uri.encode(customUtility.getEncryptedValue(etPassword.getText().toString()).trim());
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // A new queue is created for each click. Both callbacks stop it, so its worker
                    // threads end with this single request.
                    RequestQueue rqLoader = Volley.newRequestQueue(getApplicationContext());
                    JsonArrayRequest jarLoader = new JsonArrayRequest(
                            Request.Method.GET,
                            url,
                            null,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray jsonArray) {
                                    rqLoader.stop();
                                    vlLoader.setVisibility(View.GONE);
                                    pbLoader.setVisibility(View.GONE);

                                    try {
                                        // Any non-empty array from the check URL counts as a valid
                                        // login. The array's contents are not read.
                                        if (jsonArray.length() > 0) {
                                            // The stored values are the encrypted, trimmed strings
                                            // but not URL-encoded. MainActivity URL-encodes them
                                            // when it builds its start URL.
                                            customUtility.setStoredData("username", customUtility.getEncryptedValue(etUsername.getText().toString()).trim());
                                            customUtility.setStoredData("password", customUtility.getEncryptedValue(etPassword.getText().toString()).trim());
                                            // MainActivity.onDestroy looks for the exact string
                                            // "remember". Storing "" means the stored data and the
                                            // WebView cache are cleared when MainActivity is
                                            // destroyed.
                                            customUtility.setStoredData("remember", cbRemember.isChecked() ? "remember" : "");

                                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                            // Finishing removes the login screen from the back
                                            // stack, so back in MainActivity does not return here.
                                            finish();
                                        } else {
                                            // An empty array means the credentials were rejected.
                                            // Both fields turn red and the label stays visible
                                            // until the next edit.
                                            lbFailed.setVisibility(View.VISIBLE);
                                            setUsernameColorPattern(R.color.red);
                                            setPasswordColorPattern(R.color.red);
                                            etUsername.requestFocus();
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    rqLoader.stop();
                                    vlLoader.setVisibility(View.GONE);
                                    pbLoader.setVisibility(View.GONE);

                                    // Every Volley failure, including timeouts, HTTP error
                                    // statuses and unparsable bodies, is treated as a connectivity
                                    // problem. This activity is not finished, so it stays beneath
                                    // NotConnectedActivity.
                                    startActivity(new Intent(getApplicationContext(), NotConnectedActivity.class));
                                }
                            }
                    );
                    rqLoader.add(jarLoader);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Applies one colour resource to the username box outline, floating hint, text and inline
     * hint. mediatama_blue restores the normal look and red flags an error. The TextInputLayout
     * hint takes a ColorStateList, hence getColorStateList.
     */
    private void setUsernameColorPattern(int color_id) {
        etlUsername.setBoxStrokeColor(getResources().getColor(color_id));
        etlUsername.setHintTextColor(getResources().getColorStateList(color_id));
        etUsername.setTextColor(getResources().getColor(color_id));
        etUsername.setHintTextColor(getResources().getColor(color_id));
    }

    /**
     * Password counterpart of setUsernameColorPattern, with the same four colour targets.
     */
    private void setPasswordColorPattern(int color_id) {
        etlPassword.setBoxStrokeColor(getResources().getColor(color_id));
        etlPassword.setHintTextColor(getResources().getColorStateList(color_id));
        etPassword.setTextColor(getResources().getColor(color_id));
        etPassword.setHintTextColor(getResources().getColor(color_id));
    }

    /**
     * The first press only shows a toast and increments the counter. Later presses launch the home
     * screen with a new-task flag instead of finishing this activity, so the app stays in the
     * background rather than closing.
     */
    @Override
    public void onBackPressed() {

        //if user pressed "back" for second time
        if (backButtonCount >= 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else {
            Toast.makeText(this, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show();
            backButtonCount++;
        }
    }
}
