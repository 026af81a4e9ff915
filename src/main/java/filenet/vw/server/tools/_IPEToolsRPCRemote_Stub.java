/*
 * Client-side RMI-IIOP stub for the IPEToolsRPC remote interface: each public method forwards one
 * call either over the ORB or straight to a servant in the same ORB. Every method runs the same
 * retry loop: when Util.isLocal reports a remote target it marshals the arguments into a request,
 * invokes it and unmarshals the reply. Otherwise it borrows the local servant through
 * _servant_preinvoke, calls it on copies of the mutable arguments and releases it with
 * _servant_postinvoke. A RemarshalException or a null servant sends control back to the top of the
 * loop. Error replies become the exception the method declares or an UnexpectedException, and the
 * two methods that declare no checked exception pass any throwable up through rethrowUnchecked.
 */
package filenet.vw.server.tools;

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

/**
 * Extends the javax.rmi.CORBA Stub base, whose ORB delegate backs _request, _invoke, _releaseReply
 * and the servant pre/post-invoke calls used below.
 */
public class _IPEToolsRPCRemote_Stub extends Stub implements IPEToolsRPCRemote, Remote {
   /**
    * Repository ids this stub answers to: the IPEToolsRPCRemote id first, then the IPEToolsRPC id;
    * the ORB compares these with the target's type when the stub is narrowed or checked.
    */
   private static final String[] _type_ids = new String[]{"RMI:filenet.vw.server.tools.IPEToolsRPCRemote:0000000000000000", "RMI:filenet.vw.server.tools.IPEToolsRPC:0000000000000000"};

   /**
    * Called by the ORB to learn which repository ids this stub implements.
    */
   public String[] _ids() {
      return _type_ids;
   }

   /**
    * Sends the header and text to the remote jpe_tools_ping and returns its string reply. Nothing
    * checked is declared, so everything thrown inside the loop, including the checked
    * UnexpectedException and the RemoteException from mapSystemException, is caught at the bottom
    * and passed on through rethrowUnchecked.
    */
   public String jpe_tools_ping(RPCHeader header, String text) {
      ServantObject servantObject = null;

      try {
         // Loops only so that a remarshal request or an unavailable local servant can restart the
         // call; every successful path leaves by return or throw.
         while(true) {
            // Util.isLocal is asked again on each pass, so a retry may switch between the remote
            // and the local path.
            if (!Util.isLocal(this)) {
               try {
                  InputStream in = null;
                  try {
                     // The true flag asks for a reply, which _invoke waits for; the operation name
                     // must match the one the server side dispatches on.
                     OutputStream out = (OutputStream)this._request("jpe_tools_ping", true);
                     // Arguments are written in declaration order as value types, and the server
                     // reads them back in that same order, so reordering these writes breaks the
                     // call.
                     out.write_value((Serializable)header, RPCHeader.class);
                     out.write_value((Serializable)text, String.class);
                     in = (InputStream)this._invoke(out);
                     // read_value returns the unmarshalled value, which is cast back to the
                     // declared String return type.
                     return (String)in.read_value(String.class);
                  } catch (ApplicationException e) {
                     in = (InputStream)e.getInputStream();
                     // ping declares no application exceptions, so any error reply is reported as
                     // UnexpectedException carrying the repository id read from the reply.
                     String id = in.read_string();
                     throw new UnexpectedException(id);
                  } catch (RemarshalException e) {
                     // the ORB asks for the request to be sent again
                     continue;
                  } finally {
                     // Runs on every exit, including continue, so the reply stream is handed back
                     // to the ORB before a retry; in is still null when _invoke itself failed.
                     this._releaseReply(in);
                  }
               } catch (SystemException e) {
                  // Converts CORBA system errors, such as communication failures, into the
                  // matching RemoteException subclass.
                  throw Util.mapSystemException(e);
               }
            }

            // servant in the same ORB: call it directly on copies of the arguments
            servantObject = this._servant_preinvoke("jpe_tools_ping", IPEToolsRPC.class);
            // A null servant means the object cannot be called locally right now; looping back
            // re-checks isLocal and may take the remote path instead.
            if (servantObject == null) {
               continue;
            }

            try {
               // The header is copied through the ORB to keep pass-by-value semantics, so the
               // servant cannot alter the caller's object; the String needs no copy because it is
               // immutable.
               RPCHeader headerCopy = (RPCHeader)Util.copyObject(header, this._orb());
               // The returned String is handed back as is, since it cannot be changed by either
               // side.
               return ((IPEToolsRPC)servantObject.servant).jpe_tools_ping(headerCopy, text);
            } catch (Throwable t) {
               // The throwable is copied for the same reason before Util.wrapException produces
               // the exception the caller sees.
               Throwable copy = (Throwable)Util.copyObject(t, this._orb());
               throw Util.wrapException(copy);
            } finally {
               // Each successful _servant_preinvoke must be matched by this call, whether the
               // servant returned or threw.
               this._servant_postinvoke(servantObject);
            }
         }
      } catch (Throwable t) {
         throw rethrowUnchecked(t);
      }
   }

