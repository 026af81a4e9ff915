/*
 * Stand-in for the workflow server (a host program that is not part of this project). It serves the
 * RPCs that the client's HTTP transport (PostURLDefault) posts, on loopback, from one isolated region that
 * its settings file seeds (stubs/workflow-server.properties by default). A call carries the RPC name in the
 * X-FNP8PE-API header and a serialized Object[] whose first element is the RPCHeader; the header's
 * credential token must hold a user and password of the directory (stubs/directory.properties). The reply
 * is a serialized Object[] holding a PERPCResult, or the exception with X-PE-RPCCode 500.
 *
 * Start: java -cp target/classes standin.peserver.WorkflowServer [settings file]
 */
package standin.peserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.filenet.apiimpl.core.StandInSettings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import filenet.vw.api.VWException;
import filenet.vw.api.VWServerException;
import filenet.vw.server.rpc.BaseRPCHeader;
import filenet.vw.server.rpc.PERPCResult;
import filenet.vw.server.rpc.RPCHeader;
import filenet.vw.server.rpc.SerializationUtils;
import filenet.vw.server.rpc.VWStaleWorkspaceServerException;

public class WorkflowServer
{
    /** The RPC protocol version that the client sends in X-FNP8PE-APIVER. */
    private static final int RPC_VERSION = 20994;
    /** The server's error tuple for a user who failed to authenticate. */
    private static final long FAILED_LOGON = -714276374L;

    /** One RPC as the handlers see it: the header, the arguments after it, and the signed-in user. */
    static final class Call
    {
        final RPCHeader header;
        final Object[] params;
        final String user;

        Call(RPCHeader header, Object[] params, String user)
        {
            this.header = header;
            this.params = params;
            this.user = user;
        }

        Object arg(int i)
        {
            return params[i + 1];
        }

        boolean flag(int i)
        {
            return ((Boolean) arg(i)).booleanValue();
        }
    }

    interface Handler
    {
        Object handle(Call call) throws Exception;
    }

    final Region region;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private HttpServer http;

    public WorkflowServer(Properties settings) throws IOException
    {
        region = new Region(settings);
        SessionHandlers.register(this);
        WorkHandlers.register(this);
        ConfigHandlers.register(this);
        AdminHandlers.register(this);
    }

    void on(String rpcName, Handler handler)
    {
        handlers.put(rpcName, handler);
    }

    /**
     * Starts listening on the loopback address.
     * @param port the port, 0 for any free one
     * @return the port listened on
     */
    public int start(int port) throws IOException
    {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/peengine/api/", this::serve);
        http.createContext(WSBroker.PATH, WSBroker::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop()
    {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException
    {
        String rpcName = exchange.getRequestHeaders().getFirst("X-FNP8PE-API");
        Object result;
        int code = 200;
        try (InputStream in = exchange.getRequestBody()) {
            if (rpcName == null)
                throw new VWException("standin.noRPCName", "The request names no RPC.");
            String version = exchange.getRequestHeaders().getFirst("X-FNP8PE-APIVER");
            BaseRPCHeader.CheckClientVersion(version == null ? 0 : Integer.parseInt(version),
                exchange.getRequestHeaders().getFirst("X-FNP8PE-APIBUILD"), RPC_VERSION, null);
            result = invoke(rpcName, SerializationUtils.getParams(rpcName, in));
        } catch (Throwable t) {
            code = 500;
            result = t;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("X-PE-RPCCode", Integer.toString(code));
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            SerializationUtils.writeResponse(rpcName, code, result, out);
        }
    }

    /**
     * Runs one RPC: the HTTP path and the engine beans of the IIOP path (standin.ejb.EJBContainer) both call it.
     * @param params the RPC header (with the caller's credential token), then the arguments
     */
    public PERPCResult invoke(String rpcName, Object[] params) throws Exception
    {
        RPCHeader header = (RPCHeader) params[0];
        String user = authenticate(header, rpcName);
        Handler handler = handlers.get(rpcName);
        if (handler == null)
            throw new VWException("standin.unknownRPC", "The server does not know the RPC {0}.", rpcName);
        Object result;
        synchronized (region) {
            // A client that holds the configuration of an older workspace gets the current one, and retries.
            if (header.wsTimeStamp != 0 && header.wsTimeStamp != region.wsTimeStamp)
                throw new VWStaleWorkspaceServerException(region.config());
            result = handler.handle(new Call(header, params, user));
        }
        // The static configuration goes back with any result when the client does not hold the current one.
        return new PERPCResult(rpcName, result,
            header.lgTimeStamp == region.lgTimeStamp ? null : SessionHandlers.staticConfig(this, user), null, null, null, null);
    }

    /** @return the user whose password in the header's token matches the directory */
    private String authenticate(RPCHeader header, String rpcName)
    {
        String pw = header.getTk() == null ? null : header.getPw();
        String user = header.getUserName();
        if (user == null || pw == null || !pw.equals(StandInSettings.directory().getProperty("user." + user)))
            throw new VWServerException("jaasContext.failedLogon", "{0} failed to authenticate in method {1}.",
                Long.valueOf(FAILED_LOGON), user, rpcName);
        return user;
    }

    public static void main(String[] args) throws IOException
    {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/workflow-server.properties")) {
            settings.load(in);
        }
        int port = new WorkflowServer(settings).start(Integer.parseInt(settings.getProperty("port").trim()));
        System.out.println("Workflow server stand-in: region " + settings.getProperty("region") + " on http://localhost:" + port);
    }
}
