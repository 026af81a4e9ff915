package filenet.vw.server.rpc;

import filenet.vw.base.ExternalizableHelper;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 *	The final container for all the arguments the clients send to
 *		the server during an RPC.
 *	
 * Data members:
 *	rpcName - the name of the RPC
 *	rpcVersion, rpcBuild - the client version info taken from the RPCHeader
 *	params - the parameters
 */
public final  class PERPCArgs
	implements Externalizable
{
	private final static long serialVersionUID = 1L;	
	
	protected String rpcName;	// the name of the RPC
	protected int rpcVersion;
	protected String rpcBuild;
	/**
	 * transient has no effect on Externalizable. params are written and read explicitly by
	 * writeExternal and readExternal.
	 */
	protected transient Object[] params;	// internal object members

	public PERPCArgs()
	{
	}

	/**
	 *	Constructor.
	 */
	public PERPCArgs(String rpcName, Object[] params)
	{
		this.rpcName = rpcName;
		this.params = params;
		// Save the version info off from the RPCHeader info.
		if (params != null && params.length > 0) { 
			// params[0] must be an RPCHeader or this cast throws ClassCastException. With null or
			// empty params, rpcVersion stays 0 and rpcBuild stays null, and writeUTF then rejects
			// the null build on write.
			RPCHeader hdr = (RPCHeader) params[0];
			this.rpcVersion = hdr.version;
			this.rpcBuild = "dap550.772";
		}		
	}
	
	/**
	 *	Return the name of the RPC.
	 */ 
	public String getRPCName()
	{ return rpcName; }

	/**
	 *	Return the parameters of the RPC.
	 */ 
	public Object[] getParams()
	{ return params; }
	
	/**
	 *	Return the serialized form of this object as a byte array.
	 */ 
	public byte[] toByteArray()
	{ return RPCUtilities.ObjectToBytes("rpcArgs:ser", this); }

	/**
	 *	Return an object, given an array of serialized data.
	 */ 
	public static PERPCArgs fromByteArray(byte[] b)
	{ return (PERPCArgs) RPCUtilities.BytesToObject("rpcArgs:des", b); }	
	
	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

		rpcName = in.readUTF();
		rpcVersion = in.readInt();
	    rpcBuild = in.readUTF();
	    
	    // The version is checked before params are read, so the parameter objects of a rejected
	    // client are never deserialized.
	    BaseRPCHeader.CheckClientVersion(rpcVersion, rpcBuild, 20994, null);
		
		params = (Object[]) ExternalizableHelper.readObjectArrFromStream(in);
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		
		out.writeUTF(rpcName);
		out.writeInt(rpcVersion);
		out.writeUTF(rpcBuild);
		ExternalizableHelper.writeObjectArrToStream(out, params);
	}
}
