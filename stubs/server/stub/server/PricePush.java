/*
 * Stand-in for the price server (MyApplication.PRICE_SERVER, which the app's TcpPriceClient reads):
 * a TCP server socket on 127.0.0.1, a free port, that sends every connected client, once a second,
 * one line with every product's current price from Market (Market.prices).
 */
package stub.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

final class PricePush {

    private final ServerSocket mSocket;
    private final List<Socket> mClients = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService mTimer;
    /** While set, nothing is sent (tests only), so that a test's own push stays. */
    volatile boolean mHeld;

    /** Starts accepting clients and pushing the lines that prices gives. */
    PricePush(Supplier<String> prices) throws IOException {
        mSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        mTimer = Executors.newScheduledThreadPool(2, r -> {
            Thread thread = new Thread(r, "price-push");
            thread.setDaemon(true);
            return thread;
        });
        mTimer.execute(() -> {
            while (!mSocket.isClosed()) {
                try {
                    mClients.add(mSocket.accept());
                } catch (IOException e) {
                    return;
                }
            }
        });
        mTimer.scheduleAtFixedRate(() -> {
            if (!mHeld) {
                push(prices.get());
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    private void push(String line) {
        byte[] bytes = (line + "\n").getBytes(StandardCharsets.UTF_8);
        for (Socket client : mClients) {
            try {
                client.getOutputStream().write(bytes);
                client.getOutputStream().flush();
            } catch (IOException e) {
                mClients.remove(client);
                try {
                    client.close();
                } catch (IOException ignored) {
                    // already gone
                }
            }
        }
    }

    /** Where the app connects: "127.0.0.1:port". */
    String address() {
        return "127.0.0.1:" + mSocket.getLocalPort();
    }

    void stop() {
        mTimer.shutdownNow();
        try {
            mSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }
}
