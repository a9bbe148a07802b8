/*
 * On each connectivity broadcast, looks up the active network and tells the single static listener
 * whether it is connected or connecting. A missing active network counts as disconnected, and
 * nothing is reported while no listener is set.
 */
package com.example.digitalassessment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionReceiver extends BroadcastReceiver {
    public interface ReceiverListener {
        void onNetworkChange(boolean isConnected);
    }

    public static ReceiverListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (listener != null) {
            listener.onNetworkChange(networkInfo != null && networkInfo.isConnectedOrConnecting());
        }
    }
}
