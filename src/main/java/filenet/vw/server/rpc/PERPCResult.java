/*
 * Carries an RPC reply across the wire through Externalizable: either a normal result with its
 * StaticConfigInfo and a list of named timing values, or a redirect that carries only a location
 * and a site name. Each end adds a timer while it serializes or deserializes, so timings gathered
 * on the server travel back with the result. readExternal must read the fields in exactly the
 * order writeExternal writes them.
 */
package filenet.vw.server.rpc;

import filenet.vw.base.ExternalizableHelper;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class PERPCResult implements Externalizable {
	private static final long serialVersionUID = 2L;

	/**
	 * Only the constructor changes this to 302, and only when a location is given; readExternal
	 * takes the value from the stream.
	 */
	int status = 200;  // 200 for OK, 302 for redirect
	
	String siteName;
	String location;
	String rpcName;
	Object result;
	StaticConfigInfo conf;
	/**
	 * These are parallel lists: the name at index i pairs with the value at index i, and addTimer
	 * keeps them aligned by adding to both.
	 */
	ArrayList<String> timers = new ArrayList<String>();
	ArrayList<Long> timerValues = new ArrayList<Long>();
	
	public PERPCResult() {
	}
	
	public String getRPCName() {
		return rpcName;
	}

	public Object getResult() {
		return result;
	}

	public StaticConfigInfo getConfig() {
		return conf;
	}
	
	public ArrayList<String> getTimers() {
		return timers;
	}
	
	public ArrayList<Long> getTimerValues() {
		return timerValues;
	}
	
	public int getStatus() {
		return status;
	}

	public String getSiteName() {
		return siteName;
	}

	public String getLocation() {
		return location;
	}

	
	public PERPCResult(	String rpcName, Object oResult,StaticConfigInfo oConf,
			ArrayList<String> aTimers, ArrayList<Long> aTimerValues, 
			String siteName, String location) 
	{
		this.rpcName = rpcName;		
		this.result = oResult;
		this.conf = oConf;
		// A null or empty list leaves the fresh empty list in place; otherwise the entries are
		// added into this object's own lists.
		if (aTimers != null) {
			if (!aTimers.isEmpty()) {
				timers.addAll(aTimers);
			}
		}
		if (aTimerValues != null) {
			if (!aTimerValues.isEmpty()) {
				timerValues.addAll(aTimerValues);
			}
		}
		this.siteName = siteName;
		this.location = location;
		// A non-null location makes this a redirect, so writeExternal sends only the location and
		// site name and drops the result, config and timers.
		if (location!=null) {
			status = 302;
		}
	}
	
	public void addTimer(String name, long value) {
		timers.add(name);
		timerValues.add(value);
	}
	
	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		
		// Begin timing
		long start = System.nanoTime();

		rpcName = ExternalizableHelper.readUTF(in);
		// The version and build are read first so that CheckServerVersion can use them if a later
		// read fails.
		int version = in.readInt();
		String buildLine = ExternalizableHelper.readUTF(in);
		try {
			status = in.readInt();
			if (302 ==status) {
				location = ExternalizableHelper.readUTF(in);
				siteName = ExternalizableHelper.readUTF(in);				
			} else {
				result = ExternalizableHelper.readObject(in);
				// config
				conf = (StaticConfigInfo) ExternalizableHelper.readObject(in);
				// timer list
				int nTimers = in.readInt();
				// With no timers the method returns here, so no rpc:des0 entry is added.
				if (0 ==nTimers) {
					return;
				}
				// we have an array of timers and their values to register
				timers.ensureCapacity(1+nTimers);
				timerValues.ensureCapacity(1+nTimers);
				for (int i=0; i<nTimers; ++i) {
					timers.add(ExternalizableHelper.readUTF(in));
					timerValues.add(in.readLong());
				}
			}
		} catch (IOException e) {
			// Check whether the server version is too old
			BaseRPCHeader.CheckServerVersion(version,buildLine,20994,e);
			// If CheckServerVersion returns without throwing, the original read error is rethrown.
			throw e;
		} 
 
		// End timing
		long elapsed = (System.nanoTime() - start) / 1000000;
		
		addTimer("rpc:des0", elapsed);
	}	

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// Begin timing
		long start = System.nanoTime();
		
		ExternalizableHelper.writeUTF(out,rpcName);		
		out.writeInt(20994);
		ExternalizableHelper.writeUTF(out,"dap550.772");
		out.writeInt(status);
		if (302 ==status) {
			ExternalizableHelper.writeUTF(out,location);
			ExternalizableHelper.writeUTF(out,siteName);			
		} else {
			ExternalizableHelper.writeObject(out,result);
			ExternalizableHelper.writeObject(out,conf);
			
			// End timing. Add the timing of the serialization to the others.
			long elapsed = (System.nanoTime() - start) / 1000000;
			// This timer is added before the count is taken, so it is sent too: with two timers
			// already held, nTimers is 3 and the last entry is svr:ser0 in milliseconds.
			addTimer("svr:ser0", elapsed);
			
			int nTimers = (timers == null) ? 0 : timers.size();
			out.writeInt(nTimers);
			for (int i=0; i<nTimers; ++i) {
				ExternalizableHelper.writeUTF(out,timers.get(i));
				out.writeLong(timerValues.get(i));
			}
		}
	}
}
