/*
 * Client side of an HTTP transport for RPC calls. postObjects fills in default timeouts and hands
 * off to postHttpObjects. That method sends the arguments as one Java-serialized Object[] in a
 * POST body and reads back one Object[]. It then lets SerializationUtils.checkResponse turn that
 * array and the X-PE-RPCCode header into the result. postString is a separate text path that posts
 * a string and keeps the reply text in the response field. Each call opens its own connection,
 * while url and isHttps are fixed at construction.
 */
package filenet.vw.server.rpc;

import filenet.pe.ejb.client.PERPCProxyBase;
import filenet.vw.api.VWException;
import filenet.vw.base.JVMSystemConstants;
import filenet.vw.base.StringUtils;
import filenet.vw.base.logging.HTTPUtils;
import filenet.vw.base.logging.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Map;
import java.util.Set;

final class PostURLDefault extends BasePostURL {
	static final String m_className = "PostURLDefault"; //$NON-NLS-1$

	protected static Logger rpcLogger = Logger
	        .getLogger("filenet.pe.rpc.only");
	
	String url;
	boolean isHttps = false;
	
	/**
	 * Overwritten by every postString call, including with error text; postObjects never touches
	 * it.
	 */
	private String response; // the contents of the last response from the server encountered
	
	/**
	 * A malformed URL is ignored here and leaves isHttps false; the protocol test ignores case, so
	 * HTTPS also counts.
	 */
	public PostURLDefault(String url) {
		this.url = url;
		try {
			URL u = new URL( url );
	        String p = u.getProtocol();
	        isHttps = ((p != null) && p.toLowerCase().equals("https"));
		} catch (Exception e) {
		}
	}	
	
	/**
	 * Returns the URL this instance posts to.
	 */
	public String getUrl() {
		return url;
	}	
		
	/**
	 * Returns the contents of the last response from the server.
	 */
	public String getResponse() {
		return response;
	}

	/**
	 * Posts a string and returns the text of the response.
	 */
	public String postString(String contents) {
        StringBuffer buf = new StringBuffer();
        HttpURLConnection conn = null;
        BufferedReader data = null;
        boolean firstTime = true;
        InputStream connInStream = null;
        PrintStream outStream = null;
        OutputStream connOutStream = null;

        try
        {
            URL theURL = new URL(url);
            conn = (HttpURLConnection) theURL.openConnection();            
            conn.setRequestMethod("POST"); //$NON-NLS-1$
            conn.setDoOutput(true);
            conn.connect();
            connOutStream = conn.getOutputStream();
            // println appends a line separator after the contents and the true flag flushes it;
            // both streams are closed before reading so the request body is complete.
            outStream = new PrintStream(connOutStream, true, "UTF-8");
            outStream.println(contents);

            connOutStream.close();
            connOutStream = null;
            outStream.close();
            outStream = null;

            connInStream = conn.getInputStream();
            data = new BufferedReader(new InputStreamReader(connInStream, StringUtils.CHARSET_UTF8));

            String line;
            while ((line = data.readLine()) != null)
            {
                // Lines are joined with a single newline and the final line break is dropped, so a
                // two-line reply comes back as line1\nline2 whatever line endings the server used.
                if (!firstTime)
                {
                    buf.append("\n"); //$NON-NLS-1$
                }
                buf.append(line);
                firstTime = false;
            }
        }
        catch (Exception ioEx) {
            // Failures are not thrown: the full description of the original exception is appended
            // to any text already read, and the result is returned as the response.
            Exception ex = SerializationUtils.getHttpServerErrorEx(ioEx, conn);
            ex.printStackTrace();
			buf.append(VWException.DescribeThrowableCompletely(ioEx));
		} finally {
			if (null != connOutStream) {
				try {
					connOutStream.close();
				} catch (Exception e) {
				}
			}
			connOutStream = null;
			if (null != connInStream) {
				try {
					connInStream.close();
				} catch (Exception e) {
				}
			}
			connInStream = null;
			if (null != data) {
				try {
					data.close();
				} catch (Exception e) {
				}
			}
		}
        
        response = buf.toString();

        return response;
	}

