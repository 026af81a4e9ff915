/*
 * Client-side RMI-IIOP stub that forwards each of three operations, each taking an RPC name and an
 * argument array, to an IPESendCommand target. When the target is remote, the name and arguments
 * are marshalled as value types, the reply is read as an any, and user exceptions are decoded by
 * repository id. When the target lives in the same ORB, the servant is called directly, with
 * arguments, results and thrown objects copied so caller and servant never share instances. Each
 * method loops to retry after a remarshal request or when no local servant is handed out. Any
 * throwable that escapes is rethrown unchanged through rethrowUnchecked.
 */
package filenet.vw.server.rpc;

import filenet.vw.api.VWException;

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

public class _IPESendCommandRemote_Stub extends Stub implements IPESendCommandRemote, Remote
{
	/**
	 * Repository ids reported to the ORB by _ids; the first is the interface this stub implements,
	 * the second the interface the servant is cast to below.
	 */
	private static final String[] _type_ids =
	{
			"RMI:filenet.vw.server.rpc.IPESendCommandRemote:0000000000000000", "RMI:filenet.vw.server.rpc.IPESendCommand:0000000000000000"
	};

	public String[] _ids()
	{
		// Hands out the shared static array itself, so a caller that modifies it changes the ids
		// for every stub instance.
		return _type_ids;
	}

