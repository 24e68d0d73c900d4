package com.belbera.teller.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Shows a blocking dialog when an ad has failed to load and admob.com cannot be reached on port
 * 80.
 */
public class AdBlockDetector {
    /**
     * Static so that callers can check whether any detector's dialog is open.
     */
    public static AlertDialog alertDialog;
    private Activity activity;

    public AdBlockDetector(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does a DNS lookup and a TCP connect on a worker thread, since Android refuses network calls
     * on the main thread where ad callbacks run, and blocks the calling thread for up to the lookup
     * time plus 5000 ms until it ends. Any IOException, including a host that does not resolve,
     * counts as unreachable.
     */
    private boolean canReachAdMob() {
        FutureTask<Boolean> check = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The socket is closed again once the check is over.
                try (Socket sock = new Socket()) {
                    // Connect to admob.com to check whether ads can be reached
                    InetAddress address = InetAddress.getByName("admob.com");
                    InetSocketAddress socketAddress = new InetSocketAddress(address, 80);

                    // Connect the socket, timeout value of 5 seconds
                    sock.connect(socketAddress, 5000);
                    return true;
                } catch (IOException e) {
                    Log.d("TEST_ADMOB", "Cannot connect to admob");
                    return false;
                }
            }
        });
        new Thread(check).start();
        try {
            return check.get();
        } catch (Exception e) {
            return false;
        }
    }

    public void showAdBlockAlert(int errorCode) {
        // Ad load failed with an internal or a network error
        if(errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR || errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            // If the host is reachable, the failure is not treated as blocking and nothing is
            // shown.
            boolean reachable = canReachAdMob();
            if(!reachable) {
                Log.d("ADMOB_ERROR", String.valueOf(reachable));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = activity.getLayoutInflater();

                View alertView = inflater.inflate(R.layout.adblock_alert, null);

                // Not cancelable, so the user can leave only through one of the three buttons.
                builder.setView(alertView).setCancelable(false);
                alertDialog = builder.create();
                if (!activity.isFinishing() && !alertDialog.isShowing()) {
                    alertDialog.show();
                }

                // The listeners are attached after show(). They still take effect because the
                // buttons belong to the view already shown.
                Button disableAdblockerButton = alertView.findViewById(R.id.btn_adblock_disable);
                Button removeAdsButton = alertView.findViewById(R.id.btn_adblock_premium);
                Button exitButton = alertView.findViewById(R.id.btn_adblock_exit);

                disableAdblockerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                        // Finishes this activity and the ones below it in the task that share its
                        // affinity.
                        activity.finishAffinity();
                    }
                });

                removeAdsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                        MainActivity.adsHelper.purchaseRemoveAds(activity);
                    }
                });

                exitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                        activity.finishAffinity();
                    }
                });
            }
        }
    }
}
