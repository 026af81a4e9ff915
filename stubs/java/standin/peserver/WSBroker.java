/*
 * Stand-in for the workflow server's web-services broker (part of the workflow server, a host program that
 * is not part of this project), which the web-services listener (WSListenerServlet) forwards the web-service
 * calls to. It is served by the workflow server stand-in on loopback, under /peengine/P8BPMWSBroker, and
 * answers each request with what it received: "broker <method> <path>[?<query>]" and, on the next lines,
 * the request body, as plain text.
 */
package standin.peserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;

final class WSBroker
{
    /** The path of the broker servlet on the workflow server. */
    static final String PATH = "/peengine/P8BPMWSBroker";

    static void serve(HttpExchange exchange) throws IOException
    {
        URI uri = exchange.getRequestURI();
        String path = uri.getRawPath().substring(PATH.length());
        StringBuilder b = new StringBuilder("broker ").append(exchange.getRequestMethod()).append(' ')
            .append(path.isEmpty() ? "/" : path);
        if (uri.getRawQuery() != null)
            b.append('?').append(uri.getRawQuery());
        b.append('\n').append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] reply = b.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
