// Stand-in for GalviLor's update server, which can't be had here. It answers the app's update
// check (UpdateChecker) and serves the file to download, both from files it is given:
//
//   java stubs/update-server/UpdateServer.java <port> <info.json> <apk file>
//
//   GET /update.json  -> the info file as is, e.g.
//                        {"versionCode": 2, "version": "2.6.0", "downloadUrl": "/download",
//                         "mandatory": false, "releaseNotes": "..."}
//                        (a relative downloadUrl is taken against the endpoint's address)
//   GET /download     -> the apk file
//
// Files are read on each request, so they can be changed while it runs. It listens on all
// interfaces; the app finds it through the galvilor.update.url system property, or by default at
// http://localhost:8765/update.json.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class UpdateServer {
    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: java UpdateServer.java <port> <info.json> <apk file>");
            System.exit(2);
        }
        Path info = Path.of(args[1]);
        Path apk = Path.of(args[2]);
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/update.json", ex -> send(ex, info, "application/json"));
        server.createContext("/download", ex -> send(ex, apk, "application/vnd.android.package-archive"));
        server.start();
        System.out.println("update server on port " + server.getAddress().getPort());
    }

    private static void send(HttpExchange ex, Path file, String type) throws IOException {
        try (ex) {
            if (!Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
