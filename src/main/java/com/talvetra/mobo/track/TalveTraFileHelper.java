package com.talvetra.mobo.track;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The pending-events file in the app's files directory, one event's JSON per line.
 */
class TalveTraFileHelper {
    private static final String FILE_NAME = "talvetra_pending_events";

    private static File getFile() {
        return new File(TalveTra.getContext().getFilesDir(), FILE_NAME);
    }

    static synchronized void appendLine(String line) {
        try {
            FileWriter writer = new FileWriter(getFile(), true);
            writer.write(line + "\n");
            writer.close();
        } catch (IOException e) {
            TalveTraLog.e("Could not store event : " + e.getMessage());
        }
    }

    static synchronized List<String> getLines() {
        List<String> lines = new ArrayList<>();
        File file = getFile();
        if (!file.exists()) {
            return lines;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            TalveTraLog.e("Could not read stored events : " + e.getMessage());
        }
        return lines;
    }
}
