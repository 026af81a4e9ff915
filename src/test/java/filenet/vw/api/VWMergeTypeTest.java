/*
 * Exercises the merge-type constants. It checks which integers count as valid, the localized name
 * of one type, and the round trip from integer to string and back. It also checks that an
 * out-of-range integer or an unknown string raises a VWException whose message names the bad
 * value.
 */
package filenet.vw.api;

import static org.junit.Assert.*;

import org.junit.Test;

public class VWMergeTypeTest
{
    @Test
    public void validityAndNames()
    {
        assertFalse(VWMergeType.isValid(0));
        assertTrue(VWMergeType.isValid(VWMergeType.MERGE_TYPE_DEFAULT));
        assertTrue(VWMergeType.isValid(VWMergeType.MERGE_TYPE_APPEND_NO_DUP));
        assertFalse(VWMergeType.isValid(7));
        assertEquals("OverrideEntry", VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_OVERRIDE_ENTRY));
        // Types 1 through 6 must each survive typeToString followed by stringToType; the checks
        // above show that 0 and 7 lie outside the valid range.
        for (int type = 1; type <= 6; type++)
            assertEquals(type, VWMergeType.stringToType(VWMergeType.typeToString(type)));
    }

    @Test
    public void invalidValuesAreRefused()
    {
        try {
            VWMergeType.getLocalizedString(7);
            fail();
        } catch (VWException e) {
            assertEquals("Integer form of the merge type is invalid: 7", e.getMessage());
        }
        try {
            VWMergeType.typeToString(0);
            fail();
        } catch (VWException e) {
            assertEquals("Integer form of the merge type is invalid: 0", e.getMessage());
        }
        try {
            VWMergeType.stringToType("appendnodup");
            fail();
        } catch (VWException e) {
            assertEquals("String form of the merge type is invalid: appendnodup", e.getMessage());
        }
    }
}
