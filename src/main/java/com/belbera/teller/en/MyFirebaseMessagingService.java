/*
 * Logs each incoming push message's data and enqueues a one-time MyWorker job through WorkManager;
 * the message content is not handed to the job.
 */
package com.belbera.teller.en;

import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives push messages; each one schedules MyWorker.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "Message data: " + remoteMessage.getData());
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(MyWorker.class));
    }
}
