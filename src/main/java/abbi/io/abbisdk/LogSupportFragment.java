/*
 * Builds a vertical page in code, with a send button on top and a scrolling text view below that
 * holds the whole log file. The file is read once, when the view is created. The button only
 * broadcasts the send-logs key through ListenerRegistry with no payload; the fragment sends
 * nothing itself. readLog is the one place the file is read, and any failure there leaves the text
 * empty or partial.
 */
package abbi.io.abbisdk;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Power Mode's log page (from the app info header): the SDK's log file, and a button that sends
 * it to the server.
 */
public class LogSupportFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        Button send = new Button(inflater.getContext());
        send.setText("Send logs");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.KEY_SEND_LOGS", null);
            }
        });
        layout.addView(send);
        ScrollView scroll = new ScrollView(inflater.getContext());
        TextView text = new TextView(inflater.getContext());
        text.setTextColor(Color.DKGRAY);
        // The text is a snapshot; lines written to the log later show only when the view is
        // created again.
        text.setText(readLog());
        scroll.addView(text);
        layout.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public final String readLog() {
        StringBuilder log = new StringBuilder();
        try {
            File file = Logger2.getLogFile();
            // A null or absent file leaves the builder empty, so the page shows no text rather
            // than an error.
            if (file != null && file.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        log.append(line).append('\n');
                    }
                } finally {
                    // Closing in finally releases the reader even when readLine throws; the
                    // exception then reaches the outer catch, and the lines read so far are still
                    // returned.
                    reader.close();
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return log.toString();
    }
}