	public Object invokeRPC(String name, Object args[]) throws VWException
	{
		try
		{
			// Retries on remarshal requests and while no local servant is available
			while(true)
			{
				// True when the object reference is served in this process, which selects the
				// direct-call branch instead of marshalling.
				if(!Util.isLocal(this))
				{
					InputStream _local_in = null;
					try
					{
						try
						{
							// Passing true asks for a reply, so _invoke blocks until the server
							// answers.
							@SuppressWarnings("resource")
							OutputStream out = (OutputStream) _request("invokeRPC", true);
							out.write_value((Serializable) name, String.class);
							out.write_value((Serializable) args, Object[].class);
							// A declared user exception arrives as ApplicationException, and a
							// request that must be resent arrives as RemarshalException; both are
							// handled below.
							_local_in = (InputStream) _invoke(out);
							// The result is declared as Object, so it is read as an any that
							// carries its own type code.
							Object object = Util.readAny(_local_in);
							return object;
						}
						catch(ApplicationException appEx)
						{
							_local_in = (InputStream) appEx.getInputStream();
							// The exception body starts with its repository id; only the
							// VWException id is turned back into a typed exception, and anything
							// else becomes UnexpectedException.
							String exceptionId = _local_in.read_string();
							if(exceptionId.equals("IDL:filenet/vw/api/VWEx:1.0"))
							{
								throw (VWException) _local_in.read_value(VWException.class);
							}
							else
							{
								throw new UnexpectedException(exceptionId);
							}
						}
						catch(RemarshalException _remarshalEx)
						{
							// Restarts the loop with a freshly built request; the finally block
							// still releases the current reply first.
							continue;
						}
						finally
						{
							// Runs on every exit from the inner try, including return, throw and
							// continue.
							_releaseReply(_local_in);
						}
					}
					catch(SystemException ex)
					{
						// Converts the CORBA system exception into its Java RMI equivalent.
						throw Util.mapSystemException(ex);
					}
				} else
				{
					ServantObject _so = _servant_preinvoke("invokeRPC", IPESendCommand.class);
					// A null servant means direct dispatch is unavailable right now, so the loop
					// starts over and checks isLocal again.
					if(_so == null) continue;

					Object result;
					try
					{
						Object returned;
						// Copying arguments before the call and the result after it keeps
						// call-by-value behaviour, matching what the remote path gives.
						args = (Object[]) Util.copyObject(args, _orb());
						returned = ((IPESendCommand) _so.servant).invokeRPC(name, args);
						result = Util.copyObject(returned, _orb());
					} catch(Throwable throwable)
					{
						Throwable copied;
						copied = (Throwable) Util.copyObject(throwable, _orb());
						// VWException matches the declared throws clause; any other throwable is
						// wrapped before it leaves.
						if(copied instanceof VWException) throw (VWException) copied;
						throw Util.wrapException(copied);
					} finally
					{
						// Every successful _servant_preinvoke is paired with this call, whether
						// the servant returned or threw.
						_servant_postinvoke(_so);
					}
					return result;
				}
			}
		} catch(Throwable undeclared)
		{
			// Lets checked exceptions such as UnexpectedException leave a method that declares
			// only VWException.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Same flow as invokeRPC, but the operation name sent and the servant method called are
	 * invokeRPCTx.
	 */
	public Object invokeRPCTx(String name, Object args[]) throws VWException
	{
		try
		{
			// Retries on remarshal requests and while no local servant is available
			while(true)
			{
				if(!Util.isLocal(this))
				{
					InputStream _local_in = null;
					try
					{
						try
						{
							@SuppressWarnings("resource")
							OutputStream out = (OutputStream) _request("invokeRPCTx", true);
							out.write_value((Serializable) name, String.class);
							out.write_value((Serializable) args, Object[].class);
							_local_in = (InputStream) _invoke(out);
							Object object = Util.readAny(_local_in);
							return object;
						}
						catch(ApplicationException appEx)
						{
							_local_in = (InputStream) appEx.getInputStream();
							String exceptionId = _local_in.read_string();
							if(exceptionId.equals("IDL:filenet/vw/api/VWEx:1.0"))
							{
								throw (VWException) _local_in.read_value(VWException.class);
							}
							else
							{
								throw new UnexpectedException(exceptionId);
							}
						}
						catch(RemarshalException _remarshalEx)
						{
							continue;
						}
						finally
						{
							_releaseReply(_local_in);
						}
					}
					catch(SystemException ex)
					{
						throw Util.mapSystemException(ex);
					}
				} else
				{
					ServantObject _so = _servant_preinvoke("invokeRPCTx", IPESendCommand.class);
					if(_so == null) continue;

					Object result;
					try
					{
						Object returned;
						args = (Object[]) Util.copyObject(args, _orb());
						returned = ((IPESendCommand) _so.servant).invokeRPCTx(name, args);
						result = Util.copyObject(returned, _orb());
					} catch(Throwable throwable)
					{
						Throwable copied;
						copied = (Throwable) Util.copyObject(throwable, _orb());
						if(copied instanceof VWException) throw (VWException) copied;
						throw Util.wrapException(copied);
					} finally
					{
						_servant_postinvoke(_so);
					}
					return result;
				}
			}
		} catch(Throwable undeclared)
		{
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Same flow as invokeRPC, for the invokeRPCTxNew operation.
	 */
	public Object invokeRPCTxNew(String name, Object args[]) throws VWException
	{
		try
		{
			// Retries on remarshal requests and while no local servant is available
			while(true)
			{
				if(!Util.isLocal(this))
				{
					InputStream _local_in = null;
					try
					{
						try
						{
							@SuppressWarnings("resource")
							OutputStream out = (OutputStream) _request("invokeRPCTxNew", true);
							out.write_value((Serializable) name, String.class);
							out.write_value((Serializable) args, Object[].class);
							_local_in = (InputStream) _invoke(out);
							Object object = Util.readAny(_local_in);
							return object;
						}
						catch(ApplicationException appEx)
						{
							_local_in = (InputStream) appEx.getInputStream();
							String exceptionId = _local_in.read_string();
							if(exceptionId.equals("IDL:filenet/vw/api/VWEx:1.0"))
							{
								throw (VWException) _local_in.read_value(VWException.class);
							}
							else
							{
								throw new UnexpectedException(exceptionId);
							}
						}
						catch(RemarshalException _remarshalEx)
						{
							continue;
						}
						finally
						{
							_releaseReply(_local_in);
						}
					}
					catch(SystemException ex)
					{
						throw Util.mapSystemException(ex);
					}
				} else
				{
					ServantObject _so = _servant_preinvoke("invokeRPCTxNew", IPESendCommand.class);
					if(_so == null) continue;

					Object result;
					try
					{
						Object returned;
						args = (Object[]) Util.copyObject(args, _orb());
						returned = ((IPESendCommand) _so.servant).invokeRPCTxNew(name, args);
						result = Util.copyObject(returned, _orb());
					} catch(Throwable throwable)
					{
						Throwable copied;
						copied = (Throwable) Util.copyObject(throwable, _orb());
						if(copied instanceof VWException) throw (VWException) copied;
						throw Util.wrapException(copied);
					} finally
					{
						_servant_postinvoke(_so);
					}
					return result;
				}
			}
		} catch(Throwable undeclared)
		{
			throw rethrowUnchecked(undeclared);
		}
	}

	// Throws any throwable, including checked ones not declared by the caller
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// The cast to T is erased and unchecked at runtime, so any throwable passes through; the
		// RuntimeException return type exists only so callers can write throw, and the method
		// never returns normally.
		throw (T) thrown;
	}

}
