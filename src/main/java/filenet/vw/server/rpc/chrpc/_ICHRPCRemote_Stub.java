/*
 * Client-side proxy for the ICHRPCRemote interface: each public method turns one interface call
 * into either a CORBA request to a remote object or a direct call on a servant living in the same
 * ORB. On each pass of its retry loop a method asks Util.isLocal where the target is; on the
 * remote path it writes the arguments into a request stream, invokes it and reads the reply, and
 * on the local path it gets the servant from _servant_preinvoke, copies mutable arguments and
 * results so both sides keep pass-by-value behaviour, and releases the servant with
 * _servant_postinvoke. A RemarshalException or a null servant restarts the loop, so the local or
 * remote choice is made again each time. Failures become RemoteException subclasses, and the
 * private rethrow helper lets those checked exceptions leave methods whose signatures declare
 * none.
 */
package filenet.vw.server.rpc.chrpc;

import filenet.vw.server.rpc.carpc.RPCHeader;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Hashtable;
import java.util.Locale;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * The stub keeps no fields of its own; every request, invocation and servant lookup goes through
 * the delegate that the ORB attaches to the inherited ObjectImpl state, so an instance has to be
 * connected to an ORB before any interface method is called.
 */
public class _ICHRPCRemote_Stub extends Stub implements ICHRPCRemote, Remote {
	
	/**
	 * Repository IDs of the interfaces this stub stands for, ICHRPCRemote first and ICHRPC second;
	 * the ORB matches a narrowed reference against these strings, so they must name the same
	 * interfaces the server registers.
	 */
	private static final String _type_ids[] = { "RMI:filenet.vw.server.rpc.chrpc.ICHRPCRemote:0000000000000000",
			"RMI:filenet.vw.server.rpc.chrpc.ICHRPC:0000000000000000" };

	/**
	 * No set-up happens here; the ORB creates the stub with this constructor and supplies its
	 * delegate afterwards.
	 */
	public _ICHRPCRemote_Stub() {
	}

	/**
	 * Returns the shared static array itself rather than a copy, so callers must treat the result
	 * as read-only or every stub of this class would see the change.
	 */
	public String[] _ids() {
		return _type_ids;
	}

