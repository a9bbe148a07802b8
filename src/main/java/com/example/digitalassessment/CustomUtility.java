/*
 * Shared helper holding the server endpoint URLs, a network check, access to the default
 * SharedPreferences, and string encryption. initStoredData must run before the stored-data
 * methods, because it creates the preferences and editor they use.
 */
package com.example.digitalassessment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CustomUtility {
    /**
     * The endpoint URLs are built from baseUrl when the object is constructed, so a later change
     * to baseUrl does not update them.
     */
    String baseUrl = "https://app-server.example/";
    String usernameCheckUrl = baseUrl + "index.php/ApiData/findUser";
    String loginUrl = baseUrl + "index.php/Authenticate";
    String logoutUrl = baseUrl + "index.php/Logout";
    String registerUrl = baseUrl + "index.php/User/register";
    String forgotPasswordUrl = baseUrl + "index.php/LupaPassword";

    String encryptionKey = "CHANGEME";

    Context context;

    SharedPreferences storedData;
    SharedPreferences.Editor storedDataEditor;

    public CustomUtility(Context _context) {
        context = _context;
    }

    public boolean isInetConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

        // Requires both INTERNET and VALIDATED, so a network the system has not confirmed can
        // reach the internet counts as offline; null capabilities also give false.
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    public void initStoredData(Context _storedDataContent) {
        storedData = PreferenceManager.getDefaultSharedPreferences(_storedDataContent);
        storedDataEditor = storedData.edit();
    }

    public void setStoredData(String _key, String _content) {
        storedDataEditor.putString(_key, _content);
        // commit writes synchronously and returns only after the write finishes.
        storedDataEditor.commit();
    }

    public String getStoredData(String _key, String _defaultValue) {
        return storedData.getString(_key, _defaultValue);
    }

    public void destroyStoredData(){
        // Removes every key in the app's default preferences, not only the keys set through this
        // class.
        storedDataEditor.clear();
        storedDataEditor.commit();
    }

    public String getEncryptedValue(String plainText) throws Exception {
        // getBytes uses the platform default charset, for both the text and the key.
        byte[] plainTextByte = plainText.getBytes();
        byte[] encryptionKeyByte = encryptionKey.getBytes();
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        SecretKeySpec desKey = new SecretKeySpec(encryptionKeyByte, "DES");
        cipher.init(Cipher.ENCRYPT_MODE, desKey);
        byte[] encrypted = cipher.doFinal(plainTextByte);

        // Base64.DEFAULT wraps long output and ends with a newline, so callers that compare or
        // send the result must allow for it.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
