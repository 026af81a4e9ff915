/*
 * A client-side proxy for the ICARPC remote interface over RMI-IIOP. Each interface method either
 * marshals its arguments into a CORBA request and reads the reply, or, when the target object
 * lives in the same ORB, calls the servant directly. Every operation runs one loop: test
 * Util.isLocal, take the remote or the local path, and start over on a RemarshalException or when
 * the local servant cannot be obtained. On the local path, mutable arguments, results and thrown
 * exceptions are copied through the ORB, so callers see the same by-value behavior as across the
 * wire. The interface methods declare no checked exceptions, so RemoteExceptions raised on either
 * path leave through the rethrow helper.
 */
package filenet.vw.server.rpc.carpc;

import filenet.vw.server.tools.AsyncRPCRecord;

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
 * The javax.rmi.CORBA Stub base supplies _request, _invoke, _releaseReply, _servant_preinvoke,
 * _servant_postinvoke and _orb, which every operation below relies on. Implementing Remote lets
 * instances be passed around as RMI remote references.
 */
public class _ICARPCRemote_Stub extends Stub implements ICARPCRemote, Remote {

	/**
	 * The repository IDs this proxy answers to, most-derived first: the remote interface, then
	 * ICARPC. The ORB compares them with the target's type when narrowing, so they must match the
	 * IDs the server side uses for the same interfaces.
	 */
	private static final String __ids[] = { "RMI:filenet.vw.server.rpc.carpc.ICARPCRemote:0000000000000000",
			"RMI:filenet.vw.server.rpc.carpc.ICARPC:0000000000000000" };

	/**
	 * Returns the static array itself rather than a new one. The ORB reads it to learn which
	 * interfaces this proxy supports.
	 */
	@Override
	public String[] _ids() {
		return __ids;
	}

