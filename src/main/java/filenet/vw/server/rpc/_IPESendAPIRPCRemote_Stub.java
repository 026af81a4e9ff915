/*
 * Forwards calls on IPESendAPIRPCRemote through CORBA in the RMI-IIOP stub style. Each method
 * first asks Util.isLocal whether the target lives in this ORB. If it does not, the method writes
 * the arguments into a request stream, invokes, and reads the reply value, turning an application
 * exception in the reply into a thrown Exception. If it does, the method calls the servant
 * directly, copying arguments and result through Util.copyObject to keep pass-by-value behaviour.
 * Both methods follow the same pattern, so a change to one usually belongs in the other.
 */
package filenet.vw.server.rpc;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _IPESendAPIRPCRemote_Stub extends Stub implements IPESendAPIRPCRemote, Remote
{
    /**
     * Repository ids returned by _ids(), naming both interfaces this stub answers for.
     */
    private static final String[] _type_ids = {
        "RMI:filenet.vw.server.rpc.IPESendAPIRPCRemote:0000000000000000", "RMI:filenet.vw.server.rpc.IPESendAPIRPC:0000000000000000"
    };

    public String[] _ids() { return _type_ids; }

    public PERPCResult sendCommand(final PERPCArgs args) throws Exception
    {
        if (!Util.isLocal(this)) {
            InputStream in =  null;
            try {
                try {
                    // The true flag asks for a reply, so _invoke waits for the server's response.
                    OutputStream out =  (OutputStream) this._request("sendCommand", true);
                    // Arguments must be written in the order and types the server side reads them.
                    out.write_value((Serializable) args, PERPCArgs.class);
                    in =  (InputStream) this._invoke(out);
                    return (PERPCResult) in.read_value(PERPCResult.class);
                } catch (ApplicationException ex) {
                    in =  (InputStream) ex.getInputStream();
                    String id = in.read_string();
                    // Only this repository id is unmarshalled as an Exception; any other id
                    // becomes an UnexpectedException carrying the id as its message.
                    if (id.equals("IDL:java/lang/Ex:1.0")) {
                        throw (Exception) in.read_value(Exception.class);
                    }

                    throw new UnexpectedException(id);
                }
            } catch (SystemException ex) {
                // Converts a CORBA system exception into its RemoteException form and throws it.
                throw Util.mapSystemException(ex);
            } catch (RemarshalException rrx) {
                // A RemarshalException means the request must be sent again, so the call recurses
                // with the same arguments.
                return sendCommand(args);
            } finally {
                // Runs on every exit, even when in is still null, so the reply stream is always
                // handed back to the ORB.
                this._releaseReply(in);
            }
        } else {
            ServantObject so = this._servant_preinvoke("sendCommand", IPESendAPIRPC.class);
            // A null servant means a direct local call isn't possible now, so the method restarts
            // and isLocal is checked again.
            if (so == null)
                return sendCommand(args);

            try {
                PERPCArgs argscopy = (PERPCArgs) Util.copyObject(args, _orb());
                // The result is copied too, so the caller can't alter objects the servant still
                // holds.
                PERPCResult result = (PERPCResult) Util.copyObject(((IPESendAPIRPC) so.servant).sendCommand(argscopy), _orb());
                return result;
            } catch (Throwable thrown) {
                // Thrown values are copied as well; anything that is not an Exception, such as an
                // Error, is wrapped by Util.wrapException.
                Object exCopy = Util.copyObject(thrown, _orb());
                if (exCopy instanceof Exception)
                    throw (Exception) exCopy;
                else
                    throw Util.wrapException((Throwable) exCopy);
            } finally {
                // Must pair with _servant_preinvoke on every path, including when the servant
                // throws.
                _servant_postinvoke(so);
            }
        }
    }

    public byte[] sendCommandBytes(final java.lang.String rpcName, final java.lang.String info, final byte[] bytes) throws Exception
    {
        if (!Util.isLocal(this)) {
            InputStream in =  null;
            try {
                try {
                    OutputStream out =  (OutputStream) this._request("sendCommandBytes", true);
                    // Three values go out in the order rpcName, info, bytes, and the server must
                    // read them in that order.
                    out.write_value((Serializable) rpcName, String.class);
                    out.write_value((Serializable) info, String.class);
                    out.write_value((Serializable) bytes, byte[].class);
                    in =  (InputStream) this._invoke(out);
                    return (byte[]) in.read_value(byte[].class);
                } catch (ApplicationException ex) {
                    in =  (InputStream) ex.getInputStream();
                    String id = in.read_string();
                    if (id.equals("IDL:java/lang/Ex:1.0")) {
                        throw (Exception) in.read_value(Exception.class);
                    }

                    throw new UnexpectedException(id);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            } catch (RemarshalException rrx) {
                return sendCommandBytes(rpcName, info, bytes);
            } finally {
                this._releaseReply(in);
            }
        } else {
            ServantObject so = this._servant_preinvoke("sendCommandBytes", IPESendAPIRPC.class);
            if (so == null)
                return sendCommandBytes(rpcName, info, bytes);

            try {
                // Only the byte array is copied; the two String arguments are immutable and are
                // passed as they are.
                byte[] argscopy = (byte[]) Util.copyObject(bytes, _orb());
                byte[] result = (byte[]) Util.copyObject(((IPESendAPIRPC) so.servant).sendCommandBytes(rpcName, info, argscopy), _orb());
                return result;
            } catch (Throwable thrown) {
                Object exCopy = Util.copyObject(thrown, _orb());
                if (exCopy instanceof Exception)
                    throw (Exception) exCopy;
                else
                    throw Util.wrapException((Throwable) exCopy);
            } finally {
                // Same pairing with _servant_preinvoke as in sendCommand.
                _servant_postinvoke(so);
            }
        }
    }
}
