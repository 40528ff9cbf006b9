/*
 * start builds the single client under a class lock and runs it on a daemon thread, which does not
 * keep the process alive; run then cycles connect, read lines until the stream ends or fails,
 * pause, connect again. Lines go through the main looper's Handler in arrival order, so setTcpJson
 * sees them on the UI thread in the order sent.
 */
package com.galdavel.dinggou.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The live price feed: keeps one TCP connection to the price server, which pushes one line (a JSON
 * array of prices, the keys MyApplication.setPriceMap reads) at a time, and hands each line to
 * MyApplication.setTcpJson on the main thread. After a dropped or refused connection it connects
 * again after a pause. One client runs per process.
 */
public class TcpPriceClient implements Runnable {

    private static final long RECONNECT_DELAY = 3000;
    private static TcpPriceClient sClient;

    private final String mHost;
    private final int mPort;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private TcpPriceClient(String address) {
        // Splits at the last colon, so "host:9000" gives port 9000; with no colon, substring(0,
        // -1) throws and start leaves sClient unset.
        int colon = address.lastIndexOf(':');
        mHost = address.substring(0, colon);
        mPort = Integer.parseInt(address.substring(colon + 1));
    }

    /** Starts the client for a price server ("host:port"), unless one runs already. */
    public static synchronized void start(String address) {
        if (sClient == null) {
            sClient = new TcpPriceClient(address);
            Thread thread = new Thread(sClient, "tcp-price");
            thread.setDaemon(true);
            thread.start();
        }
    }

    @Override
    public void run() {
        while (true) {
            try (Socket socket = new Socket(mHost, mPort);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    final String json = line;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.getApplication().setTcpJson(json);
                        }
                    });
                }
            } catch (IOException e) {
                Log.e("art", "price server " + mHost + ":" + mPort + ": " + e.getMessage());
            }
            // The pause follows both a clean end of stream and an IOException, so the server is
            // retried every RECONNECT_DELAY ms (3 s).
            try {
                Thread.sleep(RECONNECT_DELAY);
            } catch (InterruptedException e) {
                // An interrupt during the pause ends the thread, while sClient stays set, so start
                // will not launch another.
                return;
            }
        }
    }
}
