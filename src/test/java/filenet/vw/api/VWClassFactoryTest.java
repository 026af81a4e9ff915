/*
 * Checks that the class factory refuses a call carrying the wrong internal number: it must fail
 * with its fixed internal-use message instead of building an attribute info.
 */
package filenet.vw.api;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

public class VWClassFactoryTest
{
    @Test
    public void wrongInternalNumberIsRefused()
    {
        try {
            VWClassFactory.createVWAttributeInfo(new Hashtable(), 233L);
            fail();
        } catch (VWException e) {
            assertEquals("VWClassFactory is for internal use only", e.getMessage());
        }
    }
}