   /**
    * Same flow as jpe_tools_ping for a call with no result: on success neither branch returns
    * inside the loop, so both fall through to the return at the end.
    */
   public void jpe_tools_test(RPCHeader header) {
      ServantObject servantObject = null;

      try {
         while(true) {
            if (!Util.isLocal(this)) {
               try {
                  InputStream in = null;
                  try {
                     OutputStream out = (OutputStream)this._request("jpe_tools_test", true);
                     out.write_value((Serializable)header, RPCHeader.class);
                     // The reply has no body, so in is never assigned here and the finally passes
                     // null to _releaseReply on success.
                     this._invoke(out);
                  } catch (ApplicationException e) {
                     in = (InputStream)e.getInputStream();
                     String id = in.read_string();
                     throw new UnexpectedException(id);
                  } catch (RemarshalException e) {
                     // The finally below still runs before the loop restarts.
                     continue;
                  } finally {
                     this._releaseReply(in);
                  }
               } catch (SystemException e) {
                  throw Util.mapSystemException(e);
               }
            } else {
               // Local branch; a null servant restarts the loop instead of calling anything.
               servantObject = this._servant_preinvoke("jpe_tools_test", IPEToolsRPC.class);
               if (servantObject == null) {
                  continue;
               }

               try {
                  RPCHeader headerCopy = (RPCHeader)Util.copyObject(header, this._orb());
                  ((IPEToolsRPC)servantObject.servant).jpe_tools_test(headerCopy);
               } catch (Throwable t) {
                  Throwable copy = (Throwable)Util.copyObject(t, this._orb());
                  throw Util.wrapException(copy);
               } finally {
                  this._servant_postinvoke(servantObject);
               }
            }

            // Reached only after one branch completed without error; a continue skips it.
            return;
         }
      } catch (Throwable t) {
         throw rethrowUnchecked(t);
      }
   }