	/**
	 * Every interface method follows the same shape as this one, so it is traced in full here:
	 * loop, choose remote or local, marshal or copy, then map any failure. The header travels as a
	 * value type and the String as a boxed value, and the String reply is returned as-is.
	 */
	public String chrpc_ping(RPCHeader rpcheader, String s) {
		try {
			String s1;
			// The loop exists only for retries; each normal exit is a return or a throw, and a
			// pass ends early only on a RemarshalException or when no local servant could be
			// obtained.
			for (;;) {
				// Checked on every pass rather than once, because the target can move between
				// local and remote between attempts.
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						// The true flag asks for a reply, so _invoke waits for the server to
						// answer instead of sending one-way.
						OutputStream _os = (OutputStream) _request("chrpc_ping", true);
						// Arguments are written in declaration order, and the server reads them
						// back in the same order. Adding, reordering or dropping a write breaks
						// the wire format. A null argument is encoded as a null value.
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value(s, String.class);
						// _invoke sends the request and returns the reply stream positioned after
						// the reply header; the value read next must match the type the server
						// writes, here a String value.
						_is = (InputStream) _invoke(_os);
						s1 = (String) _is.read_value(String.class);
						return s1;
					} catch (RemarshalException _rx) {
						// The ORB signals that the request has to be rebuilt, for example after a
						// forwarded reference; continuing restarts the whole pass, including the
						// local check and a fresh _request, since the old output stream is spent.
						continue;
					} catch (ApplicationException applicationexception) {
						// The interface declares no user exceptions, so any ApplicationException
						// carries a type the stub cannot decode; only the repository ID string at
						// the head of the reply stream is read, and it becomes the message of the
						// UnexpectedException.
						_is = (InputStream) applicationexception.getInputStream();
						String s2 = _is.read_string();
						throw new UnexpectedException(s2);
					} catch (SystemException systemexception) {
						// Util.mapSystemException turns a CORBA system exception into the matching
						// java.rmi.RemoteException; it is thrown from here and then passed on by
						// the outer catch and rethrow.
						throw Util.mapSystemException(systemexception);
					} finally {
						// Runs on every exit from the remote path, success, remarshal or failure,
						// so the reply stream held in _is is handed back to the ORB; _is is still
						// null if _invoke failed before returning.
						_releaseReply(_is);
					}
				}
				// Asks the ORB for the servant, expecting it to implement ICHRPC; the operation
				// name passed here must be the same one used for the remote request.
				ServantObject so = _servant_preinvoke("chrpc_ping", ICHRPC.class);
				// A null result means the servant is not available for a local call this time, so
				// the loop goes round and Util.isLocal decides afresh.
				if (so == null) {
					continue;
				}
				try {
					// The header is copied through the ORB so the servant cannot change the
					// caller's object, just as a remote call would not; the String is passed
					// uncopied because it is immutable.
					RPCHeader rpcheader1 = (RPCHeader) Util.copyObject(rpcheader, _orb());
					s1 = ((ICHRPC) so.servant).chrpc_ping(rpcheader1, s);
					return s1;
				} catch (Throwable throwable) {
					// The servant's exception is copied for the same pass-by-value reason, then
					// Util.wrapException turns it into the exception a remote caller would have
					// seen.
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					// Must run after each non-null _servant_preinvoke, on both the normal and the
					// exceptional path, or the ORB keeps the servant marked as in use.
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			// Catches everything thrown above, including checked RemoteExceptions the signature
			// does not declare, and passes it on unchanged through rethrow.
			throw rethrow(undeclared);
		}
	}

