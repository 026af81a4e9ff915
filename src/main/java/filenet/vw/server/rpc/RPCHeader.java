package filenet.vw.server.rpc;

import java.util.Locale;

/**
 *	The RPC Header object which is sent up to the server in an RPC.
 *
 */
public final class 
	RPCHeader extends BaseRPCHeader
{
	public static final long serialVersionUID = 5L;

	/** The connection point for the client. */
	public String connectionPoint;
	/** The web service time stamp. */
	public long wsTimeStamp;
	/** The logging time stamp. */
	public long lgTimeStamp;
	/** The region ID associated with the session. */
	public int regionId;
	/** Time stamp for tracking timings of calls on the client. */
	public long rpcTimeStamp;
	/** The user id. */
	public int userId;
	/** True for a local call, false for a remote call. */
	public boolean isLocal = false;
	public boolean participateInTx = false;

	/**
     *	Empty constructor.
     */
	public RPCHeader()
	{
	}

	/**
     *	Constructor.
     */
	public RPCHeader(
		String _guid,
		Locale _clientLocale,
		String _connectionPoint,
		String _userName,
        String _realm,
		long _lgTimeStamp,
		int _regionId,
		long _rpcTimeStamp,
		int userId,
		boolean isLocal,
		String tenantId)
	{
		// The header always carries version 20994, the same number that PERPCResult writes and
		// that the version checks compare against. Change them together.
		super(20994,
				_guid,
				_clientLocale,
				_userName,
				_realm);
		this.connectionPoint = _connectionPoint;
		this.lgTimeStamp = _lgTimeStamp;
		this.regionId = _regionId;
		this.rpcTimeStamp = _rpcTimeStamp;
		this.userId = userId;
		this.isLocal = isLocal;
		this.tenantId = tenantId;
	}

	/**
	 * @see filenet.vw.server.rpc.BaseRPCHeader#getRPCVersionInfo()
	 */
	@Override
	public String getRPCVersionInfo()
	{
		// Example: base info "X" with connectionPoint "CP" gives "X:::CP". A null connectionPoint
		// appends the text "null".
		return super.getRPCVersionInfo() + ":::" + this.connectionPoint; //$NON-NLS-1$
	}
	
	/**
	 * Do a local check of the client version.
	 * Throw an exception (from CheckClientVersion) if the version is too low, else go through normally.
	 */
	public void checkMyClientVersion() {
		// Checks this header's version against the fixed build string, not against a build
		// received from a client.
		CheckClientVersion(version, "dap550.772", 20994, null);
	}
}