	/**
	 * Sends the header and returns the server's String. This is the first of the operations, and
	 * all the others repeat its shape, so the comments inside it explain each step once.
	 */
	@Override
	public String ping(filenet.vw.server.rpc.carpc.RPCHeader arg0) {
		// The outer try sends every throwable, checked or not, to rethrow. This lets a
		// RemoteException or UnexpectedException built below leave a method whose signature
		// declares neither.
		try {
			String $result = null;
			// The loop repeats the whole call when the ORB asks for remarshalling, or when the
			// servant stops being usable in-process between the locality test and preinvoke.
			while (true) {
				// Util.isLocal is true only when the target object is served in this ORB.
				// Otherwise the call goes over the wire.
				if (!Util.isLocal(this)) {
					// This is declared outside the inner try so that its finally can release
					// whichever reply stream was obtained, whether from a normal reply or from an
					// ApplicationException.
					InputStream $in = null;
					try {
						try {
							// The true flag asks for a reply. The operation name string is what
							// the server dispatches on, so it must stay identical to the server's
							// name for this method.
							OutputStream $out = (OutputStream) _request("ping", true);
							// Arguments are written in declaration order, and the server reads
							// them back in that same order. Adding or reordering a parameter
							// therefore needs matching changes on both sides.
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$in = (InputStream) _invoke($out);
							// The reply is read as a value of the expected class and cast back to
							// the declared return type.
							$result = (java.lang.String) $in.read_value(String.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							// Hands the reply stream back to the ORB on every exit from the inner
							// try, including the return and both throws. When the request failed
							// before any reply arrived, $in is still null here.
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				// Reaching this point means isLocal was true. preinvoke returns the servant when
				// it can still be called in-process as ICARPC. A null result means it cannot, and
				// the loop goes back to the locality test.
				ServantObject $so = _servant_preinvoke("ping", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// The header is copied through the ORB so the servant works on its own
					// instance and cannot change the caller's object. The remote path gets this
					// by-value behavior from marshalling.
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
					$result = ((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).ping(arg0Copy);
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					// Each successful preinvoke must be paired with one postinvoke, so it sits in
					// finally and runs even when the servant throws.
					_servant_postinvoke($so);
				}
				// The String result is handed back without a copy, since strings are immutable.
				return $result;
			}
		} catch (Throwable $undeclared) {
			// rethrow never returns. The throw keyword only tells the compiler that this path ends
			// here.
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends three value arguments: the header, the export-store init struct and the server
	 * properties. Returns the server's String.
	 */
	@Override
	public String bootstrapGCDandRepository(filenet.vw.server.rpc.carpc.RPCHeader arg0, filenet.vw.server.rpc.carpc.VWEventExportStoreInitStruct arg1, filenet.vw.server.rpc.carpc.CAServerProperties arg2) {
		try {
			String $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("bootstrapGCDandRepository", true);
							// The three values go in parameter order: header, then init struct,
							// then properties.
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value((Serializable) arg1, VWEventExportStoreInitStruct.class);
							$out.write_value((Serializable) arg2, CAServerProperties.class);
							$in = (InputStream) _invoke($out);
							$result = (java.lang.String) $in.read_value(String.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("bootstrapGCDandRepository", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// All three arguments are copied in one copyObjects call, which keeps sharing
					// intact. If two arguments refer to the same object, their copies refer to one
					// copied object too.
					Object[] args = Util.copyObjects(new Object[] { arg0, arg1, arg2 }, _orb());
					// The copies come back in the order they were passed: index 0 is the header, 1
					// the init struct and 2 the properties.
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) args[0];
					filenet.vw.server.rpc.carpc.VWEventExportStoreInitStruct arg1Copy = (filenet.vw.server.rpc.carpc.VWEventExportStoreInitStruct) args[1];
					filenet.vw.server.rpc.carpc.CAServerProperties arg2Copy = (filenet.vw.server.rpc.carpc.CAServerProperties) args[2];
					$result = ((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).bootstrapGCDandRepository(arg0Copy, arg1Copy, arg2Copy);
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header and the export-store init struct, and returns a String.
	 */
	@Override
	public String bootstrapGCDConfiguration(filenet.vw.server.rpc.carpc.RPCHeader arg0, filenet.vw.server.rpc.carpc.VWEventExportStoreInitStruct arg1) {
		try {
			String $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("bootstrapGCDConfiguration", true);
							// The header goes first, then the init struct.
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value((Serializable) arg1, VWEventExportStoreInitStruct.class);
							$in = (InputStream) _invoke($out);
							$result = (java.lang.String) $in.read_value(String.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("bootstrapGCDConfiguration", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// Both arguments are value objects, so both are copied together. The header
					// lands at index 0 and the struct at index 1.
					Object[] args = Util.copyObjects(new Object[] { arg0, arg1 }, _orb());
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) args[0];
					filenet.vw.server.rpc.carpc.VWEventExportStoreInitStruct arg1Copy = (filenet.vw.server.rpc.carpc.VWEventExportStoreInitStruct) args[1];
					$result = ((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).bootstrapGCDConfiguration(arg0Copy, arg1Copy);
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header, a String and the server properties. Returns a String.
	 */
	@Override
	public String bootstrapRepository(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1, filenet.vw.server.rpc.carpc.CAServerProperties arg2) {
		try {
			String $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("bootstrapRepository", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							// The plain String is also written with write_value and String.class
							// rather than write_string, so it travels as a value like the other
							// arguments.
							$out.write_value(arg1, String.class);
							$out.write_value((Serializable) arg2, CAServerProperties.class);
							$in = (InputStream) _invoke($out);
							$result = (java.lang.String) $in.read_value(String.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("bootstrapRepository", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// The String arg1 is left out of the copy because strings are immutable. The
					// array holds only the header and the properties, so the properties sit at
					// index 1, not 2.
					Object[] args = Util.copyObjects(new Object[] { arg0, arg2 }, _orb());
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) args[0];
					// Here args[1] is the third parameter. The copy array above has two entries,
					// not three.
					filenet.vw.server.rpc.carpc.CAServerProperties arg2Copy = (filenet.vw.server.rpc.carpc.CAServerProperties) args[1];
					$result = ((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).bootstrapRepository(arg0Copy, arg1, arg2Copy);
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header and one String, and returns the server's String.
	 */
	@Override
	public String exportDataFields(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1) {
		try {
			String $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("exportDataFields", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$in = (InputStream) _invoke($out);
							$result = (java.lang.String) $in.read_value(String.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("exportDataFields", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// Only the header needs copying. The String goes to the servant unchanged.
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
					$result = ((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).exportDataFields(arg0Copy, arg1);
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header and a String, and returns an array of ExposeFieldInfo.
	 */
	@Override
	public filenet.vw.server.rpc.carpc.ExposeFieldInfo[] getDataFields(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1) {
		try {
			ExposeFieldInfo[] $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("getDataFields", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$in = (InputStream) _invoke($out);
							// The whole array is read back as a single value of array type,
							// elements included.
							$result = (filenet.vw.server.rpc.carpc.ExposeFieldInfo[]) $in.read_value(ExposeFieldInfo[].class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("getDataFields", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
					// The array returned by the servant is copied through the ORB before it is
					// returned, so the caller and the servant never share the array or its
					// elements.
					$result = (filenet.vw.server.rpc.carpc.ExposeFieldInfo[]) Util.copyObject(((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).getDataFields(arg0Copy, arg1), _orb());
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends nine arguments and expects no result: the header, three Strings, an int, a boolean,
	 * two more ints and an Object array. Each kind of argument uses its own CDR encoding.
	 */
	@Override
	public void createDataField(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, int arg4, boolean arg5, int arg6, int arg7, java.lang.Object[] arg8) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("createDataField", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$out.write_value(arg2, String.class);
							$out.write_value(arg3, String.class);
							// write_long writes a 32-bit CORBA long, which is the IDL mapping of
							// Java int. arg4, arg6 and arg7 use it, while arg5 in between is
							// written as a boolean.
							$out.write_long(arg4);
							$out.write_boolean(arg5);
							$out.write_long(arg6);
							$out.write_long(arg7);
							// The Object array is sent as one value of type Object[], and its
							// elements are marshalled with it.
							$out.write_value(arg8, Object[].class);
							// The reply stream from _invoke is not kept, since there is no result
							// to read. $in therefore stays null for _releaseReply unless an
							// ApplicationException supplies one.
							_invoke($out);
							return;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				} else {
					// Here the local path sits in an else branch, unlike the value-returning
					// methods. The remote branch always returns, continues or throws, so the
					// effect is the same.
					ServantObject $so = _servant_preinvoke("createDataField", ICARPC.class);
					if ($so == null) {
						continue;
					}
					try {
						// Only the header and the Object array are copied; the three Strings and
						// four primitives pass straight through. args[1] is arg8.
						Object[] args = Util.copyObjects(new Object[] { arg0, arg8 }, _orb());
						filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) args[0];
						java.lang.Object[] arg8Copy = (java.lang.Object[]) args[1];
						((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).createDataField(arg0Copy, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8Copy);
						return;
					} catch (Throwable $ex) {
						Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
						throw Util.wrapException($exCopy);
					} finally {
						_servant_postinvoke($so);
					}
				}
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header and two Strings, and expects no result.
	 */
	@Override
	public void deleteDataField(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1, java.lang.String arg2) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							// The header is written first, then both Strings in parameter order.
							OutputStream $out = (OutputStream) _request("deleteDataField", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$out.write_value(arg2, String.class);
							_invoke($out);
							return;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				} else {
					ServantObject $so = _servant_preinvoke("deleteDataField", ICARPC.class);
					if ($so == null) {
						continue;
					}
					try {
						// The header is the only mutable argument, so it is the only one copied.
						filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
						((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).deleteDataField(arg0Copy, arg1, arg2);
						return;
					} catch (Throwable $ex) {
						Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
						throw Util.wrapException($exCopy);
					} finally {
						_servant_postinvoke($so);
					}
				}
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header, four Strings and two ints, and expects no result.
	 */
	@Override
	public void updateDataField(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4, int arg5, int arg6) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("updateDataField", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$out.write_value(arg2, String.class);
							$out.write_value(arg3, String.class);
							$out.write_value(arg4, String.class);
							// The two ints follow the four Strings as 32-bit CORBA longs, in
							// parameter order.
							$out.write_long(arg5);
							$out.write_long(arg6);
							_invoke($out);
							return;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				} else {
					ServantObject $so = _servant_preinvoke("updateDataField", ICARPC.class);
					if ($so == null) {
						continue;
					}
					try {
						// Only the header is copied. The Strings and ints are passed directly.
						filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
						((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).updateDataField(arg0Copy, arg1, arg2, arg3, arg4, arg5, arg6);
						return;
					} catch (Throwable $ex) {
						Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
						throw Util.wrapException($exCopy);
					} finally {
						_servant_postinvoke($so);
					}
				}
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header and a String, and returns a String.
	 */
	@Override
	public String deleteRepository(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1) {
		try {
			String $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("deleteRepository", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$in = (InputStream) _invoke($out);
							$result = (java.lang.String) $in.read_value(String.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("deleteRepository", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// Only the header is copied on the local path.
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
					$result = ((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).deleteRepository(arg0Copy, arg1);
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header, an async parameter object and an argument of declared type Object. Returns
	 * an AsyncRPCRecord.
	 */
	@Override
	public filenet.vw.server.tools.AsyncRPCRecord executeAsyncCommand(filenet.vw.server.rpc.carpc.RPCHeader arg0, filenet.vw.server.tools.AsyncRPCParameterBase arg1, java.lang.Object arg2) {
		try {
			AsyncRPCRecord $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("executeAsyncCommand", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							// The parameter object is written against its declared base class. The
							// value encoding carries the runtime type, so a subclass is rebuilt as
							// that subclass on the server.
							$out.write_value((Serializable) arg1, filenet.vw.server.tools.AsyncRPCParameterBase.class);
							// The declared type is Object, so Util.writeAny writes the argument as
							// a CORBA any, which records its runtime type alongside the data.
							Util.writeAny($out, arg2);
							$in = (InputStream) _invoke($out);
							// The reply is read as an AsyncRPCRecord value.
							$result = (filenet.vw.server.tools.AsyncRPCRecord) $in.read_value(AsyncRPCRecord.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("executeAsyncCommand", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// All three arguments, including the untyped Object, are copied in one call.
					// The results are header at 0, parameter object at 1 and the Object at 2.
					Object[] args = Util.copyObjects(new Object[] { arg0, arg1, arg2 }, _orb());
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) args[0];
					filenet.vw.server.tools.AsyncRPCParameterBase arg1Copy = (filenet.vw.server.tools.AsyncRPCParameterBase) args[1];
					java.lang.Object arg2Copy = (java.lang.Object) args[2];
					// The returned record is copied as well, so the caller does not hold the
					// servant's instance.
					$result = (filenet.vw.server.tools.AsyncRPCRecord) Util.copyObject(((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).executeAsyncCommand(arg0Copy, arg1Copy, arg2Copy), _orb());
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header, a String, an Object array and an untyped Object. Returns an Object array.
	 */
	@Override
	public java.lang.Object[] getAsyncCommandStatus(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1, java.lang.Object[] arg2, java.lang.Object arg3) {
		try {
			Object[] $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("getAsyncCommandStatus", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							// The array goes as a value of type Object[], and the last argument as
							// a CORBA any because its declared type is Object.
							$out.write_value(arg2, Object[].class);
							Util.writeAny($out, arg3);
							$in = (InputStream) _invoke($out);
							$result = (java.lang.Object[]) $in.read_value(Object[].class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("getAsyncCommandStatus", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// The String arg1 is skipped, so the indices shift: 0 is the header, 1 the
					// array parameter arg2, and 2 the object parameter arg3.
					Object[] args = Util.copyObjects(new Object[] { arg0, arg2, arg3 }, _orb());
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) args[0];
					java.lang.Object[] arg2Copy = (java.lang.Object[]) args[1];
					java.lang.Object arg3Copy = (java.lang.Object) args[2];
					// The Object array from the servant is copied before it is returned.
					$result = (java.lang.Object[]) Util.copyObject(((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).getAsyncCommandStatus(arg0Copy, arg1, arg2Copy, arg3Copy), _orb());
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Takes the same four arguments as getAsyncCommandStatus, encoded the same way, but expects no
	 * result.
	 */
	@Override
	public void abortAsyncCommand(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1, java.lang.Object[] arg2, java.lang.Object arg3) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("abortAsyncCommand", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$out.write_value(arg2, Object[].class);
							// The declared Object argument again goes as a CORBA any.
							Util.writeAny($out, arg3);
							_invoke($out);
							return;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				} else {
					ServantObject $so = _servant_preinvoke("abortAsyncCommand", ICARPC.class);
					if ($so == null) {
						continue;
					}
					try {
						// Same index mapping as in getAsyncCommandStatus: the String is skipped,
						// so parameter arg2 is at index 1 and arg3 at index 2.
						Object[] args = Util.copyObjects(new Object[] { arg0, arg2, arg3 }, _orb());
						filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) args[0];
						java.lang.Object[] arg2Copy = (java.lang.Object[]) args[1];
						java.lang.Object arg3Copy = (java.lang.Object) args[2];
						((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).abortAsyncCommand(arg0Copy, arg1, arg2Copy, arg3Copy);
						return;
					} catch (Throwable $ex) {
						Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
						throw Util.wrapException($exCopy);
					} finally {
						_servant_postinvoke($so);
					}
				}
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header and a String, and returns a String.
	 */
	@Override
	public String lockRepository(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1) {
		try {
			String $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("lockRepository", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$in = (InputStream) _invoke($out);
							$result = (java.lang.String) $in.read_value(String.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("lockRepository", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// Only the header is copied; the String passes unchanged.
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
					$result = ((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).lockRepository(arg0Copy, arg1);
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header and two Strings, and returns a String.
	 */
	@Override
	public String unlockRepository(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1, java.lang.String arg2) {
		try {
			String $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("unlockRepository", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$out.write_value(arg2, String.class);
							$in = (InputStream) _invoke($out);
							$result = (java.lang.String) $in.read_value(String.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("unlockRepository", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// The header is copied and the two Strings are passed directly.
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
					$result = ((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).unlockRepository(arg0Copy, arg1, arg2);
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header and two Strings, and returns a String. Its arguments are the same as
	 * unlockRepository, but the operation name is different.
	 */
	@Override
	public String renewRepositoryLock(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1, java.lang.String arg2) {
		try {
			String $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("renewRepositoryLock", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$out.write_value(arg2, String.class);
							$in = (InputStream) _invoke($out);
							$result = (java.lang.String) $in.read_value(String.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("renewRepositoryLock", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// Only the header is copied on the local path.
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
					$result = ((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).renewRepositoryLock(arg0Copy, arg1, arg2);
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header and a String, and returns a String.
	 */
	@Override
	public String initializeRepository(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1) {
		try {
			String $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("initializeRepository", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$in = (InputStream) _invoke($out);
							$result = (java.lang.String) $in.read_value(String.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("initializeRepository", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// The header is copied; the String is not.
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
					$result = ((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).initializeRepository(arg0Copy, arg1);
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header and a String, and returns a CAConfiguration value.
	 */
	@Override
	public filenet.vw.server.rpc.carpc.CAConfiguration getConfiguration(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1) {
		try {
			CAConfiguration $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("getConfiguration", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$in = (InputStream) _invoke($out);
							// The reply is read as a CAConfiguration value object.
							$result = (filenet.vw.server.rpc.carpc.CAConfiguration) $in.read_value(CAConfiguration.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("getConfiguration", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
					// The configuration returned by the servant is copied, so changes the caller
					// makes do not reach the servant's object.
					$result = (filenet.vw.server.rpc.carpc.CAConfiguration) Util.copyObject(((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).getConfiguration(arg0Copy, arg1), _orb());
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Has the same shape as getConfiguration, but uses a different operation name, so the server
	 * dispatches it separately.
	 */
	@Override
	public filenet.vw.server.rpc.carpc.CAConfiguration getConfigurationForLocalStore(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1) {
		try {
			CAConfiguration $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("getConfigurationForLocalStore", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$in = (InputStream) _invoke($out);
							$result = (filenet.vw.server.rpc.carpc.CAConfiguration) $in.read_value(CAConfiguration.class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("getConfigurationForLocalStore", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
					// The result is copied through the ORB, as in getConfiguration.
					$result = (filenet.vw.server.rpc.carpc.CAConfiguration) Util.copyObject(((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).getConfigurationForLocalStore(arg0Copy, arg1), _orb());
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header, a String and a CAConfiguration, and expects no result.
	 */
	@Override
	public void updateConfiguration(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1, filenet.vw.server.rpc.carpc.CAConfiguration arg2) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("updateConfiguration", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							// The configuration is written last, after the header and the String.
							$out.write_value((Serializable) arg2, CAConfiguration.class);
							_invoke($out);
							return;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				} else {
					ServantObject $so = _servant_preinvoke("updateConfiguration", ICARPC.class);
					if ($so == null) {
						continue;
					}
					try {
						// The header and the configuration are copied; the String is skipped. The
						// configuration therefore sits at index 1.
						Object[] args = Util.copyObjects(new Object[] { arg0, arg2 }, _orb());
						filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) args[0];
						filenet.vw.server.rpc.carpc.CAConfiguration arg2Copy = (filenet.vw.server.rpc.carpc.CAConfiguration) args[1];
						((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).updateConfiguration(arg0Copy, arg1, arg2Copy);
						return;
					} catch (Throwable $ex) {
						Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
						throw Util.wrapException($exCopy);
					} finally {
						_servant_postinvoke($so);
					}
				}
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header, a String and a boolean flag, and expects no result.
	 */
	@Override
	public void setRepositoryEnable(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1, boolean arg2) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("setRepositoryEnable", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							// The boolean is written as a single CDR boolean octet, not as a
							// value.
							$out.write_boolean(arg2);
							_invoke($out);
							return;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				} else {
					ServantObject $so = _servant_preinvoke("setRepositoryEnable", ICARPC.class);
					if ($so == null) {
						continue;
					}
					try {
						// Only the header is copied; the String and the boolean pass directly.
						filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
						((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).setRepositoryEnable(arg0Copy, arg1, arg2);
						return;
					} catch (Throwable $ex) {
						Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
						throw Util.wrapException($exCopy);
					} finally {
						_servant_postinvoke($so);
					}
				}
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header and a String, and returns a boolean.
	 */
	@Override
	public boolean isRepositoryEnable(filenet.vw.server.rpc.carpc.RPCHeader arg0, java.lang.String arg1) {
		try {
			// The starting false is never returned on its own. Each path either assigns the result
			// before returning, or throws.
			boolean $result = false;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("isRepositoryEnable", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							$out.write_value(arg1, String.class);
							$in = (InputStream) _invoke($out);
							// The primitive is read directly with read_boolean, without a value
							// header.
							$result = $in.read_boolean();
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("isRepositoryEnable", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) Util.copyObject(arg0, _orb());
					// A primitive result needs no copy.
					$result = ((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).isRepositoryEnable(arg0Copy, arg1);
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	/**
	 * Sends the header and a data-parameter object, and returns an array of dashboard result
	 * columns.
	 */
	@Override
	public filenet.vw.server.rpc.carpc.ICMDashboardResultColumn[] getDashboardData(filenet.vw.server.rpc.carpc.RPCHeader arg0, filenet.vw.server.rpc.carpc.CADataRPCParamsBase arg1) {
		try {
			ICMDashboardResultColumn[] $result = null;
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream) _request("getDashboardData", true);
							$out.write_value((Serializable) arg0, RPCHeader.class);
							// The parameter object is written against its declared base class, and
							// its runtime type goes with it in the value encoding.
							$out.write_value((Serializable) arg1, CADataRPCParamsBase.class);
							$in = (InputStream) _invoke($out);
							$result = (filenet.vw.server.rpc.carpc.ICMDashboardResultColumn[]) $in.read_value(ICMDashboardResultColumn[].class);
							return $result;
						} catch (ApplicationException $ex) {
							$in = (InputStream) $ex.getInputStream();
							String $id = $in.read_string();
							throw new UnexpectedException($id);
						} catch (RemarshalException $rm) {
							continue;
						} finally {
							_releaseReply($in);
						}
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					}
				}
				ServantObject $so = _servant_preinvoke("getDashboardData", ICARPC.class);
				if ($so == null) {
					continue;
				}
				try {
					// Both arguments are copied together: the header at index 0 and the parameter
					// object at index 1.
					Object[] args = Util.copyObjects(new Object[] { arg0, arg1 }, _orb());
					filenet.vw.server.rpc.carpc.RPCHeader arg0Copy = (filenet.vw.server.rpc.carpc.RPCHeader) args[0];
					filenet.vw.server.rpc.carpc.CADataRPCParamsBase arg1Copy = (filenet.vw.server.rpc.carpc.CADataRPCParamsBase) args[1];
					// The returned column array is copied before it goes back to the caller.
					$result = (filenet.vw.server.rpc.carpc.ICMDashboardResultColumn[]) Util.copyObject(((filenet.vw.server.rpc.carpc.ICARPC) $so.servant).getDashboardData(arg0Copy, arg1Copy), _orb());
				} catch (Throwable $ex) {
					Throwable $exCopy = (Throwable) Util.copyObject($ex, _orb());
					throw Util.wrapException($exCopy);
				} finally {
					_servant_postinvoke($so);
				}
				return $result;
			}
		} catch (Throwable $undeclared) {
			throw rethrow($undeclared);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so nothing is checked at run time and the throwable leaves
		// unchanged. At the call sites T is inferred as RuntimeException, so those methods need no
		// throws clause.
		throw (T) thrown;
	}

}
