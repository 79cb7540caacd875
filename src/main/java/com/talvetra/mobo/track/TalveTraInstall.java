/*
 * Runnable that either delivers one event or queues it in a file that holds one event per line.
 * When the device is offline, when earlier events are already queued, or when the post fails, the
 * event's JSON is appended to the file. Only with network access and an empty queue is the event
 * posted at once through TalveTraHttpClient.postData.
 */
package com.talvetra.mobo.track;

import java.util.List;

public class TalveTraInstall implements Runnable {
    private final TalveTraEvent properties;



    public TalveTraInstall(final TalveTraEvent properties) {

        this.properties = properties;
    }

    @Override
    public void run() {
        final String propertiesToString = properties.getJson().toString();

        TalveTraLog.d("Installtion Track"+propertiesToString);


        if (!TalveTraConnectionHelper.isConnected(TalveTra.getContext())) {
            TalveTraLog.d("-> no network access. Properties is being stored and will be sent later.", true);
            TalveTraFileHelper.appendLine(propertiesToString);
            return;
        }

        final List<String> storedProperties = TalveTraFileHelper.getLines();
        // Posting only when the queue is empty keeps a new event from overtaking older stored
        // ones; the brackets wrap the event in the JSON array that postData expects.
        if (storedProperties.isEmpty()) {
            TalveTra.mAdoDomain = "https://conv.tracker.example/tracking/postback?";
            boolean success = TalveTraHttpClient.postData("[" + propertiesToString + "]");
            if (success) {
                TalveTraLog.d("-> properties tracked !", true);
                return;
            }

            TalveTraLog.d("-> synchronization failed. Will retry if no other pending track is found.");

        }

        TalveTraFileHelper.appendLine(propertiesToString);

    }
}