   /**
    * Declares throws Exception, so unlike ping no outer catch is needed: exceptions from either
    * path reach the caller directly.
    */
   public Object[] jpe_tools_sendCommand(RPCHeader header, String command, Object[] params, Object extra) throws Exception {
      ServantObject servantObject = null;

      while(true) {
         if (!Util.isLocal(this)) {
            try {
               InputStream in = null;
               try {
                  OutputStream out = (OutputStream)this._request("jpe_tools_sendCommand", true);
                  out.write_value((Serializable)header, RPCHeader.class);
                  out.write_value((Serializable)command, String.class);
                  // params goes out as an Object[] value type, so each element has to be
                  // marshallable as an RMI-IIOP value.
                  out.write_value((Serializable)params, Object[].class);
                  // extra has static type Object, so Util.writeAny encodes it as a CORBA any
                  // carrying its own type code.
                  Util.writeAny(out, extra);
                  in = (InputStream)this._invoke(out);
                  return (Object[])in.read_value(Object[].class);
               } catch (ApplicationException e) {
                  in = (InputStream)e.getInputStream();
                  String id = in.read_string();
                  // When the reply's repository id matches the exception id this method declares,
                  // the exception object follows in the stream and is rethrown as is; any other id
                  // becomes UnexpectedException.
                  if (id.equals("IDL:java/lang/Ex:1.0")) {
                     throw (Exception)in.read_value(Exception.class);
                  }

                  throw new UnexpectedException(id);
               } catch (RemarshalException e) {
                  continue;
               } finally {
                  this._releaseReply(in);
               }
            } catch (SystemException e) {
               throw Util.mapSystemException(e);
            }
         }

         servantObject = this._servant_preinvoke("jpe_tools_sendCommand", IPEToolsRPC.class);
         if (servantObject == null) {
            continue;
         }

         try {
            // Header, params and extra are copied in a single copyObjects call, so references
            // shared between them stay shared in the copies; command is an immutable String and is
            // passed directly.
            Object[] copies = Util.copyObjects(new Object[]{header, params, extra}, this._orb());
            RPCHeader headerCopy = (RPCHeader)copies[0];
            Object[] paramsCopy = (Object[])copies[1];
            Object extraCopy = copies[2];
            Object[] result = ((IPEToolsRPC)servantObject.servant).jpe_tools_sendCommand(headerCopy, command, paramsCopy, extraCopy);
            // The result is copied as well, so caller and servant never share the returned array
            // or its elements.
            return (Object[])Util.copyObject(result, this._orb());
         } catch (Throwable t) {
            Object copy = Util.copyObject(t, this._orb());
            // A copied Exception is rethrown directly since the method declares Exception; only
            // Errors and other non-Exception throwables go through wrapException.
            if (copy instanceof Exception) {
               throw (Exception)copy;
            }

            throw Util.wrapException((Throwable)copy);
         } finally {
            this._servant_postinvoke(servantObject);
         }
      }
   }

   /**
    * Carries many scalar arguments; their order and wire width below form the contract with the
    * server.
    */
   public Object[] jpe_tools_vwmsg_process(RPCHeader header, String name, long value1, long value2, int intValue1, boolean flag1, boolean flag2, String text1, String text2, int intValue2) throws Exception {
      ServantObject servantObject = null;

      while(true) {
         if (!Util.isLocal(this)) {
            try {
               InputStream in = null;
               try {
                  OutputStream out = (OutputStream)this._request("jpe_tools_vwmsg_process", true);
                  out.write_value((Serializable)header, RPCHeader.class);
                  out.write_value((Serializable)name, String.class);
                  // A Java long goes out as an IDL long long, which is 64 bits.
                  out.write_longlong(value1);
                  out.write_longlong(value2);
                  // A Java int goes out as an IDL long, which is 32 bits; write_long here does not
                  // mean a Java long.
                  out.write_long(intValue1);
                  out.write_boolean(flag1);
                  out.write_boolean(flag2);
                  out.write_value((Serializable)text1, String.class);
                  out.write_value((Serializable)text2, String.class);
                  out.write_long(intValue2);
                  in = (InputStream)this._invoke(out);
                  return (Object[])in.read_value(Object[].class);
               } catch (ApplicationException e) {
                  in = (InputStream)e.getInputStream();
                  String id = in.read_string();
                  if (id.equals("IDL:java/lang/Ex:1.0")) {
                     throw (Exception)in.read_value(Exception.class);
                  }

                  throw new UnexpectedException(id);
               } catch (RemarshalException e) {
                  continue;
               } finally {
                  this._releaseReply(in);
               }
            } catch (SystemException e) {
               throw Util.mapSystemException(e);
            }
         }

         servantObject = this._servant_preinvoke("jpe_tools_vwmsg_process", IPEToolsRPC.class);
         if (servantObject == null) {
            continue;
         }

         try {
            // Only the header is copied: name, text1 and text2 are immutable Strings and the rest
            // are primitives already passed by value.
            RPCHeader headerCopy = (RPCHeader)Util.copyObject(header, this._orb());
            Object[] result = ((IPEToolsRPC)servantObject.servant).jpe_tools_vwmsg_process(headerCopy, name, value1, value2, intValue1, flag1, flag2, text1, text2, intValue2);
            return (Object[])Util.copyObject(result, this._orb());
         } catch (Throwable t) {
            Object copy = Util.copyObject(t, this._orb());
            if (copy instanceof Exception) {
               throw (Exception)copy;
            }

            throw Util.wrapException((Throwable)copy);
         } finally {
            this._servant_postinvoke(servantObject);
         }
      }
   }