	/**
	 * Sends four arguments: header and Locale as values, the int as a CORBA long and the String as
	 * a value, then reads a Hashtable value back.
	 */
	public Hashtable chrpc_fetchXliffHashtable(RPCHeader rpcheader, Locale locale, int i, String s) {
		try {
			Hashtable hashtable;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("chrpc_fetchXliffHashtable", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value(locale, Locale.class);
						// A CORBA long is 32 bits, the same width as a Java int, so the value
						// travels unchanged; for example i = -1 is written as four bytes of two's
						// complement and the server's read_long yields -1 again.
						_os.write_long(i);
						_os.write_value(s, String.class);
						_is = (InputStream) _invoke(_os);
						hashtable = (Hashtable) _is.read_value(Hashtable.class);
						return hashtable;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s1 = _is.read_string();
						throw new UnexpectedException(s1);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("chrpc_fetchXliffHashtable", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					// Header and Locale are copied in one call so that any object reachable from
					// both becomes a single shared copy, keeping the aliasing a remote call would
					// keep; the int and String need no copy.
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, locale }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					Locale l = (Locale) aobj[1];
					// The servant's result is taken as Object and copied before the cast, so the
					// caller and the servant do not share the returned Hashtable.
					Object obj = ((ICHRPC) so.servant).chrpc_fetchXliffHashtable(rpcheader1, l, i, s);
					hashtable = (Hashtable) Util.copyObject(obj, _orb());
					return hashtable;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Writes the header, the store settings and a boolean, and reads a String reply; on the local
	 * path only the header and the settings are copied, since the boolean and the String cannot be
	 * changed by the callee.
	 */
	public String updateGCDandCreateStore(RPCHeader rpcheader, CHStoreInitStruct chstoreinitstruct, boolean flag) {
		try {
			String s;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("updateGCDandCreateStore", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chstoreinitstruct, CHStoreInitStruct.class);
						// A boolean goes on the wire as one octet; the server must read it after
						// the two values, in this order.
						_os.write_boolean(flag);
						_is = (InputStream) _invoke(_os);
						s = (String) _is.read_value(String.class);
						return s;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s1 = _is.read_string();
						throw new UnexpectedException(s1);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("updateGCDandCreateStore", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chstoreinitstruct }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHStoreInitStruct chstoreinitstruct1 = (CHStoreInitStruct) aobj[1];
					// The String result comes back uncopied because it is immutable; the copied
					// arguments are what the servant sees.
					s = ((ICHRPC) so.servant).updateGCDandCreateStore(rpcheader1, chstoreinitstruct1, flag);
					return s;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Same wire layout as updateGCDandCreateStore minus the trailing boolean, so the server side
	 * for this operation must expect exactly two values.
	 */
	public String updateGCDConfiguration(RPCHeader rpcheader, CHStoreInitStruct chstoreinitstruct) {
		try {
			String s;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						// The operation name is what the server dispatches on; it has to match
						// both the server's method and the name given to _servant_preinvoke below.
						OutputStream _os = (OutputStream) _request("updateGCDConfiguration", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chstoreinitstruct, CHStoreInitStruct.class);
						_is = (InputStream) _invoke(_os);
						s = (String) _is.read_value(String.class);
						return s;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s1 = _is.read_string();
						throw new UnexpectedException(s1);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("updateGCDConfiguration", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					// The copies isolate the caller's header and settings from anything the
					// servant changes while handling the request.
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chstoreinitstruct }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHStoreInitStruct chstoreinitstruct1 = (CHStoreInitStruct) aobj[1];
					s = ((ICHRPC) so.servant).updateGCDConfiguration(rpcheader1, chstoreinitstruct1);
					return s;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Marshals like updateGCDandCreateStore, two values followed by a boolean, and returns the
	 * server's String reply.
	 */
	public String initEventExportStore(RPCHeader rpcheader, CHStoreInitStruct chstoreinitstruct, boolean flag) {
		try {
			String s;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("initEventExportStore", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chstoreinitstruct, CHStoreInitStruct.class);
						_os.write_boolean(flag);
						_is = (InputStream) _invoke(_os);
						s = (String) _is.read_value(String.class);
						return s;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s1 = _is.read_string();
						throw new UnexpectedException(s1);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				// When this returns null the pass is abandoned and the remote-or-local decision is
				// made again on the next one.
				ServantObject so = _servant_preinvoke("initEventExportStore", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chstoreinitstruct }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHStoreInitStruct chstoreinitstruct1 = (CHStoreInitStruct) aobj[1];
					s = ((ICHRPC) so.servant).initEventExportStore(rpcheader1, chstoreinitstruct1, flag);
					return s;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Sends only the header and the store settings and returns the server's String reply.
	 */
	public String removeEventExportStore(RPCHeader rpcheader, CHStoreInitStruct chstoreinitstruct) {
		try {
			String s;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("removeEventExportStore", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chstoreinitstruct, CHStoreInitStruct.class);
						_is = (InputStream) _invoke(_os);
						s = (String) _is.read_value(String.class);
						return s;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s1 = _is.read_string();
						throw new UnexpectedException(s1);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						// Releasing in finally means a failed unmarshal of the reply still returns
						// the stream to the ORB.
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("removeEventExportStore", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chstoreinitstruct }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHStoreInitStruct chstoreinitstruct1 = (CHStoreInitStruct) aobj[1];
					s = ((ICHRPC) so.servant).removeEventExportStore(rpcheader1, chstoreinitstruct1);
					return s;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Uses the same two-value request and String reply as removeEventExportStore; only the
	 * operation name differs.
	 */
	public String resetEventExportStore(RPCHeader rpcheader, CHStoreInitStruct chstoreinitstruct) {
		try {
			String s;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("resetEventExportStore", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chstoreinitstruct, CHStoreInitStruct.class);
						_is = (InputStream) _invoke(_os);
						s = (String) _is.read_value(String.class);
						return s;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s1 = _is.read_string();
						throw new UnexpectedException(s1);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						// Reached on the exception paths too, where _is may hold the
						// ApplicationException's stream.
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("resetEventExportStore", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chstoreinitstruct }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHStoreInitStruct chstoreinitstruct1 = (CHStoreInitStruct) aobj[1];
					s = ((ICHRPC) so.servant).resetEventExportStore(rpcheader1, chstoreinitstruct1);
					return s;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Returns a single result object, which is read as a value of its declared class on the remote
	 * path and copied from the servant's return on the local path.
	 */
	public CHNamedSnapshotResult namedSnapshotCreate(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHNamedSnapshotResult chnamedsnapshotresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("namedSnapshotCreate", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						// The class passed to read_value tells the stream which type to expect, so
						// it must match what the server writes for this operation.
						chnamedsnapshotresult = (CHNamedSnapshotResult) _is.read_value(CHNamedSnapshotResult.class);
						return chnamedsnapshotresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("namedSnapshotCreate", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).namedSnapshotCreate(rpcheader1, chqueryproperties1);
					// Copying the result keeps later changes by the caller from reaching the
					// servant's own object, and the other way round.
					chnamedsnapshotresult = (CHNamedSnapshotResult) Util.copyObject(obj, _orb());
					return chnamedsnapshotresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Same request and reply shape as namedSnapshotCreate under a different operation name.
	 */
	public CHNamedSnapshotResult namedSnapshotDelete(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHNamedSnapshotResult chnamedsnapshotresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("namedSnapshotDelete", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						chnamedsnapshotresult = (CHNamedSnapshotResult) _is
								.read_value(CHNamedSnapshotResult.class);
						return chnamedsnapshotresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				// Local calls go straight to the servant without any wire encoding, so argument
				// order here follows the Java signature rather than the stream layout.
				ServantObject so = _servant_preinvoke("namedSnapshotDelete", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).namedSnapshotDelete(rpcheader1, chqueryproperties1);
					chnamedsnapshotresult = (CHNamedSnapshotResult) Util.copyObject(obj, _orb());
					return chnamedsnapshotresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Returns an array, read as one value of the array class, so the array and its elements arrive
	 * together in a single read.
	 */
	public CHNamedSnapshotResult[] namedSnapshots(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHNamedSnapshotResult[] achnamedsnapshotresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("namedSnapshots", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						// The array class must be given here, not the element class, because the
						// server writes the whole array as one value.
						achnamedsnapshotresult = (CHNamedSnapshotResult[]) _is
								.read_value(CHNamedSnapshotResult[].class);
						return achnamedsnapshotresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("namedSnapshots", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).namedSnapshots(rpcheader1, chqueryproperties1);
					// The copy covers the array and the objects it holds, so neither side can
					// alter elements the other still uses.
					achnamedsnapshotresult = (CHNamedSnapshotResult[]) Util.copyObject(obj, _orb());
					return achnamedsnapshotresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * One of ten methods with the same signature shape, header and query properties in, an array
	 * of CHCaseHistResult out; they differ only in the operation name sent and the servant method
	 * called.
	 */
	public CHCaseHistResult[] eventListFromCase(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHCaseHistResult[] achcasehistresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("eventListFromCase", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						// Reads the whole result array as one value; what it contains is decided
						// entirely by the server's answer for this operation.
						achcasehistresult = (CHCaseHistResult[]) _is
								.read_value(CHCaseHistResult[].class);
						return achcasehistresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("eventListFromCase", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).eventListFromCase(rpcheader1, chqueryproperties1);
					// The result is copied as a whole graph before the cast, so shared element
					// references inside it stay shared in the copy.
					achcasehistresult = (CHCaseHistResult[]) Util.copyObject(obj, _orb());
					return achcasehistresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Same layout as eventListFromCase; only the operation name and the servant method differ.
	 */
	public CHCaseHistResult[] taskListFromCase(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHCaseHistResult[] achcasehistresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("taskListFromCase", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						achcasehistresult = (CHCaseHistResult[]) _is
								.read_value(CHCaseHistResult[].class);
						return achcasehistresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						// The UnexpectedException is a checked RemoteException; the outer catch
						// lets it escape although the method signature declares nothing.
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("taskListFromCase", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).taskListFromCase(rpcheader1, chqueryproperties1);
					achcasehistresult = (CHCaseHistResult[]) Util.copyObject(obj, _orb());
					return achcasehistresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Sends the header and query properties and reads back a CHCaseHistResult array, like the
	 * other list queries.
	 */
	public CHCaseHistResult[] eventListForSpecifiedTask(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHCaseHistResult[] achcasehistresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("eventListForSpecifiedTask", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						achcasehistresult = (CHCaseHistResult[]) _is
								.read_value(CHCaseHistResult[].class);
						return achcasehistresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("eventListForSpecifiedTask", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					// The copies are made afresh on every local attempt, so a retried pass never
					// reuses objects the servant already saw.
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).eventListForSpecifiedTask(rpcheader1, chqueryproperties1);
					achcasehistresult = (CHCaseHistResult[]) Util.copyObject(obj, _orb());
					return achcasehistresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Follows the list-query pattern; the operation name below is the only thing that selects this
	 * query on the server.
	 */
	public CHCaseHistResult[] currentObjectForTask(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHCaseHistResult[] achcasehistresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("currentObjectForTask", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						achcasehistresult = (CHCaseHistResult[]) _is
								.read_value(CHCaseHistResult[].class);
						return achcasehistresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						// System exceptions such as communication failures are not retried here;
						// they leave at once as RemoteExceptions.
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("currentObjectForTask", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).currentObjectForTask(rpcheader1, chqueryproperties1);
					achcasehistresult = (CHCaseHistResult[]) Util.copyObject(obj, _orb());
					return achcasehistresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Follows the same request and reply layout as the other CHCaseHistResult queries.
	 */
	public CHCaseHistResult[] userDefinedProperties(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHCaseHistResult[] achcasehistresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("userDefinedProperties", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						achcasehistresult = (CHCaseHistResult[]) _is
								.read_value(CHCaseHistResult[].class);
						return achcasehistresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				// The second argument names the interface the servant must implement; the local
				// call below casts to that same interface.
				ServantObject so = _servant_preinvoke("userDefinedProperties", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).userDefinedProperties(rpcheader1, chqueryproperties1);
					achcasehistresult = (CHCaseHistResult[]) Util.copyObject(obj, _orb());
					return achcasehistresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Same two-argument request and array reply as the other list queries.
	 */
	public CHCaseHistResult[] caseObjects(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHCaseHistResult[] achcasehistresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("caseObjects", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						achcasehistresult = (CHCaseHistResult[]) _is
								.read_value(CHCaseHistResult[].class);
						return achcasehistresult;
					} catch (RemarshalException _rx) {
						// Retrying here repeats the full request, so the server may see more than
						// one attempt of the same operation.
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("caseObjects", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).caseObjects(rpcheader1, chqueryproperties1);
					achcasehistresult = (CHCaseHistResult[]) Util.copyObject(obj, _orb());
					return achcasehistresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Another list query with the shared header-and-properties request shape.
	 */
	public CHCaseHistResult[] snapshotDetails(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHCaseHistResult[] achcasehistresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("snapshotDetails", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						achcasehistresult = (CHCaseHistResult[]) _is
								.read_value(CHCaseHistResult[].class);
						return achcasehistresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("snapshotDetails", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					// Both arguments are copied together in one call, for the same reason as in
					// the methods above.
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).snapshotDetails(rpcheader1, chqueryproperties1);
					achcasehistresult = (CHCaseHistResult[]) Util.copyObject(obj, _orb());
					return achcasehistresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Same wire layout and local path as snapshotDetails under its own operation name.
	 */
	public CHCaseHistResult[] stepDetails(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHCaseHistResult[] achcasehistresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("stepDetails", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						achcasehistresult = (CHCaseHistResult[]) _is
								.read_value(CHCaseHistResult[].class);
						return achcasehistresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						// The release happens before the exception from the catch blocks leaves
						// the method, since finally runs first.
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("stepDetails", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).stepDetails(rpcheader1, chqueryproperties1);
					achcasehistresult = (CHCaseHistResult[]) Util.copyObject(obj, _orb());
					return achcasehistresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Same two-argument request as the list queries, but the reply is an array of
	 * CHHistogramResult, so the class given to read_value and the local cast both differ.
	 */
	public CHHistogramResult[] caseHistogram(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHHistogramResult[] achhistogramresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("caseHistogram", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						// Reading with a different array class than the server wrote would fail to
						// unmarshal, so this class must stay in step with the server's return
						// type.
						achhistogramresult = (CHHistogramResult[]) _is
								.read_value(CHHistogramResult[].class);
						return achhistogramresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("caseHistogram", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).caseHistogram(rpcheader1, chqueryproperties1);
					achhistogramresult = (CHHistogramResult[]) Util.copyObject(obj, _orb());
					return achhistogramresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Sends the header and query properties and reads back a CHCaseHistResult array.
	 */
	public CHCaseHistResult[] nextEventsForCase(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHCaseHistResult[] achcasehistresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("nextEventsForCase", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						achcasehistresult = (CHCaseHistResult[]) _is
								.read_value(CHCaseHistResult[].class);
						return achcasehistresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("nextEventsForCase", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					// The servant works on the copies, so anything it changes in the query
					// properties never reaches the caller.
					Object obj = ((ICHRPC) so.servant).nextEventsForCase(rpcheader1, chqueryproperties1);
					achcasehistresult = (CHCaseHistResult[]) Util.copyObject(obj, _orb());
					return achcasehistresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The last of the list queries; it shares the layout of eventListFromCase.
	 */
	public CHCaseHistResult[] snapshotsForEntities(RPCHeader rpcheader, CHQueryProperties chqueryproperties) {
		try {
			CHCaseHistResult[] achcasehistresult;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("snapshotsForEntities", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value((Serializable) chqueryproperties,
								CHQueryProperties.class);
						_is = (InputStream) _invoke(_os);
						achcasehistresult = (CHCaseHistResult[]) _is
								.read_value(CHCaseHistResult[].class);
						return achcasehistresult;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s = _is.read_string();
						throw new UnexpectedException(s);
					} catch (SystemException systemexception) {
						// Mapping through Util keeps the exception type the RMI caller expects
						// regardless of which CORBA system exception arrived.
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("snapshotsForEntities", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chqueryproperties }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHQueryProperties chqueryproperties1 = (CHQueryProperties) aobj[1];
					Object obj = ((ICHRPC) so.servant).snapshotsForEntities(rpcheader1, chqueryproperties1);
					achcasehistresult = (CHCaseHistResult[]) Util.copyObject(obj, _orb());
					return achcasehistresult;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Has no return value: the remote path sends header, String and boolean and only waits for the
	 * reply, and the local path copies just the header.
	 */
	public void setRepositoryEnable(RPCHeader rpcheader, String s, boolean flag) {
		try {
			for (;;) {
				if (!Util.isLocal(this)) {
					// Declared with the base CORBA InputStream type; on success nothing is read,
					// so it stays null until an ApplicationException supplies a stream.
					org.omg.CORBA.portable.InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("setRepositoryEnable", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value(s, String.class);
						_os.write_boolean(flag);
						// The reply stream is not kept, yet the call still blocks until the server
						// answers because a response was requested.
						_invoke(_os);
						return;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s1 = _is.read_string();
						throw new UnexpectedException(s1);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("setRepositoryEnable", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					// Only the header needs a copy; the String is immutable and the boolean is
					// passed by value anyway.
					RPCHeader rpcheader1 = (RPCHeader) Util.copyObject(rpcheader, _orb());
					((ICHRPC) so.servant).setRepositoryEnable(rpcheader1, s, flag);
					return;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Reads a raw boolean reply instead of a value, so the server must write a plain boolean for
	 * this operation.
	 */
	public boolean isRepositoryEnable(RPCHeader rpcheader, String s) {
		try {
			boolean flag;
			for (;;) {
				if (!Util.isLocal(this)) {
					org.omg.CORBA.portable.InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("isRepositoryEnable", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value(s, String.class);
						_is = (InputStream) _invoke(_os);
						// One octet is read, so the result is either true or false and never null.
						flag = _is.read_boolean();
						return flag;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s1 = _is.read_string();
						throw new UnexpectedException(s1);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("isRepositoryEnable", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					RPCHeader rpcheader1 = (RPCHeader) Util.copyObject(rpcheader, _orb());
					// A primitive return needs no copy on the local path.
					boolean flag1 = ((ICHRPC) so.servant).isRepositoryEnable(rpcheader1, s);
					return flag1;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Sends the header and a String and reads back a configuration object as a value.
	 */
	public CHConfiguration getConfiguration(RPCHeader rpcheader, String s) {
		try {
			CHConfiguration chconfiguration;
			for (;;) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("getConfiguration", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value(s, String.class);
						_is = (InputStream) _invoke(_os);
						chconfiguration = (CHConfiguration) _is.read_value(CHConfiguration.class);
						return chconfiguration;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s1 = _is.read_string();
						throw new UnexpectedException(s1);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("getConfiguration", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					RPCHeader rpcheader1 = (RPCHeader) Util.copyObject(rpcheader, _orb());
					Object obj = ((ICHRPC) so.servant).getConfiguration(rpcheader1, s);
					// Copying the returned configuration stops the caller from changing the
					// servant's instance through the returned reference.
					chconfiguration = (CHConfiguration) Util.copyObject(obj, _orb());
					return chconfiguration;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Sends three values, header, String and configuration, in that order, and expects no result.
	 */
	public void setConfiguration(RPCHeader rpcheader, String s, CHConfiguration chconfiguration) {
		try {
			for (;;) {
				if (!Util.isLocal(this)) {
					org.omg.CORBA.portable.InputStream _is = null;
					try {
						OutputStream _os = (OutputStream) _request("setConfiguration", true);
						_os.write_value((Serializable) rpcheader, RPCHeader.class);
						_os.write_value(s, String.class);
						_os.write_value((Serializable) chconfiguration,
								CHConfiguration.class);
						// The reply carries no data, but waiting for it still lets server-side
						// failures come back as exceptions.
						_invoke(_os);
						return;
					} catch (RemarshalException _rx) {
						continue;
					} catch (ApplicationException applicationexception) {
						_is = (InputStream) applicationexception.getInputStream();
						String s1 = _is.read_string();
						throw new UnexpectedException(s1);
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject so = _servant_preinvoke("setConfiguration", ICHRPC.class);
				if (so == null) {
					continue;
				}
				try {
					// Header and configuration are copied in one call so any object they both
					// reach stays shared in the copies; the String passes through unchanged.
					Object aobj[] = Util.copyObjects(new Object[] { rpcheader, chconfiguration }, _orb());
					RPCHeader rpcheader1 = (RPCHeader) aobj[0];
					CHConfiguration chconfiguration1 = (CHConfiguration) aobj[1];
					((ICHRPC) so.servant).setConfiguration(rpcheader1, s, chconfiguration1);
					return;
				} catch (Throwable throwable) {
					Throwable t = (Throwable) Util.copyObject(throwable, _orb());
					throw Util.wrapException(t);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast is erased at run time, so any Throwable, checked or not, is thrown as
		// is; the RuntimeException return type only lets callers write throw rethrow(...) so the
		// compiler sees the method end there.
		throw (T) thrown;
	}
}
