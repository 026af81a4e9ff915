package filenet.vw.api;

import filenet.vw.server.VWEnvironmentData;
import filenet.vw.server.VWSystemWideInfo;

/**
 * The administration commands of a logged-on session: the system-wide settings, the user records and
 * the maintenance of the region and its database. The command session of a VWSession offers them.
 */
public interface VWSessionImpl
{
    /**
     * Removes the record the server keeps for the named user.
     */
    void deleteUserInfo(String userName) throws VWException;
    /**
     * Returns the records for the listed user names, read through this command session.
     */
    VWEnvironmentData[] fetchUserInfo(String[] theUserNameList) throws VWException;
    VWSystemWideInfo getSystemWideConfig() throws VWException;
    void setSystemWideConfig(VWSystemWideInfo sysInfo) throws VWException;
    /**
     * Initializes the session's region; initializeAllRegions does this for every region.
     */
    void initializeRegion(boolean bEmptyIt, int webApp) throws VWException;
    void initializeAllRegions() throws VWException;
    void removeDatabase() throws VWException;
    void removeLinkFlag(String theDocument) throws VWException;
    Boolean verifyDBConnection(VWDBExecuteConnection VWDbEx) throws VWException;
}