   /**
    * Sends a parameter object and returns the AsyncRPCRecord the server produces; the parameter is
    * declared as AsyncRPCParameterBase, and write_value records the value's own type, so a
    * subclass reaches the server as that subclass.
    */
   public AsyncRPCRecord jpe_tools_asyncCommand(RPCHeader header, AsyncRPCParameterBase parameter, Object extra) throws Exception {
      ServantObject servantObject = null;

      while(true) {
         if (!Util.isLocal(this)) {
            try {
               InputStream in = null;
               try {
                  OutputStream out = (OutputStream)this._request("jpe_tools_asyncCommand", true);
                  out.write_value((Serializable)header, RPCHeader.class);
                  out.write_value((Serializable)parameter, AsyncRPCParameterBase.class);
                  Util.writeAny(out, extra);
                  in = (InputStream)this._invoke(out);
                  return (AsyncRPCRecord)in.read_value(AsyncRPCRecord.class);
               } catch (ApplicationException e) {
                  in = (InputStream)e.getInputStream();
                  String id = in.read_string();
                  if (id.equals("IDL:java/lang/Ex:1.0")) {
                     throw (Exception)in.read_value(Exception.class);
                  }

                  throw new UnexpectedException(id);
               } catch (RemarshalException e) {
                  continue;
               } finally {
                  this._releaseReply(in);
               }
            } catch (SystemException e) {
               throw Util.mapSystemException(e);
            }
         }

         servantObject = this._servant_preinvoke("jpe_tools_asyncCommand", IPEToolsRPC.class);
         if (servantObject == null) {
            continue;
         }

         try {
            Object[] copies = Util.copyObjects(new Object[]{header, parameter, extra}, this._orb());
            RPCHeader headerCopy = (RPCHeader)copies[0];
            AsyncRPCParameterBase parameterCopy = (AsyncRPCParameterBase)copies[1];
            Object extraCopy = copies[2];
            AsyncRPCRecord result = ((IPEToolsRPC)servantObject.servant).jpe_tools_asyncCommand(headerCopy, parameterCopy, extraCopy);
            // The record is copied before return so the caller holds its own instance, not the
            // servant's.
            return (AsyncRPCRecord)Util.copyObject(result, this._orb());
         } catch (Throwable t) {
            Object copy = Util.copyObject(t, this._orb());
            if (copy instanceof Exception) {
               throw (Exception)copy;
            }

            throw Util.wrapException((Throwable)copy);
         } finally {
            this._servant_postinvoke(servantObject);
         }
      }
   }

