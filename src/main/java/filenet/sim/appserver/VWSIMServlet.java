/*
 * Runs remote calls over HTTP. init loads broker properties once and keeps them in
 * m_wsListenerProperties; each POST names its call in the X-FNP8PE-API header, checks credentials
 * against those properties, reads arguments from the request body, invokes the service and writes
 * the serialized result. Any failure is sent back as a serialized throwable through writeException
 * instead of an HTTP error.
 */
package filenet.sim.appserver;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.rpc.SerializationUtils;
import filenet.ws.listener.utils.WSListenerProperties;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class VWSIMServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger("filenet.sim.appserver");
    private static String m_className = "VWSIMServlet";
    /**
     * Set only by init; if loading fails it stays null and doPost passes null to
     * verifyCredentials.
     */
    private WSListenerProperties m_wsListenerProperties = null;
    
    public VWSIMServlet()
      {
      }
      
      /**
       * Get the wsbroker property file.
       */
      public void init()
          throws ServletException
      {
          final String m_method = "init";

          try 
          {
             ServletConfig config = getServletConfig();
             ServletContext context = config.getServletContext();
             InputStream inStream = null;
             try
             {
               // The stream is closed in the finally block whether or not loading succeeds; close
               // errors are ignored.
               inStream = context.getResourceAsStream("/WEB-INF/P8BPMWSBroker.properties");
     
               String propertiesFileName = WSListenerProperties.getRealPath(inStream, true);

               if(logger.isFinest())
                  logger.info(m_className, m_method, propertiesFileName);

               m_wsListenerProperties = WSListenerProperties.instanceFromFileName(propertiesFileName, null);
            }
            catch(Throwable t)
            {
               logger.throwing(m_className, m_method, t);
            }
            finally
            {
               try{if(inStream != null) inStream.close();}
               catch(Exception e) {}
            }
          }
          catch (Exception e) 
          {
             e.printStackTrace();
             logger.throwing(m_className, m_method, e);
             logger.severe(m_className, m_method, "May have not been deployed, better restart the web service.");
          }
      }
      

      /**
       * Empty, so a GET gets no body; calls arrive only by POST.
       */
      public void doGet(HttpServletRequest request,
              HttpServletResponse response)
              throws ServletException, java.io.IOException 
      {
      }

      public void doPost( HttpServletRequest request,
                  HttpServletResponse response)
                  throws ServletException, java.io.IOException
      {
          final String m_method = "doPost";
          
          ServletConfig config = getServletConfig();
          ServletContext context = config.getServletContext();
          VWSIMSOAPSessionInfo ses = new VWSIMSOAPSessionInfo();
          String rpcName = null;
          
          try
          {
            // Without this header the call is rejected as a mismatched client, and writeException
            // runs with rpcName still null.
            rpcName = request.getHeader( "X-FNP8PE-API" );
            if(rpcName == null)
            {
                throw new VWException("filenet.vw.soap.server.MismatchedClient", "Please check your client jar file to match with the server! 5.5.0");
            }
            
            // Credentials are checked before the service is built or the body is read, so a
            // rejected caller never has its arguments deserialized.
            ses.verifyCredentials(context, request, m_wsListenerProperties);
            
            VWSIMSOAPService svc = new VWSIMSOAPService(ses);
            
            // The body is decoded according to rpcName, so the header and the payload must agree.
            Object [] params = SerializationUtils.getParams(rpcName, request.getInputStream());
            
            Object res = svc.invokeMethod(rpcName, params);
            
            int sCode = HttpServletResponse.SC_OK;
            
            response.setStatus(sCode);
            response.setContentType( "application/octet-stream" );
            response.setHeader( "X-PE-RPCCode", Integer.toString(sCode) );
            response.setHeader( "X-PE-RPC", rpcName );
            SerializationUtils.writeResponse(rpcName, sCode, res, response.getOutputStream());
            params = null;
            
          }
          catch(Throwable t)
          {  
             writeException(response, rpcName, t);
          }
      }
      
      private void writeException(HttpServletResponse response, String rpcName, Throwable t)
              throws IOException
      {
          // HTTP status stays 200 even on failure; clients must read X-PE-RPCCode (500 here) to
          // tell an error from a result.
          response.setStatus(HttpServletResponse.SC_OK);
          response.setContentType( "application/octet-stream" );
          int sCode = HttpServletResponse.SC_INTERNAL_SERVER_ERROR; 
          response.setHeader( "X-PE-RPCCode", Integer.toString(sCode) );
          response.setHeader( "X-PE-RPC", rpcName );
          SerializationUtils.writeResponse(rpcName, sCode, t, response.getOutputStream());
      }
      
}