	/* (non-Javadoc)
	 * @see filenet.vw.server.rpc.BasePostURL#postObjects
	 */
	@Override
	public Object postObjects(String rpcName, Object[] contents, 
			int connectTimeout, int readTimeout, int chunkSize, 
			String userAgent, int version,  
			Map<String,String> b64headers)
	{
		// Zero means use the default, which is the filenet.vw.api.rpc.timeout system property or
		// else 180000 ms. A zero read timeout then copies the connect timeout, so passing 0 and 0
		// gives 180000 for both.
		if (0 ==connectTimeout) {
			connectTimeout = (int) JVMSystemConstants
			        .GetLongPrivilegedSystemPropertyWithDefault("filenet.vw.api.rpc.timeout", 180000L);	
		}
		if (0 ==readTimeout) {
			readTimeout = connectTimeout;
		}
		return postHttpObjects(rpcName, contents, 
				connectTimeout, readTimeout, chunkSize, 
				userAgent, version, b64headers);
	}

	/**
	 * Posts the serialized objects over HTTP and returns the checked response.
	 */
	private Object postHttpObjects(String rpcName, Object[] contents, 
			int connectTimeout, int readTimeout, int chunkSize, 
			String userAgent, int version,  
			Map<String,String> b64headers)
	{
		final String m_method = "postHttpObjects:" + rpcName;		 //$NON-NLS-1$
    	HttpURLConnection conn = null;
    	ObjectOutputStream os = null;
    	ObjectInputStream ins = null;
    	OutputStream connOutStream = null;
    	InputStream connInStream = null;
    	
    	try
    	{
            if (rpcLogger.isFinest()) {
                rpcLogger.finest(m_className, m_method, "Enter"); //$NON-NLS-1$
            }

            URL theURL = new URL(url);
            conn = (HttpURLConnection) theURL.openConnection();
            if (isHttps) {
            }

			// Failures to set these options are ignored
			try {
				// Set the connection timeout
                if (connectTimeout > 0) {
                    // Reached only for positive values; zero or negative ones leave the
                    // connection's default timeout in place.
                    conn.setConnectTimeout(connectTimeout);
                }
				// Set the read timeout
                if (readTimeout > 0) {
                    conn.setReadTimeout(readTimeout);
                }
                // A chunk length of -1 asks HttpURLConnection for its default chunk size, so the
                // body is streamed rather than buffered to learn its length.
                conn.setChunkedStreamingMode(-1);
			} catch (Throwable t) {
			}

            conn.setRequestMethod("POST"); //$NON-NLS-1$
            conn.setRequestProperty("User-Agent", userAgent); //$NON-NLS-1$
            conn.setRequestProperty("Date", SerializationUtils.HTTPGMTDate(new Date())); //$NON-NLS-1$
            conn.setRequestProperty("Content-Type", "application/binary"); //$NON-NLS-1$ //$NON-NLS-2$
            conn.setRequestProperty("X-FNP8PE-API", rpcName ); //$NON-NLS-1$
            conn.setRequestProperty("X-FNP8PE-APIVER", Integer.toString(version)); //$NON-NLS-1$
			conn.setRequestProperty("X-FNP8PE-APIBUILD", "dap550.772"); //$NON-NLS-1$
			
			// Add passed headers including Base64-encoded ones
			if (null !=(b64headers)) {		
				// These headers are set after the fixed ones, and the instance headers after
				// these. setRequestProperty replaces an existing key, so for the same name the
				// later source wins.
				Set<String> keys = b64headers.keySet();
				for (String key : keys) {
					conn.setRequestProperty(key, b64headers.get(key));
				}
			}
			
			// Add any extra headers accumulated on this instance
			if (null !=(headers)) {		
				Set<String> keys = headers.keySet();
				for (String key : keys) {
					conn.setRequestProperty(key, headers.get(key));
				}
			}
			
			conn.setDoOutput(true);
            conn.setUseCaches(false);
			
			// Begin timing
            long startTime = System.nanoTime();
            conn.connect();
            // Kept in nanoseconds: updateStats gets milliseconds by integer division while
            // writeTimingMessage gets the raw value, so 2,500,000 ns is recorded as 2 ms.
            long elapsed = (System.nanoTime() - startTime); // in nanoseconds
            
            // End and report
            RPCUtilities.GetDefaultRPCUtilitiesForEJB().updateStats(
            		"PostURLDefault.postHttpObjects.connect", (elapsed / 1000000)); //$NON-NLS-1$
            PERPCProxyBase.writeTimingMessage("http:connect", elapsed); //$NON-NLS-1$
            
            // Begin timing
            startTime = System.nanoTime();
            connOutStream = conn.getOutputStream();
            os = new ObjectOutputStream(connOutStream);
            // The whole argument array goes as one object, and closing the connection's stream
            // ends the request body before the reply is read.
            os.writeObject(contents);
            connOutStream.flush();
            connOutStream.close();
            connOutStream = null;
            
            // End timing
            elapsed = System.nanoTime() - startTime;
            RPCUtilities.GetDefaultRPCUtilitiesForEJB().updateStats(
            		"PostURLDefault.postHttpObjects.send", (elapsed / 1000000)); //$NON-NLS-1$
            PERPCProxyBase.writeTimingMessage("http:send", elapsed); //$NON-NLS-1$
            
            // Begin timing
            startTime = System.nanoTime();
            connInStream = conn.getInputStream();
            ins = new ObjectInputStream(connInStream);
            // Process the response code and the response object contents
            Object[] o = (Object[])ins.readObject();
            
            // End timing
            elapsed = System.nanoTime() - startTime;
            RPCUtilities.GetDefaultRPCUtilitiesForEJB().updateStats(
            		"PostURLDefault.postHttpObjects.receive", (elapsed / 1000000)); //$NON-NLS-1$
            PERPCProxyBase.writeTimingMessage("http:receive", elapsed); //$NON-NLS-1$
            
            // See if the server returned the response code indicating a processing error
            int sCode = 200;
            // A missing header counts as 200; a non-numeric value throws NumberFormatException,
            // which the generic catch below wraps.
            String s = conn.getHeaderField("X-PE-RPCCode"); //$NON-NLS-1$
            if (s != null)
            {
                sCode = Integer.parseInt(s);
            }            
            return SerializationUtils.checkResponse(rpcName, sCode, o);
        }
        catch (ConnectException cex)
        {
            // The new exception's message is the target URL and it keeps the original stack trace.
            // It is wrapped in a RuntimeException because this method declares no checked
            // exceptions.
            ConnectException c = new ConnectException(url);
            c.setStackTrace(cex.getStackTrace());
            throw new RuntimeException(c);
        }
        catch (VWException ex) {
        	// Caught ahead of the generic handler so that a VWException from checkResponse reaches
        	// the caller unwrapped.
        	throw ex;
        }
        catch (Exception ioEx)
        {
            // Any other failure, including an unknown class or a reply that is not an Object[],
            // goes with the connection to getHttpServerErrorEx and is thrown wrapped in a
            // RuntimeException.
            Exception ex = SerializationUtils.getHttpServerErrorEx(ioEx, conn);
            throw new RuntimeException(ex);
        }
        finally {
			// Runs on every exit path, success or failure, before the streams are closed.
			HTTPUtils.traceHTTPResponseHeaders(url, conn, 
					"PostURLDefault", //$NON-NLS-1$ 
					rpcName);
			if (null != connOutStream) {
				try {
                    connOutStream.flush();
				} catch (Exception e2) {
				}
			}
			if (null != connInStream) {
				try {
                    connInStream.close();
				} catch (Exception e2) {
				}
			}
			if (null != ins) {
				try {
					ins.close();
				} catch (Exception e2) {
				}
			}
			if (null != os) {
				try {
					os.close();
				} catch (Exception e2) {
				}
			}
            if (rpcLogger.isFinest()) {
                rpcLogger.finest(m_className, m_method, "Exit"); //$NON-NLS-1$
            }
		}		
	}

}