   /**
    * Same argument list and marshalling as jpe_tools_sendCommand.
    */
   public Object[] jpe_tools_asyncGetStatus(RPCHeader header, String command, Object[] params, Object extra) throws Exception {
      ServantObject servantObject = null;

      while(true) {
         if (!Util.isLocal(this)) {
            try {
               InputStream in = null;
               try {
                  // The operation name is the only difference on the wire from sendCommand, and
                  // the server tells the two calls apart by it.
                  OutputStream out = (OutputStream)this._request("jpe_tools_asyncGetStatus", true);
                  out.write_value((Serializable)header, RPCHeader.class);
                  out.write_value((Serializable)command, String.class);
                  out.write_value((Serializable)params, Object[].class);
                  Util.writeAny(out, extra);
                  in = (InputStream)this._invoke(out);
                  return (Object[])in.read_value(Object[].class);
               } catch (ApplicationException e) {
                  in = (InputStream)e.getInputStream();
                  String id = in.read_string();
                  if (id.equals("IDL:java/lang/Ex:1.0")) {
                     throw (Exception)in.read_value(Exception.class);
                  }

                  throw new UnexpectedException(id);
               } catch (RemarshalException e) {
                  continue;
               } finally {
                  this._releaseReply(in);
               }
            } catch (SystemException e) {
               throw Util.mapSystemException(e);
            }
         }

         servantObject = this._servant_preinvoke("jpe_tools_asyncGetStatus", IPEToolsRPC.class);
         if (servantObject == null) {
            continue;
         }

         try {
            Object[] copies = Util.copyObjects(new Object[]{header, params, extra}, this._orb());
            RPCHeader headerCopy = (RPCHeader)copies[0];
            Object[] paramsCopy = (Object[])copies[1];
            Object extraCopy = copies[2];
            Object[] result = ((IPEToolsRPC)servantObject.servant).jpe_tools_asyncGetStatus(headerCopy, command, paramsCopy, extraCopy);
            return (Object[])Util.copyObject(result, this._orb());
         } catch (Throwable t) {
            Object copy = Util.copyObject(t, this._orb());
            if (copy instanceof Exception) {
               throw (Exception)copy;
            }

            throw Util.wrapException((Throwable)copy);
         } finally {
            this._servant_postinvoke(servantObject);
         }
      }
   }

   /**
    * Void variant of the same argument list; success on either branch falls out to the return at
    * the end of the loop.
    */
   public void jpe_tools_asyncAbort(RPCHeader header, String command, Object[] params, Object extra) throws Exception {
      ServantObject servantObject = null;

      while(true) {
         if (!Util.isLocal(this)) {
            try {
               InputStream in = null;
               try {
                  OutputStream out = (OutputStream)this._request("jpe_tools_asyncAbort", true);
                  out.write_value((Serializable)header, RPCHeader.class);
                  out.write_value((Serializable)command, String.class);
                  out.write_value((Serializable)params, Object[].class);
                  Util.writeAny(out, extra);
                  // The reply carries no value, only a possible exception, so nothing is read from
                  // it on success.
                  this._invoke(out);
               } catch (ApplicationException e) {
                  in = (InputStream)e.getInputStream();
                  String id = in.read_string();
                  if (id.equals("IDL:java/lang/Ex:1.0")) {
                     throw (Exception)in.read_value(Exception.class);
                  }

                  throw new UnexpectedException(id);
               } catch (RemarshalException e) {
                  continue;
               } finally {
                  this._releaseReply(in);
               }
            } catch (SystemException e) {
               throw Util.mapSystemException(e);
            }
         } else {
            servantObject = this._servant_preinvoke("jpe_tools_asyncAbort", IPEToolsRPC.class);
            if (servantObject == null) {
               continue;
            }

            try {
               Object[] copies = Util.copyObjects(new Object[]{header, params, extra}, this._orb());
               RPCHeader headerCopy = (RPCHeader)copies[0];
               Object[] paramsCopy = (Object[])copies[1];
               Object extraCopy = copies[2];
               ((IPEToolsRPC)servantObject.servant).jpe_tools_asyncAbort(headerCopy, command, paramsCopy, extraCopy);
            } catch (Throwable t) {
               Object copy = Util.copyObject(t, this._orb());
               if (copy instanceof Exception) {
                  throw (Exception)copy;
               }

               throw Util.wrapException((Throwable)copy);
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }

         // Reached only when neither branch threw nor continued.
         return;
      }
   }

   /**
    * Returns the value the server holds for key; since the result type is Object, the reply is
    * decoded with Util.readAny rather than read_value.
    */
   public Object jpe_tools_getBlob(RPCHeader header, String key) throws Exception {
      ServantObject servantObject = null;

      while(true) {
         if (!Util.isLocal(this)) {
            try {
               InputStream in = null;
               try {
                  OutputStream out = (OutputStream)this._request("jpe_tools_getBlob", true);
                  out.write_value((Serializable)header, RPCHeader.class);
                  out.write_value((Serializable)key, String.class);
                  in = (InputStream)this._invoke(out);
                  // readAny reverses the server's writeAny, restoring the Java object from its
                  // CORBA any.
                  return Util.readAny(in);
               } catch (ApplicationException e) {
                  in = (InputStream)e.getInputStream();
                  String id = in.read_string();
                  if (id.equals("IDL:java/lang/Ex:1.0")) {
                     throw (Exception)in.read_value(Exception.class);
                  }

                  throw new UnexpectedException(id);
               } catch (RemarshalException e) {
                  continue;
               } finally {
                  this._releaseReply(in);
               }
            } catch (SystemException e) {
               throw Util.mapSystemException(e);
            }
         }

         servantObject = this._servant_preinvoke("jpe_tools_getBlob", IPEToolsRPC.class);
         if (servantObject == null) {
            continue;
         }

         try {
            // Only the header is copied going in; key is an immutable String.
            RPCHeader headerCopy = (RPCHeader)Util.copyObject(header, this._orb());
            Object result = ((IPEToolsRPC)servantObject.servant).jpe_tools_getBlob(headerCopy, key);
            // The returned value is copied so the caller does not hold the servant's instance.
            return Util.copyObject(result, this._orb());
         } catch (Throwable t) {
            Object copy = Util.copyObject(t, this._orb());
            if (copy instanceof Exception) {
               throw (Exception)copy;
            }

            throw Util.wrapException((Throwable)copy);
         } finally {
            this._servant_postinvoke(servantObject);
         }
      }
   }

   /**
    * Sends blob for key as a CORBA any, the same encoding jpe_tools_getBlob reads back with
    * readAny.
    */
   public void jpe_tools_setBlob(RPCHeader header, String key, Object blob) throws Exception {
      ServantObject servantObject = null;

      while(true) {
         if (!Util.isLocal(this)) {
            try {
               InputStream in = null;
               try {
                  OutputStream out = (OutputStream)this._request("jpe_tools_setBlob", true);
                  out.write_value((Serializable)header, RPCHeader.class);
                  out.write_value((Serializable)key, String.class);
                  // Written after header and key to match the order the server reads them.
                  Util.writeAny(out, blob);
                  this._invoke(out);
               } catch (ApplicationException e) {
                  in = (InputStream)e.getInputStream();
                  String id = in.read_string();
                  if (id.equals("IDL:java/lang/Ex:1.0")) {
                     throw (Exception)in.read_value(Exception.class);
                  }

                  throw new UnexpectedException(id);
               } catch (RemarshalException e) {
                  continue;
               } finally {
                  this._releaseReply(in);
               }
            } catch (SystemException e) {
               throw Util.mapSystemException(e);
            }
         } else {
            servantObject = this._servant_preinvoke("jpe_tools_setBlob", IPEToolsRPC.class);
            if (servantObject == null) {
               continue;
            }

            try {
               // Header and blob are copied together in one call; key is left as is because
               // Strings are immutable.
               Object[] copies = Util.copyObjects(new Object[]{header, blob}, this._orb());
               RPCHeader headerCopy = (RPCHeader)copies[0];
               Object blobCopy = copies[1];
               ((IPEToolsRPC)servantObject.servant).jpe_tools_setBlob(headerCopy, key, blobCopy);
            } catch (Throwable t) {
               Object copy = Util.copyObject(t, this._orb());
               if (copy instanceof Exception) {
                  throw (Exception)copy;
               }

               throw Util.wrapException((Throwable)copy);
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }

         return;
      }
   }

   // Throws the given throwable unchanged, even if it is a checked exception the caller does not declare
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // Because of erasure this cast checks nothing at runtime, so the throwable itself
      // propagates; the declared RuntimeException return value is never produced and only lets
      // callers write throw so the compiler treats the path as ending.
      throw (T)thrown;
   }
}
